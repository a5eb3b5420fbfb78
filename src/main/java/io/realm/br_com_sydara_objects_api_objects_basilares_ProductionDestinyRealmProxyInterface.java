/*
 * Getter and setter pairs for ProductionDestiny's persisted fields: a nullable Boolean
 * defaultOption, an int id and a name.
 */
package io.realm;

public interface br_com_sydara_objects_api_objects_basilares_ProductionDestinyRealmProxyInterface {
    public Boolean realmGet$defaultOption();
    public int realmGet$id();
    public String realmGet$name();
    public void realmSet$defaultOption(Boolean defaultOption);
    public void realmSet$id(int id);
    public void realmSet$name(String name);
}
