/*
 * Persists a fishing-tackle record from JSON: a name, an integer level, a list of
 * FishingTypeString entries and links to a FishingTackleLevelOne and a FishingTackleUpperLevel
 * object. Gson builds the nested objects from the keys given in @SerializedName, and Realm stores
 * the linked objects and list members as separate records reached through these fields.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FishingTackle extends RealmObject {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("txt_nome")
    private String name;
    /**
     * Read from "ind_nivel" but named industrialLevel here; a missing key leaves 0.
     */
    @Expose
    @SerializedName("ind_nivel")
    private int industrialLevel;
    /**
     * An array under "inds_tipo_pesca" becomes this list, which is null if the key is absent.
     */
    @Expose
    @SerializedName("inds_tipo_pesca")
    private RealmList<FishingTypeString> fishingType;
    @Expose
    @SerializedName("cod_aparelho_nivel1")
    private FishingTackleLevelOne fishingTackleLevelOne;
    /**
     * Either link may be null when the JSON sends no object for it.
     */
    @Expose
    @SerializedName("cod_aparelho_nivel_acima")
    private FishingTackleUpperLevel fishingTackleUpperLevel;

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

    public int getIndustrialLevel() {
        return industrialLevel;
    }

    public void setIndustrialLevel(int industrialLevel) {
        this.industrialLevel = industrialLevel;
    }

    public RealmList<FishingTypeString> getFishingType() {
        return fishingType;
    }

    public void setFishingType(RealmList<FishingTypeString> fishingType) {
        this.fishingType = fishingType;
    }

    public FishingTackleLevelOne getFishingTackleLevelOne() {
        return fishingTackleLevelOne;
    }

    public void setFishingTackleLevelOne(FishingTackleLevelOne fishingTackleLevelOne) {
        this.fishingTackleLevelOne = fishingTackleLevelOne;
    }

    public FishingTackleUpperLevel getFishingTackleUpperLevel() {
        return fishingTackleUpperLevel;
    }

    public void setFishingTackleUpperLevel(FishingTackleUpperLevel fishingTackleUpperLevel) {
        this.fishingTackleUpperLevel = fishingTackleUpperLevel;
    }

    public FishingTackle() {
    }
}
