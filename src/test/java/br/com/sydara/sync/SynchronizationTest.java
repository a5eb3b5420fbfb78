/*
 * Drives the sync screen end to end against the local test server. Records are saved through the
 * forms' own controllers from draft values placed in shared preferences. Then the dashboard's sync
 * button opens SynchronizationModel, whose progress button uploads pending records and downloads
 * reference data. Each test's setup gives the device a token, a User row and a recent
 * last_update_check, and builds the dashboard that serves both as the controllers' context and as
 * the place where openSync starts. Results are read from the server's stored records and uploaded
 * files, from Realm through count, and from the report dialog that synchronize waits for.
 */
package br.com.sydara.sync;

import android.graphics.Bitmap;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import br.com.sydara.objects.RealmShip;
import br.com.sydara.objects.api_objects.RealmInteger;
import br.com.sydara.objects.api_objects.RealmString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.RealmEventLog;
import br.com.sydara.objects.RegisterDataFont;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.auth.User;
import br.com.sydara.objects.api_objects.basilares.DataFont;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.objects.api_objects.basilares.FishingTackle;
import br.com.sydara.objects.api_objects.basilares.States;
import br.com.sydara.objects.api_objects.productive_units.Fisherman;
import br.com.sydara.objects.api_objects.productive_units.Ship;
import br.com.sydara.ui.controllers.MonitoringController;
import br.com.sydara.ui.controllers.ProductiveUnitFormController;
import br.com.sydara.ui.controllers.TripRegisterFormController;
import br.com.sydara.ui.models.DashboardModel;
import br.com.sydara.ui.models.LoginModel;
import br.com.sydara.ui.models.SynchronizationModel;
import br.com.sydara.utils.realm.CreateEventLog;
import io.realm.Realm;
import standin.server.StandInServer;

/** The Sync screen (jobs J29-J32) against the REST server stand-in, on records saved through the forms' controllers. */
@RunWith(RobolectricTestRunner.class)
public class SynchronizationTest {

    /**
     * The location JSON given to every trip and monitoring visit saved here.
     */
    private static final String LOCATION = "{\"full_local\":\"SP - São Sebastião - Centro - Píer do Centro\",\"local_id\":11,\"download_local_id\":21}";

    private StandInServer server;
    private Context app;
    private SharedPreferencesManager prefs;
    private DashboardModel dashboard;

    @Before
    public void loggedIn() throws Exception {
        server = new StandInServer().start();
        app = RuntimeEnvironment.getApplication();
        prefs = new SharedPreferencesManager(app);
        // Fixes the device's ANDROID_ID before any screen reads it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        prefs.setStringValue("API_BASE_URL", server.baseUrl());
        prefs.setStringValue(app.getString(R.string.token), server.issueToken("ana"));
        // A fresh last_update_check keeps the dashboard from running its version check;
        // VersionCheckTest shows a check runs only once 30 minutes have passed.
        prefs.setLongValue(app.getString(R.string.last_update_check), System.currentTimeMillis());
        Realm realm = Realm.getDefaultInstance();
        // Building the User with Gson from JSON brings its nested tokens, person and cod_pessoa
        // objects in with a single copyToRealmOrUpdate.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new Gson().fromJson("{\"id\":1,\"tokens\":[{\"token\":\"t\"}],"
                + "\"auth_person\":{\"txt_nome\":\"Ana Monitora\"},\"cod_pessoa\":{\"id\":101}}", User.class)));
        realm.close();
        // This dashboard is the Context handed to every controller, and the screen whose sync
        // button openSync clicks.
        dashboard = Robolectric.buildActivity(DashboardModel.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void pendingCheckSaysWhetherUnsyncedRecordsExist() {
        // Each call opens a new sync screen, and the header reflects the records at that moment:
        // before any record it shows the updated text, and after one unsynced ship it shows the
        // other.
        assertEquals(app.getString(R.string.updated_sync), header(openSync()));
        saveShip("Gaivota", 11);
        assertEquals(app.getString(R.string.not_updated_sync), header(openSync()));
    }

    @Test
    public void synchronizeUploadsDeviceRecordsThenDownloadsReferenceData() throws Exception {
        // The later counts of States, FishingTackle and DataFont come from the reference data
        // downloaded here.
        synchronize(); // the reference data, as the first sync after a login brings it
        saveFisherman("Zé Pescador");
        String shipToken = saveShip("Gaivota", 11);
        attachTwoPhotos(shipToken);
        // The tackle links two ships: the new one by its device token, since it has no server id
        // yet, and another by the id 11.
        saveUnit("tackle", "TackleRegisterShip1", "{\"id\":\"" + shipToken + "\",\"name\":\"Gaivota\"}",
                "TackleRegisterShip2", "{\"id\":\"11\",\"name\":\"Estrela do Mar\"}", "TackleRegisterFishingType", 1);
        saveFloating("Cerco da Ponta");
        saveTrip("trip_register", shipToken);
        saveTrip("comercial_register", shipToken);
        saveMonitoring();
        // The event count is taken first because addNewEntry writes asynchronously; await waits
        // until the count grows.
        long events = count(RealmEventLog.class, null, null);
        new CreateEventLog().addNewEntry(app);
        await(() -> count(RealmEventLog.class, null, null) > events);

        SynchronizationModel sync = synchronize();

        // Each of these eight kinds must reach the server exactly once.
        for (String kind : new String[]{"pessoafisica", "pescador", "embarcacao", "parelha", "cercoflutuante",
                "entrevista", "ficha", "acompanhamento"}) {
            assertEquals(kind, 1, server.storedRecords(kind).size());
        }
        assertEquals(2, server.uploadedFiles().size());
        // The second uploaded file carries the new ship's device token, so the server can tie the
        // picture to that unit.
        assertEquals(shipToken, server.uploadedFiles().get(1).unitIdentifier);
        // Every event marked synced on the device must be on the server, and the next line
        // requires none left unsynced.
        assertEquals(count(RealmEventLog.class, "is_synced", 1), server.storedRecords("logeventos").size());
        assertEquals(0, count(RealmEventLog.class, "is_synced", 0));
        assertEquals(0, count(ProductiveUnitObject.class, "is_synced", 0));
        assertEquals(0, count(TripRegisterObject.class, "is_synced", 0));
        assertEquals(0, count(MonitoringRegisterObject.class, "is_synced", 0));
        assertEquals(2, count(States.class, "parent_id", 1));
        assertEquals(4, count(FishingTackle.class, null, null));
        assertEquals(3, count(DataFont.class, null, null));
        // the uploads come back in the download, with the server's ids
        assertEquals(1, count(Fisherman.class, "name", "Zé Pescador"));
        assertEquals(1, count(Ship.class, "name", "Gaivota"));

        // There is one done mark per sync step, eleven in all, and each must be visible once the
        // chain finishes.
        int[] done = {R.id.done0, R.id.done1, R.id.done2, R.id.done3, R.id.done4, R.id.done5, R.id.done6,
                R.id.done7, R.id.done8, R.id.done9, R.id.done10};
        for (int id : done) assertEquals(View.VISIBLE, sync.findViewById(id).getVisibility());
        assertEquals(View.GONE, sync.findViewById(R.id.progress_view5).getVisibility()); // the interviews row stops spinning
        String report = report().getContentView().getText().toString();
        assertTrue(report, report.contains("1 entrevista(s) de descarga sincronizada(s) com sucesso")
                && report.contains("Basilares atualizados"));
        // A successful sync stamps last_sync with this prefix.
        assertTrue(prefs.getStringValue("last_sync", "").startsWith("Última atualização em "));
    }

    @Test
    public void statusBranchesOfTheUploads() throws Exception {
        synchronize();
        saveMonitoring();
        // The second sync uploads the visit, and the server's 200 marks it synced.
        synchronize();
        assertEquals(1, count(MonitoringRegisterObject.class, "is_synced", 1)); // 200
        Realm realm = Realm.getDefaultInstance(); // the answer to that upload got lost: the device still has it pending
        // Resetting the flag makes the next sync send the same visit again; the server already
        // holds it and answers 409.
        realm.executeTransaction(r -> r.where(MonitoringRegisterObject.class).findFirst().setIs_synced(0));
        realm.close();
        // The server does not know locality 999, so this ship's upload is refused with 406 and the
        // server's message.
        saveShip("Gaivota", 999);

        SynchronizationModel sync = synchronize();

        String report = report().getContentView().getText().toString();
        assertTrue(report, report.contains("(Embarcações) embarcacao: codLocalidade desconhecido")); // 406
        assertEquals(View.VISIBLE, sync.findViewById(R.id.error2).getVisibility());
        assertTrue(report, report.contains("1 acompanhamentos de coleta duplicado(s)")); // 409
        // The duplicated visit stays visible on the device.
        assertEquals(1, count(MonitoringRegisterObject.class, "visible", 1));
        assertEquals(View.VISIBLE, sync.findViewById(R.id.error9).getVisibility());
        // The server still holds only the first copy of the visit.
        assertEquals(1, server.storedRecords("acompanhamento").size());

        // no connection: nothing is sent
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen refuses to start and shows its no-connection dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openSync().findViewById(R.id.progress_btn).performClick();
        // Idling lets the dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Não há conexão com a internet. Tente novamente mais tarde.",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertEquals(0, server.storedRecords("embarcacao").size());
        // The refused ship is still pending on the device.
        assertEquals(1, count(ProductiveUnitObject.class, "is_synced", 0));
    }

    @Test
    public void automaticSyncStartsAtOnceAfterALogin() throws Exception {
        saveMonitoring();
        // With firstrun set, the new dashboard starts the sync screen with the autosync extra
        // instead of waiting for a click.
        prefs.setBooleanValue("firstrun", true);
        DashboardModel afterLogin = Robolectric.buildActivity(DashboardModel.class).setup().get();
        // This is zeroed after the dashboard is built, so the last assertion shows that nothing in
        // the automatic sync ran a version check.
        prefs.setLongValue(app.getString(R.string.last_update_check), 0);
        Intent intent = shadowOf(afterLogin).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("autosync", false));

        SynchronizationModel sync = Robolectric.buildActivity(SynchronizationModel.class, intent).setup().get();
        // done10 is the mark of the last step, so its showing means the whole chain ran without a
        // click.
        await(() -> sync.findViewById(R.id.done10).getVisibility() == View.VISIBLE); // the whole chain ran

        assertEquals(1, server.storedRecords("acompanhamento").size());
        assertEquals(0, prefs.getLongValue(app.getString(R.string.last_update_check), 0)); // no version check
    }

    @Test
    public void aTokenTheServerForgotLeadsToTheForcedLogout() throws Exception {
        saveMonitoring();
        saveShip("Gaivota", 11);
        // Once the server no longer accepts the token, the first call of the sync leads to the
        // logout dialog.
        server.forgetToken(prefs.getStringValue(app.getString(R.string.token), null));
        SynchronizationModel sync = openSync();
        sync.findViewById(R.id.progress_btn).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog logout = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.log_off_msg), ((TextView) logout.findViewById(R.id.label1)).getText().toString());

        logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming clears the token asynchronously, hence the wait.
        await(() -> prefs.getStringValue(app.getString(R.string.token), null) == null);

        assertEquals(LoginModel.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
        // The logout deletes the User row but keeps both unsynced records on the device, still
        // visible.
        assertEquals(0, count(User.class, null, null));
        assertEquals(1, count(MonitoringRegisterObject.class, "visible", 1));
        assertEquals(1, count(ProductiveUnitObject.class, "visible", 1));
        assertTrue(sync.isFinishing());
    }

    @Test
    public void eachUploadedPictureFlagsItsOwnSlot() throws Exception {
        synchronize();
        attachTwoPhotos(saveShip("Gaivota", 11));
        attachTwoPhotos(saveShip("Estrela", 11)); // its pictures are entries 2 and 3 of the upload list, slots 0 and 1

        // The second sync uploads all four pictures of the two ships.
        synchronize();

        assertEquals(4, server.uploadedFiles().size());
        Realm realm = Realm.getDefaultInstance();
        for (ProductiveUnitObject unit : realm.where(ProductiveUnitObject.class).equalTo("type", "ship").findAll()) {
            for (RealmInteger synced : unit.getRealmShip().getPictures_sync_path()) {
                // Every slot of both ships must read 1; if the position in the upload list were
                // used as the slot, the second ship's entries 2 and 3 would miss its slots 0 and
                // 1.
                assertEquals(unit.getToken(), 1, (int) synced.getValue());
            }
        }
        realm.close();
    }

    @Test
    public void iceAndOilAmountsFollowTheirOwnFlags() throws Exception {
        synchronize(); // the reference data: both flags "habilitar"
        Realm realm = Realm.getDefaultInstance();
        // Only the oil flag is switched off; the ice flag stays enabled from the downloaded
        // reference data.
        realm.executeTransaction(r -> r.where(EntityConfig.class)
                .equalTo("id", "feature_flag_habilitar_quantidade_oleo_viagem").findFirst().setValor("nao_habilitar"));
        realm.close();
        // The ice amount is entered with a decimal comma, "12,5", and must reach the server as the
        // number 12.5.
        saveTrip("trip_register", saveShip("Gaivota", 11), "TripRegisterIce", "12,5", "TripRegisterOil", "30");

        synchronize();

        JsonObject sent = server.storedRecords("entrevista").get(0);
        assertEquals(sent.toString(), "12.5", String.valueOf(sent.get("numQuantidadeGelo")));
        // With its flag off, the oil amount is left out of the record entirely rather than sent
        // empty.
        assertFalse(sent.toString(), sent.has("numQuantidadeOleo"));
    }

    // ---- the records, saved through the forms' own controllers from the values their dialogs leave in the cache

    private String saveShip(String name, int locale) {
        // The locality code goes into ShipRegisterCodLocalidade, which the server checks; 999 is
        // refused in statusBranchesOfTheUploads.
        return saveUnit("ship", "ShipRegisterName", name, "ShipRegisterFishingType", 1, "ShipRegisterCaptaincy", 1,
                "ShipRegisterCodLocalidade", locale, "ShipRegisterOrigin", "Entrevista");
    }

    private void saveFisherman(String name) {
        saveUnit("fisherman", "FishermanRegisterPhysicalPerson", 0, "FishermanRegisterName", name,
                "FishermanRegisterCPF", "52998224725", "FishermanRegisterBirthDate", "05/06/1980",
                "FishermanRegisterLocationId", "11", "FishermanRegisterProductionActivity", 1);
    }

    private void saveFloating(String name) {
        // Both point counts are 3, matching the three keys of each point list.
        saveUnit("floating", "FloatingsTackleRegisterName", name, "FloatingsTackleRegisterFishingAreaType", 2,
                "FloatingTackleRegisterPointsSize", 3, "FloatingTackleRegisterConvertedPointsSize", 3,
                "FloatingTackleRegisterPoint0", "{\"latitude\":\"-23.80\",\"longitude\":\"-45.40\"}",
                "FloatingTackleRegisterPoint1", "{\"latitude\":\"-23.81\",\"longitude\":\"-45.41\"}",
                "FloatingTackleRegisterPoint2", "{\"latitude\":\"-23.82\",\"longitude\":\"-45.40\"}",
                "FloatingTackleRegisterConvertedPoint0", "{\"latitude\":\"-23.80\",\"longitude\":\"-45.40\"}",
                "FloatingTackleRegisterConvertedPoint1", "{\"latitude\":\"-23.81\",\"longitude\":\"-45.41\"}",
                "FloatingTackleRegisterConvertedPoint2", "{\"latitude\":\"-23.82\",\"longitude\":\"-45.40\"}");
    }

    /** Two pictures in the app's files folder, linked to the unit as the photo screen's result stores them. */
    private void attachTwoPhotos(String token) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            RealmShip ship = r.where(ProductiveUnitObject.class).equalTo("token", token).findFirst().getRealmShip();
            for (int i = 0; i < 2; i++) {
                // The file names repeat on every call, so two ships end up pointing at the same
                // two files, rewritten each time.
                File picture = new File(app.getFilesDir(), "photo" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(picture)) {
                    // A 4×4 JPEG is enough to give the upload a real image file.
                    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
                RealmString path = r.createObject(RealmString.class);
                path.setValue(Uri.fromFile(picture).toString());
                RealmInteger synced = r.createObject(RealmInteger.class);
                // 0 marks the picture as not yet uploaded; eachUploadedPictureFlagsItsOwnSlot
                // expects the sync to set it to 1.
                synced.setValue(0);
                ship.getPictures_path().add(path);
                ship.getPictures_sync_path().add(synced);
            }
        });
        realm.close();
    }

    /** Type and draft keys as the unit form's dialogs cache them, then Salvar's insertIntoRealm; returns the unit's token. */
    private String saveUnit(String type, Object... draft) {
        // The controller takes a form of the unit's type and the dashboard as its context.
        ProductiveUnitFormController controller = new ProductiveUnitFormController(form(type), dashboard);
        prefs.setStringValue("ProductiveUnitType", type);
        prefs.setStringValue("ProductiveUnitRegisterDate", "10/01/2024");
        put(draft);
        ProductiveUnitObject unit = new ProductiveUnitObject();
        unit.setType(type);
        // insertIntoRealm is passed null as its third argument here and must return null; the
        // token it leaves on the unit is then returned.
        assertNull(controller.insertIntoRealm(unit, prefs, null));
        return unit.getToken();
    }

    private void saveTrip(String type, String shipToken, Object... extraDraft) {
        TripRegisterFormController controller = new TripRegisterFormController(form(type), dashboard);
        // The trip refers to its ship by the device token in temp_identifier, with id 0, so it
        // works even before the ship has a server id.
        put("TripRegisterLocation", LOCATION,
                "TripRegisterProductiveUnit", "{\"id\":0,\"temp_identifier\":\"" + shipToken + "\",\"value\":\"Gaivota\",\"order\":2}",
                "TripRegisterDownloadDate", "12/01/2024", "TripRegisterDate", "12/01/2024",
                "TripRegisterDataFontId", 1, "TripRegisterDataFontName", "Entrevista com o pescador",
                "TripRegisterInterviewer", 1, "TripRegisterCaptureType", 2, "TripRegisterFishingAreaType", 4,
                "TripRegisterEffortType", 2);
        // The extra keys are written after the common ones, so they can add to or override them.
        put(extraDraft);
        TripRegisterObject trip = new TripRegisterObject();
        trip.setType(type);
        // The result of the obligatory-field check is handed to insertIntoRealm, which must return
        // false for the trip to count as saved.
        assertFalse(controller.insertIntoRealm(trip, prefs, controller.checkForObligatoryFields(trip)));
    }

    private void saveMonitoring() {
        MonitoringController controller = new MonitoringController(form("monitoring"), dashboard);
        MonitoringRegisterObject visit = new MonitoringRegisterObject();
        visit.setLocation(LOCATION);
        visit.setMonitoringDate("12/01/2024");
        visit.setTurn(1);
        visit.setCollectionPlanId(1);
        visit.setPerformed(4);
        RegisterDataFont font = new RegisterDataFont();
        font.setId(1);
        font.setName("Entrevista com o pescador");
        visit.setRegisterDataFont(font);
        Realm realm = Realm.getDefaultInstance();
        // The monitoring check reads through the Realm passed to it, so the insert runs inside
        // this caller's transaction and is committed here.
        realm.beginTransaction();
        assertFalse(controller.insertIntoRealm(visit, prefs, controller.checkForObligatoryFields(visit, realm)));
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The arguments come in key/value pairs. Integer values go through setIntegerValue and every
     * other value is cast to String, so an odd count or a value of another type throws.
     */
    private void put(Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] instanceof Integer) prefs.setIntegerValue((String) keyValues[i], (Integer) keyValues[i + 1]);
            else prefs.setStringValue((String) keyValues[i], (String) keyValues[i + 1]);
        }
    }

    private static FormObject form(String type) {
        FormObject form = new FormObject();
        form.setType(type);
        return form;
    }

    // ---- the screen

    /** Dashboard → Sincronizar, as the user opens it. */
    private SynchronizationModel openSync() {
        // The click starts the sync activity, which Robolectric only records; the next line picks
        // up its intent.
        dashboard.findViewById(R.id.buttonSynchronization).performClick();
        // The recorded intent is built into the real screen, given window focus so its report can
        // show.
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        // In front, the screen has the window focus, as on a device (the report shows only then).
        return Robolectric.buildActivity(SynchronizationModel.class, intent).setup().windowFocusChanged(true).get();
    }

    private static String header(Activity sync) {
        return ((TextView) sync.findViewById(R.id.textView2)).getText().toString();
    }

    /** Dashboard → Sincronizar → the button; returns the screen once its report shows. */
    private SynchronizationModel synchronize() throws InterruptedException {
        SynchronizationModel sync = openSync();
        // The dialog showing before the click is remembered so that an earlier report is not taken
        // for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        sync.findViewById(R.id.progress_btn).performClick();
        // The wait lasts until a newer MaterialDialog is showing with the report's title.
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "Relatório de sincronização".equals(report().getTitleView().getText().toString()));
        return sync;
    }

    private static MaterialDialog report() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The filter is applied only for Integer or String values; null, or any other type, counts
     * every row of the class.
     */
    private static long count(Class<? extends io.realm.RealmModel> type, String field, Object value) {
        Realm realm = Realm.getDefaultInstance();
        io.realm.RealmQuery<? extends io.realm.RealmModel> query = realm.where(type);
        if (value instanceof Integer) query.equalTo(field, (Integer) value);
        if (value instanceof String) query.equalTo(field, (String) value);
        long n = query.findAll().size();
        // The size is read before the Realm is closed, because the results belong to that
        // instance.
        realm.close();
        return n;
    }

    /** Idles the main looper until the condition holds (OkHttp and Realm threads post there), at most 20 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 50 ms each, that is 20 s, idling the main looper each time so posted
        // answers are handled.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle and check lets a condition met in the final round still pass, and a miss
        // fails with "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
