/*
 * Holds one conversion-unit record that Gson fills from the JSON keys in the @SerializedName tags
 * and Realm persists. It links to a UnitCode object and keeps its rate and symbol as text.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ConversionUnits extends RealmObject {
    /**
     * Realm keeps at most one stored record per id value.
     */
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("cod_unidade")
    private UnitCode unitCode;
    /**
     * Stored as text, so callers must parse the rate themselves and handle a null or non-numeric
     * value.
     */
    @Expose
    @SerializedName("num_taxa_conversao_kg")
    private String tax;
    @Expose
    @SerializedName("txt_simbolo")
    private String txt_simbolo;

    public String getTxt_simbolo() {
        return txt_simbolo;
    }

    public void setTxt_simbolo(String txt_simbolo) {
        this.txt_simbolo = txt_simbolo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public ConversionUnits() {
    }

    public UnitCode getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(UnitCode unitCode) {
        this.unitCode = unitCode;
    }
}
