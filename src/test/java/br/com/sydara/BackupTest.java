/*
 * Tests the automatic backups the dashboard schedules: three daily exact alarms at hours 8, 11 and
 * 16 that fire BackupGeneratorReceiver, and a folder pruned to 12 copies. setUp fixes the default
 * time zone to GMT-03:00 and tearDown restores it, because both the alarm hours and the backup
 * file names are read in local time. Exact-alarm permission is granted by default, and the second
 * test withholds it to show that scheduling depends on it.
 */
package br.com.sydara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.services.BackupGeneratorReceiver;
import br.com.sydara.ui.models.DashboardModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.loggedIn();
        // A device in Brazil, whose zone reads "GMT-03:00" in the backup names.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"));
        // Granted here so the dashboard may schedule; the second test turns it off before its
        // first launch.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        server.stop();
    }

    @Test
    public void dashboardSchedulesBackupsWhoseAlarmWritesACopyAndKeeps12() throws Exception {
        Robolectric.buildActivity(DashboardModel.class).setup();

        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Trigger times are turned into local hours and sorted because the alarm order is not
        // asserted, and every alarm must target the backup receiver.
        int[] hours = new int[alarms.size()];
        for (int i = 0; i < hours.length; i++) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarms.get(i).getTriggerAtMs());
            hours[i] = at.get(Calendar.HOUR_OF_DAY);
            assertEquals(BackupGeneratorReceiver.class.getName(),
                    shadowOf(alarms.get(i).operation).getSavedIntent().getComponent().getClassName());
        }
        Arrays.sort(hours);
        assertEquals("[8, 11, 16]", Arrays.toString(hours));
        // The second_backup flag must be set once the alarms are scheduled.
        assertTrue(new SharedPreferencesManager(app).getBooleanValue("second_backup", false));

        // Twelve older automatic backups are already there.
        File folder = new File(app.getExternalFilesDir(null), "propesq/backups/automaticos");
        folder.mkdirs();
        for (int day = 1; day <= 12; day++) {
            // The names follow the automatic pattern with the gmt0300 zone tag, and day numbers 1
            // to 12 give 12 distinct files.
            File old = new File(folder, String.format("sydara_backup_202401%02d_080000_gmt0300_auto.realm", day));
            Files.write(old.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
            // Day 1 gets (13-1) = 12 hours of age and day 12 gets 1 hour, so day 1 is the oldest
            // copy and the one pruning must drop when a thirteenth arrives.
            old.setLastModified(System.currentTimeMillis() - (13 - day) * 3600_000L);
        }

        // Firing the first alarm runs the receiver, and idling the main looper lets its work
        // finish before the folder is read.
        alarms.get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        File[] kept = folder.listFiles();
        // 12 old copies plus 1 new one, minus the oldest, leaves 12.
        assertEquals(12, kept.length);
        assertFalse(new File(folder, "sydara_backup_20240101_080000_gmt0300_auto.realm").exists());
        // Sorted newest first, the fresh backup comes first; it must match the automatic name
        // pattern and contain the expected record text.
        Arrays.sort(kept, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        assertTrue(kept[0].getName().matches("sydara_backup_\\d{8}_\\d{6}_gmt0300_auto\\.realm"));
        assertTrue(new String(Files.readAllBytes(kept[0].toPath()), StandardCharsets.UTF_8).contains("Ana Monitora"));
    }

    @Test
    public void backupsAreScheduledOnlyWithTheExactAlarmPermissionAndOncePerSlot() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        SharedPreferencesManager prefs = new SharedPreferencesManager(app);
        // Without exact-alarm permission nothing is scheduled and first_backup stays unset.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        Robolectric.buildActivity(DashboardModel.class).setup();
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertFalse(prefs.getBooleanValue("first_backup", false));

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Robolectric.buildActivity(DashboardModel.class).setup();
        assertEquals(3, alarms.getScheduledAlarms().size());
        // Taking the three alarms removes them from the shadow's list, so the empty list after a
        // third launch shows the slots are not scheduled twice.
        for (int i = 0; i < 3; i++) {
            alarms.getNextScheduledAlarm();
        }
        Robolectric.buildActivity(DashboardModel.class).setup();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
