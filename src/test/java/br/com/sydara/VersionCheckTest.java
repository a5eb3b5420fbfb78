/*
 * Checks the dashboard's check of the app version against the test server. When the server reports
 * a newer version, the dashboard sets the "updated" preference to false, shows the update bar, and
 * opens a dialog whose positive button launches the store listing. With an equal version nothing
 * is shown. On resume, a further check runs only if last_update_check is more than 30 minutes old
 * and a network is active. Each test runs after TestSupport.loggedIn, and the server is stopped
 * afterwards.
 */
package br.com.sydara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.ui.models.DashboardModel;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    private StandInServer server;
    /**
     * JUnit builds a new instance for every test, so these fields are fresh each time and point at
     * the Robolectric application of that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferencesManager prefs = new SharedPreferencesManager(app);

    @Before
    public void setUp() throws Exception {
        server = TestSupport.loggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerServerVersionShowsUpdateBarAndDialogThatOpensTheStore() throws Exception {
        // The version is set before the dashboard is built, so the check made while it opens
        // already sees a newer one.
        server.setCurrentVersion("115");
        DashboardModel dashboard = Robolectric.buildActivity(DashboardModel.class).setup().get();

        // The answer comes back asynchronously; await keeps idling the main looper until the
        // preference flips or time runs out.
        assertTrue(TestSupport.await(() -> !prefs.getBooleanValue("updated", true)));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.updateBar).getVisibility());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.out_of_date_message), dialog.getContentView().getText().toString());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Robolectric records the started activity instead of launching it, so the intent can be
        // inspected here.
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=br.com.sydara", store.getDataString());
    }

    @Test
    public void equalVersionShowsNothingAndChecksAtMostEvery30MinutesAndOnlyOnline() throws Exception {
        ActivityController<DashboardModel> dashboard = Robolectric.buildActivity(DashboardModel.class).setup();
        // A non-zero last_update_check shows that the opening check has completed.
        assertTrue(TestSupport.await(() -> prefs.getLongValue("last_update_check", 0) > 0));
        assertTrue(prefs.getBooleanValue("updated", false));
        assertEquals(View.GONE, dashboard.get().findViewById(R.id.updateBar).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        // Within 30 minutes a resume asks nothing (no progress dialog), even with a newer server version.
        server.setCurrentVersion("115");
        // A check shows a progress dialog, so an unchanged dialog count after the resume means no
        // check ran.
        int shown = ShadowDialog.getShownDialogs().size();
        dashboard.pause().resume();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Past 30 minutes but offline: still nothing.
        prefs.setLongValue("last_update_check", System.currentTimeMillis() - 31 * 60 * 1000L);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the stale check still must not run.
        shadowOf(cm).setActiveNetworkInfo(null);
        dashboard.pause().resume();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        shadowOf(cm).setActiveNetworkInfo(online);
        dashboard.pause().resume();
        // Now the check is both stale and online, so it runs and sees the newer version "115".
        assertTrue(TestSupport.await(() -> !prefs.getBooleanValue("updated", true)));
    }
}
