/*
 * Declares the Realm accessor pairs for a floating tackle record, each realmGet$/realmSet$ pair
 * mapping one stored field. It has the same two picture lists and several of the text fields of
 * the fisherman contract, adds a link to a fishing area, and keeps every date as a plain String.
 */
package io.realm;

import br.com.sydara.objects.RegisterFishingArea;
import br.com.sydara.objects.api_objects.RealmInteger;
import br.com.sydara.objects.api_objects.RealmString;

public interface br_com_sydara_objects_RealmFloatingTackleRealmProxyInterface {
    public RealmList<RealmString> realmGet$pictures_path();
    public void realmSet$pictures_path(RealmList<RealmString> value);

    public RealmList<RealmInteger> realmGet$pictures_sync_path();
    public void realmSet$pictures_sync_path(RealmList<RealmInteger> value);

    /**
     * fishingArea is the only single-object reference among the interfaces here, since every other
     * field is a scalar or a list. Setting it replaces one linked RegisterFishingArea rather than
     * adding to a collection.
     */
    public RegisterFishingArea realmGet$fishingArea();
    public void realmSet$fishingArea(RegisterFishingArea value);

    public int realmGet$userId();
    public void realmSet$userId(int value);

    public String realmGet$rgp();
    public void realmSet$rgp(String value);

    public String realmGet$locationId();
    public void realmSet$locationId(String value);

    public String realmGet$registerDate();
    public void realmSet$registerDate(String value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String realmGet$observation();
    public void realmSet$observation(String value);

    public String realmGet$origin();
    public void realmSet$origin(String value);

    public String realmGet$bonds();
    public void realmSet$bonds(String value);

    public String realmGet$timeOfInactivity();
    public void realmSet$timeOfInactivity(String value);

    public String realmGet$localeDate();
    public void realmSet$localeDate(String value);

    public String realmGet$localeFieldOrder();
    public void realmSet$localeFieldOrder(String value);
}
