/*
 * Declares the Realm getter and setter pairs for the four stored monitor fields: alias, cod, id
 * and name.
 */
package io.realm;

public interface br_com_sydara_objects_api_objects_basilares_MonitorRealmProxyInterface {
    public String realmGet$alias();
    public int realmGet$cod();
    public int realmGet$id();
    public String realmGet$name();
    public void realmSet$alias(String alias);
    public void realmSet$cod(int cod);
    public void realmSet$id(int id);
    public void realmSet$name(String name);
}
