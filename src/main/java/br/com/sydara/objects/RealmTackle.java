/*
 * Holds one tackle record as a Realm-persisted object whose fields are also mapped to JSON keys
 * for Gson, so one instance can be both stored and serialized or parsed. The accessors just read
 * and write their fields, with no validation or conversion.
 */
package br.com.sydara.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RealmTackle extends RealmObject {
    @Expose
    @SerializedName("userid")
    private int userId;
    /**
     * Boxed Integer, unlike userId, so an absent value stays null and callers unboxing
     * getIndTipoPesca must check for it first.
     */
    @Expose
    @SerializedName("indTipoPesca")
    private Integer indTipoPesca;
    /**
     * Kept as raw text, and no date format is parsed or enforced here.
     */
    @Expose
    @SerializedName("register_date")
    private String registerDate;
    @Expose
    @SerializedName("ship_1")
    private String ship_1;
    @Expose
    @SerializedName("ship_2")
    private String ship_2;
    /**
     * Also plain text, so any unit or format is up to the caller.
     */
    @Expose
    @SerializedName("time_of_inactivity")
    private String timeOfInactivity;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("origin")
    private String origin;
    @Expose
    @SerializedName("observation")
    private String observation;

    public Integer getIndTipoPesca() {
        return indTipoPesca;
    }

    public void setIndTipoPesca(Integer indTipoPesca) {
        this.indTipoPesca = indTipoPesca;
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

    public String getShip_1() {
        return ship_1;
    }

    public void setShip_1(String ship_1) {
        this.ship_1 = ship_1;
    }

    public String getShip_2() {
        return ship_2;
    }

    public void setShip_2(String ship_2) {
        this.ship_2 = ship_2;
    }

    public String getTimeOfInactivity() {
        return timeOfInactivity;
    }

    public void setTimeOfInactivity(String timeOfInactivity) {
        this.timeOfInactivity = timeOfInactivity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }
}
