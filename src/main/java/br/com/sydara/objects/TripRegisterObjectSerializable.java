/*
 * Holds one fishing trip record as plain mutable fields, each with a getter and a setter, and no
 * logic beyond storing and returning values. The constructor starts the four lists empty, while
 * the nested area and data-source objects start null until set. Callers fill the record through
 * setters and read it back through getters. The list accessors hand out and take in the very list
 * instances held here, so a change made through one reference is seen through the other.
 */
package br.com.sydara.objects;

import java.util.ArrayList;

public class TripRegisterObjectSerializable {

    /**
     * id is a primitive int, so a record that was never assigned one reports 0.
     */
    private int id;
    private String location;
    private String productiveUnit;
    private String name;
    private String role;
    /**
     * Dates are kept as strings with no parsing or format check, so whatever text a caller sets is
     * returned unchanged.
     */
    private String departureDate;
    private String departurePort;
    private String arrivelPort;
    private String arrivelDate;
    private String fishingType;
    /**
     * Numeric fields are primitive ints, so an unset count reads as 0 rather than null and cannot
     * tell "not entered" from zero.
     */
    private int fishingDays;
    private int groupedTrips;
    private int crewNumber;
    /**
     * crew and crewNumber are independent fields; setting one does not update the other.
     */
    private String crew;
    private String observations;
    /**
     * Unlike the lists, this nested object and registerDataFont start null and stay so until set.
     */
    private RegisterFishingArea fishingArea;
    /**
     * The setters for these four bounds accept any int, so nothing keeps a minimum below its
     * maximum; for example, a minimum depth of 50 and a maximum depth of 10 are both stored as
     * given.
     */
    private int minimalCoastDistance;
    private int maximumCoastDistance;
    private int minimumDepth;
    private int maximumDepth;
    /**
     * Stored as a raw int, with no allowed range enforced here.
     */
    private int insertionType;
    /**
     * These four lists are never null after construction unless a setter is passed null.
     */
    private ArrayList<CaptureCardObject> captureData;
    private ArrayList<String> effortData;
    private ArrayList<String> partnerProductiveUnit;
    private ArrayList<String> tackleList;
    private String downloadDate;
    private String type;
    private RegisterDataFont registerDataFont;
    private int fishingAreaRegisterType;
    /**
     * fishingAreaText and fishingTextArea are two separate fields with their own accessors;
     * writing one leaves the other untouched.
     */
    private String fishingAreaText;
    private String fishingTextArea;
    private int userId;
    private String registerDate;
    private int indDadosCaptura;

    /**
     * Starting the lists empty lets callers add items through the getters straight away, without a
     * null check.
     */
    public TripRegisterObjectSerializable() {
        this.captureData = new ArrayList<>();
        this.effortData = new ArrayList<>();
        this.partnerProductiveUnit = new ArrayList<>();
        this.tackleList = new ArrayList<>();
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

    public int getMinimalCoastDistance() {
        return minimalCoastDistance;
    }

    public void setMinimalCoastDistance(int minimalCoastDistance) {
        this.minimalCoastDistance = minimalCoastDistance;
    }

    public int getMaximumCoastDistance() {
        return maximumCoastDistance;
    }

    public void setMaximumCoastDistance(int maximumCoastDistance) {
        this.maximumCoastDistance = maximumCoastDistance;
    }

    public int getMinimumDepth() {
        return minimumDepth;
    }

    public void setMinimumDepth(int minimumDepth) {
        this.minimumDepth = minimumDepth;
    }

    public int getMaximumDepth() {
        return maximumDepth;
    }

    public void setMaximumDepth(int maximumDepth) {
        this.maximumDepth = maximumDepth;
    }

    public int getInsertionType() {
        return insertionType;
    }

    public void setInsertionType(int insertionType) {
        this.insertionType = insertionType;
    }

    /**
     * Returns the held list itself, so adding to the result changes this record's capture data.
     */
    public ArrayList<CaptureCardObject> getCaptureData() {
        return captureData;
    }

    /**
     * Stores the given list by reference, replacing the empty one from the constructor; a null
     * argument makes later getCaptureData calls return null.
     */
    public void setCaptureData(ArrayList<CaptureCardObject> captureData) {
        this.captureData = captureData;
    }

    public ArrayList<String> getEffortData() {
        return effortData;
    }

    public void setEffortData(ArrayList<String> effortData) {
        this.effortData = effortData;
    }

    public ArrayList<String> getPartnerProductiveUnit() {
        return partnerProductiveUnit;
    }

    public void setPartnerProductiveUnit(ArrayList<String> partnerProductiveUnit) {
        this.partnerProductiveUnit = partnerProductiveUnit;
    }

    public ArrayList<String> getTackleList() {
        return tackleList;
    }

    /**
     * Same reference handling as setCaptureData: the record keeps the caller's list, so later
     * edits by the caller show up here.
     */
    public void setTackleList(ArrayList<String> tackleList) {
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

    public int getFishingAreaRegisterType() {
        return fishingAreaRegisterType;
    }

    public void setFishingAreaRegisterType(int fishingAreaRegisterType) {
        this.fishingAreaRegisterType = fishingAreaRegisterType;
    }

    public String getFishingAreaText() {
        return fishingAreaText;
    }

    public void setFishingAreaText(String fishingAreaText) {
        this.fishingAreaText = fishingAreaText;
    }

    /**
     * Returns fishingTextArea, not fishingAreaText; the two getters differ only in word order.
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
}
