/*
 * Declares get/set pairs through which Realm reads and writes a city record's fields, including a
 * parent id, a float order and a list of linked Locale objects.
 */
package io.realm;

import br.com.sydara.objects.api_objects.basilares.Locale;

public interface br_com_sydara_objects_api_objects_basilares_CitiesRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$parent_id();
    public void realmSet$parent_id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$ibge();
    public void realmSet$ibge(String value);
    public float realmGet$order();
    public void realmSet$order(float value);
    public RealmList<Locale> realmGet$locales();
    public void realmSet$locales(RealmList<Locale> value);
    /**
     * Boxed Boolean, so the flag may also hold null.
     */
    public Boolean realmGet$isMonitored();
    public void realmSet$isMonitored(Boolean value);
}
