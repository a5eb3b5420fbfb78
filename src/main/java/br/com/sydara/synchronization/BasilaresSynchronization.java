/*
 * Downloads the app's reference data in three chained requests and replaces the matching local
 * Realm tables with each answer. getBasilares fetches the main lookup lists. From inside its write
 * it starts getProductiveUnits, which in turn starts getAreasBasilar, whose write reports step 10
 * as done to SynchronizationController. Each write first empties the tables it owns through a
 * cascadeDelete method and then copies the response in, so rows missing from the server answer
 * disappear. Every step checks the shared LifecycleController.syncActive flag and cancels its
 * transaction once a sync has been stopped. Each failure stops the chain and reports step 10 as
 * failed, except that write and HTTP errors stay silent once the sync has been stopped.
 */
package br.com.sydara.synchronization;

import android.content.Context;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.interfaces.BasilaresService;
import br.com.sydara.objects.AreasBasilar;
import br.com.sydara.objects.api_objects.StatisticBloc;
import br.com.sydara.objects.api_objects.VerticeSuperiorDireitoBean;
import br.com.sydara.objects.api_objects.basilares.Basilar;
import br.com.sydara.objects.api_objects.basilares.Basilares;
import br.com.sydara.objects.api_objects.basilares.BondType;
import br.com.sydara.objects.api_objects.basilares.CabinPosition;
import br.com.sydara.objects.api_objects.basilares.Captaincy;
import br.com.sydara.objects.api_objects.basilares.CaptureType;
import br.com.sydara.objects.api_objects.basilares.Cities;
import br.com.sydara.objects.api_objects.basilares.Commercialization;
import br.com.sydara.objects.api_objects.basilares.Country;
import br.com.sydara.objects.api_objects.basilares.DataCollectionStrategy;
import br.com.sydara.objects.api_objects.basilares.DataFont;
import br.com.sydara.objects.api_objects.basilares.Discharge;
import br.com.sydara.objects.api_objects.basilares.Distribution;
import br.com.sydara.objects.api_objects.basilares.Documentation;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.objects.api_objects.basilares.Equipment;
import br.com.sydara.objects.api_objects.basilares.FishCategory;
import br.com.sydara.objects.api_objects.basilares.FishermanType;
import br.com.sydara.objects.api_objects.basilares.FishingTackle;
import br.com.sydara.objects.api_objects.basilares.FishingTackleQuestions;
import br.com.sydara.objects.api_objects.basilares.FishingType;
import br.com.sydara.objects.api_objects.basilares.FlowPointType;
import br.com.sydara.objects.api_objects.basilares.GeometryType;
import br.com.sydara.objects.api_objects.basilares.HelmetMaterial;
import br.com.sydara.objects.api_objects.basilares.Locale;
import br.com.sydara.objects.api_objects.basilares.Monitor;
import br.com.sydara.objects.api_objects.basilares.NoFishingMotive;
import br.com.sydara.objects.api_objects.basilares.Origin;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.objects.api_objects.basilares.Port;
import br.com.sydara.objects.api_objects.basilares.Problem;
import br.com.sydara.objects.api_objects.basilares.Production;
import br.com.sydara.objects.api_objects.basilares.ProductionDestiny;
import br.com.sydara.objects.api_objects.basilares.Propulsion;
import br.com.sydara.objects.api_objects.basilares.States;
import br.com.sydara.objects.api_objects.basilares.Storage;
import br.com.sydara.objects.api_objects.basilares.Typology;
import br.com.sydara.objects.api_objects.basilares.Unit;
import br.com.sydara.objects.api_objects.basilares.Wishes;
import br.com.sydara.objects.api_objects.productive_units.Fisherman;
import br.com.sydara.objects.api_objects.productive_units.FloatingTackle;
import br.com.sydara.objects.api_objects.productive_units.ProductiveUnit;
import br.com.sydara.objects.api_objects.productive_units.Ship;
import br.com.sydara.objects.api_objects.productive_units.Tackle;
import br.com.sydara.objects.api_objects.productive_units.UnitBasilar;
import br.com.sydara.services.ServiceGenerator;
import br.com.sydara.ui.controllers.SynchronizationController;
import br.com.sydara.utils.LifecycleController;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the Realm used for the async writes, the controller that receives the step 10 report, and
 * the version string sent with every request.
 */
class BasilaresSynchronization {
    private Context context;
    private Realm realm;
    private SynchronizationController synchronizationController;
    /**
     * Source of the auth token, read again before each of the three requests.
     */
    private SharedPreferencesManager sharedPreferencesManager;
    private String codeVersion;

    /**
     * The preferences manager is built here from the given context; the token itself is not
     * cached, so each request picks up the value stored at that moment.
     */
    BasilaresSynchronization(Context context, SynchronizationController synchronizationController, Realm realm, String codeVersion) {
        this.context = context;
        this.realm = realm;
        this.synchronizationController = synchronizationController;
        this.codeVersion = codeVersion;
        this.sharedPreferencesManager = new SharedPreferencesManager(this.context);
    }

    /**
     * Starts the chain and returns at once; Retrofit runs the request in the background and
     * answers through the callback.
     */
    void getBasilares() {
        // Each step builds its own service from the stored "token" value (empty string when none
        // is stored), the version string and the context.
        BasilaresService js = ServiceGenerator.createService(BasilaresService.class,
                sharedPreferencesManager.getStringValue("token", ""), codeVersion, context);

        Call<Basilares> basilaresCall = js.basicBasilar();
        basilaresCall.enqueue(new Callback<Basilares>() {
            @Override
            public void onResponse(Call<Basilares> call, Response<Basilares> response) {
                // Only a 2xx answer is written; any other status is reported below with its HTTP
                // code.
                if (response.isSuccessful()) {
                    // The transaction body runs on a Realm background thread with its own Realm
                    // instance, the lambda parameter that shadows the field; nothing is committed
                    // until the body returns.
                    realm.executeTransactionAsync(realm -> {
                        // Checked inside the transaction so that a sync stopped while the request
                        // was in flight writes nothing.
                        if (LifecycleController.syncActive) {
                            // Emptying every lookup table before the copy keeps the tables equal
                            // to the server list, since copyToRealmOrUpdate only inserts or
                            // overwrites by primary key and would leave a row the server no longer
                            // sends in place.
                            cascadeDeleteBasilares(realm);
                            // Writes the whole Basilares tree in the same transaction as the
                            // deletes, so readers see either the old data or the new data.
                            realm.copyToRealmOrUpdate(response.body());
                            // The next request is enqueued from inside the transaction body,
                            // before this write commits.
                            getProductiveUnits();
                        } else {
                            // Nothing is deleted or copied, and the chain ends here.
                            realm.cancelTransaction();
                        }
                    }, () -> {

                    }, error -> {
                        error.printStackTrace();
                        // A failed write ends the chain as a failed step 10, unless the sync was
                        // stopped (a stopped sync cancels its transaction, which fails the commit).
                        if (LifecycleController.syncActive) {
                            // The code argument is 0 because the HTTP request succeeded and the
                            // failure happened in the local write.
                            synchronizationController.getActivity().runOnUiThread(() -> synchronizationController.markAsDone(10, false, 0, 0, 0, ""));
                        }
                    });
                } else {
                    if (LifecycleController.syncActive) {
                        // Passes the HTTP status of the rejected answer, for example 401 or 500,
                        // as the code argument.
                        synchronizationController.getActivity().runOnUiThread(() -> synchronizationController.markAsDone(10, false, 0, 0, response.code(), ""));
                    }
                }
            }

            @Override
            public void onFailure(Call<Basilares> call, Throwable throwable) {
                // Reached when no HTTP answer arrived; step 10 is reported failed with code 0
                // whether or not the sync is still active.
                throwable.printStackTrace();
                synchronizationController.markAsDone(10, false, 0, 0, 0, "");
            }
        });
    }

    /**
     * Second step, started only from the basilares transaction body; it follows the same pattern
     * for the productive units and their nested records.
     */
    private void getProductiveUnits() {
        BasilaresService js = ServiceGenerator.createService(BasilaresService.class,
                sharedPreferencesManager.getStringValue("token", ""), codeVersion, context);

        Call<ProductiveUnit> productiveUnitCall = js.basicProductiveUnits();
        productiveUnitCall.enqueue(new Callback<ProductiveUnit>() {
            @Override
            public void onResponse(Call<ProductiveUnit> call, Response<ProductiveUnit> response) {
                if (response.isSuccessful()) {
                    realm.executeTransactionAsync(realm -> {
                        if (LifecycleController.syncActive) {
                            cascadeDeleteUnits(realm);
                            // Re-checks the flag after the deletes, so a sync stopped while the
                            // tables were being emptied rolls the deletion back instead of
                            // committing empty tables.
                            if (LifecycleController.syncActive) {
                                realm.copyToRealmOrUpdate(response.body());
                                // The last request is enqueued before this write commits, as in
                                // getBasilares.
                                getAreasBasilar();
                            } else {
                                realm.cancelTransaction();
                            }
                        } else {
                            realm.cancelTransaction();
                        }
                    }, () -> {

                    }, error -> {
                        error.printStackTrace();
                        if (LifecycleController.syncActive) {
                            synchronizationController.getActivity().runOnUiThread(() -> synchronizationController.markAsDone(10, false, 0, 0, 0, ""));
                        }
                    });
                } else {
                    if (LifecycleController.syncActive) {
                        synchronizationController.getActivity().runOnUiThread(() -> synchronizationController.markAsDone(10, false, 0, 0, response.code(), ""));
                    }
                }
            }

            @Override
            public void onFailure(Call<ProductiveUnit> call, Throwable throwable) {
                throwable.printStackTrace();
                synchronizationController.markAsDone(10, false, 0, 0, 0, "");
            }
        });
    }


    /**
     * Final step; unlike the earlier two, it opens the transaction for any HTTP answer and checks
     * the status inside it.
     */
    private void getAreasBasilar() {
        BasilaresService js = ServiceGenerator.createService(BasilaresService.class,
                sharedPreferencesManager.getStringValue("token", ""), codeVersion, context);

        Call<AreasBasilar> areasBasilarCall = js.basicAreas();

        areasBasilarCall.enqueue(new Callback<AreasBasilar>() {
            @Override
            public void onResponse(Call<AreasBasilar> call, Response<AreasBasilar> response) {
                realm.executeTransactionAsync(realm -> {
                    if (LifecycleController.syncActive) {
                        // A non-2xx answer still runs a transaction, which then commits with no
                        // changes after posting the failure report.
                        if (response.isSuccessful()) {
                            cascadeDeleteBlocs(realm);
                            realm.copyToRealmOrUpdate(response.body());
                            if (LifecycleController.syncActive) {
                                // Success of the whole chain is reported here; the report is
                                // posted to the UI thread from inside the transaction, before the
                                // bloc write commits.
                                synchronizationController.getActivity().runOnUiThread(() -> synchronizationController.markAsDone(10, true, 0, 0, response.code(), ""));
                            } else {
                                // A sync stopped during the copy rolls the bloc write back, and no
                                // success is reported.
                                realm.cancelTransaction();
                            }
                        } else {
                            // Reports step 10 failed with the HTTP status of the answer.
                            synchronizationController.getActivity().runOnUiThread(() -> synchronizationController.markAsDone(10, false, 0, 0, response.code(), ""));
                        }
                    } else {
                        // A stopped sync leaves the bloc tables untouched and reports nothing.
                        realm.cancelTransaction();
                    }
                }, () -> {

                }, error -> {
                    error.printStackTrace();
                    if (LifecycleController.syncActive) {
                        synchronizationController.getActivity().runOnUiThread(() -> synchronizationController.markAsDone(10, false, 0, 0, 0, ""));
                    }
                });
            }

            @Override
            public void onFailure(Call<AreasBasilar> call, Throwable throwable) {
                throwable.printStackTrace();
                synchronizationController.markAsDone(10, false, 0, 0, 0, "");
            }
        });
    }

    /**
     * Empties each basilares table class by class, including the nested record types reachable
     * from Basilares, because deleting a Realm object does not delete the objects it links to.
     */
    private void cascadeDeleteBasilares(Realm r) {
        r.where(Basilares.class).findAll().deleteAllFromRealm();
        r.where(Basilar.class).findAll().deleteAllFromRealm();
        r.where(BondType.class).findAll().deleteAllFromRealm();
        r.where(CabinPosition.class).findAll().deleteAllFromRealm();
        r.where(Captaincy.class).findAll().deleteAllFromRealm();
        r.where(CaptureType.class).findAll().deleteAllFromRealm();
        r.where(Commercialization.class).findAll().deleteAllFromRealm();
        r.where(Country.class).findAll().deleteAllFromRealm();
        r.where(DataFont.class).findAll().deleteAllFromRealm();
        r.where(Distribution.class).findAll().deleteAllFromRealm();
        r.where(Documentation.class).findAll().deleteAllFromRealm();
        r.where(EntityConfig.class).findAll().deleteAllFromRealm();
        r.where(Equipment.class).findAll().deleteAllFromRealm();
        r.where(FishCategory.class).findAll().deleteAllFromRealm();
        r.where(FishermanType.class).findAll().deleteAllFromRealm();
        r.where(FishingTackle.class).findAll().deleteAllFromRealm();
        r.where(FishingType.class).findAll().deleteAllFromRealm();
        r.where(FishingTackleQuestions.class).findAll().deleteAllFromRealm();
        r.where(FlowPointType.class).findAll().deleteAllFromRealm();
        r.where(GeometryType.class).findAll().deleteAllFromRealm();
        r.where(HelmetMaterial.class).findAll().deleteAllFromRealm();
        r.where(Monitor.class).findAll().deleteAllFromRealm();
        r.where(NoFishingMotive.class).findAll().deleteAllFromRealm();
        r.where(PhysicalPerson.class).findAll().deleteAllFromRealm();
        r.where(Port.class).findAll().deleteAllFromRealm();
        r.where(Problem.class).findAll().deleteAllFromRealm();
        r.where(Propulsion.class).findAll().deleteAllFromRealm();
        r.where(Storage.class).findAll().deleteAllFromRealm();
        r.where(Typology.class).findAll().deleteAllFromRealm();
        r.where(Unit.class).findAll().deleteAllFromRealm();
        r.where(Wishes.class).findAll().deleteAllFromRealm();
        r.where(Production.class).findAll().deleteAllFromRealm();
        r.where(Country.class).findAll().deleteAllFromRealm();
        r.where(States.class).findAll().deleteAllFromRealm();
        r.where(Cities.class).findAll().deleteAllFromRealm();
        r.where(Locale.class).findAll().deleteAllFromRealm();
        r.where(Discharge.class).findAll().deleteAllFromRealm();
        r.where(ProductionDestiny.class).findAll().deleteAllFromRealm();
        r.where(Origin.class).findAll().deleteAllFromRealm();
        r.where(DataCollectionStrategy.class).findAll().deleteAllFromRealm();
    }

    /**
     * Clears the tables filled by the productive units answer before it is copied, for the same
     * reason as cascadeDeleteBasilares.
     */
    private void cascadeDeleteUnits(Realm r) {
        r.where(UnitBasilar.class).findAll().deleteAllFromRealm();
        r.where(Fisherman.class).findAll().deleteAllFromRealm();
        r.where(Ship.class).findAll().deleteAllFromRealm();
        r.where(FloatingTackle.class).findAll().deleteAllFromRealm();
        r.where(Tackle.class).findAll().deleteAllFromRealm();
    }

    /**
     * Clears the StatisticBloc and VerticeSuperiorDireitoBean rows before the areas answer is
     * copied; only these two tables are replaced by that step.
     */
    private void cascadeDeleteBlocs(Realm r) {
        r.where(StatisticBloc.class).findAll().deleteAllFromRealm();
        r.where(VerticeSuperiorDireitoBean.class).findAll().deleteAllFromRealm();
    }
}
