/*
 * Uploads each local productive unit with type "ship" whose visible and is_synced fields are both
 * 0, one request at a time, and then hands off to FloatingTackleSynchronization.
 * startSynchronization collects the matching ids into idList and calls sync at index 0. Each 200
 * response marks that record synced and calls sync for the next index from inside the Retrofit
 * callback, so requests run strictly in sequence. The errors, successes and code fields are shared
 * across those calls and reported to the SynchronizationController as stage 3. A non-200 response,
 * network failure or JSON build failure ends the chain early, and every ending path starts the
 * floating tackle stage.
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

public class ShipSynchronization {

    /**
     * Counters accumulate across the whole chain because every recursive sync call runs on this
     * same instance.
     */
    private int errors = 0;
    private int successes = 0;
    /**
     * Filled only by startSynchronization, so calling it twice on one instance would append the
     * same ids again.
     */
    private ArrayList<Integer> idList = new ArrayList<>();
    /**
     * Stays 0 unless the chain runs past the last id with no errors and at least one success, in
     * which case it becomes 200.
     */
    private int code = 0;

    private Context context;
    private Realm realm;
    private SynchronizationController synchronizationController;
    private String token;
    private String codeVersion;

    ShipSynchronization(Context context , SynchronizationController synchronizationController  , String token, Realm realm, String codeVersion){
        this.context = context;
        this.realm = realm;
        this.synchronizationController = synchronizationController;
        this.token = token;
        this.codeVersion = codeVersion;
    }

    public void startSynchronization(){

        // Only ship units with visible 0 and is_synced 0 are picked, so records already marked
        // synced or removed by an earlier run are skipped.
        RealmQuery<ProductiveUnitObject> query = realm.where(ProductiveUnitObject.class).equalTo("type", "ship");
        query.equalTo("visible", 0).equalTo("is_synced", 0);

        RealmResults<ProductiveUnitObject> unitList = query.findAll();

        // Copying the ids out keeps the walked list fixed while setAsSynced changes is_synced on
        // those same records, which could otherwise shrink a live RealmResults.
        for(int i = 0; i<unitList.size(); i++){
            idList.add(unitList.get(i).getId());
        }

        sync(0, idList);
    }

    private void sync(final int index, final ArrayList<Integer> idList){
        JSONFactory jsonFactory = new JSONFactory();
        // A new service is built on every step, authorised with the token stored in shared
        // preferences (empty if absent) rather than the token field.
        SyncService service = ServiceGenerator.createService(SyncService.class,
                new SharedPreferencesManager(context).getStringValue(context.getString(R.string.token),""), codeVersion , context);
        RequestBody requestBody = null;
        try {
            // With no ids, stage 3 is reported with code 0 and the next stage starts at once;
            // requestBody stays null and the size is 0, so the closing branch below does not run a
            // second time.
            if(idList.size() == 0){
                synchronizationController.markAsDone(3, true, errors, successes, 0 ,"");
                FloatingTackleSynchronization floatingTackleSynchronization = new FloatingTackleSynchronization(context, synchronizationController ,token, realm , codeVersion);
                floatingTackleSynchronization.startSynchronization();
            } else{
                // An index past the end leaves requestBody null, which routes control to the
                // closing branch that reports the totals.
                if (index < idList.size())
                    requestBody = RequestBody.create(MediaType.parse("application/json"),
                            String.valueOf(jsonFactory.createProductiveUnitJSON(idList.get(index), 4, context, token)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A failed JSON build counts as an error and leaves requestBody null, so the closing
            // branch reports and the remaining ids are not sent.
            errors += 1;
        }

        if(requestBody != null){
            // enqueue is asynchronous; the next step only starts once this callback runs.
            service.basicProductiveUnitSync(requestBody).enqueue(new Callback<JSONObject>() {

                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    if (response.code() == 200) {
                        setAsSynced(idList.get(index));
                        // With three ids, a success at index 2 calls sync(3), which builds no body
                        // and reports through the closing branch with code 200 if nothing failed.
                        if(index < idList.size()){
                            successes += 1;
                            sync(index+1, idList);
                        } else {
                            synchronizationController.markAsDone(3, true, errors, successes, response.code(), "");
                            FloatingTackleSynchronization floatingTackleSynchronization = new FloatingTackleSynchronization(context, synchronizationController ,token, realm , codeVersion);
                            floatingTackleSynchronization.startSynchronization();
                        }
                    } else {

                        // A 409 sets visible to 1 so later runs' query skips this unit, but it
                        // still counts as an error and stops the chain.
                        if(response.code() == 409){
                            setAsRemoved(idList.get(index));
                        }

                        String errorMessage = "";
                        // For a 406 the message is read from the error body under the key "406"; a
                        // read or parse failure leaves it empty.
                        if(response.code() == 406) {
                            try {
                                JSONObject errorBody = new JSONObject(response.errorBody().string());
                                errorMessage = errorBody.getString("406");
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Any non-200 ends the chain here, leaving later ids unsynced for another
                        // run.
                        errors += 1;
                        synchronizationController.markAsDone(3, false, errors, successes, response.code(), errorMessage);
                        FloatingTackleSynchronization floatingTackleSynchronization = new FloatingTackleSynchronization(context, synchronizationController ,token, realm , codeVersion);
                        floatingTackleSynchronization.startSynchronization();
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    t.printStackTrace();
                    call.cancel();
                    errors +=1;
                    // A transport failure is reported with status 1 instead of an HTTP code.
                    synchronizationController.markAsDone(3, false, errors, successes, 1, "");
                    FloatingTackleSynchronization floatingTackleSynchronization = new FloatingTackleSynchronization(context, synchronizationController ,token, realm , codeVersion);
                    floatingTackleSynchronization.startSynchronization();
                }
            });
        } else if(idList.size() > 0) {

            // Code 200 is reported only for a clean run with at least one upload; otherwise the
            // last stored value (initially 0) is sent.
            if(errors == 0 && successes > 0) {
                code = 200;
            }

            synchronizationController.markAsDone(3, true, errors, successes, code, "");
            FloatingTackleSynchronization floatingTackleSynchronization = new FloatingTackleSynchronization(context, synchronizationController ,token, realm , codeVersion);
            floatingTackleSynchronization.startSynchronization();
        }
    }

    /**
     * Looks the unit up by id and, in a transaction, sets visible to 1 and writes it back with
     * copyToRealmOrUpdate.
     */
    private void setAsRemoved(int id){
        final ProductiveUnitObject productiveUnitObject = realm.where(ProductiveUnitObject.class).equalTo("id", id).findFirst();
        realm.executeTransaction(realm -> {
            productiveUnitObject.setVisible(1);
            realm.copyToRealmOrUpdate(productiveUnitObject);
        });
    }

    /**
     * Same lookup as setAsRemoved, but sets is_synced to 1 so the unit drops out of future
     * queries.
     */
    private void setAsSynced(int id){
        final ProductiveUnitObject productiveUnitObject = realm.where(ProductiveUnitObject.class).equalTo("id", id).findFirst();
        realm.executeTransaction(realm -> {
            productiveUnitObject.setIs_synced(1);
            realm.copyToRealmOrUpdate(productiveUnitObject);
        });
    }
}
