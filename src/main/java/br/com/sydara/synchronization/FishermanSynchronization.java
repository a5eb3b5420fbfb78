/*
 * Sends each fisherman productive unit that is visible 0 and is_synced 0 to the server through
 * SyncService.basicProductiveUnitSync, one request at a time, and then starts ShipSynchronization.
 * startSynchronization collects the ids into idList, and sync walks that list by index, making the
 * next call from inside the Retrofit callback of the previous request. The instance counters
 * errors and successes build up across those calls until markAsDone reports them with first
 * argument 2. A 200 marks the unit as synced and a 409 hides it, so later runs no longer select
 * it; any other HTTP status or a network failure ends the run early.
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

public class FishermanSynchronization {

    private Context context;
    private SynchronizationController synchronizationController;
    private Realm realm;

    /**
     * These are totals for the whole run. successes grows once per 200 reply. errors grows once
     * per JSON build failure, per non-200 reply and per network failure.
     */
    private int errors = 0;
    private int successes = 0;
    /**
     * This token is passed to JSONFactory and to the next stage. The HTTP service is built with
     * the value stored under R.string.token in SharedPreferencesManager instead.
     */
    private String token;
    private ArrayList<Integer> idList = new ArrayList<>();

    private int code = 0;
    private String codeVersion;

    FishermanSynchronization(Context context,
                             SynchronizationController synchronizationController,
                             String token,
                             Realm realm,
                             String codeVersion){
        this.context = context;
        this.realm = realm;
        this.synchronizationController = synchronizationController;
        this.token = token;
        this.codeVersion = codeVersion;
    }

    public void startSynchronization(){
        // The query only picks units still visible (0) and not yet synced (0). setAsSynced and
        // setAsRemoved change those fields, so a unit drops out of this query after a 200 or a
        // 409.
        RealmResults<ProductiveUnitObject> fisherman = realm.where(ProductiveUnitObject.class)
                .equalTo("type", "fisherman")
                .equalTo("visible", 0)
                .equalTo("is_synced", 0)
                .findAll();
        for(int i = 0; i < fisherman.size(); i++){
            idList.add(fisherman.get(i).getId());
        }
        // This starts at index 0 even for an empty list, and sync then reports completion with
        // code 0 and starts the next stage at once.
        sync(0, idList);
    }

    /**
     * Each call sends the unit at idList[index] and recurses with index + 1 only on HTTP 200 or
     * past a unit whose JSON can't be built, so requests run strictly one after another.
     */
    private void sync(final int index, final ArrayList<Integer> idList){
        JSONFactory jsonFactory = new JSONFactory();

        // A new service is built on every call, and it reads the token from
        // SharedPreferencesManager each time.
        SyncService service = ServiceGenerator.createService(SyncService.class, new SharedPreferencesManager(context).getStringValue(context.getString(R.string.token), ""), codeVersion, context);

        RequestBody body = null;
        try {
            if(idList.size() == 0) {
                // With an empty list, body stays null and the size check in the final else branch
                // fails, so the next stage is started only once.
                synchronizationController.markAsDone(2, true, errors, successes, 0, "");
                new ShipSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
            } else {
                // When index reaches the end of the list no body is built, and the final report is
                // made in the else branch below.
                if(index < idList.size()) {
                    body = RequestBody.create(MediaType.parse("application/json"),
                            String.valueOf(jsonFactory.createProductiveUnitJSON(idList.get(index), 3, context, token)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A unit whose JSON cannot be built counts as an error and is skipped by a synchronous
            // call. Its is_synced stays 0, so it is picked again on the next run.
            errors++;
            sync(index + 1, idList);
            return;
        }
        if(body != null) {
            service.basicProductiveUnitSync(body).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    if(response.code() == 200){
                        // is_synced is set to 1 right after each 200, so units accepted before a
                        // later failure are not resent on the next run.
                        setAsSynced(idList.get(index));
                        if(index < idList.size()){
                            successes++;
                            sync(index + 1, idList);
                        } else {
                            synchronizationController.markAsDone(2, true, errors, successes, response.code(), "");
                            new ShipSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                        }
                    } else {
                        String errorMessage = "";
                        if(response.code() == 409){
                            // On a 409 the unit is set to visible 1, which hides it from future
                            // runs instead of retrying it.
                            setAsRemoved(idList.get(index));
                        }
                        if(response.code() == 406){
                            try {
                                // The 406 error body is parsed as JSON, and the text under its
                                // "406" key becomes the message. If the body can't be read or
                                // parsed, the message stays empty.
                                JSONObject object = new JSONObject(response.errorBody().string());
                                errorMessage = object.getString("406");
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        errors++;
                        // Any non-200 status stops the loop: the ids after this one are not sent
                        // in this run, and markAsDone gets false with the HTTP status as its code.
                        synchronizationController.markAsDone(2, false, errors, successes, response.code(), errorMessage);
                        new ShipSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    t.printStackTrace();
                    call.cancel();
                    errors++;
                    // A network failure is reported with false and code 1. The unit and all later
                    // ones stay pending.
                    synchronizationController.markAsDone(2, false, errors, successes, 1, "");
                    new ShipSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                }
            });
        } else {
            if(idList.size() > 0){
                // The code becomes 200 only with no errors and at least one success. For example,
                // 3 units all answered 200 give code 200, while 2 successes and 1 JSON failure
                // leave it at 0.
                if(errors == 0 && successes > 0) {
                    code = 200;
                }
                synchronizationController.markAsDone(2, true, errors, successes, code, "");
                new ShipSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
            }
        }
    }

    /**
     * position holds a unit id, not a list index. The unit is found by id, and its visible is set
     * to 1 inside a transaction.
     */
    private void setAsRemoved(int position){
        final ProductiveUnitObject synchronizedProductiveUnit = realm.where(ProductiveUnitObject.class)
                .equalTo("id", position)
                .findFirst();
        realm.executeTransaction(realm -> {
            synchronizedProductiveUnit.setVisible(1);
            realm.copyToRealmOrUpdate(synchronizedProductiveUnit);
        });
    }

    /**
     * is_synced is set to 1 inside a transaction, and copyToRealmOrUpdate writes the object back
     * by its primary key.
     */
    private void setAsSynced(int position){
        final ProductiveUnitObject synchronizedProductiveUnit = realm.where(ProductiveUnitObject.class)
                .equalTo("id", position)
                .findFirst();
        realm.executeTransaction(realm -> {
            synchronizedProductiveUnit.setIs_synced(1);
            realm.copyToRealmOrUpdate(synchronizedProductiveUnit);
        });
    }
}
