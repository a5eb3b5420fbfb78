/*
 * Declares paired realmGet$ and realmSet$ accessors for six discharge fields, so an implementing
 * class can read and write each one.
 */
package io.realm;

import br.com.sydara.objects.api_objects.basilares.LegalPerson;

public interface br_com_sydara_objects_api_objects_basilares_DischargeRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$parent_id();
    public void realmSet$parent_id(int value);
    /**
     * The Boolean fields can hold null, unlike the int ones, so check before unboxing.
     */
    public Boolean realmGet$isActive();
    public void realmSet$isActive(Boolean value);
    /**
     * This field links another object rather than holding a plain value.
     */
    public LegalPerson realmGet$legalPerson();
    public void realmSet$legalPerson(LegalPerson value);
    public Boolean realmGet$isAddressDifferent();
    public void realmSet$isAddressDifferent(Boolean value);
}
