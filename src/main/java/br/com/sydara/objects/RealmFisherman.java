/*
 * Realm-persisted record for a fisherman-type unit, mapped field by field to JSON keys through
 * Gson annotations; ProductiveUnitObject holds one in its fisherman slot. Most answers are stored
 * as plain strings or ints exactly as the caller supplies them, and multi-valued items such as
 * problems, yearnings, bonds, downloadLocales, timeOfInactivity and noFishingPeriod are each kept
 * in one String, so any splitting or encoding happens outside this class. Photos are tracked in
 * two RealmLists, one of path wrappers and one of integer wrappers, both created empty by the
 * constructor. No setter validates its input.
 */
package br.com.sydara.objects;

import br.com.sydara.objects.api_objects.RealmInteger;
import br.com.sydara.objects.api_objects.RealmString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Classes base para implementação de equipamentos do tipo Pescador.
 */
public class RealmFisherman extends RealmObject {
    @SerializedName("txtIdentificadorMobile") @Expose
    private String token;

    @SerializedName("txtNomeExibicao") @Expose
    private String name;

    @SerializedName("txtOrigemInformacao") @Expose
    private String origin;

    /**
     * The int fields here (userId, fishingType, fishermanType, productionActivity, startingYears,
     * physicalPerson) cannot hold null, so an answer that was never set and an answer stored as 0
     * read back the same.
     */
    @SerializedName("codPessoaRespEntrevista") @Expose
    private int userId;

    /**
     * Stored as a bare int code; this class accepts any value and checks no range.
     */
    @SerializedName("indTipoPesca") @Expose
    private int fishingType;

    @SerializedName("indTipoPescador") @Expose
    private int fishermanType;

    @SerializedName("indAtividadeProducao") @Expose
    private int productionActivity;

    @SerializedName("numAnoInicioAtividade") @Expose
    private int startingYears;

    /**
     * The JSON key is plural but the value is a single String, so combining several choices into
     * it, and splitting them back out, is up to the caller.
     */
    @SerializedName("indsFormaComercializacao") @Expose
    private String commercialType;

    @SerializedName("locaisDescarga") @Expose
    private String downloadLocales;

    @SerializedName("motivosSemPesca") @Expose
    private String motivesForNotFishing;

    @SerializedName("pontosEscoamento") @Expose
    private String flowPoints;

    @SerializedName("problemas") @Expose
    private String problems;

    @SerializedName("anseios") @Expose
    private String yearnings;

    @SerializedName("vinculos") @Expose
    private String bonds;

    @SerializedName("inatividades") @Expose
    private String timeOfInactivity;

    /**
     * Photo paths are wrapped in RealmString so each one can be stored as an element of a
     * RealmList.
     */
    @SerializedName("pictures_path") @Expose
    private RealmList<RealmString> pictures_path;

    /**
     * The Java name says sync_path but the JSON key is pictures_sync_controller. This list sits
     * beside pictures_path and nothing here keeps the two the same length, so code that pairs them
     * by index has to add and remove entries in both.
     */
    @SerializedName("pictures_sync_controller") @Expose
    private RealmList<RealmInteger> pictures_sync_path;

    /**
     * Personal document numbers, birthdate and documents are unchecked Strings; formatting and
     * validation belong to the caller.
     */
    @SerializedName("cpf") @Expose
    private String cpf;

    @SerializedName("rg") @Expose
    private String rg;

    @SerializedName("birthdate") @Expose
    private String birthdate;

    @SerializedName("documents") @Expose
    private String documents;

    @SerializedName("txtDescricaoOutrosProblemas") @Expose
    private String otherProblemsDescription;

    @SerializedName("txtDescricaoOutrosAnseios") @Expose
    private String otherYearningsDescription;

    @SerializedName("txtObservacao") @Expose
    private String observation;

    @SerializedName("codLocalidade") @Expose
    private String locationId;

    @SerializedName("periodo_sem_pesca") @Expose
    private String noFishingPeriod;

    @SerializedName("txtApelido") @Expose
    private String alias;

    @SerializedName("physical_person") @Expose
    private int physicalPerson;

    @SerializedName("locale_field_order") @Expose
    private String localeFieldOrder;

    /**
     * Kept as a String like the other dates in this class and never parsed here.
     */
    @SerializedName("datInformacao") @Expose
    private String localeDate;


    /**
     * Both picture lists start empty rather than null, so adding a first photo needs no null
     * check. Gson also calls this constructor, so JSON that lacks those keys leaves the empty
     * lists in place.
     */
    public RealmFisherman() {
        setPictures_path(new RealmList<RealmString>());
        setPictures_sync_path(new RealmList<RealmInteger>());
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getFishingType() {
        return fishingType;
    }

    public void setFishingType(int fishingType) {
        this.fishingType = fishingType;
    }

    public int getFishermanType() {
        return fishermanType;
    }

    public void setFishermanType(int fishermanType) {
        this.fishermanType = fishermanType;
    }

    public int getStartingYears() {
        return startingYears;
    }

    public String getCommercialType() {
        return commercialType;
    }

    public void setCommercialType(String commercialType) {
        this.commercialType = commercialType;
    }

    public int getProductionActivity() {
        return productionActivity;
    }

    public void setProductionActivity(int productionActivity) {
        this.productionActivity = productionActivity;
    }

    public String getOtherProblemsDescription(String otherProblemsDescription) {
        return this.otherProblemsDescription;
    }

    public void setOtherProblemsDescription(String otherProblemsDescription) {
        this.otherProblemsDescription = otherProblemsDescription;
    }

    public String getOtherYearningsDescription() {
        return otherYearningsDescription;
    }

    public void setOtherYearningsDescription(String otherYearningsDescription) {
        this.otherYearningsDescription = otherYearningsDescription;
    }

    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getTimeOfInactivity() {
        return timeOfInactivity;
    }

    public void setTimeOfInactivity(String timeOfInactivity) {
        this.timeOfInactivity = timeOfInactivity;
    }

    public String getDownloadLocales() {
        return downloadLocales;
    }

    public void setDownloadLocales(String downloadLocales) {
        this.downloadLocales = downloadLocales;
    }

    public String getMotivesForNotFishing() {
        return motivesForNotFishing;
    }

    public void setMotivesForNotFishing(String motivesForNotFishing) {
        this.motivesForNotFishing = motivesForNotFishing;
    }

    public String getFlowPoints() {
        return flowPoints;
    }

    public void setFlowPoints(String flowPoints) {
        this.flowPoints = flowPoints;
    }

    public String getProblems() {
        return problems;
    }

    public void setProblems(String problems) {
        this.problems = problems;
    }

    public String getYearnings() {
        return yearnings;
    }

    public void setYearnings(String yearnings) {
        this.yearnings = yearnings;
    }

    public String getBonds() {
        return bonds;
    }

    public void setBonds(String bonds) {
        this.bonds = bonds;
    }

    /**
     * Returns the stored list itself, so adding to it changes this record; on a managed object
     * that change must happen inside a Realm write transaction.
     */
    public RealmList<RealmString> getPictures_path() {
        return pictures_path;
    }

    public void setPictures_path(RealmList<RealmString> pictures_path) {
        this.pictures_path = pictures_path;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getDocuments() {
        return documents;
    }

    public void setDocuments(String documents) {
        this.documents = documents;
    }

    public void setStartingYears(int startingYears) {
        this.startingYears = startingYears;
    }

    public String getOtherProblemsDescription() {
        return otherProblemsDescription;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getNoFishingPeriod() {
        return noFishingPeriod;
    }

    public void setNoFishingPeriod(String noFishingPeriod) {
        this.noFishingPeriod = noFishingPeriod;
    }

    /**
     * Same rule as getPictures_path: the returned list is the record's own, and changes on a
     * managed object need a write transaction.
     */
    public RealmList<RealmInteger> getPictures_sync_path() {
        return pictures_sync_path;
    }

    public void setPictures_sync_path(RealmList<RealmInteger> pictures_sync_path) {
        this.pictures_sync_path = pictures_sync_path;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getPhysicalPerson() {
        return physicalPerson;
    }

    public void setPhysicalPerson(int physicalPerson) {
        this.physicalPerson = physicalPerson;
    }

    public String getLocaleDate() {
        return localeDate;
    }

    public void setLocaleDate(String localeDate) {
        this.localeDate = localeDate;
    }

    public String getLocaleFieldOrder() {
        return localeFieldOrder;
    }

    public void setLocaleFieldOrder(String localeFieldOrder) {
        this.localeFieldOrder = localeFieldOrder;
    }
}
