/*
 * Realm record for one vessel from the "embarcacao" list of UnitBasilar. Gson fills the primary
 * key id, the display name, the validation status, the municipality and locality as text, and the
 * fishing type as an integer. It has the same fields as Fisherman apart from the nickname.
 */
package br.com.sydara.objects.api_objects.productive_units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Ship extends RealmObject {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("txt_nome_exibicao")
    private String name;
    /**
     * Status 3 hides the unit from every list and choice.
     */
    @Expose
    @SerializedName("ind_status_validacao")
    private int validation_status;
    /**
     * City and locality are plain strings copied from the download, not links to States or Cities
     * rows.
     */
    @Expose
    @SerializedName("txt_municipio")
    private String city;
    @Expose
    @SerializedName("txt_localidade")
    private String locale;
    /**
     * Read from "ind_tipo_pesca" as a bare int, so getting more than the number needs a separate
     * query. It is 0 if the key is missing.
     */
    @Expose
    @SerializedName("ind_tipo_pesca")
    private int fishingType;

    public Ship() {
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

    public int getValidation_status() {
        return validation_status;
    }

    public void setValidation_status(int validation_status) {
        this.validation_status = validation_status;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public int getFishingType() {
        return fishingType;
    }

    public void setFishingType(int fishingType) {
        this.fishingType = fishingType;
    }
}
