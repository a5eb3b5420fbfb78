/*
 * Defines a record stored by Realm and mapped to JSON by Gson, holding a user id, location and
 * date strings, free-text fields, one nested fishing-area object and two lists of picture entries.
 * The class has no logic beyond its constructor, which seeds the nested object and lists, and
 * plain getters and setters that read or replace each field directly.
 */
package br.com.sydara.objects;

import br.com.sydara.objects.api_objects.RealmInteger;
import br.com.sydara.objects.api_objects.RealmString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RealmFloatingTackle extends RealmObject {

    @SerializedName("userid")
    @Expose
    private int userId;

    /**
     * The JSON key differs from the field name, so renaming either side breaks the mapping to
     * existing payloads.
     */
    @SerializedName("datInformacao")
    @Expose
    private String localeDate;

    @SerializedName("codLocalidade")
    @Expose
    private String locationId;

    /**
     * Dates are kept as raw strings; no parsing or format check happens in this class.
     */
    @SerializedName("register_date")
    @Expose
    private String registerDate;

    @SerializedName("locale_field_order")
    @Expose
    private String localeFieldOrder;

    @SerializedName("observation")
    @Expose
    private String observation;

    @SerializedName("origin")
    @Expose
    private String origin;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("rgp")
    @Expose
    private String rgp;

    @SerializedName("bonds")
    @Expose
    private String bonds;

    @SerializedName("time_of_inactivity")
    @Expose
    private String timeOfInactivity;

    /**
     * Each picture entry is wrapped in a RealmString because the list holds Realm objects.
     */
    @SerializedName("pictures_path")
    @Expose
    private RealmList<RealmString> pictures_path;

    @SerializedName("fishingArea")
    @Expose
    private RegisterFishingArea fishingArea;

    /**
     * Serialized under the key pictures_sync_controller, not under the field's own name.
     */
    @SerializedName("pictures_sync_controller")
    @Expose
    private RealmList<RealmInteger> pictures_sync_path;

    /**
     * Starts the two lists empty and the fishing area as a fresh object, so code holding a newly
     * built instance can add pictures or fill the area without a null check.
     */
    public RealmFloatingTackle() {
        pictures_path = new RealmList<>();
        pictures_sync_path = new RealmList<>();
        fishingArea = new RegisterFishingArea();
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRgp() {
        return rgp;
    }

    public void setRgp(String rgp) {
        this.rgp = rgp;
    }

    public String getBonds() {
        return bonds;
    }

    public void setBonds(String bonds) {
        this.bonds = bonds;
    }

    public String getTimeOfInactivity() {
        return timeOfInactivity;
    }

    public void setTimeOfInactivity(String timeOfInactivity) {
        this.timeOfInactivity = timeOfInactivity;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object; on a Realm-managed
     * instance that must happen inside a write transaction.
     */
    public RealmList<RealmString> getPictures_path() {
        return pictures_path;
    }

    public void setPictures_path(RealmList<RealmString> pictures_path) {
        this.pictures_path = pictures_path;
    }

    public RegisterFishingArea getFishingArea() {
        return fishingArea;
    }

    /**
     * Accepts null, which undoes the constructor's default, so later readers of getFishingArea
     * must allow for it.
     */
    public void setFishingArea(RegisterFishingArea fishingArea) {
        this.fishingArea = fishingArea;
    }

    public RealmList<RealmInteger> getPictures_sync_path() {
        return pictures_sync_path;
    }

    /**
     * Replaces the whole list reference; the old list is dropped, not merged.
     */
    public void setPictures_sync_path(RealmList<RealmInteger> pictures_sync_path) {
        this.pictures_sync_path = pictures_sync_path;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocaleFieldOrder() {
        return localeFieldOrder;
    }

    public void setLocaleFieldOrder(String localeFieldOrder) {
        this.localeFieldOrder = localeFieldOrder;
    }

    public String getLocaleDate() {
        return localeDate;
    }

    public void setLocaleDate(String localeDate) {
        this.localeDate = localeDate;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }
}
