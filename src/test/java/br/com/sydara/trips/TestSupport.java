package br.com.sydara.trips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.AreasBasilar;
import br.com.sydara.objects.api_objects.auth.User;
import br.com.sydara.objects.api_objects.basilares.Basilares;
import br.com.sydara.objects.api_objects.productive_units.ProductiveUnit;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Setup of the trip tests: the reference data as the sync stores it, and moving between the app's
 * screens. Kept in the trips package, apart from br.com.sydara.TestSupport of other branches.
 */
public final class TestSupport {

    /**
     * Stores the server stand-in's data file through the app's Gson models, as BasilaresSynchronization
     * does, plus the logged-in user (Ana Monitora, whose person is Monitor 1's cod_pessoa).
     */
    public static void loadReferenceData() {
        JsonObject root = JsonParser.parseReader(new InputStreamReader(
                standin.server.StandInServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Gson gson = new Gson();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(gson.fromJson(root.get("basilares"), Basilares.class));
            r.copyToRealmOrUpdate(gson.fromJson(root.get("unidadesprodutivas"), ProductiveUnit.class));
            r.copyToRealmOrUpdate(gson.fromJson(root.get("areas"), AreasBasilar.class));
            r.copyToRealmOrUpdate(gson.fromJson("{\"id\":1,\"tokens\":[{\"token\":\"t\"}],"
                    + "\"auth_person\":{\"txt_nome\":\"Ana Monitora\"},\"cod_pessoa\":{\"id\":101}}", User.class));
        });
        realm.close();
        // As after a recent version check, so the screens start no request (VersionRequest waits 30 min).
        Context context = RuntimeEnvironment.getApplication();
        new SharedPreferencesManager(context).setLongValue(context.getString(R.string.last_update_check), System.currentTimeMillis());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the activity the given one has just started, with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
