/*
 * Uploads monitoring registers that are unsynced and visible, one request at a time, and then
 * hands control to BasilaresSynchronization. startSynchronization gathers the ids of matching
 * MonitoringRegisterObject rows. sync posts the register at the given index and calls itself from
 * the Retrofit callback for the next one, so requests never overlap. The errors and successes
 * counters live in fields shared by those callbacks and are reported once through markAsDone, with
 * 11 as the first argument. The last success reports completion directly, and any non-200 response
 * or network failure stops the chain early.
 */
package br.com.sydara.synchronization;

import android.content.Context;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.interfaces.SyncService;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.services.ServiceGenerator;
import br.com.sydara.ui.controllers.SynchronizationController;
import br.com.sydara.utils.factories.JSONFactory;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonitoringSynchronization {

    private Context context;
    private SynchronizationController synchronizationController;
    private int errors = 0;
    private int successes = 0;
    private ArrayList<Integer> idList = new ArrayList<>();
    private String token;
    private String codeVersion;
    /**
     * Only read in the final else branch. By then errors is above 0, so the value reported there
     * stays 0.
     */
    private int code = 0;
    private Realm realm;

    MonitoringSynchronization(Context context,
                              SynchronizationController synchronizationController,
                              String token,
                              Realm realm,
                              String codeVersion) {
        this.context = context;
        this.realm = realm;
        this.synchronizationController = synchronizationController;
        this.token = token;
        this.codeVersion = codeVersion;
    }

    public void startSynchronization() {
        // Rows with visible 0 and is_synced 0 are selected. The flags set by setAsRemoved and
        // setAsSynced keep handled rows out of later runs.
        RealmResults<MonitoringRegisterObject> registers = realm.where(MonitoringRegisterObject.class).equalTo("visible", 0).equalTo("is_synced", 0).findAll();

        for (int i = 0; i < registers.size(); i++) {
            idList.add(registers.get(i).getId());
        }

        sync(0, idList);
    }

    /**
     * Example with two ids, both answered 200: sync(0) posts and, since 0 < 1, calls sync(1). That
     * post succeeds and, because 1 is the last index, reports markAsDone(11, true, 0, 2, 200, "")
     * and starts the basilares stage.
     */
    private void sync(int index, ArrayList<Integer> idList) {

        JSONFactory jsonFactory = new JSONFactory();

        // The service uses the token stored in shared preferences. The token field only goes into
        // the monitoring JSON.
        SyncService syncService = ServiceGenerator.createService(SyncService.class, new SharedPreferencesManager(context).getStringValue(context.getString(R.string.token), ""), codeVersion, context);


        RequestBody body = null;

        try {
            // An empty list reports immediately and moves on. body stays null, and the size check
            // in the final else prevents a second report.
            if (idList.size() == 0) {
                synchronizationController.markAsDone(11, true, errors, successes, 0, "");
                new BasilaresSynchronization(context, synchronizationController, realm, codeVersion).getBasilares();
            } else if (index < idList.size()) {
                JSONObject jsonObject = jsonFactory.createMonitoringJSON((idList.get(index)), 1, context, token);
                body = RequestBody.create(MediaType.parse("application/json"), String.valueOf(jsonObject));
            }

        } catch (JSONException e) {
            // The error is counted and body stays null, so nothing is sent and control falls to
            // the final else branch.
            e.printStackTrace();
            errors++;
        }

        if (body != null) {
            final Call<JSONObject> call = syncService.basicMonitoringSync(body);
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    if (response.code() == 200) {
                        setAsSynced(idList.get(index));
                        successes++;

                        // Comparing with size() - 1 makes the last success finish the run here, so
                        // sync is never called with an index past the end.
                        if (index < idList.size() - 1) {
                            sync(index + 1, idList);
                        } else {
                            synchronizationController.markAsDone(11, true, errors, successes, response.code(), "");
                            new BasilaresSynchronization(context, synchronizationController, realm, codeVersion).getBasilares();
                        }
                    } else {
                        // A 409 hides the register (visible 1) so it is no longer selected, yet
                        // the response still counts as an error and stops the chain.
                        if (response.code() == 409) {
                            setAsRemoved(idList.get(index));
                        }

                        String responseMessage = "";

                        // A 406 carries its message under the "406" key of the JSON error body. A
                        // read or parse failure leaves the message empty.
                        if (response.code() == 406) {
                            try {
                                responseMessage = new JSONObject(response.errorBody().string()).getString("406");
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        errors++;

                        synchronizationController.markAsDone(11, false, errors, successes, response.code(), responseMessage);
                        new BasilaresSynchronization(context, synchronizationController, realm, codeVersion).getBasilares();
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    t.printStackTrace();
                    // The failed call is cancelled before the report, which passes 1 in place of
                    // an HTTP status.
                    call.cancel();
                    errors++;
                    synchronizationController.markAsDone(11, false, errors, successes, 1, "");
                    new BasilaresSynchronization(context, synchronizationController, realm, codeVersion).getBasilares();
                }
            });
        } else {
            // Reached only after JSON building failed. This branch reports completion and then
            // starts BasilaresSynchronization.
            if (idList.size() > 0) {
                if (errors == 0 && successes > 0) {
                    code = 200;
                }
                synchronizationController.markAsDone(11, true, errors, successes, code, "");
                new BasilaresSynchronization(context, synchronizationController, realm, codeVersion).getBasilares();
            }
        }
    }

    /**
     * Sets visible to 1 inside a Realm transaction and stores the object with copyToRealmOrUpdate.
     */
    private void setAsRemoved(final int id) {
        final MonitoringRegisterObject register = realm.where(MonitoringRegisterObject.class).equalTo("id",id).findFirst();

        realm.executeTransaction(realm -> {

            register.setVisible(1);

            realm.copyToRealmOrUpdate(register);
        });
    }

    /**
     * Sets is_synced to 1 inside a transaction after a 200, which removes the register from the
     * startSynchronization query.
     */
    private void setAsSynced(final int id) {
        final MonitoringRegisterObject registers = realm.where(MonitoringRegisterObject.class).equalTo("id",id).findFirst();

        realm.executeTransaction(realm -> {

            registers.setIs_synced(1);

            realm.copyToRealmOrUpdate(registers);
        });
    }
}
