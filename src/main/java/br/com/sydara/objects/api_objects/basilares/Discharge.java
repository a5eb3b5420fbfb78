/*
 * Persists a named record read from JSON, with two flags, a link to a LegalPerson object and the
 * integer from "cod_localidade" kept in parent_id.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Discharge extends RealmObject {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("txt_nome")
    private String name;
    /**
     * Boolean wrapper fields stay null when their key is missing, so unboxing getActive() or
     * getAddressDifferent() in a condition would throw.
     */
    @Expose
    @SerializedName("is_ativo")
    private Boolean isActive;
    @Expose
    @SerializedName("is_endereco_diferente_empresa")
    private Boolean isAddressDifferent;
    @Expose
    @SerializedName("cod_pessoa_juridica")
    private LegalPerson legalPerson;
    /**
     * A primitive int, so a missing "cod_localidade" key leaves 0 rather than null; callers cannot
     * tell an absent value from zero.
     */
    @Expose
    @SerializedName("cod_localidade")
    private int parent_id;

    public Discharge() {

    }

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

    /**
     * Named without the is prefix; returns the isActive field unchanged, including null.
     */
    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public Boolean getAddressDifferent() {
        return isAddressDifferent;
    }

    public void setAddressDifferent(Boolean addressDifferent) {
        isAddressDifferent = addressDifferent;
    }

    public LegalPerson getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(LegalPerson legalPerson) {
        this.legalPerson = legalPerson;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }
}
