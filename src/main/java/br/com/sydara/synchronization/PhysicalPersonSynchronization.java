/*
 * Uploads PhysicalPerson records that have origin true, is_synced 0 and a non-empty name, one
 * request at a time, and then hands control to FishermanSynchronization. startSynchronization
 * builds idList from those rows. sync posts one record per call and calls itself from the Retrofit
 * callback with the next index. The errors, successes and code fields carry state across those
 * callbacks and are reported once through markAsDone, with 1 as the first argument, before the
 * next stage starts. A non-200 response or a network failure stops the chain, and the remaining
 * ids are not sent.
 */
package br.com.sydara.synchronization;

import android.content.Context;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.interfaces.SyncService;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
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

public class PhysicalPersonSynchronization {

    private Context context;
    private SynchronizationController synchronizationController;
    private int errors = 0;
    private int successes = 0;
    private ArrayList<Integer> idList = new ArrayList<>();
    private String token;
    private String codeVersion;
    private int code = 0;
    private Realm realm;

    /**
     * codeVersion arrives as an int and is kept as its decimal string, the form passed to
     * ServiceGenerator and FishermanSynchronization here.
     */
    public PhysicalPersonSynchronization(Context context,
                                         SynchronizationController synchronizationController,
                                         String token,
                                         Realm realm,
                                         int codeVersion) {
        this.context = context;
        this.realm = realm;
        this.synchronizationController = synchronizationController;
        this.token = token;
        this.codeVersion = String.valueOf(codeVersion);
    }

    public void startSynchronization() {
        RealmResults<PhysicalPerson> physicalPersonRealmResults = realm.where(PhysicalPerson.class)
                .equalTo("origin", true)
                .equalTo("is_synced", 0)
                .findAll();

        // Records whose name is null or empty are skipped and stay unsynced.
        for (int i = 0; i < physicalPersonRealmResults.size(); i++) {
            if (physicalPersonRealmResults.get(i).getName() != null && physicalPersonRealmResults.get(i).getName().length() > 0) {
                idList.add(physicalPersonRealmResults.get(i).getId());
            }
        }

        sync(0, idList);
    }

    /**
     * Example with three ids, all answered 200: sync(0), sync(1) and sync(2) each post and count a
     * success. sync(3) builds no body, so the final else reports markAsDone(1, true, 0, 3, 200,
     * "").
     */
    private void sync(int index, ArrayList<Integer> idList) {

        JSONFactory jsonFactory = new JSONFactory();

        // The stored token is read again on every call. If it is null, the service is built with
        // an empty string instead.
        String tokenPref = new SharedPreferencesManager(context).getStringValue(context.getString(R.string.token), "");

        SyncService syncService;

        if (tokenPref != null) {
            syncService = ServiceGenerator.createService(SyncService.class, tokenPref, codeVersion, context);
        } else {
            syncService = ServiceGenerator.createService(SyncService.class, "", codeVersion, context);
        }

        RequestBody body = null;

        try {
            // An empty list reports at once and starts the fisherman stage. The size check in the
            // final else keeps this from being reported twice.
            if (idList.size() == 0) {
                synchronizationController.markAsDone(1, true, errors, successes, 0, "");
                new FishermanSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
            } else if (index < idList.size()) {
                JSONObject jsonObject = jsonFactory.createPhysicalPersonJSON(token, context, (idList.get(index)));
                body = RequestBody.create(MediaType.parse("application/json"), String.valueOf(jsonObject));
            }

        } catch (JSONException e) {
            // Counting the error leaves body null. The final else then reports success true with
            // code 0, because errors is now above 0, and starts the fisherman stage.
            e.printStackTrace();
            errors++;
        }

        if (body != null) {
            Call<JSONObject> registerPhysicalPerson = syncService.basicPhysicalPersonSync(body);

            registerPhysicalPerson.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    if (response.code() == 200) {
                        // Always true here, because a body is only built when index is below the
                        // size. Completion comes from the following call whose index equals the
                        // size.
                        if (index < idList.size()) {

                            setAsSynced(idList.get(index));
                            successes++;

                            sync(index + 1, idList);
                        } else {
                            synchronizationController.markAsDone(1, true, errors, successes, response.code(), "");
                            new FishermanSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                        }
                    } else {

                        // Any non-200 status, including 409, only counts an error here. The record
                        // keeps is_synced 0 and stays selectable by startSynchronization.
                        String responseMessage = "";

                        // A 406 message is read from the "406" key of the JSON error body. It
                        // stays empty if reading or parsing fails.
                        if (response.code() == 406) {
                            try {
                                responseMessage = new JSONObject(response.errorBody().string()).getString("406");
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        errors++;

                        synchronizationController.markAsDone(1, false, errors, successes, response.code(), responseMessage);
                        new FishermanSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    t.printStackTrace();
                    // The failed call is cancelled, and 1 is reported in place of an HTTP status.
                    call.cancel();
                    errors++;
                    synchronizationController.markAsDone(1, false, errors, successes, 1, "");
                    new FishermanSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                }
            });
        } else {
            // Reached after the last id succeeded, when index equals the size, or after a JSON
            // failure. The size check excludes the empty-list case.
            if (idList.size() > 0) {
                if (errors == 0 && successes > 0) {
                    code = 200;
                }
                synchronizationController.markAsDone(1, true, errors, successes, code, "");
                new FishermanSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
            }
        }
    }

    /**
     * Sets is_synced to 1 in a Realm transaction after a 200 and writes the object with
     * copyToRealmOrUpdate, so the record is not selected again.
     */
    private void setAsSynced(final int id) {
        final PhysicalPerson physicalPerson = realm.where(PhysicalPerson.class).equalTo("id",id).findFirst();

        realm.executeTransaction(realm -> {

            physicalPerson.setIs_synced(1);

            realm.copyToRealmOrUpdate(physicalPerson);
        });
    }

}
