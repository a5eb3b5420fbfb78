/*
 * Maps a country record from JSON into a Realm object holding an id, a name, a short code and a
 * list of linked States records.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Country extends RealmObject {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("txt_nome")
    private String name;
    @Expose
    @SerializedName("txt_sigla2")
    private String initials;
    /**
     * A JSON array under "cod_estado" becomes this list; if the key is absent Gson leaves the
     * field null, so check it before iterating.
     */
    @Expose
    @SerializedName("cod_estado")
    private RealmList<States> states;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public RealmList<States> getStates() {
        return states;
    }

    public void setStates(RealmList<States> states) {
        this.states = states;
    }

    /**
     * Realm and Gson both build instances through this no-argument constructor.
     */
    public Country() {
    }
}
