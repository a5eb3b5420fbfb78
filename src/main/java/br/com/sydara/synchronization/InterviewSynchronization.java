/*
 * Uploads trip registers that are unsynced and visible, one request at a time, and then hands
 * control to CommercialSynchronization. startSynchronization collects the ids of matching
 * TripRegisterObject rows into idList. sync posts one register per call and calls itself from the
 * Retrofit callback with the next index, so requests never overlap. The errors, successes and code
 * fields carry state across those callbacks and are reported once through
 * SynchronizationController.markAsDone before the next stage starts. The first non-200 response,
 * network failure or JSON error ends the chain, and later ids are not sent.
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

public class InterviewSynchronization {

    private Context context;
    private SynchronizationController synchronizationController;
    private int errors = 0;
    private int successes = 0;
    /**
     * Filled once by startSynchronization and afterwards only read by position in sync and its
     * callbacks.
     */
    private ArrayList<Integer> idList = new ArrayList<>();
    private String token;
    private String codeVersion;
    /**
     * Status reported when the run completes normally. It stays 0 unless the run ended with no
     * errors and at least one success, in which case it becomes 200.
     */
    private int code = 0;
    private Realm realm;

    InterviewSynchronization(Context context,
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

    private void cancelSync(Call<JSONObject> call) {

        call.cancel();
    }

    public void startSynchronization() {
        // Only rows with is_synced 0 and visible 0 are picked. setAsSynced and setAsRemoved flip
        // those flags, so rows already handled drop out of later runs.
        RealmResults<TripRegisterObject> registers = realm.where(TripRegisterObject.class)
                .equalTo("type", "trip_register")
                .equalTo("is_synced", 0)
                .equalTo("visible", 0)
                .findAll();

        for (int i = 0; i < registers.size(); i++) {
            idList.add(registers.get(i).getId());
        }

        sync(0, idList);
    }

    /**
     * Called first with index 0 and then from onResponse with index + 1. Example with two ids,
     * both answered 200: sync(0) and sync(1) each post and count a success. sync(2) builds no
     * body, so the final else reports markAsDone(6, true, 0, 2, 200, "") and starts the commercial
     * stage.
     */
    private void sync(int index, ArrayList<Integer> idList) {

        JSONFactory jsonFactory = new JSONFactory();

        // The service is built from the token stored in shared preferences, not from the token
        // field; that field only goes into the JSON and to the next stage.
        SyncService syncService = ServiceGenerator.createService(SyncService.class, new SharedPreferencesManager(context).getStringValue(context.getString(R.string.token), ""), codeVersion, context);

        RequestBody body = null;

        try {
            // With nothing to send, this reports at once and starts the next stage. body stays
            // null, and the idList.size() > 0 check below keeps that report from being sent twice.
            if (idList.size() == 0) {
                synchronizationController.markAsDone(6, true, errors, successes, 0, "");
                new CommercialSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
            } else if (index < idList.size()) {
                JSONObject jsonObject = jsonFactory.createRegisterJSON((idList.get(index)), 1 , token, context);
                body = RequestBody.create(MediaType.parse("application/json"), String.valueOf(jsonObject));
            }

        } catch (JSONException e) {
            // A register that cannot be turned into JSON ends the run as a failure, and return
            // skips the request and completion logic below.
            e.printStackTrace();
            errors++;
            synchronizationController.markAsDone(6, false, errors, successes, 0, "");
            new CommercialSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
            return;
        }

        if (body != null) {
            final Call<JSONObject> call = syncService.basicRegisterSync(body);
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                    // index is always below idList.size() here, because a body is only built for
                    // such an index. Completion is reported by the later call whose index equals
                    // the size.
                    if (response.code() == 200) {
                        if (index < idList.size()) {
                            setAsSynced(idList.get(index));
                            successes++;
                            sync(index + 1, idList);
                        } else {
                            synchronizationController.markAsDone(6, true, errors, successes, response.code(), "");
                            new CommercialSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                        }
                    } else {
                        // A 409 hides the register (visible 1) so later queries skip it, but it
                        // still counts as an error and ends the run.
                        if (response.code() == 409){
                            setAsRemoved(idList.get(index));
                        }


                        String responseMessage = "";

                        // For a 406 the message is read from the "406" key of the JSON error body.
                        // If reading or parsing fails, the message stays empty.
                        if (response.code() == 406) {
                            try {
                                responseMessage = new JSONObject(response.errorBody().string()).getString("406");
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        errors++;

                        synchronizationController.markAsDone(6, false, errors, successes, response.code(), responseMessage);
                        cancelSync(call);
                        new CommercialSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    t.printStackTrace();
                    errors++;
                    synchronizationController.markAsDone(6, false, errors, successes, 1,"");
                    new CommercialSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                }
            });
        } else {
            // Reached once index passes the last id after every post succeeded. The size check
            // excludes the empty-list case already reported above.
            if (idList.size() > 0) {
                if (errors == 0 && successes > 0) {
                    code = 200;
                }
                synchronizationController.markAsDone(6, true, errors, successes, code, "");
                new CommercialSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
            }
        }

    }

    /**
     * Sets visible to 1 inside a Realm transaction and writes the object back with
     * copyToRealmOrUpdate; called after a 409.
     */
    private void setAsRemoved(final int id) {
        final TripRegisterObject register = realm.where(TripRegisterObject.class).equalTo("id",id).findFirst();

        realm.executeTransaction(realm -> {

            register.setVisible(1);

            realm.copyToRealmOrUpdate(register);
        });
    }

    /**
     * Sets is_synced to 1 in a transaction after a 200, so startSynchronization does not select
     * the register again.
     */
    private void setAsSynced(final int id) {
        final TripRegisterObject registers = realm.where(TripRegisterObject.class).equalTo("id",id).findFirst();

        realm.executeTransaction(realm -> {

            registers.setIs_synced(1);

            realm.copyToRealmOrUpdate(registers);
        });
    }

}
