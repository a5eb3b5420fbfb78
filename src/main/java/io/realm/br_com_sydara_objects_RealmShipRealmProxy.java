/*
 * Maps the RealmShip model onto a row of a Realm table. A managed proxy subclass reads and writes
 * each property straight from its row, using column indices held in RealmShipColumnInfo, while
 * static helpers build, copy, insert and detach ship objects. The schema description and the
 * column-index lookup must agree on the same 39 property names, because every accessor, builder
 * call and native write addresses columns only by the indices resolved from those names. Ships
 * enter the Realm from a JSON object, from a JSON stream, by copying an object through
 * OsObjectBuilder, or by direct native row writes. Each of these routes hands the two link lists
 * to the RealmString and RealmInteger proxies for their items. A proxy must get its realm, row and
 * column info from the thread-local object context before its constructor body runs.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.sydara.objects.RealmShip;
import br.com.sydara.objects.api_objects.RealmInteger;
import br.com.sydara.objects.api_objects.RealmString;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends RealmShip so a managed object can be used wherever the model type is expected, and
 * implements the realmGet$/realmSet$ accessors that every static helper here calls through the
 * proxy interface. The package-private constructor depends on proxyState already being filled,
 * which is why newProxyInstance prepares the thread-local context before it calls new.
 */
public class br_com_sydara_objects_RealmShipRealmProxy extends RealmShip
    implements RealmObjectProxy, br_com_sydara_objects_RealmShipRealmProxyInterface {

    /**
     * Holds the native column index of each RealmShip property, looked up by name in the live
     * schema rather than fixed in code. Every accessor, the builder in copy and the native setters
     * in insert and insertOrUpdate take their column positions only from an instance of this
     * class.
     */
    static final class RealmShipColumnInfo extends ColumnInfo {
        /**
         * Each ...Index field holds the column index of the property with the same name, as
         * returned by addColumnDetails. Nothing else in this class assigns them except the
         * field-by-field copy.
         */
        long userIdIndex;
        long txtIdentificadorMobileIndex;
        long txtNomeExibicaoIndex;
        long datInformacaoIndex;
        long txtOrigemInformacaoIndex;
        long codPessoaRespEntrevistaIndex;
        long txtInscricaoCapitaniaPortosIndex;
        long txtNumeroRegistroGeralPescaIndex;
        long txtObservacaoIndex;
        long txtModalidadePermissionamentoIndex;
        long indTipoPescaIndex;
        long codPaisIndex;
        long codCapitaniaIndex;
        long codTipologiaEmbarcacaoIndex;
        long codLocalidadeIndex;
        long datInformacaoLocalidadeIndex;
        long indsAmbientePescaIndex;
        long numAnoConstrucaoIndex;
        long numTamanhoBocaIndex;
        long numTamanhoPontalIndex;
        long numComprimentoIndex;
        long numPotenciaMotorIndex;
        long numCilindrosIndex;
        long txtMarcaMotorIndex;
        long numRpmIndex;
        long numAbIndex;
        long numLotacaoIndex;
        long numCapacidadeArmazenagemIndex;
        long codPosicaoCabineIndex;
        long propulsaoIndex;
        long materialIndex;
        long storageIndex;
        long gearIndex;
        long bondsIndex;
        long timeOfInactivityIndex;
        long pictures_pathIndex;
        long pictures_sync_pathIndex;
        long localeDateIndex;
        long localeFieldOrderIndex;
        /**
         * Highest column index reported by the object schema. copy passes it to the
         * OsObjectBuilder constructor together with the table, so it has to cover every index the
         * builder is given.
         */
        long maxColumnIndexValue;

        /**
         * Resolves every index from the schema entry named RealmShip. That lookup name must stay
         * the same as the one given to the schema builder and returned by getSimpleClassName, or
         * the lookup reads another class or none at all.
         */
        RealmShipColumnInfo(OsSchemaInfo schemaInfo) {
            // 39 is the number of addColumnDetails calls below and the property count given to the
            // schema builder. Adding a property means raising both counts and adding a line in
            // each place.
            super(39);
            // The object schema comes from the schema info of the open Realm, so the indices
            // reflect the table as it exists on disk, not the order of the Java fields.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmShip");
            // addColumnDetails takes the Java field name, then the stored property name, then the
            // schema, and returns the index that the accessors use. The two names are identical
            // for every property in this class.
            this.userIdIndex = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.txtIdentificadorMobileIndex = addColumnDetails("txtIdentificadorMobile", "txtIdentificadorMobile", objectSchemaInfo);
            this.txtNomeExibicaoIndex = addColumnDetails("txtNomeExibicao", "txtNomeExibicao", objectSchemaInfo);
            this.datInformacaoIndex = addColumnDetails("datInformacao", "datInformacao", objectSchemaInfo);
            this.txtOrigemInformacaoIndex = addColumnDetails("txtOrigemInformacao", "txtOrigemInformacao", objectSchemaInfo);
            this.codPessoaRespEntrevistaIndex = addColumnDetails("codPessoaRespEntrevista", "codPessoaRespEntrevista", objectSchemaInfo);
            this.txtInscricaoCapitaniaPortosIndex = addColumnDetails("txtInscricaoCapitaniaPortos", "txtInscricaoCapitaniaPortos", objectSchemaInfo);
            this.txtNumeroRegistroGeralPescaIndex = addColumnDetails("txtNumeroRegistroGeralPesca", "txtNumeroRegistroGeralPesca", objectSchemaInfo);
            this.txtObservacaoIndex = addColumnDetails("txtObservacao", "txtObservacao", objectSchemaInfo);
            this.txtModalidadePermissionamentoIndex = addColumnDetails("txtModalidadePermissionamento", "txtModalidadePermissionamento", objectSchemaInfo);
            this.indTipoPescaIndex = addColumnDetails("indTipoPesca", "indTipoPesca", objectSchemaInfo);
            this.codPaisIndex = addColumnDetails("codPais", "codPais", objectSchemaInfo);
            this.codCapitaniaIndex = addColumnDetails("codCapitania", "codCapitania", objectSchemaInfo);
            this.codTipologiaEmbarcacaoIndex = addColumnDetails("codTipologiaEmbarcacao", "codTipologiaEmbarcacao", objectSchemaInfo);
            this.codLocalidadeIndex = addColumnDetails("codLocalidade", "codLocalidade", objectSchemaInfo);
            this.datInformacaoLocalidadeIndex = addColumnDetails("datInformacaoLocalidade", "datInformacaoLocalidade", objectSchemaInfo);
            this.indsAmbientePescaIndex = addColumnDetails("indsAmbientePesca", "indsAmbientePesca", objectSchemaInfo);
            this.numAnoConstrucaoIndex = addColumnDetails("numAnoConstrucao", "numAnoConstrucao", objectSchemaInfo);
            this.numTamanhoBocaIndex = addColumnDetails("numTamanhoBoca", "numTamanhoBoca", objectSchemaInfo);
            this.numTamanhoPontalIndex = addColumnDetails("numTamanhoPontal", "numTamanhoPontal", objectSchemaInfo);
            this.numComprimentoIndex = addColumnDetails("numComprimento", "numComprimento", objectSchemaInfo);
            this.numPotenciaMotorIndex = addColumnDetails("numPotenciaMotor", "numPotenciaMotor", objectSchemaInfo);
            this.numCilindrosIndex = addColumnDetails("numCilindros", "numCilindros", objectSchemaInfo);
            this.txtMarcaMotorIndex = addColumnDetails("txtMarcaMotor", "txtMarcaMotor", objectSchemaInfo);
            this.numRpmIndex = addColumnDetails("numRpm", "numRpm", objectSchemaInfo);
            this.numAbIndex = addColumnDetails("numAb", "numAb", objectSchemaInfo);
            this.numLotacaoIndex = addColumnDetails("numLotacao", "numLotacao", objectSchemaInfo);
            this.numCapacidadeArmazenagemIndex = addColumnDetails("numCapacidadeArmazenagem", "numCapacidadeArmazenagem", objectSchemaInfo);
            this.codPosicaoCabineIndex = addColumnDetails("codPosicaoCabine", "codPosicaoCabine", objectSchemaInfo);
            this.propulsaoIndex = addColumnDetails("propulsao", "propulsao", objectSchemaInfo);
            this.materialIndex = addColumnDetails("material", "material", objectSchemaInfo);
            this.storageIndex = addColumnDetails("storage", "storage", objectSchemaInfo);
            this.gearIndex = addColumnDetails("gear", "gear", objectSchemaInfo);
            this.bondsIndex = addColumnDetails("bonds", "bonds", objectSchemaInfo);
            this.timeOfInactivityIndex = addColumnDetails("timeOfInactivity", "timeOfInactivity", objectSchemaInfo);
            this.pictures_pathIndex = addColumnDetails("pictures_path", "pictures_path", objectSchemaInfo);
            this.pictures_sync_pathIndex = addColumnDetails("pictures_sync_path", "pictures_sync_path", objectSchemaInfo);
            this.localeDateIndex = addColumnDetails("localeDate", "localeDate", objectSchemaInfo);
            this.localeFieldOrderIndex = addColumnDetails("localeFieldOrder", "localeFieldOrder", objectSchemaInfo);
            // Read from the same schema entry right after the columns are registered, so copy can
            // size its OsObjectBuilder from it.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean). The base class receives the mutability flag, and
         * copy(src, this) then fills every index, so the new instance starts out equal to src.
         */
        RealmShipColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh RealmShipColumnInfo that repeats this one's indices. The mutable flag is
         * passed through unchanged to the base ColumnInfo.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmShipColumnInfo(this, mutable);
        }

        /**
         * Copies all index fields plus maxColumnIndexValue. A new index field must be added here
         * as well, or instances made through copy(boolean) will hold 0 for it, since the copy
         * constructor sets nothing else.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is the column info of a
            // different model.
            final RealmShipColumnInfo src = (RealmShipColumnInfo) rawSrc;
            final RealmShipColumnInfo dst = (RealmShipColumnInfo) rawDst;
            dst.userIdIndex = src.userIdIndex;
            dst.txtIdentificadorMobileIndex = src.txtIdentificadorMobileIndex;
            dst.txtNomeExibicaoIndex = src.txtNomeExibicaoIndex;
            dst.datInformacaoIndex = src.datInformacaoIndex;
            dst.txtOrigemInformacaoIndex = src.txtOrigemInformacaoIndex;
            dst.codPessoaRespEntrevistaIndex = src.codPessoaRespEntrevistaIndex;
            dst.txtInscricaoCapitaniaPortosIndex = src.txtInscricaoCapitaniaPortosIndex;
            dst.txtNumeroRegistroGeralPescaIndex = src.txtNumeroRegistroGeralPescaIndex;
            dst.txtObservacaoIndex = src.txtObservacaoIndex;
            dst.txtModalidadePermissionamentoIndex = src.txtModalidadePermissionamentoIndex;
            dst.indTipoPescaIndex = src.indTipoPescaIndex;
            dst.codPaisIndex = src.codPaisIndex;
            dst.codCapitaniaIndex = src.codCapitaniaIndex;
            dst.codTipologiaEmbarcacaoIndex = src.codTipologiaEmbarcacaoIndex;
            dst.codLocalidadeIndex = src.codLocalidadeIndex;
            dst.datInformacaoLocalidadeIndex = src.datInformacaoLocalidadeIndex;
            dst.indsAmbientePescaIndex = src.indsAmbientePescaIndex;
            dst.numAnoConstrucaoIndex = src.numAnoConstrucaoIndex;
            dst.numTamanhoBocaIndex = src.numTamanhoBocaIndex;
            dst.numTamanhoPontalIndex = src.numTamanhoPontalIndex;
            dst.numComprimentoIndex = src.numComprimentoIndex;
            dst.numPotenciaMotorIndex = src.numPotenciaMotorIndex;
            dst.numCilindrosIndex = src.numCilindrosIndex;
            dst.txtMarcaMotorIndex = src.txtMarcaMotorIndex;
            dst.numRpmIndex = src.numRpmIndex;
            dst.numAbIndex = src.numAbIndex;
            dst.numLotacaoIndex = src.numLotacaoIndex;
            dst.numCapacidadeArmazenagemIndex = src.numCapacidadeArmazenagemIndex;
            dst.codPosicaoCabineIndex = src.codPosicaoCabineIndex;
            dst.propulsaoIndex = src.propulsaoIndex;
            dst.materialIndex = src.materialIndex;
            dst.storageIndex = src.storageIndex;
            dst.gearIndex = src.gearIndex;
            dst.bondsIndex = src.bondsIndex;
            dst.timeOfInactivityIndex = src.timeOfInactivityIndex;
            dst.pictures_pathIndex = src.pictures_pathIndex;
            dst.pictures_sync_pathIndex = src.pictures_sync_pathIndex;
            dst.localeDateIndex = src.localeDateIndex;
            dst.localeFieldOrderIndex = src.localeFieldOrderIndex;
            // Copied with the indices so a copied column info can still size the builder in copy.
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class is loaded and handed out by getExpectedObjectSchemaInfo, so every
     * caller gets the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for this proxy, taken from the object context in realm$injectObjectContext.
     * Every getter and setter reads its column position through this field.
     */
    private RealmShipColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs, which uses null as its sign that injection has
     * not happened yet. Every accessor dereferences it without a null check.
     */
    private ProxyState<RealmShip> proxyState;
    /**
     * Lazily built managed view of the pictures_path link list. It is assigned only in
     * realmGet$pictures_path, so repeated getter calls return the same RealmList instance.
     */
    private RealmList<RealmString> pictures_pathRealmList;
    /**
     * Same lazy cache for the pictures_sync_path list of RealmInteger links, assigned only in its
     * getter.
     */
    private RealmList<RealmInteger> pictures_sync_pathRealmList;

    /**
     * By the time this body runs, realm$injectObjectContext must already have set proxyState from
     * BaseRealm.objectContext; otherwise the call throws NullPointerException. Marking
     * construction as finished moves every setter from its under-construction branch to the
     * checked managed write.
     */
    br_com_sydara_objects_RealmShipRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, the default-value policy and the excluded field names from
     * the thread-local context into a new ProxyState. The early return makes a repeat call a
     * no-op, so the values from the first call are kept.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // BaseRealm.objectContext is per thread. The values read here are whatever was set on this
        // thread just before the proxy was constructed; newProxyInstance is one such setter.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries RealmShip's column info. newProxyInstance supplies
        // exactly that through getColumnInfo(RealmShip.class).
        this.columnInfo = (RealmShipColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmShip>(this);
        // Realm and row are set before anything reads them; every getter reaches both through
        // proxyState.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Kept so that setters called while the object is under construction know whether to store
        // or drop the value. newProxyInstance passes false here.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The list setters skip the names in this list during construction.
        // createOrUpdateUsingJsonObject fills it with the list keys found in the JSON.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the 64-bit column and narrows it with an int cast, so a stored value outside int range
     * wraps; for example 4294967297 comes back as 1. checkIfValid runs first so that a closed or
     * wrong-thread Realm fails before the row is touched.
     */
    @Override
    public int realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.userIdIndex);
    }

    /**
     * Setter pattern shared by every scalar field. During construction the value is either dropped
     * or stored as a default; after construction the Realm is checked and the value goes through
     * the row. The int argument widens to long without loss.
     */
    @Override
    public void realmSet$userId(int value) {
        // True until the constructor calls setConstructionFinished, so this branch handles any
        // assignment made while the object is still being built.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // With defaults refused, as newProxyInstance requests, a construction-time
                // assignment leaves the row untouched. The JSON object path asks for defaults, so
                // its construction-time values are stored.
                return;
            }

            // Writes through the Table with the row index rather than through the Row, and skips
            // the validity check. The trailing true marks the value as a default.
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.userIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Normal managed write. It needs an open write transaction on this Realm, as every Realm
        // write does.
        proxyState.getRow$realm().setLong(columnInfo.userIdIndex, value);
    }

    /**
     * Returns null when the column holds null, which the schema allows because this string
     * property is not marked required.
     */
    @Override
    public String realmGet$txtIdentificadorMobile() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.txtIdentificadorMobileIndex);
    }

    /**
     * For strings, null goes to setNull instead of setString. The construction branch and the
     * managed branch make the same split, so null can be assigned at any stage.
     */
    @Override
    public void realmSet$txtIdentificadorMobile(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            // Null during construction is stored as a null default rather than skipped.
            if (value == null) {
                row.getTable().setNull(columnInfo.txtIdentificadorMobileIndex, row.getIndex(), true);
                return;
            }
            // Non-null construction-time value, stored with the default flag set.
            row.getTable().setString(columnInfo.txtIdentificadorMobileIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction, null clears the column through the Row.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.txtIdentificadorMobileIndex);
            return;
        }
        // Plain string write; the value is stored exactly as given, with no trimming or
        // conversion.
        proxyState.getRow$realm().setString(columnInfo.txtIdentificadorMobileIndex, value);
    }

    /**
     * Reads txtNomeExibicao by its own index. The value may be null, because JSON null for this
     * key is passed on to the setter as null rather than rejected.
     */
    @Override
    public String realmGet$txtNomeExibicao() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.txtNomeExibicaoIndex);
    }

    /**
     * Same null split as the other string setters. When construction-time defaults are refused,
     * the argument is discarded even if it is non-null.
     */
    @Override
    public void realmSet$txtNomeExibicao(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.txtNomeExibicaoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.txtNomeExibicaoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.txtNomeExibicaoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.txtNomeExibicaoIndex, value);
    }

    /**
     * Stored and returned as plain text. No date parsing happens in this accessor, so whatever
     * string the caller supplied comes back unchanged.
     */
    @Override
    public String realmGet$datInformacao() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.datInformacaoIndex);
    }

    /**
     * Accepts any string, including one that is not a valid date, because the column type is
     * STRING.
     */
    @Override
    public void realmSet$datInformacao(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.datInformacaoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.datInformacaoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.datInformacaoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.datInformacaoIndex, value);
    }

    /**
     * Nullable string read through txtOrigemInformacaoIndex. insert leaves the column untouched
     * when this is null, while insertOrUpdate writes null explicitly.
     */
    @Override
    public String realmGet$txtOrigemInformacao() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.txtOrigemInformacaoIndex);
    }

    /**
     * The construction branch writes through the table with the default flag; the managed branch
     * writes through the row after checkIfValid.
     */
    @Override
    public void realmSet$txtOrigemInformacao(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.txtOrigemInformacaoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.txtOrigemInformacaoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.txtOrigemInformacaoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.txtOrigemInformacaoIndex, value);
    }

    /**
     * Required integer column narrowed to int. Both JSON readers refuse a null for this key with
     * IllegalArgumentException before the setter is ever called.
     */
    @Override
    public int realmGet$codPessoaRespEntrevista() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.codPessoaRespEntrevistaIndex);
    }

    /**
     * No null case exists because the parameter is a primitive int; the schema marks the column
     * required to match.
     */
    @Override
    public void realmSet$codPessoaRespEntrevista(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.codPessoaRespEntrevistaIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.codPessoaRespEntrevistaIndex, value);
    }

    /**
     * Nullable string. toString prints the literal text null for it when the column is empty.
     */
    @Override
    public String realmGet$txtInscricaoCapitaniaPortos() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.txtInscricaoCapitaniaPortosIndex);
    }

    /**
     * Same shape as the other string setters; checkIfValid runs only on the managed branch.
     */
    @Override
    public void realmSet$txtInscricaoCapitaniaPortos(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.txtInscricaoCapitaniaPortosIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.txtInscricaoCapitaniaPortosIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.txtInscricaoCapitaniaPortosIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.txtInscricaoCapitaniaPortosIndex, value);
    }

    /**
     * Nullable string read through its own index. copy passes the value to builder.addString, null
     * included.
     */
    @Override
    public String realmGet$txtNumeroRegistroGeralPesca() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.txtNumeroRegistroGeralPescaIndex);
    }

    /**
     * A null argument becomes setNull in both the construction branch and the managed branch.
     */
    @Override
    public void realmSet$txtNumeroRegistroGeralPesca(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.txtNumeroRegistroGeralPescaIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.txtNumeroRegistroGeralPescaIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.txtNumeroRegistroGeralPescaIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.txtNumeroRegistroGeralPescaIndex, value);
    }

    /**
     * Nullable free-text string column. The getter returns whatever was stored, with no length
     * limit enforced here.
     */
    @Override
    public String realmGet$txtObservacao() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.txtObservacaoIndex);
    }

    /**
     * Writes null or text; during construction with defaults accepted, the value is marked as
     * default.
     */
    @Override
    public void realmSet$txtObservacao(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.txtObservacaoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.txtObservacaoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.txtObservacaoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.txtObservacaoIndex, value);
    }

    /**
     * Nullable string read through txtModalidadePermissionamentoIndex. createDetachedCopy copies
     * it by value into the unmanaged object.
     */
    @Override
    public String realmGet$txtModalidadePermissionamento() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.txtModalidadePermissionamentoIndex);
    }

    /**
     * Same null split as the other string setters.
     */
    @Override
    public void realmSet$txtModalidadePermissionamento(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.txtModalidadePermissionamentoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.txtModalidadePermissionamentoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.txtModalidadePermissionamentoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.txtModalidadePermissionamentoIndex, value);
    }

    /**
     * Required integer narrowed to int with the same wrap-around as userId.
     */
    @Override
    public int realmGet$indTipoPesca() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.indTipoPescaIndex);
    }

    /**
     * In the JSON object path this value arrives from getInt, which truncates fractions, so 2.7 in
     * the JSON stores 2.
     */
    @Override
    public void realmSet$indTipoPesca(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.indTipoPescaIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.indTipoPescaIndex, value);
    }

    /**
     * Required integer narrowed to int; toString appends it as a decimal number.
     */
    @Override
    public int realmGet$codPais() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.codPaisIndex);
    }

    /**
     * Construction-time writes go through Table.setLong with the default flag; later writes go
     * through Row.setLong.
     */
    @Override
    public void realmSet$codPais(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.codPaisIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.codPaisIndex, value);
    }

    /**
     * Required integer read from its own column index, narrowed to int.
     */
    @Override
    public int realmGet$codCapitania() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.codCapitaniaIndex);
    }

    /**
     * A JSON null for codCapitania throws in both JSON readers, so this setter only receives
     * numbers from there.
     */
    @Override
    public void realmSet$codCapitania(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.codCapitaniaIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.codCapitaniaIndex, value);
    }

    /**
     * Required integer narrowed to int. The JSON stream path reads it with nextInt, which rejects
     * fractional numbers.
     */
    @Override
    public int realmGet$codTipologiaEmbarcacao() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.codTipologiaEmbarcacaoIndex);
    }

    /**
     * Primitive int parameter, so there is no null branch.
     */
    @Override
    public void realmSet$codTipologiaEmbarcacao(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.codTipologiaEmbarcacaoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.codTipologiaEmbarcacaoIndex, value);
    }

    /**
     * Required integer narrowed to int; both insert and insertOrUpdate write it unconditionally
     * with nativeSetLong.
     */
    @Override
    public int realmGet$codLocalidade() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.codLocalidadeIndex);
    }

    /**
     * Same scalar setter pattern as userId.
     */
    @Override
    public void realmSet$codLocalidade(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.codLocalidadeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.codLocalidadeIndex, value);
    }

    /**
     * Nullable string, handled independently of datInformacao; nothing here keeps the two in step.
     */
    @Override
    public String realmGet$datInformacaoLocalidade() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.datInformacaoLocalidadeIndex);
    }

    /**
     * Null goes through setNull in both branches.
     */
    @Override
    public void realmSet$datInformacaoLocalidade(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.datInformacaoLocalidadeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.datInformacaoLocalidadeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.datInformacaoLocalidadeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.datInformacaoLocalidadeIndex, value);
    }

    /**
     * Nullable string column. Whatever format it holds is not interpreted in this accessor.
     */
    @Override
    public String realmGet$indsAmbientePesca() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.indsAmbientePescaIndex);
    }

    /**
     * Stores any string or null, with no validation of its content.
     */
    @Override
    public void realmSet$indsAmbientePesca(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.indsAmbientePescaIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.indsAmbientePescaIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.indsAmbientePescaIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.indsAmbientePescaIndex, value);
    }

    /**
     * Required integer narrowed to int; 0 is a storable value and is not treated as missing
     * anywhere in this code.
     */
    @Override
    public int realmGet$numAnoConstrucao() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.numAnoConstrucaoIndex);
    }

    /**
     * Same scalar setter pattern. A negative year value would be stored as given, since nothing
     * here checks the range.
     */
    @Override
    public void realmSet$numAnoConstrucao(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.numAnoConstrucaoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.numAnoConstrucaoIndex, value);
    }

    /**
     * Required double column. The double cast is an identity conversion, so the stored value comes
     * back exactly.
     */
    @Override
    public double realmGet$numTamanhoBoca() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.numTamanhoBocaIndex);
    }

    /**
     * Double setter, so there is no null branch. The construction branch uses Table.setDouble with
     * the default flag.
     */
    @Override
    public void realmSet$numTamanhoBoca(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.numTamanhoBocaIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.numTamanhoBocaIndex, value);
    }

    /**
     * Required double read through numTamanhoPontalIndex.
     */
    @Override
    public double realmGet$numTamanhoPontal() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.numTamanhoPontalIndex);
    }

    /**
     * Same double setter pattern as numTamanhoBoca.
     */
    @Override
    public void realmSet$numTamanhoPontal(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.numTamanhoPontalIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.numTamanhoPontalIndex, value);
    }

    /**
     * Required double. In JSON object input it comes from getDouble, which also parses numeric
     * strings, so "12.5" and 12.5 store the same value.
     */
    @Override
    public double realmGet$numComprimento() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.numComprimentoIndex);
    }

    /**
     * Writes the double through the row once construction is finished.
     */
    @Override
    public void realmSet$numComprimento(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.numComprimentoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.numComprimentoIndex, value);
    }

    /**
     * Required double read through its own index; toString prints it using Java's default double
     * formatting.
     */
    @Override
    public double realmGet$numPotenciaMotor() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.numPotenciaMotorIndex);
    }

    /**
     * Same double setter pattern.
     */
    @Override
    public void realmSet$numPotenciaMotor(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.numPotenciaMotorIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.numPotenciaMotorIndex, value);
    }

    /**
     * Required integer narrowed to int.
     */
    @Override
    public int realmGet$numCilindros() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.numCilindrosIndex);
    }

    /**
     * Same scalar setter pattern; construction-time values count as defaults only when defaults
     * are accepted.
     */
    @Override
    public void realmSet$numCilindros(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.numCilindrosIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.numCilindrosIndex, value);
    }

    /**
     * Nullable string read through txtMarcaMotorIndex.
     */
    @Override
    public String realmGet$txtMarcaMotor() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.txtMarcaMotorIndex);
    }

    /**
     * Null goes to setNull and text to setString in both branches.
     */
    @Override
    public void realmSet$txtMarcaMotor(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.txtMarcaMotorIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.txtMarcaMotorIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.txtMarcaMotorIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.txtMarcaMotorIndex, value);
    }

    /**
     * Required integer narrowed to int.
     */
    @Override
    public int realmGet$numRpm() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.numRpmIndex);
    }

    /**
     * The JSON stream path reads this with nextInt, which throws NumberFormatException for a value
     * such as 1500.5.
     */
    @Override
    public void realmSet$numRpm(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.numRpmIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.numRpmIndex, value);
    }

    /**
     * Required double, returned exactly as stored.
     */
    @Override
    public double realmGet$numAb() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.numAbIndex);
    }

    /**
     * Same double setter pattern.
     */
    @Override
    public void realmSet$numAb(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.numAbIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.numAbIndex, value);
    }

    /**
     * Required integer narrowed to int.
     */
    @Override
    public int realmGet$numLotacao() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.numLotacaoIndex);
    }

    /**
     * Same scalar setter pattern as the other int fields.
     */
    @Override
    public void realmSet$numLotacao(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.numLotacaoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.numLotacaoIndex, value);
    }

    /**
     * Required double read through numCapacidadeArmazenagemIndex.
     */
    @Override
    public double realmGet$numCapacidadeArmazenagem() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.numCapacidadeArmazenagemIndex);
    }

    /**
     * Same double setter pattern; both insert paths write this value with nativeSetDouble.
     */
    @Override
    public void realmSet$numCapacidadeArmazenagem(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.numCapacidadeArmazenagemIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.numCapacidadeArmazenagemIndex, value);
    }

    /**
     * Required integer narrowed to int.
     */
    @Override
    public int realmGet$codPosicaoCabine() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.codPosicaoCabineIndex);
    }

    /**
     * Same scalar setter pattern.
     */
    @Override
    public void realmSet$codPosicaoCabine(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.codPosicaoCabineIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.codPosicaoCabineIndex, value);
    }

    /**
     * Nullable string column.
     */
    @Override
    public String realmGet$propulsao() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.propulsaoIndex);
    }

    /**
     * Same null split as the other string setters.
     */
    @Override
    public void realmSet$propulsao(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.propulsaoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.propulsaoIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.propulsaoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.propulsaoIndex, value);
    }

    /**
     * Nullable string column read by index.
     */
    @Override
    public String realmGet$material() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.materialIndex);
    }

    /**
     * Same null split as the other string setters.
     */
    @Override
    public void realmSet$material(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.materialIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.materialIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.materialIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.materialIndex, value);
    }

    /**
     * Nullable string column; this is stored text and is unrelated to the link-list columns.
     */
    @Override
    public String realmGet$storage() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.storageIndex);
    }

    /**
     * Same null split as the other string setters.
     */
    @Override
    public void realmSet$storage(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storageIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.storageIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storageIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.storageIndex, value);
    }

    /**
     * Nullable string column.
     */
    @Override
    public String realmGet$gear() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.gearIndex);
    }

    /**
     * Same null split as the other string setters.
     */
    @Override
    public void realmSet$gear(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gearIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.gearIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gearIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.gearIndex, value);
    }

    /**
     * Nullable string column.
     */
    @Override
    public String realmGet$bonds() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.bondsIndex);
    }

    /**
     * Same null split as the other string setters.
     */
    @Override
    public void realmSet$bonds(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bondsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.bondsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bondsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.bondsIndex, value);
    }

    /**
     * Stored as a string rather than a number, so no arithmetic or unit handling happens here.
     */
    @Override
    public String realmGet$timeOfInactivity() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.timeOfInactivityIndex);
    }

    /**
     * Accepts any text or null; the content is not parsed.
     */
    @Override
    public void realmSet$timeOfInactivity(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timeOfInactivityIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.timeOfInactivityIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timeOfInactivityIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.timeOfInactivityIndex, value);
    }

    /**
     * Wraps the row's link list in a managed RealmList on first use and caches it. The cache and
     * the list used by the setter are both built from getModelList on the same column.
     */
    @Override
    public RealmList<RealmString> realmGet$pictures_path() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (pictures_pathRealmList != null) {
            // Returns the cached list without reading the row again; the validity check above
            // still runs on every call.
            return pictures_pathRealmList;
        } else {
            // getModelList gives the native list bound to this row's pictures_path column.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pictures_pathIndex);
            // The RealmList is tied to this proxy's Realm, so reading it follows that Realm's
            // thread and validity rules.
            pictures_pathRealmList = new RealmList<RealmString>(RealmString.class, osList, proxyState.getRealm$realm());
            return pictures_pathRealmList;
        }
    }

    /**
     * Replaces the whole link list. During construction, an unmanaged list may first be rebuilt so
     * that all its items are managed; execution then falls through to the same write used after
     * construction. Each element must end up as a managed object of this Realm for
     * checkValidObject to accept it.
     */
    @Override
    public void realmSet$pictures_path(RealmList<RealmString> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (proxyState.getExcludeFields$realm().contains("pictures_path")) {
                // Fields in excludeFields are left for the caller to fill. The JSON object path
                // lists pictures_path here when its JSON has that key, and then fills the list
                // itself.
                return;
            }
            // An already managed list is used as it is; an unmanaged one is rebuilt item by item
            // below.
            if (value != null && !value.isManaged()) {
                // The cast limits this conversion to a Realm instance and throws
                // ClassCastException for any other BaseRealm type.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmString> original = value;
                value = new RealmList<RealmString>();
                for (RealmString item : original) {
                    // Null and already managed items are kept unchanged and only unmanaged ones
                    // are copied in, so [managedA, unmanagedB] becomes [managedA, copy of B].
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealm adds a new row for the item and returns its managed object,
                        // which replaces it in the rebuilt list.
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Reached both after construction and after the conversion above, because the construction
        // branch does not return once the list is rebuilt.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pictures_pathIndex);
        // For lists of equal lengths we're able to just update the list.
        if (value != null && value.size() == osList.size()) {
            // Equal-size case: each position is overwritten in place. With an existing list of 3
            // and a new list of 3, positions 0 to 2 are set and nothing is removed or appended.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Throws unless the element is a valid managed object of this Realm, which the
                // cast to RealmObjectProxy on the next line relies on.
                proxyState.checkValidObject(linkedObject);
                // setRow stores the linked row index at position i, replacing the previous link.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise we first clear out the existing list and then add in all the new values.
            osList.removeAll();
            // removeAll has already run, so a null argument leaves the column as an empty list.
            if (value == null) {
                return;
            }
            for (RealmModel linkedObject : (RealmList<RealmString>) value) {
                proxyState.checkValidObject(linkedObject);
                // Appends in source order; a new list of 2 against an existing list of 5 ends with
                // exactly those 2 entries.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same lazy, cached managed view as pictures_path, here for RealmInteger links.
     */
    @Override
    public RealmList<RealmInteger> realmGet$pictures_sync_path() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (pictures_sync_pathRealmList != null) {
            // Cached instance, returned after the validity check.
            return pictures_sync_pathRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pictures_sync_pathIndex);
            pictures_sync_pathRealmList = new RealmList<RealmInteger>(RealmInteger.class, osList, proxyState.getRealm$realm());
            return pictures_sync_pathRealmList;
        }
    }

    /**
     * Same reconciliation as realmSet$pictures_path, applied to the RealmInteger list column.
     */
    @Override
    public void realmSet$pictures_sync_path(RealmList<RealmInteger> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (proxyState.getExcludeFields$realm().contains("pictures_sync_path")) {
                // Skipped during construction when the JSON object path will fill
                // pictures_sync_path itself.
                return;
            }
            // An unmanaged list is rebuilt here so that every item is managed before the write
            // below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmInteger> original = value;
                value = new RealmList<RealmInteger>();
                for (RealmInteger item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // An unmanaged RealmInteger item becomes a new row through copyToRealm.
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // The native list for this row's pictures_sync_path column, compared by size with the new
        // value below.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pictures_sync_pathIndex);
        // For lists of equal lengths we're able to just update the list.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Position i now links to the row of the i-th new item.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Otherwise we first clear out the existing list and then add in all the new values.
            osList.removeAll();
            // Once the list has been cleared, null leaves it empty.
            if (value == null) {
                return;
            }
            for (RealmModel linkedObject : (RealmList<RealmInteger>) value) {
                proxyState.checkValidObject(linkedObject);
                // Each item is checked, then its row index is appended.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Nullable string column.
     */
    @Override
    public String realmGet$localeDate() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.localeDateIndex);
    }

    /**
     * Same null split as the other string setters.
     */
    @Override
    public void realmSet$localeDate(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.localeDateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.localeDateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.localeDateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.localeDateIndex, value);
    }

    /**
     * Nullable string column.
     */
    @Override
    public String realmGet$localeFieldOrder() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.localeFieldOrderIndex);
    }

    /**
     * Same null split as the other string setters.
     */
    @Override
    public void realmSet$localeFieldOrder(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used;
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.localeFieldOrderIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.localeFieldOrderIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.localeFieldOrderIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.localeFieldOrderIndex, value);
    }

    /**
     * Declares the 39 persisted properties in the same order as the column info. The last flag is
     * true for each int and double property and false for each string, which lines up with the
     * JSON readers rejecting null only for numeric keys. The two LIST properties link to other
     * classes by their schema names.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 39 is the persisted property count and 0 the computed one; the first must equal the
        // number of add calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmShip", 39, 0);
        // The first two flags are false for every plain property here.
        builder.addPersistedProperty("userId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("txtIdentificadorMobile", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("txtNomeExibicao", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("datInformacao", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("txtOrigemInformacao", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("codPessoaRespEntrevista", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("txtInscricaoCapitaniaPortos", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("txtNumeroRegistroGeralPesca", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("txtObservacao", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("txtModalidadePermissionamento", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("indTipoPesca", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("codPais", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("codCapitania", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("codTipologiaEmbarcacao", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("codLocalidade", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("datInformacaoLocalidade", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("indsAmbientePesca", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("numAnoConstrucao", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("numTamanhoBoca", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("numTamanhoPontal", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("numComprimento", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("numPotenciaMotor", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("numCilindros", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("txtMarcaMotor", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("numRpm", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("numAb", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("numLotacao", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("numCapacidadeArmazenagem", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("codPosicaoCabine", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("propulsao", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("material", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("storage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("gear", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bonds", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("timeOfInactivity", RealmFieldType.STRING, false, false, false);
        // Link lists take no nullability flag; the target name must equal the schema name of the
        // linked class.
        builder.addPersistedLinkProperty("pictures_path", RealmFieldType.LIST, "RealmString");
        // Second link list, pointing at the class whose schema name is RealmInteger.
        builder.addPersistedLinkProperty("pictures_sync_path", RealmFieldType.LIST, "RealmInteger");
        builder.addPersistedProperty("localeDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("localeFieldOrder", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class load; nothing rebuilds it on later calls.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column info from a concrete schema. This differs from the expected info, which only
     * describes what the schema should contain.
     */
    public static RealmShipColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmShipColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the name used in the schema builder and in the column info lookup.
     */
    public static String getSimpleClassName() {
        return "RealmShip";
    }

    /**
     * Same class name, exposed as a constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RealmShip";
    }

    /**
     * Creates a new managed RealmShip row and applies each key present in json. Keys absent from
     * the JSON keep the row's initial values; an explicit null clears a string field and throws
     * for a numeric one. The update flag is not used for the ship itself and only reaches the list
     * item helpers. Rows are created, so the call needs a write transaction.
     */
    public static RealmShip createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // A capacity of 2 fits both list fields, the only names that can be excluded.
        ArrayList<String> excludeFields = new ArrayList<String>(2);
        if (json.has("pictures_path")) {
            excludeFields.add("pictures_path");
        }
        if (json.has("pictures_sync_path")) {
            excludeFields.add("pictures_sync_path");
        }
        // true asks for construction-time defaults to be written, while the excluded names keep
        // those defaults out of the list columns that this method fills below.
        RealmShip obj = realm.createObjectInternal(RealmShip.class, true, excludeFields);

        // The setter calls below go through the proxy interface on the managed object, so each one
        // writes to the row immediately.
        final br_com_sydara_objects_RealmShipRealmProxyInterface objProxy = (br_com_sydara_objects_RealmShipRealmProxyInterface) obj;
        if (json.has("userId")) {
            // isNull is true both for JSON null and for a missing key, but has() above already
            // filtered out missing keys, so this branch sees only an explicit null.
            if (json.isNull("userId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
            } else {
                // getInt accepts numbers and numeric strings and truncates fractions, so 3.9
                // stores 3; any other value throws JSONException.
                objProxy.realmSet$userId((int) json.getInt("userId"));
            }
        }
        if (json.has("txtIdentificadorMobile")) {
            if (json.isNull("txtIdentificadorMobile")) {
                // Explicit JSON null clears this string column.
                objProxy.realmSet$txtIdentificadorMobile(null);
            } else {
                // The result of getString is stored as it is; the cast does not change it.
                objProxy.realmSet$txtIdentificadorMobile((String) json.getString("txtIdentificadorMobile"));
            }
        }
        if (json.has("txtNomeExibicao")) {
            if (json.isNull("txtNomeExibicao")) {
                objProxy.realmSet$txtNomeExibicao(null);
            } else {
                objProxy.realmSet$txtNomeExibicao((String) json.getString("txtNomeExibicao"));
            }
        }
        if (json.has("datInformacao")) {
            if (json.isNull("datInformacao")) {
                objProxy.realmSet$datInformacao(null);
            } else {
                objProxy.realmSet$datInformacao((String) json.getString("datInformacao"));
            }
        }
        if (json.has("txtOrigemInformacao")) {
            if (json.isNull("txtOrigemInformacao")) {
                objProxy.realmSet$txtOrigemInformacao(null);
            } else {
                objProxy.realmSet$txtOrigemInformacao((String) json.getString("txtOrigemInformacao"));
            }
        }
        if (json.has("codPessoaRespEntrevista")) {
            if (json.isNull("codPessoaRespEntrevista")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'codPessoaRespEntrevista' to null.");
            } else {
                objProxy.realmSet$codPessoaRespEntrevista((int) json.getInt("codPessoaRespEntrevista"));
            }
        }
        if (json.has("txtInscricaoCapitaniaPortos")) {
            if (json.isNull("txtInscricaoCapitaniaPortos")) {
                objProxy.realmSet$txtInscricaoCapitaniaPortos(null);
            } else {
                objProxy.realmSet$txtInscricaoCapitaniaPortos((String) json.getString("txtInscricaoCapitaniaPortos"));
            }
        }
        if (json.has("txtNumeroRegistroGeralPesca")) {
            if (json.isNull("txtNumeroRegistroGeralPesca")) {
                objProxy.realmSet$txtNumeroRegistroGeralPesca(null);
            } else {
                objProxy.realmSet$txtNumeroRegistroGeralPesca((String) json.getString("txtNumeroRegistroGeralPesca"));
            }
        }
        if (json.has("txtObservacao")) {
            if (json.isNull("txtObservacao")) {
                objProxy.realmSet$txtObservacao(null);
            } else {
                objProxy.realmSet$txtObservacao((String) json.getString("txtObservacao"));
            }
        }
        if (json.has("txtModalidadePermissionamento")) {
            if (json.isNull("txtModalidadePermissionamento")) {
                objProxy.realmSet$txtModalidadePermissionamento(null);
            } else {
                objProxy.realmSet$txtModalidadePermissionamento((String) json.getString("txtModalidadePermissionamento"));
            }
        }
        if (json.has("indTipoPesca")) {
            if (json.isNull("indTipoPesca")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'indTipoPesca' to null.");
            } else {
                objProxy.realmSet$indTipoPesca((int) json.getInt("indTipoPesca"));
            }
        }
        if (json.has("codPais")) {
            if (json.isNull("codPais")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'codPais' to null.");
            } else {
                objProxy.realmSet$codPais((int) json.getInt("codPais"));
            }
        }
        if (json.has("codCapitania")) {
            if (json.isNull("codCapitania")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'codCapitania' to null.");
            } else {
                objProxy.realmSet$codCapitania((int) json.getInt("codCapitania"));
            }
        }
        if (json.has("codTipologiaEmbarcacao")) {
            if (json.isNull("codTipologiaEmbarcacao")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'codTipologiaEmbarcacao' to null.");
            } else {
                objProxy.realmSet$codTipologiaEmbarcacao((int) json.getInt("codTipologiaEmbarcacao"));
            }
        }
        if (json.has("codLocalidade")) {
            if (json.isNull("codLocalidade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'codLocalidade' to null.");
            } else {
                objProxy.realmSet$codLocalidade((int) json.getInt("codLocalidade"));
            }
        }
        if (json.has("datInformacaoLocalidade")) {
            if (json.isNull("datInformacaoLocalidade")) {
                objProxy.realmSet$datInformacaoLocalidade(null);
            } else {
                objProxy.realmSet$datInformacaoLocalidade((String) json.getString("datInformacaoLocalidade"));
            }
        }
        if (json.has("indsAmbientePesca")) {
            if (json.isNull("indsAmbientePesca")) {
                objProxy.realmSet$indsAmbientePesca(null);
            } else {
                objProxy.realmSet$indsAmbientePesca((String) json.getString("indsAmbientePesca"));
            }
        }
        if (json.has("numAnoConstrucao")) {
            if (json.isNull("numAnoConstrucao")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numAnoConstrucao' to null.");
            } else {
                objProxy.realmSet$numAnoConstrucao((int) json.getInt("numAnoConstrucao"));
            }
        }
        // Double keys follow the same null rule as the int keys.
        if (json.has("numTamanhoBoca")) {
            if (json.isNull("numTamanhoBoca")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numTamanhoBoca' to null.");
            } else {
                // getDouble parses numeric strings as well as numbers, so "12.5" and 12.5 store
                // the same value.
                objProxy.realmSet$numTamanhoBoca((double) json.getDouble("numTamanhoBoca"));
            }
        }
        if (json.has("numTamanhoPontal")) {
            if (json.isNull("numTamanhoPontal")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numTamanhoPontal' to null.");
            } else {
                objProxy.realmSet$numTamanhoPontal((double) json.getDouble("numTamanhoPontal"));
            }
        }
        if (json.has("numComprimento")) {
            if (json.isNull("numComprimento")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numComprimento' to null.");
            } else {
                objProxy.realmSet$numComprimento((double) json.getDouble("numComprimento"));
            }
        }
        if (json.has("numPotenciaMotor")) {
            if (json.isNull("numPotenciaMotor")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numPotenciaMotor' to null.");
            } else {
                objProxy.realmSet$numPotenciaMotor((double) json.getDouble("numPotenciaMotor"));
            }
        }
        if (json.has("numCilindros")) {
            if (json.isNull("numCilindros")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numCilindros' to null.");
            } else {
                objProxy.realmSet$numCilindros((int) json.getInt("numCilindros"));
            }
        }
        if (json.has("txtMarcaMotor")) {
            if (json.isNull("txtMarcaMotor")) {
                objProxy.realmSet$txtMarcaMotor(null);
            } else {
                objProxy.realmSet$txtMarcaMotor((String) json.getString("txtMarcaMotor"));
            }
        }
        if (json.has("numRpm")) {
            if (json.isNull("numRpm")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numRpm' to null.");
            } else {
                objProxy.realmSet$numRpm((int) json.getInt("numRpm"));
            }
        }
        if (json.has("numAb")) {
            if (json.isNull("numAb")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numAb' to null.");
            } else {
                objProxy.realmSet$numAb((double) json.getDouble("numAb"));
            }
        }
        if (json.has("numLotacao")) {
            if (json.isNull("numLotacao")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numLotacao' to null.");
            } else {
                objProxy.realmSet$numLotacao((int) json.getInt("numLotacao"));
            }
        }
        if (json.has("numCapacidadeArmazenagem")) {
            if (json.isNull("numCapacidadeArmazenagem")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numCapacidadeArmazenagem' to null.");
            } else {
                objProxy.realmSet$numCapacidadeArmazenagem((double) json.getDouble("numCapacidadeArmazenagem"));
            }
        }
        if (json.has("codPosicaoCabine")) {
            if (json.isNull("codPosicaoCabine")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'codPosicaoCabine' to null.");
            } else {
                objProxy.realmSet$codPosicaoCabine((int) json.getInt("codPosicaoCabine"));
            }
        }
        if (json.has("propulsao")) {
            if (json.isNull("propulsao")) {
                objProxy.realmSet$propulsao(null);
            } else {
                objProxy.realmSet$propulsao((String) json.getString("propulsao"));
            }
        }
        if (json.has("material")) {
            if (json.isNull("material")) {
                objProxy.realmSet$material(null);
            } else {
                objProxy.realmSet$material((String) json.getString("material"));
            }
        }
        if (json.has("storage")) {
            if (json.isNull("storage")) {
                objProxy.realmSet$storage(null);
            } else {
                objProxy.realmSet$storage((String) json.getString("storage"));
            }
        }
        if (json.has("gear")) {
            if (json.isNull("gear")) {
                objProxy.realmSet$gear(null);
            } else {
                objProxy.realmSet$gear((String) json.getString("gear"));
            }
        }
        if (json.has("bonds")) {
            if (json.isNull("bonds")) {
                objProxy.realmSet$bonds(null);
            } else {
                objProxy.realmSet$bonds((String) json.getString("bonds"));
            }
        }
        if (json.has("timeOfInactivity")) {
            if (json.isNull("timeOfInactivity")) {
                objProxy.realmSet$timeOfInactivity(null);
            } else {
                objProxy.realmSet$timeOfInactivity((String) json.getString("timeOfInactivity"));
            }
        }
        if (json.has("pictures_path")) {
            if (json.isNull("pictures_path")) {
                // Setting null on the managed list clears it, so the field ends empty rather than
                // null.
                objProxy.realmSet$pictures_path(null);
            } else {
                // The list is emptied before adding, so it holds exactly the JSON array's items in
                // order and not a merge with earlier contents.
                objProxy.realmGet$pictures_path().clear();
                // getJSONArray throws JSONException if the value is not an array.
                JSONArray array = json.getJSONArray("pictures_path");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object, because getJSONObject throws for a
                    // bare string or number. The element goes to the RealmString proxy's JSON
                    // helper along with this call's update flag.
                    RealmString item = br_com_sydara_objects_api_objects_RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    // The getter returns the same cached RealmList each time, so items collect in
                    // a single list.
                    objProxy.realmGet$pictures_path().add(item);
                }
            }
        }
        if (json.has("pictures_sync_path")) {
            if (json.isNull("pictures_sync_path")) {
                // Same null handling for the RealmInteger list.
                objProxy.realmSet$pictures_sync_path(null);
            } else {
                // Cleared first, then refilled from the array in order.
                objProxy.realmGet$pictures_sync_path().clear();
                JSONArray array = json.getJSONArray("pictures_sync_path");
                for (int i = 0; i < array.length(); i++) {
                    // Elements go to the RealmInteger proxy's JSON helper, one JSON object each.
                    RealmInteger item = br_com_sydara_objects_api_objects_RealmIntegerRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$pictures_sync_path().add(item);
                }
            }
        }
        if (json.has("localeDate")) {
            if (json.isNull("localeDate")) {
                objProxy.realmSet$localeDate(null);
            } else {
                objProxy.realmSet$localeDate((String) json.getString("localeDate"));
            }
        }
        if (json.has("localeFieldOrder")) {
            if (json.isNull("localeFieldOrder")) {
                objProxy.realmSet$localeFieldOrder(null);
            } else {
                objProxy.realmSet$localeFieldOrder((String) json.getString("localeFieldOrder"));
            }
        }
        // Returns the managed proxy created at the start, with every present key applied.
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged RealmShip, then copies it into the Realm at the end.
     * The ship row itself is written only by the final copyToRealm. Keys are matched by exact,
     * case-sensitive name.
     */
    public static RealmShip createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain unmanaged instance, not a proxy, so no row exists until the copy at the end.
        RealmShip obj = new RealmShip();
        final br_com_sydara_objects_RealmShipRealmProxyInterface objProxy = (br_com_sydara_objects_RealmShipRealmProxyInterface) obj;
        // Consumes the opening brace; the loop then reads name/value pairs until the matching
        // close.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("userId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception is raised.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
                } else {
                    // nextInt throws NumberFormatException for a fractional number such as 3.9,
                    // unlike the JSONObject path, where getInt truncates.
                    objProxy.realmSet$userId((int) reader.nextInt());
                }
            } else if (name.equals("txtIdentificadorMobile")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // Explicit null for a string key is allowed and stored as null.
                    objProxy.realmSet$txtIdentificadorMobile(null);
                } else {
                    objProxy.realmSet$txtIdentificadorMobile((String) reader.nextString());
                }
            } else if (name.equals("txtNomeExibicao")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$txtNomeExibicao(null);
                } else {
                    objProxy.realmSet$txtNomeExibicao((String) reader.nextString());
                }
            } else if (name.equals("datInformacao")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$datInformacao(null);
                } else {
                    objProxy.realmSet$datInformacao((String) reader.nextString());
                }
            } else if (name.equals("txtOrigemInformacao")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$txtOrigemInformacao(null);
                } else {
                    objProxy.realmSet$txtOrigemInformacao((String) reader.nextString());
                }
            } else if (name.equals("codPessoaRespEntrevista")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'codPessoaRespEntrevista' to null.");
                } else {
                    objProxy.realmSet$codPessoaRespEntrevista((int) reader.nextInt());
                }
            } else if (name.equals("txtInscricaoCapitaniaPortos")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$txtInscricaoCapitaniaPortos(null);
                } else {
                    objProxy.realmSet$txtInscricaoCapitaniaPortos((String) reader.nextString());
                }
            } else if (name.equals("txtNumeroRegistroGeralPesca")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$txtNumeroRegistroGeralPesca(null);
                } else {
                    objProxy.realmSet$txtNumeroRegistroGeralPesca((String) reader.nextString());
                }
            } else if (name.equals("txtObservacao")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$txtObservacao(null);
                } else {
                    objProxy.realmSet$txtObservacao((String) reader.nextString());
                }
            } else if (name.equals("txtModalidadePermissionamento")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$txtModalidadePermissionamento(null);
                } else {
                    objProxy.realmSet$txtModalidadePermissionamento((String) reader.nextString());
                }
            } else if (name.equals("indTipoPesca")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'indTipoPesca' to null.");
                } else {
                    objProxy.realmSet$indTipoPesca((int) reader.nextInt());
                }
            } else if (name.equals("codPais")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'codPais' to null.");
                } else {
                    objProxy.realmSet$codPais((int) reader.nextInt());
                }
            } else if (name.equals("codCapitania")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'codCapitania' to null.");
                } else {
                    objProxy.realmSet$codCapitania((int) reader.nextInt());
                }
            } else if (name.equals("codTipologiaEmbarcacao")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'codTipologiaEmbarcacao' to null.");
                } else {
                    objProxy.realmSet$codTipologiaEmbarcacao((int) reader.nextInt());
                }
            } else if (name.equals("codLocalidade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'codLocalidade' to null.");
                } else {
                    objProxy.realmSet$codLocalidade((int) reader.nextInt());
                }
            } else if (name.equals("datInformacaoLocalidade")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$datInformacaoLocalidade(null);
                } else {
                    objProxy.realmSet$datInformacaoLocalidade((String) reader.nextString());
                }
            } else if (name.equals("indsAmbientePesca")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$indsAmbientePesca(null);
                } else {
                    objProxy.realmSet$indsAmbientePesca((String) reader.nextString());
                }
            } else if (name.equals("numAnoConstrucao")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'numAnoConstrucao' to null.");
                } else {
                    objProxy.realmSet$numAnoConstrucao((int) reader.nextInt());
                }
            } else if (name.equals("numTamanhoBoca")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'numTamanhoBoca' to null.");
                } else {
                    // nextDouble reads the number for the double field; a JSON null was already
                    // rejected above.
                    objProxy.realmSet$numTamanhoBoca((double) reader.nextDouble());
                }
            } else if (name.equals("numTamanhoPontal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'numTamanhoPontal' to null.");
                } else {
                    objProxy.realmSet$numTamanhoPontal((double) reader.nextDouble());
                }
            } else if (name.equals("numComprimento")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'numComprimento' to null.");
                } else {
                    objProxy.realmSet$numComprimento((double) reader.nextDouble());
                }
            } else if (name.equals("numPotenciaMotor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'numPotenciaMotor' to null.");
                } else {
                    objProxy.realmSet$numPotenciaMotor((double) reader.nextDouble());
                }
            } else if (name.equals("numCilindros")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'numCilindros' to null.");
                } else {
                    objProxy.realmSet$numCilindros((int) reader.nextInt());
                }
            } else if (name.equals("txtMarcaMotor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$txtMarcaMotor(null);
                } else {
                    objProxy.realmSet$txtMarcaMotor((String) reader.nextString());
                }
            } else if (name.equals("numRpm")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'numRpm' to null.");
                } else {
                    objProxy.realmSet$numRpm((int) reader.nextInt());
                }
            } else if (name.equals("numAb")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'numAb' to null.");
                } else {
                    objProxy.realmSet$numAb((double) reader.nextDouble());
                }
            } else if (name.equals("numLotacao")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'numLotacao' to null.");
                } else {
                    objProxy.realmSet$numLotacao((int) reader.nextInt());
                }
            } else if (name.equals("numCapacidadeArmazenagem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'numCapacidadeArmazenagem' to null.");
                } else {
                    objProxy.realmSet$numCapacidadeArmazenagem((double) reader.nextDouble());
                }
            } else if (name.equals("codPosicaoCabine")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'codPosicaoCabine' to null.");
                } else {
                    objProxy.realmSet$codPosicaoCabine((int) reader.nextInt());
                }
            } else if (name.equals("propulsao")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$propulsao(null);
                } else {
                    objProxy.realmSet$propulsao((String) reader.nextString());
                }
            } else if (name.equals("material")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$material(null);
                } else {
                    objProxy.realmSet$material((String) reader.nextString());
                }
            } else if (name.equals("storage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$storage(null);
                } else {
                    objProxy.realmSet$storage((String) reader.nextString());
                }
            } else if (name.equals("gear")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$gear(null);
                } else {
                    objProxy.realmSet$gear((String) reader.nextString());
                }
            } else if (name.equals("bonds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bonds(null);
                } else {
                    objProxy.realmSet$bonds((String) reader.nextString());
                }
            } else if (name.equals("timeOfInactivity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$timeOfInactivity(null);
                } else {
                    objProxy.realmSet$timeOfInactivity((String) reader.nextString());
                }
            } else if (name.equals("pictures_path")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pictures_path(null);
                } else {
                    // A fresh unmanaged list is set first, so realmGet$pictures_path in the loop
                    // has a list to append to.
                    objProxy.realmSet$pictures_path(new RealmList<RealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The item helper reads exactly one array element from the same reader.
                        RealmString item = br_com_sydara_objects_api_objects_RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$pictures_path().add(item);
                    }
                    // Closes the array after its last element; this fails if an item helper left
                    // the reader inside an element.
                    reader.endArray();
                }
            } else if (name.equals("pictures_sync_path")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pictures_sync_path(null);
                } else {
                    // Same setup for the RealmInteger list.
                    objProxy.realmSet$pictures_sync_path(new RealmList<RealmInteger>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmInteger item = br_com_sydara_objects_api_objects_RealmIntegerRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$pictures_sync_path().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("localeDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$localeDate(null);
                } else {
                    objProxy.realmSet$localeDate((String) reader.nextString());
                }
            } else if (name.equals("localeFieldOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$localeFieldOrder(null);
                } else {
                    objProxy.realmSet$localeFieldOrder((String) reader.nextString());
                }
            } else {
                // Keys that are not in the model are skipped together with their whole value,
                // nested objects and arrays included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace of the ship object.
        reader.endObject();
        // The unmanaged ship and its lists are copied in one call; callers receive the returned
        // managed object, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Sets the per-thread context, constructs the proxy, which picks the context up in
     * realm$injectObjectContext, and then clears it so the next construction on this thread cannot
     * pick up these values.
     */
    private static br_com_sydara_objects_RealmShipRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // false refuses construction-time defaults and the empty list excludes no fields; the
        // column info is looked up from the Realm's schema for RealmShip.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RealmShip.class), false, Collections.<String>emptyList());
        br_com_sydara_objects_RealmShipRealmProxy obj = new br_com_sydara_objects_RealmShipRealmProxy();
        // Cleared right after construction, once the proxy has copied what it needs into its own
        // ProxyState.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns newObject itself when it is already managed by a Realm at the same path, and rejects
     * objects from a Realm used on another thread. Otherwise it reuses a copy already made during
     * this operation, or makes one through copy.
     */
    public static RealmShip copyOrUpdate(Realm realm, RealmShipColumnInfo columnInfo, RealmShip newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (newObject instanceof RealmObjectProxy && ((RealmObjectProxy)newObject).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)newObject).realmGet$proxyState().getRealm$realm();
            // Checked before the path, so an object from another thread is refused even when the
            // paths match.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same thread and same file: the object already lives here, so nothing is copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return newObject;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to their managed copies for the whole operation; a hit returns
        // the earlier copy instead of adding a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmShip) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, newObject, update, cache, flags);
        }
    }

    /**
     * Collects all scalar values into an OsObjectBuilder and creates the row in one step, then
     * wraps it in a new proxy. After that, both link lists are copied item by item through the
     * item proxies' copyOrUpdate.
     */
    public static RealmShip copy(Realm realm, RealmShipColumnInfo columnInfo, RealmShip newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmShip) cachedRealmObject;
        } else {
            // The builder is bound to the RealmShip table and carries the caller's import flags.
            final OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(RealmShip.class), columnInfo.maxColumnIndexValue, flags);

            // builder only works with values from the new object.
            final br_com_sydara_objects_RealmShipRealmProxyInterface realmObjectSource = (br_com_sydara_objects_RealmShipRealmProxyInterface) newObject;
            // Values are read through the source's accessors, so the source may be unmanaged or
            // managed in another Realm.
            builder.addInteger(columnInfo.userIdIndex, realmObjectSource.realmGet$userId());
            builder.addString(columnInfo.txtIdentificadorMobileIndex, realmObjectSource.realmGet$txtIdentificadorMobile());
            builder.addString(columnInfo.txtNomeExibicaoIndex, realmObjectSource.realmGet$txtNomeExibicao());
            builder.addString(columnInfo.datInformacaoIndex, realmObjectSource.realmGet$datInformacao());
            builder.addString(columnInfo.txtOrigemInformacaoIndex, realmObjectSource.realmGet$txtOrigemInformacao());
            builder.addInteger(columnInfo.codPessoaRespEntrevistaIndex, realmObjectSource.realmGet$codPessoaRespEntrevista());
            builder.addString(columnInfo.txtInscricaoCapitaniaPortosIndex, realmObjectSource.realmGet$txtInscricaoCapitaniaPortos());
            builder.addString(columnInfo.txtNumeroRegistroGeralPescaIndex, realmObjectSource.realmGet$txtNumeroRegistroGeralPesca());
            builder.addString(columnInfo.txtObservacaoIndex, realmObjectSource.realmGet$txtObservacao());
            builder.addString(columnInfo.txtModalidadePermissionamentoIndex, realmObjectSource.realmGet$txtModalidadePermissionamento());
            builder.addInteger(columnInfo.indTipoPescaIndex, realmObjectSource.realmGet$indTipoPesca());
            builder.addInteger(columnInfo.codPaisIndex, realmObjectSource.realmGet$codPais());
            builder.addInteger(columnInfo.codCapitaniaIndex, realmObjectSource.realmGet$codCapitania());
            builder.addInteger(columnInfo.codTipologiaEmbarcacaoIndex, realmObjectSource.realmGet$codTipologiaEmbarcacao());
            builder.addInteger(columnInfo.codLocalidadeIndex, realmObjectSource.realmGet$codLocalidade());
            builder.addString(columnInfo.datInformacaoLocalidadeIndex, realmObjectSource.realmGet$datInformacaoLocalidade());
            builder.addString(columnInfo.indsAmbientePescaIndex, realmObjectSource.realmGet$indsAmbientePesca());
            builder.addInteger(columnInfo.numAnoConstrucaoIndex, realmObjectSource.realmGet$numAnoConstrucao());
            builder.addDouble(columnInfo.numTamanhoBocaIndex, realmObjectSource.realmGet$numTamanhoBoca());
            builder.addDouble(columnInfo.numTamanhoPontalIndex, realmObjectSource.realmGet$numTamanhoPontal());
            builder.addDouble(columnInfo.numComprimentoIndex, realmObjectSource.realmGet$numComprimento());
            builder.addDouble(columnInfo.numPotenciaMotorIndex, realmObjectSource.realmGet$numPotenciaMotor());
            builder.addInteger(columnInfo.numCilindrosIndex, realmObjectSource.realmGet$numCilindros());
            builder.addString(columnInfo.txtMarcaMotorIndex, realmObjectSource.realmGet$txtMarcaMotor());
            builder.addInteger(columnInfo.numRpmIndex, realmObjectSource.realmGet$numRpm());
            builder.addDouble(columnInfo.numAbIndex, realmObjectSource.realmGet$numAb());
            builder.addInteger(columnInfo.numLotacaoIndex, realmObjectSource.realmGet$numLotacao());
            builder.addDouble(columnInfo.numCapacidadeArmazenagemIndex, realmObjectSource.realmGet$numCapacidadeArmazenagem());
            builder.addInteger(columnInfo.codPosicaoCabineIndex, realmObjectSource.realmGet$codPosicaoCabine());
            builder.addString(columnInfo.propulsaoIndex, realmObjectSource.realmGet$propulsao());
            builder.addString(columnInfo.materialIndex, realmObjectSource.realmGet$material());
            builder.addString(columnInfo.storageIndex, realmObjectSource.realmGet$storage());
            builder.addString(columnInfo.gearIndex, realmObjectSource.realmGet$gear());
            builder.addString(columnInfo.bondsIndex, realmObjectSource.realmGet$bonds());
            builder.addString(columnInfo.timeOfInactivityIndex, realmObjectSource.realmGet$timeOfInactivity());
            builder.addString(columnInfo.localeDateIndex, realmObjectSource.realmGet$localeDate());
            builder.addString(columnInfo.localeFieldOrderIndex, realmObjectSource.realmGet$localeFieldOrder());

            // createNewObject writes all collected values into a new row. The list columns are
            // filled afterwards, because they need the new row to exist.
            br_com_sydara_objects_RealmShipRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Registered before the lists are copied, so any later lookup of newObject in this
            // operation returns this copy.
            cache.put(newObject, realmObjectCopy);

            RealmList<RealmString> picturesPathRealmList = realmObjectSource.realmGet$pictures_path();
            if (picturesPathRealmList != null) {
                RealmList<RealmString> picturesPathRealmList1 = realmObjectCopy.realmGet$pictures_path();
                // Clears the new row's list first, so it ends with exactly the source items.
                picturesPathRealmList1.clear();
                for (int i = 0; i < picturesPathRealmList.size(); i++) {
                    RealmString picturesPathItem = picturesPathRealmList.get(i);
                    // Items already copied during this operation are linked again rather than
                    // copied twice: two source entries pointing at one RealmString become two
                    // links to one row.
                    RealmString cacheitem = (RealmString) cache.get(picturesPathItem);
                    if (cacheitem != null) {
                        picturesPathRealmList1.add(cacheitem);
                    } else {
                        // A cache miss copies the item, fetching RealmString's column info from
                        // the schema each time.
                        picturesPathRealmList1.add(br_com_sydara_objects_api_objects_RealmStringRealmProxy.copyOrUpdate(realm, (br_com_sydara_objects_api_objects_RealmStringRealmProxy.RealmStringColumnInfo) realm.getSchema().getColumnInfo(RealmString.class), picturesPathItem, update, cache, flags));
                    }
                }
            }

            // Same steps for the RealmInteger list.
            RealmList<RealmInteger> pictures_sync_pathRealmList = realmObjectSource.realmGet$pictures_sync_path();
            if (pictures_sync_pathRealmList != null) {
                RealmList<RealmInteger> pictures_sync_pathRealmList1 = realmObjectCopy.realmGet$pictures_sync_path();
                pictures_sync_pathRealmList1.clear();
                for (int i = 0; i < pictures_sync_pathRealmList.size(); i++) {
                    RealmInteger pictures_sync_pathItem = pictures_sync_pathRealmList.get(i);
                    RealmInteger cacheitem = (RealmInteger) cache.get(pictures_sync_pathItem);
                    if (cacheitem != null) {
                        pictures_sync_pathRealmList1.add(cacheitem);
                    } else {
                        // A RealmInteger that misses the cache is copied through its own proxy
                        // with the same cache and flags.
                        pictures_sync_pathRealmList1.add(br_com_sydara_objects_api_objects_RealmIntegerRealmProxy.copyOrUpdate(realm, (br_com_sydara_objects_api_objects_RealmIntegerRealmProxy.RealmIntegerColumnInfo) realm.getSchema().getColumnInfo(RealmInteger.class), pictures_sync_pathItem, update, cache, flags));
                    }
                }
            }

            // The managed proxy now has scalars and both lists filled.
            return realmObjectCopy;
        }
    }

    /**
     * Writes a RealmShip straight into a new row with native setters, without building a proxy. It
     * returns the new row index, or the existing index when the object already belongs to a Realm
     * at this path. Null strings are not written. List items are inserted through the item proxies
     * unless the cache already holds their row index.
     */
    public static long insert(Realm realm, RealmShip object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // A managed object at the same path: nothing is written, and its current row index is
            // returned without being added to the cache.
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Table, native pointer and column info are looked up for this single object.
        Table table = realm.getTable(RealmShip.class);
        long tableNativePtr = table.getNativePtr();
        RealmShipColumnInfo columnInfo = (RealmShipColumnInfo) realm.getSchema().getColumnInfo(RealmShip.class);

        // OsObject.createRow adds an empty row; every column below is then written into it by
        // index.
        long rowIndex = OsObject.createRow(table);
        // Recorded before the fields are written, so other inserts sharing this cache treat the
        // object as already done.
        cache.put(object, rowIndex);
        // The trailing false marks an ordinary, non-default write.
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$userId(), false);

        String realmGet$txtIdentificadorMobile = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtIdentificadorMobile();
        // A null string is skipped, leaving the column at the value the new row started with.
        if (realmGet$txtIdentificadorMobile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtIdentificadorMobileIndex, rowIndex, realmGet$txtIdentificadorMobile, false);
        }

        String realmGet$txtNomeExibicao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtNomeExibicao();
        if (realmGet$txtNomeExibicao != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtNomeExibicaoIndex, rowIndex, realmGet$txtNomeExibicao, false);
        }

        String realmGet$datInformacao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$datInformacao();
        if (realmGet$datInformacao != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.datInformacaoIndex, rowIndex, realmGet$datInformacao, false);
        }

        String realmGet$txtOrigemInformacao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtOrigemInformacao();
        if (realmGet$txtOrigemInformacao != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtOrigemInformacaoIndex, rowIndex, realmGet$txtOrigemInformacao, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.codPessoaRespEntrevistaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codPessoaRespEntrevista(), false);

        String realmGet$txtInscricaoCapitaniaPortos = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtInscricaoCapitaniaPortos();
        if (realmGet$txtInscricaoCapitaniaPortos != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtInscricaoCapitaniaPortosIndex, rowIndex, realmGet$txtInscricaoCapitaniaPortos, false);
        }

        String realmGet$txtNumeroRegistroGeralPesca = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtNumeroRegistroGeralPesca();
        if (realmGet$txtNumeroRegistroGeralPesca != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtNumeroRegistroGeralPescaIndex, rowIndex, realmGet$txtNumeroRegistroGeralPesca, false);
        }

        String realmGet$txtObservacao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtObservacao();
        if (realmGet$txtObservacao != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtObservacaoIndex, rowIndex, realmGet$txtObservacao, false);
        }

        String realmGet$txtModalidadePermissionamento = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtModalidadePermissionamento();
        if (realmGet$txtModalidadePermissionamento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtModalidadePermissionamentoIndex, rowIndex, realmGet$txtModalidadePermissionamento, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.indTipoPescaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$indTipoPesca(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.codPaisIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codPais(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.codCapitaniaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codCapitania(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.codTipologiaEmbarcacaoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codTipologiaEmbarcacao(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.codLocalidadeIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codLocalidade(), false);

        String realmGet$datInformacaoLocalidade = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$datInformacaoLocalidade();
        if (realmGet$datInformacaoLocalidade != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.datInformacaoLocalidadeIndex, rowIndex, realmGet$datInformacaoLocalidade, false);
        }

        String realmGet$indsAmbientePesca = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$indsAmbientePesca();
        if (realmGet$indsAmbientePesca != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.indsAmbientePescaIndex, rowIndex, realmGet$indsAmbientePesca, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.numAnoConstrucaoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numAnoConstrucao(), false);
        // Double columns are written with nativeSetDouble under the same rules as the int columns.
        Table.nativeSetDouble(tableNativePtr, columnInfo.numTamanhoBocaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numTamanhoBoca(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.numTamanhoPontalIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numTamanhoPontal(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.numComprimentoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numComprimento(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.numPotenciaMotorIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numPotenciaMotor(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.numCilindrosIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numCilindros(), false);

        String realmGet$txtMarcaMotor = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtMarcaMotor();
        if (realmGet$txtMarcaMotor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtMarcaMotorIndex, rowIndex, realmGet$txtMarcaMotor, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.numRpmIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numRpm(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.numAbIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numAb(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.numLotacaoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numLotacao(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.numCapacidadeArmazenagemIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numCapacidadeArmazenagem(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.codPosicaoCabineIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codPosicaoCabine(), false);

        String realmGet$propulsao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$propulsao();
        if (realmGet$propulsao != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.propulsaoIndex, rowIndex, realmGet$propulsao, false);
        }

        String realmGet$material = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$material();
        if (realmGet$material != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.materialIndex, rowIndex, realmGet$material, false);
        }

        String realmGet$storage = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$storage();
        if (realmGet$storage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storageIndex, rowIndex, realmGet$storage, false);
        }

        String realmGet$gear = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$gear();
        if (realmGet$gear != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gearIndex, rowIndex, realmGet$gear, false);
        }

        String realmGet$bonds = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$bonds();
        if (realmGet$bonds != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bondsIndex, rowIndex, realmGet$bonds, false);
        }

        String realmGet$timeOfInactivity = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$timeOfInactivity();
        if (realmGet$timeOfInactivity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeOfInactivityIndex, rowIndex, realmGet$timeOfInactivity, false);
        }

        // Only a non-null source list is written; a null one leaves the new row's list empty.
        RealmList<RealmString> pictures_pathList = ((br_com_sydara_objects_RealmShipRealmProxyInterface) object).realmGet$pictures_path();
        if (pictures_pathList != null) {
            // getUncheckedRow skips bounds checks and relies on rowIndex coming from createRow
            // just above.
            OsList pictures_pathOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictures_pathIndex);
            for (RealmString pictures_pathItem : pictures_pathList) {
                // A cache hit reuses the row of an item already inserted; a miss inserts the item
                // through the RealmString proxy.
                Long cacheItemIndexpicturesPath = cache.get(pictures_pathItem);
                if (cacheItemIndexpicturesPath == null) {
                    cacheItemIndexpicturesPath = br_com_sydara_objects_api_objects_RealmStringRealmProxy.insert(realm, pictures_pathItem, cache);
                }
                // addRow appends, and the list of a new row starts empty, so the order matches the
                // source list.
                pictures_pathOsList.addRow(cacheItemIndexpicturesPath);
            }
        }

        // Same item-by-item insert for the RealmInteger list.
        RealmList<RealmInteger> pictures_sync_pathList = ((br_com_sydara_objects_RealmShipRealmProxyInterface) object).realmGet$pictures_sync_path();
        if (pictures_sync_pathList != null) {
            OsList pictures_sync_pathOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictures_sync_pathIndex);
            for (RealmInteger pictures_sync_pathItem : pictures_sync_pathList) {
                Long cacheItemIndexpicturesSyncPath = cache.get(pictures_sync_pathItem);
                if (cacheItemIndexpicturesSyncPath == null) {
                    cacheItemIndexpicturesSyncPath = br_com_sydara_objects_api_objects_RealmIntegerRealmProxy.insert(realm, pictures_sync_pathItem, cache);
                }
                pictures_sync_pathOsList.addRow(cacheItemIndexpicturesSyncPath);
            }
        }

        String realmGet$localeDate = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$localeDate();
        if (realmGet$localeDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localeDateIndex, rowIndex, realmGet$localeDate, false);
        }

        String realmGet$localeFieldOrder = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$localeFieldOrder();
        if (realmGet$localeFieldOrder != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localeFieldOrderIndex, rowIndex, realmGet$localeFieldOrder, false);
        }
        // The index of the row just created.
        return rowIndex;
    }

    /**
     * Iterator form of insert. Table, pointer and column info are fetched once for all objects. An
     * object already in the cache is skipped, so a duplicate in the iterator is written only once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmShip.class);
        long tableNativePtr = table.getNativePtr();
        RealmShipColumnInfo columnInfo = (RealmShipColumnInfo) realm.getSchema().getColumnInfo(RealmShip.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = objects.next();
            // The containsKey test comes before any other work, so objects inserted earlier
            // through this cache are passed over.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Unlike the single-object form, a managed object at this path is also
                    // recorded in the cache with its existing row; continue then skips writing it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each unmanaged object gets a new row and is cached at once.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$userId(), false);

                String realmGet$txtIdentificadorMobile = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtIdentificadorMobile();
                if (realmGet$txtIdentificadorMobile != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtIdentificadorMobileIndex, rowIndex, realmGet$txtIdentificadorMobile, false);
                }

                String realmGet$txtNomeExibicao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtNomeExibicao();
                if (realmGet$txtNomeExibicao != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtNomeExibicaoIndex, rowIndex, realmGet$txtNomeExibicao, false);
                }

                String realmGet$datInformacao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$datInformacao();
                if (realmGet$datInformacao != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.datInformacaoIndex, rowIndex, realmGet$datInformacao, false);
                }

                String realmGet$txtOrigemInformacao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtOrigemInformacao();
                if (realmGet$txtOrigemInformacao != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtOrigemInformacaoIndex, rowIndex, realmGet$txtOrigemInformacao, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.codPessoaRespEntrevistaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codPessoaRespEntrevista(), false);

                String realmGet$txtInscricaoCapitaniaPortos = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtInscricaoCapitaniaPortos();
                if (realmGet$txtInscricaoCapitaniaPortos != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtInscricaoCapitaniaPortosIndex, rowIndex, realmGet$txtInscricaoCapitaniaPortos, false);
                }

                String realmGet$txtNumeroRegistroGeralPesca = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtNumeroRegistroGeralPesca();
                if (realmGet$txtNumeroRegistroGeralPesca != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtNumeroRegistroGeralPescaIndex, rowIndex, realmGet$txtNumeroRegistroGeralPesca, false);
                }

                String realmGet$txtObservacao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtObservacao();
                if (realmGet$txtObservacao != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtObservacaoIndex, rowIndex, realmGet$txtObservacao, false);
                }

                String realmGet$txtModalidadePermissionamento = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtModalidadePermissionamento();
                if (realmGet$txtModalidadePermissionamento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtModalidadePermissionamentoIndex, rowIndex, realmGet$txtModalidadePermissionamento, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.indTipoPescaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$indTipoPesca(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.codPaisIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codPais(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.codCapitaniaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codCapitania(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.codTipologiaEmbarcacaoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codTipologiaEmbarcacao(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.codLocalidadeIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codLocalidade(), false);

                String realmGet$datInformacaoLocalidade = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$datInformacaoLocalidade();
                if (realmGet$datInformacaoLocalidade != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.datInformacaoLocalidadeIndex, rowIndex, realmGet$datInformacaoLocalidade, false);
                }

                String realmGet$indsAmbientePesca = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$indsAmbientePesca();
                if (realmGet$indsAmbientePesca != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.indsAmbientePescaIndex, rowIndex, realmGet$indsAmbientePesca, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.numAnoConstrucaoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numAnoConstrucao(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.numTamanhoBocaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numTamanhoBoca(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.numTamanhoPontalIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numTamanhoPontal(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.numComprimentoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numComprimento(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.numPotenciaMotorIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numPotenciaMotor(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.numCilindrosIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numCilindros(), false);

                String realmGet$txtMarcaMotor = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtMarcaMotor();
                if (realmGet$txtMarcaMotor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtMarcaMotorIndex, rowIndex, realmGet$txtMarcaMotor, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.numRpmIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numRpm(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.numAbIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numAb(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.numLotacaoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numLotacao(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.numCapacidadeArmazenagemIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numCapacidadeArmazenagem(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.codPosicaoCabineIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codPosicaoCabine(), false);

                String realmGet$propulsao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$propulsao();
                if (realmGet$propulsao != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.propulsaoIndex, rowIndex, realmGet$propulsao, false);
                }

                String realmGet$material = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$material();
                if (realmGet$material != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.materialIndex, rowIndex, realmGet$material, false);
                }

                String realmGet$storage = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$storage();
                if (realmGet$storage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storageIndex, rowIndex, realmGet$storage, false);
                }

                String realmGet$gear = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$gear();
                if (realmGet$gear != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gearIndex, rowIndex, realmGet$gear, false);
                }

                String realmGet$bonds = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$bonds();
                if (realmGet$bonds != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bondsIndex, rowIndex, realmGet$bonds, false);
                }

                String realmGet$timeOfInactivity = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$timeOfInactivity();
                if (realmGet$timeOfInactivity != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeOfInactivityIndex, rowIndex, realmGet$timeOfInactivity, false);
                }

                // Lists are handled as in the single-object insert, appending to the new row's
                // empty list.
                RealmList<RealmString> pictures_pathList = ((br_com_sydara_objects_RealmShipRealmProxyInterface) object).realmGet$pictures_path();
                if (pictures_pathList != null) {
                    OsList pictures_pathOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictures_pathIndex);
                    for (RealmString pictures_pathItem : pictures_pathList) {
                        Long cacheItemIndexpicturesPath = cache.get(pictures_pathItem);
                        if (cacheItemIndexpicturesPath == null) {
                            cacheItemIndexpicturesPath = br_com_sydara_objects_api_objects_RealmStringRealmProxy.insert(realm, pictures_pathItem, cache);
                        }
                        pictures_pathOsList.addRow(cacheItemIndexpicturesPath);
                    }
                }

                RealmList<RealmInteger> pictures_sync_pathList = ((br_com_sydara_objects_RealmShipRealmProxyInterface) object).realmGet$pictures_sync_path();
                if (pictures_sync_pathList != null) {
                    OsList pictures_sync_pathOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictures_sync_pathIndex);
                    for (RealmInteger pictures_sync_pathItem : pictures_sync_pathList) {
                        Long cacheItemIndexpicturesSyncPath = cache.get(pictures_sync_pathItem);
                        if (cacheItemIndexpicturesSyncPath == null) {
                            cacheItemIndexpicturesSyncPath = br_com_sydara_objects_api_objects_RealmIntegerRealmProxy.insert(realm, pictures_sync_pathItem, cache);
                        }
                        pictures_sync_pathOsList.addRow(cacheItemIndexpicturesSyncPath);
                    }
                }
                String realmGet$localeDate = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$localeDate();
                if (realmGet$localeDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localeDateIndex, rowIndex, realmGet$localeDate, false);
                }

                String realmGet$localeFieldOrder = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$localeFieldOrder();
                if (realmGet$localeFieldOrder != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localeFieldOrderIndex, rowIndex, realmGet$localeFieldOrder, false);
                }
            }
        }
    }

    /**
     * Same flow as insert, except that every nullable string is written explicitly, null included,
     * and link lists are reconciled rather than only appended. A new row is still created for each
     * object that is not already managed at this path.
     */
    public static long insertOrUpdate(Realm realm, RealmShip object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(RealmShip.class);
        long tableNativePtr = table.getNativePtr();
        RealmShipColumnInfo columnInfo = (RealmShipColumnInfo) realm.getSchema().getColumnInfo(RealmShip.class);

        // A fresh row per call; nothing here looks up an existing row for the same data.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$userId(), false);

        String realmGet$txtIdentificadorMobile = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtIdentificadorMobile();
        if (realmGet$txtIdentificadorMobile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtIdentificadorMobileIndex, rowIndex, realmGet$txtIdentificadorMobile, false);
        } else {
            // Writes null explicitly, where insert leaves the column untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.txtIdentificadorMobileIndex, rowIndex, false);
        }

        String realmGet$txtNomeExibicao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtNomeExibicao();
        if (realmGet$txtNomeExibicao != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtNomeExibicaoIndex, rowIndex, realmGet$txtNomeExibicao, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.txtNomeExibicaoIndex, rowIndex, false);
        }

        String realmGet$datInformacao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$datInformacao();
        if (realmGet$datInformacao != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.datInformacaoIndex, rowIndex, realmGet$datInformacao, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.datInformacaoIndex, rowIndex, false);
        }

        String realmGet$txtOrigemInformacao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtOrigemInformacao();
        if (realmGet$txtOrigemInformacao != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtOrigemInformacaoIndex, rowIndex, realmGet$txtOrigemInformacao, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.txtOrigemInformacaoIndex, rowIndex, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.codPessoaRespEntrevistaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codPessoaRespEntrevista(), false);

        String realmGet$txtInscricaoCapitaniaPortos = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtInscricaoCapitaniaPortos();
        if (realmGet$txtInscricaoCapitaniaPortos != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtInscricaoCapitaniaPortosIndex, rowIndex, realmGet$txtInscricaoCapitaniaPortos, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.txtInscricaoCapitaniaPortosIndex, rowIndex, false);
        }

        String realmGet$txtNumeroRegistroGeralPesca = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtNumeroRegistroGeralPesca();
        if (realmGet$txtNumeroRegistroGeralPesca != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtNumeroRegistroGeralPescaIndex, rowIndex, realmGet$txtNumeroRegistroGeralPesca, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.txtNumeroRegistroGeralPescaIndex, rowIndex, false);
        }

        String realmGet$txtObservacao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtObservacao();
        if (realmGet$txtObservacao != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtObservacaoIndex, rowIndex, realmGet$txtObservacao, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.txtObservacaoIndex, rowIndex, false);
        }

        String realmGet$txtModalidadePermissionamento = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtModalidadePermissionamento();
        if (realmGet$txtModalidadePermissionamento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtModalidadePermissionamentoIndex, rowIndex, realmGet$txtModalidadePermissionamento, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.txtModalidadePermissionamentoIndex, rowIndex, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.indTipoPescaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$indTipoPesca(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.codPaisIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codPais(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.codCapitaniaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codCapitania(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.codTipologiaEmbarcacaoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codTipologiaEmbarcacao(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.codLocalidadeIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codLocalidade(), false);

        String realmGet$datInformacaoLocalidade = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$datInformacaoLocalidade();
        if (realmGet$datInformacaoLocalidade != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.datInformacaoLocalidadeIndex, rowIndex, realmGet$datInformacaoLocalidade, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.datInformacaoLocalidadeIndex, rowIndex, false);
        }

        String realmGet$indsAmbientePesca = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$indsAmbientePesca();
        if (realmGet$indsAmbientePesca != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.indsAmbientePescaIndex, rowIndex, realmGet$indsAmbientePesca, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.indsAmbientePescaIndex, rowIndex, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.numAnoConstrucaoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numAnoConstrucao(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.numTamanhoBocaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numTamanhoBoca(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.numTamanhoPontalIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numTamanhoPontal(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.numComprimentoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numComprimento(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.numPotenciaMotorIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numPotenciaMotor(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.numCilindrosIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numCilindros(), false);

        String realmGet$txtMarcaMotor = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtMarcaMotor();
        if (realmGet$txtMarcaMotor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.txtMarcaMotorIndex, rowIndex, realmGet$txtMarcaMotor, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.txtMarcaMotorIndex, rowIndex, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.numRpmIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numRpm(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.numAbIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numAb(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.numLotacaoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numLotacao(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.numCapacidadeArmazenagemIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numCapacidadeArmazenagem(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.codPosicaoCabineIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codPosicaoCabine(), false);

        String realmGet$propulsao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$propulsao();
        if (realmGet$propulsao != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.propulsaoIndex, rowIndex, realmGet$propulsao, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.propulsaoIndex, rowIndex, false);
        }

        String realmGet$material = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$material();
        if (realmGet$material != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.materialIndex, rowIndex, realmGet$material, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.materialIndex, rowIndex, false);
        }

        String realmGet$storage = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$storage();
        if (realmGet$storage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storageIndex, rowIndex, realmGet$storage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storageIndex, rowIndex, false);
        }

        String realmGet$gear = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$gear();
        if (realmGet$gear != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gearIndex, rowIndex, realmGet$gear, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gearIndex, rowIndex, false);
        }

        String realmGet$bonds = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$bonds();
        if (realmGet$bonds != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bondsIndex, rowIndex, realmGet$bonds, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bondsIndex, rowIndex, false);
        }

        String realmGet$timeOfInactivity = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$timeOfInactivity();
        if (realmGet$timeOfInactivity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.timeOfInactivityIndex, rowIndex, realmGet$timeOfInactivity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timeOfInactivityIndex, rowIndex, false);
        }

        // Bound to the row just created, so its size is 0 when the comparison below runs.
        OsList pictures_pathOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictures_pathIndex);
        RealmList<RealmString> pictures_pathList = ((br_com_sydara_objects_RealmShipRealmProxyInterface) object).realmGet$pictures_path();
        // Because the new row's list starts empty, this branch runs only when the source list is
        // also empty, and its loop then does nothing. A source of 3 items takes the else branch
        // and is appended.
        if (pictures_pathList != null && pictures_pathList.size() == pictures_pathOsList.size()) {
            // For lists of equal lengths we're able to just update the list.
            int objectCount = pictures_pathList.size();
            for (int i = 0; i < objectCount; i++) {
                RealmString pictures_pathItem = pictures_pathList.get(i);
                Long cacheItemIndexpicturesPath = cache.get(pictures_pathItem);
                if (cacheItemIndexpicturesPath == null) {
                    cacheItemIndexpicturesPath = br_com_sydara_objects_api_objects_RealmStringRealmProxy.insertOrUpdate(realm, pictures_pathItem, cache);
                }
                // Overwrites position i with the item's row index.
                pictures_pathOsList.setRow(i, cacheItemIndexpicturesPath);
            }
        } else {
            // Otherwise we first clear out the existing list and then add in all the new values.
            pictures_pathOsList.removeAll();
            // After removeAll, a null source list leaves the column empty.
            if (pictures_pathList != null) {
                for (RealmString pictures_pathItem : pictures_pathList) {
                    Long cacheItemIndexpicturesPath = cache.get(pictures_pathItem);
                    if (cacheItemIndexpicturesPath == null) {
                        cacheItemIndexpicturesPath = br_com_sydara_objects_api_objects_RealmStringRealmProxy.insertOrUpdate(realm, pictures_pathItem, cache);
                    }
                    // Cached or newly inserted item rows are appended in source order.
                    pictures_pathOsList.addRow(cacheItemIndexpicturesPath);
                }
            }
        }

        // Same reconciliation for pictures_sync_path, with items going through the RealmInteger
        // proxy's insertOrUpdate.
        OsList pictures_sync_pathOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictures_sync_pathIndex);
        RealmList<RealmInteger> pictures_sync_pathList = ((br_com_sydara_objects_RealmShipRealmProxyInterface) object).realmGet$pictures_sync_path();
        if (pictures_sync_pathList != null && pictures_sync_pathList.size() == pictures_sync_pathOsList.size()) {
            // For lists of equal lengths we're able to just update the list.
            int objectCount = pictures_sync_pathList.size();
            for (int i = 0; i < objectCount; i++) {
                RealmInteger pictures_sync_pathItem = pictures_sync_pathList.get(i);
                Long cacheItemIndexpicturesSyncPath = cache.get(pictures_sync_pathItem);
                if (cacheItemIndexpicturesSyncPath == null) {
                    cacheItemIndexpicturesSyncPath = br_com_sydara_objects_api_objects_RealmIntegerRealmProxy.insertOrUpdate(realm, pictures_sync_pathItem, cache);
                }
                pictures_sync_pathOsList.setRow(i, cacheItemIndexpicturesSyncPath);
            }
        } else {
            // Otherwise we first clear out the existing list and then add in all the new values.
            pictures_sync_pathOsList.removeAll();
            if (pictures_sync_pathList != null) {
                for (RealmInteger pictures_sync_pathItem : pictures_sync_pathList) {
                    Long cacheItemIndexpicturesSyncPath = cache.get(pictures_sync_pathItem);
                    if (cacheItemIndexpicturesSyncPath == null) {
                        cacheItemIndexpicturesSyncPath = br_com_sydara_objects_api_objects_RealmIntegerRealmProxy.insertOrUpdate(realm, pictures_sync_pathItem, cache);
                    }
                    pictures_sync_pathOsList.addRow(cacheItemIndexpicturesSyncPath);
                }
            }
        }

        String realmGet$localeDate = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$localeDate();
        if (realmGet$localeDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localeDateIndex, rowIndex, realmGet$localeDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localeDateIndex, rowIndex, false);
        }

        String realmGet$localeFieldOrder = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$localeFieldOrder();
        if (realmGet$localeFieldOrder != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localeFieldOrderIndex, rowIndex, realmGet$localeFieldOrder, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localeFieldOrderIndex, rowIndex, false);
        }
        // The index of the row created at the top of the method.
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate, combining one-time lookup of the table and column info,
     * cache-based skipping of duplicates, and explicit null writes for each object.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmShip.class);
        long tableNativePtr = table.getNativePtr();
        RealmShipColumnInfo columnInfo = (RealmShipColumnInfo) realm.getSchema().getColumnInfo(RealmShip.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = objects.next();
            // Objects already in the cache are passed over, so each distinct object is written at
            // most once per call.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object at this path is cached with its own row and not rewritten.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.userIdIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$userId(), false);

                String realmGet$txtIdentificadorMobile = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtIdentificadorMobile();
                if (realmGet$txtIdentificadorMobile != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtIdentificadorMobileIndex, rowIndex, realmGet$txtIdentificadorMobile, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.txtIdentificadorMobileIndex, rowIndex, false);
                }

                String realmGet$txtNomeExibicao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtNomeExibicao();
                if (realmGet$txtNomeExibicao != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtNomeExibicaoIndex, rowIndex, realmGet$txtNomeExibicao, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.txtNomeExibicaoIndex, rowIndex, false);
                }

                String realmGet$datInformacao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$datInformacao();
                if (realmGet$datInformacao != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.datInformacaoIndex, rowIndex, realmGet$datInformacao, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.datInformacaoIndex, rowIndex, false);
                }

                String realmGet$txtOrigemInformacao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtOrigemInformacao();
                if (realmGet$txtOrigemInformacao != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtOrigemInformacaoIndex, rowIndex, realmGet$txtOrigemInformacao, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.txtOrigemInformacaoIndex, rowIndex, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.codPessoaRespEntrevistaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codPessoaRespEntrevista(), false);

                String realmGet$txtInscricaoCapitaniaPortos = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtInscricaoCapitaniaPortos();
                if (realmGet$txtInscricaoCapitaniaPortos != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtInscricaoCapitaniaPortosIndex, rowIndex, realmGet$txtInscricaoCapitaniaPortos, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.txtInscricaoCapitaniaPortosIndex, rowIndex, false);
                }

                String realmGet$txtNumeroRegistroGeralPesca = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtNumeroRegistroGeralPesca();
                if (realmGet$txtNumeroRegistroGeralPesca != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtNumeroRegistroGeralPescaIndex, rowIndex, realmGet$txtNumeroRegistroGeralPesca, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.txtNumeroRegistroGeralPescaIndex, rowIndex, false);
                }

                String realmGet$txtObservacao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtObservacao();
                if (realmGet$txtObservacao != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtObservacaoIndex, rowIndex, realmGet$txtObservacao, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.txtObservacaoIndex, rowIndex, false);
                }

                String realmGet$txtModalidadePermissionamento = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtModalidadePermissionamento();
                if (realmGet$txtModalidadePermissionamento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtModalidadePermissionamentoIndex, rowIndex, realmGet$txtModalidadePermissionamento, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.txtModalidadePermissionamentoIndex, rowIndex, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.indTipoPescaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$indTipoPesca(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.codPaisIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codPais(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.codCapitaniaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codCapitania(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.codTipologiaEmbarcacaoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codTipologiaEmbarcacao(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.codLocalidadeIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codLocalidade(), false);

                String realmGet$datInformacaoLocalidade = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$datInformacaoLocalidade();
                if (realmGet$datInformacaoLocalidade != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.datInformacaoLocalidadeIndex, rowIndex, realmGet$datInformacaoLocalidade, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.datInformacaoLocalidadeIndex, rowIndex, false);
                }

                String realmGet$indsAmbientePesca = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$indsAmbientePesca();
                if (realmGet$indsAmbientePesca != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.indsAmbientePescaIndex, rowIndex, realmGet$indsAmbientePesca, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.indsAmbientePescaIndex, rowIndex, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.numAnoConstrucaoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numAnoConstrucao(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.numTamanhoBocaIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numTamanhoBoca(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.numTamanhoPontalIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numTamanhoPontal(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.numComprimentoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numComprimento(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.numPotenciaMotorIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numPotenciaMotor(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.numCilindrosIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numCilindros(), false);

                String realmGet$txtMarcaMotor = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$txtMarcaMotor();
                if (realmGet$txtMarcaMotor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.txtMarcaMotorIndex, rowIndex, realmGet$txtMarcaMotor, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.txtMarcaMotorIndex, rowIndex, false);
                }

                Table.nativeSetLong(tableNativePtr, columnInfo.numRpmIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numRpm(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.numAbIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numAb(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.numLotacaoIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numLotacao(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.numCapacidadeArmazenagemIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$numCapacidadeArmazenagem(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.codPosicaoCabineIndex, rowIndex, ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$codPosicaoCabine(), false);

                String realmGet$propulsao = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$propulsao();
                if (realmGet$propulsao != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.propulsaoIndex, rowIndex, realmGet$propulsao, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.propulsaoIndex, rowIndex, false);
                }

                String realmGet$material = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$material();
                if (realmGet$material != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.materialIndex, rowIndex, realmGet$material, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.materialIndex, rowIndex, false);
                }

                String realmGet$storage = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$storage();
                if (realmGet$storage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.storageIndex, rowIndex, realmGet$storage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storageIndex, rowIndex, false);
                }

                String realmGet$gear = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$gear();
                if (realmGet$gear != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gearIndex, rowIndex, realmGet$gear, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gearIndex, rowIndex, false);
                }

                String realmGet$bonds = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$bonds();
                if (realmGet$bonds != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bondsIndex, rowIndex, realmGet$bonds, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bondsIndex, rowIndex, false);
                }

                String realmGet$timeOfInactivity = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$timeOfInactivity();
                if (realmGet$timeOfInactivity != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.timeOfInactivityIndex, rowIndex, realmGet$timeOfInactivity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timeOfInactivityIndex, rowIndex, false);
                }

                OsList pictures_pathOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictures_pathIndex);
                RealmList<RealmString> pictures_pathList = ((br_com_sydara_objects_RealmShipRealmProxyInterface) object).realmGet$pictures_path();
                // Same size test as the single-object form, made against the list of the row just
                // created.
                if (pictures_pathList != null && pictures_pathList.size() == pictures_pathOsList.size()) {
                    int objectCount = pictures_pathList.size();
                    for (int i = 0; i < objectCount; i++) {
                        RealmString pictures_pathItem = pictures_pathList.get(i);
                        Long cacheItemIndexpicturesPath = cache.get(pictures_pathItem);
                        if (cacheItemIndexpicturesPath == null) {
                            cacheItemIndexpicturesPath = br_com_sydara_objects_api_objects_RealmStringRealmProxy.insertOrUpdate(realm, pictures_pathItem, cache);
                        }
                        pictures_pathOsList.setRow(i, cacheItemIndexpicturesPath);
                    }
                } else {
                    // Clears the list, then appends any items; a null source list leaves it empty.
                    pictures_pathOsList.removeAll();
                    if (pictures_pathList != null) {
                        for (RealmString pictures_pathItem : pictures_pathList) {
                            Long cacheItemIndexpicturesPath = cache.get(pictures_pathItem);
                            if (cacheItemIndexpicturesPath == null) {
                                cacheItemIndexpicturesPath = br_com_sydara_objects_api_objects_RealmStringRealmProxy.insertOrUpdate(realm, pictures_pathItem, cache);
                            }
                            pictures_pathOsList.addRow(cacheItemIndexpicturesPath);
                        }
                    }
                }

                OsList pictures_sync_pathOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pictures_sync_pathIndex);
                RealmList<RealmInteger> pictures_sync_pathList = ((br_com_sydara_objects_RealmShipRealmProxyInterface) object).realmGet$pictures_sync_path();
                // The RealmInteger list follows the same rules.
                if (pictures_sync_pathList != null && pictures_sync_pathList.size() == pictures_sync_pathOsList.size()) {
                    int objectCount = pictures_sync_pathList.size();
                    for (int i = 0; i < objectCount; i++) {
                        RealmInteger pictures_sync_pathItem = pictures_sync_pathList.get(i);
                        Long cacheItemIndexpicturesSyncPath = cache.get(pictures_sync_pathItem);
                        if (cacheItemIndexpicturesSyncPath == null) {
                            cacheItemIndexpicturesSyncPath = br_com_sydara_objects_api_objects_RealmIntegerRealmProxy.insertOrUpdate(realm, pictures_sync_pathItem, cache);
                        }
                        pictures_sync_pathOsList.setRow(i, cacheItemIndexpicturesSyncPath);
                    }
                } else {
                    pictures_sync_pathOsList.removeAll();
                    if (pictures_sync_pathList != null) {
                        for (RealmInteger pictures_sync_pathItem : pictures_sync_pathList) {
                            Long cacheItemIndexpicturesSyncPath = cache.get(pictures_sync_pathItem);
                            if (cacheItemIndexpicturesSyncPath == null) {
                                cacheItemIndexpicturesSyncPath = br_com_sydara_objects_api_objects_RealmIntegerRealmProxy.insertOrUpdate(realm, pictures_sync_pathItem, cache);
                            }
                            pictures_sync_pathOsList.addRow(cacheItemIndexpicturesSyncPath);
                        }
                    }
                }
                String realmGet$localeDate = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$localeDate();
                if (realmGet$localeDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localeDateIndex, rowIndex, realmGet$localeDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.localeDateIndex, rowIndex, false);
                }

                String realmGet$localeFieldOrder = ((br_com_sydara_objects_RealmShipRealmProxyInterface)object).realmGet$localeFieldOrder();
                if (realmGet$localeFieldOrder != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localeFieldOrderIndex, rowIndex, realmGet$localeFieldOrder, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.localeFieldOrderIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged RealmShip from a managed one, going at most maxDepth levels into the
     * link lists. The cache is shared across the whole graph, so an object reached several times
     * maps to a single unmanaged instance.
     */
    public static RealmShip createDetachedCopy(RealmShip realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null input, the result is null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Keyed by the managed source object; each entry records the shallowest depth at which
        // that object was copied.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        RealmShip unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmShip();
            // Stored before the fields are copied, so a path that leads back to this object gets
            // the same unmanaged instance.
            cache.put(realmObject, new CacheData(currentDepth, unmanagedObject));
        } else {
            // Reached again at the same or a deeper level, the earlier copy is reused unchanged:
            // first seen at depth 1 and now at depth 2, 2 >= 1 returns it.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmShip) cachedObject.object;
            }
            unmanagedObject = (RealmShip) cachedObject.object;
            // Reached at a shallower level, for example depth 1 after depth 2, the same instance
            // is refilled so its lists can go one level further.
            cachedObject.minDepth = currentDepth;
        }
        br_com_sydara_objects_RealmShipRealmProxyInterface unmanagedCopy = (br_com_sydara_objects_RealmShipRealmProxyInterface) unmanagedObject;
        br_com_sydara_objects_RealmShipRealmProxyInterface realmSource = (br_com_sydara_objects_RealmShipRealmProxyInterface) realmObject;
        // Scalars are copied by value from the managed source.
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$txtIdentificadorMobile(realmSource.realmGet$txtIdentificadorMobile());
        unmanagedCopy.realmSet$txtNomeExibicao(realmSource.realmGet$txtNomeExibicao());
        unmanagedCopy.realmSet$datInformacao(realmSource.realmGet$datInformacao());
        unmanagedCopy.realmSet$txtOrigemInformacao(realmSource.realmGet$txtOrigemInformacao());
        unmanagedCopy.realmSet$codPessoaRespEntrevista(realmSource.realmGet$codPessoaRespEntrevista());
        unmanagedCopy.realmSet$txtInscricaoCapitaniaPortos(realmSource.realmGet$txtInscricaoCapitaniaPortos());
        unmanagedCopy.realmSet$txtNumeroRegistroGeralPesca(realmSource.realmGet$txtNumeroRegistroGeralPesca());
        unmanagedCopy.realmSet$txtObservacao(realmSource.realmGet$txtObservacao());
        unmanagedCopy.realmSet$txtModalidadePermissionamento(realmSource.realmGet$txtModalidadePermissionamento());
        unmanagedCopy.realmSet$indTipoPesca(realmSource.realmGet$indTipoPesca());
        unmanagedCopy.realmSet$codPais(realmSource.realmGet$codPais());
        unmanagedCopy.realmSet$codCapitania(realmSource.realmGet$codCapitania());
        unmanagedCopy.realmSet$codTipologiaEmbarcacao(realmSource.realmGet$codTipologiaEmbarcacao());
        unmanagedCopy.realmSet$codLocalidade(realmSource.realmGet$codLocalidade());
        unmanagedCopy.realmSet$datInformacaoLocalidade(realmSource.realmGet$datInformacaoLocalidade());
        unmanagedCopy.realmSet$indsAmbientePesca(realmSource.realmGet$indsAmbientePesca());
        unmanagedCopy.realmSet$numAnoConstrucao(realmSource.realmGet$numAnoConstrucao());
        unmanagedCopy.realmSet$numTamanhoBoca(realmSource.realmGet$numTamanhoBoca());
        unmanagedCopy.realmSet$numTamanhoPontal(realmSource.realmGet$numTamanhoPontal());
        unmanagedCopy.realmSet$numComprimento(realmSource.realmGet$numComprimento());
        unmanagedCopy.realmSet$numPotenciaMotor(realmSource.realmGet$numPotenciaMotor());
        unmanagedCopy.realmSet$numCilindros(realmSource.realmGet$numCilindros());
        unmanagedCopy.realmSet$txtMarcaMotor(realmSource.realmGet$txtMarcaMotor());
        unmanagedCopy.realmSet$numRpm(realmSource.realmGet$numRpm());
        unmanagedCopy.realmSet$numAb(realmSource.realmGet$numAb());
        unmanagedCopy.realmSet$numLotacao(realmSource.realmGet$numLotacao());
        unmanagedCopy.realmSet$numCapacidadeArmazenagem(realmSource.realmGet$numCapacidadeArmazenagem());
        unmanagedCopy.realmSet$codPosicaoCabine(realmSource.realmGet$codPosicaoCabine());
        unmanagedCopy.realmSet$propulsao(realmSource.realmGet$propulsao());
        unmanagedCopy.realmSet$material(realmSource.realmGet$material());
        unmanagedCopy.realmSet$storage(realmSource.realmGet$storage());
        unmanagedCopy.realmSet$gear(realmSource.realmGet$gear());
        unmanagedCopy.realmSet$bonds(realmSource.realmGet$bonds());
        unmanagedCopy.realmSet$timeOfInactivity(realmSource.realmGet$timeOfInactivity());
        // At the depth limit the lists are set to null instead of copied; with maxDepth 0 the ship
        // comes back with both lists null.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$pictures_path(null);
        } else {
            // The managed list is read from the source, then mirrored into a new unmanaged list.
            RealmList<RealmString> managedpictures_pathList = realmSource.realmGet$pictures_path();
            RealmList<RealmString> unmanagedpictures_pathList = new RealmList<RealmString>();
            // The empty list is attached before it is filled, and items are appended to that same
            // object.
            unmanagedCopy.realmSet$pictures_path(unmanagedpictures_pathList);
            // Items are copied one level down: with currentDepth 0 and maxDepth 1, each item is
            // copied at depth 1.
            int nextDepth = currentDepth + 1;
            int size = managedpictures_pathList.size();
            for (int i = 0; i < size; i++) {
                // Each entry becomes the item proxy's detached copy, built with the same cache.
                RealmString item = br_com_sydara_objects_api_objects_RealmStringRealmProxy.createDetachedCopy(managedpictures_pathList.get(i), nextDepth, maxDepth, cache);
                unmanagedpictures_pathList.add(item);
            }
        }
        // The RealmInteger list follows the same depth rule.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$pictures_sync_path(null);
        } else {
            RealmList<RealmInteger> managedpictures_sync_pathList = realmSource.realmGet$pictures_sync_path();
            RealmList<RealmInteger> unmanagedpictures_sync_pathList = new RealmList<RealmInteger>();
            unmanagedCopy.realmSet$pictures_sync_path(unmanagedpictures_sync_pathList);
            int nextDepth = currentDepth + 1;
            int size = managedpictures_sync_pathList.size();
            for (int i = 0; i < size; i++) {
                RealmInteger item = br_com_sydara_objects_api_objects_RealmIntegerRealmProxy.createDetachedCopy(managedpictures_sync_pathList.get(i), nextDepth, maxDepth, cache);
                unmanagedpictures_sync_pathList.add(item);
            }
        }
        // The last scalars are copied after the lists; their order among the setters has no effect
        // on the result.
        unmanagedCopy.realmSet$localeDate(realmSource.realmGet$localeDate());
        unmanagedCopy.realmSet$localeFieldOrder(realmSource.realmGet$localeFieldOrder());
        return unmanagedObject;
    }

    /**
     * Builds {name:value} pairs in schema order inside "RealmShip = proxy[...]". Null strings
     * print as null and lists print only their size, for example
     * {pictures_path:RealmList<RealmString>[2]}.
     */
    @Override
    public String toString() {
        // Checked first, so an object that is no longer valid is not read through the getters
        // below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The prefix and the closing bracket frame the whole field list.
        StringBuilder stringBuilder = new StringBuilder("RealmShip = proxy[");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{txtIdentificadorMobile:");
        // Calls the getter twice, once for the null test and once for the value.
        stringBuilder.append(realmGet$txtIdentificadorMobile() != null ? realmGet$txtIdentificadorMobile() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{txtNomeExibicao:");
        stringBuilder.append(realmGet$txtNomeExibicao() != null ? realmGet$txtNomeExibicao() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{datInformacao:");
        stringBuilder.append(realmGet$datInformacao() != null ? realmGet$datInformacao() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{txtOrigemInformacao:");
        stringBuilder.append(realmGet$txtOrigemInformacao() != null ? realmGet$txtOrigemInformacao() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{codPessoaRespEntrevista:");
        stringBuilder.append(realmGet$codPessoaRespEntrevista());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{txtInscricaoCapitaniaPortos:");
        stringBuilder.append(realmGet$txtInscricaoCapitaniaPortos() != null ? realmGet$txtInscricaoCapitaniaPortos() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{txtNumeroRegistroGeralPesca:");
        stringBuilder.append(realmGet$txtNumeroRegistroGeralPesca() != null ? realmGet$txtNumeroRegistroGeralPesca() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{txtObservacao:");
        stringBuilder.append(realmGet$txtObservacao() != null ? realmGet$txtObservacao() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{txtModalidadePermissionamento:");
        stringBuilder.append(realmGet$txtModalidadePermissionamento() != null ? realmGet$txtModalidadePermissionamento() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{indTipoPesca:");
        stringBuilder.append(realmGet$indTipoPesca());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{codPais:");
        stringBuilder.append(realmGet$codPais());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{codCapitania:");
        stringBuilder.append(realmGet$codCapitania());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{codTipologiaEmbarcacao:");
        stringBuilder.append(realmGet$codTipologiaEmbarcacao());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{codLocalidade:");
        stringBuilder.append(realmGet$codLocalidade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{datInformacaoLocalidade:");
        stringBuilder.append(realmGet$datInformacaoLocalidade() != null ? realmGet$datInformacaoLocalidade() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{indsAmbientePesca:");
        stringBuilder.append(realmGet$indsAmbientePesca() != null ? realmGet$indsAmbientePesca() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numAnoConstrucao:");
        stringBuilder.append(realmGet$numAnoConstrucao());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numTamanhoBoca:");
        stringBuilder.append(realmGet$numTamanhoBoca());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numTamanhoPontal:");
        stringBuilder.append(realmGet$numTamanhoPontal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numComprimento:");
        stringBuilder.append(realmGet$numComprimento());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numPotenciaMotor:");
        stringBuilder.append(realmGet$numPotenciaMotor());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numCilindros:");
        stringBuilder.append(realmGet$numCilindros());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{txtMarcaMotor:");
        stringBuilder.append(realmGet$txtMarcaMotor() != null ? realmGet$txtMarcaMotor() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numRpm:");
        stringBuilder.append(realmGet$numRpm());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numAb:");
        stringBuilder.append(realmGet$numAb());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numLotacao:");
        stringBuilder.append(realmGet$numLotacao());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numCapacidadeArmazenagem:");
        stringBuilder.append(realmGet$numCapacidadeArmazenagem());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{codPosicaoCabine:");
        stringBuilder.append(realmGet$codPosicaoCabine());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{propulsao:");
        stringBuilder.append(realmGet$propulsao() != null ? realmGet$propulsao() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{material:");
        stringBuilder.append(realmGet$material() != null ? realmGet$material() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storage:");
        stringBuilder.append(realmGet$storage() != null ? realmGet$storage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gear:");
        stringBuilder.append(realmGet$gear() != null ? realmGet$gear() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bonds:");
        stringBuilder.append(realmGet$bonds() != null ? realmGet$bonds() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeOfInactivity:");
        stringBuilder.append(realmGet$timeOfInactivity() != null ? realmGet$timeOfInactivity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pictures_path:");
        // Only the element count is shown; items are not expanded.
        stringBuilder.append("RealmList<RealmString>[").append(realmGet$pictures_path().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pictures_sync_path:");
        stringBuilder.append("RealmList<RealmInteger>[").append(realmGet$pictures_sync_path().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localeDate:");
        stringBuilder.append(realmGet$localeDate() != null ? realmGet$localeDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localeFieldOrder:");
        stringBuilder.append(realmGet$localeFieldOrder() != null ? realmGet$localeFieldOrder() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state through which the static helpers and checkValidObject find this object's
     * Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash built from Realm path, table name and row index, the same three values equals compares;
     * field values play no part.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 combining: result = 31 * (31 * (31 * 17 + pathHash) + tableHash) +
        // rowPart.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the high and low 32 bits keeps both halves of the long index in the int hash; row
        // index 5 gives (int)(5 ^ 0) = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they refer to the same row index of the same table in the same
     * Realm file, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used instead of instanceof, so a plain unmanaged RealmShip never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;
        br_com_sydara_objects_RealmShipRealmProxy aRealmShip = (br_com_sydara_objects_RealmShipRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aRealmShip.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmShip.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last test: the same file and table but a different row means a different object.
        if (proxyState.getRow$realm().getIndex() != aRealmShip.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
