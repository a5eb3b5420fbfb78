package br.com.sydara;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.api_objects.auth.AuthPerson;
import br.com.sydara.objects.api_objects.auth.User;
import io.realm.Realm;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** A device (its ANDROID_ID) after a login: institution chosen, API at the server stand-in, token, User row. */
public final class TestSupport {

    public static StandInServer loggedIn() throws IOException {
        StandInServer server = new StandInServer().start();
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesManager prefs = new SharedPreferencesManager(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        prefs.setIntegerValue("institution", 1);
        prefs.setStringValue("API_BASE_URL", server.baseUrl());
        prefs.setStringValue(app.getString(R.string.token), server.issueToken("ana"));
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            User user = new User();
            user.setId(1);
            AuthPerson person = new AuthPerson();
            person.setTxt_nome("Ana Monitora");
            user.setAuthPerson(person);
            r.copyToRealmOrUpdate(user);
        });
        realm.close();
        return server;
    }

    /** Idles the main looper until the condition holds (background threads post there), at most 10 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
