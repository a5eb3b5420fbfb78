/*
 * Uploads every unsynced event log entry in one request and then hands over to monitoring
 * synchronization. startSynchronization records the ids of the pending logs and passes the live
 * results to sync, which builds one JSON body from them. On a 200 answer, setAsSynced flags
 * exactly the recorded ids. Each ending of step 9, whether empty, failed or successful, starts
 * MonitoringSynchronization.
 */
package br.com.sydara.synchronization;

import android.content.Context;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.interfaces.SyncService;
import br.com.sydara.objects.RealmEventLog;
import br.com.sydara.services.ServiceGenerator;
import br.com.sydara.ui.controllers.SynchronizationController;
import br.com.sydara.utils.factories.JSONFactory;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventsSynchronization {
    private String token;
    private Context context;
    private Realm realm;
    private int errors = 0, successes = 0;
    /**
     * Ids of the logs pending at start; their count becomes the success or error count after the
     * answer, and they limit which rows setAsSynced flags.
     */
    private ArrayList<Integer> idList = new ArrayList<>();
    private String codeVersion;
    private SynchronizationController synchronizationController;

    EventsSynchronization(Context context, SynchronizationController synchronizationController, String token, Realm realm, String codeVersion) {
        this.context = context;
        this.realm = realm;
        this.synchronizationController = synchronizationController;
        this.token = token;
        this.codeVersion = codeVersion;
    }

    public void startSynchronization() {
        // Only logs with is_synced 0 are sent, so a log already accepted is not uploaded again.
        RealmResults<RealmEventLog> eventsList = realm.where(RealmEventLog.class).equalTo("is_synced", 0).findAll();
        for (int i = 0; i < eventsList.size(); i++) {
            idList.add(eventsList.get(i).getId());
        }
        // The live results, not the id list, are turned into JSON, so the body holds the unsynced
        // logs the query matches when it is built.
        sync(eventsList);
    }

    private void sync(RealmResults<RealmEventLog> eventsList) {
        JSONFactory jsonFactory = new JSONFactory();
        SyncService service = ServiceGenerator.createService(SyncService.class,
                new SharedPreferencesManager(context).getStringValue(context.getString(R.string.token), ""), codeVersion, context);
        RequestBody requestBody = null;

        try {

            // With no pending logs, step 9 is reported done with zero counts and code 0.
            if (idList.size() == 0) {
                synchronizationController.markAsDone(9, true, errors, successes, 0, "");
                MonitoringSynchronization monitoringSynchronization = new MonitoringSynchronization(context,
                        synchronizationController, token, realm, codeVersion);
                monitoringSynchronization.startSynchronization();
                return;
            }

            try {
                requestBody = RequestBody.create(MediaType.parse("application/json"),
                        String.valueOf(jsonFactory.createEventLogJSON(eventsList, token)));
            } catch (IndexOutOfBoundsException ex) {
                synchronizationController.markAsDone(9, true, errors, successes, 0, "");
                MonitoringSynchronization monitoringSynchronization = new MonitoringSynchronization(context,
                        synchronizationController, token, realm, codeVersion);
                monitoringSynchronization.startSynchronization();
            }


        } catch (JSONException e) {
            e.printStackTrace();
            errors++;
            // The JSON failure leaves requestBody null, so monitoring starts from here and no
            // request follows.
            synchronizationController.markAsDone(9, false, errors, successes, 0, "");
            MonitoringSynchronization monitoringSynchronization = new MonitoringSynchronization(context,
                    synchronizationController, token, realm, codeVersion);
            monitoringSynchronization.startSynchronization();
        }
        if (requestBody != null) {
            Call<JSONObject> call = service.basicEventLogsSync(requestBody);

            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> _call, Response<JSONObject> response) {
                    // Counts are all or nothing because one request carries every log: with 5
                    // recorded ids, a 200 gives successes 5, and any other status gives errors 5.
                    if (response.code() == 200) {
                        setAsSynced();
                        successes = idList.size();
                    } else {
                        errors = idList.size();
                    }
                    // The success flag is true for any HTTP answer; the status code and the counts
                    // carry the outcome.
                    synchronizationController.markAsDone(9, true, errors, successes, response.code(), "");
                    MonitoringSynchronization monitoringSynchronization = new MonitoringSynchronization(context,
                            synchronizationController, token, realm, codeVersion);
                    monitoringSynchronization.startSynchronization();
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    // With no answer, errors goes up by one rather than by the log count, and code
                    // 0 is reported.
                    errors++;
                    synchronizationController.markAsDone(9, false, errors, successes, 0, "");
                    MonitoringSynchronization monitoringSynchronization = new MonitoringSynchronization(context,
                            synchronizationController, token, realm, codeVersion);
                    monitoringSynchronization.startSynchronization();
                }
            });
        }
    }

    /**
     * Marks the event logs whose ids are in idList as synced.
     */
    private void setAsSynced() {
        // Goes over every event log, not only the unsynced ones, and flags those whose id was
        // recorded at start. Example: with recorded ids [4, 7] and stored logs 4, 5 and 7, log 5
        // keeps is_synced 0 for the next run.
        realm.executeTransaction(r -> {
            RealmResults<RealmEventLog> eventsList = r.where(RealmEventLog.class).findAll();
            for (int i = 0; i < eventsList.size(); i++) {
                if (idList.contains(eventsList.get(i).getId())) {
                    eventsList.get(i).setIs_synced(1);
                }
            }
            r.copyToRealmOrUpdate(eventsList);
        });
    }

}
