/*
 * Realm record for one entry of the "cercoflutuante" list in UnitBasilar. It holds only an integer
 * primary key id, the display name from "txt_nome_exibicao" and the validation status, all filled
 * by Gson. Because the id is the primary key, a repeated id in a later download replaces the
 * stored row when saved as an update.
 */
package br.com.sydara.objects.api_objects.productive_units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FloatingTackle extends RealmObject {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    /**
     * Uses the same display name key as the other unit kinds, so all four kinds show their names
     * from one field.
     */
    @Expose
    @SerializedName("txt_nome_exibicao")
    private String name;
    /**
     * Status 3 hides the unit from every list and choice.
     */
    @Expose
    @SerializedName("ind_status_validacao")
    private int validation_status;

    public FloatingTackle() {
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
}
