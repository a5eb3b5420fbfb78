/*
 * Turns one JSON record with the keys id, txt_nome, inds_tipo_pesca and cod_aparelho_nivel1 into
 * an object Realm can store; Gson fills the fields by these keys. The public getters and setters
 * do no work of their own. Each one forwards to the matching realmGet$/realmSet$ accessor from the
 * Realm proxy interface, and on an unmanaged instance those accessors read or write the field
 * directly. The constructor injects the Realm object context only when the instance is a
 * RealmObjectProxy, so plain instances built by Gson skip that step.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.br_com_sydara_objects_api_objects_basilares_FishingTackleUpperLevelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class FishingTackleUpperLevel extends RealmObject
        implements br_com_sydara_objects_api_objects_basilares_FishingTackleUpperLevelRealmProxyInterface {
    /**
     * Realm keeps at most one stored object per id because this is the primary key. A record
     * without "id" gets the int default 0.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("txt_nome")
    @Expose
    private String name;

    /**
     * Gson needs a JSON array under "inds_tipo_pesca" here. If the key is missing, the list stays
     * null, not empty.
     */
    @SerializedName("inds_tipo_pesca")
    @Expose
    private RealmList<FishingTypeString> fishingType;

    /**
     * This is a link to a single object, so the JSON value must be a nested object, not a bare
     * number. If the key is missing, the link stays null.
     */
    @SerializedName("cod_aparelho_nivel1")
    @Expose
    private FishingTackleLevelOne fishingTackleLevelOne;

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

    public RealmList<FishingTypeString> getFishingType() {
        return realmGet$fishingType();
    }

    public void setFishingType(RealmList<FishingTypeString> fishingType) {
        realmSet$fishingType(fishingType);
    }

    public FishingTackleLevelOne getFishingTackleLevelOne() {
        return realmGet$fishingTackleLevelOne();
    }

    public void setFishingTackleLevelOne(FishingTackleLevelOne fishingTackleLevelOne) {
        realmSet$fishingTackleLevelOne(fishingTackleLevelOne);
    }

    public FishingTackleUpperLevel() {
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
    public RealmList realmGet$fishingType() {
        return fishingType;
    }

    @Override
    public void realmSet$fishingType(RealmList fishingType) {
        this.fishingType = fishingType;
    }

    @Override
    public FishingTackleLevelOne realmGet$fishingTackleLevelOne() {
        return fishingTackleLevelOne;
    }

    @Override
    public void realmSet$fishingTackleLevelOne(FishingTackleLevelOne fishingTackleLevelOne) {
        this.fishingTackleLevelOne = fishingTackleLevelOne;
    }
}
