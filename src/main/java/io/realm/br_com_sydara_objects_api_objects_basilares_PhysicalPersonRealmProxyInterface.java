/*
 * Declares Realm accessor pairs for a physical person, covering the same seven fields as the
 * person interface plus is_synced, origin, tempIdentifier and type.
 */
package io.realm;

public interface br_com_sydara_objects_api_objects_basilares_PhysicalPersonRealmProxyInterface {
    public String realmGet$alias();
    public String realmGet$birthdate();
    public String realmGet$federalCode();
    public int realmGet$id();
    /**
     * is_synced is held as an int rather than a boolean, so any integer value can be stored in it.
     */
    public int realmGet$is_synced();
    public String realmGet$motherName();
    public String realmGet$name();
    /**
     * Here origin is a nullable Boolean flag, not a linked Origin record with its own id and name.
     */
    public Boolean realmGet$origin();
    public String realmGet$rg();
    public String realmGet$tempIdentifier();
    public int realmGet$type();
    public void realmSet$alias(String alias);
    public void realmSet$birthdate(String realm);
    public void realmSet$federalCode(String federalCode);
    public void realmSet$id(int id);
    public void realmSet$is_synced(int is_synced);
    public void realmSet$motherName(String realm);
    public void realmSet$name(String name);
    public void realmSet$origin(Boolean origin);
    public void realmSet$rg(String rg);
    public void realmSet$tempIdentifier(String tempIdentifier);
    public void realmSet$type(int type);
}
