package br.com.sydara.objects.api_objects.auth;

import br.com.sydara.objects.api_objects.basilares.Person;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The logged-in user. It is stored with copyToRealmOrUpdate, so it needs the primary key.
 */
public class User extends RealmObject {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    /**
     * The first token is the one the app stores and sends; an empty list ends the login with 418.
     */
    @Expose
    @SerializedName("tokens")
    private RealmList<Token> tokens;
    /**
     * Its name is shown as the toolbar subtitle.
     */
    @Expose
    @SerializedName("auth_person")
    private AuthPerson authPerson;
    /**
     * Its id is matched against Monitor.cod to pick the default interviewer.
     */
    @Expose
    @SerializedName("cod_pessoa")
    private Person person;

    public User() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RealmList<Token> getTokens() {
        return tokens;
    }

    public void setTokens(RealmList<Token> tokens) {
        this.tokens = tokens;
    }

    public AuthPerson getAuthPerson() {
        return authPerson;
    }

    public void setAuthPerson(AuthPerson authPerson) {
        this.authPerson = authPerson;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }
}
