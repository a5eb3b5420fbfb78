/*
 * Declares Realm accessor pairs for a person's stored fields; every field is a String, and so may
 * be null, except id, which is an int.
 */
package io.realm;

public interface br_com_sydara_objects_api_objects_basilares_PersonRealmProxyInterface {
    public String realmGet$alias();
    public String realmGet$birthdate();
    public String realmGet$federalCode();
    public int realmGet$id();
    public String realmGet$motherName();
    public String realmGet$name();
    public String realmGet$rg();
    public void realmSet$alias(String alias);
    /**
     * Only the method name selects the birthdate field; the parameter name does not affect the
     * contract.
     */
    public void realmSet$birthdate(String realm);
    public void realmSet$federalCode(String federalCode);
    public void realmSet$id(int id);
    public void realmSet$motherName(String realm);
    public void realmSet$name(String name);
    public void realmSet$rg(String rg);
}
