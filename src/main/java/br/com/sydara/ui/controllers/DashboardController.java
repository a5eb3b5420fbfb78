package br.com.sydara.ui.controllers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.RegisteredErrors;
import br.com.sydara.services.BackupGeneratorReceiver;
import br.com.sydara.utils.Constants;
import br.com.sydara.utils.realm.PrimaryKeyGenerator;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;

public class DashboardController {
    private Context context;

    public DashboardController(Context context) {
        this.context = context;
    }

    /**
     * Builds the intent of a list screen: one page, no tabs, with the list type the ViewPagerAdapter
     * switches on (productive_unit_list, trip_list or monitoring_list).
     *
     * @param activityClass The screen that shows the list.
     * @param type          The list type.
     * @return The intent carrying the FormObject under "object".
     */
    public Intent getListIntent(Class<?> activityClass, String type) {
        FormObject formObject = new FormObject();
        formObject.setType(type);
        formObject.setMaterialTabSize(1);
        formObject.setMaterialTabEnable(View.GONE);
        formObject.setListItens(new ArrayList<>());

        Intent intent = new Intent(context, activityClass);
        intent.putExtra("object", formObject);
        return intent;
    }

    /**
     * Stores the error sent by BaseActivityController.errorHandler when the app restarted after a
     * crash.
     *
     * @param intent The intent holding the error extras.
     */
    public void registerError(final Intent intent) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RegisteredErrors registeredErrors = new RegisteredErrors();
                registeredErrors.setId(PrimaryKeyGenerator.getNextKey(realm, RegisteredErrors.class));
                registeredErrors.setAppVersion(intent.getStringExtra("appVersion"));
                registeredErrors.setDateTime(intent.getStringExtra("dateTime"));
                registeredErrors.setStackTrace(intent.getStringExtra("stackTrace"));
                registeredErrors.setOrigin(intent.getStringExtra("origin"));
                realm.copyToRealm(registeredErrors);
            }
        });
        realm.close();
    }

    /**
     * Schedules the automatic backups at the hours of Constants.BackupSchedule. Each preference is
     * set when its alarm is set and cleared by BackupGeneratorReceiver at its hour.
     */
    public void scheduleBackups() {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        scheduleBackup(sharedPreferencesManager, "first_backup", Constants.BackupSchedule.FIRST_BACKUP);
        scheduleBackup(sharedPreferencesManager, "second_backup", Constants.BackupSchedule.SECOND_BACKUP);
        scheduleBackup(sharedPreferencesManager, "third_backup", Constants.BackupSchedule.THIRD_BACKUP);
    }

    /**
     * Sets an exact alarm for the next occurrence of the hour, unless one is already pending.
     * Without the exact alarm permission (asked for at login) nothing is set, so the next call
     * tries again.
     */
    private void scheduleBackup(SharedPreferencesManager sharedPreferencesManager, String key, int hour) {
        if (sharedPreferencesManager.getBooleanValue(key, false)) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // An hour already past today is scheduled for tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The hour is the request code, so each slot has its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, hour,
                new Intent(context, BackupGeneratorReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        sharedPreferencesManager.setBooleanValue(key, true);
    }
}
