/*
 * Holds a JSON record about a person as a Realm object. It has the same name, alias, mother-name,
 * txt_rg and cod_federal fields as Person, plus ind_tipo, sydara, temp_identifier and is_synced.
 * Gson fills the fields by key, and code reads them through getters and setters. Those forward to
 * the realmGet$/realmSet$ accessors of the Realm proxy interface, which read or write the fields
 * on an unmanaged instance. Unlike the other models here, the constructor also sets starting
 * values for origin and is_synced, and it does this after the context injection. A payload value
 * then overwrites those starting values.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_sydara_objects_api_objects_basilares_PhysicalPersonRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class PhysicalPerson extends RealmObject
        implements br_com_sydara_objects_api_objects_basilares_PhysicalPersonRealmProxyInterface {

    /**
     * This is the primary key, so each id maps to one stored PhysicalPerson. A record without "id"
     * reads as 0.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("txt_nome")
    @Expose
    private String name;

    @SerializedName("txt_apelido")
    @Expose
    private String alias;

    /**
     * The key here is "data_nascimento", while Person uses "dat_nascimento". A payload that sends
     * the other key leaves this null. The value is kept as text, with no parsing.
     */
    @SerializedName("data_nascimento")
    @Expose
    private String birthdate;

    @SerializedName("txt_nome_mae")
    @Expose
    private String motherName;

    @SerializedName("txt_rg")
    @Expose
    private String rg;

    @SerializedName("cod_federal")
    @Expose
    private String federalCode;

    /**
     * This plain int is read from "ind_tipo". If the key is missing the value is 0, and no
     * constructor default changes that.
     */
    @SerializedName("ind_tipo")
    @Expose
    private int type;

    /**
     * The JSON key is sydara while the Java name is origin. Because it is boxed, an explicit
     * null in the JSON replaces the false default.
     */
    @SerializedName("sydara")
    @Expose
    private Boolean origin;

    /**
     * This is not a key, so nothing stops two records from sharing a value. It stays null when
     * "temp_identifier" is absent.
     */
    @SerializedName("temp_identifier")
    @Expose
    private String tempIdentifier;

    /**
     * The constructor starts this at 0, and a numeric "is_synced" value replaces it. Gson reads it
     * as an int, so the JSON value must be a number.
     */
    @SerializedName("is_synced")
    @Expose
    private int is_synced;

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

    public String getBirthdate() {
        return realmGet$birthdate();
    }

    public void setBirthdate(String birthdate) {
        realmSet$birthdate(birthdate);
    }

    public String getMotherName() {
        return realmGet$motherName();
    }

    public void setMotherName(String motherName) {
        realmSet$motherName(motherName);
    }

    public String getAlias() {
        return realmGet$alias();
    }

    public void setAlias(String alias) {
        realmSet$alias(alias);
    }

    public String getRg() {
        return realmGet$rg();
    }

    public void setRg(String rg) {
        realmSet$rg(rg);
    }

    public String getFederalCode() {
        return realmGet$federalCode();
    }

    public void setFederalCode(String federalCode) {
        realmSet$federalCode(federalCode);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    /**
     * This can return null when the payload carried an explicit null for "sydara", even though the
     * constructor starts it at false.
     */
    public Boolean getOrigin() {
        return realmGet$origin();
    }

    public void setOrigin(Boolean origin) {
        realmSet$origin(origin);
    }

    public String getTempIdentifier() {
        return realmGet$tempIdentifier();
    }

    public void setTempIdentifier(String tempIdentifier) {
        realmSet$tempIdentifier(tempIdentifier);
    }

    public int getIs_synced() {
        return realmGet$is_synced();
    }

    public void setIs_synced(int is_synced) {
        realmSet$is_synced(is_synced);
    }

    /**
     * Gson builds instances through this no-arg constructor, so payloads without sydara or
     * is_synced keep false and 0. The context is injected before these realmSet$ calls because on
     * a proxy they write through it.
     */
    public PhysicalPerson() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$origin(false);
        realmSet$is_synced(0);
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
    public String realmGet$alias() {
        return alias;
    }

    @Override
    public void realmSet$alias(String alias) {
        this.alias = alias;
    }

    @Override
    public String realmGet$birthdate() {
        return birthdate;
    }

    @Override
    public void realmSet$birthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    @Override
    public String realmGet$rg() {
        return rg;
    }

    @Override
    public void realmSet$rg(String rg) {
        this.rg = rg;
    }

    @Override
    public String realmGet$motherName() {
        return motherName;
    }

    @Override
    public void realmSet$motherName(String motherName) {
        this.motherName = motherName;
    }

    @Override
    public String realmGet$federalCode() {
        return federalCode;
    }

    @Override
    public void realmSet$federalCode(String federalCode) {
        this.federalCode = federalCode;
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
    public String realmGet$tempIdentifier() {
        return tempIdentifier;
    }

    @Override
    public void realmSet$tempIdentifier(String tempIdentifier) {
        this.tempIdentifier = tempIdentifier;
    }

    @Override
    public Boolean realmGet$origin() {
        return origin;
    }

    @Override
    public void realmSet$origin(Boolean origin) {
        this.origin = origin;
    }

    @Override
    public int realmGet$is_synced() {
        return is_synced;
    }

    @Override
    public void realmSet$is_synced(int is_synced) {
        this.is_synced = is_synced;
    }
}
