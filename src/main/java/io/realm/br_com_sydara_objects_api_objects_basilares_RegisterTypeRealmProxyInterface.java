/*
 * One getter and setter pair for RegisterType's single persisted string field.
 */
package io.realm;

public interface br_com_sydara_objects_api_objects_basilares_RegisterTypeRealmProxyInterface {
    public String realmGet$registerType();
    public void realmSet$registerType(String registerType);
}
