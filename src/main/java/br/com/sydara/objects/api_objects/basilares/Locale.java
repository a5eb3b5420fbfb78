/*
 * Maps a JSON record with the keys id, txt_nome, is_ativo, cod_local_descarga and cod_municipio
 * onto a Realm-storable object. Gson writes the fields by reflection. Callers go through the
 * public getters and setters, which forward to the realmGet$/realmSet$ accessors of the Realm
 * proxy interface. On an unmanaged instance, those accessors touch the fields directly. The
 * constructor injects the object context only for RealmObjectProxy instances.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_sydara_objects_api_objects_basilares_LocaleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Locale extends RealmObject
        implements br_com_sydara_objects_api_objects_basilares_LocaleRealmProxyInterface {

    /**
     * This is the primary key, so each id names one stored Locale. A record without "id" reads as
     * 0.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("txt_nome")
    @Expose
    private String name;

    /**
     * The type is boxed, so a record without "is_ativo" leaves this null rather than false.
     * Callers that unbox getActive() must handle null.
     */
    @SerializedName("is_ativo")
    @Expose
    private Boolean isActive;

    /**
     * Each element of the JSON array becomes a linked Discharge object. A missing key leaves the
     * list null.
     */
    @SerializedName("cod_local_descarga")
    @Expose
    private RealmList<Discharge> discharges;

    /**
     * This plain int comes from "cod_municipio". If the key is missing it reads as 0, which can't
     * be told apart from a value of 0 that was actually sent.
     */
    @SerializedName("cod_municipio")
    @Expose
    private int parent_id;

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

    public Boolean getActive() {
        return realmGet$isActive();
    }

    public void setActive(Boolean active) {
        realmSet$isActive(active);
    }

    public RealmList<Discharge> getDischarges() {
        return realmGet$discharges();
    }

    public void setDischarges(RealmList<Discharge> discharges) {
        realmSet$discharges(discharges);
    }

    public int getParent_id() {
        return realmGet$parent_id();
    }

    public void setParent_id(int parent_id) {
        realmSet$parent_id(parent_id);
    }

    public Locale() {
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
    public Boolean realmGet$isActive() {
        return isActive;
    }

    @Override
    public void realmSet$isActive(Boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public RealmList realmGet$discharges() {
        return discharges;
    }

    @Override
    public void realmSet$discharges(RealmList discharges) {
        this.discharges = discharges;
    }

    @Override
    public int realmGet$parent_id() {
        return parent_id;
    }

    @Override
    public void realmSet$parent_id(int parent_id) {
        this.parent_id = parent_id;
    }
}
