/*
 * Maps a JSON question record onto a Realm object. A question can hold further questions of the
 * same class under "cod_questao_agrupada", so Gson parses nested arrays recursively into the same
 * structure. The getters and setters forward to the realmGet$/realmSet$ accessors of the Realm
 * proxy interface, which touch the fields directly on an unmanaged instance. The constructor
 * injects the Realm context for proxies first and then sets visibility to true, so a record
 * without "visibility" stays true.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_sydara_objects_api_objects_basilares_QuestionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Question extends RealmObject
        implements br_com_sydara_objects_api_objects_basilares_QuestionRealmProxyInterface {

    /**
     * Nested questions share this primary key with top-level ones because they are the same class,
     * so each id names one stored Question. A missing "id" gives 0.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private int id;

    @SerializedName("txt_nome")
    @Expose
    private String name;

    /**
     * This is a plain int from "ind_tipo". If the key is absent it reads as 0.
     */
    @SerializedName("ind_tipo")
    @Expose
    private int type;

    /**
     * All of "txts_opcoes" lands in one String, not a list. It is kept exactly as sent, and
     * splitting it into options is left to the caller.
     */
    @SerializedName("txts_opcoes")
    @Expose
    private String options;

    /**
     * Each element of this JSON array is a full Question object and is parsed the same way, so
     * nesting can go to any depth. A missing key leaves the list null, not empty.
     */
    @SerializedName("cod_questao_agrupada")
    @Expose
    private RealmList<Question> groupedQuestions;

    /**
     * The constructor starts this at true. Because the type is boxed, an explicit null in the JSON
     * replaces that true with null.
     */
    @SerializedName("visibility")
    @Expose
    private Boolean visibility;

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getOptions() {
        return realmGet$options();
    }

    public void setOptions(String options) {
        realmSet$options(options);
    }

    public RealmList<Question> getGroupedQuestions() {
        return realmGet$groupedQuestions();
    }

    public void setGroupedQuestions(RealmList<Question> groupedQuestions) {
        realmSet$groupedQuestions(groupedQuestions);
    }

    public Boolean getVisibility() {
        return realmGet$visibility();
    }

    public void setVisibility(Boolean visibility) {
        realmSet$visibility(visibility);
    }

    public Question() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // This runs after the context injection, because on a proxy the setter writes through that
        // context. A Gson payload value later overwrites this starting value.
        realmSet$visibility(true);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public String realmGet$options() {
        return options;
    }

    @Override
    public void realmSet$options(String options) {
        this.options = options;
    }

    @Override
    public RealmList realmGet$groupedQuestions() {
        return groupedQuestions;
    }

    @Override
    public void realmSet$groupedQuestions(RealmList groupedQuestions) {
        this.groupedQuestions = groupedQuestions;
    }

    @Override
    public Boolean realmGet$visibility() {
        return visibility;
    }

    @Override
    public void realmSet$visibility(Boolean visibility) {
        this.visibility = visibility;
    }

}
