/*
 * Holds a bundle of reference lists that arrive together in one JSON payload and are stored in
 * Realm as a single object. Gson fills each RealmList field from the JSON key named in its
 * @SerializedName. Every field carries @Expose, so each one still takes part when the Gson
 * instance is built to skip unexposed fields. Once persisted, each list becomes a to-many link to
 * rows of its element class. Realm intercepts reads and writes on managed objects through
 * generated accessors, so the getters and setters are the access path. The object declares no
 * primary key and is linked from the Basilares record.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Extends RealmObject, so Realm generates a proxy subclass that overrides the accessors; the
 * fields must stay private and be reached only through the getters and setters, never read
 * directly.
 */
public class Basilar extends RealmObject{
	/**
	 * Receives the JSON array under the annotated key. If that key is missing from the payload,
	 * Gson leaves the field null rather than an empty list, and the same holds for every list
	 * below.
	 */
	@Expose
    @SerializedName("entidade_tipovinculo")
    private RealmList<BondType> bondTypes;
	@Expose
    @SerializedName("entidade_posicaocabine")
    private RealmList<CabinPosition> cabinPositions;
	@Expose
    @SerializedName("entidade_capitania")
    private RealmList<Captaincy> captaincies;
	@Expose
    @SerializedName("tipo_captura")
    private RealmList<CaptureType> captureTypes;
	@Expose
	@SerializedName("comercializacao")
    private RealmList<Commercialization> commercializations;
	@Expose
    @SerializedName("entidade_pais")
    private RealmList<Country> countries;
	@Expose
    @SerializedName("entidade_estrategiacoletadados")
    private RealmList<DataCollectionStrategy> dataCollectionStrategies;
    @Expose
    @SerializedName("entidade_fontedado")
    private RealmList<DataFont> dataFonts;
	@Expose
    @SerializedName("distribuicao")
    private RealmList<Distribution> distributions;
	@Expose
    @SerializedName("entidade_documento")
    private RealmList<Documentation> documentations;
	@Expose
    @SerializedName("entidade_configuracao")
    private RealmList<EntityConfig> entityConfigs;
	@Expose
    @SerializedName("entidade_equipamento")
    private RealmList<Equipment> equipments;
	@Expose
    @SerializedName("entidade_especiecategoriapescado")
    private RealmList<FishCategory> fishCategories;
	@Expose
    @SerializedName("tipo_pescador")
    private RealmList<FishermanType> fishermanTypes;
	/**
	 * Mapped from its own key, separate from fishingTackles below, so questions and tackles arrive
	 * as two independent lists with no link between them in this class.
	 */
	@Expose
    @SerializedName("entidade_aparelhopescaquestionario")
    private RealmList<FishingTackleQuestions> fishingTackleQuestionses;
	@Expose
    @SerializedName("entidade_aparelhopesca")
    private RealmList<FishingTackle> fishingTackles;
	@Expose
    @SerializedName("tipo_pesca")
    private RealmList<FishingType> fishingTypes;
	@Expose
    @SerializedName("entidade_pontoescoamentotipo")
    private RealmList<FlowPointType> flowPointTypes;
	@Expose
    @SerializedName("tipo_geometria")
    private RealmList<GeometryType> geometryTypes;
	@Expose
    @SerializedName("entidade_materialcasco")
    private RealmList<HelmetMaterial> helmetMaterials;
	@Expose
    @SerializedName("entidade_agentemonitor")
    private RealmList<Monitor> monitors;
	@Expose
    @SerializedName("entidade_motivosempesca")
    private RealmList<NoFishingMotive> noFishingMotives;
	@Expose
    @SerializedName("entidade_pessoa")
    private RealmList<PhysicalPerson> physicalPersons;
	@Expose
    @SerializedName("entidade_porto")
    private RealmList<Port> ports;
	@Expose
    @SerializedName("entidade_problema")
    private RealmList<Problem> problems;
	/**
	 * These three lists sit out of the alphabetical run of the others but are mapped the same way.
	 * productionOrigin holds a list despite its singular name, and its accessors keep that name.
	 */
	@Expose
	@SerializedName("destino_producao")
	private RealmList<ProductionDestiny> productionDestinies;
	@Expose
	@SerializedName("ambiente_origem_producao")
	private RealmList<Origin> productionOrigin;
	@Expose
	@SerializedName("producao")
	private RealmList<Production> productions;
    @Expose
    @SerializedName("entidade_propulsao")
    private RealmList<Propulsion> propulsions;
    @Expose
    @SerializedName("entidade_armazenagem")
    private RealmList<Storage> storages;
	@Expose
    @SerializedName("entidade_tipologia")
    private RealmList<Typology> typologies;
	@Expose
    @SerializedName("entidade_unidade")
    private RealmList<Unit> units;
	@Expose
    @SerializedName("entidade_anseio")
    private RealmList<Wishes> wishes;

	/**
	 * Realm requires a public no-argument constructor, and Gson uses it when deserializing, which
	 * is why any field absent from the JSON keeps its default of null.
	 */
	public Basilar(){
	}

	/**
	 * On a managed instance this returns Realm's live list, whose contents reflect later writes
	 * and which may only be used on the thread that owns that Realm. On an unmanaged instance it
	 * returns whatever Gson or the setter stored.
	 */
	public RealmList<BondType> getBondTypes() {
		return bondTypes;
	}

	/**
	 * On a managed instance the assignment is written to the database and must run inside a write
	 * transaction, otherwise Realm throws; on an unmanaged one it only replaces the field.
	 */
	public void setBondTypes(RealmList<BondType> bondTypes) {
		this.bondTypes = bondTypes;
	}

	public RealmList<CabinPosition> getCabinPositions() {
		return cabinPositions;
	}

	public void setCabinPositions(RealmList<CabinPosition> cabinPositions) {
		this.cabinPositions = cabinPositions;
	}

	public RealmList<Captaincy> getCaptaincies() {
		return captaincies;
	}

	public void setCaptaincies(RealmList<Captaincy> captaincies) {
		this.captaincies = captaincies;
	}

	public RealmList<CaptureType> getCaptureTypes() {
		return captureTypes;
	}

	public void setCaptureTypes(RealmList<CaptureType> captureTypes) {
		this.captureTypes = captureTypes;
	}

	public RealmList<Commercialization> getCommercializations() {
		return commercializations;
	}

	public void setCommercializations(RealmList<Commercialization> commercializations) {
		this.commercializations = commercializations;
	}

	public RealmList<Country> getCountries() {
		return countries;
	}

	public void setCountries(RealmList<Country> countries) {
		this.countries = countries;
	}

	/**
	 * Accessor order does not follow field order: the accessors for dataCollectionStrategies,
	 * productions, productionDestinies and productionOrigin are at the end of the class.
	 */
	public RealmList<DataFont> getDataFonts() {
		return dataFonts;
	}

	public void setDataFonts(RealmList<DataFont> dataFonts) {
		this.dataFonts = dataFonts;
	}

	public RealmList<Distribution> getDistributions() {
		return distributions;
	}

	public void setDistributions(RealmList<Distribution> distributions) {
		this.distributions = distributions;
	}

	public RealmList<Documentation> getDocumentations() {
		return documentations;
	}

	public void setDocumentations(RealmList<Documentation> documentations) {
		this.documentations = documentations;
	}

	public RealmList<EntityConfig> getEntityConfigs() {
		return entityConfigs;
	}

	public void setEntityConfigs(RealmList<EntityConfig> entityConfigs) {
		this.entityConfigs = entityConfigs;
	}

	public RealmList<Equipment> getEquipments() {
		return equipments;
	}

	public void setEquipments(RealmList<Equipment> equipments) {
		this.equipments = equipments;
	}

	public RealmList<FishCategory> getFishCategories() {
		return fishCategories;
	}

	public void setFishCategories(RealmList<FishCategory> fishCategories) {
		this.fishCategories = fishCategories;
	}

	public RealmList<FishermanType> getFishermanTypes() {
		return fishermanTypes;
	}

	public void setFishermanTypes(RealmList<FishermanType> fishermanTypes) {
		this.fishermanTypes = fishermanTypes;
	}

	public RealmList<FishingTackle> getFishingTackles() {
		return fishingTackles;
	}

	public void setFishingTackles(RealmList<FishingTackle> fishingTackles) {
		this.fishingTackles = fishingTackles;
	}

	public RealmList<FishingType> getFishingTypes() {
		return fishingTypes;
	}

	public void setFishingTypes(RealmList<FishingType> fishingTypes) {
		this.fishingTypes = fishingTypes;
	}

	/**
	 * Keeps the doubled plural of the field name. JSON binding is unaffected because Gson reads
	 * and writes the field, not this accessor.
	 */
	public RealmList<FishingTackleQuestions> getFishingTackleQuestionses() {
		return fishingTackleQuestionses;
	}

	public void setFishingTackleQuestionses(RealmList<FishingTackleQuestions> fishingTackleQuestionses) {
		this.fishingTackleQuestionses = fishingTackleQuestionses;
	}

	public RealmList<FlowPointType> getFlowPointTypes() {
		return flowPointTypes;
	}

	public void setFlowPointTypes(RealmList<FlowPointType> flowPointTypes) {
		this.flowPointTypes = flowPointTypes;
	}

	public RealmList<GeometryType> getGeometryTypes() {
		return geometryTypes;
	}

	public void setGeometryTypes(RealmList<GeometryType> geometryTypes) {
		this.geometryTypes = geometryTypes;
	}

	public RealmList<HelmetMaterial> getHelmetMaterials() {
		return helmetMaterials;
	}

	public void setHelmetMaterials(RealmList<HelmetMaterial> helmetMaterials) {
		this.helmetMaterials = helmetMaterials;
	}

	public RealmList<Monitor> getMonitors() {
		return monitors;
	}

	public void setMonitors(RealmList<Monitor> monitors) {
		this.monitors = monitors;
	}

	public RealmList<NoFishingMotive> getNoFishingMotives() {
		return noFishingMotives;
	}

	public void setNoFishingMotives(RealmList<NoFishingMotive> noFishingMotives) {
		this.noFishingMotives = noFishingMotives;
	}

	public RealmList<PhysicalPerson> getPhysicalPersons() {
		return physicalPersons;
	}

	public void setPhysicalPersons(RealmList<PhysicalPerson> physicalPersons) {
		this.physicalPersons = physicalPersons;
	}

	public RealmList<Port> getPorts() {
		return ports;
	}

	public void setPorts(RealmList<Port> ports) {
		this.ports = ports;
	}

	public RealmList<Problem> getProblems() {
		return problems;
	}

	public void setProblems(RealmList<Problem> problems) {
		this.problems = problems;
	}

	/**
	 * Like every getter here, this hands out the stored list itself, not a copy, so adding to it
	 * changes the object's data; on a managed instance that also needs a write transaction.
	 */
	public RealmList<Propulsion> getPropulsions() {
		return propulsions;
	}

	public void setPropulsions(RealmList<Propulsion> propulsions) {
		this.propulsions = propulsions;
	}

	public RealmList<Storage> getStorages() {
		return storages;
	}

	public void setStorages(RealmList<Storage> storages) {
		this.storages = storages;
	}

	public RealmList<Typology> getTypologies() {
		return typologies;
	}

	public void setTypologies(RealmList<Typology> typologies) {
		this.typologies = typologies;
	}

	public RealmList<Unit> getUnits() {
		return units;
	}

	public void setUnits(RealmList<Unit> units) {
		this.units = units;
	}

	public RealmList<Wishes> getWishes() {
		return wishes;
	}

	public void setWishes(RealmList<Wishes> wishes) {
		this.wishes = wishes;
	}

	/**
	 * The accessors from here to the end cover the four lists declared out of order above.
	 */
	public RealmList<Production> getProductions() {
		return productions;
	}

	public void setProductions(RealmList<Production> productions) {
		this.productions = productions;
	}

	public RealmList<ProductionDestiny> getProductionDestinies() {
		return productionDestinies;
	}

	public void setProductionDestinies(RealmList<ProductionDestiny> productionDestinies) {
		this.productionDestinies = productionDestinies;
	}

	public RealmList<Origin> getProductionOrigin() {
		return productionOrigin;
	}

	public void setProductionOrigin(RealmList<Origin> productionOrigin) {
		this.productionOrigin = productionOrigin;
	}

	/**
	 * The last accessor pair follows the same rules as the others: a live list when managed, a
	 * transaction for the setter when managed, and null when the payload lacked the key.
	 */
	public RealmList<DataCollectionStrategy> getDataCollectionStrategies() {
		return dataCollectionStrategies;
	}

	public void setDataCollectionStrategies(RealmList<DataCollectionStrategy> dataCollectionStrategies) {
		this.dataCollectionStrategies = dataCollectionStrategies;
	}
}
