/*
 * Declares Realm getter and setter pairs for id, name and defaultOption; defaultOption is a boxed
 * Boolean, so it may be null.
 */
package io.realm;

public interface br_com_sydara_objects_api_objects_basilares_OriginRealmProxyInterface {
    public Boolean realmGet$defaultOption();
    public int realmGet$id();
    public String realmGet$name();
    public void realmSet$defaultOption(Boolean defaultOption);
    public void realmSet$id(int id);
    public void realmSet$name(String name);
}
