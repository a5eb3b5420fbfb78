/*
 * Uploads each local productive unit with type "tackle" whose visible and is_synced fields are
 * both 0, one request at a time, then starts InterviewSynchronization. startSynchronization
 * gathers the matching ids and calls sync at index 0. Each 200 response marks the record synced
 * and recurses to the next index from the Retrofit callback. The last success reports the totals
 * itself. The shared errors and successes counters are reported to the SynchronizationController
 * as stage 5. A non-200 response, network failure or JSON build failure ends the chain early, and
 * every ending path starts the interview stage.
 */
package br.com.sydara.synchronization;

import android.content.Context;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.interfaces.SyncService;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.services.ServiceGenerator;
import br.com.sydara.ui.controllers.SynchronizationController;
import br.com.sydara.utils.factories.JSONFactory;

import io.realm.Realm;
import io.realm.RealmQuery;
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

public class TackleSynchronization {

    /**
     * Shared by all recursive sync calls on this instance and passed to markAsDone when the chain
     * ends.
     */
    private int errors = 0;
    private int successes = 0;
    /**
     * Appended to by startSynchronization only; a second call on the same instance would repeat
     * the ids.
     */
    private ArrayList<Integer> idList = new ArrayList<>();
    /**
     * Only read by the closing branch, which sets it to 200 when no errors occurred and at least
     * one upload succeeded.
     */
    private int code = 0;

    private Context context;
    private Realm realm;
    private SynchronizationController synchronizationController;
    private String token;
    private String codeVersion;

    TackleSynchronization(Context context, SynchronizationController synchronizationController, String token, Realm realm, String codeVersion) {
        this.context = context;
        this.realm = realm;
        this.synchronizationController = synchronizationController;
        this.token = token;
        this.codeVersion = codeVersion;
    }

    public void startSynchronization() {
        // Selects tackle units with visible 0 and is_synced 0, skipping those already synced or
        // hidden after a 409.
        RealmQuery<ProductiveUnitObject> query = realm.where(ProductiveUnitObject.class).equalTo("type", "tackle");
        query.equalTo("visible", 0).equalTo("is_synced", 0);

        RealmResults<ProductiveUnitObject> unitList = query.findAll();

        // The ids are copied so that marking records synced during the run cannot change the list
        // being walked.
        for (int i = 0; i < unitList.size(); i++) {
            idList.add(unitList.get(i).getId());
        }

        sync(0, idList);
    }

    private void sync(final int index, final ArrayList<Integer> idList) {
        JSONFactory jsonFactory = new JSONFactory();
        // Rebuilt on every step with the token from shared preferences (empty default), not the
        // token field, which goes to the JSON factory instead.
        SyncService service = ServiceGenerator.createService(SyncService.class,
                new SharedPreferencesManager(context).getStringValue(context.getString(R.string.token), ""), codeVersion, context);
        RequestBody requestBody = null;
        try {
            // An empty list reports stage 5 with code 0 and starts the interview stage; the
            // closing branch is skipped because the size is 0.
            if (idList.size() == 0) {
                synchronizationController.markAsDone(5, true, errors, successes, 0, "");
                InterviewSynchronization interviewSynchronization = new InterviewSynchronization(context, synchronizationController, token, realm, codeVersion);
                interviewSynchronization.startSynchronization();
            } else {
                // Guards the get call; since the callback only recurses while a next id exists,
                // the index is normally in range here.
                if (index < idList.size()) {
                    requestBody = RequestBody.create(MediaType.parse("application/json"),
                            String.valueOf(jsonFactory.createProductiveUnitJSON(idList.get(index), 1, context, token)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The error is counted and requestBody stays null, so the closing branch reports with
            // code 0 and the chain stops.
            errors += 1;
        }

        if (requestBody != null) {
            service.basicProductiveUnitSync(requestBody).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    if (response.code() == 200) {
                        setAsSynced(idList.get(index));
                        successes += 1;
                        // With three ids, a success at index 2 fails this test (2 < 2 is false)
                        // and reports 200 directly instead of recursing.
                        if (index < idList.size() - 1) {
                            sync(index + 1, idList);
                        } else {
                            synchronizationController.markAsDone(5, true, errors, successes, response.code(), "");
                            InterviewSynchronization interviewSynchronization = new InterviewSynchronization(context, synchronizationController, token, realm, codeVersion);
                            interviewSynchronization.startSynchronization();
                        }
                    } else {

                        // A 409 hides the unit by setting visible to 1, still counts as an error,
                        // and ends the chain.
                        if (response.code() == 409) {
                            setAsRemoved(idList.get(index));
                        }

                        String errorMessage = "";
                        // A 406 error body is parsed as JSON and its "406" entry is used as the
                        // message; failures leave it empty.
                        if (response.code() == 406) {
                            try {
                                JSONObject errorBody = new JSONObject(response.errorBody().string());
                                errorMessage = errorBody.getString("406");
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Any non-200 stops further uploads, leaving the remaining ids for a later
                        // run.
                        errors += 1;
                        synchronizationController.markAsDone(5, false, errors, successes, response.code(), errorMessage);
                        InterviewSynchronization interviewSynchronization = new InterviewSynchronization(context, synchronizationController, token, realm, codeVersion);
                        interviewSynchronization.startSynchronization();
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    t.printStackTrace();
                    call.cancel();
                    errors += 1;
                    // Network failures are reported with status 1 in place of an HTTP code.
                    synchronizationController.markAsDone(5, false, errors, successes, 1, "");
                    InterviewSynchronization interviewSynchronization = new InterviewSynchronization(context, synchronizationController, token, realm, codeVersion);
                    interviewSynchronization.startSynchronization();
                }
            });
        } else if (idList.size() > 0) {

            // This branch is mainly reached after a JSON build failure, when errors is above 0, so
            // code usually stays 0.
            if (errors == 0 && successes > 0) {
                code = 200;
            }

            synchronizationController.markAsDone(5, true, errors, successes, code, "");
            InterviewSynchronization interviewSynchronization = new InterviewSynchronization(context, synchronizationController, token, realm, codeVersion);
            interviewSynchronization.startSynchronization();
        }
    }

    /**
     * Finds the unit by id and, in a write transaction, sets visible to 1 and saves it with
     * copyToRealmOrUpdate.
     */
    private void setAsRemoved(int id) {
        final ProductiveUnitObject productiveUnitObject = realm.where(ProductiveUnitObject.class).equalTo("id", id).findFirst();
        realm.executeTransaction(realm -> {
            productiveUnitObject.setVisible(1);
            realm.copyToRealmOrUpdate(productiveUnitObject);
        });
    }

    /**
     * Same as setAsRemoved but sets is_synced to 1, so the unit is not selected again.
     */
    private void setAsSynced(int id) {
        final ProductiveUnitObject productiveUnitObject = realm.where(ProductiveUnitObject.class).equalTo("id", id).findFirst();
        realm.executeTransaction(realm -> {
            productiveUnitObject.setIs_synced(1);
            realm.copyToRealmOrUpdate(productiveUnitObject);
        });
    }
}
