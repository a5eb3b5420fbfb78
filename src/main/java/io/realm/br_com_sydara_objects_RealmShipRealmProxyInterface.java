/*
 * Declares the Realm accessor pairs for a ship record, each realmGet$/realmSet$ pair mapping one
 * stored field. Besides the same two picture lists as the fisherman contract, it mixes int codes,
 * double measurements, and String text and dates. Every numeric field is a primitive, so none can
 * be null. No accessor checks units or ranges, so whatever value is set is what is read back.
 */
package io.realm;

import br.com.sydara.objects.api_objects.RealmInteger;
import br.com.sydara.objects.api_objects.RealmString;

public interface br_com_sydara_objects_RealmShipRealmProxyInterface {
    public RealmList<RealmString> realmGet$pictures_path();
    public void realmSet$pictures_path(RealmList<RealmString> value);

    public RealmList<RealmInteger> realmGet$pictures_sync_path();
    public void realmSet$pictures_sync_path(RealmList<RealmInteger> value);

    public int realmGet$userId();
    public void realmSet$userId(int value);

    public int realmGet$codLocalidade();
    public void realmSet$codLocalidade(int value);

    /**
     * indTipoPesca is a primitive int here, while the tackle contract declares a field of the same
     * name as Integer. Code copying from the tackle field into this one must handle null before
     * unboxing.
     */
    public int realmGet$indTipoPesca();
    public void realmSet$indTipoPesca(int value);

    public String realmGet$timeOfInactivity();
    public void realmSet$timeOfInactivity(String value);

    public String realmGet$storage();
    public void realmSet$storage(String value);

    public String realmGet$gear();
    public void realmSet$gear(String value);

    public String realmGet$material();
    public void realmSet$material(String value);

    public String realmGet$indsAmbientePesca();
    public void realmSet$indsAmbientePesca(String value);

    public String realmGet$txtMarcaMotor();
    public void realmSet$txtMarcaMotor(String value);

    /**
     * numAb, numPotenciaMotor, numCapacidadeArmazenagem, numComprimento, numTamanhoBoca and
     * numTamanhoPontal are doubles and can carry fractions. Counts such as numCilindros,
     * numLotacao and numRpm are ints, so casting a double into them truncates it: 3.7 becomes 3.
     */
    public double realmGet$numAb();
    public void realmSet$numAb(double value);

    public int realmGet$numCilindros();
    public void realmSet$numCilindros(int value);

    public double realmGet$numPotenciaMotor();
    public void realmSet$numPotenciaMotor(double value);

    public int realmGet$numLotacao();
    public void realmSet$numLotacao(int value);

    public double realmGet$numCapacidadeArmazenagem();
    public void realmSet$numCapacidadeArmazenagem(double value);

    public String realmGet$propulsao();
    public void realmSet$propulsao(String value);

    public int realmGet$numRpm();
    public void realmSet$numRpm(int value);

    public String realmGet$txtModalidadePermissionamento();
    public void realmSet$txtModalidadePermissionamento(String value);

    public String realmGet$txtIdentificadorMobile();
    public void realmSet$txtIdentificadorMobile(String value);

    public int realmGet$codCapitania();
    public void realmSet$codCapitania(int value);

    public int realmGet$codPais();
    public void realmSet$codPais(int value);

    /**
     * numAnoConstrucao is an int year, while datInformacao and datInformacaoLocalidade are
     * Strings. Only the year is numeric, and the dates are not parsed here.
     */
    public int realmGet$numAnoConstrucao();
    public void realmSet$numAnoConstrucao(int value);

    public double realmGet$numComprimento();
    public void realmSet$numComprimento(double value);

    public double realmGet$numTamanhoBoca();
    public void realmSet$numTamanhoBoca(double value);

    public double realmGet$numTamanhoPontal();
    public void realmSet$numTamanhoPontal(double value);

    public int realmGet$codTipologiaEmbarcacao();
    public void realmSet$codTipologiaEmbarcacao(int value);

    public int realmGet$codPosicaoCabine();
    public void realmSet$codPosicaoCabine(int value);

    public int realmGet$codPessoaRespEntrevista();
    public void realmSet$codPessoaRespEntrevista(int value);

    public String realmGet$txtOrigemInformacao();
    public void realmSet$txtOrigemInformacao(String value);

    public String realmGet$datInformacao();
    public void realmSet$datInformacao(String value);

    public String realmGet$datInformacaoLocalidade();
    public void realmSet$datInformacaoLocalidade(String value);

    public String realmGet$txtInscricaoCapitaniaPortos();
    public void realmSet$txtInscricaoCapitaniaPortos(String value);

    public String realmGet$txtNomeExibicao();
    public void realmSet$txtNomeExibicao(String value);

    public String realmGet$txtNumeroRegistroGeralPesca();
    public void realmSet$txtNumeroRegistroGeralPesca(String value);

    public String realmGet$txtObservacao();
    public void realmSet$txtObservacao(String value);

    public String realmGet$bonds();
    public void realmSet$bonds(String value);

    public String realmGet$localeDate();
    public void realmSet$localeDate(String value);

    public String realmGet$localeFieldOrder();
    public void realmSet$localeFieldOrder(String value);
}
