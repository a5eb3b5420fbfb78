/*
 * Declares the accessor contract for a record in which every property is a RealmList of one
 * reference-data type, from countries and ports through to helmet materials. Each of the 33
 * properties has a realmGet$ method that returns its list and a realmSet$ method that takes one,
 * with the property name written after the $ sign. The interface holds no state of its own: the
 * implementing class owns the backing lists. Nothing here fixes an order of calls, so a getter may
 * run before its setter, and what it returns then depends on the implementation.
 */
package io.realm;

import br.com.sydara.objects.api_objects.basilares.BondType;
import br.com.sydara.objects.api_objects.basilares.CabinPosition;
import br.com.sydara.objects.api_objects.basilares.Captaincy;
import br.com.sydara.objects.api_objects.basilares.CaptureType;
import br.com.sydara.objects.api_objects.basilares.Commercialization;
import br.com.sydara.objects.api_objects.basilares.Country;
import br.com.sydara.objects.api_objects.basilares.DataCollectionStrategy;
import br.com.sydara.objects.api_objects.basilares.DataFont;
import br.com.sydara.objects.api_objects.basilares.Distribution;
import br.com.sydara.objects.api_objects.basilares.Documentation;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.objects.api_objects.basilares.Equipment;
import br.com.sydara.objects.api_objects.basilares.FishCategory;
import br.com.sydara.objects.api_objects.basilares.FishermanType;
import br.com.sydara.objects.api_objects.basilares.FishingTackle;
import br.com.sydara.objects.api_objects.basilares.FishingTackleQuestions;
import br.com.sydara.objects.api_objects.basilares.FishingType;
import br.com.sydara.objects.api_objects.basilares.FlowPointType;
import br.com.sydara.objects.api_objects.basilares.GeometryType;
import br.com.sydara.objects.api_objects.basilares.HelmetMaterial;
import br.com.sydara.objects.api_objects.basilares.Monitor;
import br.com.sydara.objects.api_objects.basilares.NoFishingMotive;
import br.com.sydara.objects.api_objects.basilares.Origin;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.objects.api_objects.basilares.Port;
import br.com.sydara.objects.api_objects.basilares.Problem;
import br.com.sydara.objects.api_objects.basilares.Production;
import br.com.sydara.objects.api_objects.basilares.ProductionDestiny;
import br.com.sydara.objects.api_objects.basilares.Propulsion;
import br.com.sydara.objects.api_objects.basilares.Storage;
import br.com.sydara.objects.api_objects.basilares.Typology;
import br.com.sydara.objects.api_objects.basilares.Unit;
import br.com.sydara.objects.api_objects.basilares.Wishes;

/**
 * Every property is declared as a getter followed by a setter with the same suffix. A new list
 * property needs both methods, because code holding only this type can reach nothing that is not
 * listed here.
 */
public interface br_com_sydara_objects_api_objects_basilares_BasilarRealmProxyInterface {
    /**
     * When the implementing object is managed by a Realm, the returned RealmList is the stored
     * relation itself. Adding or removing elements through it changes stored data, so it must
     * happen inside an open write transaction.
     */
    public RealmList<Country> realmGet$countries();
    /**
     * On a managed object this write, like any other Realm write, has to run inside a write
     * transaction.
     */
    public void realmSet$countries(RealmList<Country> value);
    public RealmList<Port> realmGet$ports();
    public void realmSet$ports(RealmList<Port> value);
    public RealmList<Commercialization> realmGet$commercializations();
    public void realmSet$commercializations(RealmList<Commercialization> value);
    public RealmList<Typology> realmGet$typologies();
    public void realmSet$typologies(RealmList<Typology> value);
    public RealmList<BondType> realmGet$bondTypes();
    public void realmSet$bondTypes(RealmList<BondType> value);
    public RealmList<Captaincy> realmGet$captaincies();
    public void realmSet$captaincies(RealmList<Captaincy> value);
    public RealmList<Unit> realmGet$units();
    public void realmSet$units(RealmList<Unit> value);
    public RealmList<FishingType> realmGet$fishingTypes();
    public void realmSet$fishingTypes(RealmList<FishingType> value);
    public RealmList<ProductionDestiny> realmGet$productionDestinies();
    public void realmSet$productionDestinies(RealmList<ProductionDestiny> value);
    public RealmList<FishermanType> realmGet$fishermanTypes();
    public void realmSet$fishermanTypes(RealmList<FishermanType> value);
    /**
     * The property name is singular, but the value is a list and the element type is Origin.
     * Callers must use the suffix exactly as spelled here.
     */
    public RealmList<Origin> realmGet$productionOrigin();
    public void realmSet$productionOrigin(RealmList<Origin> value);
    public RealmList<Monitor> realmGet$monitors();
    public void realmSet$monitors(RealmList<Monitor> value);
    public RealmList<FishCategory> realmGet$fishCategories();
    public void realmSet$fishCategories(RealmList<FishCategory> value);
    public RealmList<Distribution> realmGet$distributions();
    public void realmSet$distributions(RealmList<Distribution> value);
    public RealmList<Documentation> realmGet$documentations();
    public void realmSet$documentations(RealmList<Documentation> value);
    public RealmList<EntityConfig> realmGet$entityConfigs();
    public void realmSet$entityConfigs(RealmList<EntityConfig> value);
    public RealmList<CabinPosition> realmGet$cabinPositions();
    public void realmSet$cabinPositions(RealmList<CabinPosition> value);
    public RealmList<Production> realmGet$productions();
    public void realmSet$productions(RealmList<Production> value);
    public RealmList<Equipment> realmGet$equipments();
    public void realmSet$equipments(RealmList<Equipment> value);
    public RealmList<Problem> realmGet$problems();
    public void realmSet$problems(RealmList<Problem> value);
    public RealmList<Propulsion> realmGet$propulsions();
    public void realmSet$propulsions(RealmList<Propulsion> value);
    public RealmList<Storage> realmGet$storages();
    public void realmSet$storages(RealmList<Storage> value);
    public RealmList<FishingTackle> realmGet$fishingTackles();
    public void realmSet$fishingTackles(RealmList<FishingTackle> value);
    /**
     * The suffix is spelled fishingTackleQuestionses, which is the type name
     * FishingTackleQuestions with es added. Code that calls it must match that spelling exactly.
     */
    public RealmList<FishingTackleQuestions> realmGet$fishingTackleQuestionses();
    public void realmSet$fishingTackleQuestionses(RealmList<FishingTackleQuestions> value);
    public RealmList<CaptureType> realmGet$captureTypes();
    public void realmSet$captureTypes(RealmList<CaptureType> value);
    public RealmList<NoFishingMotive> realmGet$noFishingMotives();
    public void realmSet$noFishingMotives(RealmList<NoFishingMotive> value);
    /**
     * PhysicalPerson entries share this flat record with the lookup types, so they are read and
     * replaced through the same kind of list accessor.
     */
    public RealmList<PhysicalPerson> realmGet$physicalPersons();
    public void realmSet$physicalPersons(RealmList<PhysicalPerson> value);
    /**
     * Here the property name and the element type share the plural form wishes. In the other pairs
     * the property is the plural of a singular type name.
     */
    public RealmList<Wishes> realmGet$wishes();
    public void realmSet$wishes(RealmList<Wishes> value);
    public RealmList<GeometryType> realmGet$geometryTypes();
    public void realmSet$geometryTypes(RealmList<GeometryType> value);
    public RealmList<DataFont> realmGet$dataFonts();
    public void realmSet$dataFonts(RealmList<DataFont> value);
    public RealmList<DataCollectionStrategy> realmGet$dataCollectionStrategies();
    public void realmSet$dataCollectionStrategies(RealmList<DataCollectionStrategy> value);
    public RealmList<FlowPointType> realmGet$flowPointTypes();
    public void realmSet$flowPointTypes(RealmList<FlowPointType> value);
    /**
     * This is the last list property. It has the same shape as the others: a RealmList of one
     * element type, read and written as a whole list.
     */
    public RealmList<HelmetMaterial> realmGet$helmetMaterials();
    public void realmSet$helmetMaterials(RealmList<HelmetMaterial> value);
}
