/*
 * Tests crash recovery. An uncaught exception kills the process, exits with status 10 and restarts
 * into the dashboard, which stores the error and shows a notice; pressing send in an error report
 * exits with status 0 after scheduling an alarm that reopens the dashboard. expectExit turns the
 * process exit into an exception so the assertions can run after it. setUp saves the default
 * uncaught handler and tearDown restores it, because the handler under test is the one in place
 * after a screen is built.
 */
package br.com.sydara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import java.security.Permission;
import java.util.ArrayList;

import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.RegisteredErrors;
import br.com.sydara.ui.controllers.DashboardController;
import br.com.sydara.ui.models.DashboardModel;
import br.com.sydara.ui.models.MonitoringModel;
import br.com.sydara.ui.models.TripRegisterFormModel;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import io.realm.Realm;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.loggedIn();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        server.stop();
    }

    /** Runs the action, which must end the process with the status; the exit is stopped so the test goes on. */
    @SuppressWarnings("removal")
    private static void expectExit(int status, Runnable action) {
        // checkPermission does nothing, so every other operation still passes; only checkExit
        // throws, which turns System.exit into a SecurityException that carries the code.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
            // Reaching this point means the action never tried to exit.
            fail("the process did not exit");
        } catch (SecurityException exit) {
            // For example, System.exit(10) gives the message "exit 10", which must match the
            // expected status.
            assertEquals("exit " + status, exit.getMessage());
        } finally {
            // Removing the manager in finally restores normal exits even when an assertion fails.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void uncaughtExceptionRestartsIntoDashboardWhichStoresTheError() {
        Intent list = new DashboardController(app).getListIntent(TripRegisterFormModel.class, "trip_list");
        // Building the form first makes it the screen the stored error names as its origin.
        Robolectric.buildActivity(TripRegisterFormModel.class, list).setup();

        // The handler is called directly on the test thread with a known message, which must come
        // back as the stored stack trace text.
        expectExit(10, () -> Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("falha no formulário")));
        // Before exiting, the handler kills its own pid and starts the dashboard with an intent
        // that carries a dateTime extra.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(DashboardModel.class.getName(), restart.getComponent().getClassName());

        // The RegisteredErrors row is read only after the dashboard is created from the restart
        // intent.
        Robolectric.buildActivity(DashboardModel.class, restart).setup();
        RegisteredErrors error = Realm.getDefaultInstance().where(RegisteredErrors.class).findFirst();
        assertEquals("ui.models.TripRegisterFormModel", error.getOrigin());
        assertEquals("falha no formulário", error.getStackTrace());
        assertEquals("0.8.13.114", error.getAppVersion());
        // The stored time must be the one the restart intent carried, not a new one.
        assertEquals(restart.getStringExtra("dateTime"), error.getDateTime());
        // The notice joins two string resources with a single space.
        MaterialDialog notice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.error_found) + " " + app.getString(R.string.application_restart),
                notice.getContentView().getText().toString());
    }

    @Test
    public void reportDialogSendRestartsIntoDashboard() {
        // A monitoring visit whose date cannot be parsed: MonitoringController reports it with shouldExit.
        FormObject form = new FormObject();
        // A minimal FormObject with one enabled tab is enough for MonitoringModel to open.
        form.setType("monitoring_register");
        form.setMaterialTabSize(1);
        form.setMaterialTabEnable(0);
        form.setListItens(new ArrayList<>());
        form.setMaterialTabItens(new ArrayList<>());
        form.getMaterialTabItens().add("ACOMPANHAMENTO");
        Intent intent = new Intent(app, MonitoringModel.class).putExtra("object", form).putExtra("newDate", "aa/bb/cccc");
        MonitoringModel screen = Robolectric.buildActivity(MonitoringModel.class, intent).setup().windowFocusChanged(true).get();
        // The first menu action runs the date handling that raises the report dialog.
        shadowOf(screen).clickMenuItem(R.id.action_menu1);

        MaterialDialog report = null;
        // Among the shown dialogs, the report is a showing MaterialDialog whose positive button
        // reads the send string; if several match, the last one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && d.isShowing()
                    && app.getString(R.string.send).contentEquals(((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).getText())) {
                report = (MaterialDialog) d;
            }
        }
        MaterialDialog send = report;
        // Sending must end the process with status 0.
        expectExit(0, () -> send.getActionButton(DialogAction.POSITIVE).performClick());
        // Idling the main looper runs the posted work before the alarms are read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm restart = alarms.getNextScheduledAlarm();
        // The restart alarm must fire within 200 ms of now, and its operation must be an activity
        // pending intent for the dashboard.
        assertTrue(restart.getTriggerAtMs() <= System.currentTimeMillis() + 200);
        assertEquals(DashboardModel.class.getName(),
                shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(restart.operation).isActivityIntent());
    }
}
