/*
 * Drives monitoring visits through the real screens under Robolectric. The Dashboard button opens
 * the MonitoringModel list, and its floating menu or a row opens a MonitoringModel form. Each
 * field is filled by tapping its row and working the dialog that opens. Before each test,
 * reference data and a user are written to the default Realm, and a fresh version-check time is
 * stored. Visits are either stored directly or saved through the form menu, then read back and
 * compared as compact strings. The main looper is idled after each click so dialogs, saves and
 * started activities settle before the next step.
 */
package br.com.sydara.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.AreasBasilar;
import br.com.sydara.objects.LogHistoryObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.objects.RegisterDataFont;
import br.com.sydara.objects.api_objects.auth.User;
import br.com.sydara.objects.api_objects.basilares.Basilares;
import br.com.sydara.objects.api_objects.productive_units.ProductiveUnit;
import br.com.sydara.services.BackupGeneratorReceiver;
import br.com.sydara.ui.models.DashboardModel;
import br.com.sydara.ui.models.MonitoringModel;
import br.com.sydara.utils.realm.PrimaryKeyGenerator;
import br.com.sydara.utils.realm.RealmBackupRestore;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Monitoring visits (J25-J27) from the Dashboard, on the server stand-in's reference data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough for all nine form rows
public class MonitoringTest {

    /** A location as LocationField stores it. */
    private static final String PIER = "{\"full_local\":\"São Paulo > São Sebastião > Centro > Píer do Centro\","
            + "\"local_id\":11,\"download_local_id\":21,\"state_order\":2,\"city_order\":1,\"locale_order\":2,\"download_locale_order\":1}";

    /**
     * Opened on the test thread for each test instance. Assertions read through it after the
     * activities have written, once the looper has been idled.
     */
    private final Realm realm = Realm.getDefaultInstance();

    /**
     * Runs before each test.
     */
    @Before
    public void downloadedReferenceData() throws Exception {
        // What BasilaresSynchronization stores from the server's three downloads, and the login's user.
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/standin/server/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Gson gson = new Gson();
        // All four objects go in one transaction. copyToRealmOrUpdate replaces a record with the
        // same primary key instead of failing.
        realm.executeTransaction(r -> {
            r.copyToRealmOrUpdate(gson.fromJson(data.get("basilares"), Basilares.class));
            r.copyToRealmOrUpdate(gson.fromJson(data.get("unidadesprodutivas"), ProductiveUnit.class));
            r.copyToRealmOrUpdate(gson.fromJson(data.get("areas"), AreasBasilar.class));
            r.copyToRealmOrUpdate(gson.fromJson("{\"id\":1,\"auth_person\":{\"txt_nome\":\"Ana Monitora\"}}", User.class));
        });
        // A version check was just made, so onResume makes none.
        new SharedPreferencesManager(RuntimeEnvironment.getApplication()).setLongValue(
                RuntimeEnvironment.getApplication().getString(R.string.last_update_check), System.currentTimeMillis());
    }

    @Test
    public void browse() {
        // Two visits, one unsynced and one synced, with performed counts 3 and 4.
        storeVisit("10/01/2024", 0, 3);
        storeVisit("11/01/2024", 1, 4); // synced: no longer listed
        // The list shows only the unsynced visit: its date, the location path without the state,
        // then the four counts. The stored lost value of -1 appears as 0.
        assertEquals("[10/01/2024 |  São Sebastião  >  Centro  >  Píer do Centro\t\t3 | 1 | 0 | 0]",
                rows(openList()).toString());
    }

    @Test
    public void recordWithSaveAndNext() throws Exception {
        // A new form, opened from the list's floating menu.
        ActivityController<MonitoringModel> form = openNewForm(openList());
        fillLocation(form.get(), "Píer do Centro");
        fillDate(form.get(), 10);
        fillSpinner(form.get(), R.string.turn, "Tarde");
        fillSpinner(form.get(), R.string.collection_plan, "Amostragem");
        fillNumber(form.get(), R.string.number_performed, "5");
        fillNumber(form.get(), R.string.number_recovered, "2");
        fillNumber(form.get(), R.string.number_refused, "1");
        fillNumber(form.get(), R.string.number_lost, "0");
        fillSpinner(form.get(), R.string.data_font, "Caderno de bordo");

        // action_menu2 saves and then starts a new form, which is picked up below.
        shadowOf(form.get()).clickMenuItem(R.id.action_menu2); // Salvar e próximo
        idle();
        // The table was empty, so the first saved visit gets id 0.
        MonitoringRegisterObject saved = realm.where(MonitoringRegisterObject.class).equalTo("id", 0).findFirst();
        // The stored location carries download_local_id 21 from the chosen landing place. "Tarde"
        // and "Amostragem" are stored as 2, visible is 0 and synced is 0.
        assertEquals("10/01/2024 21 t2 p2 5/2/1/0 Caderno de bordo v0 s0", describe(saved));
        LogHistoryObject log = realm.where(LogHistoryObject.class).findFirst();
        // A log entry naming the class and id is written alongside the insert.
        assertEquals("Inserção MonitoringRegisterObject 0", log.getAction() + " " + log.getObjectClass() + " " + log.getObjectId());

        // The next form is built from the intent the save started.
        ActivityController<MonitoringModel> next = Robolectric.buildActivity(MonitoringModel.class,
                shadowOf(form.get()).getNextStartedActivity()).setup();
        form.destroy();
        idle();
        // The next form keeps location, turn, plan and data source, and moves the date one day on
        // (10 to 11 January). The four counts come back empty.
        assertEquals("[Localização * | São Paulo > São Sebastião > Centro > Píer do Centro, Data * | 11/01/2024, "
                + "Turno * | Tarde, Plano de coleta * | Amostragem, Número de entrevistas realizadas | Nenhum item informado, "
                + "Número de entrevistas recuperadas | Nenhum item informado, Número de entrevistas recusadas | Nenhum item informado, "
                + "Número de entrevistas perdidas | Nenhum item informado, Fonte de dados * | Caderno de bordo]", rows(next.get()).toString());
        fillSpinner(next.get(), R.string.data_font, "Observação direta");
        // action_menu1 saves and finishes the form.
        shadowOf(next.get()).clickMenuItem(R.id.action_menu1); // Salvar
        idle();
        assertTrue(next.get().isFinishing());
        // Counts left empty are stored as -1.
        assertEquals("11/01/2024 21 t2 p2 -1/-1/-1/-1 Observação direta v0 s0",
                describe(realm.where(MonitoringRegisterObject.class).equalTo("id", 1).findFirst()));
    }

    @Test
    public void editDiscardAndDelete() {
        storeVisit("10/01/2024", 0, 3);
        // The list is opened once and reused, and each openRow taps its first row.
        MonitoringModel list = openList();

        ActivityController<MonitoringModel> form = openRow(list);
        fillNumber(form.get(), R.string.number_performed, "7");
        // Updating asks for confirmation before it writes.
        shadowOf(form.get()).clickMenuItem(R.id.action_menu3); // Atualizar
        confirm();
        form.destroy();
        MonitoringRegisterObject stored = realm.where(MonitoringRegisterObject.class).findFirst();
        assertEquals(7, stored.getPerformed());
        // An update records an edition location and logs "Edição".
        assertTrue(stored.getEditionLocalization() != null);
        assertEquals("Edição", realm.where(LogHistoryObject.class).findFirst().getAction());

        form = openRow(list);
        fillNumber(form.get(), R.string.number_performed, "9");
        // Back with an unsaved change asks for confirmation, and confirming discards the change,
        // so the stored 7 remains.
        form.get().onBackPressed();
        confirm();
        form.destroy();
        assertEquals(7, realm.where(MonitoringRegisterObject.class).findFirst().getPerformed());

        form = openRow(list);
        // Deleting also asks for confirmation.
        shadowOf(form.get()).clickMenuItem(R.id.action_menu4); // Excluir
        confirm();
        form.destroy();
        // The record stays in Realm with visible set to 1, and the list no longer shows it.
        assertEquals(1, realm.where(MonitoringRegisterObject.class).findFirst().getVisible());
        assertEquals("[]", rows(openList()).toString());
    }

    @Test
    public void obligatoryFieldsAndLandingPlace() {
        ActivityController<MonitoringModel> form = openNewForm(openList());
        // Saving an empty form shows all required-field messages together in one dialog.
        shadowOf(form.get()).clickMenuItem(R.id.action_menu1);
        idle();
        String errors = shownText();
        for (int message : new int[]{R.string.invalid_location, R.string.invalid_data_font,
                R.string.invalid_monitoring_date, R.string.invalid_turn, R.string.invalid_collection_plan}) {
            assertTrue(errors, errors.contains(form.get().getString(message)));
        }
        // The failed save neither finishes the form nor stores anything.
        assertFalse(form.get().isFinishing());
        assertEquals(0, realm.where(MonitoringRegisterObject.class).findAll().size());

        // A location picked without a landing place is refused with its own message, and the row
        // stays empty.
        fillLocation(form.get(), null);
        assertEquals("Favor selecionar um local de descarga.", shownText());
        assertTrue(rows(form.get()).get(0).endsWith("Nenhum item informado"));
    }

    @Test
    public void duplicateVisit() {
        // The first visit is unsynced and the second is synced.
        storeVisit("10/01/2024", 0, 3); // id 0, like a new form's
        storeVisit("12/01/2024", 1, 3); // already synced
        ActivityController<MonitoringModel> form = openNewForm(openList());
        fillLocation(form.get(), "Píer do Centro");
        fillDate(form.get(), 10);
        fillSpinner(form.get(), R.string.turn, "Manhã");
        fillSpinner(form.get(), R.string.collection_plan, "Censo");
        fillSpinner(form.get(), R.string.data_font, "Observação direta");
        shadowOf(form.get()).clickMenuItem(R.id.action_menu1);
        idle();
        // A new visit dated 10 January at the same place as the unsynced one is refused as a
        // duplicate.
        assertEquals(form.get().getString(R.string.duplicated_monitoring), shownText().trim());

        // 12 January matches only the synced visit, so the save goes through and gets id 2, after
        // ids 0 and 1.
        fillDate(form.get(), 12);
        shadowOf(form.get()).clickMenuItem(R.id.action_menu1);
        idle();
        assertTrue(form.get().isFinishing());
        assertEquals("12/01/2024", realm.where(MonitoringRegisterObject.class).equalTo("id", 2).findFirst().getMonitoringDate());
    }

    /** The store is written at commit and read back from files/default.realm. */
    @Test
    public void storeIsReadBackFromItsFile() throws Exception {
        // Visit id 0 is written before the backup.
        storeVisit("10/01/2024", 0, 3);
        Activity dashboard = Robolectric.buildActivity(DashboardModel.class).setup().get();
        // Called directly to write an automatic backup that contains only visit 0.
        new BackupGeneratorReceiver().onReceive(dashboard, new Intent());
        // Added after the backup, with id 1, so the next key becomes 2.
        storeVisit("11/01/2024", 0, 4);
        assertEquals(2, PrimaryKeyGenerator.getNextKey(realm, MonitoringRegisterObject.class));

        // The user puts the automatic backup where the restore reads it.
        File[] backups = new File(dashboard.getExternalFilesDir(null), "propesq/backups/automaticos").listFiles();
        // The restore reads this file name from the app's external files folder.
        Files.copy(backups[0].toPath(), new File(dashboard.getExternalFilesDir(null), "sydara_backup.realm").toPath());
        new RealmBackupRestore(dashboard).restore(dashboard);

        Realm reopened = Realm.getDefaultInstance();
        // After the restore, only the backed-up visit exists and the next key falls back to 1.
        assertEquals(1, reopened.where(MonitoringRegisterObject.class).findAll().size());
        assertEquals("10/01/2024 21 t1 p1 3/1/0/-1 Entrevista com o pescador v0 s0",
                describe(reopened.where(MonitoringRegisterObject.class).findFirst()));
        assertEquals(1, PrimaryKeyGenerator.getNextKey(reopened, MonitoringRegisterObject.class));
    }

    // ---- helpers

    private void storeVisit(String date, int synced, int performed) {
        // A fixed visit at PIER with turn 1, plan 1, recovered 1, refused 0 and lost -1. The temp
        // identifier is built from the date.
        MonitoringRegisterObject visit = new MonitoringRegisterObject();
        visit.setTempIdentifier("t" + date);
        visit.setMonitoringDate(date);
        visit.setLocation(PIER);
        visit.setTurn(1);
        visit.setCollectionPlanId(1);
        visit.setPerformed(performed);
        visit.setRecovered(1);
        visit.setRefused(0);
        visit.setLost(-1);
        visit.setIs_synced(synced);
        realm.executeTransaction(r -> {
            // The id is computed inside the transaction, so each call sees earlier writes and
            // takes the next key.
            visit.setId(PrimaryKeyGenerator.getNextKey(r, MonitoringRegisterObject.class));
            // Each call creates another data source record with the same id and name.
            RegisterDataFont font = r.createObject(RegisterDataFont.class);
            font.setId(1);
            font.setName("Entrevista com o pescador");
            visit.setRegisterDataFont(font);
            r.copyToRealm(visit);
        });
    }

    /**
     * Example from a stored visit: "10/01/2024 21 t1 p1 3/1/0/-1 Entrevista com o pescador v0 s0".
     * It reads date, download place id, turn, plan, the four counts, data source, visible and
     * synced.
     */
    private static String describe(MonitoringRegisterObject m) throws Exception {
        return m.getMonitoringDate() + " " + new JSONObject(m.getLocation()).getInt("download_local_id")
                + " t" + m.getTurn() + " p" + m.getCollectionPlanId() + " "
                + m.getPerformed() + "/" + m.getRecovered() + "/" + m.getRefused() + "/" + m.getLost() + " "
                + m.getRegisterDataFont().getName() + " v" + m.getVisible() + " s" + m.getIs_synced();
    }

    /**
     * Runs every task waiting on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The list is built from the intent the Dashboard button started.
     */
    private static MonitoringModel openList() {
        DashboardModel dashboard = Robolectric.buildActivity(DashboardModel.class).setup().get();
        dashboard.findViewById(R.id.buttonMonitoring).performClick();
        MonitoringModel list = Robolectric.buildActivity(MonitoringModel.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        idle();
        return list;
    }

    /**
     * Clicks the floating button labelled "Acompanhamento", then builds the form that click
     * started.
     */
    private static ActivityController<MonitoringModel> openNewForm(MonitoringModel list) {
        FloatingActionMenu menu = list.findViewById(R.id.menu_red);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton
                    && "Acompanhamento".equals(((FloatingActionButton) child).getLabelText())) {
                child.performClick();
            }
        }
        return startedForm(list);
    }

    private static ActivityController<MonitoringModel> openRow(MonitoringModel list) {
        // Taps the first visible row of the list.
        tap(((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0));
        return startedForm(list);
    }

    /**
     * getNextStartedActivity hands out each started intent once, so every call builds the most
     * recently unclaimed one.
     */
    private static ActivityController<MonitoringModel> startedForm(Activity from) {
        ActivityController<MonitoringModel> form = Robolectric.buildActivity(MonitoringModel.class,
                shadowOf(from).getNextStartedActivity()).setup();
        idle();
        return form;
    }

    /**
     * One "title | subtitle" string per visible row. The result is empty when the activity has no
     * recycler.
     */
    private static List<String> rows(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; recycler != null && i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.subtitle)).getText());
        }
        return rows;
    }

    private static void tap(View view) {
        // The form ignores taps less than a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        idle();
    }

    /**
     * Finds the row by exact title text, taps it and returns the dialog it opened. If no row
     * matches, it fails and lists the rows present.
     */
    private static Dialog openField(Activity form, String title) {
        RecyclerView recycler = form.findViewById(R.id.recycler_view);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) {
                tap(row);
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no row " + title + " in " + rows(form));
    }

    /**
     * Selects by item text and idles so the selection takes effect. fillLocation relies on this
     * when it picks state, city, locale and landing place in order.
     */
    private static void pick(Dialog dialog, int spinnerId, String text) {
        Spinner spinner = dialog.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(text)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " to pick");
    }

    private static void conclude(Dialog dialog) {
        // btnNext concludes the field's dialog.
        dialog.findViewById(R.id.btnNext).performClick();
        idle();
    }

    private static void fillLocation(Activity form, String landingPlace) {
        Dialog dialog = openField(form, form.getString(R.string.location));
        pick(dialog, R.id.spinnerState, "São Paulo");
        pick(dialog, R.id.spinnerCity, "São Sebastião");
        pick(dialog, R.id.spinnerLocale, "Centro");
        if (landingPlace != null) {
            pick(dialog, R.id.spinnerDownloadLocale, landingPlace);
        }
        conclude(dialog);
    }

    /**
     * The date row opens a MaterialDialog whose positive button opens a DatePickerDialog. Month 0
     * is January.
     */
    private static void fillDate(Activity form, int dayOfJanuary2024) {
        Dialog dialog = openField(form, form.getString(R.string.date));
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 0, dayOfJanuary2024);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void fillSpinner(Activity form, int title, String text) {
        Dialog dialog = openField(form, form.getString(title));
        pick(dialog, R.id.spinner, text);
        conclude(dialog);
    }

    /**
     * Sets the text straight into the field, then concludes.
     */
    private static void fillNumber(Activity form, int title, String number) {
        Dialog dialog = openField(form, form.getString(title));
        ((TextView) dialog.findViewById(R.id.materialEditText)).setText(number);
        conclude(dialog);
    }

    /**
     * Presses the positive button of the latest MaterialDialog.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /**
     * Reads the content text of the latest MaterialDialog.
     */
    private static String shownText() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }
}
