/*
 * Stores a JSON record with the keys id, txt_nome and opcao_padrao as a Realm object. Gson fills
 * the fields, and the getters and setters forward to the realmGet$/realmSet$ accessors of the
 * Realm proxy interface. The constructor injects the Realm context only when the instance is a
 * RealmObjectProxy.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_sydara_objects_api_objects_basilares_OriginRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Origin extends RealmObject
        implements br_com_sydara_objects_api_objects_basilares_OriginRealmProxyInterface {

    /**
     * This is the primary key, so each id maps to one stored Origin. An absent "id" reads as 0.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("txt_nome")
    @Expose
    private String name;

    /**
     * The type is boxed and the constructor sets no default, so a record without "opcao_padrao"
     * leaves this null. getDefaultOption() then returns null, so callers must check before
     * unboxing.
     */
    @SerializedName("opcao_padrao")
    @Expose
    private Boolean defaultOption;

    public Boolean getDefaultOption() {
        return realmGet$defaultOption();
    }

    public void setDefaultOption(Boolean defaultOption) {
        realmSet$defaultOption(defaultOption);
    }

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

    public Origin() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
    public Boolean realmGet$defaultOption() {
        return defaultOption;
    }

    @Override
    public void realmSet$defaultOption(Boolean defaultOption) {
        this.defaultOption = defaultOption;
    }
}
