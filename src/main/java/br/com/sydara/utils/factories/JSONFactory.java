/*
 * Builds the JSON payloads the app sends to its server, reading records from the default Realm
 * database, Android settings and SharedPreferences. The public builders cover event logs,
 * authentication, physical persons, productive units, registers and monitoring, and each puts its
 * entity under a Portuguese root key. All but the event-log and auth builders attach a
 * "logeventos" object from createLogJSON with the caller's synchronization id, device id, app
 * version, the stored GPS fix and, for some records, their creation and edit locations. Productive
 * units are sent to the ship, fisherman, floating-tackle or tackle serializer by a numeric type,
 * and registers to the interview or record serializer. Methods that read the database open their
 * own default Realm instance and close it before returning. Dates go out with '/' replaced by '-',
 * and decimal commas become dots.
 */
package br.com.sydara.utils.factories;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.CaptureCardObject;
import br.com.sydara.objects.EffortObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.RealmEventLog;
import br.com.sydara.objects.RealmFisherman;
import br.com.sydara.objects.RealmFloatingTackle;
import br.com.sydara.objects.RealmShip;
import br.com.sydara.objects.RealmTackle;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.StatisticBloc;
import br.com.sydara.objects.api_objects.basilares.BondType;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.objects.api_objects.basilares.Monitor;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.utils.Constants;
import br.com.sydara.utils.makeSHA1Hash;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so an instance carries no state between calls; every method builds fresh
 * JSONObject and JSONArray trees from the database and preferences at call time, and any instance
 * can be reused or created per request.
 */
public class JSONFactory {

    /*
    * Realm event logs object serializer
    * */
    public JSONObject
    createEventLogJSON(RealmResults<RealmEventLog> realmEvents, String synchronizationId) throws JSONException {

        // The root object has a single key, "logeventos", whose value is an array with one entry
        // per stored event; an empty result set gives an empty array rather than a missing key.
        JSONObject realmEventsJSON = new JSONObject();
        JSONArray eventsArray = new JSONArray();

        for (int x = 0; x < realmEvents.size(); x++) {

            // Each RealmEventLog holds its entry as a JSON text, which is parsed back into an
            // object so extra keys can be added; a malformed stored string throws JSONException
            // and no payload is returned for any of the events.
            JSONObject eventObj = new JSONObject(((RealmEventLog) realmEvents.get(x)).getLog());

            // These three puts replace any keys of the same name already in the stored log, so
            // every entry in one payload shares the caller's synchronization id and the fixed
            // action text and number; the number is sent as the string "1", not as an integer.
            eventObj.put("txtSynchronizationID", synchronizationId);
            eventObj.put("txtAcao", "Abertura do Aplicativo");
            eventObj.put("numAcao", "1");

            eventsArray.put(eventObj);
        }

        realmEventsJSON.put("logeventos", eventsArray);
        // The whole payload is written to logcat under the "Event logs" tag before it is returned.
        Log.d("Event logs", realmEventsJSON.toString());
        return realmEventsJSON;
    }

    /*
    * Auth object serializer
    * */
    public JSONObject createAuthJSON(Context context) throws JSONException {
        //Create a shared Pref referencce for Lat && long
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        // The result is {"logeventos": {...}} with the sync id, device id, version and a nested
        // "geoLocalizacao" object; unlike the other builders, the synchronization id here comes
        // from makeSHA1Hash.randomString and not from the caller.
        JSONObject authObject = new JSONObject();
        JSONObject logeventos = new JSONObject();

        //SynchronizationID
        logeventos.put("txtSynchronizationID", makeSHA1Hash.randomString(context));
        //DeviceID
        logeventos.put("txtDeviceId", Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        //VERSION
        logeventos.put("txtMobileVersion", Constants.VersionControl.VERSION_NAME);

        //Location - Latitude
        JSONObject geoLocation = new JSONObject();
        // Preferences store coordinates as strings, so they are parsed with Double.valueOf; with
        // no saved fix the default "0" gives 0.0, and a non-numeric stored value throws
        // NumberFormatException. There is no fallback to the "old_" keys here, unlike
        // createLogJSON.
        geoLocation.put("latitude", Double.valueOf(
                sharedPreferencesManager.getStringValue("latitude", "0")));
        //Location - Longitude
        geoLocation.put("longitude", Double.valueOf(
                sharedPreferencesManager.getStringValue("longitude", "0")));
        //Location
        logeventos.put("geoLocalizacao", geoLocation);

        // The device fields and the location are nested one level down under "logeventos", so the
        // returned object has only that key.
        authObject.put("logeventos", logeventos);

        return authObject;
    }

    /*
    * Physical person object serializer
    * */
    public JSONObject createPhysicalPersonJSON(
                String synchronizationId, Context context, int id) throws JSONException {
        // The person goes into a one-element "pessoafisica" array next to a "logeventos" object.
        // If no PhysicalPerson has the given id, both keys are skipped and an empty object is
        // returned.
        JSONObject physicalPersonObj = new JSONObject();
        JSONArray physicalPersonArr = new JSONArray();

        JSONObject finalObj = new JSONObject();

        // This instance stays open across the createLogJSON call below, which opens and closes its
        // own default instance; the person object is read only while this one is open, and it is
        // closed just before returning.
        Realm realm = Realm.getDefaultInstance();
        PhysicalPerson physicalPerson = realm.where(PhysicalPerson.class)
                .equalTo("id", id).findFirst();

        // Only this branch writes anything, so a missing person leaves finalObj empty.
        if (physicalPerson != null) {
            physicalPersonObj.put("txtNome", physicalPerson.getName());
            // Alias, federal code, RG and temporary identifier are optional: null values are left
            // out rather than sent as JSON null.
            if (physicalPerson.getAlias() != null)
                physicalPersonObj.put("txtApelido", physicalPerson.getAlias());

            if (physicalPerson.getFederalCode() != null)
                physicalPersonObj.put("codFederal", physicalPerson.getFederalCode());

            if (physicalPerson.getRg() != null)
                physicalPersonObj.put("txtRg", physicalPerson.getRg());

            // The temporary identifier is sent as the mobile-side identifier, which the fisherman
            // and crew serializers also use in place of the database id when it is set.
            if (physicalPerson.getTempIdentifier() != null)
                physicalPersonObj.put("txtIdentificadorMobile", physicalPerson.getTempIdentifier());

            // The stored birthdate may use '/' or '-' as a separator; slashes are turned into
            // dashes so one day-month-year pattern parses both, and the result is written year
            // first. Example: "25/12/1990" becomes "25-12-1990", is parsed, and is sent as
            // "1990-12-25".
            if (physicalPerson.getBirthdate() != null) {
                try {
                    String inputPattern = "dd-MM-yyyy";
                    String outputPattern = "yyyy-MM-dd";

                    // Both formatters use the default locale and time zone; since the value only
                    // goes from a date string to another date string with no time part, the zone
                    // does not change the day.
                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                    Date date = inputFormat.parse(physicalPerson.getBirthdate().replace("/", "-"));

                    physicalPersonObj.put("datNascimento", outputFormat.format(date));

                } catch (ParseException e) {
                    // A birthdate that does not parse is left out of the payload, and the rest of
                    // the person is still serialized and returned.
                    e.printStackTrace();
                }
            }

            physicalPersonArr.put(physicalPersonObj);
            finalObj.put("pessoafisica", physicalPersonArr);
            // A rootTag of -1 matches no case in createLogJSON's switch, so this log carries only
            // the base sync, device, version and current-location fields, with no creation or edit
            // location.
            finalObj.put("logeventos",
                    createLogJSON(synchronizationId, context, id, -1));
        }

        realm.close();
        return finalObj;
    }

    /*
     * Log object serializer
     * */
    private JSONObject createLogJSON(
            String synchronizationId, Context context,
            int id, int rootTag) throws JSONException {

        // Every log gets the sync id, app version, Android ID and the stored location, then the
        // switch on rootTag adds creation and edit data for the record with this id: 0 reads
        // ProductiveUnitObject, 1 TripRegisterObject, 2 MonitoringRegisterObject, and any other
        // value adds nothing.
        JSONObject logObject = new JSONObject();
        logObject.put("txtSynchronizationID", synchronizationId);
        logObject.put("txtMobileVersion", Constants.VersionControl.VERSION_NAME);
        logObject.put("txtDeviceId", Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        //Location
        JSONObject location = new JSONObject();

        // Current coordinates and precision come from preferences as strings and default to "0";
        // all three are parsed before the fallback test below.
        Double latitude = Double.valueOf(sharedPreferencesManager.getStringValue("latitude", "0"));
        Double longitude = Double.valueOf(sharedPreferencesManager.getStringValue("longitude", "0"));
        Double precision = Double.valueOf(sharedPreferencesManager.getStringValue("precision", "0"));

        // Falls back to the "old_" preference keys only when latitude, longitude and precision are
        // all exactly zero. Example: 0, 0, 0 reads old_latitude, old_longitude and old_precision;
        // 0, 0, 5.0 keeps the zeros because precision is not zero.
        if (latitude == 0 && longitude == 0 && precision == 0) {
            latitude = Double.valueOf(sharedPreferencesManager.getStringValue("old_latitude", "0"));
            longitude = Double.valueOf(sharedPreferencesManager.getStringValue("old_longitude", "0"));
            precision = Double.valueOf(sharedPreferencesManager.getStringValue("old_precision", "0"));
        }

        // Only latitude and longitude go inside "geoLocalizacao"; precision is a sibling key,
        // "numPrecisao", on the log object itself.
        location.put("latitude", latitude);
        location.put("longitude", longitude);

        logObject.put("geoLocalizacao", location);
        logObject.put("numPrecisao", precision);

        Realm realm = Realm.getDefaultInstance();

        // The try/finally closes the Realm instance even when parsing a stored localization throws
        // JSONException, which then propagates to the caller.
        try {
        switch (rootTag) {
            case 0: //Productive unit
                // The first productive unit with this id is used; if none exists, the log keeps
                // only the base fields.
                ProductiveUnitObject productiveUnitObject = realm.where(ProductiveUnitObject.class)
                        .equalTo("id", id).findFirst();
                JSONObject productiveUnitInitialLocation = new JSONObject();
                JSONObject productiveUnitEditionLocation = new JSONObject();

                if (productiveUnitObject != null) {
                    // The initial localization is a JSON text with "longitude", "latitude",
                    // "numPrecisao" and "date" keys. Each value is read with getString, so numbers
                    // become strings, and a missing key throws JSONException. The text is parsed
                    // again for each key read.
                    productiveUnitInitialLocation.put("longitude",
                            new JSONObject(productiveUnitObject.getInitialLocalization()).getString("longitude"));
                    productiveUnitInitialLocation.put("latitude",
                            new JSONObject(productiveUnitObject.getInitialLocalization()).getString("latitude"));
                    // The creation coordinates, precision and date are written as
                    // "geoLocalizacaoInclusao", "numPrecisaoInclusao" and "datInclusaoMob",
                    // separate from the current-device location above.
                    logObject.put("geoLocalizacaoInclusao", productiveUnitInitialLocation);

                    logObject.put("numPrecisaoInclusao",
                            new JSONObject(productiveUnitObject.getInitialLocalization()).getString("numPrecisao"));

                    logObject.put("datInclusaoMob",
                            new JSONObject(productiveUnitObject.getInitialLocalization()).getString("date"));

                    // Edit data is added only when an edition localization was stored; a record
                    // that was never edited gets only the creation keys.
                    if (productiveUnitObject.getEditionLocalization() != null) {
                        productiveUnitEditionLocation.put("longitude",
                                new JSONObject(productiveUnitObject.getEditionLocalization()).getString("longitude"));
                        productiveUnitEditionLocation.put("latitude",
                                new JSONObject(productiveUnitObject.getEditionLocalization()).getString("latitude"));

                        // The string "0" marks an unset edit value. The edit location is sent only
                        // when neither coordinate is "0": longitude "-38.5" with latitude "0"
                        // leaves "geoLocalizacaoEdicao" out. Precision and date are each checked
                        // on their own against "0".
                        if (!productiveUnitEditionLocation.getString("longitude").equals("0") &&
                                !productiveUnitEditionLocation.getString("latitude").equals("0"))
                            logObject.put("geoLocalizacaoEdicao", productiveUnitEditionLocation);

                        if (!new JSONObject(productiveUnitObject.getEditionLocalization()).getString("numPrecisao").equals("0"))
                            logObject.put("numPrecisaoEdicao",
                                    new JSONObject(productiveUnitObject.getEditionLocalization()).getString("numPrecisao"));

                        if (!new JSONObject(productiveUnitObject.getEditionLocalization()).getString("date").equals("0"))
                            logObject.put("datEdicaoMob",
                                    new JSONObject(productiveUnitObject.getEditionLocalization()).getString("date"));
                    }
                }
                break;
            case 1: //Trip register
                // Trip registers use the same localization layout and the same "Inclusao" and
                // "Edicao" key names as productive units.
                TripRegisterObject tripRegisterObject = realm.where(TripRegisterObject.class)
                        .equalTo("id", id).findFirst();
                JSONObject tripRegisterInitialLocation = new JSONObject();
                JSONObject tripRegisterEditionLocation = new JSONObject();

                if (tripRegisterObject != null) {
                    tripRegisterInitialLocation.put("longitude",
                            new JSONObject(tripRegisterObject.getInitialLocalization()).getString("longitude"));
                    tripRegisterInitialLocation.put("latitude",
                            new JSONObject(tripRegisterObject.getInitialLocalization()).getString("latitude"));
                    logObject.put("geoLocalizacaoInclusao", tripRegisterInitialLocation);

                    logObject.put("numPrecisaoInclusao",
                            new JSONObject(tripRegisterObject.getInitialLocalization()).getString("numPrecisao"));

                    logObject.put("datInclusaoMob",
                            new JSONObject(tripRegisterObject.getInitialLocalization()).getString("date"));

                    // As above, edit keys are added only when an edition localization exists and
                    // the value is not the "0" marker.
                    if (tripRegisterObject.getEditionLocalization() != null) {
                        tripRegisterEditionLocation.put("longitude",
                                new JSONObject(tripRegisterObject.getEditionLocalization()).getString("longitude"));
                        tripRegisterEditionLocation.put("latitude",
                                new JSONObject(tripRegisterObject.getEditionLocalization()).getString("latitude"));

                        if (!tripRegisterEditionLocation.getString("longitude").equals("0") &&
                                !tripRegisterEditionLocation.getString("latitude").equals("0"))
                            logObject.put("geoLocalizacaoEdicao", tripRegisterEditionLocation);

                        if (!new JSONObject(tripRegisterObject.getEditionLocalization()).getString("numPrecisao").equals("0"))
                            logObject.put("numPrecisaoEdicao",
                                    new JSONObject(tripRegisterObject.getEditionLocalization()).getString("numPrecisao"));

                        if (!new JSONObject(tripRegisterObject.getEditionLocalization()).getString("date").equals("0"))
                            logObject.put("datEdicaoMob",
                                    new JSONObject(tripRegisterObject.getEditionLocalization()).getString("date"));
                    }
                }
                break;
            case 2: //Monitoring register
                // Monitoring registers read the same localization layout but send their edit data
                // under "Alteracao" names: "geoLocalizacaoAlteracao", "numPrecisaoAlteracao" and
                // "datAlteracaoMob".
                MonitoringRegisterObject monitoringRegisterObject = realm.where(MonitoringRegisterObject.class)
                        .equalTo("id", id).findFirst();
                JSONObject monitoringInitialLocation = new JSONObject();
                JSONObject monitoringEditionLocation = new JSONObject();

                if (monitoringRegisterObject != null) {
                    monitoringInitialLocation.put("longitude",
                            new JSONObject(monitoringRegisterObject.getInitialLocalization()).getString("longitude"));
                    monitoringInitialLocation.put("latitude",
                            new JSONObject(monitoringRegisterObject.getInitialLocalization()).getString("latitude"));
                    logObject.put("geoLocalizacaoInclusao", monitoringInitialLocation);

                    logObject.put("numPrecisaoInclusao",
                            new JSONObject(monitoringRegisterObject.getInitialLocalization()).getString("numPrecisao"));

                    logObject.put("datInclusaoMob",
                            new JSONObject(monitoringRegisterObject.getInitialLocalization()).getString("date"));

                    if (monitoringRegisterObject.getEditionLocalization() != null) {
                        monitoringEditionLocation.put("longitude",
                                new JSONObject(monitoringRegisterObject.getEditionLocalization()).getString("longitude"));
                        monitoringEditionLocation.put("latitude",
                                new JSONObject(monitoringRegisterObject.getEditionLocalization()).getString("latitude"));

                        // Same "0" marker rule as the other record kinds: the edit location goes
                        // out only when both coordinates are set.
                        if (!monitoringEditionLocation.getString("longitude").equals("0") &&
                                !monitoringEditionLocation.getString("latitude").equals("0"))
                            logObject.put("geoLocalizacaoAlteracao", monitoringEditionLocation);

                        if (!new JSONObject(monitoringRegisterObject.getEditionLocalization()).getString("numPrecisao").equals("0"))
                            logObject.put("numPrecisaoAlteracao",
                                    new JSONObject(monitoringRegisterObject.getEditionLocalization()).getString("numPrecisao"));

                        if (!new JSONObject(monitoringRegisterObject.getEditionLocalization()).getString("date").equals("0"))
                            logObject.put("datAlteracaoMob",
                                    new JSONObject(monitoringRegisterObject.getEditionLocalization()).getString("date"));
                    }
                }
                break;
        }
        } finally {
            realm.close();
        }

        return logObject;
    }

    /*
    * Productive unit object serializer
    * */
    public JSONObject createProductiveUnitJSON(
            int id, int type, Context context, String synchronizationId) throws JSONException {
        // Dispatches on type to one serializer: 1 gives "parelha", 2 "cercoflutuante", 3
        // "pescador", 4 "embarcacao". Any other type leaves "unidadeprodutiva" as an empty object,
        // and the log is still attached.
        JSONObject unityObj = new JSONObject();

        if (type == 1) { //Tackle
            // Each serializer returns a JSONArray with at most one element and opens and closes
            // its own Realm instance, so nothing is held open when createLogJSON runs below.
            unityObj.put("parelha", createTackleJSON(id));
        }

        if (type == 2) { //Floating
            unityObj.put("cercoflutuante", createFloatingTackleJSON(id));
        }

        if (type == 3) { //Fisherman
            unityObj.put("pescador", createFishermanJSON(id));
        }

        if (type == 4) { //Ship
            unityObj.put("embarcacao", createShipJSON(id));
        }

        JSONObject obj = new JSONObject();
        obj.put("unidadeprodutiva", unityObj);
        // rootTag 0 makes createLogJSON look up a ProductiveUnitObject with this same id for the
        // creation and edit location keys.
        obj.put("logeventos",
                createLogJSON(synchronizationId, context, id, 0));

        return obj;
    }

    /*
    * Register object serializer
    * */
    public JSONObject createRegisterJSON(
            int id, int type, String synchronizationId, Context context) throws JSONException {
        // Type 1 serializes a trip interview under "entrevista" and type 2 a commercial record
        // under "ficha"; other types give an empty "registro" object next to the log.
        JSONObject rootJSON = new JSONObject();
        JSONObject registroObj = new JSONObject();

        if (type == 1)
            registroObj.put("entrevista", createInterviewJSON(id, context));

        if (type == 2)
            registroObj.put("ficha", createRecordJSON(id));

        rootJSON.put("registro", registroObj);
        // rootTag 1 reads the TripRegisterObject with this id for the creation and edit locations;
        // interviews and records are both TripRegisterObject rows, so either type finds its
        // location data.
        rootJSON.put("logeventos",
                createLogJSON(synchronizationId, context, id, 1));

        return rootJSON;
    }

    /*
    * Ship Serializer
    * */
    private JSONArray createShipJSON(int id) throws JSONException {
        // Looks up a ProductiveUnitObject of type "ship" with this id and reads its embedded
        // RealmShip. Zero-valued numbers and null strings are mostly left out, and stored JSON
        // arrays are stripped of display-only keys before sending. The result is a one-element
        // array.
        JSONArray shipArr = new JSONArray();
        JSONObject shipObj = new JSONObject();

        Realm realm = Realm.getDefaultInstance();

        RealmResults realmObject = realm.where(ProductiveUnitObject.class)
                .equalTo("type", "ship").equalTo("id", id).findAll();

        if (realmObject != null) {
            RealmShip realmShip = ((ProductiveUnitObject) realmObject.get(0)).getRealmShip();

            // The productive unit's token is sent as the mobile-side identifier, so the server can
            // match this unit before it has a server id; the display name and origin come from the
            // embedded ship.
            shipObj.put("txtIdentificadorMobile", ((ProductiveUnitObject) realmObject.get(0)).getToken());
            shipObj.put("txtNomeExibicao", realmShip.getTxtNomeExibicao());

            // The locale date is optional, but the register date below is dereferenced with no
            // null check; both have '/' turned into '-'.
            if(realmShip.getLocaleDate() != null)
                shipObj.put("datInformacaoLocalidade", realmShip.getLocaleDate().replace("/", "-"));

            shipObj.put("datInformacao", ((ProductiveUnitObject) realmObject.get(0)).getRegisterDate()
                    .replace("/", "-"));
            shipObj.put("txtOrigemInformacao", realmShip.getTxtOrigemInformacao());

            // The locality code is sent only when positive, so both zero and negative codes are
            // left out; the other numeric fields below test only for non-zero.
            if (realmShip.getCodLocalidade() > 0)
                shipObj.put("codLocalidade", realmShip.getCodLocalidade());

            // The ship stores the interviewer's local Monitor id; it is mapped to that monitor's
            // cod, and the key is left out when the id is 0 or matches no Monitor row.
            if (realmShip.getCodPessoaRespEntrevista() != 0) {
                Monitor dbMonitor = realm.where(Monitor.class)
                        .equalTo("id", realmShip.getCodPessoaRespEntrevista()).findFirst();
                if (dbMonitor != null) {
                    shipObj.put("codPessoaRespEntrevista", dbMonitor.getCod());
                }
            }

            shipObj.put("txtInscricaoCapitaniaPortos", realmShip.getTxtInscricaoCapitaniaPortos());
            shipObj.put("txtNumeroRegistroGeralPesca", realmShip.getTxtNumeroRegistroGeralPesca());

            // Fishing environments are stored as a JSON array text and sent as a parsed array; a
            // null or empty string leaves the key out.
            if (realmShip.getIndsAmbientePesca() != null && realmShip.getIndsAmbientePesca().length() > 0)
                shipObj.put("indsAmbientePesca", new JSONArray(realmShip.getIndsAmbientePesca()));

            if (realmShip.getTxtObservacao() != null)
                shipObj.put("txtObservacao", realmShip.getTxtObservacao());

            if (realmShip.getTxtModalidadePermissionamento() != null)
                shipObj.put("txtModalidadePermissionamento", realmShip.getTxtModalidadePermissionamento());

            if (realmShip.getCodPais() != 0)
                shipObj.put("codPais", realmShip.getCodPais());

            if (realmShip.getCodCapitania() != 0)
                shipObj.put("codCapitania", realmShip.getCodCapitania());

            if (realmShip.getCodTipologiaEmbarcacao() != 0)
                shipObj.put("codTipologiaEmbarcacao", realmShip.getCodTipologiaEmbarcacao());

            if (realmShip.getIndTipoPesca() != 0)
                shipObj.put("indTipoPesca", realmShip.getIndTipoPesca());

            // "caracteristicas" is always attached, even when every measurement is zero or null
            // and it ends up empty.
            JSONObject caracteristicas = new JSONObject();

            if (realmShip.getNumAnoConstrucao() != 0)
                caracteristicas.put("numAnoConstrucao", realmShip.getNumAnoConstrucao());

            if (realmShip.getNumTamanhoBoca() != 0)
                caracteristicas.put("numTamanhoBoca", realmShip.getNumTamanhoBoca());

            if (realmShip.getNumTamanhoPontal() != 0)
                caracteristicas.put("numTamanhoPontal", realmShip.getNumTamanhoPontal());

            if (realmShip.getNumComprimento() != 0)
                caracteristicas.put("numComprimento", realmShip.getNumComprimento());

            if (realmShip.getNumPotenciaMotor() != 0)
                caracteristicas.put("numPotenciaMotor", realmShip.getNumPotenciaMotor());

            if (realmShip.getNumCilindros() != 0)
                caracteristicas.put("numCilindros", realmShip.getNumCilindros());

            if (realmShip.getTxtMarcaMotor() != null)
                caracteristicas.put("txtMarcaMotor", realmShip.getTxtMarcaMotor());

            if (realmShip.getNumRpm() != 0)
                caracteristicas.put("numRpm", realmShip.getNumRpm());

            if (realmShip.getNumAb() != 0)
                caracteristicas.put("numAb", realmShip.getNumAb());

            if (realmShip.getNumLotacao() != 0)
                caracteristicas.put("numLotacao", realmShip.getNumLotacao());

            if (realmShip.getNumCapacidadeArmazenagem() != 0)
                caracteristicas.put("numCapacidadeArmazenagem", realmShip.getNumCapacidadeArmazenagem());

            if (realmShip.getCodPosicaoCabine() != 0)
                caracteristicas.put("codPosicaoCabine", realmShip.getCodPosicaoCabine());

            // Each stored list keeps UI-only keys (an "order" position and a display name) that
            // the payload leaves out, so they are removed from every element before the array is
            // attached. The same pattern repeats for hull materials, storage and equipment, each
            // with its own name key.
            if (realmShip.getPropulsao() != null && realmShip.getPropulsao().length() > 0) {
                JSONArray array = new JSONArray(realmShip.getPropulsao());
                for (int x = 0; x < array.length(); x++) {
                    array.getJSONObject(x).remove("order");
                    array.getJSONObject(x).remove("namePropulsao");
                }
                caracteristicas.put("propulsoes", array);
            }

            if (realmShip.getMaterial() != null && realmShip.getMaterial().length() > 0) {
                JSONArray array = new JSONArray(realmShip.getMaterial());
                for (int x = 0; x < array.length(); x++) {
                    array.getJSONObject(x).remove("order");
                    array.getJSONObject(x).remove("nameMaterialCasco");
                }
                caracteristicas.put("materiaisCasco", array);
            }

            if (realmShip.getStorage() != null && realmShip.getStorage().length() > 0) {
                JSONArray array = new JSONArray(realmShip.getStorage());
                for (int x = 0; x < array.length(); x++) {
                    array.getJSONObject(x).remove("order");
                    array.getJSONObject(x).remove("nameArmazenagem");
                }
                caracteristicas.put("armazenagens", array);
            }

            if (realmShip.getGear() != null && realmShip.getGear().length() > 0) {
                JSONArray array = new JSONArray(realmShip.getGear());
                for (int x = 0; x < array.length(); x++) {
                    array.getJSONObject(x).remove("order");
                    array.getJSONObject(x).remove("nameEquipamento");
                }
                caracteristicas.put("equipamentos", array);
            }

            shipObj.put("caracteristicas", caracteristicas);

            // Inactivity periods are sent exactly as stored, with no keys removed, unlike the
            // lists around it.
            if (realmShip.getTimeOfInactivity() != null && realmShip.getTimeOfInactivity().length() > 0)
                shipObj.put("inatividades", new JSONArray(realmShip.getTimeOfInactivity()));

            // Bond entries drop both order keys, the bond name and the person name, keeping only
            // the remaining fields, which are presumably the ids.
            if (realmShip.getBonds() != null && realmShip.getBonds().length() > 0) {
                JSONArray rJson = new JSONArray(realmShip.getBonds());
                for (int x = 0; x < rJson.length(); x++) {
                    rJson.getJSONObject(x).remove("orderPessoa");
                    rJson.getJSONObject(x).remove("orderVinculo");
                    rJson.getJSONObject(x).remove("bondName");
                    rJson.getJSONObject(x).remove("name");
                }
                shipObj.put("vinculos", rJson);
            }
            shipArr.put(shipObj);
        }
        // Closed only after every lazily read Realm field has been copied into JSON; moving this
        // earlier would invalidate realmShip and the query results.
        realm.close();
        return shipArr;
    }

    /*
    * Fisherman Serializer
    * */
    private JSONArray createFishermanJSON(int id) throws JSONException {
        // Looks up a ProductiveUnitObject of type "fisherman" with this id and serializes its
        // RealmFisherman, resolving the monitor and the linked physical person through separate
        // queries. Stored JSON lists are cleaned of display-only keys, and the result is a
        // one-element array.
        JSONArray fishermanArr = new JSONArray();
        JSONObject fishermanObj = new JSONObject();

        Realm realm = Realm.getDefaultInstance();

        RealmResults realmObject = realm.where(ProductiveUnitObject.class)
                .equalTo("type", "fisherman").equalTo("id", id).findAll();

        if (realmObject != null) {
            RealmFisherman fisherman = ((ProductiveUnitObject) realmObject.get(0)).getRealmFisherman();

            fishermanObj.put("txtIdentificadorMobile", ((ProductiveUnitObject) realmObject.get(0)).getToken());

            // This first "datInformacao" comes from the locale date, but the put further down with
            // the unit's register date replaces it, because JSONObject.put overwrites an existing
            // key.
            if(fisherman.getLocaleDate() != null)
                fishermanObj.put("datInformacao", fisherman.getLocaleDate().replace("/", "-"));

            fishermanObj.put("txtOrigemInformacao", fisherman.getOrigin());

           // Unlike the ship and tackle serializers, the monitor lookup runs even when the user id
           // is 0; no match simply leaves "codPessoaRespEntrevista" out.
           Monitor dbMonitor = realm.where(Monitor.class).equalTo("id", fisherman.getUserId()).findFirst();
            if (dbMonitor != null)
                fishermanObj.put("codPessoaRespEntrevista", dbMonitor.getCod());

            if (fisherman.getFishingType() != 0)
                fishermanObj.put("indTipoPescador", fisherman.getFishingType());

            if (fisherman.getStartingYears() != 0)
                fishermanObj.put("numAnoInicioAtividade", fisherman.getStartingYears());

            if (fisherman.getCommercialType() != null && fisherman.getCommercialType().length() > 0)
                fishermanObj.put("indsFormaComercializacao", new JSONArray(fisherman.getCommercialType()));

            JSONArray actArr = new JSONArray();
            // Production activity is stored as one number where 3 stands for both 1 and 2, and is
            // sent as a list: a stored 2 gives [2], a stored 3 gives [1, 2].
            if (fisherman.getProductionActivity() != 3)
                actArr.put(fisherman.getProductionActivity());
            else {
                actArr.put(1);
                actArr.put(2);
            }
            fishermanObj.put("indAtividadeProducao", actArr);

            // These three descriptions are put without null checks; JSONObject.put with a null
            // value leaves the key absent, so unset descriptions do not show up as JSON null.
            fishermanObj.put("txtDescricaoOutrosProblemas", fisherman.getOtherProblemsDescription());
            fishermanObj.put("txtDescricaoOutrosAnseios", fisherman.getOtherYearningsDescription());
            fishermanObj.put("txtObservacao", fisherman.getObservation());

            // The physical person is sent by temporary identifier when one is set, otherwise by
            // database id, so "codPessoaFisica" may be a string or an integer; a person id of 0 or
            // no match leaves both person keys out.
            if (fisherman.getPhysicalPerson() != 0) {
                PhysicalPerson physicalPerson_db = realm.where(PhysicalPerson.class)
                        .equalTo("id", fisherman.getPhysicalPerson()).findFirst();

                if (physicalPerson_db != null) {
                    if (physicalPerson_db.getTempIdentifier() != null) {
                        fishermanObj.put("codPessoaFisica", physicalPerson_db.getTempIdentifier());
                        fishermanObj.put("txtNomeExibicao", physicalPerson_db.getName());
                    } else {
                        fishermanObj.put("codPessoaFisica", physicalPerson_db.getId());
                        fishermanObj.put("txtNomeExibicao", physicalPerson_db.getName());
                    }
                }
            }

            // Replaces the locale-date value put above, so the unit's register date, with '/'
            // turned into '-', is what goes out as "datInformacao".
            fishermanObj.put("datInformacao", ((ProductiveUnitObject) realmObject.get(0)).getRegisterDate()
                    .replace("/", "-"));

            // Both the locality code and its locale date are sent; the locale date also appears as
            // "datInformacaoLocalidade" when set.
            fishermanObj.put("codLocalidade", fisherman.getLocationId());

            if(fisherman.getLocaleDate() != null)
                fishermanObj.put("datInformacaoLocalidade", fisherman.getLocaleDate().replace("/", "-"));

            // Any non-null inactivity text is parsed as a JSON array and sent unchanged.
            if (fisherman.getTimeOfInactivity() != null)
                fishermanObj.put("inatividades", new JSONArray(fisherman.getTimeOfInactivity()));

            // The no-fishing periods, unloading places, flow points, problems, yearnings, bonds
            // and documents below all follow one pattern: parse the stored array text, drop
            // "order" plus a display-name key from each element, and attach it only when the text
            // is non-empty.
            if (fisherman.getNoFishingPeriod() != null && fisherman.getNoFishingPeriod().length() > 0) {
                JSONArray npfArray = new JSONArray(fisherman.getNoFishingPeriod());
                for (int x = 0; x < npfArray.length(); x++) {
                    npfArray.getJSONObject(x).remove("order");
                    npfArray.getJSONObject(x).remove("txtMotivo");
                }
                fishermanObj.put("motivosSemPesca", npfArray);
            }

            if (fisherman.getDownloadLocales() != null && fisherman.getDownloadLocales().length() > 0) {
                JSONArray dlArray = new JSONArray(fisherman.getDownloadLocales());
                for (int x = 0; x < dlArray.length(); x++) {
                    dlArray.getJSONObject(x).remove("order");
                    dlArray.getJSONObject(x).remove("nomeLocalDescarga");
                }
                fishermanObj.put("locaisDescarga", dlArray);
            }

            if (fisherman.getFlowPoints() != null && fisherman.getFlowPoints().length() > 0) {
                JSONArray fpArray = new JSONArray(fisherman.getFlowPoints());
                for (int x = 0; x < fpArray.length(); x++) {
                    fpArray.getJSONObject(x).remove("order");
                    fpArray.getJSONObject(x).remove("nomePontoEscoamentoTipo");
                }
                fishermanObj.put("pontosEscoamento", fpArray);
            }

            if (fisherman.getProblems() != null && fisherman.getProblems().length() > 0) {
                JSONArray pArray = new JSONArray(fisherman.getProblems());
                for (int x = 0; x < pArray.length(); x++) {
                    pArray.getJSONObject(x).remove("order");
                    pArray.getJSONObject(x).remove("name");
                }
                fishermanObj.put("problemas", pArray);
            }

            if (fisherman.getYearnings() != null && fisherman.getYearnings().length() > 0) {
                JSONArray aArray = new JSONArray(fisherman.getYearnings());
                for (int x = 0; x < aArray.length(); x++) {
                    aArray.getJSONObject(x).remove("order");
                    aArray.getJSONObject(x).remove("name");
                }
                fishermanObj.put("anseios", aArray);
            }

            // Bonds drop the same four keys here as in the ship and floating-tackle serializers,
            // so all three send bonds in one shape.
            if (fisherman.getBonds() != null && fisherman.getBonds().length() > 0) {
                JSONArray vArray = new JSONArray(fisherman.getBonds());
                for (int x = 0; x < vArray.length(); x++) {
                    vArray.getJSONObject(x).remove("orderPessoa");
                    vArray.getJSONObject(x).remove("orderVinculo");
                    vArray.getJSONObject(x).remove("bondName");
                    vArray.getJSONObject(x).remove("name");
                }
                fishermanObj.put("vinculos", vArray);
            }

            if (fisherman.getDocuments() != null && fisherman.getDocuments().length() > 0) {
                JSONArray dArray = new JSONArray(fisherman.getDocuments());
                for (int x = 0; x < dArray.length(); x++) {
                    dArray.getJSONObject(x).remove("order");
                    dArray.getJSONObject(x).remove("txtDocumentoName");
                }
                fishermanObj.put("documentacoes", dArray);
            }
            fishermanArr.put(fishermanObj);
        }
        // Closed after all reads from the fisherman and the person lookup, since those Realm
        // objects are invalid once the instance closes.
        realm.close();
        return fishermanArr;
    }

    /*
    * Floating tackle Serializer
    * */
    private JSONArray createFloatingTackleJSON(int id) throws JSONException {
        // Looks up a ProductiveUnitObject of type "floating" with this id and serializes its
        // RealmFloatingTackle, including bonds and a geometry built from the fishing area's
        // converted points. The result is a one-element array.
        JSONArray floatingTackleArr = new JSONArray();
        JSONObject floatingTackleObj = new JSONObject();

        Realm realm = Realm.getDefaultInstance();

        RealmResults realmObject = realm.where(ProductiveUnitObject.class)
                .equalTo("type", "floating").equalTo("id", id).findAll();

        if (realmObject != null) {
            RealmFloatingTackle tackle = ((ProductiveUnitObject) realmObject.get(0)).getRealmFloatingsTackle();

            // Name, RGP, origin, observation and location id are put without checks; null strings
            // leave their keys absent.
            floatingTackleObj.put("txtNomeExibicao", tackle.getName());
            floatingTackleObj.put("txtNumeroRegistroGeralPesca", tackle.getRgp());

            floatingTackleObj.put("datInformacao", ((ProductiveUnitObject) realmObject.get(0)).getRegisterDate()
                    .replace("/", "-"));

            floatingTackleObj.put("txtOrigemInformacao", tackle.getOrigin());
            floatingTackleObj.put("txtObservacao", tackle.getObservation());
            floatingTackleObj.put("codLocalidade", tackle.getLocationId());

            if(tackle.getLocaleDate() != null)
                floatingTackleObj.put("datInformacaoLocalidade", tackle.getLocaleDate().replace("/", "-"));

            // A user id of 0 skips the monitor lookup; otherwise the monitor's cod is sent when
            // the id matches a Monitor row.
            if (tackle.getUserId() != 0) {
                Monitor dbMonitor = realm.where(Monitor.class)
                        .equalTo("id", tackle.getUserId()).findFirst();
                if (dbMonitor != null) {
                    floatingTackleObj.put("codPessoaRespEntrevista", dbMonitor.getCod());
                }
            }
            floatingTackleObj.put("txtIdentificadorMobile", ((ProductiveUnitObject) realmObject.get(0)).getToken());

            if (tackle.getTimeOfInactivity() != null)
                floatingTackleObj.put("inatividades", new JSONArray(tackle.getTimeOfInactivity()));

            if (tackle.getBonds() != null && tackle.getBonds().length() > 0) {
                JSONArray vArray = new JSONArray(tackle.getBonds());
                for (int x = 0; x < vArray.length(); x++) {
                    vArray.getJSONObject(x).remove("orderPessoa");
                    vArray.getJSONObject(x).remove("orderVinculo");
                    vArray.getJSONObject(x).remove("bondName");
                    vArray.getJSONObject(x).remove("name");
                }
                floatingTackleObj.put("vinculos", vArray);
            }

            // The fishing-area type decides the geometry: type 0 sends indTipoGeometria 2 with no
            // points, type 1 sends 2 with only the first converted point as "geometriaPonto", and
            // any other type sends 1 with every point as a "geoPonto" entry.
            if (tackle.getFishingArea().getType() == 0) {
                floatingTackleObj.put("indTipoGeometria", 2);
            } else if (tackle.getFishingArea().getType() == 1) {
                floatingTackleObj.put("indTipoGeometria", 2);

                if (tackle.getFishingArea().getConvertedPoints().size() > 0) {
                    // Converted points are stored as JSON text in RealmString items and read here
                    // through toString, while other serializers call getValue on the same kind of
                    // list.
                    JSONObject pointObj = new JSONObject(((RealmString)
                            tackle.getFishingArea().getConvertedPoints().get(0)).toString());

                    JSONObject obj = new JSONObject();
                    // Coordinates are kept as strings with a decimal comma turned into a dot, so
                    // "-3,71" is sent as "-3.71".
                    obj.put("longitude", pointObj.getString("longitude").replace(",", "."));
                    obj.put("latitude", pointObj.getString("latitude").replace(",", "."));
                    floatingTackleObj.put("geometriaPonto", obj);

                    // The stored format index is shifted by one before sending: a stored 0 goes
                    // out as geometriaPontoFormato 1.
                    if (pointObj.has("format"))
                        floatingTackleObj.put("geometriaPontoFormato", (pointObj.getInt("format") + 1));
                }

            } else {
                floatingTackleObj.put("indTipoGeometria", 1);

                if (tackle.getFishingArea().getConvertedPoints().size() > 0) {
                    JSONArray pointArr = new JSONArray();
                    // Points keep their stored order, and each one is wrapped as {"geoPonto":
                    // {...}} with no format key, unlike the single-point case.
                    for (int x = 0; x < tackle.getFishingArea().getConvertedPoints().size(); x++) {
                        JSONObject pointObj = new JSONObject(((RealmString)
                                tackle.getFishingArea().getConvertedPoints().get(x)).toString());

                        JSONObject pointLocale = new JSONObject();
                        JSONObject geoPoint = new JSONObject();

                        pointLocale.put("latitude", pointObj.getString("latitude").replace(",", "."));
                        pointLocale.put("longitude", pointObj.getString("longitude").replace(",", "."));

                        geoPoint.put("geoPonto", pointLocale);
                        pointArr.put(geoPoint);
                    }
                    floatingTackleObj.put("geometria", pointArr);
                }
            }

            floatingTackleArr.put(floatingTackleObj);
        }

        realm.close();
        return floatingTackleArr;
    }

    /*
    * Tackle Serializer
    * */
    private JSONArray createTackleJSON(int id) throws JSONException {
        // Looks up a ProductiveUnitObject of type "tackle" with this id. Its RealmTackle pairs two
        // ships stored as JSON texts, and a display name is built from both ship names. Optional
        // fields follow the feature flags and the monitor lookup, and the result is a one-element
        // array.
        JSONArray tackleArr = new JSONArray();
        JSONObject tackleObj = new JSONObject();

        Realm realm = Realm.getDefaultInstance();

        RealmResults realmObject = realm.where(ProductiveUnitObject.class)
                .equalTo("type", "tackle").equalTo("id", id).findAll();

        if (realmObject != null) {
            RealmTackle tackle = ((ProductiveUnitObject) realmObject.get(0)).getRealmTackle();

            // Each ship text must have "name" and "id" keys; a missing key throws JSONException,
            // and no tackle payload is returned.
            JSONObject ship1_obj = new JSONObject(tackle.getShip_1());
            JSONObject ship2_obj = new JSONObject (tackle.getShip_2());

            tackleObj.put("txtIdentificadorMobile", ((ProductiveUnitObject) realmObject.get(0)).getToken());

            tackleObj.put("datInformacao", ((ProductiveUnitObject) realmObject.get(0)).getRegisterDate()
                    .replace("/", "-"));
            //Barco 1
            String ship1_str = null;
            // A ship name is cut at its first "(" so anything in parentheses is left out of the
            // display name; "Boa Sorte (RGP 123)" becomes "Boa Sorte ", and the trailing space is
            // trimmed when joining.
            if(ship1_obj.getString("name").contains("("))
                ship1_str = ship1_obj.getString("name").split("\\(")[0];
            else
                ship1_str = ship1_obj.getString("name");
            //Barco 2
            String ship2_str = null;
            if(ship2_obj.getString("name").contains("("))
                ship2_str = ship2_obj.getString("name").split("\\(")[0];
            else
                ship2_str = ship2_obj.getString("name");

            // The two names are joined alphabetically, ignoring case, so the display name does not
            // depend on which ship was stored first. Example: ship 1 "Zeta" and ship 2 "alfa" give
            // "alfa & Zeta"; equal names take the else branch.
            if (ship1_str.compareToIgnoreCase(ship2_str) < 0)
                tackleObj.put("txtNomeExibicao", ship1_str.trim() + " & " + ship2_str.trim());
            else
                tackleObj.put("txtNomeExibicao", ship2_str.trim() + " & " + ship1_str.trim());

            // Ship ids are sent as integers when both read as ints; if either getInt fails, for
            // example with a non-numeric temporary id, both keys are rewritten as strings in the
            // catch.
            try {
                tackleObj.put("codUnidadeProdutivaEmbarcacao1", ship1_obj.getInt("id"));
                tackleObj.put("codUnidadeProdutivaEmbarcacao2", ship2_obj.getInt("id"));
            } catch (JSONException e) {
                tackleObj.put("codUnidadeProdutivaEmbarcacao1", ship1_obj.getString("id"));
                tackleObj.put("codUnidadeProdutivaEmbarcacao2", ship2_obj.getString("id"));
                e.printStackTrace();
            }

            // The fishing type is sent only when the EntityConfig row with this feature-flag id
            // exists, its valor is exactly "habilitar", and the stored type is not 0.
            EntityConfig dbFlag = realm.where(EntityConfig.class)
                    .equalTo("id", "feature_flag_habilitar_escolher_tipo_pesca_parelha")
                    .findFirst();

            if (dbFlag != null && dbFlag.getValor().equals("habilitar") && tackle.getIndTipoPesca() != 0)
                tackleObj.put("indTipoPesca", tackle.getIndTipoPesca());

            tackleObj.put("txtObservacao", tackle.getObservation());
            tackleObj.put("txtOrigemInformacao", tackle.getOrigin());

            if (tackle.getUserId() != 0) {
                Monitor dbMonitor = realm.where(Monitor.class)
                        .equalTo("id", tackle.getUserId()).findFirst();
                if (dbMonitor != null) {
                    tackleObj.put("codPessoaRespEntrevista", dbMonitor.getCod());
                }
            }
            // Inactivity periods are attached only when the stored text is non-empty and are sent
            // unchanged.
            if (tackle.getTimeOfInactivity() != null && tackle.getTimeOfInactivity().length() > 0)
                tackleObj.put("inatividades", new JSONArray(tackle.getTimeOfInactivity()));

            tackleArr.put(tackleObj);
        }
        realm.close();
        return tackleArr;
    }

    /*
    * Trip register Serializer
    * */
    private JSONArray createInterviewJSON(int id, Context context) throws JSONException {
        // Serializes the trip interview with this id: each gear with its effort answers, the
        // capture cards, unloading place and productive units, dates and times, quantities behind
        // feature flags, the monitor, the fishing area in one of three shapes, crew bonds, ports
        // and grouped-trip data. It returns a one-element array, and the try/finally closes the
        // Realm instance even when a JSONException escapes.
        JSONArray tripRegisterArr = new JSONArray();
        JSONObject tripRegisterObj = new JSONObject();

        Realm realm = Realm.getDefaultInstance();
        try {

        // Only rows of type "trip_register" match; the same TripRegisterObject table also holds
        // "comercial_register" rows, which createRecordJSON reads instead.
        RealmResults realmObject = realm.where(TripRegisterObject.class)
                .equalTo("type", "trip_register").equalTo("id", id).findAll();

        if (realmObject != null) {
            JSONArray tacklesArr = new JSONArray();
            JSONArray capturesArr = new JSONArray();

            // Each gear is stored as a JSON text keyed by "codAparelhoPesca"; the display "name"
            // is removed, and the gear gets an "esforcos" array when the trip has any effort
            // objects.
            for (int x = 0; x < ((TripRegisterObject) realmObject.get(0)).getTackleList().size(); x++) {
                JSONObject tackle_obj = new JSONObject(((RealmString)
                        ((TripRegisterObject) realmObject.get(0)).getTackleList().get(x)).getValue());

                tackle_obj.remove("name");
                //Add efforts to each tackle object
                if (((TripRegisterObject) realmObject.get(0)).getEffortObjects() != null
                        && ((TripRegisterObject) realmObject.get(0)).getEffortObjects().size() > 0) {

                    // A new effort array is built for each gear, so answers never leak from one
                    // gear into the next.
                    JSONArray effortsArr = new JSONArray();

                    // Effort objects are scanned in order, and the first whose "tackle" equals
                    // this gear's code is used; the break after its answers stops the scan, so
                    // later effort objects for the same gear are ignored.
                    for (int i = 0; i < ((TripRegisterObject) realmObject.get(0)).getEffortObjects().size(); i ++) {
                        JSONObject effort_obj = new JSONObject(
                                ((EffortObject) ((TripRegisterObject) realmObject.get(0)).getEffortObjects().get(i)).getJsonObject());

                        if (tackle_obj.getInt("codAparelhoPesca") == effort_obj.getInt("tackle")) {

                            // Each item in the "effort" array is one question answer; items
                            // without a "type" key are skipped, and those with a type are kept
                            // only when their "parent_id" equals this gear's code.
                            for (int z = 0; z < effort_obj.getJSONArray("effort").length(); z++) {
                                //Set data effort by type
                                if (effort_obj.getJSONArray("effort").getJSONObject(z).has("type")) {

                                    int type = effort_obj.getJSONArray("effort").getJSONObject(z).getInt("type");

                                    // Declared inside the item loop, so every answer starts from
                                    // an empty string; the multi-value cases below build their
                                    // delimited answer in it.
                                    String auxStr = "";

                                    // Types 1, 2, 3 and 5 send "content" as a plain string. Type 4
                                    // wraps each sub-answer in "^|^" pairs, type 6 joins a grid by
                                    // row, type 7 converts a time to minutes, and type 8 joins
                                    // checked items; other types add nothing.
                                    switch (type) {
                                        case 1:
                                            JSONObject obj = new JSONObject();
                                            //Verifica se a guia pai é da parelha
                                            if (tackle_obj.getInt("codAparelhoPesca") ==
                                                    effort_obj.getJSONArray("effort").getJSONObject(z).getInt("parent_id")) {
                                                obj.put("codAparelhoPescaQuestionario", effort_obj.getJSONArray("effort")
                                                        .getJSONObject(z).getInt("id"));
                                                obj.put("txtResposta", effort_obj.getJSONArray("effort")
                                                        .getJSONObject(z).getString("content"));

                                                effortsArr.put(obj);
                                            }
                                            break;
                                        case 2:
                                            JSONObject textObj = new JSONObject();
                                            //Verifica se a guia pai é da parelha
                                            if (tackle_obj.getInt("codAparelhoPesca") ==
                                                    effort_obj.getJSONArray("effort").getJSONObject(z).getInt("parent_id")) {
                                                textObj.put("codAparelhoPescaQuestionario", effort_obj.getJSONArray("effort")
                                                        .getJSONObject(z).getInt("id"));
                                                textObj.put("txtResposta", effort_obj.getJSONArray("effort")
                                                        .getJSONObject(z).getString("content"));

                                                effortsArr.put(textObj);
                                            }
                                            break;
                                        case 3:
                                            JSONObject singleChoice = new JSONObject();
                                            //Verifica se a guia pai é da parelha
                                            if (tackle_obj.getInt("codAparelhoPesca") ==
                                                    effort_obj.getJSONArray("effort").getJSONObject(z).getInt("parent_id")) {
                                                singleChoice.put("codAparelhoPescaQuestionario", effort_obj.getJSONArray("effort")
                                                        .getJSONObject(z).getInt("id"));
                                                singleChoice.put("txtResposta", effort_obj.getJSONArray("effort")
                                                        .getJSONObject(z).getString("content"));

                                                effortsArr.put(singleChoice);
                                            }
                                            break;
                                        case 4:
                                            //Verifica se a guia pai é da parelha
                                            if (tackle_obj.getInt("codAparelhoPesca") ==
                                                    effort_obj.getJSONArray("effort").getJSONObject(z).getInt("parent_id")) {
                                                // For type 4, "content" is an array of sub-answers,
                                                // each written as "^|^value^|^" and an empty pair
                                                // when it has no content. Example:
                                                // [{"content":"A"},{}] gives "^|^A^|^^|^^|^". A
                                                // missing "content" key sends an empty string.
                                                if (effort_obj.getJSONArray("effort").getJSONObject(z).has("content")) {
                                                    JSONArray auxArr = effort_obj.getJSONArray("effort")
                                                            .getJSONObject(z).getJSONArray("content");
                                                    for (int y = 0; y < auxArr.length(); y++) {
                                                        if (auxArr.getJSONObject(y).has("content"))
                                                            auxStr += "^|^" + auxArr.getJSONObject(y).getString("content") + "^|^";
                                                        else
                                                            auxStr += "^|^^|^";
                                                    }
                                                }

                                                JSONObject mchoice = new JSONObject();
                                                mchoice.put("codAparelhoPescaQuestionario", effort_obj.getJSONArray("effort")
                                                        .getJSONObject(z).getInt("id"));
                                                mchoice.put("txtResposta", auxStr);

                                                effortsArr.put(mchoice);
                                            }
                                            break;
                                        case 5:
                                            JSONObject tObj = new JSONObject();
                                            //Verifica se a guia pai é da parelha
                                            if (tackle_obj.getInt("codAparelhoPesca") ==
                                                    effort_obj.getJSONArray("effort").getJSONObject(z).getInt("parent_id")) {
                                                tObj.put("codAparelhoPescaQuestionario", effort_obj.getJSONArray("effort")
                                                        .getJSONObject(z).getInt("id"));
                                                tObj.put("txtResposta", effort_obj.getJSONArray("effort")
                                                        .getJSONObject(z).getString("content"));

                                                effortsArr.put(tObj);
                                            }
                                            break;
                                        case 6: //Matriz
                                            JSONObject matrizObj = new JSONObject();
                                            //Verifica se a guia pai é da parelha
                                            if (tackle_obj.getInt("codAparelhoPesca") ==
                                                    effort_obj.getJSONArray("effort").getJSONObject(z).getInt("parent_id")) {

                                                // For type 6, "group_content" cells carry an "index"
                                                // row number. Each cell ends with "^|^", and when
                                                // the index differs from the current row counter the
                                                // cell is prefixed with "__" and the counter goes up
                                                // by one. Example: indexes 0, 0, 1 with contents a,
                                                // b, c give "a^|^b^|^__c^|^".
                                                matrizObj.put("codAparelhoPescaQuestionario", effort_obj.getJSONArray("effort")
                                                        .getJSONObject(z).getInt("id"));

                                                // The row counter only increases by one per change,
                                                // so the cells must be ordered by index for the "__"
                                                // row markers to fall where rows begin.
                                                int control = 0;

                                                for (int v = 0; v < effort_obj.getJSONArray("effort").getJSONObject(z)
                                                        .getJSONArray("group_content").length(); v++) {

                                                    if (effort_obj.getJSONArray("effort").getJSONObject(z)
                                                            .getJSONArray("group_content").getJSONObject(v)
                                                            .getInt("index") == control) {
                                                        auxStr += effort_obj.getJSONArray("effort").getJSONObject(z)
                                                                .getJSONArray("group_content").getJSONObject(v)
                                                                .getString("content") + "^|^";
                                                    } else {
                                                        auxStr += "__" + effort_obj.getJSONArray("effort").getJSONObject(z)
                                                                .getJSONArray("group_content").getJSONObject(v)
                                                                .getString("content") + "^|^";
                                                        control++;
                                                    }
                                                }
                                                matrizObj.put("txtResposta", auxStr);
                                                effortsArr.put(matrizObj);
                                            }
                                            break;
                                        case 7: //Time, sent as minutes
                                            JSONObject hObj = new JSONObject();
                                            //Verifica se a guia pai é da parelha
                                            if (tackle_obj.getInt("codAparelhoPesca") ==
                                                    effort_obj.getJSONArray("effort").getJSONObject(z).getInt("parent_id")) {

                                                hObj.put("codAparelhoPescaQuestionario", effort_obj.getJSONArray("effort")
                                                        .getJSONObject(z).getInt("id"));

                                                // For type 7, "H:MM" text becomes whole minutes:
                                                // "2:30" gives 2*60+30 = 150. A value with no colon,
                                                // such as "3", has no second part, and the catch
                                                // sends 3*60 = 180. Empty content is sent as an
                                                // empty string.
                                                if (effort_obj.getJSONArray("effort").getJSONObject(z).getString("content").length() > 0) {
                                                    String[] hArr = effort_obj.getJSONArray("effort").getJSONObject(z)
                                                            .getString("content").split(":");

                                                    int value = 0;
                                                    try {
                                                        value = Integer.parseInt(hArr[0]) * 60 + Integer.parseInt(hArr[1]);
                                                    } catch (ArrayIndexOutOfBoundsException e) {
                                                        value = Integer.parseInt(hArr[0]) * 60;
                                                    }
                                                    hObj.put("txtResposta", value);
                                                } else {
                                                    hObj.put("txtResposta", "");
                                                }
                                                effortsArr.put(hObj);
                                            }
                                            break;
                                        case 8:
                                            JSONObject chkObj = new JSONObject();
                                            //Verifica se a guia pai é da parelha
                                            if (tackle_obj.getInt("codAparelhoPesca") ==
                                                    effort_obj.getJSONArray("effort").getJSONObject(z).getInt("parent_id")) {
                                                chkObj.put("codAparelhoPescaQuestionario", effort_obj.getJSONArray("effort")
                                                        .getJSONObject(z).getInt("id"));

                                                // For type 8, "content" is itself a JSON array text
                                                // of checked items, whose contents are joined with
                                                // "^|^" and no outer delimiters: ["a","b"] gives
                                                // "a^|^b".
                                                JSONArray chkArray = new JSONArray(effort_obj.getJSONArray("effort").getJSONObject(z).getString("content"));

                                                for (int y = 0; y < chkArray.length(); y ++) {
                                                    if (auxStr.length() == 0)
                                                        auxStr = chkArray.getJSONObject(y).getString("content");
                                                    else
                                                        auxStr += "^|^" + chkArray.getJSONObject(y).getString("content");
                                                }

                                                chkObj.put("txtResposta", auxStr);
                                                effortsArr.put(chkObj);
                                            }
                                            break;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    // Every gear gets "esforcos" whenever the trip has effort objects, even if
                    // nothing matched its code, in which case the array is empty.
                    tackle_obj.put("esforcos", effortsArr);
                }
                tacklesArr.put(tackle_obj);
            }

            // One capture entry is built per CaptureCardObject. Price and weight are sent as
            // strings with a decimal comma turned into a dot ("12,5" becomes "12.5"); the gear
            // code is added only when non-zero.
            for (int x = 0; x < ((TripRegisterObject) realmObject.get(0)).getCaptureData().size(); x++) {
                JSONObject capture_obj = new JSONObject();

                capture_obj.put("indVinculo",
                            ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getBondType());
                capture_obj.put("numValor",
                        ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getPrice().replace(",", "."));

                if (((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getType() != 0)
                    capture_obj.put("codAparelhoPesca",
                            ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getType());

                capture_obj.put("codCategoriaPescado",
                        ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getFishType());
                capture_obj.put("numQtdUnidade",
                        ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getWeight().replace(",", "."));
                capture_obj.put("codUnidade",
                            ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getUnitId());

                //Filtered configs
                EntityConfig dbFlag = realm.where(EntityConfig.class)
                        .equalTo("id", "feature_flag_habilitar_destino_producao").findFirst();
                // Both flags are read again for each capture card. Destination and origin
                // environment are sent per capture only when their flag's valor is
                // "habilitar_por_captura" and the card's id is not 0.
                EntityConfig dbFlag2 = realm.where(EntityConfig.class)
                        .equalTo("id", "feature_flag_habilitar_ambiente_origem_producao").findFirst();

                if (dbFlag != null && dbFlag.getValor().equals("habilitar_por_captura") &&
                        ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getDestinyId() != 0)
                    capture_obj.put("codDestinoProducao",
                            ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getDestinyId());

                if (dbFlag2 != null && dbFlag2.getValor().equals("habilitar_por_captura") &&
                        ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getOriginId() != 0) {
                    capture_obj.put("codAmbienteOrigemProducao",
                            ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getOriginId());
                }

                capturesArr.put(capture_obj);
            }
            tripRegisterObj.put("entrevistasCaptura", capturesArr);

            // The location JSON text must have "download_local_id"; a value of 0 leaves
            // "codLocalDescarga" out.
            JSONObject locationObj = new JSONObject(((TripRegisterObject) realmObject.get(0)).getLocation());

            if (locationObj.getInt("download_local_id") != 0)
                tripRegisterObj.put("codLocalDescarga", locationObj.getInt("download_local_id"));

            JSONObject pdObj = new JSONObject(((TripRegisterObject) realmObject.get(0)).getProductiveUnit());

            // The productive unit is sent by its non-empty temporary identifier as a string,
            // otherwise by its integer "id"; the partner units below use the same rule.
            if (pdObj.has("temp_identifier")) {
                if (pdObj.getString("temp_identifier").length() > 0)
                    tripRegisterObj.put("codUnidadeProdutiva", pdObj.getString("temp_identifier"));
                else
                    tripRegisterObj.put("codUnidadeProdutiva", pdObj.getInt("id"));
            } else {
                tripRegisterObj.put("codUnidadeProdutiva", pdObj.getInt("id"));
            }

            tripRegisterObj.put("txtIdentificadorMobile", ((TripRegisterObject) realmObject.get(0)).getTempIdentifier());

            // Partner units are stored as one JSON array text; each element becomes
            // {"codUnidadeProdutiva": ...} and nothing else is kept from it.
            if (((TripRegisterObject) realmObject.get(0)).getPartnerProductiveUnit() != null &&
                    ((TripRegisterObject) realmObject.get(0)).getPartnerProductiveUnit().getValue().length() > 0) {

                JSONArray pdArr = new JSONArray();
                JSONArray auxArr = new JSONArray(((TripRegisterObject) realmObject.get(0)).getPartnerProductiveUnit().getValue());

                for (int z = 0; z < auxArr.length(); z++) {
                    JSONObject aux_obj = new JSONObject();
                    if (auxArr.getJSONObject(z).has("temp_identifier")) {
                        if (auxArr.getJSONObject(z).getString("temp_identifier").length() > 0)
                            aux_obj.put("codUnidadeProdutiva", auxArr.getJSONObject(z).getString("temp_identifier"));
                        else
                            aux_obj.put("codUnidadeProdutiva", auxArr.getJSONObject(z).getInt("id"));
                    } else {
                        aux_obj.put("codUnidadeProdutiva", auxArr.getJSONObject(z).getInt("id"));
                    }
                    pdArr.put(aux_obj);
                }
                tripRegisterObj.put("unidadesProdutivas", pdArr);
            }

            // The unloading date has no null check and is sent with '/' turned into '-'.
            tripRegisterObj.put("datDescarga", String.valueOf(((TripRegisterObject) realmObject.get(0)).getDownloadDate().replace("/", "-")));

            tripRegisterObj.put("aparelhosPesca", tacklesArr);

            // "datChegada" is put here and again further down with the same value, so the later
            // put leaves it unchanged.
            if (((TripRegisterObject) realmObject.get(0)).getArrivelDate() != null)
                tripRegisterObj.put("datChegada", String.valueOf(((TripRegisterObject) realmObject.get(0)).getArrivelDate().replace("/", "-")));

            EntityConfig dbFlag = realm.where(EntityConfig.class)
                    .equalTo("id", "feature_flag_habilitar_hora_saida_chegada").findFirst();

            // Arrival and departure hours are sent only when this flag's valor is "habilitar" and
            // the hour text is non-empty.
            if (dbFlag != null && dbFlag.getValor().equals("habilitar")) {
                if (((TripRegisterObject) realmObject.get(0)).getArrivelHour() != null &&
                        ((TripRegisterObject) realmObject.get(0)).getArrivelHour().length() > 0)
                    tripRegisterObj.put("horaChegada", ((TripRegisterObject) realmObject.get(0)).getArrivelHour());

                if (((TripRegisterObject) realmObject.get(0)).getDepartureHour() != null &&
                        ((TripRegisterObject) realmObject.get(0)).getDepartureHour().length() > 0)
                    tripRegisterObj.put("horaSaida", ((TripRegisterObject) realmObject.get(0)).getDepartureHour());
            }

            tripRegisterObj.put("datEntrevista", ((TripRegisterObject) realmObject.get(0)).getRegisterDate().replace("/", "-"));

            // The data source is optional here and sent by its id when present; createRecordJSON
            // reads it with no null check.
            if (((TripRegisterObject) realmObject.get(0)).getRegisterDataFont() != null)
                tripRegisterObj.put("codFonteDado", ((TripRegisterObject) realmObject.get(0)).getRegisterDataFont().getId());

            //Filtered fields for -quantidadeOleo && quantidadeGelo
            EntityConfig dbFlag2 = realm.where(EntityConfig.class)
                    .equalTo("id", "feature_flag_habilitar_quantidade_oleo_viagem").findFirst();

            EntityConfig dbFlag3 = realm.where(EntityConfig.class)
                    .equalTo("id", "feature_flag_habilitar_quantidade_gelo_viagem").findFirst();

            EntityConfig dbFlag4 = realm.where(EntityConfig.class)
                    .equalTo("id", "feature_flag_habilitar_destino_producao").findFirst();

            // Ice and oil amounts are sent as numbers, each only when its own flag is "habilitar"
            // and the value is non-null; a decimal comma is turned into a dot before
            // Double.valueOf, so "1,5" becomes 1.5.
            if (dbFlag3 != null && dbFlag3.getValor().equals("habilitar") && ((TripRegisterObject) realmObject.get(0)).getIce() != null)
                tripRegisterObj.put("numQuantidadeGelo", Double.valueOf(((TripRegisterObject) realmObject.get(0)).getIce().replace(",", ".")));

            if (dbFlag2 != null && dbFlag2.getValor().equals("habilitar") && ((TripRegisterObject) realmObject.get(0)).getOil() != null)
                tripRegisterObj.put("numQuantidadeOleo", Double.valueOf(((TripRegisterObject) realmObject.get(0)).getOil().replace(",", ".")));

            //Production destiny
            if (dbFlag4 != null && dbFlag4.getValor().equals("habilitar_por_viagem")) {
                // With the destination flag set to "habilitar_por_viagem", trip-level destinations
                // are sent with their display "name" removed and only when at least one exists;
                // "habilitar_por_captura" uses the per-capture path above instead.
                JSONArray destinyArray = new JSONArray();
                for (int i = 0; i < ((TripRegisterObject) realmObject.get(0)).getProductionDestinyList().size(); i++) {
                    JSONObject destinyObject = new JSONObject(((RealmString) ((TripRegisterObject)
                            realmObject.get(0)).getProductionDestinyList().get(i)).getValue());
                    destinyObject.remove("name");
                    destinyArray.put(destinyObject);
                }
                if (destinyArray.length() > 0)
                    tripRegisterObj.put("destinos", destinyArray);
            }

            // The trip's user id is resolved to a Monitor and that monitor's id is sent, not its
            // cod, unlike the productive-unit serializers.
            Monitor dbMonitor = realm.where(Monitor.class).equalTo("id", ((TripRegisterObject) realmObject.get(0)).getUserId()).findFirst();
            if (dbMonitor != null)
                tripRegisterObj.put("codAgenteMonitor", dbMonitor.getId());

            // Observations are sent only when non-empty; the commercial record sends any non-null
            // text, even an empty one.
            if (((TripRegisterObject) realmObject.get(0)).getObservations() != null && ((TripRegisterObject) realmObject.get(0)).getObservations().length() > 0)
                tripRegisterObj.put("txtObservacao", String.valueOf(((TripRegisterObject) realmObject.get(0)).getObservations()));

            tripRegisterObj.put("indDadosCaptura", ((TripRegisterObject) realmObject.get(0)).getIndDadosCaptura());

            // "registroArea" carries the free-text place, the insertion type, optional distance
            // and depth numbers, and one geometry key chosen by the fishing area's type.
            JSONObject areaRegObj = new JSONObject();
            areaRegObj.put("txtLocalPesca", ((TripRegisterObject) realmObject.get(0)).getFishingTextArea());
            areaRegObj.put("indTipo", ((TripRegisterObject) realmObject.get(0)).getInsertionType());

            // Distances and depths are stored as text that may use a decimal comma; each non-null
            // value is turned into a number, so "12,5" is sent as 12.5.
            if (((TripRegisterObject) realmObject.get(0)).getMinimalCoastDistance() != null)
                areaRegObj.put("numDistanciaMinima", Double.valueOf(((TripRegisterObject) realmObject.get(0)).getMinimalCoastDistance().replace(",", ".")));

            if (((TripRegisterObject) realmObject.get(0)).getMaximumCoastDistance() != null)
                areaRegObj.put("numDistanciaMaxima", Double.valueOf(((TripRegisterObject) realmObject.get(0)).getMaximumCoastDistance().replace(",", ".")));

            if (((TripRegisterObject) realmObject.get(0)).getMinimumDepth() != null)
                areaRegObj.put("numProfundidadeMinima", Double.valueOf(((TripRegisterObject) realmObject.get(0)).getMinimumDepth().replace(",", ".")));

            if (((TripRegisterObject) realmObject.get(0)).getMaximumDepth() != null)
                areaRegObj.put("numProfundidadeMaxima", Double.valueOf(((TripRegisterObject) realmObject.get(0)).getMaximumDepth().replace(",", ".")));

            // Type 1 sends converted points as "areasPonto", each a {"geoPonto": ...} with
            // coordinates as dot-decimal strings and, when stored, "geoPontoFormato" equal to the
            // stored format plus one.
            if (((TripRegisterObject) realmObject.get(0)).getFishingArea().getType() == 1) {
                JSONArray auxArray = new JSONArray();

                for (int w = 0; w < ((TripRegisterObject) realmObject.get(0)).getFishingArea().getConvertedPoints().size(); w++) {
                    JSONObject pointObj = new JSONObject(((RealmString)
                            ((TripRegisterObject) realmObject.get(0)).getFishingArea().getConvertedPoints().get(w)).getValue());

                    JSONObject pointObj2 = new JSONObject();

                    pointObj2.put("longitude", pointObj.getString("longitude").replace(",", "."));
                    pointObj2.put("latitude", pointObj.getString("latitude").replace(",", "."));

                    JSONObject rootObj2 = new JSONObject();
                    rootObj2.put("geoPonto", pointObj2);

                    if (pointObj.has("format"))
                        rootObj2.put("geoPontoFormato", (pointObj.getInt("format") + 1));

                    auxArray.put(rootObj2);
                }
                areaRegObj.put("areasPonto", auxArray);
            }

            // Type 2 sends one statistical-bloc area: its mesh size comes from the first stored
            // bloc name, and its list holds the id of each bloc name found in StatisticBloc,
            // skipping names with no row. The area is wrapped as [{"codAreaPesca": {...}}].
            if (((TripRegisterObject) realmObject.get(0)).getFishingArea().getType() == 2) {
                JSONArray auxArray = new JSONArray();
                JSONObject obj1 = new JSONObject();
                JSONObject obj2 = new JSONObject();

                StatisticBloc bloc1 = realm.where(StatisticBloc.class)
                        .equalTo("nome", ((RealmString) ((TripRegisterObject) realmObject.get(0))
                                .getFishingArea().getBlocs().get(0)).getValue()).findFirst();

                if (bloc1 != null)
                    obj1.put("indTamanhoMalha", bloc1.getMalha());

                obj1.put("txtNome", ((TripRegisterObject) realmObject.get(0)).getFishingTextArea());

                JSONArray auxArray2 = new JSONArray();
                for (int a = 0; a < ((TripRegisterObject) realmObject.get(0)).getFishingArea().getBlocs().size(); a++) {
                    StatisticBloc bloc2 = realm.where(StatisticBloc.class)
                            .equalTo("nome", ((RealmString) ((TripRegisterObject) realmObject.get(0))
                                    .getFishingArea().getBlocs().get(a)).getValue()).findFirst();

                    if (bloc2 != null) {
                        JSONObject aux2 = new JSONObject();
                        aux2.put("codQuadrado", bloc2.getId());
                        auxArray2.put(aux2);
                    }
                }

                obj1.put("blocosEstatisticos", auxArray2);
                obj2.put("codAreaPesca", obj1);
                auxArray.put(obj2);
                areaRegObj.put("blocosEstatisticos", auxArray);
            }

            // Type 3 sends each stored area as {"codAreaPesca": id}, taken from the "id" key of
            // its JSON text.
            if (((TripRegisterObject) realmObject.get(0)).getFishingArea().getType() == 3) {
                JSONArray auxArray = new JSONArray();

                for (int e = 0; e < ((TripRegisterObject) realmObject.get(0)).getFishingArea().getAreas().size(); e++) {
                    JSONObject fishingObj = new JSONObject();
                    JSONObject tempObj = new JSONObject(((RealmString)
                            ((TripRegisterObject) realmObject.get(0)).getFishingArea().getAreas().get(e)).getValue());

                    fishingObj.put("codAreaPesca", tempObj.getInt("id"));

                    auxArray.put(fishingObj);
                }
                areaRegObj.put("areasPesca", auxArray);
            }
            tripRegisterObj.put("registroArea", areaRegObj);

            // Crew is a JSON array text of entries with "name" and "type"; people are matched by
            // exact name in PhysicalPerson and bond types by name in BondType. A parsing error is
            // caught here, so the rest of the interview is still built without "vinculos".
            try {
                if (((TripRegisterObject) realmObject.get(0)).getCrew() != null &&
                        !((TripRegisterObject) realmObject.get(0)).getCrew().isEmpty()) {

                    JSONArray impArray = new JSONArray(((TripRegisterObject) realmObject.get(0)).getCrew());
                    JSONArray auxArray = new JSONArray();

                    for (int t = 0; t < impArray.length(); t++) {
                        PhysicalPerson personDb = realm.where(PhysicalPerson.class)
                                .equalTo("name", impArray.getJSONObject(t).getString("name")).findFirst();
                        BondType bondTypeDb = realm.where(BondType.class)
                                .equalTo("name", impArray.getJSONObject(t).getString("type")).findFirst();

                        JSONObject fishingObj = new JSONObject();
                        // Crew members whose name matches no PhysicalPerson are dropped; those
                        // found are sent by temporary identifier when set, otherwise by id, with
                        // the bond type id added only when the type name matched.
                        if (personDb != null) {
                            if (personDb.getTempIdentifier() != null) {
                                fishingObj.put("codPessoaFisica", personDb.getTempIdentifier());
                            } else {
                                fishingObj.put("codPessoaFisica", personDb.getId());
                            }

                            if (bondTypeDb != null)
                                fishingObj.put("indVinculo", bondTypeDb.getId());

                            auxArray.put(fishingObj);
                        }
                    }
                    tripRegisterObj.put("vinculos", auxArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Puts the same areaRegObj again under the same key, so the payload is unchanged.
            tripRegisterObj.put("registroArea", areaRegObj);

            if (((TripRegisterObject) realmObject.get(0)).getDepartureDate() != null)
                tripRegisterObj.put("datSaida", ((TripRegisterObject) realmObject.get(0)).getDepartureDate().replace("/", "-"));

            if (((TripRegisterObject) realmObject.get(0)).getArrivelDate() != null)
                tripRegisterObj.put("datChegada", ((TripRegisterObject) realmObject.get(0)).getArrivelDate().replace("/", "-"));

            // Ports are stored as JSON texts with an "id"; a port id of 0 leaves its key out.
            if (((TripRegisterObject) realmObject.get(0)).getArrivelPort() != null) {
                JSONObject arrivePortObj = new JSONObject(((TripRegisterObject) realmObject.get(0)).getArrivelPort());
                if (arrivePortObj.getInt("id") != 0)
                    tripRegisterObj.put("codPortoChegada", arrivePortObj.getInt("id"));
            }

            if (((TripRegisterObject) realmObject.get(0)).getDeparturePort() != null) {
                JSONObject departurePortObj = new JSONObject(((TripRegisterObject) realmObject.get(0)).getDeparturePort());
                if (departurePortObj.getInt("id") != 0)
                    tripRegisterObj.put("codPortoSaida", departurePortObj.getInt("id"));
            }

            // The grouped-trip count first goes out as "isViagemAgrupadas", but the puts below
            // replace it with 1 or 0 from getIsGroupedTrip, and the count is sent as
            // "numViagensAgrupadas" only when that flag is 1.
            tripRegisterObj.put("isViagemAgrupadas", ((TripRegisterObject) realmObject.get(0)).getGroupedTrips());
            tripRegisterObj.put("indDadosEsforco", ((TripRegisterObject) realmObject.get(0)).getIndDadosEsforco());

            // Fishing days and crew count are sent when zero or more, so only negative values,
            // which appear to mean unset, are left out.
            if (((TripRegisterObject) realmObject.get(0)).getFishingDays() >= 0)
                tripRegisterObj.put("numDiaPesca", ((TripRegisterObject) realmObject.get(0)).getFishingDays());

            if (((TripRegisterObject) realmObject.get(0)).getCrewNumber() >= 0)
                tripRegisterObj.put("numTripulantes", ((TripRegisterObject) realmObject.get(0)).getCrewNumber());

            if (((TripRegisterObject) realmObject.get(0)).getName() != null)
                tripRegisterObj.put("txtNomeEntrevistado", ((TripRegisterObject) realmObject.get(0)).getName());

            if (((TripRegisterObject) realmObject.get(0)).getRole() != null)
                tripRegisterObj.put("txtFuncaoEntrevistado", ((TripRegisterObject) realmObject.get(0)).getRole());

            if (((TripRegisterObject) realmObject.get(0)).getIsGroupedTrip() == 1) {
                tripRegisterObj.put("numViagensAgrupadas", ((TripRegisterObject) realmObject.get(0)).getGroupedTrips());
                tripRegisterObj.put("isViagemAgrupadas", 1);
            } else {
                tripRegisterObj.put("isViagemAgrupadas", 0);
            }

            // The fishing type's stored "order" is mapped in reverse: order 2 sends indTipoPesca 1
            // and order 1 sends 2; order 0 or any other value leaves the key out.
            if (((TripRegisterObject) realmObject.get(0)).getFishingType() != null) {
                JSONObject obj = new JSONObject(((TripRegisterObject) realmObject.get(0)).getFishingType());
                if (obj.getInt("order") != 0) {
                    if (obj.getInt("order") == 2)
                        tripRegisterObj.put("indTipoPesca", 1);
                    else if (obj.getInt("order") == 1)
                        tripRegisterObj.put("indTipoPesca", 2);
                }
            }

            tripRegisterArr.put(tripRegisterObj);
        }
        } finally {
            realm.close();
        }
        return tripRegisterArr;
    }

    /*
    * Comercial Register Serializer
    * */
    private JSONArray createRecordJSON(int id) throws JSONException {
        // Serializes an unsynced commercial record ("comercial_register" with visible and
        // is_synced both 0) into a one-element array. Its layout matches the interview, minus
        // efforts, crew, ports, hours and quantities, and it differs in how some fields are
        // checked.
        JSONArray recordArr = new JSONArray();
        JSONObject recordObj = new JSONObject();

        Realm realm = Realm.getDefaultInstance();

        // Only rows that are still unsynced and have visible 0 match, so a record already marked
        // synced is not found by this query.
        RealmResults realmObject = realm.where(TripRegisterObject.class)
                .equalTo("type", "comercial_register").equalTo("visible", 0).equalTo("is_synced", 0)
                .equalTo("id", id).findAll();

        if (realmObject != null) {
            JSONArray tacklesArr = new JSONArray();
            JSONArray capturesArr = new JSONArray();

            // Gears are sent with only the display "name" removed; no effort answers are attached
            // for records.
            for (int x = 0; x < ((TripRegisterObject) realmObject.get(0)).getTackleList().size(); x++) {
                JSONObject tackle_obj = new JSONObject(((RealmString)
                        ((TripRegisterObject) realmObject.get(0)).getTackleList().get(x)).getValue());
                tackle_obj.remove("name");
                tacklesArr.put(tackle_obj);
            }

            for (int x = 0; x < ((TripRegisterObject) realmObject.get(0)).getCaptureData().size(); x++) {
                JSONObject capture_obj = new JSONObject();

                capture_obj.put("indVinculo",
                        ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getBondType());
                // Unlike the interview, price and weight go out as stored, with no comma-to-dot
                // conversion, and the gear code is added only when positive rather than non-zero.
                capture_obj.put("numValor",
                        ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getPrice());

                if (((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getType() > 0) {
                    capture_obj.put("codAparelhoPesca",
                            ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getType());
                }
                capture_obj.put("codCategoriaPescado",
                        ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getFishType());
                capture_obj.put("numQtdUnidade",
                        ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getWeight());

                capture_obj.put("codUnidade",
                        ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getUnitId());

                //Filtered configs
                EntityConfig dbFlag = realm.where(EntityConfig.class)
                        .equalTo("id", "feature_flag_habilitar_destino_producao").findFirst();
                EntityConfig dbFlag2 = realm.where(EntityConfig.class)
                        .equalTo("id", "feature_flag_habilitar_ambiente_origem_producao").findFirst();

                // The per-capture destination and origin rules match the interview: flag valor
                // "habilitar_por_captura" and a non-zero id.
                if (dbFlag != null && dbFlag.getValor().equals("habilitar_por_captura") &&
                        ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getDestinyId() != 0)
                    capture_obj.put("codDestinoProducao",
                            ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getDestinyId());

                if (dbFlag2 != null && dbFlag2.getValor().equals("habilitar_por_captura") &&
                        ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getOriginId() != 0) {
                    capture_obj.put("codAmbienteOrigemProducao",
                            ((CaptureCardObject) ((TripRegisterObject) realmObject.get(0)).getCaptureData().get(x)).getOriginId());
                }

                capturesArr.put(capture_obj);
            }
            recordObj.put("fichasCaptura", capturesArr);

            JSONObject locationObj = new JSONObject(((TripRegisterObject) realmObject.get(0)).getLocation());

            if (locationObj.getInt("download_local_id") != 0)
                recordObj.put("codLocalDescarga", locationObj.getInt("download_local_id"));

            // The productive-unit and partner-unit identification follows the same
            // temporary-identifier-or-id rule as the interview.
            JSONObject pdObj = new JSONObject(((TripRegisterObject) realmObject.get(0)).getProductiveUnit());
            if (pdObj.has("temp_identifier")) {
                if (pdObj.getString("temp_identifier").length() > 0)
                    recordObj.put("codUnidadeProdutiva", pdObj.getString("temp_identifier"));
                else
                    recordObj.put("codUnidadeProdutiva", pdObj.getInt("id"));
            } else {
                recordObj.put("codUnidadeProdutiva", pdObj.getInt("id"));
            }

            if (((TripRegisterObject) realmObject.get(0)).getPartnerProductiveUnit() != null &&
                    ((TripRegisterObject) realmObject.get(0)).getPartnerProductiveUnit().getValue().length() > 0) {

                JSONArray pdArr = new JSONArray();
                JSONArray auxArr = new JSONArray(((TripRegisterObject) realmObject.get(0)).getPartnerProductiveUnit().getValue());

                for (int z = 0; z < auxArr.length(); z++) {
                    JSONObject aux_obj = new JSONObject();
                    if (auxArr.getJSONObject(z).has("temp_identifier")) {
                        if (auxArr.getJSONObject(z).getString("temp_identifier").length() > 0)
                            aux_obj.put("codUnidadeProdutiva", auxArr.getJSONObject(z).getString("temp_identifier"));
                        else
                            aux_obj.put("codUnidadeProdutiva", auxArr.getJSONObject(z).getInt("id"));
                    } else {
                        aux_obj.put("codUnidadeProdutiva", auxArr.getJSONObject(z).getInt("id"));
                    }
                    pdArr.put(aux_obj);
                }
                recordObj.put("unidadesProdutivas", pdArr);
            }

            recordObj.put("datDescarga", String.valueOf(((TripRegisterObject) realmObject.get(0)).getDownloadDate().replace("/", "-")));
            recordObj.put("txtIdentificadorMobile", ((TripRegisterObject) realmObject.get(0)).getTempIdentifier());

            recordObj.put("aparelhosPesca", tacklesArr);

            if (((TripRegisterObject) realmObject.get(0)).getArrivelDate() != null)
                recordObj.put("datChegada", String.valueOf(((TripRegisterObject) realmObject.get(0)).getArrivelDate().replace("/", "-")));

            recordObj.put("datEntrevista", ((TripRegisterObject) realmObject.get(0)).getRegisterDate().replace("/", "-"));
            // The data source is dereferenced with no null check here, whereas the interview and
            // monitoring serializers test it first.
            recordObj.put("codFonteDado", ((TripRegisterObject) realmObject.get(0)).getRegisterDataFont().getId());

            Monitor dbMonitor = realm.where(Monitor.class).equalTo("id", ((TripRegisterObject) realmObject.get(0)).getUserId()).findFirst();
            if (dbMonitor != null)
                recordObj.put("codAgenteMonitor", dbMonitor.getId());

            // Any non-null observation is sent, including an empty string, and the capture-data
            // indicator is left out when 0.
            if (((TripRegisterObject) realmObject.get(0)).getObservations() != null)
                recordObj.put("txtObservacao", String.valueOf(((TripRegisterObject) realmObject.get(0)).getObservations()));

            if (((TripRegisterObject) realmObject.get(0)).getIndDadosCaptura() != 0)
                recordObj.put("indDadosCaptura", ((TripRegisterObject) realmObject.get(0)).getIndDadosCaptura());

            JSONObject areaRegObj = new JSONObject();
            areaRegObj.put("txtLocalPesca", ((TripRegisterObject) realmObject.get(0)).getFishingTextArea());

            if (((TripRegisterObject) realmObject.get(0)).getMinimalCoastDistance() != null)
                areaRegObj.put("numDistanciaMinima", Double.valueOf(((TripRegisterObject) realmObject.get(0)).getMinimalCoastDistance().replace(",", ".")));

            if (((TripRegisterObject) realmObject.get(0)).getMaximumCoastDistance() != null)
                areaRegObj.put("numDistanciaMaxima", Double.valueOf(((TripRegisterObject) realmObject.get(0)).getMaximumCoastDistance().replace(",", ".")));

            if (((TripRegisterObject) realmObject.get(0)).getMinimumDepth() != null)
                areaRegObj.put("numProfundidadeMinima", Double.valueOf(((TripRegisterObject) realmObject.get(0)).getMinimumDepth().replace(",", ".")));

            if (((TripRegisterObject) realmObject.get(0)).getMaximumDepth() != null)
                areaRegObj.put("numProfundidadeMaxima", Double.valueOf(((TripRegisterObject) realmObject.get(0)).getMaximumDepth().replace(",", ".")));

            // The area types 1, 2 and 3 below build the same structures as in createInterviewJSON,
            // so a change to one layout needs the matching change there.
            areaRegObj.put("indTipo", ((TripRegisterObject) realmObject.get(0)).getInsertionType());

            if (((TripRegisterObject) realmObject.get(0)).getFishingArea().getType() == 1) {
                JSONArray auxArray = new JSONArray();

                for (int w = 0; w < ((TripRegisterObject) realmObject.get(0)).getFishingArea().getConvertedPoints().size(); w++) {
                    JSONObject pointObj2 = new JSONObject();
                    JSONObject pointObj = new JSONObject(((RealmString)
                            ((TripRegisterObject) realmObject.get(0)).getFishingArea().getConvertedPoints().get(w)).getValue());

                    pointObj2.put("longitude", pointObj.getString("longitude").replace(",", "."));
                    pointObj2.put("latitude", pointObj.getString("latitude").replace(",", "."));

                    JSONObject rootObj2 = new JSONObject();
                    rootObj2.put("geoPonto", pointObj2);

                    if (pointObj.has("format"))
                        rootObj2.put("geoPontoFormato", (pointObj.getInt("format") + 1));

                    auxArray.put(rootObj2);
                }
                areaRegObj.put("areasPonto", auxArray);
            }

            if (((TripRegisterObject) realmObject.get(0)).getFishingArea().getType() == 2) {
                JSONArray auxArray = new JSONArray();
                JSONObject obj1 = new JSONObject();
                JSONObject obj2 = new JSONObject();

                StatisticBloc bloc1 = realm.where(StatisticBloc.class)
                        .equalTo("nome", ((RealmString) ((TripRegisterObject) realmObject.get(0))
                                .getFishingArea().getBlocs().get(0)).getValue()).findFirst();

                if (bloc1 != null)
                    obj1.put("indTamanhoMalha", bloc1.getMalha());

                obj1.put("txtNome", ((TripRegisterObject) realmObject.get(0)).getFishingTextArea());

                JSONArray auxArray2 = new JSONArray();
                for (int a = 0; a < ((TripRegisterObject) realmObject.get(0)).getFishingArea().getBlocs().size(); a++) {
                    StatisticBloc bloc2 = realm.where(StatisticBloc.class)
                            .equalTo("nome", ((RealmString) ((TripRegisterObject) realmObject.get(0))
                                    .getFishingArea().getBlocs().get(a)).getValue()).findFirst();

                    if (bloc2 != null) {
                        JSONObject aux2 = new JSONObject();
                        aux2.put("codQuadrado", bloc2.getId());
                        auxArray2.put(aux2);
                    }
                }

                obj1.put("blocosEstatisticos", auxArray2);
                obj2.put("codAreaPesca", obj1);
                auxArray.put(obj2);
                areaRegObj.put("blocosEstatisticos", auxArray);
            }

            if (((TripRegisterObject) realmObject.get(0)).getFishingArea().getType() == 3) {
                JSONArray auxArray = new JSONArray();

                for (int e = 0; e < ((TripRegisterObject) realmObject.get(0)).getFishingArea().getAreas().size(); e++) {
                    JSONObject fishingObj = new JSONObject();
                    JSONObject tempObj = new JSONObject(((RealmString)
                            ((TripRegisterObject) realmObject.get(0)).getFishingArea().getAreas().get(e)).getValue());

                    fishingObj.put("codAreaPesca", tempObj.getInt("id"));

                    auxArray.put(fishingObj);
                }
                areaRegObj.put("areasPesca", auxArray);
            }

            recordObj.put("registroArea", areaRegObj);

            recordArr.put(recordObj);
        }
        // Closed without a finally block, so a JSONException thrown above leaves this instance
        // open; the interview and monitoring serializers use try/finally instead.
        realm.close();
        return recordArr;
    }

    /*
    * Acompanhamento register Serializer
    * */
    public JSONObject createMonitoringJSON(int id, int type, Context context, String synchronizationId) throws JSONException {
        // Serializes the monitoring register with this id under "acompanhamento" with a rootTag 2
        // log; if no register has that id, an empty object is returned.
        JSONObject monitoringObj = new JSONObject();
        JSONObject rootObj = new JSONObject();

        Realm realm = Realm.getDefaultInstance();
        try {

        MonitoringRegisterObject monitoringRegisterObject_db = realm.where(MonitoringRegisterObject.class)
                .equalTo("id", id).findFirst();

        if (monitoringRegisterObject_db != null) {
            // The location JSON text must have "download_local_id"; 0 leaves "codLocalDescarga"
            // out.
            JSONObject locationObj = new JSONObject(monitoringRegisterObject_db.getLocation());
            if (locationObj.getInt("download_local_id") != 0)
                monitoringObj.put("codLocalDescarga", locationObj.getInt("download_local_id"));

            // The monitoring date has no null check and is sent with '/' turned into '-'; shift
            // and collection plan id are put as stored.
            monitoringObj.put("datAcompanhamento", monitoringRegisterObject_db.getMonitoringDate().replace("/", "-"));
            monitoringObj.put("turno", monitoringRegisterObject_db.getTurn());
            monitoringObj.put("codEstrategiaColeta", monitoringRegisterObject_db.getCollectionPlanId());

            // The performed, recovered, refused and lost counts are sent when zero or more, so
            // only negative values are left out.
            if (monitoringRegisterObject_db.getPerformed() >= 0)
                monitoringObj.put("numRealizadas", monitoringRegisterObject_db.getPerformed());

            if (monitoringRegisterObject_db.getRecovered() >= 0)
                monitoringObj.put("numResgatadas", monitoringRegisterObject_db.getRecovered());

            if (monitoringRegisterObject_db.getRefused() >= 0)
                monitoringObj.put("numRecusadas", monitoringRegisterObject_db.getRefused());

            if (monitoringRegisterObject_db.getLost() >= 0)
                monitoringObj.put("numPerdidas", monitoringRegisterObject_db.getLost());

            if (monitoringRegisterObject_db.getRegisterDataFont() != null)
                monitoringObj.put("codFonteDado", monitoringRegisterObject_db.getRegisterDataFont().getId());

            monitoringObj.put("txtIdentificadorMobile", monitoringRegisterObject_db.getTempIdentifier());
            rootObj.put("acompanhamento", monitoringObj);

            // rootTag 2 makes createLogJSON add the register's creation location and its edit data
            // under the "Alteracao" key names; it opens its own Realm instance while this one is
            // still open.
            rootObj.put("logeventos",
                    createLogJSON(synchronizationId, context, id, 2));

            // The full payload is written to logcat under "MonitoringSync" only when a register
            // was found.
            Log.d("MonitoringSync", rootObj.toString());
        }
        } finally {
            // The finally block closes this Realm instance whether or not a JSONException was
            // thrown.
            realm.close();
        }

        return rootObj;
    }
}
