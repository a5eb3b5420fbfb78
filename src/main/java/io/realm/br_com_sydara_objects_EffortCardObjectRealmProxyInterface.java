/*
 * Declares realmGet$/realmSet$ accessor pairs for an int parent_id, String data and name, and a
 * boxed Boolean status that may hold null.
 */
package io.realm;

public interface br_com_sydara_objects_EffortCardObjectRealmProxyInterface {
    public int realmGet$parent_id();
    public String realmGet$data();
    public String realmGet$name();
    public Boolean realmGet$status();
    public void realmSet$parent_id(int value);
    public void realmSet$data(String value);
    public void realmSet$name(String value);
    public void realmSet$status(Boolean value);
}
