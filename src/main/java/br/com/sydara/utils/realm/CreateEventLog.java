/*
 * Records one access-log entry per call. It assembles a JSON object from the device's ANDROID_ID,
 * the version constant, and the latitude, longitude, precision and date values kept in shared
 * preferences, then stores its text as a new RealmEventLog row in an asynchronous Realm write. The
 * Realm instance is taken from the default configuration at construction and closed at the end of
 * addNewEntry, so an instance serves a single addNewEntry call.
 */
package br.com.sydara.utils.realm;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.RealmEventLog;
import br.com.sydara.utils.Constants;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateEventLog {
    /**
     * Default Realm opened by the constructor and closed inside addNewEntry.
     */
    private Realm realm;

    public CreateEventLog() {
        this.realm = Realm.getDefaultInstance();
    }


    public void addNewEntry(Context context) throws JSONException {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        JSONObject log = new JSONObject();
        log.put("txtDeviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        log.put("txtMobileVersion", Constants.VersionControl.VERSION_NAME);
        JSONObject geoLocation = new JSONObject();
        // Missing coordinates default to "0", giving 0.0. A stored value that is not numeric makes
        // Double.valueOf throw NumberFormatException before anything is written.
        geoLocation.put("latitude", Double.valueOf(sharedPreferencesManager.getStringValue("latitude","0")));
        geoLocation.put("longitude", Double.valueOf(sharedPreferencesManager.getStringValue("longitude","0")));
        // The stored preference is read under the key "precision" but is written to the JSON as
        // "numPrecisao".
        log.put("numPrecisao", Double.valueOf(sharedPreferencesManager.getStringValue("precision","0")));
        log.put("geoLocalizacao", geoLocation);
        // A stored date string is sent verbatim. Otherwise the current time is formatted to minute
        // precision with a numeric zone offset such as -0300.
        if (sharedPreferencesManager.getStringValue("date",null) != null)
            log.put("datAcesso", sharedPreferencesManager.getStringValue("date",""));
        else {
            Calendar dateCal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mmZZZ");
            String date = sdf.format(dateCal.getTime());
            log.put("datAcesso", date);
        }
        Log.d("Json evento", log.toString());
        // Runs on a background Realm passed in as the lambda argument; the key is read inside the
        // write transaction, so queued entries get distinct ids. The calling instance only starts
        // it and is closed at once.
        realm.executeTransactionAsync(realm -> {
            Number id = PrimaryKeyGenerator.getNextKey(realm, RealmEventLog.class);
            RealmEventLog entry = realm.createObject(RealmEventLog.class, id);
            entry.setLog(log.toString());
        });
        realm.close();
    }

    private void clearUsedSharedPreferences(SharedPreferencesManager sharedPreferencesManager) {
        sharedPreferencesManager.removeStringValue("latitude");
        sharedPreferencesManager.removeStringValue("longitude");
        sharedPreferencesManager.removeStringValue("numPrecisao");
        sharedPreferencesManager.removeStringValue("geoLocalizacao");
    }
}
