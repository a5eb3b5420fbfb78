package br.com.sydara.objects.api_objects.productive_units;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Holds the productive unit lists, one per kind, under the keys the upload uses for the same
 * kinds. It has no primary key; it is kept as an object linked from ProductiveUnit.
 */
public class UnitBasilar extends RealmObject {
    @Expose
    @SerializedName("pescador")
    private RealmList<Fisherman> fishermen;
    @Expose
    @SerializedName("embarcacao")
    private RealmList<Ship> ships;
    @Expose
    @SerializedName("parelha")
    private RealmList<Tackle> tackles;
    @Expose
    @SerializedName("cercoflutuante")
    private RealmList<FloatingTackle> floatingTackles;

    public UnitBasilar() {
    }

    public RealmList<Fisherman> getFishermen() {
        return fishermen;
    }

    public void setFishermen(RealmList<Fisherman> fishermen) {
        this.fishermen = fishermen;
    }

    public RealmList<Ship> getShips() {
        return ships;
    }

    public void setShips(RealmList<Ship> ships) {
        this.ships = ships;
    }

    public RealmList<Tackle> getTackles() {
        return tackles;
    }

    public void setTackles(RealmList<Tackle> tackles) {
        this.tackles = tackles;
    }

    public RealmList<FloatingTackle> getFloatingTackles() {
        return floatingTackles;
    }

    public void setFloatingTackles(RealmList<FloatingTackle> floatingTackles) {
        this.floatingTackles = floatingTackles;
    }
}
