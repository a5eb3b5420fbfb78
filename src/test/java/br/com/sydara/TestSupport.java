package br.com.sydara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.api_objects.auth.AuthPerson;
import br.com.sydara.objects.api_objects.auth.User;
import io.realm.Realm;
import standin.server.StandInServer;

/** Small helpers shared by the screen tests. */
public final class TestSupport {
    private TestSupport() {
    }

    /** A device (its ANDROID_ID) after a login: institution chosen, API at the server stand-in, token, User row. */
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

    /** Runs the main looper until the condition holds (answers from the server come back there), at most 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** As waitFor, but answers whether the condition came to hold. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        try {
            waitFor(condition);
            return true;
        } catch (AssertionError timedOut) {
            return false;
        }
    }

    /** The text of the last MaterialDialog still showing, or null. */
    public static String dialogText() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof MaterialDialog && shown.get(i).isShowing()) {
                return ((MaterialDialog) shown.get(i)).getContentView().getText().toString();
            }
        }
        return null;
    }
}
