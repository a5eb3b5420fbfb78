/*
 * Declares matching get and set accessors for an integer id and a string name.
 */
package io.realm;

public interface br_com_sydara_objects_api_objects_basilares_CommercializationRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$name();
    public void realmSet$id(int value);
    public void realmSet$name(String value);
}
