/*
 * Holds one trip register as a Realm-stored record that Gson also reads from and writes to JSON.
 * Every field carries @Expose and a @SerializedName key, so the JSON key, not the Java name,
 * decides where data lands. The constructor gives list fields empty RealmLists, creates a
 * RegisterFishingArea and sets counts and flags to starting values, so a fresh object can be
 * filled in before it is stored. The rest of the class is getters and setters with no checks, so
 * any range or format rule on these values is left to callers.
 */
package br.com.sydara.objects;

import br.com.sydara.objects.api_objects.RealmString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm needs a public no-argument constructor on a RealmObject subclass, and the one below is the
 * only constructor here. Gson also uses it, so its starting values survive for any key a payload
 * leaves out.
 */
public class TripRegisterObject extends RealmObject{

    /**
     * Realm matches rows by this primary key. copyToRealmOrUpdate replaces the stored row with the
     * same id, while a plain insert of an id already stored throws. A payload without "id" leaves
     * it at 0.
     */
    @Expose
    @PrimaryKey
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("mailType")
    private int mailType;

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("role")
    private String role;

    /**
     * Dates and hours are kept as raw strings and nothing here parses them, so their format is
     * whatever the sender or caller supplies.
     */
    @Expose
    @SerializedName("departureDate")
    private String departureDate;

    /**
     * The key is spelled arrivelDate, as are arrivelPort and arrivelHour. A payload that spells
     * these keys any other way leaves the three fields unset.
     */
    @Expose
    @SerializedName("arrivelDate")
    private String arrivelDate;

    @Expose
    @SerializedName("departurePort")
    private String departurePort;

    @Expose
    @SerializedName("arrivelPort")
    private String arrivelPort;

    @Expose
    @SerializedName("fishingType")
    private String fishingType;

    /**
     * The constructor starts this at -1, not 0. Because Gson keeps constructor values for absent
     * keys, a payload without "fishingDays" leaves -1 in place, while a payload with
     * "fishingDays": 0 stores 0.
     */
    @Expose
    @SerializedName("fishingDays")
    private int fishingDays;

    @Expose
    @SerializedName("groupedTrips")
    private int groupedTrips;

    /**
     * Also starts at -1 from the constructor, with the same handling of absent keys as
     * fishingDays.
     */
    @Expose
    @SerializedName("crewNumber")
    private int crewNumber;

    @Expose
    @SerializedName("crew")
    private String crew;

    @Expose
    @SerializedName("observations")
    private String observations;

    /**
     * The constructor creates an empty RegisterFishingArea, so only a new object is sure to have a
     * non-null value here; setFishingArea or a payload can replace it with null.
     */
    @Expose
    @SerializedName("fishingArea")
    private RegisterFishingArea fishingArea;


    /**
     * Coast distances and depths are strings, not numbers; nothing in this class parses them or
     * checks that a minimum is below its maximum.
     */
    @Expose
    @SerializedName("minimalCoastDistance")
    private String minimalCoastDistance;

    @Expose
    @SerializedName("maximumCoastDistance")
    private String maximumCoastDistance;

    @Expose
    @SerializedName("minimumDepth")
    private String minimumDepth;

    @Expose
    @SerializedName("maximumDepth")
    private String maximumDepth;

    @Expose
    @SerializedName("insertionType")
    private int insertionType;

    /**
     * Capture cards are child Realm objects, so storing this record through Realm stores the cards
     * as linked rows with it.
     */
    @Expose
    @SerializedName("captureData")
    private RealmList<CaptureCardObject> captureData;

    @Expose
    @SerializedName("effortData")
    private String effortData;

    /**
     * A single RealmString wrapper, unlike productiveUnit below, which is a plain String.
     */
    @Expose
    @SerializedName("partnerProductiveUnit")
    private RealmString partnerProductiveUnit;

    /**
     * Each tackle entry is wrapped in a RealmString object rather than held as a plain String.
     */
    @Expose
    @SerializedName("tackleList")
    private RealmList<RealmString> tackleList;

    @Expose
    @SerializedName("downloadDate")
    private String downloadDate;

    @Expose
    @SerializedName("productiveUnit")
    private String productiveUnit;

    /**
     * Filled from the JSON key "data_font", not from a key matching the field name.
     */
    @Expose
    @SerializedName("data_font")
    private RegisterDataFont registerDataFont;

    /**
     * Filled from the JSON key "indTipo".
     */
    @Expose
    @SerializedName("indTipo")
    private int fishingAreaRegisterType;

    /**
     * The JSON key "txtLocalPesca" fills this field, while the JSON key "fishingAreaText" fills
     * the different field fishingTextArea below. The names cross over, so changing either key or
     * field name moves data between the two fields.
     */
    @Expose
    @SerializedName("txtLocalPesca")
    private String fishingAreaText;

    @Expose
    @SerializedName("fishingAreaText")
    private String fishingTextArea;

    /**
     * The JSON key is all lowercase ("userid"), unlike the field name.
     */
    @Expose
    @SerializedName("userid")
    private int userId;

    @Expose
    @SerializedName("registerDate")
    private String registerDate;

    @Expose
    @SerializedName("indDadosCaptura")
    private int indDadosCaptura;

    /**
     * Filled from "geoLocalizacaoInclusao", and the next field from "geoLocalizacaoEdicao"; both
     * are kept as strings with no parsing.
     */
    @Expose
    @SerializedName("geoLocalizacaoInclusao")
    private String initialLocalization;

    @Expose
    @SerializedName("geoLocalizacaoEdicao")
    private String editionLocalization;

    @Expose
    @SerializedName("indDadosEsforco")
    private int indDadosEsforco;

    /**
     * The constructor sets this to an empty string, so a new object returns non-null here.
     */
    @Expose
    @SerializedName("temp_identifier")
    private String tempIdentifier;

    @Expose
    @SerializedName("ice")
    private String ice;

    @Expose
    @SerializedName("oil")
    private String oil;

    @Expose
    @SerializedName("departureHour")
    private String departureHour;

    @Expose
    @SerializedName("arrivelHour")
    private String arrivelHour;

    /**
     * The JSON key is "productionDestiny", without the List suffix the field has.
     */
    @Expose
    @SerializedName("productionDestiny")
    private RealmList<RealmString> productionDestinyList;

    @Expose
    @SerializedName("isGroupedTrip")
    private int isGroupedTrip;

    @Expose
    @SerializedName("effortObjects")
    private RealmList<EffortObject> effortObjects;

    //Flag indicating if this card should be visible(1) or not (0)
    @Expose
    @SerializedName("visible")
    private int visible;

    /**
     * The constructor starts this at 0, as it does visible.
     */
    @Expose
    @SerializedName("is_synced")
    private int is_synced;



    /**
     * Sets values that Java defaults would not give: empty lists instead of null, a new fishing
     * area, an empty temp identifier and -1 for fishingDays and crewNumber. visible and is_synced
     * are set to 0 explicitly.
     */
    public TripRegisterObject(){

        visible = 0;
        tempIdentifier = "";
        is_synced = 0;

        // The lists are created here so callers can add to them on a new object without a null
        // check.
        tackleList = new RealmList<>();

        productionDestinyList = new RealmList<>();

        // A new record therefore reads -1 until a real count is set, which keeps it apart from an
        // entered 0.
        fishingDays = -1;

        crewNumber = -1;

        fishingArea = new RegisterFishingArea();

        captureData = new RealmList<>();

        effortObjects = new RealmList<>();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getProductiveUnit() {
        return productiveUnit;
    }

    public void setProductiveUnit(String productiveUnit) {
        this.productiveUnit = productiveUnit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getDeparturePort() {
        return departurePort;
    }

    public void setDeparturePort(String departurePort) {
        this.departurePort = departurePort;
    }

    public String getArrivelPort() {
        return arrivelPort;
    }

    public void setArrivelPort(String arrivelPort) {
        this.arrivelPort = arrivelPort;
    }

    public String getArrivelDate() {
        return arrivelDate;
    }

    public void setArrivelDate(String arrivelDate) {
        this.arrivelDate = arrivelDate;
    }

    public String getFishingType() {
        return fishingType;
    }

    public void setFishingType(String fishingType) {
        this.fishingType = fishingType;
    }

    /**
     * Returns -1 while neither the setter nor a payload has replaced the constructor value.
     */
    public int getFishingDays() {
        return fishingDays;
    }

    public void setFishingDays(int fishingDays) {
        this.fishingDays = fishingDays;
    }

    public int getGroupedTrips() {
        return groupedTrips;
    }

    public void setGroupedTrips(int groupedTrips) {
        this.groupedTrips = groupedTrips;
    }

    public int getCrewNumber() {
        return crewNumber;
    }

    public void setCrewNumber(int crewNumber) {
        this.crewNumber = crewNumber;
    }

    public String getCrew() {
        return crew;
    }

    public void setCrew(String crew) {
        this.crew = crew;
    }

    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public RegisterFishingArea getFishingArea() {
        return fishingArea;
    }

    public void setFishingArea(RegisterFishingArea fishingArea) {
        this.fishingArea = fishingArea;
    }

    public String getMinimalCoastDistance() {
        return minimalCoastDistance;
    }

    public void setMinimalCoastDistance(String minimalCoastDistance) {
        this.minimalCoastDistance = minimalCoastDistance;
    }

    public String getMaximumCoastDistance() {
        return maximumCoastDistance;
    }

    public void setMaximumCoastDistance(String maximumCoastDistance) {
        this.maximumCoastDistance = maximumCoastDistance;
    }

    public String getMinimumDepth() {
        return minimumDepth;
    }

    public void setMinimumDepth(String minimumDepth) {
        this.minimumDepth = minimumDepth;
    }

    public String getMaximumDepth() {
        return maximumDepth;
    }

    public void setMaximumDepth(String maximumDepth) {
        this.maximumDepth = maximumDepth;
    }

    public int getInsertionType() {
        return insertionType;
    }

    public void setInsertionType(int insertionType) {
        this.insertionType = insertionType;
    }

    /**
     * Returns the list itself, not a copy: adding to it changes this record, and once Realm
     * manages the record such changes must happen inside a write transaction.
     */
    public RealmList<CaptureCardObject> getCaptureData() {
        return captureData;
    }

    /**
     * Replaces the whole list reference. On an unmanaged object, passing null makes later
     * getCaptureData calls return null instead of the empty list from the constructor.
     */
    public void setCaptureData(RealmList<CaptureCardObject> captureData) {
        this.captureData = captureData;
    }

    public String getEffortData() {
        return effortData;
    }

    public void setEffortData(String effortData) {
        this.effortData = effortData;
    }

    public RealmString getPartnerProductiveUnit() {
        return partnerProductiveUnit;
    }

    public void setPartnerProductiveUnit(RealmString partnerProductiveUnit) {
        this.partnerProductiveUnit = partnerProductiveUnit;
    }

    /**
     * Returns the live list, so edits made through it change this record directly.
     */
    public RealmList<RealmString> getTackleList() {
        return tackleList;
    }

    public void setTackleList(RealmList<RealmString> tackleList) {
        this.tackleList = tackleList;
    }

    public String getDownloadDate() {
        return downloadDate;
    }

    public void setDownloadDate(String downloadDate) {
        this.downloadDate = downloadDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RegisterDataFont getRegisterDataFont() {
        return registerDataFont;
    }

    public void setRegisterDataFont(RegisterDataFont registerDataFont) {
        this.registerDataFont = registerDataFont;
    }

    /**
     * Holds the value read from the "indTipo" key.
     */
    public int getFishingAreaRegisterType() {
        return fishingAreaRegisterType;
    }

    public void setFishingAreaRegisterType(int fishingAreaRegisterType) {
        this.fishingAreaRegisterType = fishingAreaRegisterType;
    }

    /**
     * Returns the value read from "txtLocalPesca".
     */
    public String getFishingAreaText() {
        return fishingAreaText;
    }

    public void setFishingAreaText(String fishingAreaText) {
        this.fishingAreaText = fishingAreaText;
    }

    /**
     * Returns the value read from the JSON key "fishingAreaText", which is not the field named
     * fishingAreaText.
     */
    public String getFishingTextArea() {
        return fishingTextArea;
    }

    public void setFishingTextArea(String fishingTextArea) {
        this.fishingTextArea = fishingTextArea;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public int getIndDadosCaptura() {
        return indDadosCaptura;
    }

    public void setIndDadosCaptura(int indDadosCaptura) {
        this.indDadosCaptura = indDadosCaptura;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getIs_synced() {
        return is_synced;
    }

    public void setIs_synced(int is_synced) {
        this.is_synced = is_synced;
    }

    public int getMailType() {
        return mailType;
    }

    public void setMailType(int mailType) {
        this.mailType = mailType;
    }

    /**
     * Returns the value read from "geoLocalizacaoInclusao".
     */
    public String getInitialLocalization() {
        return initialLocalization;
    }

    public void setInitialLocalization(String initialLocalization) {
        this.initialLocalization = initialLocalization;
    }

    /**
     * Returns the value read from "geoLocalizacaoEdicao".
     */
    public String getEditionLocalization() {
        return editionLocalization;
    }

    public void setEditionLocalization(String editionLocalization) {
        this.editionLocalization = editionLocalization;
    }

    public int getIndDadosEsforco() {
        return indDadosEsforco;
    }

    public void setIndDadosEsforco(int indDadosEsforco) {
        this.indDadosEsforco = indDadosEsforco;
    }

    /**
     * Returns an empty string on a new object until a caller or payload sets it.
     */
    public String getTempIdentifier() {
        return tempIdentifier;
    }

    public void setTempIdentifier(String tempIdentifier) {
        this.tempIdentifier = tempIdentifier;
    }

    public String getIce() {
        return ice;
    }

    public void setIce(String ice) {
        this.ice = ice;
    }

    public String getOil() {
        return oil;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public String getDepartureHour() {
        return departureHour;
    }

    public void setDepartureHour(String departureHour) {
        this.departureHour = departureHour;
    }

    public String getArrivelHour() {
        return arrivelHour;
    }

    public void setArrivelHour(String arrivelHour) {
        this.arrivelHour = arrivelHour;
    }

    public RealmList<RealmString> getProductionDestinyList() {
        return productionDestinyList;
    }

    /**
     * Replaces the list reference, so a list passed in is used as it stands rather than merged
     * with entries already here.
     */
    public void setProductionDestinyList(RealmList<RealmString> productionDestinyList) {
        this.productionDestinyList = productionDestinyList;
    }

    public int getIsGroupedTrip() {
        return isGroupedTrip;
    }

    public void setIsGroupedTrip(int isGroupedTrip) {
        this.isGroupedTrip = isGroupedTrip;
    }

    /**
     * Returns the live list, which the constructor makes non-null on a new object. As with
     * captureData, changes to a Realm-managed record need a write transaction.
     */
    public RealmList<EffortObject> getEffortObjects() {
        return effortObjects;
    }

    /**
     * Replaces the list reference, so the list passed in takes the place of the current one.
     */
    public void setEffortObjects(RealmList<EffortObject> effortObjects) {
        this.effortObjects = effortObjects;
    }
}
