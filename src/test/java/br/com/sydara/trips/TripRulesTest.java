/*
 * Checks the trip form's validation rules by calling the controller and validators directly, with
 * no trip screen involved. Each test writes keys into the same SharedPreferences cache that the
 * checkers read, then looks for message texts or return codes. Because that cache is shared, the
 * order of writes inside a test decides which branch each later call takes. For example, a
 * download date written midway changes how every later interview date is judged. Messages are
 * compared as resource text under the pt-BR configuration.
 */
package br.com.sydara.trips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.ui.controllers.TripRegisterFormController;
import br.com.sydara.ui.controllers.tripRegister.validators.BlocsTableValidator;
import br.com.sydara.ui.controllers.tripRegister.validators.DestinyProductionValidator;
import br.com.sydara.ui.controllers.tripRegister.validators.FishingTackleValidator;
import br.com.sydara.ui.controllers.tripRegister.validators.PointsTableValidator;
import br.com.sydara.utils.CoordinatesConversor;
import br.com.sydara.utils.customViews.SearchableSpinner;
import br.com.sydara.utils.validators.DateVerifier;
import br.com.sydara.utils.validators.TextCoordinatesValidator;

import android.widget.ArrayAdapter;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the trip forms rest on, called as their fields and the Save action call them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")   // a Brazilian device: Location.convert writes decimal commas
public class TripRulesTest {

    /**
     * A bare Activity is enough here: it serves as the Context the checkers need and as the source
     * of every expected message through getString.
     */
    private Activity activity;
    private SharedPreferencesManager cache;

    @Before
    public void setUp() {
        // Runs before each test, ahead of building the activity and the cache wrapper.
        TestSupport.loadReferenceData();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // DateVerifier receives this same manager, and it reads the same preferences through this
        // activity as the controller does, so a value written here is what they see.
        cache = new SharedPreferencesManager(activity);
    }

    /**
     * Only the type is set, and it decides which rules apply. For instance, the effort index is
     * demanded for "trip_register" but not for "comercial_register".
     */
    private TripRegisterObject trip(String type) {
        TripRegisterObject trip = new TripRegisterObject();
        trip.setType(type);
        return trip;
    }

    /** checkForObligatoryFields over the form cache, as Salvar runs it. */
    @Test
    public void requiredItems() {
        // A fresh FormObject over an empty cache, so the first call fails on every required field
        // at once.
        TripRegisterFormController controller = new TripRegisterFormController(new FormObject(), activity);
        // checkForObligatoryFields returns one string with all failures joined, so each rule is
        // asserted as a substring of it.
        String none = controller.checkForObligatoryFields(trip("trip_register"));
        for (int message : new int[]{R.string.invalid_location, R.string.no_productive_unit_provided, R.string.no_download_date,
                R.string.invalid_data_font, R.string.invalid_interviewer, R.string.trip_no_register_date,
                R.string.invalid_capture_index, R.string.invalid_fishing_area_index, R.string.invalid_effort_index}) {
            assertTrue(activity.getString(message), none.contains(activity.getString(message)));
        }
        // Same empty cache, but the commercial type drops the effort-index requirement while the
        // other messages stay.
        assertFalse(controller.checkForObligatoryFields(trip("comercial_register")).contains(activity.getString(R.string.invalid_effort_index)));

        // More fishing days than the trip spans (10 to 12 March counts 3 days).
        cache.setStringValue("TripRegisterDepartureDate", "10/03/2024");
        // Keys must be spelled exactly as the controller reads them, including "Arrivel".
        cache.setStringValue("TripRegisterArrivelDate", "12/03/2024");
        // The span counts both ends: 10, 11 and 12 March make 3 days, so 4 fishing days is one too
        // many.
        cache.setIntegerValue("TripRegisterFishingDays", 4);
        assertTrue(controller.checkForObligatoryFields(trip("trip_register")).contains(activity.getString(R.string.invalid_elapsed_days)));
        // Three days equals the span and clears the message, so the bound is inclusive.
        cache.setIntegerValue("TripRegisterFishingDays", 3);
        assertFalse(controller.checkForObligatoryFields(trip("trip_register")).contains(activity.getString(R.string.invalid_elapsed_days)));

        // Pontual with no point; blocks with none and no area text; a registered area with none.
        cache.setIntegerValue("TripRegisterFishingAreaType", 1);
        // With type 1 and no stored point, the points message appears.
        assertTrue(controller.checkForObligatoryFields(trip("trip_register")).contains(activity.getString(R.string.invalid_fishing_area_points)));
        cache.setIntegerValue("TripRegisterFishingAreaType", 2);
        // Type 2 fails twice at once: no blocks and no area text.
        String blocs = controller.checkForObligatoryFields(trip("trip_register"));
        // The blocks message is matched with " 1 " right before it, so the text the controller
        // writes in front of it is part of what is checked.
        assertTrue(blocs.contains(" 1 " + activity.getString(R.string.invalid_fishing_area_blocs)));
        assertTrue(blocs.contains(activity.getString(R.string.invalid_fishing_area_text)));
        cache.setIntegerValue("TripRegisterFishingAreaType", 3);
        // Type 3 with nothing selected yields the selection message instead of the points or
        // blocks ones.
        assertTrue(controller.checkForObligatoryFields(trip("trip_register")).contains(activity.getString(R.string.invalid_fishing_area_selection)));

        // Informado captures with no card.
        cache.setIntegerValue("TripRegisterCaptureType", 1);
        // Capture type 1 with a stored capture count of zero gives the no-capture message.
        assertTrue(controller.checkForObligatoryFields(trip("trip_register")).contains(activity.getString(R.string.no_capture_provided)));
        // Only the stored count is read: setting it to 1 clears the message with no capture card
        // present.
        cache.setIntegerValue("TripRegisterCaptureObjectSize", 1);
        assertFalse(controller.checkForObligatoryFields(trip("trip_register")).contains(activity.getString(R.string.no_capture_provided)));
    }

    /**
     * Builds a 2024-03-day Calendar that keeps the current time of day, and a row whose type names
     * the field being picked. It returns DateVerifier's code: 0 passes, and each other number
     * stands for one failing pair of dates.
     */
    private int check(String type, String rowType, int day) {
        Calendar chosen = Calendar.getInstance();
        chosen.set(2024, Calendar.MARCH, day);
        // Only the row type matters to the check, so the other arguments are left empty or null.
        ListObject row = new ListObject("", "", null, 0, rowType, null);
        return new DateVerifier().checkDate(row, trip(type), chosen, cache, activity);
    }

    /** DateVerifier's ordering of departure, arrival, landing and interview dates. */
    @Test
    public void dateOrdering() {
        // Only the arrival is stored, so a departure is judged against it alone: 15 after 12 gives
        // 4, and 10 passes.
        cache.setStringValue("TripRegisterArrivelDate", "12/03/2024");
        assertEquals(4, check("trip_register", "departureDate", 15));    // departure after arrival
        assertEquals(0, check("trip_register", "departureDate", 10));
        cache.setStringValue("TripRegisterDepartureDate", "10/03/2024");
        // Departure is now 10 March, so an arrival on day 9 gives 6.
        assertEquals(6, check("trip_register", "arrivelDate", 9));       // arrival before departure
        // A landing on 11 March, before the 12 March arrival, gives 9, while a landing on the
        // arrival day passes.
        assertEquals(9, check("trip_register", "downloadDate", 11));     // landing before arrival
        assertEquals(0, check("trip_register", "downloadDate", 12));
        // With landing stored as 13 March, an interview on day 12 falls before it and gives 1,
        // while day 14 passes.
        cache.setStringValue("TripRegisterDownloadDate", "13/03/2024");
        assertEquals(1, check("trip_register", "interviewDate", 12));    // interview before landing
        assertEquals(0, check("trip_register", "interviewDate", 14));
        // The commercial type uses its own codes: a landing on 11, before arrival 12, gives 12,
        // and an arrival on 14, after landing 13, gives 11.
        assertEquals(12, check("comercial_register", "downloadDate", 11));
        assertEquals(11, check("comercial_register", "arrivelDate", 14));

        // Same day: the arrival hour may not come before the departure hour.
        cache.setStringValue("TripRegisterDepartureDate", "12/03/2024");
        cache.setStringValue("TripRegisterDepartureHour", "08:00");
        // checkTime returns a boolean rather than a code, and it compares the typed hour with the
        // stored departure hour because both dates are now 12 March.
        assertFalse(new DateVerifier().checkTime(trip("trip_register"), "07:30", "arrivelHour", cache, activity));
        assertTrue(new DateVerifier().checkTime(trip("trip_register"), "09:00", "arrivelHour", cache, activity));
    }

    /** A departure picked (with the time of day) on the arrival day passes unless the hours are reversed. */
    @Test
    public void sameDayDeparture() {
        // Without stored hours, a departure on the arrival day passes.
        cache.setStringValue("TripRegisterArrivelDate", "12/03/2024");
        assertEquals(0, check("trip_register", "departureDate", 12));
        cache.setStringValue("TripRegisterDepartureHour", "08:00");
        // The same pick fails with 15 once the stored departure hour (08:00) is later than the
        // stored arrival hour (07:00).
        cache.setStringValue("TripRegisterArrivelHour", "07:00");
        assertEquals(15, check("trip_register", "departureDate", 12));
    }

    /**
     * Position 0 holds the "Selecione" placeholder, so the tests select position 1 to mean a real
     * choice.
     */
    private SearchableSpinner spinner(String... items) {
        SearchableSpinner spinner = new SearchableSpinner(activity);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        return spinner;
    }

    /** Repeated gear or destiny, blocks and points tables left empty. */
    @Test
    public void listFields() throws Exception {
        // Two gear rows selecting the same item.
        ArrayList<SearchableSpinner> gears = new ArrayList<>(Arrays.asList(spinner("Selecione", "Rede de emalhe"), spinner("Selecione", "Rede de emalhe")));
        gears.get(0).setSelection(1);
        gears.get(1).setSelection(1);
        // Visibility flags run parallel to the spinners, and only rows flagged true take part in
        // the repeat check.
        ArrayList<Boolean> shown = new ArrayList<>(Arrays.asList(true, true));
        // Validators return an object read with getString("message") and getBoolean("status").
        assertEquals("Não pode existir aparelhos repetidos.", FishingTackleValidator.validate(gears, shown, Realm.getDefaultInstance(), activity).getString("message"));
        shown.set(1, false);   // the repeated row removed
        assertTrue(FishingTackleValidator.validate(gears, shown, Realm.getDefaultInstance(), activity).getBoolean("status"));

        ArrayList<SearchableSpinner> destinies = new ArrayList<>(Arrays.asList(spinner("Selecione", "Venda"), spinner("Selecione", "Venda")));
        destinies.get(0).setSelection(1);
        destinies.get(1).setSelection(1);
        // Repeated destinies are refused in the same way. The integer list is passed as a third
        // list beside the flags.
        assertEquals("Não podem existir destinos repetidos.", DestinyProductionValidator.validate(destinies,
                new ArrayList<>(Arrays.asList(true, true)), new ArrayList<>(Arrays.asList(0, 1))).getString("message"));

        // An empty blocks table is refused with this fixed text.
        assertEquals("Favor inserir ao menos um bloco.", BlocsTableValidator.validate(new RealmList<>()).getString("message"));
        // Two empty point lists give the no-points resource message.
        assertEquals(activity.getString(R.string.no_points_provided), PointsTableValidator.validate(new RealmList<>(), new RealmList<>(), activity).getString("message"));
        RealmList<RealmString> point = new RealmList<>();
        // The same one-point list is passed as both arguments, and a single DMS latitude is enough
        // for status true.
        point.add(new RealmString("23°30'15\"S"));
        assertTrue(PointsTableValidator.validate(point, point, activity).getBoolean("status"));
    }

    /** The coordinate formats CoordinatesConversor reads, and the latitude check of the point dialog. */
    @Test
    public void coordinates() {
        // Format 3 (decimal degrees) is what a point is stored as, from any typed format.
        assertEquals("-23.504166667", CoordinatesConversor.getDMSasLatitude("23°30'15\"S", 3, activity));
        // 30,250 minutes equals 30'15", so both inputs give 23 + 30/60 + 15/3600 = 23.504166667,
        // negated for S.
        assertEquals("-23.504166667", CoordinatesConversor.getDMSasLatitude("23°30,250'S", 3, activity));
        // 15,5 seconds adds 15.5/3600, giving 23.504305556.
        assertEquals("-23.504305556", CoordinatesConversor.getDMSasLatitude("23°30'15,500\"S", 3, activity));
        // 45 + 20/60 + 30/3600 = 45.341666667, negated for W. The leading zero of 045 is accepted.
        assertEquals("-45.341666667", CoordinatesConversor.getDMSasLongitude("045°20'30\"W", 3, activity));
        // Switching the dialog's format rewrites the typed point.
        assertEquals("23°30'15,500\"S", CoordinatesConversor.getDMSasLatitude("23°30'15,500\"S", 0, activity));
        // Format 2 writes decimal minutes: 15 seconds is 0.25 minute, shown as 30,250 with a
        // decimal comma.
        assertEquals("23°30,250\"S", CoordinatesConversor.getDMSasLatitude("23°30'15\"S", 2, activity));
        // Format 1 turns 20,500 minutes back into 20'30,000" and drops the leading zero of the
        // degrees.
        assertEquals("45°20'30,000\"W", CoordinatesConversor.getDMSasLongitude("045°20,500'W", 1, activity));
        // A one-digit minutes fraction is padded without rewriting degrees/minutes that look the same.
        assertEquals("5°05,500\"S", CoordinatesConversor.getDMSasLatitude("05°05'30\"S", 2, activity));
        assertEquals("23°30,06\"S", CoordinatesConversor.getDMSasLatitude("23°30'04\"S", 2, activity));

        // A DMS-format validator for the latitude axis, the one the point dialog uses.
        TextCoordinatesValidator latitude = new TextCoordinatesValidator(TextCoordinatesValidator.FORMAT_GMS, TextCoordinatesValidator.LATITUDE, activity);
        assertTrue(latitude.isValid("23°30'15\"S", false));
        // A hemisphere letter other than N or S fails a latitude.
        assertFalse(latitude.isValid("23°30'15\"X", false));
        // The message is read after a failing isValid call, so it describes that last check.
        assertEquals("A latitude informada é inválida. Utilize o formato GG°MM'SS''N/S.", latitude.getErrorMessage());
    }
}
