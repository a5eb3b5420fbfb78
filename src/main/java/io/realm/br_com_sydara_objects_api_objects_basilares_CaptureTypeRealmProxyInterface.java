/*
 * Get/set pairs through which Realm reads and writes a capture type's id and name.
 */
package io.realm;

public interface br_com_sydara_objects_api_objects_basilares_CaptureTypeRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
