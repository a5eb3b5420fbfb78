/*
 * Declares the Realm accessor pairs for a tackle record, each pair mapping one stored field, with
 * no picture lists or links.
 */
package io.realm;

public interface br_com_sydara_objects_RealmTackleRealmProxyInterface {
    public int realmGet$userId();
    public void realmSet$userId(int value);

    /**
     * The two ships are held in plain String slots, not links, so nothing here ties them to a
     * stored record.
     */
    public String realmGet$ship_1();
    public void realmSet$ship_1(String value);

    public String realmGet$ship_2();
    public void realmSet$ship_2(String value);

    public String realmGet$registerDate();
    public void realmSet$registerDate(String value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String realmGet$observation();
    public void realmSet$observation(String value);

    public String realmGet$origin();
    public void realmSet$origin(String value);

    /**
     * indTipoPesca is a boxed Integer and may return null. Assigning that null to an int throws
     * NullPointerException.
     */
    public Integer realmGet$indTipoPesca();
    public void realmSet$indTipoPesca(Integer value);

    public String realmGet$timeOfInactivity();
    public void realmSet$timeOfInactivity(String value);

}
