/*
 * Realm-persisted record of one capture card that holds plain values only. Origin, destination and
 * unit each keep both an id and a separate position, fish and tackle keep only a position, and
 * type, fishType and bondType are int codes. Unit, weight and price are text. The full constructor
 * fills every field except pos, which stays 0 until setPos is called.
 */
package br.com.sydara.objects;

import io.realm.RealmObject;

public class CaptureCardObject extends RealmObject {

    /**
     * Ids and positions are independent ints with no check tying them together, and both default
     * to 0 when unset.
     */
    private int originId;
    private int originPos;
    private int destinyId;
    private int destinyPos;
    private int unitId;
    private int unitPos;
    private int fishPos;
    private int tacklePos;
    private int pos;
    private int bondType;
    private String unit;
    private int type;
    private int fishType;
    /**
     * Weight and price are stored as text, so no number parsing or rounding happens in this class.
     */
    private String weight;
    private String price;

    /**
     * Realm needs this public no-argument constructor to create managed instances.
     */
    public CaptureCardObject() {
    }

    /**
     * The parameter order differs from the field order, so callers must follow this list. fishType
     * is a boxed Integer that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public CaptureCardObject(int type, Integer fishType, String weight, String price, int bondType, String unit, int unitPos, int fishPos, int tacklePos, int unitId, int originId, int originPos, int destinyId, int destinyPos) {
        this.type = type;
        this.fishType = fishType;
        this.weight = weight;
        this.price = price;
        this.bondType = bondType;
        this.unit = unit;
        this.unitPos = unitPos;
        this.fishPos = fishPos;
        this.tacklePos = tacklePos;
        this.unitId = unitId;
        this.originId = originId;
        this.originPos = originPos;
        this.destinyId = destinyId;
        this.destinyPos = destinyPos;
    }

    public int getOriginId() {
        return originId;
    }

    public void setOriginId(int originId) {
        this.originId = originId;
    }

    public int getOriginPos() {
        return originPos;
    }

    public void setOriginPos(int originPos) {
        this.originPos = originPos;
    }

    public int getDestinyId() {
        return destinyId;
    }

    public void setDestinyId(int destinyId) {
        this.destinyId = destinyId;
    }

    public int getDestinyPos() {
        return destinyPos;
    }

    public void setDestinyPos(int destinyPos) {
        this.destinyPos = destinyPos;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getUnitPos() {
        return unitPos;
    }

    public void setUnitPos(int unitPos) {
        this.unitPos = unitPos;
    }

    public int getFishPos() {
        return fishPos;
    }

    public void setFishPos(int fishPos) {
        this.fishPos = fishPos;
    }

    public int getTacklePos() {
        return tacklePos;
    }

    public void setTacklePos(int tacklePos) {
        this.tacklePos = tacklePos;
    }

    /**
     * pos is set only through this setter and never by the constructor.
     */
    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getBondType() {
        return bondType;
    }

    public void setBondType(int bondType) {
        this.bondType = bondType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFishType() {
        return fishType;
    }

    public void setFishType(int fishType) {
        this.fishType = fishType;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
