/*
 * End-to-end tests of the trip screens under Robolectric. Before each test, reference data and a
 * logged-in user go into Realm's default instance. A test opens the trip list from the Dashboard
 * and reaches a form through a list FAB or a list row. It fills the form's tabs by tapping rows
 * and working the field dialogs stacked on top, then saves, updates, deletes or leaves through the
 * options menu. Finally it reads the stored TripRegisterObject and LogHistoryObject records back
 * from Realm. The helpers share only Realm and Robolectric's records of shown dialogs and started
 * activities, so every step ends with idle(), which makes the dialog or activity it opened visible
 * to the next helper.
 */
package br.com.sydara.trips;

import static br.com.sydara.trips.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sydara.R;
import br.com.sydara.objects.CaptureCardObject;
import br.com.sydara.objects.EffortQuestionsObject;
import br.com.sydara.objects.LogHistoryObject;
import br.com.sydara.objects.RegisterDataFont;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.FishingTackleQuestions;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.ui.models.DashboardModel;
import br.com.sydara.ui.models.FragmentModel;
import br.com.sydara.ui.models.QuestionsModel;
import br.com.sydara.ui.models.TripRegisterFormModel;
import br.com.sydara.utils.customViews.SearchableSpinner;
import br.com.sydara.utils.realm.PrimaryKeyGenerator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import com.google.gson.Gson;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The very tall screen lets each RecyclerView lay out all its rows at once. tapRow and subtitle
 * search only the laid-out children, so without this height a row below the fold would raise "no
 * row".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h3000dp")
public class TripRegisterJobsTest {

    @Before
    public void setUp() {
        // This runs before every test, so each screen built later finds the catalogue, the user
        // and a fresh last-update-check time already in place.
        TestSupport.loadReferenceData();
    }

    /** A trip as the form stores it (used where the job starts from a stored trip). */
    private int storeTrip(String type, String unit, String partners) {
        // The trip object here is never managed: copyToRealm writes a managed copy. Because of
        // that, trip.getId() can still be read after realm.close().
        Realm realm = Realm.getDefaultInstance();
        TripRegisterObject trip = new TripRegisterObject();
        realm.executeTransaction(r -> {
            // The key is taken inside the same transaction that writes the trip. A test that
            // stores two trips therefore gets two distinct ids, and browse relies on their order.
            trip.setId(PrimaryKeyGenerator.getNextKey(r, TripRegisterObject.class));
            trip.setType(type);
            // The location is JSON text holding the full path and the list position of each level.
            // The list subtitle shows the last two levels, as browse asserts.
            trip.setLocation("{\"full_local\":\"São Paulo > São Sebastião > Centro > Píer do Centro\",\"local_id\":11,"
                    + "\"download_local_id\":21,\"state_order\":2,\"city_order\":1,\"locale_order\":2,\"download_locale_order\":1}");
            // A null unit gives a trip without a productive unit, which the list titles "Unidade
            // produtiva não encontrada".
            trip.setProductiveUnit(unit);
            // Partners are a JSON array held as text in a RealmString. With null no partner is
            // set, and the list title is just the unit's value.
            if (partners != null) trip.setPartnerProductiveUnit(new RealmString(partners));
            // editKeepsArrivalPort depends on this id and order: after an edit it checks that the
            // port's name and id 2 are still stored.
            trip.setArrivelPort("{\"name\":\"Porto de Ilhabela\",\"id\":2,\"order\":1}");
            trip.setDownloadDate("12/03/2024");
            trip.setRegisterDate("13/03/2024");
            trip.setUserId(1);
            RegisterDataFont font = new RegisterDataFont();
            font.setId(2);
            font.setName("Caderno de bordo");
            trip.setRegisterDataFont(font);
            // editDeleteAndLeave checks that switching the area to Pontual and updating changes
            // this insertion type to 1.
            trip.setInsertionType(4);
            trip.setIndDadosCaptura(3);
            trip.setIndDadosEsforco(2);
            // editDeleteAndLeave expects this text to survive leaving the form without saving.
            trip.setObservations("Mar agitado");
            // copyToRealm, unlike copyToRealmOrUpdate, refuses an object whose primary key already
            // exists, so each call must get a new key.
            r.copyToRealm(trip);
        });
        realm.close();
        // The id comes from the unmanaged object, which stays readable after the Realm was closed.
        return trip.getId();
    }

    /**
     * The unit JSON the list titles rows by; its "value" is the text tapRow and openRow search
     * for.
     */
    private static final String SHIP = "{\"temp_identifier\":\"\",\"id\":11,\"value\":\"Estrela do Mar\",\"type\":1,\"order\":2}";

    /**
     * The Realm instance is left open so that the returned managed object stays valid while the
     * assertions read it. Each call sees the writes the activity has already committed.
     */
    private TripRegisterObject stored(int id) {
        return Realm.getDefaultInstance().where(TripRegisterObject.class).equalTo("id", id).findFirst();
    }

    /** The trip list as the Dashboard's trips button opens it. */
    private TripRegisterFormModel openList() {
        // setup() drives the Dashboard through create, start and resume. Only then does its trips
        // button exist and start the list, whose intent next() picks up.
        DashboardModel dashboard = Robolectric.buildActivity(DashboardModel.class).setup().get();
        dashboard.findViewById(R.id.buttonTrips).performClick();
        return TestSupport.next(dashboard, TripRegisterFormModel.class);
    }

    /** The form a FAB of the list opens ("Entrevista de descarga" or "Ficha de comercialização"). */
    private TripRegisterFormModel openForm(TripRegisterFormModel list, String fab) {
        // The FAB menu lives on page 0. Every FloatingActionButton whose label matches is clicked,
        // and the last started intent becomes the form.
        FloatingActionMenu menu = page(list, 0).findViewById(R.id.menu_red);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton && fab.equals(((FloatingActionButton) child).getLabelText())) {
                child.performClick();
            }
        }
        // If no label matched, no activity was started and next() has no intent to build from.
        return TestSupport.next(list, TripRegisterFormModel.class);
    }

    /**
     * Pages are FragmentModel fragments told apart by their "page" argument. In the landing
     * interview, 0 is the trip, 1 the area, 2 the effort and 3 the captures; in the commercial
     * sheet, captures sit on page 2.
     */
    private View page(TripRegisterFormModel activity, int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A page that is not attached gives no match, so the AssertionError below names the
            // missing position.
            if (f instanceof FragmentModel && f.getArguments().getInt("page") == position) return f.getView();
        }
        throw new AssertionError("no page " + position);
    }

    /** Taps the row with this title on a tab. */
    private void tapRow(TripRegisterFormModel activity, int tab, String title) {
        // Rows are matched by their title text among the laid-out children only.
        RecyclerView list = page(activity, tab).findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                // A person's taps are seconds apart (the dialogs ignore a second tap within 1 s).
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                row.performClick();
                // Idling lets the dialog opened by the click show, so that field() or dialog()
                // finds it next.
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * This is the same lookup as tapRow, without tapping. It returns what the row displays, such
     * as the list's joined location, port, date and kind line, or a summary like "2 captura(s).".
     */
    private String subtitle(TripRegisterFormModel activity, int tab, String title) {
        RecyclerView list = page(activity, tab).findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.subtitle)).getText().toString();
            }
        }
        throw new AssertionError("no row " + title);
    }

    private Dialog dialog() {
        // The newest dialog of any kind: MaterialDialog, date or time picker, or AlertDialog.
        // Callers cast it to the kind they expect, so a ClassCastException means another dialog
        // opened.
        return ShadowDialog.getLatestDialog();
    }

    /** The field dialog on top (CustomDialogTripRegisterModel still showing). */
    private Dialog field() {
        // Searching from the end finds the newest field dialog still showing. This skips pickers
        // and message dialogs opened on top of it, and field dialogs already closed by conclude.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof CustomDialogTripRegisterModel && shown.get(i).isShowing()) return shown.get(i);
        }
        throw new AssertionError("no field dialog");
    }

    private void pick(int spinnerId, String item) {
        ((SearchableSpinner) field().findViewById(spinnerId)).setSelectedElement(item);
        // Idling after each choice lets the dialog react before the next spinner is used; fillTrip
        // relies on this when it picks state, city, locale and download locale in order.
        idle();
    }

    private void conclude() {
        // btnNext of the top field dialog. It may close the dialog or open a follow-up one, as
        // Espacialização does, so callers call field() again afterwards.
        field().findViewById(R.id.btnNext).performClick();
        idle();
    }

    /** Waits for work the app runs on Realm's background thread, then runs its callbacks. */
    private void waitFor(java.util.function.BooleanSupplier done) {
        // There are up to 200 rounds of 20 ms, about 4 s in all. Each round idles the main looper
        // so that results posted back from the background thread get applied before the condition
        // is read again.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
            idle();
        }
        // The condition is checked once more after the loop, so a wait that ends exactly on the
        // last round still passes.
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Picks a date through the row's "Selecionar data" dialog and the date picker. */
    private void date(TripRegisterFormModel form, int tab, String row, int day, int month, int year) {
        // A tap on a date row first shows a MaterialDialog whose positive button opens the
        // DatePickerDialog.
        tapRow(form, tab, row);
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months are zero-based, so month 3 is passed as 2. The form stores the date as
        // day, month and year with the month back to 3.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Time rows are only on page 0. The picker uses hour and minute as given, and landingInterview
     * expects 5 and 30 to be stored as "05:30".
     */
    private void time(TripRegisterFormModel form, String row, int hour, int minute) {
        tapRow(form, 0, row);
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks the unit kind, types part of a name (the units load on Realm's background thread) and takes the first suggestion. */
    private void chooseUnit(Dialog dialog, String kind, String typed) {
        ((SearchableSpinner) dialog.findViewById(R.id.spinner)).setSelectedElement(kind);
        // Choosing the kind starts loading that kind's units. The text field is waited on until it
        // is enabled, which shows the list is in place.
        idle();
        AutoCompleteTextView unit = dialog.findViewById(R.id.autoCompleteTextView);
        waitFor(unit::isEnabled);
        unit.setText(typed);
        // Autocomplete filtering runs off the main thread, so the adapter's count is polled
        // instead of being read at once.
        waitFor(() -> unit.getAdapter().getCount() > 0);
        // Setting the full text of the first suggestion selects that unit. For "Estrela" that is
        // the ship whose id 11 landingInterview finds stored.
        unit.setText(unit.getAdapter().getItem(0).toString());
        conclude();
    }

    /** VIAGEM: location, ship, dates, gears, partner, hours, days, crew, ice, interviewee, port, data source. */
    private void fillTrip(TripRegisterFormModel form) {
        // The location dialog takes four spinners in a fixed order, each filled only after the one
        // before it is chosen.
        tapRow(form, 0, "Localização *");
        pick(R.id.spinnerState, "São Paulo");
        pick(R.id.spinnerCity, "São Sebastião");
        pick(R.id.spinnerLocale, "Centro");
        pick(R.id.spinnerDownloadLocale, "Píer do Centro");
        conclude();

        tapRow(form, 0, "Unidade produtiva *");
        // field() returns the unit dialog the row tap just opened.
        chooseUnit(field(), "Embarcação", "Estrela");

        // The departure date comes before the arrival date. Going the other way gives the message
        // that formMessages checks.
        date(form, 0, "Data da saída", 10, 3, 2024);
        date(form, 0, "Data de chegada", 12, 3, 2024);
        date(form, 0, "Data da descarga *", 12, 3, 2024);

        tapRow(form, 0, "Aparelho de pesca");
        Dialog gears = field();
        // Two taps add two gear rows, and each row's spinner is then set by its position in the
        // container. landingInterview later expects two gears stored.
        gears.findViewById(R.id.btnAddPoints).performClick();
        gears.findViewById(R.id.btnAddPoints).performClick();
        ViewGroup rows = gears.findViewById(R.id.container);
        ((SearchableSpinner) rows.getChildAt(0).findViewById(R.id.spinner)).setSelectedElement("Rede de emalhe");
        ((SearchableSpinner) rows.getChildAt(1).findViewById(R.id.spinner)).setSelectedElement("Linha de mão");
        conclude();

        tapRow(form, 0, "Unidades produtivas parceiras");
        // The "+" opens a unit dialog on top of the partners dialog. field() then finds that
        // newest one, and chooseUnit's conclude closes it.
        field().findViewById(R.id.btnAddPoints).performClick();
        chooseUnit(field(), "Pescador", "Pedro");

        time(form, "Hora de saída", 5, 30);
        time(form, "Hora de chegada", 17, 0);
        tapRow(form, 0, "Dias de pesca");
        type("3");
        tapRow(form, 0, "Número de tripulantes");
        type("2");
        tapRow(form, 0, "Tripulantes");
        Dialog crew = field();
        crew.findViewById(R.id.btnAddPoints).performClick();
        ((SearchableSpinner) crew.findViewById(R.id.spinner)).setSelectedElement("Mestre");
        ((EditText) crew.findViewById(R.id.materialEditText)).setText("Pedro Santos");
        conclude();
        tapRow(form, 0, "Quantidade de gelo usado na viagem(kg)");
        // The comma decimal is typed and stored as text; landingInterview expects "200,5" back.
        type("200,5");
        tapRow(form, 0, "Nome do entrevistado");
        type("José Pereira");

        tapRow(form, 0, "Porto de chegada");
        // The port dialog's single spinner uses the same id as the data source's, so pick works on
        // whichever field dialog is on top.
        pick(R.id.spinner, "Porto de São Sebastião");
        conclude();

        tapRow(form, 0, "Fonte de dados *");
        pick(R.id.spinner, "Caderno de bordo");
        conclude();
    }

    /** ÁREA DE PESCA: a registered area. */
    private void fillArea(TripRegisterFormModel form) {
        // Position 3 of the Espacialização spinner leads to the registered-area dialog. conclude
        // opens that dialog, and field() then finds it.
        tapRow(form, 1, "Espacialização *");
        ((Spinner) field().findViewById(R.id.spinner)).setSelection(3);
        conclude();
        Dialog areas = field();
        // Each tap adds one area row. Only the first row is filled here, so one area is stored.
        areas.findViewById(R.id.btnAddAreas).performClick();
        ViewGroup rows = areas.findViewById(R.id.container);
        ((SearchableSpinner) rows.getChildAt(0).findViewById(R.id.spinner)).setSelectedElement("Canal de São Sebastião");
        conclude();
    }

    /** Taps a card (gear, capture) in the list of the dialog on top. */
    private void tapCard(int textId, String text) {
        // The dialog's RecyclerView is not laid out with the activity. Measuring it 480 px wide
        // and up to 2000 px tall and then laying it out creates its card children so they can be
        // searched.
        RecyclerView cards = field().findViewById(R.id.recycler_view);
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        cards.layout(0, 0, 480, 2000);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (text.equals(((TextView) cards.getChildAt(i).findViewById(textId)).getText().toString())) {
                cards.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no card " + text);
    }

    private List<EffortQuestionsObject> questions(QuestionsModel screen) {
        // These question objects hold the views the screen built for each question, so answers are
        // typed straight into them.
        return screen.getQuestionData().getEffortQuestionsObjectArrayList();
    }

    /** ESFORÇO: Informado, then each gear's questions answered and saved. */
    private void fillEffort(TripRegisterFormModel form) {
        // Position 1 is "Informado". conclude then opens the dialog with one card per gear chosen
        // on page 0.
        tapRow(form, 2, "Dados de esforço *");
        ((Spinner) field().findViewById(R.id.spinner)).setSelection(1);
        conclude();
        // The gear dialog is kept in a variable because each card opens a separate QuestionsModel
        // activity; btnNext is clicked on the dialog once all cards are answered.
        Dialog gears = field();

        tapCard(R.id.tackleType, "Rede de emalhe");
        QuestionsModel net = TestSupport.next(form, QuestionsModel.class);
        List<EffortQuestionsObject> q = questions(net);
        q.get(0).getMaterialEditText().setText("150,50");    // decimal, two places
        q.get(1).getMaterialEditText().setText("3");         // number
        q.get(2).getSearchableSpinner().setSelectedElement("Média");
        q.get(3).getMaterialEditText().setText("00230");     // time, mask [900]:[00]
        ViewGroup chips = q.get(4).getChipLayout();
        // The chip layout's first child holds the entry field. IME_ACTION_DONE turns the typed
        // text into a chip, stored as [{"content":"Corvina"}].
        AutoCompleteTextView entry = (AutoCompleteTextView) ((ViewGroup) chips.getChildAt(0)).getChildAt(0);
        entry.setText("Corvina");
        entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
        net.findViewById(R.id.saveEffortsButton).performClick();
        idle();
        // The screen finishes only after its answers pass validation and are saved;
        // effortQuestions shows that a failed save keeps it open.
        assertTrue(net.isFinishing());

        tapCard(R.id.tackleType, "Linha de mão");
        QuestionsModel line = TestSupport.next(form, QuestionsModel.class);
        q = questions(line);
        // Position 1 among the first question's checkboxes is ticked.
        q.get(0).getCheckBoxArrayList().get(1).setChecked(true);
        q.get(1).getMaterialEditText().setText("Mar calmo");
        line.findViewById(R.id.saveEffortsButton).performClick();
        idle();
        assertTrue(line.isFinishing());

        // btnNext on the gear dialog closes the effort step with both gears answered.
        gears.findViewById(R.id.btnNext).performClick();
        idle();
    }

    /** Adds one capture through the table's "+" and the capture dialog. */
    private AlertDialog addCapture(String bond, String gear, String fish, String unit, String size, String price) {
        // The capture table's "+" opens an AlertDialog; dialog() then returns it.
        field().findViewById(R.id.btnAddPoints).performClick();
        idle();
        AlertDialog capture = (AlertDialog) dialog();
        ((SearchableSpinner) capture.findViewById(R.id.spinnerBond)).setSelectedElement(bond);
        // Idling after the bond choice lets the dialog react before the gear spinner is used. The
        // gear is only chosen for "Aparelho específico"; other bonds pass null.
        idle();
        if (gear != null) ((SearchableSpinner) capture.findViewById(R.id.spinnerTackle)).setSelectedElement(gear);
        ((SearchableSpinner) capture.findViewById(R.id.spinnerFishType)).setSelectedElement(fish);
        // Idling after the fish choice lets the dialog react before the unit spinner is set.
        idle();
        ((SearchableSpinner) capture.findViewById(R.id.spinnerUnit)).setSelectedElement(unit);
        ((SearchableSpinner) capture.findViewById(R.id.spinnerOrigin)).setSelectedElement("Mar");
        ((SearchableSpinner) capture.findViewById(R.id.spinnerDestiny)).setSelectedElement("Venda");
        ((EditText) capture.findViewById(R.id.input_size)).setText(size);
        ((EditText) capture.findViewById(R.id.input_value)).setText(price);
        idle();
        // The dialog is returned even when it stays open, so captureTable can correct a refused
        // entry and press positive again.
        capture.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return capture;
    }

    /** CAPTURA: Informado, two captures. */
    private void fillCaptures(TripRegisterFormModel form, int tab) {
        // The caption row lives on page 3 of the interview and on page 2 of the commercial sheet,
        // hence the tab parameter.
        tapRow(form, tab, "Dados de captura *");
        ((Spinner) field().findViewById(R.id.spinner)).setSelection(1);
        conclude();
        addCapture("Aparelho específico", "Rede de emalhe", "Corvina", "Caixa", "10", "150,00");
        // The empty price is accepted; landingInterview finds 40 "Unidade" stored for this second
        // capture.
        addCapture("Aparelho não específico", null, "Lula", "Unidade", "40", "");
        conclude();
    }

    /** Taps the list row whose title is this unit name. */
    private TripRegisterFormModel openRow(TripRegisterFormModel list, String title) {
        // A list row opens the stored trip in the same form activity, built from the started
        // intent.
        tapRow(list, 0, title);
        return TestSupport.next(list, TripRegisterFormModel.class);
    }

    private void confirm(TripRegisterFormModel form, int menuItem) {
        // Update and delete ask for confirmation in a MaterialDialog; its positive button is
        // "Sim".
        shadowOf(form).clickMenuItem(menuItem);
        idle();
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    @Test
    public void browse() {
        // The partner id 99 is not in the catalogue, so the list title adds the removed partner's
        // name and the row shows a warning icon.
        storeTrip("trip_register", SHIP, "[{\"temp_identifier\":\"\",\"id\":99,\"value\":\"Barco Vendido\",\"type\":1,\"order\":2}]");
        // A commercial sheet without a unit takes the highest id, so it is the first row.
        storeTrip("comercial_register", null, null);
        TripRegisterFormModel list = openList();
        idle();
        // Highest id first: the sheet without a unit, then the interview with a partner gone from the catalogue.
        RecyclerView rows = page(list, 0).findViewById(R.id.recycler_view);
        // Two stored trips give exactly two laid-out rows.
        assertEquals(2, rows.getChildCount());
        assertEquals("Unidade produtiva não encontrada", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.warningIcon).getVisibility());
        // The sheet's subtitle has no port part, while the interview's includes its arrival port.
        assertEquals(" Centro  |  Píer do Centro | 12/03/2024 | Ficha de comercialização", subtitle(list, 0, "Unidade produtiva não encontrada"));
        String interview = "Estrela do Mar - unidade produtiva parceira excluída: \"Barco Vendido\"";
        assertEquals(" Centro  |  Píer do Centro | Porto de Ilhabela | 12/03/2024 | Entrevista de descarga", subtitle(list, 0, interview));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.warningIcon).getVisibility());
    }

    @Test
    public void landingInterview() {
        // The interview form is filled in tab order: trip, area, effort, captures.
        TripRegisterFormModel form = openForm(openList(), "Entrevista de descarga");
        fillTrip(form);
        fillArea(form);
        fillEffort(form);
        fillCaptures(form, 3);
        assertEquals("2 captura(s).", subtitle(form, 3, "Dados de captura *"));
        // A new record is saved through action_menu1 with no confirmation step, unlike the update
        // and delete that confirm() drives.
        shadowOf(form).clickMenuItem(R.id.action_menu1);
        idle();
        assertTrue(form.isFinishing());

        Realm realm = Realm.getDefaultInstance();
        // findFirst is enough because this test stores only one trip.
        TripRegisterObject trip = realm.where(TripRegisterObject.class).findFirst();
        assertEquals("trip_register", trip.getType());
        // A new record starts unsynced.
        assertEquals(0, trip.getIs_synced());
        assertTrue(trip.getProductiveUnit().contains("\"id\":11"));
        assertEquals("10/03/2024|12/03/2024|12/03/2024", trip.getDepartureDate() + "|" + trip.getArrivelDate() + "|" + trip.getDownloadDate());
        assertTrue(trip.getArrivelPort().contains("Porto de São Sebastião"));
        assertEquals(2, trip.getTackleList().size());
        assertTrue(trip.getPartnerProductiveUnit().getValue().contains("\"id\":3,\"value\":\"Pedro Santos"));
        // The crew is stored as JSON text holding the role, the name and the role's position.
        assertEquals("05:30|17:00|3|2|[{\"type\":\"Mestre\",\"name\":\"Pedro Santos\",\"type_order\":2}]|200,5|José Pereira",
                trip.getDepartureHour() + "|" + trip.getArrivelHour() + "|" + trip.getFishingDays() + "|" + trip.getCrewNumber() + "|"
                        + trip.getCrew() + "|" + trip.getIce() + "|" + trip.getName());
        assertEquals("Caderno de bordo", trip.getRegisterDataFont().getName());
        // 1 is the id of the User stored by loadReferenceData.
        assertEquals(1, trip.getUserId());   // Ana Monitora, the logged-in user's monitor
        // For a registered area the insertion type is 3. For statistical blocks it is 2
        // (commercialSheet), and for a Pontual point it is 1 (editDeleteAndLeave).
        assertEquals(3, trip.getInsertionType());
        assertTrue(trip.getFishingArea().getAreas().get(0).getValue().contains("Canal de São Sebastião"));
        assertEquals(1, trip.getIndDadosEsforco());
        assertEquals(2, trip.getEffortObjects().size());
        // The typed "00230" passes through the [900]:[00] mask and is stored as "002:30". Each
        // answer keeps its parent question, question id and type.
        assertTrue(trip.getEffortObjects().get(0).getJsonObject().contains("\"type\":3,\"content\":\"150,50\"},{\"parent_id\":1,\"id\":2,\"type\":2,\"content\":\"3\"},"
                + "{\"parent_id\":1,\"id\":3,\"type\":5,\"content\":\"Média\",\"order\":2},{\"parent_id\":1,\"id\":4,\"type\":7,\"content\":\"002:30\"}"));
        assertTrue(trip.getEffortObjects().get(0).getJsonObject().contains("\"content\":[{\"content\":\"Corvina\"}]"));
        assertTrue(trip.getEffortObjects().get(1).getJsonObject().contains("{\"content\":\"Lula\"}"));
        assertTrue(trip.getEffortObjects().get(1).getJsonObject().contains("\"content\":\"Mar calmo\""));
        assertEquals(2, trip.getCaptureData().size());
        CaptureCardObject corvina = trip.getCaptureData().get(0);
        // The price keeps its comma exactly as typed.
        assertEquals("2|1|10|Caixa|150,00|1|1", corvina.getFishType() + "|" + corvina.getType() + "|" + corvina.getWeight() + "|"
                + corvina.getUnit() + "|" + corvina.getPrice() + "|" + corvina.getOriginId() + "|" + corvina.getDestinyId());
        assertEquals("4|40|Unidade", trip.getCaptureData().get(1).getFishType() + "|" + trip.getCaptureData().get(1).getWeight() + "|" + trip.getCaptureData().get(1).getUnit());
        LogHistoryObject log = realm.where(LogHistoryObject.class).findFirst();
        // Saving writes an "Inserção" log entry naming the class and the new id.
        assertEquals("Inserção|TripRegisterObject|" + trip.getId(), log.getAction() + "|" + log.getObjectClass() + "|" + log.getObjectId());

        // Reopening the list shows the saved trip under its unit's value, with the chosen port in
        // the subtitle.
        assertEquals(" Centro  |  Píer do Centro | Porto de São Sebastião | 12/03/2024 | Entrevista de descarga",
                subtitle(openList(), 0, "Estrela do Mar"));
    }

    /**
     * Types into the top field dialog's text field and concludes it. The formatted result then
     * appears as the row's subtitle.
     */
    private void type(String text) {
        ((EditText) field().findViewById(R.id.materialEditText)).setText(text);
        conclude();
    }

    @Test
    public void commercialSheet() {
        // The commercial sheet needs only location, unit, download date, data source, area and
        // capture index.
        TripRegisterFormModel form = openForm(openList(), "Ficha de comercialização");
        tapRow(form, 0, "Localização *");
        pick(R.id.spinnerState, "São Paulo");
        pick(R.id.spinnerCity, "Ilhabela");
        pick(R.id.spinnerLocale, "Perequê");
        pick(R.id.spinnerDownloadLocale, "Entreposto do Perequê");
        conclude();
        tapRow(form, 0, "Unidade produtiva *");
        // The "Pescador" kind loads different units than "Embarcação"; "Maria" matches the unit
        // with id 2.
        chooseUnit(field(), "Pescador", "Maria");
        date(form, 0, "Data da descarga *", 14, 3, 2024);
        tapRow(form, 0, "Fonte de dados *");
        pick(R.id.spinner, "Observação direta");
        conclude();

        // ÁREA DE PESCA: the area text and two statistical blocks.
        tapRow(form, 1, "Área de pesca");
        // The free-text area is stored apart from the spatial blocks, as getFishingTextArea.
        type("Sul da ilha");
        tapRow(form, 1, "Espacialização *");
        ((Spinner) field().findViewById(R.id.spinner)).setSelection(2);
        // Position 2 leads to a second spinner for the grid; its position 3 is the 30' grid,
        // stored as mail type 3.
        conclude();
        ((Spinner) field().findViewById(R.id.spinner)).setSelection(3);   // Malha de 30'
        conclude();
        // Each block is added through its own AlertDialog. Its autocomplete offers the three
        // blocks of the chosen grid.
        for (String bloc : new String[]{"Bloco 2345", "Bloco 2445"}) {
            field().findViewById(R.id.btnAddPoints).performClick();
            idle();
            AlertDialog add = (AlertDialog) dialog();
            assertEquals(3, ((AutoCompleteTextView) add.findViewById(R.id.autoinput_bloc)).getAdapter().getCount());   // the 30' blocks
            ((EditText) add.findViewById(R.id.autoinput_bloc)).setText(bloc);
            add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        // This conclude closes the block dialog holding both blocks.
        conclude();

        tapRow(form, 2, "Dados de captura *");
        ((Spinner) field().findViewById(R.id.spinner)).setSelection(3);   // Sem captura
        conclude();
        // Saving with "Sem captura" passes validation even though there are zero captures.
        shadowOf(form).clickMenuItem(R.id.action_menu1);
        idle();
        assertTrue(form.isFinishing());

        TripRegisterObject sheet = Realm.getDefaultInstance().where(TripRegisterObject.class).findFirst();
        // A new record is stored visible (0) and unsynced (0). Deleting it sets visible to 1.
        assertEquals("comercial_register|0|0", sheet.getType() + "|" + sheet.getVisible() + "|" + sheet.getIs_synced());
        assertTrue(sheet.getLocation().contains("Perequê > Entreposto do Perequê"));
        assertTrue(sheet.getProductiveUnit().contains("\"id\":2,\"value\":\"Maria Souza"));
        // "Sem captura" is stored as capture index 3 with an empty capture list.
        assertEquals("14/03/2024|Observação direta|3|0", sheet.getDownloadDate() + "|" + sheet.getRegisterDataFont().getName() + "|"
                + sheet.getIndDadosCaptura() + "|" + sheet.getCaptureData().size());
        assertEquals("2|3|Sul da ilha|Bloco 2345|Bloco 2445", sheet.getInsertionType() + "|" + sheet.getMailType() + "|" + sheet.getFishingTextArea()
                + "|" + sheet.getFishingArea().getBlocs().get(0).getValue() + "|" + sheet.getFishingArea().getBlocs().get(1).getValue());
        // Exactly one insertion log entry is expected for this single save.
        assertEquals(1, Realm.getDefaultInstance().where(LogHistoryObject.class).equalTo("action", "Inserção").findAll().size());
    }

    @Test
    public void editDeleteAndLeave() {
        // Only one trip is stored, so the last check in this part is a count of 1.
        int id = storeTrip("trip_register", SHIP, null);
        TripRegisterFormModel list = openList();

        // Leaving without saving: the change made in the form is not stored.
        tapRow(list, 0, "Estrela do Mar");
        // The controller is kept so the left form can be paused, stopped and destroyed before the
        // stored record is read.
        ActivityController<TripRegisterFormModel> leaving = Robolectric.buildActivity(TripRegisterFormModel.class,
                shadowOf(list).getNextStartedActivity()).setup();
        TripRegisterFormModel form = leaving.get();
        assertEquals("Mar agitado", subtitle(form, 0, "Observações"));
        tapRow(form, 0, "Observações");
        type("Mar calmo");
        // Going back with changes asks for confirmation. Its positive button leaves without
        // saving.
        form.onBackPressed();
        idle();
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(form.isFinishing());
        // Destroying the activity shows that nothing is written on the way out either.
        leaving.pause().stop().destroy();
        assertEquals("Mar agitado", stored(id).getObservations());
        assertEquals(1, Realm.getDefaultInstance().where(TripRegisterObject.class).findAll().size());

        // Edit: the observations and the area, now Pontual with one point; Atualizar → Sim.
        form = openRow(list, "Estrela do Mar");
        tapRow(form, 0, "Observações");
        type("Mar calmo");
        tapRow(form, 1, "Espacialização *");
        ((Spinner) field().findViewById(R.id.spinner)).setSelection(1);
        conclude();
        field().findViewById(R.id.btnAddPoints).performClick();
        idle();
        AlertDialog point = (AlertDialog) dialog();
        ((SearchableSpinner) point.findViewById(R.id.spinnerGeoFormat)).setSelection(1);   // GG°MM'SS''N/S
        idle();
        ((EditText) point.findViewById(R.id.input_latitude)).setText("23°48'30\"S");
        ((EditText) point.findViewById(R.id.input_longitude)).setText("045°24'00\"W");
        // The point is written twice: as typed, and converted to signed decimal degrees.
        point.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        conclude();
        // action_menu3 is Atualizar; confirm presses Sim in its dialog.
        confirm(form, R.id.action_menu3);
        assertTrue(form.isFinishing());
        assertEquals("Mar calmo|1", stored(id).getObservations() + "|" + stored(id).getInsertionType());
        assertEquals("{\"latitude\":\"23°48'30\\\"S\",\"longitude\":\"045°24'00\\\"W\"}", stored(id).getFishingArea().getPoints().get(0).getValue());
        // The conversion is 23 + 48/60 + 30/3600 = 23.808333333, negative for S. For longitude it
        // is 45 + 24/60 = 45.4, negative for W. Format 1 records the degrees, minutes and seconds
        // format picked.
        assertEquals("{\"latitude\":\"-23.808333333\",\"longitude\":\"-45.4\",\"format\":1}", stored(id).getFishingArea().getConvertedPoints().get(0).getValue());
        // The update writes one "Edição" log entry for this id.
        assertEquals(1, Realm.getDefaultInstance().where(LogHistoryObject.class).equalTo("action", "Edição").equalTo("objectId", id).findAll().size());

        // Delete: Excluir → Sim hides it (soft delete), and the list no longer shows it.
        form = openRow(list, "Estrela do Mar");
        // action_menu4 is Excluir. The record stays in Realm and is only marked with visible 1.
        confirm(form, R.id.action_menu4);
        assertEquals(1, stored(id).getVisible());
        // Once nothing is visible, page 0 shows the empty view in place of a RecyclerView.
        assertNull(page(openList(), 0).findViewById(R.id.recycler_view));   // the empty list view
    }

    /** Editing a stored trip keeps its arrival port: it is reselected by id, not by the saved list position. */
    @Test
    public void editKeepsArrivalPort() {
        // The saved port has id 2 at list position 1. If the port were picked again by position,
        // another port could come back.
        int id = storeTrip("trip_register", SHIP, null);   // Porto de Ilhabela, id 2, saved at position 1
        TripRegisterFormModel form = openRow(openList(), "Estrela do Mar");
        tapRow(form, 0, "Porto de chegada");
        // Concluding the port dialog unchanged must write back the same port.
        conclude();
        confirm(form, R.id.action_menu3);
        // The assertion message prints the stored port text if the check fails.
        assertTrue(stored(id).getArrivelPort(), stored(id).getArrivelPort().contains("\"name\":\"Porto de Ilhabela\",\"id\":2"));
    }

    /** Observations pasted with two trailing line breaks lose them instead of crashing the field. */
    @Test
    public void observationsWithTrailingLineBreaks() {
        TripRegisterFormModel form = openForm(openList(), "Entrevista de descarga");
        tapRow(form, 0, "Observações");
        // The text ends in two line breaks; they are trimmed from the stored and displayed value.
        type("Mar\n\n");
        assertEquals("Mar", subtitle(form, 0, "Observações"));
    }

    @Test
    public void effortQuestions() {
        TripRegisterFormModel form = openForm(openList(), "Entrevista de descarga");
        tapRow(form, 0, "Aparelho de pesca");
        // One gear is added on page 0 first, because the effort step lists cards only for the
        // chosen gears.
        field().findViewById(R.id.btnAddPoints).performClick();
        ((SearchableSpinner) ((ViewGroup) field().findViewById(R.id.container)).getChildAt(0).findViewById(R.id.spinner)).setSelectedElement("Arrasto de parelha");
        conclude();
        tapRow(form, 2, "Dados de esforço *");
        ((Spinner) field().findViewById(R.id.spinner)).setSelection(1);
        conclude();

        // A number, then a group of questions (decimal and time) added with its "+" and left empty.
        tapCard(R.id.tackleType, "Arrasto de parelha");
        QuestionsModel screen = TestSupport.next(form, QuestionsModel.class);
        questions(screen).get(0).getMaterialEditText().setText("2");
        // The "+" adds a group of grouped questions (a decimal and a time). They are left empty,
        // so the save is refused.
        screen.findViewById(R.id.btnAddQuestionGroup).performClick();
        screen.findViewById(R.id.saveEffortsButton).performClick();
        idle();
        // The refusal comes as a plain AlertDialog carrying the message for type 6 questions, and
        // the screen stays open.
        assertEquals(screen.getString(R.string.invalid_effort_question_type_6),
                shadowOf((android.app.AlertDialog) dialog()).getMessage().toString());
        assertFalse(screen.isFinishing());
        // Filling only the group's decimal is enough for the second save to pass.
        questions(screen).get(1).getGroupedQuestions().get(0).getMaterialEditText().setText("35,5");
        screen.findViewById(R.id.saveEffortsButton).performClick();
        idle();
        assertTrue(screen.isFinishing());

        // The card opens again with the saved answers, the group included.
        tapCard(R.id.tackleType, "Arrasto de parelha");
        // Reopening the card rebuilds the screen from the saved answers, with the added group
        // included, at index 1.
        QuestionsModel again = TestSupport.next(form, QuestionsModel.class);
        assertEquals("2", questions(again).get(0).getMaterialEditText().getText().toString());
        assertEquals("35,5", questions(again).get(1).getGroupedQuestions().get(0).getMaterialEditText().getText().toString());
    }

    @Test
    public void questionNamingAGearBelowAnUpperLevel() {
        // A question for "Rede de emalhe de fundo" alone, under the level one of its upper level.
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(new Gson().fromJson("{\"id\":10,"
                + "\"txt_nome_exibicao\":\"Altura da rede\",\"ind_ordem\":6,\"cod_aparelho_pesca\":{\"id\":2},"
                + "\"cod_aparelho_pesca_nivel1\":{\"id\":1},\"cod_questao\":{\"id\":110,\"txt_nome\":\"Altura da rede\","
                + "\"ind_tipo\":2,\"cod_questao_agrupada\":[],\"visibility\":true},\"inds_tipo_registro\":[{\"id\":\"1\"}],"
                + "\"ind_ordem_auxiliar\":0,\"inds_tipo_pesca\":[],\"is_habilitado\":true}", FishingTackleQuestions.class)));
        // The question added above names the specific gear together with its level-one gear, and
        // is enabled for registration type 1.
        TripRegisterFormModel form = openForm(openList(), "Entrevista de descarga");
        tapRow(form, 0, "Aparelho de pesca");
        field().findViewById(R.id.btnAddPoints).performClick();
        ((SearchableSpinner) ((ViewGroup) field().findViewById(R.id.container)).getChildAt(0).findViewById(R.id.spinner)).setSelectedElement("Rede de emalhe de fundo");
        conclude();
        tapRow(form, 2, "Dados de esforço *");
        ((Spinner) field().findViewById(R.id.spinner)).setSelection(1);
        conclude();

        tapCard(R.id.tackleType, "Rede de emalhe de fundo");
        // The card for "Rede de emalhe de fundo" gathers both its level-one questions and the one
        // naming it directly.
        List<EffortQuestionsObject> asked = questions(TestSupport.next(form, QuestionsModel.class));
        // the five questions of the level one, then this one
        assertEquals(6, asked.size());
        // Its order 6 puts it last, at index 5.
        assertEquals(10, asked.get(5).getQuestionId());
    }

    @Test
    public void captureTable() {
        // Going to the capture tab directly, without gears, leaves only bonds that need no
        // specific gear.
        TripRegisterFormModel form = openForm(openList(), "Entrevista de descarga");
        tapRow(form, 3, "Dados de captura *");
        ((Spinner) field().findViewById(R.id.spinner)).setSelection(1);
        conclude();
        // Without a quantity the capture is refused and its dialog stays open.
        AlertDialog corvina = addCapture("Todos os aparelhos", null, "Corvina", "Quilograma", "", "");
        // The refusal is a MaterialDialog on top of the capture dialog. The capture dialog stays
        // open for correction.
        assertEquals("Valor em 'quantidade' inválido.", ((MaterialDialog) dialog()).getContentView().getText().toString());
        ((EditText) corvina.findViewById(R.id.input_size)).setText("10");
        // After the quantity is set, the same dialog accepts the capture.
        corvina.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        addCapture("Aparelho não específico", null, "Lula", "Unidade", "40", "");

        // A card opens Editar / Excluir: Corvina is edited in its prefilled dialog, Lula removed.
        tapCard(R.id.fishType, "Corvina");
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Positive on the card's dialog is Editar. It opens the capture dialog prefilled with the
        // stored values.
        idle();
        AlertDialog edit = (AlertDialog) dialog();
        assertEquals("10", ((EditText) edit.findViewById(R.id.input_size)).getText().toString());
        ((EditText) edit.findViewById(R.id.input_size)).setText("12");
        // The edit replaces the card instead of adding a new one, as the final count of 1 shows.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Negative on Lula's card dialog is Excluir, which removes the card.
        tapCard(R.id.fishType, "Lula");
        ((MaterialDialog) dialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        // The card is opened again only to read its shown amount; the neutral button then closes
        // the dialog without a change.
        tapCard(R.id.fishType, "Corvina");
        assertEquals("12 Quilograma", ((TextView) ((RecyclerView) field().findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.captureAmount)).getText().toString());
        ((MaterialDialog) dialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        conclude();
        // The summary counts the captures left: one after the edit and the removal.
        assertEquals("1 captura(s).", subtitle(form, 3, "Dados de captura *"));
    }

    /** The messages the form shows for a save with nothing filled and for dates out of order. */
    @Test
    public void formMessages() {
        TripRegisterFormModel form = openForm(openList(), "Entrevista de descarga");
        // Saving an empty form lists every missing item in one MaterialDialog, and the form stays
        // open.
        shadowOf(form).clickMenuItem(R.id.action_menu1);
        idle();
        String missing = ((MaterialDialog) dialog()).getContentView().getText().toString();
        // Each of these six messages must appear in that one dialog's text.
        for (int message : new int[]{R.string.invalid_location, R.string.no_productive_unit_provided, R.string.no_download_date,
                R.string.invalid_data_font, R.string.invalid_capture_index, R.string.invalid_effort_index}) {
            assertTrue(missing.contains(form.getString(message)));
        }
        assertFalse(form.isFinishing());

        // A date in the future is refused with its own message.
        date(form, 0, "Data da entrevista *", 1, 1, 2099);
        assertEquals("Não é possível selecionar uma data no futuro.", ((MaterialDialog) dialog()).getContentView().getText().toString());
        date(form, 0, "Data de chegada", 12, 3, 2024);
        // A departure date later than the arrival date is refused. The row then still shows the
        // "no item informed" text.
        date(form, 0, "Data da saída", 15, 3, 2024);
        assertEquals("A 'Data de saída' deve ser menor ou igual a 'Data de chegada'", ((MaterialDialog) dialog()).getContentView().getText().toString());
        assertEquals(form.getString(R.string.no_item_informed), subtitle(form, 0, "Data da saída"));
    }
}
