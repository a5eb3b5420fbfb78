/*
 * Declares paired realmGet$/realmSet$ accessors through which Realm reads and writes each stored
 * field of a locale, including its list of discharges.
 */
package io.realm;

import br.com.sydara.objects.api_objects.basilares.Discharge;

public interface br_com_sydara_objects_api_objects_basilares_LocaleRealmProxyInterface {
    /**
     * Returns a RealmList, Realm's collection type for a to-many link, here to Discharge objects.
     */
    public RealmList<Discharge> realmGet$discharges();
    public int realmGet$id();
    /**
     * A boxed Boolean, so unlike the int fields the active flag can be null.
     */
    public Boolean realmGet$isActive();
    public String realmGet$name();
    public int realmGet$parent_id();
    public void realmSet$discharges(RealmList<Discharge> discharges);
    public void realmSet$id(int id);
    public void realmSet$isActive(Boolean isActive);
    public void realmSet$name(String name);
    public void realmSet$parent_id(int parent_id);
}
