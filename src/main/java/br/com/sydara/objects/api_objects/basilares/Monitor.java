/*
 * Holds one JSON record with the keys id, cod_pessoa, txt_nome and txt_apelido as a Realm object.
 * Gson fills the fields and code reads them through getters and setters. Those forward to the
 * realmGet$/realmSet$ accessors of the Realm proxy interface, which read or write the fields on an
 * unmanaged instance. The constructor injects the Realm context only on a RealmObjectProxy.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_sydara_objects_api_objects_basilares_MonitorRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Monitor extends RealmObject
        implements br_com_sydara_objects_api_objects_basilares_MonitorRealmProxyInterface {
    /**
     * Only id is the primary key, so Realm keeps one stored Monitor per id. A missing "id" gives
     * 0.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;

    /**
     * This is not a key, so several monitors can carry the same "cod_pessoa" value. If the key is
     * absent the value is 0.
     */
    @SerializedName("cod_pessoa")
    @Expose
    private int cod;

    @SerializedName("txt_nome")
    @Expose
    private String name;

    /**
     * Stays null when "txt_apelido" is missing, because nothing sets a default.
     */
    @SerializedName("txt_apelido")
    @Expose
    private String alias;

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getCod() {
        return realmGet$cod();
    }

    public void setCod(int cod) {
        realmSet$cod(cod);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getAlias() {
        return realmGet$alias();
    }

    public void setAlias(String alias) {
        realmSet$alias(alias);
    }

    public Monitor() {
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
    public int realmGet$cod() {
        return cod;
    }

    @Override
    public void realmSet$cod(int cod) {
        this.cod = cod;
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
    public String realmGet$alias() {
        return alias;
    }

    @Override
    public void realmSet$alias(String alias) {
        this.alias = alias;
    }
}
