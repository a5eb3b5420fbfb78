/*
 * Declares matching get and set accessors for an integer id, the string fields initials and name,
 * and a collection of States.
 */
package io.realm;

import br.com.sydara.objects.api_objects.basilares.States;

public interface br_com_sydara_objects_api_objects_basilares_CountryRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$initials();
    public String realmGet$name();
    /**
     * RealmList is Realm's ordered collection type, so the States entries come back as a list
     * rather than as one value.
     */
    public RealmList<States> realmGet$states();
    public void realmSet$id(int value);
    public void realmSet$initials(String value);
    public void realmSet$name(String value);
    public void realmSet$states(RealmList<States> value);
}
