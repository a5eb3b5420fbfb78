/*
 * Stores one monitoring register both as a Realm row and as a Gson-mappable object, with each
 * field's JSON key given by its SerializedName. It records the user, monitoring date, location,
 * turn and collection plan, four counts named performed, recovered, refused and lost, geolocations
 * at inclusion and at edition, and a nested RegisterDataFont. The constructor sets visible and
 * is_synced to 0 and tempIdentifier to an empty string; every other member is a plain accessor.
 * Every field carries Expose, so a Gson instance set to skip unexposed fields still maps all of
 * them.
 */
package br.com.sydara.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MonitoringRegisterObject extends RealmObject {
    /**
     * Used as the JSON key "id" and as the Realm primary key, so Realm holds at most one row per
     * id value.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private int id;
    @Expose
    @SerializedName("visible")
    private int visible;
    /**
     * Mapped from the JSON key "data_font", so the Java name and the JSON name differ.
     */
    @Expose
    @SerializedName("data_font")
    private RegisterDataFont registerDataFont;
    @Expose
    @SerializedName("temp_identifier")
    private String tempIdentifier;
    /**
     * The field keeps the underscore spelling, which is why its accessors are getIs_synced and
     * setIs_synced.
     */
    @Expose
    @SerializedName("is_synced")
    private int is_synced;
    /**
     * JSON uses lower-case "userid" while the field is userId; SerializedName bridges the two.
     */
    @Expose
    @SerializedName("userid")
    private int userId;
    /**
     * Kept as a String, so no date format is checked here.
     */
    @Expose
    @SerializedName("monitoringDate")
    private String monitoringDate;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("turn")
    private int turn;
    @Expose
    @SerializedName("collectionPlanId")
    private int collectionPlanId;
    /**
     * These four counts are plain ints; nothing here checks that they are non-negative or related
     * to each other.
     */
    @Expose
    @SerializedName("performed")
    private int performed;
    @Expose
    @SerializedName("recovered")
    private int recovered;
    @Expose
    @SerializedName("refused")
    private int refused;
    @Expose
    @SerializedName("lost")
    private int lost;
    /**
     * Mapped from "geoLocalizacaoInclusao"; search for that key when tracing this value in JSON.
     */
    @Expose
    @SerializedName("geoLocalizacaoInclusao")
    private String initialLocalization;
    /**
     * Mapped from "geoLocalizacaoEdicao", a different name from the Java field.
     */
    @Expose
    @SerializedName("geoLocalizacaoEdicao")
    private String editionLocalization;

    /**
     * Realm also uses this no-argument constructor; fields not set here start at 0 for ints and
     * null for objects.
     */
    public MonitoringRegisterObject() {
        this.visible = 0;
        // Empty rather than null, so a fresh object never returns null from getTempIdentifier.
        this.tempIdentifier = "";
        this.is_synced = 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getTempIdentifier() {
        return tempIdentifier;
    }

    public void setTempIdentifier(String tempIdentifier) {
        this.tempIdentifier = tempIdentifier;
    }

    public int getIs_synced() {
        return is_synced;
    }

    public void setIs_synced(int is_synced) {
        this.is_synced = is_synced;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMonitoringDate() {
        return monitoringDate;
    }

    public void setMonitoringDate(String monitoringDate) {
        this.monitoringDate = monitoringDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getTurn() {
        return turn;
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }

    public int getCollectionPlanId() {
        return collectionPlanId;
    }

    public void setCollectionPlanId(int collectionPlanId) {
        this.collectionPlanId = collectionPlanId;
    }

    public int getPerformed() {
        return performed;
    }

    public void setPerformed(int performed) {
        this.performed = performed;
    }

    public int getRecovered() {
        return recovered;
    }

    public void setRecovered(int recovered) {
        this.recovered = recovered;
    }

    public int getRefused() {
        return refused;
    }

    public void setRefused(int refused) {
        this.refused = refused;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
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

    public RegisterDataFont getRegisterDataFont() {
        return registerDataFont;
    }

    public void setRegisterDataFont(RegisterDataFont registerDataFont) {
        this.registerDataFont = registerDataFont;
    }
}
