/*
 * Declares the accessor contract for a fisherman record stored in Realm. Each persisted field is
 * exposed as a realmGet$/realmSet$ pair, which Realm uses so that a managed object reads and
 * writes its database row instead of plain Java fields. Most values are Strings, a few are ints,
 * and pictures are kept in two lists of wrapper objects. No accessor converts or checks its value,
 * so formats such as dates or document numbers are whatever the caller stores.
 */
package io.realm;

import br.com.sydara.objects.api_objects.RealmInteger;
import br.com.sydara.objects.api_objects.RealmString;

public interface br_com_sydara_objects_RealmFishermanRealmProxyInterface {
    /**
     * Picture paths are held as a RealmList of RealmString wrappers, while the sync list below
     * uses RealmInteger, so the two lists have different element types and cannot be assigned to
     * each other.
     */
    public RealmList<RealmString> realmGet$pictures_path();
    public void realmSet$pictures_path(RealmList<RealmString> value);

    public RealmList<RealmInteger> realmGet$pictures_sync_path();
    public void realmSet$pictures_sync_path(RealmList<RealmInteger> value);

    public String realmGet$token();
    public void realmSet$token(String value);

    /**
     * userId is a primitive int, so its getter never returns null. Unlike the String fields, an
     * unset value cannot be told apart from a stored default by the getter alone.
     */
    public int realmGet$userId();
    public void realmSet$userId(int value);

    public String realmGet$alias();
    public void realmSet$alias(String value);

    /**
     * birthdate is kept as a String, so no date parsing or validation happens at this layer.
     */
    public String realmGet$birthdate();
    public void realmSet$birthdate(String value);

    public String realmGet$commercialType();
    public void realmSet$commercialType(String value);

    public String realmGet$origin();
    public void realmSet$origin(String value);

    public String realmGet$cpf();
    public void realmSet$cpf(String value);

    public String realmGet$timeOfInactivity();
    public void realmSet$timeOfInactivity(String value);

    public String realmGet$locationId();
    public void realmSet$locationId(String value);

    public String realmGet$motivesForNotFishing();
    public void realmSet$motivesForNotFishing(String value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String realmGet$noFishingPeriod();
    public void realmSet$noFishingPeriod(String value);

    public String realmGet$problems();
    public void realmSet$problems(String value);

    public String realmGet$localeDate();
    public void realmSet$localeDate(String value);

    public String realmGet$localeFieldOrder();
    public void realmSet$localeFieldOrder(String value);

    public String realmGet$documents();
    public void realmSet$documents(String value);

    /**
     * fishermanType, physicalPerson, fishingType, startingYears and productionActivity are ints
     * like userId, so none of them can hold null.
     */
    public int realmGet$fishermanType();
    public void realmSet$fishermanType(int value);

    public String realmGet$observation();
    public void realmSet$observation(String value);

    public int realmGet$physicalPerson();
    public void realmSet$physicalPerson(int value);

    public int realmGet$fishingType();
    public void realmSet$fishingType(int value);

    public int realmGet$startingYears();
    public void realmSet$startingYears(int value);

    public String realmGet$yearnings();
    public void realmSet$yearnings(String value);

    public int realmGet$productionActivity();
    public void realmSet$productionActivity(int value);

    public String realmGet$downloadLocales();
    public void realmSet$downloadLocales(String value);

    public String realmGet$bonds();
    public void realmSet$bonds(String value);

    public String realmGet$flowPoints();
    public void realmSet$flowPoints(String value);

    public String realmGet$rg();
    public void realmSet$rg(String value);

    public String realmGet$otherProblemsDescription();
    public void realmSet$otherProblemsDescription(String value);

    public String realmGet$otherYearningsDescription();
    public void realmSet$otherYearningsDescription(String value);
}
