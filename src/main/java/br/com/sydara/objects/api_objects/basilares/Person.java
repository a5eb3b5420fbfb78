/*
 * Holds a JSON record about a person as a Realm object, using the keys id, txt_nome, txt_apelido,
 * dat_nascimento, txt_nome_mae, txt_rg and cod_federal. Gson writes the fields by reflection and
 * code reads them through getters and setters. Those forward to the realmGet$/realmSet$ accessors
 * of the Realm proxy interface, which touch the fields directly on an unmanaged instance. The
 * constructor injects the Realm context only for RealmObjectProxy instances and sets no defaults,
 * so every absent string stays null.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_sydara_objects_api_objects_basilares_PersonRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Person extends RealmObject
        implements br_com_sydara_objects_api_objects_basilares_PersonRealmProxyInterface {

    /**
     * This is the primary key, so each id names at most one stored Person. A record without "id"
     * gets 0.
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
     * The value is kept as the text sent under "dat_nascimento", with no parsing or date check.
     * PhysicalPerson reads its birthdate from "data_nascimento" instead, so one payload can't fill
     * both classes the same way.
     */
    @SerializedName("dat_nascimento")
    @Expose
    private String birthdate;

    @SerializedName("txt_nome_mae")
    @Expose
    private String motherName;

    /**
     * The value is stored exactly as the text under "txt_rg". Nothing here checks or reformats it.
     */
    @SerializedName("txt_rg")
    @Expose
    private String rg;

    /**
     * The type is a String, not a number, so the value under "cod_federal" is kept character for
     * character as sent, including any formatting.
     */
    @SerializedName("cod_federal")
    @Expose
    private String federalCode;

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

    public String getAlias() {
        return realmGet$alias();
    }

    public void setAlias(String alias) {
        realmSet$alias(alias);
    }

    public String getBirthdate() {
        return realmGet$birthdate();
    }

    public void setBirthdate(String birthdate) {
        realmSet$birthdate(birthdate);
    }

    public String getRg() {
        return realmGet$rg();
    }

    public void setRg(String rg) {
        realmSet$rg(rg);
    }

    public String getMotherName() {
        return realmGet$motherName();
    }

    public void setMotherName(String motherName) {
        realmSet$motherName(motherName);
    }

    public String getFederalCode() {
        return realmGet$federalCode();
    }

    public void setFederalCode(String federalCode) {
        realmSet$federalCode(federalCode);
    }

    public Person() {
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
}
