/*
 * Declares the Realm accessor pairs for the id and name stored on each record.
 */
package io.realm;

public interface br_com_sydara_objects_api_objects_basilares_NoFishingMotiveRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$name();
    public void realmSet$id(int id);
    public void realmSet$name(String name);
}
