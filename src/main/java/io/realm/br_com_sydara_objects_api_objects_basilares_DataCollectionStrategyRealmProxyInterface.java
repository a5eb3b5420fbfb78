/*
 * Declares matching get and set accessors for an integer id and a string strategy.
 */
package io.realm;

public interface br_com_sydara_objects_api_objects_basilares_DataCollectionStrategyRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$strategy();
    public void realmSet$id(int value);
    public void realmSet$strategy(String value);
}
