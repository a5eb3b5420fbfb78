/*
 * Checks the event log: the first start of a fresh process and each return of a form from the
 * background add a RealmEventLog row, and an automatic sync uploads the rows. Events are counted
 * in the default Realm, and the upload is checked against the records the server stored.
 */
package br.com.sydara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.RealmEventLog;
import br.com.sydara.ui.controllers.DashboardController;
import br.com.sydara.ui.models.TripRegisterFormModel;
import br.com.sydara.ui.models.SynchronizationModel;
import br.com.sydara.utils.LifecycleController;
import io.realm.Realm;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccessLogTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.loggedIn();
        // The process-wide flags as a fresh process has them.
        LifecycleController.shouldLog = false;
        LifecycleController.hashCode = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts every stored event, synced or not.
     */
    private static int events() {
        return Realm.getDefaultInstance().where(RealmEventLog.class).findAll().size();
    }

    @Test
    public void formBackFromBackgroundAddsAnEventThatTheNextSyncUploads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent list = new DashboardController(app).getListIntent(TripRegisterFormModel.class, "trip_list");
        ActivityController<TripRegisterFormModel> form = Robolectric.buildActivity(TripRegisterFormModel.class, list).setup();
        // The first start of a fresh process is the app's opening, logged too.
        assertTrue(TestSupport.await(() -> events() == 1));

        // Stopping and then restarting the same activity is a return from the background, which
        // must add the second event.
        form.pause().stop();
        form.start().resume();
        assertTrue(TestSupport.await(() -> events() == 2));

        // The autosync extra starts a sync when the screen is created, and the last_sync value
        // being written marks its end. After that both events must be on the server and flagged
        // is_synced 1 locally.
        Robolectric.buildActivity(SynchronizationModel.class,
                new Intent(app, SynchronizationModel.class).putExtra("autosync", true)).setup();
        SharedPreferencesManager prefs = new SharedPreferencesManager(app);
        assertTrue(TestSupport.await(() -> prefs.getStringValue("last_sync", null) != null));
        assertEquals(2, server.storedRecords("logeventos").size());
        assertEquals(2, Realm.getDefaultInstance().where(RealmEventLog.class).equalTo("is_synced", 1).findAll().size());
        // The app-opening event is the record at index 1 among the uploaded ones.
        assertEquals("Abertura do Aplicativo", server.storedRecords("logeventos").get(1).get("txtAcao").getAsString());
    }
}
