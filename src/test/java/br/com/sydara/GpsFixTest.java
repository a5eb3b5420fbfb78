/*
 * Checks, under Robolectric, how GPSService records a location fix in shared preferences and how
 * the monitoring screen uses that fix. Before each test, setUp logs the device in against a local
 * test server, and tearDown stops that server. In the first test, opening MonitoringModel starts
 * GPSService. The service moves the stored latitude to old_latitude and clears latitude. When a
 * fix arrives, it writes latitude, longitude, precision and date, then stops itself. Saving the
 * visit copies those values into the visit's initial localization. The second test shows that
 * nothing is written without a location permission or for a fix older than five minutes.
 */
package br.com.sydara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.services.GPSService;
import br.com.sydara.ui.models.MonitoringModel;
import io.realm.Realm;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GpsFixTest {
    /**
     * The server started by TestSupport.loggedIn, kept so tearDown can stop it after every test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Leaves the API base URL, token and User row in place, so the screens behave as they do
        // after a login.
        server = TestSupport.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A fix set on the device's LocationManager, taken now. */
    private static void simulateFix() {
        // These coordinates and the 8f accuracy are what the first test later expects, as the
        // texts "-25.5", "-48.25" and "8.0".
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-25.5);
        fix.setLongitude(-48.25);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        // Stamping the elapsed realtime with the current clock makes the fix count as fresh; the
        // second test relies on the service judging a fix's age from this value.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling the main looper delivers the simulated location to listeners registered there
        // before this method returns, so callers can assert right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixFromLocationManagerIsStoredAndUsedByTheNextSavedVisit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location permission is granted before the screen starts the service; the second
        // test shows that without any location permission no fix is stored.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SharedPreferencesManager prefs = new SharedPreferencesManager(app);
        // Seeds an earlier latitude, so the test can see the service shift it to old_latitude when
        // it starts.
        prefs.setStringValue("latitude", "-23.9");

        // A monitoring form as its own "save and next" opens it, with every obligatory field carried over.
        FormObject form = new FormObject();
        form.setType("monitoring_register");
        form.setMaterialTabSize(1);
        form.setMaterialTabEnable(0);
        form.setListItens(new ArrayList<>());
        form.setMaterialTabItens(new ArrayList<>());
        form.getMaterialTabItens().add("ACOMPANHAMENTO");
        // These extras are what the previous visit hands over, so the screen's obligatory fields
        // are filled and the save from the menu can go through.
        Intent intent = new Intent(app, MonitoringModel.class).putExtra("object", form)
                .putExtra("previousLocation", "{\"full_local\":\"Praia do Perequê\"}").putExtra("previousTurn", 1)
                .putExtra("newDate", "01/02/2024").putExtra("previousCollectPlanId", 1)
                .putExtra("previousRegisterDataFontId", 1).putExtra("previousRegisterDataFontName", "Entrevista");
        // setup() creates, starts and resumes the activity; the screen starts GPSService during
        // this.
        ActivityController<MonitoringModel> screen = Robolectric.buildActivity(MonitoringModel.class, intent).setup();

        // Robolectric only records started services, so the test builds the service itself from
        // the recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GPSService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers onStartCommand with flags 0 and start id 1.
        ServiceController<GPSService> service = Robolectric.buildService(GPSService.class, started).create().startCommand(0, 1);
        // Starting the service has already shifted the old reading: -23.9 now sits under
        // old_latitude, and latitude stays empty until a fix arrives.
        assertEquals("-23.9", prefs.getStringValue("old_latitude", null));
        assertNull(prefs.getStringValue("latitude", null));

        simulateFix();

        assertEquals("-25.5", prefs.getStringValue("latitude", null));
        assertEquals("-48.25", prefs.getStringValue("longitude", null));
        // The float accuracy of 8 comes back as the text "8.0".
        assertEquals("8.0", prefs.getStringValue("precision", null));
        // The date's format is not checked; the value is kept so it can be compared with the date
        // copied into the saved visit.
        String date = prefs.getStringValue("date", null);
        assertNotNull(date);
        // A single fresh fix is enough for the service to stop itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // Clicking the save action is what leads to the MonitoringRegisterObject read on the next
        // line.
        shadowOf(screen.get()).clickMenuItem(R.id.action_menu1);
        MonitoringRegisterObject saved = Realm.getDefaultInstance().where(MonitoringRegisterObject.class).findFirst();
        // The initial localization is stored as JSON text carrying the latitude, longitude and
        // date that the service put in preferences.
        JSONObject initial = new JSONObject(saved.getInitialLocalization());
        // A delta of 0 requires the exact stored coordinates.
        assertEquals(-25.5, initial.getDouble("latitude"), 0);
        assertEquals(-48.25, initial.getDouble("longitude"), 0);
        assertEquals(date, initial.getString("date"));
    }

    @Test
    public void noFixIsStoredWithoutLocationPermissionNorOneOlderThanFiveMinutes() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesManager prefs = new SharedPreferencesManager(app);
        // No permission has been granted yet, so the fix simulated next must leave latitude empty.
        ServiceController<GPSService> service = Robolectric.buildService(GPSService.class).create().startCommand(0, 1);
        simulateFix();
        assertNull(prefs.getStringValue("latitude", null));
        // The first instance is destroyed before a second one is built with a permission.
        service.destroy();

        // Coarse permission alone lets the service store a fresh fix, as the last assertion shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        service = Robolectric.buildService(GPSService.class).create().startCommand(0, 1);
        // Moving the clock six minutes forward first means that subtracting six minutes from the
        // elapsed time below gives a non-negative timestamp.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        Location old = new Location(LocationManager.NETWORK_PROVIDER);
        // This fix is six minutes old, past the five-minute limit, so latitude stays empty and the
        // service does not stop itself.
        old.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() - Duration.ofMinutes(6).toNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(old);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs.getStringValue("latitude", null));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        // A fresh fix afterwards is still accepted by the same running service.
        simulateFix();
        assertEquals("-25.5", prefs.getStringValue("latitude", null));
    }
}
