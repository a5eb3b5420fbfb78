/*
 * Declares matching realmGet$ and realmSet$ accessors for fifteen fields, each setter taking the
 * same type its getter returns; all are ints except price, weight and unit, which are Strings.
 */
package io.realm;

public interface br_com_sydara_objects_CaptureCardObjectRealmProxyInterface {
    /**
     * Origin, destiny and unit each keep a position and an id as two separate int fields.
     */
    public int realmGet$originPos();
    public int realmGet$originId();
    public int realmGet$destinyId();
    public int realmGet$destinyPos();
    public int realmGet$bondType();
    public int realmGet$fishPos();
    public int realmGet$fishType();
    public int realmGet$tacklePos();
    public int realmGet$type();
    public int realmGet$pos();
    /**
     * Price and weight are held as text rather than as numeric values.
     */
    public String realmGet$price();
    public String realmGet$weight();
    public int realmGet$unitPos();
    public int realmGet$unitId();
    public String realmGet$unit();
    public void realmSet$originPos(int value);
    public void realmSet$originId(int value);
    public void realmSet$destinyId(int value);
    public void realmSet$destinyPos(int value);
    public void realmSet$bondType(int value);
    public void realmSet$fishPos(int value);
    public void realmSet$fishType(int value);
    public void realmSet$tacklePos(int value);
    public void realmSet$type(int value);
    public void realmSet$pos(int value);
    public void realmSet$price(String value);
    public void realmSet$weight(String value);
    public void realmSet$unitPos(int value);
    public void realmSet$unitId(int value);
    public void realmSet$unit(String value);
}
