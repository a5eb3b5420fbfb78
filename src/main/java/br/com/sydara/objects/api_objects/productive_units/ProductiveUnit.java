package br.com.sydara.objects.api_objects.productive_units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Envelope of the /api/unidadesprodutivas download, stored once per id with copyToRealmOrUpdate.
 * The unit lists sit in the nested "unidadesprodutivas" object.
 */
public class ProductiveUnit extends RealmObject {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("unidadesprodutivas")
    private UnitBasilar unitBasilar;

    public ProductiveUnit() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public UnitBasilar getUnitBasilar() {
        return unitBasilar;
    }

    public void setUnitBasilar(UnitBasilar unitBasilar) {
        this.unitBasilar = unitBasilar;
    }
}
