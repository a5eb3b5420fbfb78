/*
 * Declares the Realm getter and setter pair for each stored field of a legal person: id and name.
 */
package io.realm;

public interface br_com_sydara_objects_api_objects_basilares_LegalPersonRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$name();
    public void realmSet$id(int id);
    public void realmSet$name(String name);
}
