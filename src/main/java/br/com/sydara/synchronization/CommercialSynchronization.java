/*
 * Sends each unsynced commercial trip register to the server, one request at a time, and then
 * hands over to image synchronization. startSynchronization snapshots the register ids, and sync
 * walks that list by index, moving to the next register after each 200 answer. The errors and
 * successes counters and the code field add up across those calls, so one instance serves one run.
 * Any other answer or a network failure stops the walk and reports step 7 as failed. Each ending
 * of step 7 starts ImagesSynchronization, whatever its outcome.
 */
package br.com.sydara.synchronization;

import android.content.Context;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.interfaces.SyncService;
import br.com.sydara.objects.TripRegisterObject;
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

public class CommercialSynchronization {

    /**
     * Token placed in the register JSON and passed on to ImagesSynchronization; the service itself
     * reads the stored token from preferences.
     */
    private String token;
    private Context context;
    private Realm realm;
    private int errors = 0, successes = 0;
    /**
     * Snapshot of register ids taken at start; sync indexes into it.
     */
    private ArrayList<Integer> idList = new ArrayList<>();
    /**
     * HTTP code reported when the walk ends without a request; set to 200 only when no error
     * occurred and at least one register was sent, otherwise it stays 0.
     */
    private int code = 0;
    private SynchronizationController synchronizationController;
    private String codeVersion;

    CommercialSynchronization(Context context, SynchronizationController synchronizationController, String token, Realm realm, String codeVersion) {
        this.context = context;
        this.realm = realm;
        this.synchronizationController = synchronizationController;
        this.token = token;
        this.codeVersion = codeVersion;
    }

    public void startSynchronization() {
        // Selects commercial registers with visible and is_synced both 0; a register set to
        // visible 1 after a 409 drops out of this query on later runs.
        RealmResults<TripRegisterObject> rr = realm.where(TripRegisterObject.class).equalTo("type", "comercial_register").equalTo("visible", 0).equalTo("is_synced", 0).findAll();
        for (int i = 0; i < rr.size(); i++) {
            // Ids are copied out so the walk does not depend on the live results, which shrink as
            // registers are marked synced.
            idList.add(rr.get(i).getId());
        }

        sync(0, idList);
    }

    private void cancelSync(Call<JSONObject> call) {
        call.cancel();
    }

    /**
     * Sends the register at index, or finishes once index has passed the end. Example: with ids
     * [11, 12, 13] and every answer 200, calls run with index 0, 1 and 2, and the call with index
     * 3 builds no body and reports step 7 done with 0 errors, 3 successes and code 200.
     */
    private void sync(int index, ArrayList<Integer> idList) {
        JSONFactory jsonFactory = new JSONFactory();
        SyncService service = ServiceGenerator.createService(SyncService.class,
                new SharedPreferencesManager(context).getStringValue(context.getString(R.string.token), ""), codeVersion, context);
        RequestBody requestBody = null;

        try {

            // With no pending registers, step 7 counts as done with zero counts and code 0, and
            // images start straight away.
            if (idList.size() == 0) {
                synchronizationController.markAsDone(7, true, errors, successes, 0, "");
                ImagesSynchronization imagesSynchronization = new ImagesSynchronization(context, synchronizationController, token, realm, codeVersion);
                imagesSynchronization.starSynchronization();
                return;
            }

            if (index < idList.size()) {
                // A JSONException here leaves requestBody null, so the else branch below ends the
                // walk with errors at 1, success false and code 0.
                requestBody = RequestBody.create(MediaType.parse("application/json"), String.valueOf(jsonFactory.createRegisterJSON(idList.get(index), 2, token, context)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errors++;
        }

        if (requestBody != null) {
            Call<JSONObject> call = service.basicRegisterSync(requestBody);
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    if (response.code() == 200) {
                        if (index < idList.size()) {
                            // The register is marked synced before the next one is sent, so a walk
                            // cut short still keeps the earlier registers from being sent again.
                            setAsSynced(idList.get(index));
                            successes++;
                            sync(index + 1, idList);
                        } else {
//                            marcar versão como pronta
                            synchronizationController.markAsDone(7, true, errors, successes, response.code(), "");
//                            executar o SyncImages
                            ImagesSynchronization imagesSynchronization = new ImagesSynchronization(context, synchronizationController, token, realm, codeVersion);
                            imagesSynchronization.starSynchronization();
//                            que por fim feche a requisição e termine o serviço
                            call.cancel();
                        }
                    } else {
                        // A 409 sets the register's visible field to 1, which keeps it out of
                        // later runs.
                        if (response.code() == 409) {
                            setAsRemoved(idList.get(index));
                        }
                        String response406 = "";
                        // For a 406, the error body is read as JSON and its "406" string is passed
                        // on as the message; a body that fails to parse leaves the message empty.
                        if (response.code() == 406) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                response406 = jsonObject.getString("406");
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Any non-200 answer ends the walk here; registers after this index stay
                        // unsynced for the next run.
                        errors++;
//                        marcar o que veio da variável erro como diferente de 0
                        synchronizationController.markAsDone(7, false, errors, successes, response.code(), response406);
//                        que por fim feche a requisição e termine o serviço
                        cancelSync(call);
//                      executar o SyncImages
                        ImagesSynchronization imagesSynchronization = new ImagesSynchronization(context, synchronizationController, token, realm, codeVersion);
                        imagesSynchronization.starSynchronization();
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    // No HTTP answer arrived; this path reports code 1, unlike the 0 used when the
                    // JSON could not be built.
                    t.printStackTrace();
//                    marcar versão como não pronta
                    call.cancel();
                    errors++;
//                    marcar o que veio da variável erro como diferente de 0
                    synchronizationController.markAsDone(7, false, errors, successes, 1, "");
//                    executar o SyncImages
                    ImagesSynchronization imagesSynchronization = new ImagesSynchronization(context, synchronizationController, token, realm, codeVersion);
                    imagesSynchronization.starSynchronization();

                }
            });
        } else {
            // Reached after the last register or after the JSON for the current one failed.
            if (idList.size() > 0) {
                //            executar o SyncImages
                if (errors == 0 && successes > 0) code = 200;
                synchronizationController.markAsDone(7, errors == 0, errors, successes, code, "");
                ImagesSynchronization imagesSynchronization = new ImagesSynchronization(context, synchronizationController, token, realm, codeVersion);
                imagesSynchronization.starSynchronization();
            }
        }
    }

    /**
     * Marks a register rejected with 409 so that the startSynchronization query skips it. It runs
     * as a synchronous transaction on the shared realm, on the callback's thread. The register
     * must still exist, as findFirst returns null otherwise.
     */
    private void setAsRemoved(int registerId) {
        TripRegisterObject tripRegisterObject = realm.where(TripRegisterObject.class).equalTo("id", registerId).findFirst();
        realm.executeTransaction(r -> {
            tripRegisterObject.setVisible(1);
            r.copyToRealmOrUpdate(tripRegisterObject);
        });
    }

    /**
     * Sets is_synced to 1 in a synchronous transaction; the object is fetched first and changed
     * only inside the write, as Realm requires for managed objects.
     */
    private void setAsSynced(int registerId) {
        TripRegisterObject tripRegisterObject = realm.where(TripRegisterObject.class).equalTo("id", registerId).findFirst();
        realm.executeTransaction(r -> {
            tripRegisterObject.setIs_synced(1);
            r.copyToRealmOrUpdate(tripRegisterObject);
        });
    }
}
