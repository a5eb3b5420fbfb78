/*
 * Persisted Realm record for one productive unit that also travels as JSON through Gson, each
 * field under the key named in its annotation. It carries identity and bookkeeping values (token,
 * id, type, origin, register date, visible and sync flags, two geolocation strings) and four
 * embedded sub-records for ship, tackle, floating tackle and fisherman. The constructor puts an
 * empty instance into every sub-record slot, so callers can write into any of them without first
 * checking for null.
 */
package br.com.sydara.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Equipamento pesqueiro.
 */
public class ProductiveUnitObject extends RealmObject {
    @SerializedName("txtIdentificadorMobile") @Expose
    private String token;

    /**
     * Primary key: two stored units cannot share an id, and nothing in this class assigns one, so
     * it stays 0 unless the caller sets a distinct value before saving.
     */
    @SerializedName("id") @PrimaryKey @Expose
    private int id;

    @SerializedName("type") @Expose
    private String type;

    @SerializedName("origin") @Expose
    private String origin;

    /**
     * Kept as a plain String; this class never parses or formats it, so its format is whatever the
     * caller writes.
     */
    @SerializedName("register_date") @Expose
    private String registerDate;

    @SerializedName("visible") @Expose
    private int visible;

    @SerializedName("is_synced") @Expose
    private int is_synced;

    @SerializedName("ship_unit") @Expose
    private RealmShip realmShip;

    @SerializedName("tackle") @Expose
    private RealmTackle realmTackle;

    /**
     * The field and its accessors use the plural "Floatings" while the JSON key is
     * floating_tackle; search for getRealmFloatingsTackle, not getRealmFloatingTackle, when
     * tracing this data.
     */
    @SerializedName("floating_tackle") @Expose
    private RealmFloatingTackle realmFloatingsTackle;

    @SerializedName("fisherman_unit") @Expose
    private RealmFisherman realmFisherman;

    @SerializedName("geoLocalizacaoInclusao") @Expose
    private String initialLocalization;

    @SerializedName("geoLocalizacaoEdicao") @Expose
    private String editionLocalization;

    /**
     * Gson uses this no-arg constructor when it builds a unit from JSON, so keys missing from the
     * payload keep these defaults: both flags at 0 and each sub-record an empty new object.
     * Replacing a sub-record through its setter drops the empty instance made here.
     */
    public ProductiveUnitObject() {
        setVisible(0);
        setIs_synced(0);
        setRealmTackle(new RealmTackle());
        setRealmFloatingsTackle(new RealmFloatingTackle());
        setRealmFisherman(new RealmFisherman());
        setRealmShip(new RealmShip());
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public RealmTackle getRealmTackle() {
        return realmTackle;
    }

    public void setRealmTackle(RealmTackle realmTackle) {
        this.realmTackle = realmTackle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RealmFloatingTackle getRealmFloatingsTackle() {
        return realmFloatingsTackle;
    }

    public void setRealmFloatingsTackle(RealmFloatingTackle realmFloatingsTackle) {
        this.realmFloatingsTackle = realmFloatingsTackle;
    }

    public RealmFisherman getRealmFisherman() {
        return realmFisherman;
    }

    public void setRealmFisherman(RealmFisherman realmFisherman) {
        this.realmFisherman = realmFisherman;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public RealmShip getRealmShip() {
        return realmShip;
    }

    public void setRealmShip(RealmShip realmShip) {
        this.realmShip = realmShip;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getIs_synced() {
        return is_synced;
    }

    public void setIs_synced(int is_synced) {
        this.is_synced = is_synced;
    }

    public String getInitialLocalization() {
        return initialLocalization;
    }

    public void setInitialLocalization(String initialLocalization) {
        this.initialLocalization = initialLocalization;
    }

    public String getEditionLocalization() {
        return editionLocalization;
    }

    public void setEditionLocalization(String editionLocalization) {
        this.editionLocalization = editionLocalization;
    }
}
