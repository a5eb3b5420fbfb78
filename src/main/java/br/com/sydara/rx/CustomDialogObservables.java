/*
 * Builds the data sources for picker dialogs out of the local Realm database and hands each one to
 * callers as an RxJava Observable. Simple reference lists are queried at once on the calling
 * thread through the shared realm field, and their Observable just emits that live, sorted
 * RealmResults. The productive-unit, discharge and city pickers instead start a Realm async
 * transaction whose callback fills a HashMap from stored records and, for units, from local
 * ProductiveUnitObject rows not yet synced, then emit the map from the success callback. In the
 * unit pickers each value is a JSON string with a display name, usually a fishing type, and for
 * unsynced units a temp_identifier token, and several maps reserve key 0 for the localized select
 * prompt.
 */
package br.com.sydara.rx;

import android.content.Context;
import android.util.Log;

import br.com.sydara.R;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.api_objects.basilares.Basilar;
import br.com.sydara.objects.api_objects.basilares.BondType;
import br.com.sydara.objects.api_objects.basilares.CabinPosition;
import br.com.sydara.objects.api_objects.basilares.Captaincy;
import br.com.sydara.objects.api_objects.basilares.Cities;
import br.com.sydara.objects.api_objects.basilares.Country;
import br.com.sydara.objects.api_objects.basilares.DataCollectionStrategy;
import br.com.sydara.objects.api_objects.basilares.DataFont;
import br.com.sydara.objects.api_objects.basilares.Discharge;
import br.com.sydara.objects.api_objects.basilares.Documentation;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.objects.api_objects.basilares.Equipment;
import br.com.sydara.objects.api_objects.basilares.FlowPointType;
import br.com.sydara.objects.api_objects.basilares.HelmetMaterial;
import br.com.sydara.objects.api_objects.basilares.Locale;
import br.com.sydara.objects.api_objects.basilares.Monitor;
import br.com.sydara.objects.api_objects.basilares.NoFishingMotive;
import br.com.sydara.objects.api_objects.basilares.Origin;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.objects.api_objects.basilares.Port;
import br.com.sydara.objects.api_objects.basilares.Problem;
import br.com.sydara.objects.api_objects.basilares.ProductionDestiny;
import br.com.sydara.objects.api_objects.basilares.Propulsion;
import br.com.sydara.objects.api_objects.basilares.States;
import br.com.sydara.objects.api_objects.basilares.Storage;
import br.com.sydara.objects.api_objects.basilares.Typology;
import br.com.sydara.objects.api_objects.basilares.Wishes;
import br.com.sydara.objects.api_objects.productive_units.Fisherman;
import br.com.sydara.objects.api_objects.productive_units.FloatingTackle;
import br.com.sydara.objects.api_objects.productive_units.Ship;
import br.com.sydara.objects.api_objects.productive_units.Tackle;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method builds its result from the same Realm held in the realm field, so an instance must
 * be created and used on one thread, and the async methods need that thread to have a Looper for
 * Realm to deliver their callbacks.
 */
public class CustomDialogObservables {

    /**
     * Opened in the constructor and never closed by this class, so whoever creates the object
     * holds an open Realm instance until it is closed through this public field.
     */
    public Realm realm;

    public CustomDialogObservables() {
        // Realm instances are bound to the thread that opens them, which makes the constructing
        // thread the only one allowed to run the synchronous queries below.
        realm = Realm.getDefaultInstance();
    }

    /**
     * Emits a map from id to picker entry for fishermen: key 0 is the plain select prompt, stored
     * fishermen map to JSON with name and type, and unsynced local fishermen also carry
     * temp_identifier.
     */
    public Observable<HashMap<Integer, String>> observeRealmFisherman(final Context mContext) {

        // The map is created once per method call, outside the Observable, so every subscription
        // to the returned Observable fills and emits this same instance.
        HashMap<Integer, String> fishermen = new HashMap<>();

        // The transaction body runs on Realm's background thread with its own Realm, which the
        // lambda parameter shadows; the map is handed to onNext only from the success callback,
        // after the whole body has finished.
        return Observable.create(e ->
                realm.executeTransactionAsync(realm -> {

                    // Key 0 holds a bare localized string rather than JSON, so consumers must
                    // treat this entry differently from the unit entries.
                    fishermen.put(0, mContext.getString(R.string.select));

                    RealmResults<Fisherman> realmFishermen = realm.where(Fisherman.class).findAll();
                    // Rows with visible and is_synced both 0 are the local units read in the
                    // second loop; they are filtered to type fisherman later, not in this query.
                    RealmResults<ProductiveUnitObject> realmTempFisherman = realm.where(ProductiveUnitObject.class).equalTo("visible", 0).equalTo("is_synced", 0).findAll();
                    // Both flags are optional rows; when absent, findFirst returns null and the
                    // name gets no extra information at all.
                    EntityConfig config = realm.where(EntityConfig.class)
                            .equalTo("id", "feature_flag_exibir_informacoes_unidade_produtiva")
                            .findFirst();
                    EntityConfig configAlias = realm.where(EntityConfig.class)
                            .equalTo("id", "feature_flag_exibir_apelido_registro_viagem")
                            .findFirst();
                    for (int i = 0; i < realmFishermen.size(); i++) {

                        // Records with validation status 3 are left out of the picker.
                        if (realmFishermen.get(i).getValidation_status() != 3) {

                            JSONObject item = new JSONObject();

                            try {
                                String extraInformation = "";

                                // With the flag set to exibir, a fisherman named N with alias Al,
                                // city C and locale L becomes "N  - Al(Artesanal | C | L)";
                                // without it the name is just "N " with a trailing space.
                                if (config != null && config.getValor().equals("exibir")) {
                                    // The alias is shown only when it is non-empty and the alias
                                    // flag row exists and is not nao_exibir.
                                    if (realmFishermen.get(i).getAlias() != null && realmFishermen.get(i).getAlias().length() > 0 && configAlias != null && !configAlias.getValor().equals("nao_exibir")) {
                                        extraInformation += " - " + realmFishermen.get(i).getAlias();
                                    }
                                    extraInformation += "(Artesanal ";

                                    if (realmFishermen.get(i).getCity() != null) {
                                        extraInformation += "| " + realmFishermen.get(i).getCity();
                                    }

                                    if (realmFishermen.get(i).getLocale() != null) {
                                        extraInformation += " | " + realmFishermen.get(i).getLocale();
                                    }
                                    extraInformation += ")";
                                }
                                item.put("name", realmFishermen.get(i).getName() + " " + extraInformation);
                                item.put("type", realmFishermen.get(i).getFishingType());

                                // Keys are record ids, so a later put with the same id, including
                                // one from the unsynced loop below, replaces the earlier entry.
                                fishermen.put(realmFishermen.get(i).getId(), item.toString());

                            } catch (JSONException error) {
                                error.printStackTrace();
                            }
                        }
                    }

                    for (int g = 0; g < realmTempFisherman.size(); g++) {
                        // Unlike the stored loop, this loop has no validation status filter; only
                        // the row's type decides inclusion.
                        if (realmTempFisherman.get(g).getType().equals("fisherman")) {

                            JSONObject item = new JSONObject();
                            try {

                                String extraInformation = "";

                                if (config != null && config.getValor().equals("exibir")) {

                                    if (realmTempFisherman.get(g).getRealmFisherman().getAlias() != null && realmTempFisherman.get(g).getRealmFisherman().getAlias().length() > 0 && configAlias != null && !configAlias.getValor().equals("nao_exibir")) {
                                        extraInformation += "" + " - " + realmTempFisherman.get(g).getRealmFisherman().getAlias();
                                    }

                                    extraInformation += " (Artesanal";

                                    // The location id is kept as a string and must be numeric to
                                    // pass Integer.valueOf; an empty or zero id skips the location
                                    // part, leaving " (Artesanal)".
                                    if (realmTempFisherman.get(g).getRealmFisherman().getLocationId() != null && realmTempFisherman.get(g).getRealmFisherman().getLocationId().length() > 0 && Integer.valueOf(realmTempFisherman.get(g).getRealmFisherman().getLocationId()) != 0) {


                                        Locale locale = realm.where(Locale.class).equalTo("id", Integer.valueOf(realmTempFisherman.get(g).getRealmFisherman().getLocationId())).findFirst();
                                        if (locale != null) {
                                            Cities city = realm.where(Cities.class).equalTo("id", locale.getParent_id()).findFirst();
                                            // Here the locale name comes before the city name, the
                                            // reverse of the stored loop, so locale L in city C
                                            // gives " (Artesanal| L | C)".
                                            extraInformation += "| " + locale.getName();
                                            if (city != null) {
                                                extraInformation += " | " + city.getName();
                                            }
                                        }
                                    }

                                    extraInformation += ")";
                                }

                                // The display name comes from the PhysicalPerson row with this id,
                                // which must exist, since its name is read without a null check.
                                PhysicalPerson person = realm.where(PhysicalPerson.class).equalTo("id", Integer.valueOf(realmTempFisherman.get(g).getRealmFisherman().getPhysicalPerson())).findFirst();
                                item.put("name", person.getName() +  extraInformation);
                                item.put("type", realmTempFisherman.get(g).getRealmFisherman().getFishingType());
                                // The token lets consumers tell an unsynced unit apart from a
                                // stored one and refer to it before it has a server id.
                                item.put("temp_identifier", realmTempFisherman.get(g).getToken());
                                fishermen.put(realmTempFisherman.get(g).getId(), item.toString());

                            } catch (JSONException error) {
                                error.printStackTrace();
                            }
                        }
                    }
                }, () -> e.onNext(fishermen)));
    }

    /**
     * Emits stored tackles plus unsynced tackle units; the unsynced ones are named after the pair
     * of ships they join rather than by a name of their own.
     */
    public Observable<HashMap<Integer, String>> observeRealmTackle(final Context mContext) {

        HashMap<Integer, String> tackles = new HashMap<>();

        return Observable.create(e ->
                realm.executeTransactionAsync(realm -> {

                    RealmResults<Tackle> realmTackles = realm.where(Tackle.class).findAll();
                    // As in the other unit pickers, key 0 is the plain select prompt and every
                    // other value is a JSON string.
                    tackles.put(0, mContext.getString(R.string.select));

                    for (int i = 0; i < realmTackles.size(); i++) {

                        // Status 3 tackles are skipped, the same rule the other stored-unit loops
                        // apply.
                        if (realmTackles.get(i).getValidation_status() != 3) {
                            JSONObject device = new JSONObject();
                            try {
                                device.put("name", realmTackles.get(i).getName());
                                device.put("type", realmTackles.get(i).getFishingType());
                                tackles.put(realmTackles.get(i).getId(), device.toString());
                            } catch (JSONException error) {
                                error.printStackTrace();
                            }
                        }
                    }

                    // Local unsynced rows of every type are loaded, and the switch below keeps
                    // only tackle rows.
                    RealmResults<ProductiveUnitObject> realmTempProductiveUnitObject = realm.where(ProductiveUnitObject.class).equalTo("visible", 0).equalTo("is_synced", 0).findAll();

                    for (int j = 0; j < realmTempProductiveUnitObject.size(); j++) {

                        // Only the tackle case is handled; rows of any other type fall through the
                        // switch and add nothing.
                        switch (realmTempProductiveUnitObject.get(j).getType()) {

                            case "tackle":

                                JSONObject item = new JSONObject();

                                try {
                                    // Each ship field holds a JSON string whose name key is read;
                                    // a malformed string or a missing name throws JSONException,
                                    // which skips just this entry.
                                    String ship_1 = new JSONObject(realmTempProductiveUnitObject.get(j).getRealmTackle().getShip_1()).getString("name");
                                    String ship_2 = new JSONObject(realmTempProductiveUnitObject.get(j).getRealmTackle().getShip_2()).getString("name");

                                    // Text from the first parenthesis on is dropped, so "Alpha
                                    // (Artesanal| C)" becomes "Alpha", stripping the suffix the
                                    // ship pickers append to names.
                                    if (ship_1.contains("(")) {
                                        ship_1 = ship_1.split("\\(")[0].trim();
                                    }

                                    if (ship_2.contains("(")) {
                                        ship_2 = ship_2.split("\\(")[0].trim();
                                    }

                                    // The two names are ordered case-insensitively so the label
                                    // does not depend on which ship was stored first: ships "beta"
                                    // and "Alpha" both give "Alpha & beta".
                                    if (ship_1.compareToIgnoreCase(ship_2) < 0) {
                                        item.put("name", ship_1 + " & " + ship_2);
                                    } else {
                                        item.put("name", ship_2 + " & " + ship_1);
                                    }

                                    item.put("temp_identifier", realmTempProductiveUnitObject.get(j).getToken());
                                    // Unsynced tackles always get type 2 instead of a type read
                                    // from the record.
                                    item.put("type", 2);

                                    tackles.put(realmTempProductiveUnitObject.get(j).getId(), item.toString());
                                } catch (JSONException error) {
                                    error.printStackTrace();
                                }

                                break;
                        }
                    }

                }, () -> e.onNext(tackles)));
    }

    /**
     * Emits stored floating tackles and unsynced floating units, each as JSON with a name and a
     * fixed type of 1.
     */
    public Observable<HashMap<Integer, String>> observeRealmFloating(final Context mContext) {
        HashMap<Integer, String> floating = new HashMap<>();
        return Observable.create(e ->
                realm.executeTransactionAsync(realm -> {
                    floating.put(0, mContext.getString(R.string.select));

                    RealmResults<FloatingTackle> realmFloatings = realm.where(FloatingTackle.class).findAll();

                    for (int i = 0; i < realmFloatings.size(); i++) {
                        if (realmFloatings.get(i).getValidation_status() != 3) {
                            JSONObject item = new JSONObject();
                            try {
                                item.put("name", realmFloatings.get(i).getName());
                                // The type is fixed at 1 for every floating entry, stored or
                                // unsynced, rather than read from the record.
                                item.put("type", 1);

                                floating.put(realmFloatings.get(i).getId(), item.toString());
                            } catch (JSONException error) {
                                error.printStackTrace();
                            }
                        }
                    }

                    RealmResults<ProductiveUnitObject> realmProductiveUnitObject = realm.where(ProductiveUnitObject.class).equalTo("visible", 0).equalTo("is_synced", 0).findAll();
                    for (int j = 0; j < realmProductiveUnitObject.size(); j++) {
                        // Only rows of type floating are added; every other type is skipped by the
                        // switch.
                        switch (realmProductiveUnitObject.get(j).getType()) {
                            case "floating":
                                JSONObject item = new JSONObject();

                                // These debug lines log the unsynced unit's name and its index
                                // next to the count of stored floating tackles.
                                Log.d("CercoObservable", realmProductiveUnitObject.get(j).getRealmFloatingsTackle().getName());
                                Log.d("CercoObservable", j + " => " + realmFloatings.size());

                                try {
                                    item.put("name", realmProductiveUnitObject.get(j).getRealmFloatingsTackle().getName());
                                    item.put("temp_identifier", realmProductiveUnitObject.get(j).getToken());
                                    // The temp_identifier token is what marks this entry as an
                                    // unsynced floating unit for consumers.
                                    item.put("type", 1);

                                    floating.put(realmProductiveUnitObject.get(j).getId(), item.toString());
                                } catch (JSONException error) {
                                    error.printStackTrace();
                                }
                                break;
                        }
                    }
                }, () -> e.onNext(floating)));
    }

    /**
     * Emits stored and unsynced ships as JSON with name, fishing type, city and locale, so callers
     * can show where each ship is based.
     */
    public Observable<HashMap<Integer, String>> observeShips(final Context mContext) {
        HashMap<Integer, String> ships = new HashMap<>();
        return Observable.create(e ->
                realm.executeTransactionAsync(realm -> {
                    RealmResults<Ship> realmShips = realm.where(Ship.class)
                            .findAll();

                    // Unlike the other unit pickers, this query already restricts local rows to
                    // type ship, so the loop below needs no switch.
                    RealmResults<ProductiveUnitObject> realmTempShip = realm.where(ProductiveUnitObject.class).equalTo("type", "ship").equalTo("visible", 0).equalTo("is_synced", 0).findAll();

                    ships.put(0, mContext.getString(R.string.select));

                    for (int i = 0; i < realmShips.size(); i++) {

                        if (realmShips.get(i).getValidation_status() != 3) {
                            JSONObject item = new JSONObject();

                            try {
                                item.put("name", realmShips.get(i).getName());
                                item.put("type", realmShips.get(i).getFishingType());
                                // Stored ships supply city and locale directly from their own
                                // fields, with no lookup.
                                item.put("city", realmShips.get(i).getCity());
                                item.put("locale", realmShips.get(i).getLocale());

                            } catch (JSONException error) {
                                error.printStackTrace();
                            }

                            // The put sits outside the try, so if a JSON put fails the partly
                            // built item is still stored under this id.
                            ships.put(realmShips.get(i).getId(), item.toString());
                        }
                    }

                    // Unsynced ships are added without a validation status check, and their id can
                    // replace a stored ship with the same key.
                    for (int j = 0; j < realmTempShip.size(); j++) {

                        JSONObject item = new JSONObject();

                        try {
                            item.put("name", realmTempShip.get(j).getRealmShip().getTxtNomeExibicao());
                            item.put("type", realmTempShip.get(j).getRealmShip().getIndTipoPesca());
                            // A location code of 0 means no location, and then the city and locale
                            // keys are left out of the JSON entirely.
                            if (realmTempShip.get(j).getRealmShip().getCodLocalidade() != 0) {

                                Locale locale = realm.where(Locale.class).equalTo("id", realmTempShip.get(j).getRealmShip().getCodLocalidade()).findFirst();
                                if (locale != null) {
                                    Cities cities = realm.where(Cities.class).equalTo("id", locale.getParent_id()).findFirst();
                                    // The city is the Cities row whose id is the locale's
                                    // parent_id; it is read without a null check, so it must exist
                                    // whenever the locale does.
                                    item.put("city", cities.getName());
                                    item.put("locale", locale.getName());
                                }

                            }
                            item.put("temp_identifier", realmTempShip.get(j).getToken());

                        } catch (JSONException error) {
                            error.printStackTrace();
                        }

                        // As with stored ships, the item is put even when building it threw,
                        // keeping whatever keys were added before the failure.
                        ships.put(realmTempShip.get(j).getId(), item.toString());
                    }

                }, () -> e.onNext(ships)));
    }

    /**
     * Emits only stored tackles, leaving out unsynced units, with each JSON entry also repeating
     * the tackle's id.
     */
    public Observable<HashMap<Integer, String>> observeTackle(final Context mContext) {
        HashMap<Integer, String> tackles = new HashMap<>();
        return Observable.create(e ->
                realm.executeTransactionAsync(realm -> {
                    RealmResults<Tackle> realmTackle = realm.where(Tackle.class).findAll();

                    tackles.put(0, mContext.getString(R.string.select));

                    for (int i = 0; i < realmTackle.size(); i++) {
                        if (realmTackle.get(i).getValidation_status() != 3) {

                            JSONObject item = new JSONObject();

                            try {
                                item.put("name", realmTackle.get(i).getName());
                                item.put("type", realmTackle.get(i).getFishingType());
                                // The id is written into the JSON as well as used as the key, so a
                                // consumer holding only the value string can still recover it.
                                item.put("id", realmTackle.get(i).getId());
                                tackles.put(realmTackle.get(i).getId(), item.toString());
                            } catch (JSONException error) {
                                error.printStackTrace();
                            }
                        }
                    }

                }, () -> e.onNext(tackles)));
    }

    /**
     * Runs the sorted query right away on the calling thread; the Observable emits that live
     * RealmResults to each subscriber, so it must be read on the thread that created this object.
     */
    public Observable<RealmResults<Port>> observeRealmPorts() {
        final RealmResults<Port> port = realm.where(Port.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(port));
    }

    /**
     * Same pattern as the port list: queried eagerly, sorted by name, and emitted as live results.
     */
    public Observable<RealmResults<DataFont>> observeRealmDataFonts() {
        final RealmResults<DataFont> dataFonts = realm.where(DataFont.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(dataFonts));
    }

    public Observable<RealmResults<FlowPointType>> observeRealmFlow() {
        final RealmResults<FlowPointType> flow = realm.where(FlowPointType.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(flow));
    }

    public Observable<RealmResults<BondType>> observeRealmRole() {
        final RealmResults<BondType> role = realm.where(BondType.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(role));
    }

    public Observable<RealmResults<Documentation>> observeRealmDocument() {
        final RealmResults<Documentation> document = realm.where(Documentation.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(document));
    }

    /**
     * Emits a map from discharge id to a "City - Locale - Discharge" label for active discharges
     * in active locales, with no select prompt entry.
     */
    public Observable<HashMap<Integer, String>> observeRealmDownloadLocale() {
        HashMap<Integer, String> localesWithDischarge = new HashMap<>();
        return Observable.create(e -> realm.executeTransactionAsync(realm -> {

            // The name sort does not survive into the HashMap, so callers wanting ordered labels
            // must sort them again.
            RealmResults<Locale> locales = realm.where(Locale.class).findAll().sort("name");

            for (int h = 0; h < locales.size(); h++) {
                if (locales.get(h).getActive()) {
                    for (int k = 0; k < locales.get(h).getDischarges().size(); k++) {
                        // A discharge is listed only if it is active and has a name, so unnamed
                        // discharges never produce a label.
                        if (locales.get(h).getDischarges() != null && locales.get(h).getDischarges().get(k).getActive() && locales.get(h).getDischarges().get(k).getName() != null) {
                            // The city is the Cities row whose id equals the locale's parent_id
                            // and must exist, since its name is read without a check.
                            Cities cities = realm.where(Cities.class).equalTo("id", locales.get(h).getParent_id()).findFirst();
                            // City C, locale L and discharge D give "C - L - D".
                            localesWithDischarge.put(locales.get(h).getDischarges().get(k).getId(), cities.getName() + " - " + locales.get(h).getName() + " - " + locales.get(h).getDischarges().get(k).getName());
                        }
                    }
                }
            }
        }, () -> e.onNext(localesWithDischarge)));
    }

    public Observable<RealmResults<NoFishingMotive>> observeRealmNoFishingMotives() {
        final RealmResults<NoFishingMotive> motives = realm.where(NoFishingMotive.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(motives));
    }

    public Observable<RealmResults<Wishes>> observeRealmYearning() {
        final RealmResults<Wishes> wishes = realm.where(Wishes.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(wishes));
    }

    public Observable<RealmResults<Problem>> observeRealmProblem() {
        final RealmResults<Problem> problem = realm.where(Problem.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(problem));
    }

    /**
     * Returns detached copies of all ships sorted by name; the passed Realm is replaced by a
     * freshly opened default instance, so only that new instance is closed in finally and the
     * caller's Realm stays open.
     */
    private List<Ship> getModelList(Realm realm) {
        List<Ship> localLists = new ArrayList<>();
        try {
            realm = Realm.getDefaultInstance();
            // copyFromRealm makes unmanaged objects, which stay readable after the instance is
            // closed below.
            localLists.addAll(realm.copyFromRealm(realm.where(Ship.class).findAll().sort("name")));
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return localLists;
    }

    /**
     * Emits stored ships and floating tackles together with unsynced ship and floating units in
     * one map, keyed by id, with no select prompt entry.
     */
    public Observable<HashMap<Integer, String>> observableRealmBondsForFisherman(final Context context) {
        HashMap<Integer, String> tackles = new HashMap<>();
        return Observable.create(e -> realm.executeTransactionAsync(realm -> {
                    // Ships come from getModelList, so this list holds detached copies instead of
                    // live results from the transaction's Realm.
                    List<Ship> realmShips = getModelList(realm);

                    RealmResults<FloatingTackle> realmFloatingsTackles = realm.where(FloatingTackle.class).findAll();

                    // Re-sorts the copies case-insensitively by name; the order is lost again once
                    // entries go into the HashMap.
                    Collections.sort(realmShips, (ship1, ship2) -> ship1.getName().compareToIgnoreCase(ship2.getName()));

                    // With the flag set to exibir, ship names get a suffix with fishing type, city
                    // and locale.
                    EntityConfig config = realm.where(EntityConfig.class)
                            .equalTo("id", "feature_flag_exibir_informacoes_unidade_produtiva")
                            .findFirst();

                    for (int i = 0; i < realmShips.size(); i++) {

                        if (realmShips.get(i).getValidation_status() != 3) {

                            JSONObject item = new JSONObject();
                            String extraInformation = "";

                            try {
                                if (config != null && config.getValor().equals("exibir")) {

                                    // Types 1, 2 and 3 get a label, any other value only " (":
                                    // type 2 with city C and locale L gives " ( Industrial | C |
                                    // L)".
                                    switch (realmShips.get(i).getFishingType()) {
                                        case 1:
                                            extraInformation += " (" + " Artesanal ";
                                            break;
                                        case 2:
                                            extraInformation += " (" + " Industrial ";
                                            break;
                                        case 3:
                                            extraInformation += " (" + " Semi-Industrial ";
                                            break;
                                        default:
                                            extraInformation += " (";
                                            break;
                                    }

                                    if (realmShips.get(i).getCity() != null) {
                                        extraInformation += "| " + realmShips.get(i).getCity();
                                    }

                                    if (realmShips.get(i).getLocale() != null) {
                                        extraInformation += " | " + realmShips.get(i).getLocale();
                                    }

                                    extraInformation += ")";
                                }
                                item.put("name", realmShips.get(i).getName() + extraInformation);
                                item.put("type", realmShips.get(i).getFishingType());
                                // Ships and floating tackles share one key space, so a floating
                                // tackle with the same id as a ship replaces it in the map.
                                tackles.put(realmShips.get(i).getId(), item.toString());

                            } catch (JSONException error) {
                                error.printStackTrace();
                            }
                        }
                    }

                    for (int j = 0; j < realmFloatingsTackles.size(); j++) {
                        // Floating entries get a name and id but no type key, which is one way
                        // consumers can tell them from ships.
                        if (realmFloatingsTackles.get(j).getValidation_status() != 3) {
                            JSONObject device = new JSONObject();
                            try {
                                device.put("name", realmFloatingsTackles.get(j).getName());
                                device.put("id", realmFloatingsTackles.get(j).getId());

                                tackles.put(realmFloatingsTackles.get(j).getId(), device.toString());

                            } catch (JSONException error) {
                                error.printStackTrace();
                            }
                        }
                    }

                    // Local unsynced rows are split by type in the switch below: ship and floating
                    // rows are added, other types are ignored.
                    RealmResults<ProductiveUnitObject> realmTempProductiveUnitObjects = realm.where(ProductiveUnitObject.class).equalTo("visible", 0).equalTo("is_synced", 0).findAll();

                    for (int i = 0; i < realmTempProductiveUnitObjects.size(); i++) {

                        switch (realmTempProductiveUnitObjects.get(i).getType()) {

                            case "ship":

                                JSONObject item = new JSONObject();
                                String extraInformation = "";

                                try {

                                    if (config != null && config.getValor().equals("exibir")) {
                                        // Unsynced ships use the same type labels as stored ships,
                                        // read from a separately named field.
                                        switch (realmTempProductiveUnitObjects.get(i).getRealmShip().getIndTipoPesca()) {
                                            case 1:
                                                extraInformation += " (" + " Artesanal ";
                                                break;
                                            case 2:
                                                extraInformation += " (" + " Industrial ";
                                                break;
                                            case 3:
                                                extraInformation += " (" + " Semi-Industrial ";
                                                break;
                                            default:
                                                extraInformation += " (";
                                                break;
                                        }

                                        // A location code of 0 skips the location; otherwise
                                        // locale L in city C adds "| L | C", locale first, unlike
                                        // stored ships.
                                        if (realmTempProductiveUnitObjects.get(i).getRealmShip().getCodLocalidade() != 0) {

                                            Locale locale = realm.where(Locale.class).equalTo("id", realmTempProductiveUnitObjects.get(i).getRealmShip().getCodLocalidade()).findFirst();
                                            if (locale != null) {
                                                Cities cities = realm.where(Cities.class).equalTo("id", locale.getParent_id()).findFirst();
                                                extraInformation += "| " + locale.getName();
                                                // The Cities row is read without a null check, so it
                                                // must exist for any locale that is found.
                                                extraInformation += " | " + cities.getName();
                                            }
                                        }

                                        extraInformation += ")";
                                    }

                                    // The unsynced ship's display name comes from its own
                                    // display-name field rather than a name getter.
                                    item.put("name", realmTempProductiveUnitObjects.get(i).getRealmShip().getTxtNomeExibicao() + extraInformation);
                                    item.put("type", realmTempProductiveUnitObjects.get(i).getRealmShip().getIndTipoPesca());
                                    item.put("temp_identifier", realmTempProductiveUnitObjects.get(i).getToken());
                                    tackles.put(realmTempProductiveUnitObjects.get(i).getId(), item.toString());

                                } catch (JSONException error) {
                                    error.printStackTrace();
                                }

                                break;

                            case "floating":

                                JSONObject floatingItem = new JSONObject();

                                try {

                                    // Unsynced floating units get only a name and token, with no
                                    // type or id key.
                                    floatingItem.put("name", realmTempProductiveUnitObjects.get(i).getRealmFloatingsTackle().getName());
                                    floatingItem.put("temp_identifier", realmTempProductiveUnitObjects.get(i).getToken());

                                    tackles.put(realmTempProductiveUnitObjects.get(i).getId(), floatingItem.toString());

                                } catch (JSONException error) {
                                    error.printStackTrace();
                                }

                                break;
                        }
                    }
                }, () -> e.onNext(tackles))
        );
    }

    /**
     * Emits the monitored cities with the given parent id, sorted by order and then by name, both
     * ascending.
     */
    public Observable<RealmResults<Cities>> observeRealmCity(int localId) {
        final RealmResults<Cities> cities = realm.where(Cities.class)
                .equalTo("parent_id", localId)
                .equalTo("isMonitored", true)
                .findAll()
                .sort(new String[]{"order", "name"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
        return Observable.create(e -> e.onNext(cities));
    }

    /**
     * Emits a map from city id to "Name (XY)", where XY is the state initials, for every city in
     * the first Basilar row that has at least one locale.
     */
    public Observable<HashMap<Integer, String>> observeRealmCity() {
        HashMap<Integer, String> citiesResult = new HashMap<>();
        return Observable.create(e ->
                realm.executeTransactionAsync(realm -> {
                    // Only the first Basilar row is read below, so at least one row must exist or
                    // get(0) fails.
                    RealmResults<Basilar> basilar = realm.where(Basilar.class).findAll();

                    for (int i = 0; i < basilar.get(0).getCountries().size(); i++) {
                        for (int k = 0; k < basilar.get(0).getCountries().get(i).getStates().size(); k++) {
                            for (int j = 0; j < basilar.get(0).getCountries().get(i).getStates().get(k).getCities().size(); j++) {
                                // Cities with no locales are left out, so the picker lists only
                                // cities that something can be chosen in.
                                if (basilar.get(0).getCountries().get(i).getStates().get(k).getCities().get(j).getLocales().size() > 0) {
                                    // City C in a state with initials XY gives the value "C (XY)".
                                    citiesResult.put(basilar.get(0).getCountries().get(i).getStates().get(k).getCities().get(j).getId(), basilar.get(0).getCountries().get(i).getStates().get(k).getCities().get(j).getName() + " (" + basilar.get(0).getCountries().get(i).getStates().get(k).getInitials() + ")");
                                }
                            }
                        }
                    }
                }, () -> e.onNext(citiesResult)));
    }

    /**
     * Emits the active locales whose parent_id equals the given id, sorted by name.
     */
    public Observable<RealmResults<Locale>> observeRealmLocal(int cityId) {
        final RealmResults<Locale> locales = realm.where(Locale.class)
                .equalTo("parent_id", cityId)
                .equalTo("isActive", true)
                .findAll()
                .sort("name");
        return Observable.create(e -> e.onNext(locales));
    }

    /**
     * Despite its name, this queries discharges whose parent_id equals the given id, keeping
     * active ones sorted by name.
     */
    public Observable<RealmResults<Discharge>> observeRealmDownloadLocal(int cityId) {
        final RealmResults<Discharge> locales = realm.where(Discharge.class)
                .equalTo("parent_id", cityId)
                .equalTo("isActive", true)
                .findAll()
                .sort("name");
        return Observable.create(e -> e.onNext(locales));
    }

    /**
     * Queried at once and emitted live, sorted by name ascending.
     */
    public Observable<RealmResults<Monitor>> observeRealmUser() {
        final RealmResults<Monitor> user = realm.where(Monitor.class).findAll().sort("name", Sort.ASCENDING);
        return Observable.create(e -> e.onNext(user));
    }

    public Observable<RealmResults<Captaincy>> observeRealmCaptaincy() {
        final RealmResults<Captaincy> captaincy = realm.where(Captaincy.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(captaincy));
    }

    public Observable<RealmResults<Typology>> observeRealmTypology() {
        final RealmResults<Typology> typology = realm.where(Typology.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(typology));
    }

    public Observable<RealmResults<Country>> observeRealmFlags() {
        final RealmResults<Country> flags = realm.where(Country.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(flags));
    }

    public Observable<RealmResults<Propulsion>> observeRealmPropulsion() {
        final RealmResults<Propulsion> propulsion = realm.where(Propulsion.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(propulsion));
    }

    public Observable<RealmResults<HelmetMaterial>> observeRealmShell() {
        final RealmResults<HelmetMaterial> shells = realm.where(HelmetMaterial.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(shells));
    }

    public Observable<RealmResults<Storage>> observeRealmStorageType() {
        final RealmResults<Storage> storage = realm.where(Storage.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(storage));
    }

    public Observable<RealmResults<Equipment>> observeRealmGear() {
        final RealmResults<Equipment> equipment = realm.where(Equipment.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(equipment));
    }

    public Observable<RealmResults<CabinPosition>> observeRealmCabin() {
        final RealmResults<CabinPosition> cabin = realm.where(CabinPosition.class).findAll().sort("name");
        return Observable.create(e -> e.onNext(cabin));
    }

    /**
     * Emits the monitored states of the given country, applying a descending sort on order
     * followed by a sort on name.
     */
    public Observable<RealmResults<States>> observeRealmStates(int countryId) {
        final RealmResults<States> states = realm.where(States.class)
                .equalTo("parent_id", countryId)
                .equalTo("isMonitored", true)
                .findAll()
                .sort("order", Sort.DESCENDING)
                .sort("name");
        return Observable.create(e -> e.onNext(states));
    }

    public Observable<RealmResults<ProductionDestiny>> observeProductionDestiny() {
        // Unlike most lists here, production destinies are sorted by id descending rather than by
        // name, as are origins and collection strategies below.
        final RealmResults<ProductionDestiny> productionDestinies = realm.where(ProductionDestiny.class).findAll().sort("id", Sort.DESCENDING);
        return Observable.create(e -> e.onNext(productionDestinies));
    }

    public Observable<RealmResults<Origin>> observeOrigin() {
        final RealmResults<Origin> origin = realm.where(Origin.class).findAll().sort("id", Sort.DESCENDING);
        return Observable.create(e -> e.onNext(origin));
    }

    public Observable<RealmResults<DataCollectionStrategy>> observeDataCollectionStrategy() {
        final RealmResults<DataCollectionStrategy> dataCollectionStrategies = realm.where(DataCollectionStrategy.class).findAll().sort("id", Sort.DESCENDING);
        return Observable.create(e -> e.onNext(dataCollectionStrategies));
    }
}
