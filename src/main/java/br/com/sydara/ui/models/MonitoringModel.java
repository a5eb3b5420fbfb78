/*
 * Screen for creating, editing and deleting one monitoring register stored in Realm. onCreate
 * loads the register named by the "id" extra or builds a new one, and fills it with values passed
 * from a previous save. It then opens a Realm transaction that stays open while the user edits.
 * The menu actions commit that transaction through the controller's insert, update or delete
 * calls. onDestroy handles every other way out: if rollbackControl is still true, an unmanaged
 * backup overwrites the edited register, and any transaction left open is cancelled. The "Save and
 * new" action starts another instance of this screen. That instance is pre-filled with location,
 * turn, the next day's date, collection plan and data source.
 */
package br.com.sydara.ui.models;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.multidex.MultiDex;
import androidx.viewpager.widget.ViewPager;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.objects.RegisterDataFont;
import br.com.sydara.services.VersionRequest;
import br.com.sydara.ui.controllers.MonitoringController;
import br.com.sydara.utils.LifecycleController;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import io.realm.Realm;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MonitoringModel extends BaseActivity implements MaterialTabListener {
    private MonitoringController monitoringController;
    private FormObject formObject;
    private MonitoringRegisterObject monitoringRegisterObject;
    /**
     * Non-null only when an existing register was loaded; it decides which menu items show and
     * whether onDestroy can restore the stored values.
     */
    private MonitoringRegisterObject backupMonitoringRegisterObject;
    private Realm realm;
    private ViewPager pager;
    /**
     * Stays true until a save, update, delete or confirmed back press clears it. While true,
     * onDestroy writes the backup over the edited register.
     */
    private Boolean rollbackControl = true;

    @Override
    public void onDestroy() {
        super.onDestroy();

        killGPSService();

        // Restores the unmanaged backup over the managed register. If the transaction opened in
        // onCreate is still active, the restore is written inside it and committed; otherwise it
        // runs in its own transaction.
        if (rollbackControl && backupMonitoringRegisterObject != null){
            realm = Realm.getDefaultInstance();
            if(realm.isInTransaction()){
                realm.copyToRealmOrUpdate(backupMonitoringRegisterObject);
                realm.commitTransaction();
            }else {
                realm.executeTransaction(databaseRealm -> databaseRealm.copyToRealmOrUpdate(backupMonitoringRegisterObject));
            }
            realm.close();
        }

        // Whatever transaction is still open here is cancelled, so uncommitted edits are discarded
        // when no restore happened.
        if(realm.isInTransaction()){
            realm.cancelTransaction();
        }

        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter is refreshed only when a register exists and the shared rollback flag is not
        // set.
        if (monitoringRegisterObject != null && !LifecycleController.rollback)
            monitoringController.refreshAdapter();

        // Checks for the latest app version on every resume.
        new VersionRequest().getLatestVersion(this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        registerLifecycleCallBack(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.generic_tab_layout);

        _init(this);

        String activityName = this.getLocalClassName();
        errorHandler(activityName);

        startGPSService(this);

        Answers.getInstance().logContentView(new ContentViewEvent().putContentType("Monitoring activity")
                .putContentId("Monitoring"));

        // The shared flag is cleared before initViewPager is gated on it.
        LifecycleController.rollback = false;

        Intent mIntent = getIntent();
        formObject = (FormObject) mIntent.getSerializableExtra("object");

        realm = Realm.getDefaultInstance();
        realm.getVersion();

        try {

            // A missing extras bundle throws NullPointerException and falls into the catch. An id
            // of -1, or no id, builds a new register. For an id that is found, the managed object
            // is edited in place.
            if (getIntent().getExtras().getInt("id", -1) > -1) {
                monitoringRegisterObject = realm.where(MonitoringRegisterObject.class)
                        .equalTo("id", getIntent().getExtras().getInt("id")).findFirst();

                /* Unmanaged copy used to restore the stored register when the changes are discarded */
                backupMonitoringRegisterObject = new MonitoringRegisterObject();
                backupMonitoringRegisterObject = realm.copyFromRealm(monitoringRegisterObject);
            } else {
                // A new register starts with -1 in all four counters instead of the int default 0;
                // the catch block below sets up the same starting state.
                monitoringRegisterObject = new MonitoringRegisterObject();
                monitoringRegisterObject.setPerformed(-1);
                monitoringRegisterObject.setRecovered(-1);
                monitoringRegisterObject.setRefused(-1);
                monitoringRegisterObject.setLost(-1);
            }
        } catch (NullPointerException | IllegalArgumentException e) {
            monitoringRegisterObject = new MonitoringRegisterObject();
            monitoringRegisterObject.setPerformed(-1);
            monitoringRegisterObject.setRecovered(-1);
            monitoringRegisterObject.setRefused(-1);
            monitoringRegisterObject.setLost(-1);
        }

        /* Values carried over from the previously saved register */
        String location = mIntent.getStringExtra("previousLocation");
        // The defaults here are the values each guard below treats as absent. A turn or plan id of
        // 0 and a data-source id of -1 are not applied. The data source is set only when both its
        // id and its name arrived.
        int turn = mIntent.getIntExtra("previousTurn", 0);
        String date = mIntent.getStringExtra("newDate");
        int collectPlanId = mIntent.getIntExtra("previousCollectPlanId", 0);
        int registerDataFontId = mIntent.getIntExtra("previousRegisterDataFontId", -1);
        String registerDataFontName = mIntent.getStringExtra("previousRegisterDataFontName");
        if (location != null)
            monitoringRegisterObject.setLocation(location);
        if (turn > 0)
            monitoringRegisterObject.setTurn(turn);
        if (date != null)
            monitoringRegisterObject.setMonitoringDate(date);
        if (collectPlanId > 0)
            monitoringRegisterObject.setCollectionPlanId(collectPlanId);
        if (registerDataFontId > -1 && registerDataFontName != null) {
            RegisterDataFont registerDataFont = new RegisterDataFont();
            registerDataFont.setId(registerDataFontId);
            registerDataFont.setName(registerDataFontName);
            monitoringRegisterObject.setRegisterDataFont(registerDataFont);
        }

        /* Initialize controller and it's dependencies */
        monitoringController = new MonitoringController(formObject, this);

        /* View objects */
        pager = (ViewPager) findViewById(R.id.pager);
        MaterialTabHost tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The int from the form is passed straight to setVisibility, so 0 shows the tab host
        // (View.VISIBLE).
        tabHost.setVisibility(formObject.getMaterialTabEnable());

        if (!LifecycleController.rollback)
            monitoringController.initViewPager(pager, tabHost, getSupportFragmentManager(), this, monitoringRegisterObject, getSearchView());

        setupToolbar(toolbar, 4, 8, this, (!formObject.getType().equals("monitoring_list")), "monitoring", false);

        // Changing a managed Realm object requires an open transaction, so one is begun here and
        // kept open for the user's edits until a menu action commits it or onDestroy cancels it.
        if (!realm.isInTransaction())
            realm.beginTransaction();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // List forms hide all four actions. A loaded register (backup present) shows only update
        // and delete (3 and 4). A new register shows only save and save-and-new (1 and 2).
        getMenuInflater().inflate(R.menu.menu, menu);
        if (formObject.getType().equals("monitoring_list")) {
            menu.findItem(R.id.action_menu1).setVisible(false);
            menu.findItem(R.id.action_menu2).setVisible(false);
            menu.findItem(R.id.action_menu3).setVisible(false);
            menu.findItem(R.id.action_menu4).setVisible(false);
        } else if (backupMonitoringRegisterObject != null) {
            menu.findItem(R.id.action_menu1).setVisible(false);
            menu.findItem(R.id.action_menu2).setVisible(false);
        } else {
            menu.findItem(R.id.action_menu3).setVisible(false);
            menu.findItem(R.id.action_menu4).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this);

        // The required-field check runs for every selected item, including the default case, and
        // its message is passed to the insert and update calls.
        String errorMessage = monitoringController.checkForObligatoryFields(monitoringRegisterObject, realm);

        switch (item.getItemId()) {
            case R.id.action_menu1:
                if (!realm.isInTransaction())
                    realm.beginTransaction();

                // A false return from insertIntoRealm leads to commit and finish. A true return
                // leaves the screen open with the transaction still active.
                if (!monitoringController.insertIntoRealm(monitoringRegisterObject, sharedPreferencesManager, errorMessage)) {
                    realm.commitTransaction();
                    finish();
                    // finish only schedules destruction, so clearing the flag afterwards still
                    // takes effect before onDestroy, which then skips the backup restore.
                    rollbackControl = false;
                    return true;
                } else {
                    return true;
                }
            case R.id.action_menu2:
                if (!realm.isInTransaction())
                    realm.beginTransaction();

                if (!monitoringController.insertIntoRealm(monitoringRegisterObject, sharedPreferencesManager, errorMessage)) {
                    realm.commitTransaction();

                    // After a successful save, a new instance of this screen is opened with a
                    // one-tab register form and is seeded with this register's values.
                    Intent mIntent = new Intent(MonitoringModel.this, MonitoringModel.class);
                    FormObject newFormObject = new FormObject();
                    // 0 here becomes the tab host's visibility in the new instance, which is
                    // View.VISIBLE.
                    newFormObject.setMaterialTabEnable(0);
                    newFormObject.setMaterialTabSize(1);
                    newFormObject.setListItens(new ArrayList<>());
                    newFormObject.setType("monitoring_register");
                    newFormObject.setMaterialTabItens(new ArrayList<>());
                    newFormObject.getMaterialTabItens().add("ACOMPANHAMENTO");
                    mIntent.putExtra("object", newFormObject);
                    mIntent.putExtra("previousLocation", monitoringRegisterObject.getLocation());
                    mIntent.putExtra("previousTurn", monitoringRegisterObject.getTurn());
                    // If the stored date cannot be parsed, addDay returns null and the new screen
                    // leaves its date unset.
                    mIntent.putExtra("newDate", addDay(monitoringRegisterObject.getMonitoringDate()));
                    mIntent.putExtra("previousCollectPlanId", monitoringRegisterObject.getCollectionPlanId());
                    // The data source of the saved register is read here without a null check.
                    mIntent.putExtra("previousRegisterDataFontId", monitoringRegisterObject.getRegisterDataFont().getId());
                    mIntent.putExtra("previousRegisterDataFontName", monitoringRegisterObject.getRegisterDataFont().getName());
                    startActivity(mIntent);
                    finish();
                    rollbackControl = false;
                    return true;
                } else {
                    return true;
                }
            case R.id.action_menu3:
                new MaterialDialog.Builder(this)
                        .title(R.string.attention)
                        .content("Deseja realmente atualizar ?")
                        .positiveText("Sim")
                        .onPositive((dialog, which) -> {
                            if (!realm.isInTransaction())
                                realm.beginTransaction();

                            // Runs only after the user confirms. A false result commits, clears
                            // the rollback flag and closes the screen; otherwise the transaction
                            // stays open.
                            if (!monitoringController.updateIntoRealm(monitoringRegisterObject, sharedPreferencesManager, errorMessage)) {
                                realm.commitTransaction();
                                rollbackControl = false;
                                finish();
                            }
                        })
                        .negativeText("Não")
                        .onNegative((materialDialog, dialogAction) -> materialDialog.dismiss())
                        .build()
                        .show();

                return true;
            case R.id.action_menu4:
                new MaterialDialog.Builder(this)
                        .title(R.string.attention)
                        .content("Deseja realmente excluir esse registro ?")
                        .positiveText("Sim")
                        .onPositive((dialog, which) -> {
                            if (!realm.isInTransaction())
                                realm.beginTransaction();
                            // Same pattern as update: a false return from deleteFromRealm commits
                            // and closes the screen.
                            if (!monitoringController.deleteFromRealm(monitoringRegisterObject)) {
                                realm.commitTransaction();
                                rollbackControl = false;
                                finish();
                            }
                        })
                        .negativeText("Não")
                        .onNegative((materialDialog, dialogAction) -> materialDialog.dismiss())
                        .build()
                        .show();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onTabSelected(MaterialTab materialTab) {
        // Keeps the pager in step with the tapped tab; reselect and unselect need no action.
        pager.setCurrentItem(materialTab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab materialTab) {

    }

    @Override
    public void onTabUnselected(MaterialTab materialTab) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex is installed once the base context is attached.
        MultiDex.install(this);
    }

    /**
     * Parses a dd/MM/yyyy string, adds one calendar day and formats it back the same way. Calendar
     * rolls the month and year over, so the last day of a month becomes the first day of the next.
     * Returns null when parsing fails.
     */
    private static String addDay(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date dt;
        try {
            dt = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        c.add(Calendar.DATE, 1);

        return sdf.format(c.getTime());
    }

    @Override
    public void onBackPressed() {
        // For register forms, leaving needs confirmation. On "Sim" the screen finishes with
        // rollbackControl false, so onDestroy cancels the open transaction instead of restoring
        // the backup. List forms go back at once.
        if (!formObject.getType().equals("monitoring_list")) {

            String question = this.getApplicationContext().getString(R.string.back_confirmation);

            MaterialDialog.Builder back = new MaterialDialog.Builder(this);
            back.title("Atenção");
            back.content(question);
            back.positiveText("Sim");
            back.negativeText("Não");
            back.onPositive((dialog, which) -> {
                finish();
                rollbackControl = false;
            });
            back.build().show();
        } else
            super.onBackPressed();
    }

}
