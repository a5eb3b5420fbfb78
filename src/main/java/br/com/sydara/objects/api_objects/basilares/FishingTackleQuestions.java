/*
 * Describes one question tied to a piece of fishing tackle, read from JSON and persisted by Realm.
 * Each record links a Question, a FishingTackleLevelOne and a FishingTackleCod. It also carries
 * lists of RegisterType and IndFishingType values, a display name, two integers from "ind_ordem"
 * and "ind_ordem_auxiliar", an enabled flag and an initial text value. Nothing in the class sorts,
 * filters or validates; it only carries these values for the code that reads them.
 */
package br.com.sydara.objects.api_objects.basilares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FishingTackleQuestions extends RealmObject {
    @PrimaryKey
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("txt_nome_exibicao")
    private String name;
    /**
     * Read from "ind_ordem"; a missing key leaves 0, the same as an explicit zero.
     */
    @Expose
    @SerializedName("ind_ordem")
    private int order;
    @Expose
    @SerializedName("cod_aparelho_pesca_nivel1")
    private FishingTackleLevelOne fishingTackleLevelOne;
    @Expose
    @SerializedName("cod_questao")
    private Question question;
    /**
     * Both lists come from JSON arrays and stay null when their keys are absent, so callers should
     * check them before iterating.
     */
    @Expose
    @SerializedName("inds_tipo_registro")
    private RealmList<RegisterType> registerType;
    @Expose
    @SerializedName("cod_aparelho_pesca")
    private FishingTackleCod fishingTackleCod;
    /**
     * A second integer from "ind_ordem_auxiliar", kept apart from order; its getter and setter
     * keep the underscore name.
     */
    @Expose
    @SerializedName("ind_ordem_auxiliar")
    private int ind_ordem_auxiliar;
    @Expose
    @SerializedName("inds_tipo_pesca")
    private RealmList<IndFishingType> fishingType;
    /**
     * A Boolean wrapper that is null when "is_habilitado" is missing, so unboxing getEnabled()
     * directly can throw.
     */
    @Expose
    @SerializedName("is_habilitado")
    private Boolean enabled;
    /**
     * Text from "txt_valor_inicializacao", stored as given with no parsing.
     */
    @Expose
    @SerializedName("txt_valor_inicializacao")
    private String txtValorInicializacao;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<IndFishingType> getFishingType() {
        return fishingType;
    }

    public void setFishingType(RealmList<IndFishingType> fishingType) {
        this.fishingType = fishingType;
    }

    public FishingTackleLevelOne getFishingTackleLevelOne() {
        return fishingTackleLevelOne;
    }

    public void setFishingTackleLevelOne(FishingTackleLevelOne fishingTackleLevelOne) {
        this.fishingTackleLevelOne = fishingTackleLevelOne;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public RealmList<RegisterType> getRegisterType() {
        return registerType;
    }

    public void setRegisterType(RealmList<RegisterType> registerType) {
        this.registerType = registerType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public FishingTackleCod getFishingTackleCod() {
        return fishingTackleCod;
    }

    public void setFishingTackleCod(FishingTackleCod fishingTackleCod) {
        this.fishingTackleCod = fishingTackleCod;
    }

    public int getInd_ordem_auxiliar() {
        return ind_ordem_auxiliar;
    }

    public void setInd_ordem_auxiliar(int ind_ordem_auxiliar) {
        this.ind_ordem_auxiliar = ind_ordem_auxiliar;
    }

    public String getTxtValorInicializacao() {
        return txtValorInicializacao;
    }

    public void setTxtValorInicializacao(String txtValorInicializacao) {
        this.txtValorInicializacao = txtValorInicializacao;
    }

    /**
     * Realm and Gson need this no-argument constructor to create instances.
     */
    public FishingTackleQuestions() {
    }
}
