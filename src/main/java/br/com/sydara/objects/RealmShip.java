/*
 * Holds one fishing vessel record as a Realm-persisted object that Gson also maps to and from
 * JSON, so each field is both a stored column and a JSON key. The fields are grouped into document
 * identity, questionnaire answers, physical and engine description, and a final block of user,
 * picture and locale data. All state sits in plain fields behind paired getters and setters that
 * do no validation or conversion. Dates, multi-valued choices and inactivity periods are raw
 * strings whose format is set by whatever code fills them, and the two picture lists are created
 * in the constructor but can be swapped out whole by their setters.
 */
package br.com.sydara.objects;

import br.com.sydara.objects.api_objects.RealmInteger;
import br.com.sydara.objects.api_objects.RealmString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RealmShip extends RealmObject {

    //Document
    @Expose
    @SerializedName("txtIdentificadorMobile")
    private String txtIdentificadorMobile; //mobile identifier

    @Expose
    @SerializedName("txtNomeExibicao") //ship name
    private String txtNomeExibicao;


    //Questionnaire
    @Expose
    @SerializedName("datInformacao") //information date
    private String datInformacao;

    /**
     * Free text with no check against allowed values.
     */
    @Expose
    @SerializedName("txtOrigemInformacao")
    private String txtOrigemInformacao;

    /**
     * Primitive int: when the JSON omits this key Gson leaves the default 0, so 0 cannot be told
     * apart from a missing interviewee code. The same holds for every int and double field below.
     */
    @Expose
    @SerializedName("codPessoaRespEntrevista") //Fishermen code - interviewed
    private int codPessoaRespEntrevista;

    @Expose
    @SerializedName("txtInscricaoCapitaniaPortos")
    private String txtInscricaoCapitaniaPortos;

    @Expose
    @SerializedName("txtNumeroRegistroGeralPesca") //general fishing registry number
    private String txtNumeroRegistroGeralPesca;

    @Expose
    @SerializedName("txtObservacao") //User observations
    private String txtObservacao;

    /**
     * The setter for this field takes a parameter named txtPermissionamento, but it writes here.
     */
    @Expose
    @SerializedName("txtModalidadePermissionamento") //permission mode
    private String txtModalidadePermissionamento;



    //Ship Description

    @Expose
    @SerializedName("codPais") //country code
    private int codPais;

    @Expose
    @SerializedName("codCapitania") //capitania code
    private int codCapitania;

    @Expose
    @SerializedName("codTipologiaEmbarcacao") //ship typology code
    private int codTipologiaEmbarcacao;

    @Expose
    @SerializedName("codLocalidade") //locality code
    private int codLocalidade;

    /**
     * Kept apart from datInformacao so the locality can carry its own date; both are Strings
     * stored exactly as received, with no date parsing.
     */
    @Expose
    @SerializedName("datInformacaoLocalidade") //locality information date
    private String datInformacaoLocalidade;

    /**
     * A single String column, so any set of environments must be packed into it by the caller and
     * unpacked the same way on read.
     */
    @Expose
    @SerializedName("indsAmbientePesca") //fishing environment indexes
    private String indsAmbientePesca;

    /**
     * Year as a plain int; an absent key leaves 0 here rather than null.
     */
    @Expose
    @SerializedName("numAnoConstrucao") //year build
    private int numAnoConstrucao;

    /**
     * Beam, depth and length are doubles with no unit fixed by this class; each stays 0.0 when its
     * key is absent.
     */
    @Expose
    @SerializedName("numTamanhoBoca") //beam (boca) size
    private double numTamanhoBoca;

    @Expose
    @SerializedName("numTamanhoPontal") //depth (pontal) size
    private double numTamanhoPontal;

    @Expose
    @SerializedName("numComprimento") //length
    private double numComprimento;

   /**
    * Engine fields (power, cylinders, brand, rpm) are independent. Nothing here requires the brand
    * to be set when power is non-zero.
    */
   @Expose
    @SerializedName("numPotenciaMotor") //engine power
    private double numPotenciaMotor;

    @Expose
    @SerializedName("numCilindros") //engine cylinders
    private int numCilindros;

    @Expose
    @SerializedName("txtMarcaMotor") //engine brand
    private String txtMarcaMotor;

    @Expose
    @SerializedName("numRpm") //engine rotations per minute
    private int numRpm;

    @Expose
    @SerializedName("numAb")
    private double numAb;

    /**
     * Crew capacity as int; a negative value would be stored as given, since the setter checks no
     * range.
     */
    @Expose
    @SerializedName("numLotacao") //crew capacity in ship
    private int numLotacao;

    @Expose
    @SerializedName("numCapacidadeArmazenagem") //storage capacity at ship
    private double numCapacidadeArmazenagem;

    @Expose
    @SerializedName("codPosicaoCabine") //cabin position code
    private int codPosicaoCabine;

    /**
     * These four keys are short English words, unlike the Portuguese-prefixed keys above, so the
     * JSON must use exactly these spellings.
     */
    @Expose
    @SerializedName("propulsao") //ship boat propulsion
    private String propulsao;

    @Expose
    @SerializedName("material") //ship material
    private String material;

    @Expose
    @SerializedName("storage") //ship conservation material
    private String storage;

    @Expose
    @SerializedName("gear") //components onboard gear (like moto, radio, etc..)
    private String gear;

    /**
     * The Java name bonds differs from its JSON key vinculos; search by the key when tracing the
     * payload.
     */
    @Expose
    @SerializedName("vinculos") //ship bonds (vinculos)
    private String bonds;

    /**
     * The Java name timeOfInactivity maps to JSON key inatividades; all the periods are held in
     * one String.
     */
    @Expose
    @SerializedName("inatividades") //ship periods without sailing
    private String timeOfInactivity;

    @Expose
    @SerializedName("indTipoPesca") //fishing type index
    private int indTipoPesca;


    /**
     * The JSON key is all lowercase userid, while the accessors are getUserId and setUserId.
     */
    @Expose
    @SerializedName("userid")
    private int userId;

    /**
     * Created empty in the constructor; elements are RealmString wrappers, not plain Strings.
     */
    @Expose
    @SerializedName("pictures_path")
    private RealmList<RealmString> pictures_path; //image paths

    /**
     * Although the Java name says path, the JSON key is pictures_sync_controller and elements are
     * RealmInteger wrappers. Nothing in this class keeps its length equal to pictures_path, so any
     * pairing by index between the two lists must be kept by the code that adds or removes
     * entries.
     */
    @Expose
    @SerializedName("pictures_sync_controller")
    private RealmList<RealmInteger> pictures_sync_path; //sync state of the images


    /**
     * Stored as a String like the other dates; this class never reads it to format anything.
     */
    @Expose
    @SerializedName("locale_date")
    private String localeDate;

    /**
     * Only stored and returned here; nothing in this class applies this order to other fields.
     */
    @Expose
    @SerializedName("locale_field_order") //field order for the locale
    private String localeFieldOrder;


    /**
     * Starts both picture lists empty, so a new unmanaged instance can be added to at once without
     * a null check. Realm also relies on this public no-argument constructor to create instances.
     */
    public RealmShip() {
        pictures_path = new RealmList<>();
        pictures_sync_path = new RealmList<>();
    }

    public String getTxtIdentificadorMobile() {
        return this.txtIdentificadorMobile;
    }

    public void setTxtIdentificadorMobile(String txtIdentificadorMobile) {
        this.txtIdentificadorMobile = txtIdentificadorMobile;
    }

    public String getTxtNomeExibicao() {
        return this.txtNomeExibicao;
    }

    public void setTxtNomeExibicao(String txtNomeExibicao) {
        this.txtNomeExibicao = txtNomeExibicao;
    }

    public String getDatInformacao() {
        return this.datInformacao;
    }

    public void setDatInformacao(String datInformacao) {
        this.datInformacao = datInformacao;
    }

    public String getTxtOrigemInformacao() {
        return this.txtOrigemInformacao;
    }

    public void setTxtOrigemInformacao(String txtOrigemInformacao) {
        this.txtOrigemInformacao = txtOrigemInformacao;
    }

    public int getCodPessoaRespEntrevista() {
        return this.codPessoaRespEntrevista;
    }

    public void setCodPessoaRespEntrevista(int codPessoaRespEntrevista) {
        this.codPessoaRespEntrevista = codPessoaRespEntrevista;
    }

    public String getTxtInscricaoCapitaniaPortos() {
        return this.txtInscricaoCapitaniaPortos;
    }

    public void setTxtInscricaoCapitaniaPortos(String txtInscricaoCapitaniaPortos) {
        this.txtInscricaoCapitaniaPortos = txtInscricaoCapitaniaPortos;
    }

    public String getTxtNumeroRegistroGeralPesca() {
        return this.txtNumeroRegistroGeralPesca;
    }

    public void setTxtNumeroRegistroGeralPesca(String txtNumeroRegistroGeralPesca) {
        this.txtNumeroRegistroGeralPesca = txtNumeroRegistroGeralPesca;
    }

    public String getTxtObservacao() {
        return this.txtObservacao;
    }

    public void setTxtObservacao(String txtObservacao) {
        this.txtObservacao = txtObservacao;
    }

    public String getTxtModalidadePermissionamento() {
        return this.txtModalidadePermissionamento;
    }

    public void setTxtModalidadePermissionamento(String txtPermissionamento) {
        this.txtModalidadePermissionamento = txtPermissionamento;
    }

    public int getCodPais() {
        return this.codPais;
    }

    public void setCodPais(int codPais) {
        this.codPais = codPais;
    }

    public int getCodCapitania() {
        return this.codCapitania;
    }

    public void setCodCapitania(int codCapitania) {
        this.codCapitania = codCapitania;
    }

    public int getCodTipologiaEmbarcacao() {
        return this.codTipologiaEmbarcacao;
    }

    public void setCodTipologiaEmbarcacao(int codTipologiaEmbarcacao) {
        this.codTipologiaEmbarcacao = codTipologiaEmbarcacao;
    }

    public int getCodLocalidade() {
        return this.codLocalidade;
    }

    public void setCodLocalidade(int codLocalidade) {
        this.codLocalidade = codLocalidade;
    }

    public String getDatInformacaoLocalidade() {
        return this.datInformacaoLocalidade;
    }

    public void setDatInformacaoLocalidade(String datInformacaoLocalidade) {
        this.datInformacaoLocalidade = datInformacaoLocalidade;
    }

    public String getIndsAmbientePesca() {
        return this.indsAmbientePesca;
    }

    public void setIndsAmbientePesca(String indsAmbientePesca) {
        this.indsAmbientePesca = indsAmbientePesca;
    }

    public int getNumAnoConstrucao() {
        return this.numAnoConstrucao;
    }

    public void setNumAnoConstrucao(int numAnoConstrucao) {
        this.numAnoConstrucao = numAnoConstrucao;
    }

    public double getNumTamanhoBoca() {
        return this.numTamanhoBoca;
    }

    public void setNumTamanhoBoca(double numTamanhoBoca) {
        this.numTamanhoBoca = numTamanhoBoca;
    }
    public double getNumTamanhoPontal() {
        return this.numTamanhoPontal;
    }

    public void setNumTamanhoPontal(double numTamanhoPontal) {
        this.numTamanhoPontal = numTamanhoPontal;
    }

    public double getNumComprimento() {
        return this.numComprimento;
    }

    public void setNumComprimento(double numComprimento) {
        this.numComprimento = numComprimento;
    }

    public double getNumPotenciaMotor() {
        return this.numPotenciaMotor;
    }

    public void setNumPotenciaMotor(double numPotenciaMotor) {
        this.numPotenciaMotor = numPotenciaMotor;
    }

    public int getNumCilindros() {
        return this.numCilindros;
    }

    public void setNumCilindros(int numCilindros) {
        this.numCilindros = numCilindros;
    }

    public String getTxtMarcaMotor() {
        return this.txtMarcaMotor;
    }

    public void setTxtMarcaMotor(String txtMarcaMotor) {
        this.txtMarcaMotor = txtMarcaMotor;
    }

    public int getNumRpm() {
        return this.numRpm;
    }

    public void setNumRpm(int numRpm) {
        this.numRpm = numRpm;
    }

    public double getNumAb() {
        return this.numAb;
    }

    public void setNumAb(double numAb) {
        this.numAb = numAb;
    }

    public int getNumLotacao() {
        return this.numLotacao;
    }

    public void setNumLotacao(int numLotacao) {
        this.numLotacao = numLotacao;
    }

    public double getNumCapacidadeArmazenagem() {
        return this.numCapacidadeArmazenagem;
    }

    public void setNumCapacidadeArmazenagem(double numCapacidadeArmazenagem) {
        this.numCapacidadeArmazenagem = numCapacidadeArmazenagem;
    }

    public int getCodPosicaoCabine() {
        return this.codPosicaoCabine;
    }

    public void setCodPosicaoCabine(int codPosicaoCabine) {
        this.codPosicaoCabine = codPosicaoCabine;
    }

    public String getPropulsao() {
        return this.propulsao;
    }

    public void setPropulsao(String propulsao) {
        this.propulsao = propulsao;
    }

    public String getMaterial() {
        return this.material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getStorage() {
        return storage;
    }

    /**
     * The parameter named conservacao is stored in storage, which is serialized under the key
     * storage.
     */
    public void setStorage(String conservacao) {
        this.storage = conservacao;
    }

    public String getGear() {
        return gear;
    }

    /**
     * The parameter named equipamentos is stored in gear.
     */
    public void setGear(String equipamentos) {
        this.gear = equipamentos;
    }

    public String getBonds() {
        return bonds;
    }

    public void setBonds(String vinculos) {
        this.bonds = vinculos;
    }



    public String getTimeOfInactivity() {
        return timeOfInactivity;
    }

    public void setTimeOfInactivity(String inatividades) {
        this.timeOfInactivity = inatividades;
    }


    public int getIndTipoPesca() {
        return indTipoPesca;
    }

    public void setIndTipoPesca(int indTipoPesca) {
        this.indTipoPesca = indTipoPesca;
    }

    public int getUserId(){
        return userId;
    }

    public void setUserId(int userId){
        this.userId = userId;
    }


    public RealmList<RealmString> getPictures_path() {
        return pictures_path;
    }

    /**
     * On an unmanaged instance this swaps the list reference rather than copying into the existing
     * list. Passing null makes getPictures_path return null from then on.
     */
    public void setPictures_path(RealmList<RealmString> pictures_path){
        this.pictures_path = pictures_path;
    }

    public RealmList<RealmInteger> getPictures_sync_path() {
        return pictures_sync_path;
    }

    /**
     * Same replace-by-reference rule as setPictures_path. Replacing only one of the two picture
     * lists can leave them of different lengths.
     */
    public void setPictures_sync_path(RealmList<RealmInteger> pictures_sync_path){
        this.pictures_sync_path = pictures_sync_path;
    }

    public String getLocaleDate() {
        return localeDate;
    }

    /**
     * Takes any String as given; nothing checks it against localeFieldOrder.
     */
    public void setLocaleDate(String localeDate){
        this.localeDate = localeDate;
    }

    public String getLocaleFieldOrder() {
        return localeFieldOrder;
    }

    /**
     * Stored as given and returned unchanged by getLocaleFieldOrder; no other member of this class
     * reads it.
     */
    public void setLocaleFieldOrder(String localeFieldOrder){
        this.localeFieldOrder = localeFieldOrder;
    }

}
