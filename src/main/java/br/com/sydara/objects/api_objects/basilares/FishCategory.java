/*
 * Persists a fish category from JSON together with the list of ConversionUnits that belong to it
 * and a flag read from "ind_gera_alerta_digitacao".
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FishCategory extends RealmObject {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("txt_nome")
    private String name;

    /**
     * Filled from the "unidades_conversao" array; each element is a full ConversionUnits object,
     * which in turn carries its own UnitCode link.
     */
    @SerializedName("unidades_conversao")
    @Expose
    private RealmList<ConversionUnits> conversionUnitses;

    /**
     * May be null when the key is missing; compare with Boolean.TRUE rather than unboxing.
     */
    @Expose
    @SerializedName("ind_gera_alerta_digitacao")
    private Boolean typingAlert;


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

    public Boolean getTypingAlert() {
        return typingAlert;
    }

    public void setTypingAlert(Boolean typingAlert) {
        this.typingAlert = typingAlert;
    }

    public FishCategory() {

    }


    public RealmList<ConversionUnits> getConversionUnitses() {
        return conversionUnitses;
    }

    public void setConversionUnitses(RealmList<ConversionUnits> conversionUnitses) {
        this.conversionUnitses = conversionUnitses;
    }
}
