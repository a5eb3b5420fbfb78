/*
 * Declares matching get and set accessors for an integer id, the string fields tax and
 * txt_simbolo, and a single UnitCode value.
 */
package io.realm;

import br.com.sydara.objects.api_objects.basilares.UnitCode;

public interface br_com_sydara_objects_api_objects_basilares_ConversionUnitsRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$tax();
    public String realmGet$txt_simbolo();
    public UnitCode realmGet$unitCode();
    public void realmSet$id(int value);
    public void realmSet$tax(String value);
    public void realmSet$txt_simbolo(String value);
    public void realmSet$unitCode(UnitCode value);
}
