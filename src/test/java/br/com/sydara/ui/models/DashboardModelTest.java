/*
 * Robolectric tests of the dashboard activity. Each setUp starts a StandInServer, points the
 * stored institution and API base URL preferences at it, and writes a user with id 1 into the
 * default Realm so the dashboard has a logged-in name to show. Each test builds the activity
 * through open, which drains the main looper so that posted work has run before the asserts. The
 * tests check the screens the dashboard buttons start, how crash-report extras are saved and
 * announced, the headers sent by the version check, and the automatic sync on first run. tearDown
 * stops the server after every test.
 */
package br.com.sydara.ui.models;

import static br.com.sydara.TestSupport.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.RegisteredErrors;
import br.com.sydara.objects.api_objects.auth.AuthPerson;
import br.com.sydara.objects.api_objects.auth.User;
import br.com.sydara.utils.Constants;
import io.realm.Realm;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardModelTest {
    private StandInServer server;
    private SharedPreferencesManager preferences;

    @Before
    public void setUp() throws Exception {
        // start returns the server itself, so it is running before its baseUrl is written to the
        // preferences two lines below.
        server = new StandInServer().start();
        preferences = new SharedPreferencesManager(RuntimeEnvironment.getApplication());
        preferences.setIntegerValue("institution", 1);
        preferences.setStringValue("API_BASE_URL", server.baseUrl());
        // The user a login stores.
        Realm realm = Realm.getDefaultInstance();
        // Realm accepts writes only inside a transaction, so the user is copied in within
        // executeTransaction rather than created directly.
        realm.executeTransaction(r -> {
            User user = new User();
            user.setId(1);
            user.setAuthPerson(new AuthPerson());
            user.getAuthPerson().setTxt_nome("Ana Monitora");
            r.copyToRealmOrUpdate(user);
        });
        // The instance is closed once the write has committed; later reads in the tests open a new
        // one.
        realm.close();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DashboardModel open(Intent intent) {
        // setup drives the activity through its whole start-up, and the idle then runs anything
        // those steps posted to the main looper.
        DashboardModel dashboard = Robolectric.buildActivity(DashboardModel.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    @Test
    public void eachEntryOpensItsScreen() {
        DashboardModel dashboard = open(null);
        // Starts recorded during setup are dropped, so each getNextStartedActivity in the loop
        // returns only the intent from the button just clicked.
        shadowOf(dashboard).clearNextStartedActivities();
        // Each row holds a button id, the activity class that button must start, and the
        // FormObject type expected in the "object" extra, or null where that screen takes no such
        // extra.
        Object[][] entries = {
                {R.id.buttonProductiveUnits, ProductiveUnitFormModel.class, "productive_unit_list"},
                {R.id.buttonTrips, TripRegisterFormModel.class, "trip_list"},
                {R.id.buttonMonitoring, MonitoringModel.class, "monitoring_list"},
                {R.id.buttonSynchronization, SynchronizationModel.class, null},
                {R.id.buttonAbout, AboutModel.class, null},
                {R.id.buttonPrivacyPolicy, PrivacyPolicyModel.class, null}};
        for (Object[] entry : entries) {
            dashboard.findViewById((Integer) entry[0]).performClick();
            Intent intent = shadowOf(dashboard).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) entry[1];
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            if (entry[2] != null) {
                assertEquals(entry[2], ((FormObject) intent.getSerializableExtra("object")).getType());
            }
            // The started screen is built with the very same intent, so a screen that cannot
            // handle those extras would be finishing right after setup.
            Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
            assertFalse(opened.isFinishing());
        }
    }

    @Test
    public void errorExtrasAreStoredAndTheRestartIsTold() {
        // The extras have the shape of a crash report handed to the dashboard when the app
        // restarts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardModel.class);
        intent.putExtra("error", 1);
        intent.putExtra("origin", "ui.models.AboutModel");
        intent.putExtra("stackTrace", "boom");
        intent.putExtra("dateTime", "2024-01-15 10:00-0300");
        intent.putExtra("appVersion", "0.8.13.114");
        DashboardModel dashboard = open(intent);

        // The dialog text is the two string resources joined by a single space.
        assertEquals(dashboard.getString(R.string.error_found) + " " + dashboard.getString(R.string.application_restart),
                dialogText());
        Realm realm = Realm.getDefaultInstance();
        // Only one RegisteredErrors row is expected here, so the first found is the one built from
        // the extras.
        RegisteredErrors error = realm.where(RegisteredErrors.class).findFirst();
        assertEquals("ui.models.AboutModel", error.getOrigin());
        assertEquals("boom", error.getStackTrace());
        assertEquals("2024-01-15 10:00-0300", error.getDateTime());
        realm.close();
    }

    @Test
    public void theVersionCheckSendsTheStoredToken() throws Exception {
        // The handler runs on the HttpServer's own thread while the test thread polls the list,
        // hence the thread-safe CopyOnWriteArrayList.
        List<Headers> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is read back through getAddress to
        // build the base URL.
        HttpServer versions = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        versions.createContext("/api/versao", exchange -> {
            asked.add(exchange.getRequestHeaders());
            byte[] body = "{\"versao\":\"1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        versions.start();
        // This replaces the base URL written in setUp, so the version request reaches this server
        // instead.
        preferences.setStringValue("API_BASE_URL", "http://127.0.0.1:" + versions.getAddress().getPort() + "/");
        preferences.setStringValue(RuntimeEnvironment.getApplication().getString(R.string.token), "token-ana");
        open(null);
        // The request leaves the main thread, so the test polls every 10 ms for up to 300 rounds,
        // about 3 seconds, and stops as soon as one request is recorded; if none arrives,
        // asked.get(0) fails below.
        for (int i = 0; i < 300 && asked.isEmpty(); i++) {
            Thread.sleep(10);
        }
        versions.stop(0);

        assertEquals("token-ana", asked.get(0).getFirst("X-AUTH-TOKEN"));
        // The version header carries VERSION_CODE as decimal text.
        assertEquals(String.valueOf(Constants.VersionControl.VERSION_CODE), asked.get(0).getFirst("X-AUTH-VERSIONCODE"));
    }

    @Test
    public void firstRunStartsTheAutomaticSync() {
        preferences.setBooleanValue("firstrun", true);
        DashboardModel dashboard = open(null);

        Intent sync = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SynchronizationModel.class.getName(), sync.getComponent().getClassName());
        assertTrue(sync.getBooleanExtra("autosync", false));
        // The default passed here is true, so the assertion only holds if the dashboard actually
        // stored false after starting the sync.
        assertFalse(preferences.getBooleanValue("firstrun", true));
    }
}
