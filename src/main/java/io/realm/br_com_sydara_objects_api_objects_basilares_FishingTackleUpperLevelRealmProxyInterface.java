/*
 * Accessor pairs through which a Realm proxy reaches the persisted fields of
 * FishingTackleUpperLevel: a link to one FishingTackleLevelOne, a RealmList of FishingTypeString,
 * an int id and a name, each getter with a setter of the same type.
 */
package io.realm;

import br.com.sydara.objects.api_objects.basilares.FishingTackleLevelOne;
import br.com.sydara.objects.api_objects.basilares.FishingTypeString;

public interface br_com_sydara_objects_api_objects_basilares_FishingTackleUpperLevelRealmProxyInterface {
    public FishingTackleLevelOne realmGet$fishingTackleLevelOne();
    public RealmList<FishingTypeString> realmGet$fishingType();
    public int realmGet$id();
    public String realmGet$name();
    public void realmSet$fishingTackleLevelOne(FishingTackleLevelOne fishingTackleLevelOne);
    public void realmSet$fishingType(RealmList<FishingTypeString> fishingType);
    public void realmSet$id(int id);
    public void realmSet$name(String name);
}
