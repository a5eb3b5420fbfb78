/*
 * Moves a trip register between a flat set of SharedPreferences keys and Realm objects, checks the
 * form's required fields, and connects the form's tabs to a ViewPager. The preferences are the
 * shared state between the steps. populateCacheData copies a stored TripRegisterObject into keys
 * prefixed TripRegister. checkForObligatoryFields reads those keys to build an error text.
 * insertIntoRealm or updateIntoRealm copy the keys back onto the object inside a Realm transaction
 * and write a LogHistoryObject listing the values read. cleanCache removes the keys after each
 * save and whenever a controller is built; lists are stored as a size key plus one key per index,
 * e.g. TripRegisterBlocsSize with TripRegisterBlocsItem0 up to size minus one.
 */
package br.com.sydara.ui.controllers;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.CaptureCardObject;
import br.com.sydara.objects.EffortObject;
import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.LogHistoryObject;
import br.com.sydara.objects.RegisterDataFont;
import br.com.sydara.objects.RegisterFishingArea;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.ui.adapters.ViewPagerAdapter;
import br.com.sydara.ui.models.TripRegisterFormModel;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.makeSHA1Hash;
import br.com.sydara.utils.realm.PrimaryKeyGenerator;

import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;
import io.realm.RealmList;

import it.neokree.materialtabs.MaterialTabHost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no Realm instance between calls: each persistence method opens the default Realm and
 * closes it on every return path.
 */
public class TripRegisterFormController {

    /**
     * Context used to build the preferences wrapper, read string resources, show dialogs and
     * report errors.
     */
    private Activity activity;
    /**
     * Supplies the tab count, page items, type and tab titles that initViewPager hands to the
     * adapter.
     */
    private FormObject formObject;
    /**
     * Assigned only by initViewPager; refreshAdapter dereferences it, so it must run after
     * initViewPager.
     */
    private ViewPagerAdapter adapter;

    /**
     * Clears every form key at construction, so a caller editing an existing register must call
     * populateCacheData after creating the controller, not before, or the copied values are wiped.
     */
    public TripRegisterFormController(FormObject formObject, Activity activity){
        this.formObject = formObject;
        this.activity = activity;
        SharedPreferencesManager cache = new SharedPreferencesManager(this.activity);
        cleanCache(cache);
    }

    /**
     * Returns true when nothing was saved and false after the register and its log are stored.
     * Nothing is saved when the location cannot be turned into JSON, or when errorMessage is
     * non-empty and is shown in a dialog. errorMessage follows the convention of
     * checkForObligatoryFields: an empty string means the form passed.
     */
    @SuppressWarnings("ConstantConditions")
    public Boolean insertIntoRealm(final TripRegisterObject item, final SharedPreferencesManager cache, String errorMessage){
        final Realm realm = Realm.getDefaultInstance();
        final JSONObject initialLocalizationJson = new JSONObject();
        // A fresh random identifier is assigned on every call, before errorMessage is checked, so
        // even a rejected attempt changes item's temporary identifier; it also tags the error
        // report below.
        item.setTempIdentifier(makeSHA1Hash.randomString(activity));

        try {
            // Coordinates and precision come from cached strings with "0" as fallback, so without
            // a cached fix each is stored as 0.0; cached values must parse as doubles.
            initialLocalizationJson.put("latitude", Double.valueOf(cache.getStringValue("latitude", "0")));
            initialLocalizationJson.put("longitude", Double.valueOf(cache.getStringValue("longitude", "0")));
            initialLocalizationJson.put("numPrecisao", Double.valueOf(cache.getStringValue("precision", "0")));
            // When no date is cached, the fallback is the current time text from
            // getCurrentMilliSeconds.
            initialLocalizationJson.put("date", cache.getStringValue("date", getCurrentMilliSeconds()));
            item.setInitialLocalization(initialLocalizationJson.toString());

        } catch (JSONException e) {
            // The failure is reported and the method returns true without looking at errorMessage
            // or writing anything to the database.
            ErrorReportManager.reportException(e, activity,
                    "TripRegisterFormController",
                    "insertIntoRealm()",
                    "Não foi possível converter a localização para JSON -> { " + item.getTempIdentifier() + " }",
                    false);

            realm.close();
            return true;
        }

        if(errorMessage.length() == 0) {
            // The log's primary key is taken before any transaction, and its object id stays 0
            // until the register receives its own key inside the transaction below.
            final LogHistoryObject log = new LogHistoryObject(PrimaryKeyGenerator.getNextKey(realm, LogHistoryObject.class),
                    "Inserção", "TripRegisterObject", 0, "");

            // Runs its own transaction that fills item from the cache and then clears the form
            // keys, so by the time the insert transaction runs the cache no longer holds them.
            saveFieldsIntoRealmObject(item, cache, realm, log);

            realm.executeTransaction(transactionRealm -> {
                // Taking the key inside the write transaction means no other write can land
                // between the key lookup and the insert.
                item.setId(PrimaryKeyGenerator.getNextKey(realm, TripRegisterObject.class));

                transactionRealm.copyToRealm(item);
                // fonte_dados is not among the keys cleanCache removes, so the last used data font
                // outlives the form. This line needs item to have a RegisterDataFont, which
                // saveFieldsIntoRealmObject attaches only when an id above 0 and a font name were
                // both cached, or which item already carried.
                cache.setStringValue("fonte_dados", String.valueOf(item.getRegisterDataFont().getId()));
                // The log points at the register only now, once item.getId() holds the key
                // assigned above.
                log.setObjectId(item.getId());
                transactionRealm.insert(log);
            });

            realm.close();
            return false;

        } else {
            // Shows the validation text in a dialog and leaves the form keys in place, since
            // cleanCache only runs after a save, so the user can correct the form and retry.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title("Erro");
            builder.positiveText("Ok");

            if(errorMessage.length() > 0) {
                builder.content(errorMessage);
            }
            builder.show();
            realm.close();
            return true;
        }
    }

    /**
     * Same return meaning as insertIntoRealm, but errorMessage is checked first. The location is
     * stored as the edition location, the register keeps its existing id, and an Edição log entry
     * is added.
     */
    @SuppressWarnings("ConstantConditions")
    public Boolean updateIntoRealm(final TripRegisterObject edited, final SharedPreferencesManager cache, String errorMessage){
        final Realm realm = Realm.getDefaultInstance();
        final JSONObject editionLocalizationJson = new JSONObject();

        if(errorMessage.length() == 0) {
            try {
                editionLocalizationJson.put("latitude", Double.valueOf(cache.getStringValue("latitude", "0")));
                editionLocalizationJson.put("longitude", Double.valueOf(cache.getStringValue("longitude", "0")));
                editionLocalizationJson.put("numPrecisao", Double.valueOf(cache.getStringValue("precision", "0")));
                editionLocalizationJson.put("date", cache.getStringValue("date", getCurrentMilliSeconds()));

                // The setter runs inside a transaction, which Realm requires when edited is a
                // managed object; the other fields are written later in
                // saveFieldsIntoRealmObject's own transaction.
                realm.executeTransaction(r -> edited.setEditionLocalization(editionLocalizationJson.toString()));

            } catch (JSONException e) {
                ErrorReportManager.reportException(e, activity,
                        "TripRegisterFormController",
                        "updateIntoRealm()",
                        "Não foi possível converter a localização para JSON -> { " + edited.getTempIdentifier() + " }",
                        false);

                realm.close();
                return true;
            }

            // The log is tied to the register's existing id at creation, since an edit assigns no
            // new key.
            final LogHistoryObject log = new LogHistoryObject(PrimaryKeyGenerator.getNextKey(realm, LogHistoryObject.class),
                    "Edição", "TripRegisterObject", edited.getId(), "");

            saveFieldsIntoRealmObject(edited, cache, realm, log);

            // Only the log is inserted here; edited is not copied, so its stored changes are those
            // made inside the earlier transactions.
            realm.executeTransaction(realmTransaction -> realmTransaction.insert(log));

            realm.close();
            return false;

        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title("Erro");
            builder.positiveText("Ok");

            if(errorMessage.length() > 0) {
                builder.content(errorMessage);
            }
            builder.show();
            realm.close();
            return true;
        }
    }

    /**
     * Hides rather than removes: visible is set to 1 and the object is written back with
     * copyToRealmOrUpdate, so the row stays in Realm. Always returns false, the value the other
     * persistence methods use for success.
     */
    @SuppressWarnings("ConstantConditions")
    public Boolean deleteFromRealm(final TripRegisterObject toBeDeleted){
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(realmTransaction -> {
            toBeDeleted.setVisible(1);
            realmTransaction.copyToRealmOrUpdate(toBeDeleted);
        });
        realm.close();
        return false;
    }

    /**
     * Builds one message for each failed rule and returns them joined into one string, each
     * message preceded by two line separators; an empty string means every rule passed. Apart from
     * item's type, only the cache is consulted, so the values must already be in the preferences.
     * Example: a missing location and a missing interviewer give separator, separator, the
     * invalid-location text, separator, separator, the invalid-interviewer text.
     */
    public String checkForObligatoryFields(TripRegisterObject item) {
        SharedPreferencesManager cache = new SharedPreferencesManager(this.activity);
        String fields_to_fill = "";
        // Holds the platform line separator; two of them put a blank line before each message.
        String empty_note = System.getProperty("line.separator");

        // String keys fail when absent (null default) or empty; the integer keys below use 0 as
        // the absent value, so an id or type of 0 counts as not chosen.
        String formLocation = cache.getStringValue("TripRegisterLocation", null);
        if (formLocation == null || formLocation.length() == 0) {
            fields_to_fill = fields_to_fill + empty_note + empty_note +
                    this.activity.getString(R.string.invalid_location);
        }

        String formProductiveUnit = cache.getStringValue("TripRegisterProductiveUnit", null);
        if (formProductiveUnit == null || formProductiveUnit.length() == 0) {
            fields_to_fill = fields_to_fill + empty_note + empty_note +
                    this.activity.getString(R.string.no_productive_unit_provided);
        }

        String formDownloadDate = cache.getStringValue("TripRegisterDownloadDate", null);
        if (formDownloadDate == null || formDownloadDate.length() == 0) {
            fields_to_fill = fields_to_fill + empty_note + empty_note +
                    this.activity.getString(R.string.no_download_date);
        }

        int formDataFontId = cache.getIntegerValue("TripRegisterDataFontId", 0);
        if (formDataFontId == 0) {
            fields_to_fill = fields_to_fill + empty_note + empty_note +
                    this.activity.getString(R.string.invalid_data_font);
        }

        int formInterviewer = cache.getIntegerValue("TripRegisterInterviewer", 0);
        if (formInterviewer == 0) {
            fields_to_fill = fields_to_fill + empty_note + empty_note +
                    this.activity.getString(R.string.invalid_interviewer);
        }

        String formRegisterDate = cache.getStringValue("TripRegisterDate", null);
        if (formRegisterDate == null || formRegisterDate.length() == 0) {
            fields_to_fill = fields_to_fill + empty_note + empty_note +
                    this.activity.getString(R.string.trip_no_register_date);
        }

        // Capture type and fishing-area type must each be chosen first; the rules after this
        // depend on which numbered type was chosen.
        int capture_type = cache.getIntegerValue("TripRegisterCaptureType", 0);
        if (capture_type == 0){
            fields_to_fill = fields_to_fill + empty_note + empty_note
                    + this.activity.getString(R.string.invalid_capture_index);
        }

        int area_type = cache.getIntegerValue("TripRegisterFishingAreaType", 0);

        if (area_type == 0){
            fields_to_fill = fields_to_fill + empty_note + empty_note
                    + this.activity.getString(R.string.invalid_fishing_area_index);
        }

        // Area type 1 needs at least one point, type 2 at least one bloc plus a description text,
        // and type 3 at least one selected area; any other non-zero type adds no further rule.
        if (cache.getIntegerValue("TripRegisterFishingAreaType", 0) == 1 &&
                cache.getIntegerValue("TripRegisterPointsSize", 0) == 0){
            fields_to_fill = fields_to_fill + empty_note + empty_note
                    + this.activity.getString(R.string.invalid_fishing_area_points);
        }

        if (cache.getIntegerValue("TripRegisterFishingAreaType", 0) == 2){

            if (cache.getIntegerValue("TripRegisterBlocsSize", 0) == 0){
                fields_to_fill = fields_to_fill + empty_note + empty_note + " 1 "
                        + this.activity.getString(R.string.invalid_fishing_area_blocs);
            }

            String text = cache.getStringValue("TripRegisterFishingAreaText", null);
            if (text == null || text.length() == 0){
                fields_to_fill = fields_to_fill + empty_note + empty_note
                        + this.activity.getString(R.string.invalid_fishing_area_text);
            }

        }

        if (cache.getIntegerValue("TripRegisterFishingAreaType", 0) == 3 &&
                cache.getIntegerValue("TripRegisterFishingAreaSize", 0) == 0){
            fields_to_fill = fields_to_fill + empty_note + empty_note
                    + this.activity.getString(R.string.invalid_fishing_area_selection);
        }

        // Effort data is required only for registers whose type is exactly trip_register; item's
        // type must be non-null here, since equals is called on it.
        if(item.getType().equals("trip_register") && cache.getIntegerValue("TripRegisterEffortType", 0) == 0) {
            fields_to_fill = fields_to_fill + empty_note + empty_note +
                    this.activity.getString(R.string.invalid_effort_index);
        }

        // Capture type 1 requires at least one capture entry in the cache.
        if (cache.getIntegerValue("TripRegisterCaptureType", 0) == 1 &&
                cache.getIntegerValue("TripRegisterCaptureObjectSize", 0) == 0){
            fields_to_fill = fields_to_fill + empty_note + empty_note
                    + this.activity.getString(R.string.no_capture_provided);
        }

        // Compares the declared fishing days with the span from departure to arrival. It runs only
        // when all three are present and fishing days is above 0. Example: departure and arrival
        // two calendar days apart span 3 days counting both ends, so 4 fishing days adds the
        // invalid-elapsed-days message, while 3 adds nothing.
        Integer formFishingDays = cache.getIntegerValue("TripRegisterFishingDays", 0);
        String formArrivelDate = cache.getStringValue("TripRegisterArrivelDate", null);
        String formDepartureDate = cache.getStringValue("TripRegisterDepartureDate", null);
        if (formFishingDays > 0 && formArrivelDate != null && formArrivelDate.length() > 0
                && formDepartureDate != null && formDepartureDate.length() > 0) {
            long elapsedDays = getElapsedDays(formDepartureDate, formArrivelDate);
            // -1 is the parse-failure result of getElapsedDays, so unparseable dates skip the
            // check instead of adding a message.
            if (elapsedDays != -1 && elapsedDays < formFishingDays) {
                fields_to_fill = fields_to_fill + empty_note + empty_note +
                        this.activity.getString(R.string.invalid_elapsed_days);
            }
        }

        return fields_to_fill;
    }

    /**
     * Returns the inclusive number of days between two dd/MM/yyyy dates, or -1 after reporting a
     * parse error. Both dates are parsed and held in UTC, so no daylight-saving shift can leave
     * the difference a few hours short of a whole day and be truncated down.
     */
    private long getElapsedDays(String formDepartureDate, String formArrivelDate) {
        long elapsedDays;
        try {
            // Locale.US keeps parsing independent of the device locale. The formatter is lenient
            // by default, so an out-of-range day such as 32 rolls into the next month instead of
            // failing.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Calendar departureCalendar = Calendar.getInstance();
            departureCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            departureCalendar.setTime(dateFormat.parse(formDepartureDate));

            Calendar arrivelCalendar = Calendar.getInstance();
            arrivelCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            arrivelCalendar.setTime(dateFormat.parse(formArrivelDate));

            long millisecondsDifference = arrivelCalendar.getTimeInMillis() - departureCalendar.getTimeInMillis();
            // toDays truncates toward zero; with both times at UTC midnight the difference is an
            // exact multiple of a day, e.g. 172800000 ms gives 2, and the line below makes it 3.
            elapsedDays = TimeUnit.MILLISECONDS.toDays(millisecondsDifference);
            // Count both the departure and the arrival day
            elapsedDays += 1;
        } catch (ParseException e) {
            ErrorReportManager.reportException(e, activity,
                    "TripRegisterFormController",
                    "getElapsedDays",
                    "Não foi possível converter uma das datas -> { " + formDepartureDate + ", " + formArrivelDate + " }", false);
            return -1;
        }
        return elapsedDays;
    }

    /**
     * Returns the current time as text in yyyy-MM-dd HH:mm followed by a numeric zone offset such
     * as -0300, in the device's default time zone and locale; it is the fallback date for the
     * location JSON.
     */
    private String getCurrentMilliSeconds() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mmZZZ").format(new Date());
    }

    /**
     * Asks the adapter to rebuild its pages; requires initViewPager to have assigned adapter.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates the adapter from formObject and item and attaches it. It keeps the tab host in step
     * with swipes and adds one tab per page, with model receiving tab events.
     */
    public void initViewPager(ViewPager viewPager, final MaterialTabHost materialTabHost, FragmentManager fragmentManager,
                              TripRegisterFormModel model, TripRegisterObject item, SearchView searchView){
        // Page count and titles both come from formObject, so the tab loop below and the adapter
        // agree on the number of pages.
        adapter = new ViewPagerAdapter(fragmentManager, formObject.getMaterialTabSize(), formObject.getListItens(),
                formObject.getType(), this.activity, formObject.getMaterialTabItens(), item,
                null, null, searchView, "");
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection rebuilds the adapter's pages before the tab host is moved to the
                // same index as the swiped page.
                adapter.notifyDataSetChanged();
                materialTabHost.setSelectedNavigationItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Keeps up to 50 pages on either side alive, so forms with up to 51 tabs keep every page
        // fragment created while the user moves between tabs.
        viewPager.setOffscreenPageLimit(50);

        // Titles are read from the adapter, which is already built at this point; tab i matches
        // page i.
        for (int i=0; i< formObject.getMaterialTabSize(); i++) {
            materialTabHost.addTab(
                    materialTabHost.newTab()
                            .setText(adapter.getPageTitle(i))
                            .setTabListener(model)
            );
        }
    }

    /**
     * Copies every form key onto item inside one transaction, builds the log content as a chain of
     * (Name=value) groups, then clears the cache. Scalar fields are overwritten only when their
     * key is present, so absent keys keep item's current values. Capture data, effort entries and
     * the tackle list are replaced on every call. Absent strings still appear in the log as null
     * and absent integers as their default, e.g. (DiasPesca=-2).
     */
    private void saveFieldsIntoRealmObject(final TripRegisterObject item, final SharedPreferencesManager cache, Realm realm, final LogHistoryObject log) {

        realm.executeTransaction(transactionRealm -> {

            // historyLog becomes the log's content at the end of the transaction; its groups
            // follow the order of the steps below.
            String historyLog = "(TipoRegistro=" + item.getType() + ")";

            String productive_unit = cache.getStringValue("TripRegisterProductiveUnit", null);
            if (productive_unit != null) {
                item.setProductiveUnit(productive_unit);
            }

            int area_type = cache.getIntegerValue("TripRegisterFishingAreaType", 0);
            // 0 means no type is cached, which leaves the stored insertion type in place.
            if (area_type > 0) {
                item.setInsertionType(area_type);
            }
            historyLog += "(TipoAreaPesca=" + area_type + ")";
            // From here area_type is the stored type. So when the cache had none (logged as 0),
            // the area branches below still follow the register's existing type, e.g. 2 for blocs.
            area_type = item.getInsertionType();

            int capture_type = cache.getIntegerValue("TripRegisterCaptureType", 0);
            if (capture_type > 0) {
                item.setIndDadosCaptura(capture_type);
            }
            historyLog += "(DadosCaptura=" + capture_type + ")";
            // Same rule for the capture type: a cached 0 falls back to the stored indicator, which
            // then decides whether capture entries are rebuilt.
            capture_type = item.getIndDadosCaptura();

            // A cached bloc type that differs from the stored mail type empties the existing bloc
            // list before the new type is stored; the same type, or 0, leaves the list as it is.
            int blocs_type = cache.getIntegerValue("tripRegisterBlocsType", 0);
            if (blocs_type > 0) {
                if ((item.getFishingArea() != null) && (item.getFishingArea().getBlocs() != null) &&
                        (blocs_type != item.getMailType())) {
                    item.getFishingArea().getBlocs().clear();
                }
                item.setMailType(blocs_type);
            }
            historyLog += "(TamanhoMalha=" + blocs_type + ")";

            int count = cache.getIntegerValue("TripRegisterBlocsSize", 0);
            // Blocs are rebuilt only when the effective area type is 2 and the cache lists at
            // least one. A new RegisterFishingArea of type 2 then replaces the previous area,
            // including any points or areas it held.
            if (area_type == 2 && count > 0) {
                RegisterFishingArea fishingArea = transactionRealm.createObject(RegisterFishingArea.class);

                RealmList<RealmString> blocs = new RealmList<>();
                for (int i = 0; i < count; i++) {

                    RealmString blocsItem = transactionRealm.createObject(RealmString.class);
                    // A missing item key gives a RealmString holding null, which is still added
                    // and logged.
                    blocsItem.setValue(cache.getStringValue("TripRegisterBlocsItem" + i, null));
                    blocs.add(blocsItem);
                    historyLog += "(Bloco" + i + "=" + blocsItem.getValue() + ")";
                }
                fishingArea.setType(2);
                fishingArea.setBlocs(blocs);
                item.setFishingArea(fishingArea);
            }


            count = cache.getIntegerValue("TripRegisterCaptureObjectSize", 0);
            // Starts from an empty list each time, so a capture type other than 1, or a count of
            // 0, leaves the register with no capture entries.
            item.setCaptureData(new RealmList<>());
            if (capture_type == 1 && count > 0) {
                for (int i = 0; i < count; i++) {
                    // Missing integer keys give -2 and missing strings give null in each entry.
                    CaptureCardObject item_capture = new CaptureCardObject();
                    item_capture.setWeight(cache.getStringValue("TripRegisterCaptureObjectWeight" + i, null));
                    item_capture.setPrice(cache.getStringValue("TripRegisterCaptureObjectPrice" + i, null));
                    item_capture.setUnit(cache.getStringValue("TripRegisterCaptureObjectUnit" + i, null));
                    item_capture.setBondType(cache.getIntegerValue("TripRegisterCaptureObjectBondType" + i, -2));
                    item_capture.setFishType(cache.getIntegerValue("TripRegisterCaptureObjectFishType" + i, -2));
                    item_capture.setType(cache.getIntegerValue("TripRegisterCaptureObjectType" + i, -2));
                    item_capture.setPos(cache.getIntegerValue("TripRegisterCaptureObjectPos" + i, -2));
                    item_capture.setUnitPos(cache.getIntegerValue("TripRegisterCaptureObjectUnitPos" + i, -2));
                    item_capture.setFishPos(cache.getIntegerValue("TripRegisterCaptureObjectFishPos" + i, -2));
                    item_capture.setTacklePos(cache.getIntegerValue("TripRegisterCaptureObjectTacklePos" + i, -2));
                    item_capture.setUnitId(cache.getIntegerValue("TripRegisterCaptureObjectUnitId" + i, -2));
                    item_capture.setOriginId(cache.getIntegerValue("TripRegisterCaptureObjectOriginId"+ i, -2));
                    item_capture.setOriginPos(cache.getIntegerValue("TripRegisterCaptureObjectOriginPos"+ i, -2));
                    item_capture.setDestinyId(cache.getIntegerValue("TripRegisterCaptureObjectDestinyId"+ i, -2));
                    item_capture.setDestinyPos(cache.getIntegerValue("TripRegisterCaptureObjectDestinyPos"+ i, -2));

                    item.getCaptureData().add(item_capture);
                    // Only part of each entry is logged: weight, price and the ids for unit, bond,
                    // fish, type, origin and destiny; the position fields are left out.
                    historyLog += "(Captura" + i + "=[Quantidade=" + item_capture.getWeight() + "]" +
                            "[Preco=" + item_capture.getPrice() + "]" +
                            "[Unidade=" + item_capture.getUnitId() + "]" +
                            "[Vinculo=" + item_capture.getBondType() + "]" +
                            "[Pescado=" + item_capture.getFishType() + "]" +
                            "[Aparelho=" + item_capture.getType() + "]" +
                            "[Origem=" + item_capture.getOriginId() + "]" +
                            "[Destino=" + item_capture.getDestinyId() + "])";
                }
            }

            int grouped_trips = cache.getIntegerValue("TripRegisterGroupedTrips", -2);
            int is_grouped_trip = cache.getIntegerValue("TripRegisterIsGroupedTrip", -2);
            // Both grouped-trip keys must be present, with -2 meaning absent; one without the
            // other changes nothing on the register.
            if(grouped_trips != -2 && is_grouped_trip != -2) {
                item.setGroupedTrips(grouped_trips);
                item.setIsGroupedTrip(is_grouped_trip);
            }
            // The log shows Nao when is_grouped_trip is absent, otherwise the number of grouped
            // trips.
            historyLog += "(ViagensAgrupadas=" + ((is_grouped_trip != -2) ? grouped_trips : "Nao") + ")";

            count = cache.getIntegerValue("TripRegisterDestinyListSize", 0);
            // The destination list is cleared and rebuilt only when the cache lists at least one
            // destination; a count of 0 keeps the stored destinations. Null items are skipped but
            // still logged as null.
            if (count > 0) {
                item.getProductionDestinyList().clear();
                for (int i = 0; i < count; i++) {
                    String productionDestiny = cache.getStringValue("TripRegisterDestinyListItem" + i, null);
                    if (productionDestiny != null) {
                        RealmString productionDestinyRealmString = new RealmString(productionDestiny);
                        item.getProductionDestinyList().add(productionDestinyRealmString);
                    }
                    historyLog += "(Destino" + i + "=" + productionDestiny + ")";
                }
            }

            int captureEffortType = cache.getIntegerValue("TripRegisterEffortType", 0);
            // A non-positive effort type keeps the stored indicator, as with the other types
            // above.
            if (captureEffortType > 0) {
                item.setIndDadosEsforco(captureEffortType);
            }
            historyLog += "(DadosEsforco=" + captureEffortType + ")";

            count = cache.getIntegerValue("TripRegisterEffortSize", 0);
            // Effort entries are always replaced. An entry is kept only with a tackle id above 0
            // and a non-empty JSON string, e.g. a size of 3 with one empty JSON leaves 2 entries;
            // they are logged at the end from the final list.
            item.setEffortObjects(new RealmList<>());
            for (int i = 0; i < count; i++) {
                int tackleId = cache.getIntegerValue("TripRegisterEffortItemTackleId" + i, -1);
                String effortJSON = cache.getStringValue("TripRegisterEffortItemJSON" + i, null);
                if (tackleId > 0 && effortJSON != null && !effortJSON.isEmpty()) {
                    EffortObject item_effort = new EffortObject();
                    item_effort.setTackle_id(tackleId);
                    item_effort.setJsonObject(effortJSON);
                    item.getEffortObjects().add(item_effort);
                }
            }

            count = cache.getIntegerValue("TripRegisterFishingAreaSize", 0);
            // Type 3 works like type 2: when at least one area is cached, a new area holding only
            // the selected area names replaces any previous area.
            if (area_type == 3 && count > 0) {
                RegisterFishingArea fishingArea = transactionRealm.createObject(RegisterFishingArea.class);

                RealmList<RealmString> areas = new RealmList<>();
                for (int i = 0; i < count; i++) {

                    RealmString areaItem = transactionRealm.createObject(RealmString.class);
                    areaItem.setValue(cache.getStringValue("TripRegisterFishingAreaItem" + i, null));
                    areas.add(areaItem);
                    historyLog += "(AreaPesca" + i + "=" + areaItem.getValue() + ")";
                }
                fishingArea.setType(3);
                fishingArea.setAreas(areas);
                item.setFishingArea(fishingArea);
            }

            count = cache.getIntegerValue("TripRegisterFishingTackleSize", 0);
            // Cleared unconditionally, so a tackle size of 0, or no size key, leaves the register
            // without tackle; null items are skipped but logged.
            item.getTackleList().clear();
            for (int i = 0; i < count; i++) {
                String tackle = cache.getStringValue("TripRegisterFishingTackleItem" + i, null);

                if (tackle != null) {
                    RealmString tackleRealmString = new RealmString(tackle);
                    item.getTackleList().add(tackleRealmString);
                }
                historyLog += "(AparelhoPesca" + i + "=" + tackle + ")";
            }


            // The string fields that follow share one rule: null means absent and keeps the stored
            // value, while an empty string is written as is.
            String crew = cache.getStringValue("TripRegisterCrew", null);
            if (crew != null) {
                item.setCrew(crew);
            }
            historyLog += "(Tripulantes=" + crew + ")";


            String much_coast_distance = cache.getStringValue("TripRegisterMinimalCoastDistance", null);
            if (much_coast_distance != null) {
                item.setMinimalCoastDistance(much_coast_distance);
            }
            historyLog += "(DistanciaMinimaCosta=" + much_coast_distance + ")";

            String many_coast_distance = cache.getStringValue("TripRegisterMaximumCoastDistance", null);
            if (many_coast_distance != null) {
                item.setMaximumCoastDistance(many_coast_distance);
            }
            historyLog += "(DistanciaMaximaCosta=" + many_coast_distance + ")";

            String shallower_depth = cache.getStringValue("TripRegisterMinimumDepth", null);
            if (shallower_depth != null) {
                item.setMinimumDepth(shallower_depth);
            }
            historyLog += "(ProfundidadeMinima=" + shallower_depth + ")";

            String bigger_depth = cache.getStringValue("TripRegisterMaximumDepth", null);
            if (bigger_depth != null) {
                item.setMaximumDepth(bigger_depth);
            }
            historyLog += "(ProfundidadeMaxima=" + bigger_depth + ")";

            String gelo = cache.getStringValue("TripRegisterIce", null);
            if (gelo != null) {
                item.setIce(gelo);
            }
            historyLog += "(Gelo=" + gelo + ")";

            String oleo = cache.getStringValue("TripRegisterOil", null);
            if (oleo != null) {
                item.setOil(oleo);
            }
            historyLog += "(Oleo=" + oleo + ")";


            String area_text = cache.getStringValue("TripRegisterFishingAreaText", null);
            if (area_text != null) {
                item.setFishingTextArea(area_text);
            }
            historyLog += "(AreaPesca=" + area_text + ")";


            String observations = cache.getStringValue("TripRegisterObservations", null);
            if (observations != null) {
                item.setObservations(observations);
            }
            historyLog += "(Observacoes=" + observations + ")";


            // -2 marks an absent key, so a cached 0 fishing days is still written.
            int fishingDays = cache.getIntegerValue("TripRegisterFishingDays", -2);
            if (fishingDays != -2) {
                item.setFishingDays(fishingDays);
            }
            historyLog += "(DiasPesca=" + fishingDays + ")";


            // Same -2 sentinel as fishing days, so a crew of 0 can be stored.
            int crewNum = cache.getIntegerValue("TripRegisterCrewNumber", -2);
            if (crewNum != -2) {
                item.setCrewNumber(crewNum);
            }
            historyLog += "(NumeroTripulantes=" + crewNum + ")";

            String names = cache.getStringValue("TripRegisterName", null);
            if (names != null) {
                item.setName(names);
            }
            historyLog += "(Nome=" + names + ")";

            String roles = cache.getStringValue("TripRegisterRole", null);
            if (roles != null) {
                item.setRole(roles);
            }
            historyLog += "(Funcao=" + roles + ")";


            String location = cache.getStringValue("TripRegisterLocation", null);
            if (location != null) {
                item.setLocation(location);
            }
            historyLog += "(Localizacao=" + location + ")";


            String partner_productive_unit = cache.getStringValue("TripRegisterPartnerProductiveUnit", null);
            if (partner_productive_unit != null) {
                // realm is the same instance that executeTransaction passed as transactionRealm,
                // so this object is created inside the running transaction.
                RealmString productiveUnit = realm.createObject(RealmString.class);
                productiveUnit.setValue(partner_productive_unit);
                item.setPartnerProductiveUnit(productiveUnit);
            }
            historyLog += "(UPsParceiras=" + partner_productive_unit + ")";


            int points_size = cache.getIntegerValue("TripRegisterPointsSize", 0);
            int points_converted_size = cache.getIntegerValue("TripRegisterPointsConvertedSize", 0);

            // Area type 1 needs both the raw and the converted point counts above 0; the new area
            // of type 1 then replaces the register's previous area.
            if (area_type == 1 && points_size > 0 && points_converted_size > 0) {
                RegisterFishingArea fishingArea = realm.createObject(RegisterFishingArea.class);
                RealmList<RealmString> points = new RealmList<>();
                RealmList<RealmString> points_converted = new RealmList<>();
                fishingArea.setType(1);

                for (int i = 0; i < points_size; i++) {
                    RealmString point = realm.createObject(RealmString.class);
                    point.setValue(cache.getStringValue("TripRegisterPointsItem" + i, null));
                    // Points whose key is missing are left out of the list but still logged;
                    // converted points are filtered the same way and are not logged.
                    if (point.getValue() != null) {
                        points.add(point);
                    }
                    historyLog += "(Ponto" + i + "=" + point.getValue() + ")";
                }
                for (int i = 0; i < points_converted_size; i++) {
                    RealmString point = realm.createObject(RealmString.class);
                    point.setValue(cache.getStringValue("TripRegisterPointsConvertedItem" + i, null));
                    if (point.getValue() != null) {
                        points_converted.add(point);
                    }
                }

                fishingArea.setPoints(points);
                fishingArea.setConvertedPoints(points_converted);
                item.setFishingArea(fishingArea);
            }

            // 0 means no interviewer is cached, and the stored user id is then kept.
            int userId = cache.getIntegerValue("TripRegisterInterviewer", 0);
            if (userId > 0) {
                item.setUserId(userId);
            }
            historyLog += "(Entrevistador=" + userId + ")";

            int data_font_id = cache.getIntegerValue("TripRegisterDataFontId", 0);
            String data_font_name = cache.getStringValue("TripRegisterDataFontName", null);
            // A data font is attached only with both an id above 0 and a name. Otherwise the
            // stored font, possibly none, remains, which is the object insertIntoRealm reads its
            // id from afterwards.
            if (data_font_id > 0 && data_font_name != null) {
                RegisterDataFont item_data_font = transactionRealm.createObject(RegisterDataFont.class);
                item_data_font.setId(data_font_id);
                item_data_font.setName(data_font_name);
                item.setRegisterDataFont(item_data_font);
            }
            historyLog += "(FonteDados=" + data_font_id + " - " + data_font_name + ")";


            String departure_port = cache.getStringValue("TripRegisterDeparturePort", null);
            if (departure_port != null) {
                // Only the wrapper's value is stored on the register, not the RealmString itself;
                // the same holds for the arrival port and fishing type below.
                RealmString port = new RealmString();
                port.setValue(departure_port);
                item.setDeparturePort(port.getValue());
            }
            historyLog += "(PortoSaida=" + departure_port + ")";


            String arrivel_port = cache.getStringValue("TripRegisterArrivelPort", null);
            if (arrivel_port != null) {
                RealmString port = new RealmString();
                port.setValue(arrivel_port);
                item.setArrivelPort(port.getValue());
            }
            historyLog += "(PortoChegada=" + arrivel_port + ")";


            String fishing_type = cache.getStringValue("TripRegisterFishingType", null);
            if (fishing_type != null) {
                RealmString fishing = new RealmString();
                fishing.setValue(fishing_type);
                item.setFishingType(fishing.getValue());
            }
            historyLog += "(TipoPesca=" + fishing_type + ")";


            String arrivel_hour = cache.getStringValue("TripRegisterArrivelHour", null);
            if (arrivel_hour != null) {
                item.setArrivelHour(arrivel_hour);
            }
            historyLog += "(HoraChegada=" + arrivel_hour + ")";


            String departure_hour = cache.getStringValue("TripRegisterDepartureHour", null);
            if (departure_hour != null) {
                item.setDepartureHour(departure_hour);
            }
            historyLog += "(HoraSaida=" + departure_hour + ")";


            String download_date = cache.getStringValue("TripRegisterDownloadDate", null);
            if (download_date != null) {
                item.setDownloadDate(download_date);
            }
            historyLog += "(DataDescarga=" + download_date + ")";


            String departure_date = cache.getStringValue("TripRegisterDepartureDate", null);
            if (departure_date != null) {
                item.setDepartureDate(departure_date);
            }
            historyLog += "(DataSaida=" + departure_date + ")";


            String arrivel_date = cache.getStringValue("TripRegisterArrivelDate", null);
            if (arrivel_date != null) {
                item.setArrivelDate(arrivel_date);
            }
            historyLog += "(DataChegada=" + arrivel_date + ")";


            String register_date = cache.getStringValue("TripRegisterDate", null);
            if (register_date != null) {
                item.setRegisterDate(register_date);
            }
            historyLog += "(DataRegistro=" + register_date + ")";

            // Effort entries are logged last, from the final list, so cache entries skipped above
            // do not appear.
            for (int i = 0; i < item.getEffortObjects().size(); i++){
                historyLog += "(Esforco" + i + "=" + item.getEffortObjects().get(i).getJsonObject()+ ")";
            }

            // The log object is filled inside this transaction; both callers insert it in their
            // own transaction afterwards.
            log.setContent(historyLog);

        });

        // Runs only after the transaction has committed, so an exception inside the transaction
        // leaves every form key in place.
        cleanCache(cache);
    }

    /**
     * Removes all form keys. For each list it reads the size key to find the item keys before
     * deleting that size key; removing the size first would leave the indexed keys behind.
     * Example: with TripRegisterBlocsSize at 3 the loop removes TripRegisterBlocsItem0 to
     * TripRegisterBlocsItem2, then the size.
     */
    private void cleanCache(SharedPreferencesManager cache) {
        cache.removeIntegerValue("tripRegisterBlocsType");

        for (int i = 0; i < cache.getIntegerValue("TripRegisterBlocsSize", 0); i++){
            cache.removeStringValue("TripRegisterBlocsItem" + i);
        }
        cache.removeIntegerValue("TripRegisterBlocsSize");

        for (int i = 0; i < cache.getIntegerValue("TripRegisterCaptureObjectSize", 0); i++){
            cache.removeStringValue("TripRegisterCaptureObjectWeight" + i);
            cache.removeStringValue("TripRegisterCaptureObjectPrice" + i);
            cache.removeStringValue("TripRegisterCaptureObjectUnit" + i);
            cache.removeIntegerValue("TripRegisterCaptureObjectBondType" + i);
            cache.removeIntegerValue("TripRegisterCaptureObjectFishType" + i);
            cache.removeIntegerValue("TripRegisterCaptureObjectType" + i);
            cache.removeIntegerValue("TripRegisterCaptureObjectPos" + i);
            cache.removeIntegerValue("TripRegisterCaptureObjectUnitPos" + i);
            cache.removeIntegerValue("TripRegisterCaptureObjectFishPos" + i);
            cache.removeIntegerValue("TripRegisterCaptureObjectTacklePos" + i);
            cache.removeIntegerValue("TripRegisterCaptureObjectUnitId" + i);
            cache.removeIntegerValue("TripRegisterCaptureObjectOriginId" + i);
            cache.removeIntegerValue("TripRegisterCaptureObjectOriginPos" + i);
            cache.removeIntegerValue("TripRegisterCaptureObjectDestinyId" + i);
            cache.removeIntegerValue("TripRegisterCaptureObjectDestinyPos" + i);
        }
        cache.removeIntegerValue("TripRegisterCaptureObjectSize");

        // These single-value keys have no indexed item keys, so their removal order does not
        // matter.
        cache.removeIntegerValue("TripRegisterGroupedTrips");
        cache.removeIntegerValue("TripRegisterIsGroupedTrip");

        for (int i = 0; i < cache.getIntegerValue("TripRegisterDestinyListSize", 0); i++){
            cache.removeStringValue("TripRegisterDestinyListItem" + i);
        }
        cache.removeIntegerValue("TripRegisterDestinyListSize");

        // The effort type is a single key; the indexed tackle ids and JSON strings are removed
        // through the effort size key below.
        cache.removeIntegerValue("TripRegisterEffortType");
        for (int i = 0; i < cache.getIntegerValue("TripRegisterEffortSize", 0); i++){
            cache.removeIntegerValue("TripRegisterEffortItemTackleId" + i);
            cache.removeStringValue("TripRegisterEffortItemJSON" + i);
        }
        cache.removeIntegerValue("TripRegisterEffortSize");

        for (int i = 0; i < cache.getIntegerValue("TripRegisterFishingAreaSize", 0); i++){
            cache.removeStringValue("TripRegisterFishingAreaItem" + i);
        }
        cache.removeIntegerValue("TripRegisterFishingAreaSize");

        for (int i = 0; i < cache.getIntegerValue("TripRegisterFishingTackleSize", 0); i++){
            cache.removeStringValue("TripRegisterFishingTackleItem" + i);
        }
        cache.removeIntegerValue("TripRegisterFishingTackleSize");

        cache.removeStringValue("TripRegisterCrew");

        cache.removeStringValue("TripRegisterMinimalCoastDistance");
        cache.removeStringValue("TripRegisterMaximumCoastDistance");

        cache.removeStringValue("TripRegisterMinimumDepth");
        cache.removeStringValue("TripRegisterMaximumDepth");

        cache.removeStringValue("TripRegisterIce");
        cache.removeStringValue("TripRegisterOil");

        cache.removeStringValue("TripRegisterFishingAreaText");
        cache.removeStringValue("TripRegisterObservations");

        cache.removeIntegerValue("TripRegisterFishingDays");
        cache.removeIntegerValue("TripRegisterCrewNumber");

        cache.removeStringValue("TripRegisterName");
        cache.removeStringValue("TripRegisterRole");
        cache.removeStringValue("TripRegisterLocation");
        cache.removeStringValue("TripRegisterPartnerProductiveUnit");
        // Points and converted points have separate size keys, so each list is removed through its
        // own count.
        for (int i = 0; i < cache.getIntegerValue("TripRegisterPointsSize", 0); i++){
            cache.removeStringValue("TripRegisterPointsItem" + i);
        }
        cache.removeIntegerValue("TripRegisterPointsSize");
        for (int i = 0; i < cache.getIntegerValue("TripRegisterPointsConvertedSize", 0); i++){
            cache.removeStringValue("TripRegisterPointsConvertedItem" + i);
        }
        cache.removeIntegerValue("TripRegisterPointsConvertedSize");

        cache.removeStringValue("TripRegisterProductiveUnit");
        cache.removeIntegerValue("TripRegisterCaptureType");

        cache.removeIntegerValue("TripRegisterInterviewer");
        cache.removeIntegerValue("TripRegisterDataFontId");
        cache.removeStringValue("TripRegisterDataFontName");

        cache.removeStringValue("TripRegisterDeparturePort");
        cache.removeStringValue("TripRegisterArrivelPort");
        cache.removeStringValue("TripRegisterFishingType");

        cache.removeIntegerValue("TripRegisterFishingAreaType");

        cache.removeStringValue("TripRegisterArrivelHour");
        cache.removeStringValue("TripRegisterDepartureHour");
        cache.removeStringValue("TripRegisterDownloadDate");
        cache.removeStringValue("TripRegisterDepartureDate");
        cache.removeStringValue("TripRegisterArrivelDate");
        cache.removeStringValue("TripRegisterDate");
    }

    /**
     * Reverse of saveFieldsIntoRealmObject: writes item's values to the same keys so the form and
     * checkForObligatoryFields see the stored register. A null item writes nothing. Some keys are
     * written unconditionally, possibly with null or 0, and others only when set, so keys left
     * from an earlier form are not always overwritten; the constructor's cleanup covers that when
     * this runs right after construction.
     */
    public void populateCacheData(TripRegisterObject item) {

        if (item != null) {
            SharedPreferencesManager cache = new SharedPreferencesManager(this.activity);
            // Storing the current mail type lets saveFieldsIntoRealmObject find an unchanged type
            // and keep the existing blocs.
            cache.setIntegerValue("tripRegisterBlocsType", item.getMailType());

            if(item.getFishingArea() != null && item.getFishingArea().getBlocs() != null) {
                cache.setIntegerValue("TripRegisterBlocsSize", item.getFishingArea().getBlocs().size());
                for (int i = 0; i < item.getFishingArea().getBlocs().size(); i++) {
                    cache.setStringValue("TripRegisterBlocsItem" + i, item.getFishingArea().getBlocs().get(i).getValue());
                }
            }
            // getCaptureData and getEffortObjects are dereferenced without null checks, so item
            // must carry both lists.
            cache.setIntegerValue("TripRegisterCaptureObjectSize", item.getCaptureData().size());
            for(int i = 0; i < item.getCaptureData().size(); i++) {
                cache.setStringValue("TripRegisterCaptureObjectWeight" + i,item.getCaptureData().get(i).getWeight());
                cache.setStringValue("TripRegisterCaptureObjectPrice" + i,item.getCaptureData().get(i).getPrice());
                cache.setStringValue("TripRegisterCaptureObjectUnit" + i,item.getCaptureData().get(i).getUnit());
                cache.setIntegerValue("TripRegisterCaptureObjectBondType" + i,item.getCaptureData().get(i).getBondType());
                cache.setIntegerValue("TripRegisterCaptureObjectFishType" + i,item.getCaptureData().get(i).getFishType());
                cache.setIntegerValue("TripRegisterCaptureObjectType" + i,item.getCaptureData().get(i).getType());
                cache.setIntegerValue("TripRegisterCaptureObjectPos" + i,item.getCaptureData().get(i).getPos());
                cache.setIntegerValue("TripRegisterCaptureObjectUnitPos" + i,item.getCaptureData().get(i).getUnitPos());
                cache.setIntegerValue("TripRegisterCaptureObjectFishPos" + i,item.getCaptureData().get(i).getFishPos());
                cache.setIntegerValue("TripRegisterCaptureObjectTacklePos" + i,item.getCaptureData().get(i).getTacklePos());
                cache.setIntegerValue("TripRegisterCaptureObjectUnitId" + i,item.getCaptureData().get(i).getUnitId());
                cache.setIntegerValue("TripRegisterCaptureObjectOriginId" + i,item.getCaptureData().get(i).getOriginId());
                cache.setIntegerValue("TripRegisterCaptureObjectOriginPos" + i,item.getCaptureData().get(i).getOriginPos());
                cache.setIntegerValue("TripRegisterCaptureObjectDestinyId" + i,item.getCaptureData().get(i).getDestinyId());
                cache.setIntegerValue("TripRegisterCaptureObjectDestinyPos" + i,item.getCaptureData().get(i).getDestinyPos());
            }

            // 0 grouped trips writes neither key, so the later save reads both as absent and keeps
            // the stored values.
            if (item.getGroupedTrips() != 0) {
                cache.setIntegerValue("TripRegisterGroupedTrips", item.getGroupedTrips());
                cache.setIntegerValue("TripRegisterIsGroupedTrip", item.getIsGroupedTrip());
            }

            if (item.getProductionDestinyList() != null && item.getProductionDestinyList().size() > 0) {
                cache.setIntegerValue("TripRegisterDestinyListSize", item.getProductionDestinyList().size());
                for (int i = 0; i < item.getProductionDestinyList().size(); i++) {
                    RealmString productionDestiny = new RealmString(item.getProductionDestinyList().get(i).getValue());
                    // The text stored is what RealmString.toString returns for a wrapper around
                    // the value; saveFieldsIntoRealmObject later reads that text back as the
                    // destination string.
                    cache.setStringValue("TripRegisterDestinyListItem" + i, productionDestiny.toString());
                }
            }

            cache.setIntegerValue("TripRegisterEffortType", item.getIndDadosEsforco());
            cache.setIntegerValue("TripRegisterEffortSize", item.getEffortObjects().size());
            for(int i = 0; i < item.getEffortObjects().size(); i++) {
                cache.setIntegerValue("TripRegisterEffortItemTackleId" + i,item.getEffortObjects().get(i).getTackle_id());
                cache.setStringValue("TripRegisterEffortItemJSON" + i,item.getEffortObjects().get(i).getJsonObject());
            }

            if(item.getFishingArea() != null && item.getFishingArea().getAreas() != null && item.getFishingArea().getAreas().size() > 0) {
                cache.setIntegerValue("TripRegisterFishingAreaSize", item.getFishingArea().getAreas().size());
                for (int i = 0; i < item.getFishingArea().getAreas().size(); i++) {
                    RealmString fishingArea = new RealmString(item.getFishingArea().getAreas().get(i).getValue());
                    cache.setStringValue("TripRegisterFishingAreaItem" + i, fishingArea.toString());
                }
            }

            if(item.getTackleList() != null && item.getTackleList().size() > 0) {
                cache.setIntegerValue("TripRegisterFishingTackleSize", item.getTackleList().size());
                for (int i = 0; i < item.getTackleList().size(); i++) {
                    RealmString tackle = new RealmString(item.getTackleList().get(i).getValue());
                    cache.setStringValue("TripRegisterFishingTackleItem" + i, tackle.toString());
                }
            }

            cache.setStringValue("TripRegisterCrew",item.getCrew());
            cache.setStringValue("TripRegisterMinimalCoastDistance",item.getMinimalCoastDistance());
            cache.setStringValue("TripRegisterMaximumCoastDistance",item.getMaximumCoastDistance());
            cache.setStringValue("TripRegisterMinimumDepth",item.getMinimumDepth());
            cache.setStringValue("TripRegisterMaximumDepth",item.getMaximumDepth());
            cache.setStringValue("TripRegisterIce",item.getIce());
            cache.setStringValue("TripRegisterOil",item.getOil());
            cache.setStringValue("TripRegisterFishingAreaText",item.getFishingTextArea());
            cache.setStringValue("TripRegisterObservations",item.getObservations());
            // Negative values are not written, so on save the key is absent and the stored number
            // is kept.
            if (item.getFishingDays() >= 0){
                cache.setIntegerValue("TripRegisterFishingDays",item.getFishingDays());
            }
            if (item.getCrewNumber() >= 0) {
                cache.setIntegerValue("TripRegisterCrewNumber", item.getCrewNumber());
            }
            if (item.getName() != null) {
                cache.setStringValue("TripRegisterName", item.getName());
            }
            if (item.getRole() != null) {
                cache.setStringValue("TripRegisterRole", item.getRole());
            }
            cache.setStringValue("TripRegisterLocation", item.getLocation());
            if (item.getPartnerProductiveUnit() != null) {
                cache.setStringValue("TripRegisterPartnerProductiveUnit", item.getPartnerProductiveUnit().getValue());
            }

            // Points are cached only when both point lists exist; their sizes are written even
            // when 0.
            if (item.getFishingArea() != null && item.getFishingArea().getPoints() != null && item.getFishingArea().getConvertedPoints() != null) {
                cache.setIntegerValue("TripRegisterPointsSize", item.getFishingArea().getPoints().size());
                for(int i = 0; i < item.getFishingArea().getPoints().size(); i++) {
                    cache.setStringValue("TripRegisterPointsItem" + i, item.getFishingArea().getPoints().get(i).getValue());
                }

                cache.setIntegerValue("TripRegisterPointsConvertedSize", item.getFishingArea().getConvertedPoints().size());
                for(int i = 0; i < item.getFishingArea().getConvertedPoints().size(); i++) {
                    cache.setStringValue("TripRegisterPointsConvertedItem" + i, item.getFishingArea().getConvertedPoints().get(i).getValue());
                }
            }

            cache.setStringValue("TripRegisterProductiveUnit",item.getProductiveUnit());
            cache.setIntegerValue("TripRegisterCaptureType",item.getIndDadosCaptura());

            // Ports and fishing type are written only when non-empty, so an empty stored value
            // reads back as absent.
            if(item.getArrivelPort() != null && item.getArrivelPort().length() > 0) {
                cache.setStringValue("TripRegisterArrivelPort", item.getArrivelPort());
            }
            if(item.getDeparturePort() != null && item.getDeparturePort().length() > 0){
                cache.setStringValue("TripRegisterDeparturePort", item.getDeparturePort());
            }
            if(item.getFishingType() != null && item.getFishingType().length() > 0){
                cache.setStringValue("TripRegisterFishingType", item.getFishingType());
            }

            // A user id of 0 is not written, which checkForObligatoryFields then reports as a
            // missing interviewer.
            if (item.getUserId() != 0){
                cache.setIntegerValue("TripRegisterInterviewer", item.getUserId());
            }

            // Both the id and the name are needed for saveFieldsIntoRealmObject to attach a data
            // font again.
            if(item.getRegisterDataFont() != null) {
                cache.setIntegerValue("TripRegisterDataFontId", item.getRegisterDataFont().getId());
                cache.setStringValue("TripRegisterDataFontName", item.getRegisterDataFont().getName());
            }
            // The insertion type drives the area rules in checkForObligatoryFields and the area
            // branches in saveFieldsIntoRealmObject.
            cache.setIntegerValue("TripRegisterFishingAreaType", item.getInsertionType());

            if(item.getArrivelHour() != null){
                cache.setStringValue("TripRegisterArrivelHour", item.getArrivelHour());
            }
            if (item.getDepartureHour() != null){
                cache.setStringValue("TripRegisterDepartureHour", item.getDepartureHour());
            }
            if (item.getDownloadDate() != null){
                cache.setStringValue("TripRegisterDownloadDate", item.getDownloadDate());
            }
            if (item.getDepartureDate() != null){
                cache.setStringValue("TripRegisterDepartureDate", item.getDepartureDate());
            }
            if (item.getArrivelDate() != null){
                cache.setStringValue("TripRegisterArrivelDate", item.getArrivelDate());
            }
            if (item.getRegisterDate() != null){
                cache.setStringValue("TripRegisterDate", item.getRegisterDate());
            }
        }
    }
}
