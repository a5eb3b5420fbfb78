/*
 * onCreate wires six buttons to the three lists and to the sync, about and privacy screens,
 * records a crash reported through the intent, schedules backups and, once after a login, opens an
 * automatic sync. onResume refreshes the last sync text and runs the version check each time the
 * screen returns. onDestroy stops the GPS service that onCreate started. The DashboardController
 * supplies the list intents, the error storage and the backup alarms.
 */
package br.com.sydara.ui.models;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.services.VersionRequest;
import br.com.sydara.ui.controllers.DashboardController;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Home screen opened by the login and by the restart after a crash. It is the only way into the
 * lists of productive units, interviews and monitoring, and into sync, about and privacy policy.
 */
public class DashboardModel extends BaseActivity {
    private DashboardController dashboardController;
    private TextView textViewLastSync;
    private RelativeLayout updateBar;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the GPS service that onCreate started, when this screen is destroyed.
        killGPSService();
    }

    @Override
    protected void onResume() {
        // The fallback string is shown until a sync has stored "last_sync".
        super.onResume();
        // Read on every resume, so the text changes after a sync run.
        textViewLastSync.setText(new SharedPreferencesManager(this).getStringValue("last_sync",
                getString(R.string.no_sync_yet)));

        // The version check is repeated on every resume and receives updateBar, so that view must
        // already be bound in onCreate.
        new VersionRequest().getLatestVersion(DashboardModel.this, updateBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerLifecycleCallBack(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_view);
        _init(this);

        errorHandler(getLocalClassName());
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Dashboard activity")
                .putContentId("Dashboard"));

        startGPSService(this);

        // Created before the buttons and the error check below, which all call it.
        dashboardController = new DashboardController(this);

        setupToolbar(findViewById(R.id.toolbar), View.GONE, View.GONE, this, false, "dashboard", false);

        // Both views are bound here and used by onResume, which always runs after onCreate.
        textViewLastSync = findViewById(R.id.textViewLastSync);
        updateBar = findViewById(R.id.updateBar);

        FancyButton buttonProductiveUnits = findViewById(R.id.buttonProductiveUnits);
        FancyButton buttonTrips = findViewById(R.id.buttonTrips);
        FancyButton buttonMonitoring = findViewById(R.id.buttonMonitoring);
        FancyButton buttonSynchronization = findViewById(R.id.buttonSynchronization);
        FancyButton buttonAbout = findViewById(R.id.buttonAbout);
        FancyButton buttonPrivacyPolicy = findViewById(R.id.buttonPrivacyPolicy);

        // Each list button passes the type that ViewPagerAdapter switches on, so any type string
        // here must match a case there.
        buttonProductiveUnits.setOnClickListener(v ->
                startActivity(dashboardController.getListIntent(ProductiveUnitFormModel.class, "productive_unit_list")));
        buttonTrips.setOnClickListener(v ->
                startActivity(dashboardController.getListIntent(TripRegisterFormModel.class, "trip_list")));
        buttonMonitoring.setOnClickListener(v ->
                startActivity(dashboardController.getListIntent(MonitoringModel.class, "monitoring_list")));
        buttonSynchronization.setOnClickListener(v ->
                startActivity(new Intent(this, SynchronizationModel.class)));
        buttonAbout.setOnClickListener(v ->
                startActivity(new Intent(this, AboutModel.class)));
        buttonPrivacyPolicy.setOnClickListener(v ->
                startActivity(new Intent(this, PrivacyPolicyModel.class)));

        // Extras put by BaseActivityController.errorHandler before the process was killed.
        if (getIntent().getIntExtra("error", 0) == 1) {
            // Stored before the dialog appears, so the error is kept even if the user never
            // dismisses the dialog.
            dashboardController.registerError(getIntent());

            new MaterialDialog.Builder(this)
                    .title(R.string.attention)
                    .content(getString(R.string.error_found) + " " + getString(R.string.application_restart))
                    .positiveText(R.string.ok)
                    .build()
                    .show();
        }

        // Runs on every create. scheduleBackup skips any slot whose preference marks an alarm as
        // pending, so repeated creates add no second alarm.
        dashboardController.scheduleBackups();

        // Set by the login screen, so the first dashboard after a login syncs at once.
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this);
        if (sharedPreferencesManager.getBooleanValue("firstrun", false)) {
            // Cleared before the sync screen starts, so recreating this screen does not start a
            // second automatic sync.
            sharedPreferencesManager.setBooleanValue("firstrun", false);

            Intent intent = new Intent(this, SynchronizationModel.class);
            intent.putExtra("autosync", true);
            startActivity(intent);
        }
    }
}
