/*
 * Sends each floating productive unit that is still visible (0) and not yet synced (is_synced 0)
 * through SyncService.basicProductiveUnitSync, then starts TackleSynchronization.
 * startSynchronization gathers the matching ids, and sync sends them by index. sync calls itself
 * again only from the callback of a 200 response, so at most one request is in flight. errors and
 * successes stay on the instance across those calls and are passed to markAsDone with first
 * argument 4. A 200 moves on to the next unit, while a JSON build failure, any other HTTP status
 * or a network failure ends the whole run at once.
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

public class FloatingTackleSynchronization {

    private Context context;
    private SynchronizationController synchronizationController;
    private Realm realm;

    /**
     * successes grows once per 200 reply, and errors once per failure. Every failure path ends the
     * run, so errors is at most 1 when it is reported.
     */
    private int errors = 0;
    private int successes = 0;
    private String token;
    private ArrayList<Integer> idList = new ArrayList<>();

    /**
     * This code is only set when the run reaches the end of the list.
     */
    private int code = 0;
    private String codeVersion;

    FloatingTackleSynchronization(Context context,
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
        // Only units that are still visible and unsynced are chosen. A 200 sets is_synced and a
        // 409 sets visible, and either one removes the unit from this query.
        RealmResults<ProductiveUnitObject> floating = realm.where(ProductiveUnitObject.class)
                .equalTo("type", "floating")
                .equalTo("visible", 0)
                .equalTo("is_synced", 0)
                .findAll();
        for(int i = 0; i < floating.size(); i++){

            idList.add(floating.get(i).getId());
        }
        // Even an empty list goes through sync, which reports code 0 and starts
        // TackleSynchronization straight away.
        sync(0, idList);
    }

    private void sync(final int index, final ArrayList<Integer> idList){
        JSONFactory jsonFactory = new JSONFactory();

        // A fresh service is built on each call. Its token comes from SharedPreferencesManager
        // under R.string.token, not from the token field.
        SyncService service = ServiceGenerator.createService(SyncService.class, new SharedPreferencesManager(context).getStringValue(context.getString(R.string.token), ""), codeVersion, context);

        RequestBody body = null;
        try {
            if(idList.size() == 0) {
                synchronizationController.markAsDone(4, true, errors, successes, 0, "");
                // body stays null here, and the size check in the final else branch fails, so
                // TackleSynchronization is not started a second time.
                new TackleSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
            }else {
                // When index equals the list size no body is built, and the final report happens
                // in the else branch below.
                if(index < idList.size()) {
                    body = RequestBody.create(MediaType.parse("application/json"),
                            String.valueOf(jsonFactory.createProductiveUnitJSON(idList.get(index), 2, context, token)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON build failure aborts the run: it is reported with false and code 0,
            // TackleSynchronization starts, and later units wait for the next run.
            errors++;
            synchronizationController.markAsDone(4, false, errors, successes, 0, "");
            new TackleSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
            return;
        }
        if(body != null) {
            service.basicProductiveUnitSync(body).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    if(response.code() == 200){
                        // The unit's is_synced becomes 1 as soon as the server accepts it, before
                        // the next request is made.
                        setAsSynced(idList.get(index));
                        if(index < idList.size()){
                            successes++;
                            sync(index + 1, idList);
                        } else {
                            synchronizationController.markAsDone(4, true, errors, successes, response.code(), "");
                            new TackleSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                        }
                    } else {
                        String errorMessage = "";
                        if(response.code() == 409){
                            // On a 409 the unit gets visible 1, so it is hidden rather than sent
                            // again.
                            setAsRemoved(idList.get(index));
                        }
                        if(response.code() == 406){
                            try {
                                // On a 406 the error body is read as JSON, and its "406" entry
                                // becomes the message. If reading or parsing fails, the message
                                // stays empty.
                                JSONObject object = new JSONObject(response.errorBody().string());
                                errorMessage = object.getString("406");
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        errors++;
                        // The reply's status is reported with false, and the remaining ids are not
                        // sent in this run.
                        synchronizationController.markAsDone(4, false, errors, successes, response.code(), errorMessage);
                        new TackleSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    t.printStackTrace();
                    call.cancel();
                    errors++;
                    // A network failure is reported with code 1, and the remaining units keep
                    // is_synced 0.
                    synchronizationController.markAsDone(4, false, errors, successes, 1, "");
                    new TackleSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
                }
            });
        } else {
            if(idList.size() > 0) {
                // Every error path returns before this point, so reaching it means each unit got a
                // 200. For example, with 4 units successes is 4, errors is 0 and code becomes 200.
                if (errors == 0 && successes > 0) {
                    code = 200;
                }
                synchronizationController.markAsDone(4, true, errors, successes, code, "");
                new TackleSynchronization(context, synchronizationController, token, realm, codeVersion).startSynchronization();
            }
        }
    }

    /**
     * position is a unit id. visible is set to 1 inside a transaction and written back with
     * copyToRealmOrUpdate.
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
     * The unit is looked up by id, and is_synced is set to 1 in a transaction, which keeps it out
     * of the next startSynchronization query.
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
