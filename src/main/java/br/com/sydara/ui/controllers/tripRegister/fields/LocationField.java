/*
 * Builds a trip-registration location picker from four chained searchable spinners (state, city,
 * locale, download locale), each filled from a Realm query supplied by the dialog observables.
 * Choosing an item in one spinner reloads the next spinner with entries for the chosen id, so
 * selections cascade down the chain. Spinner positions saved earlier are read from shared
 * preferences before the first load and applied once to each spinner. On the next button, the
 * download locale is validated; if it passes, the selection is saved as JSON, its readable path is
 * sent to the click subject and the dialog is dismissed.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.Cities;
import br.com.sydara.objects.api_objects.basilares.Discharge;
import br.com.sydara.objects.api_objects.basilares.Locale;
import br.com.sydara.objects.api_objects.basilares.States;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.tripRegister.validators.LocationValidator;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationField extends Field {

    private SearchableSpinner spinnerState;
    private SearchableSpinner spinnerCity;
    private SearchableSpinner spinnerLocale;
    private SearchableSpinner spinnerDownloadLocale;

    /**
     * Spinner positions restored from preferences. After their first use, the city, locale and
     * download locale orders are reset to 0, so later cascades start at the placeholder;
     * state_order is only read once, from setSpinners.
     */
    private int state_order = 0;
    private int city_order = 0;
    private int locale_order = 0;
    private int download_locale_order = 0;

    /**
     * Each name list runs parallel to its id list. Index 0 holds the "Selecione" placeholder with
     * id 0, and index i+1 holds the i-th Realm row, so a spinner position indexes both lists
     * directly.
     */
    private ArrayList<String> stateList = new ArrayList<>();
    private ArrayList<Integer> stateIdList = new ArrayList<>();

    private ArrayList<String> cityList = new ArrayList<>();
    private ArrayList<Integer> cityIdList = new ArrayList<>();

    private ArrayList<String> localeList = new ArrayList<>();
    private ArrayList<Integer> localeIdList = new ArrayList<>();

    private ArrayList<String> downloadLocaleList = new ArrayList<>();
    private ArrayList<Integer> downloadLocaleIdList = new ArrayList<>();

    /**
     * Readable path set by getValidLocationObject as "state > city > locale > download locale"; it
     * stays empty until a valid selection is saved, which closeDialog checks.
     */
    private String full_location = "";

    /**
     * Only stores the collaborators in the inherited fields; nothing is inflated or queried until
     * createField runs.
     */
    public LocationField(ViewGroup viewGroup, Context context, FancyButton btnNext,
                         ListObject listObject, TripRegisterObject tripRegisterObject,
                         Realm realm, PublishSubject<String> onClickSubject,
                         CustomDialogTripRegisterModel customDialogTripRegisterModel,
                         CustomDialogObservables customDialogObservables) {

        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.tripRegisterObject = tripRegisterObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
        this.customDialogTripRegisterModel = customDialogTripRegisterModel;
        this.customDialogObservables = customDialogObservables;
    }

    @Override
    public void createField() {

        // Inflates without attaching and then inserts the view at index 0, so this field appears
        // above any views already in the group.
        View v = LayoutInflater.from(context).inflate(listObject.getLayout(), viewGroup, false);
        viewGroup.addView(v, 0);

        spinnerState = v.findViewById(R.id.spinnerState);
        spinnerCity = v.findViewById(R.id.spinnerCity);
        spinnerLocale = v.findViewById(R.id.spinnerLocale);
        spinnerDownloadLocale = v.findViewById(R.id.spinnerDownloadLocale);

        spinnerState.setTitle(context.getString(R.string.select_one_item));
        spinnerState.setPositiveButton(context.getString(R.string.ok));
        spinnerCity.setTitle(context.getString(R.string.select_one_item));
        spinnerCity.setPositiveButton(context.getString(R.string.ok));
        spinnerLocale.setTitle(context.getString(R.string.select_one_item));
        spinnerLocale.setPositiveButton(context.getString(R.string.ok));
        spinnerDownloadLocale.setTitle(context.getString(R.string.select_one_item));
        spinnerDownloadLocale.setPositiveButton(context.getString(R.string.ok));

        // The same button now finishes the dialog instead of advancing, and the listener set below
        // replaces any earlier click listener on it.
        btnNext.setText(context.getString(R.string.conclude));

        // Loading must follow the findViewById calls above, because the loaders and listeners use
        // all four spinner fields.
        populateWithRealmData();

        btnNext.setOnClickListener(onClick -> {

            setRegisterObjectWithValue();
        });
    }

    private void populateWithRealmData() {

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        String TAG = "LocationField";
        // A null default means nothing was saved, which leaves every order at 0 so each spinner
        // starts on the placeholder.
        String location = sharedPreferencesManager.getStringValue("TripRegisterLocation", null);

        if (location != null) {
            try {
                JSONObject obj = new JSONObject(location);
                // Keys are read in sequence, so if one is missing or not an int, the keys read
                // before it keep their parsed values and the rest stay 0. For example, a JSON with
                // only state_order 3 restores the state, while city, locale and download locale
                // start on the placeholder.
                state_order = obj.getInt("state_order");
                city_order = obj.getInt("city_order");
                locale_order = obj.getInt("locale_order");
                download_locale_order = obj.getInt("download_locale_order");
            } catch (JSONException e) {
                ErrorReportManager.reportException(e, this.activity,
                        TAG, "populateWithRealmData()",
                        "Não foi possível criar o JSON -> { " + location + " }",
                        false);
                e.printStackTrace();
            }
        }

        setSpinners();
    }

    private void setSpinners() {

        // The country argument is fixed at 1, so states are always queried for that country id;
        // the saved state position is applied when the list arrives.
        populateStateAdapter(spinnerState, context, 1, state_order);

        spinnerState.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {

                // Returning the state to the placeholder also puts the download locale spinner
                // back on position 0, the last spinner in the chain.
                if (position == 0) {
                    spinnerDownloadLocale.onSearchableItemClicked(spinnerDownloadLocale, 0);
                    spinnerDownloadLocale.setSelection(0, false);
                }

                // Passes the spinner position, not an id; populateCityAdapter maps it through
                // stateIdList, and the placeholder maps to id 0. city_order is non-zero only on
                // the first load after saved positions were restored.
                populateCityAdapter(spinnerCity, context, position, city_order);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });

        spinnerCity.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {

                // Unlike the state listener, this passes the city id looked up in cityIdList, so
                // the placeholder at position 0 queries locales for id 0.
                populateLocaleAdapter(spinnerLocale, context, cityIdList.get(position), locale_order);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });

        spinnerLocale.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {

                // Passes the locale id from localeIdList. The saved download locale position
                // applies only on the first load and is reset to 0 afterwards.
                populateDownloadLocaleAdapter(spinnerDownloadLocale, context, localeIdList.get(position), download_locale_order);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reads the four current spinner positions and uses them to index the parallel name and id
     * lists, so each list must still hold the entries shown in its spinner. Example: with state 2,
     * city 1, locale 3 and download 1, full_local joins stateList[2], cityList[1], localeList[3]
     * and downloadLocaleList[1] with " > ", local_id is localeIdList[3], and the four positions
     * are saved as the order values for the next opening.
     */
    private JSONObject getValidLocationObject() {

        JSONObject location = new JSONObject();

        this.full_location = stateList.get(spinnerState.getSelectedItemPosition()) + " > " +
                cityList.get(spinnerCity.getSelectedItemPosition()) + " > " +
                localeList.get(spinnerLocale.getSelectedItemPosition()) + " > " +
                downloadLocaleList.get(spinnerDownloadLocale.getSelectedItemPosition());

        try {

            location.put("full_local", full_location);
            location.put("local_id", localeIdList.get(spinnerLocale.getSelectedItemPosition()));
            location.put("download_local_id", downloadLocaleIdList.get(spinnerDownloadLocale.getSelectedItemPosition()));

            location.put("state_order", spinnerState.getSelectedItemPosition());
            location.put("city_order", spinnerCity.getSelectedItemPosition());
            location.put("locale_order", spinnerLocale.getSelectedItemPosition());
            location.put("download_locale_order", spinnerDownloadLocale.getSelectedItemPosition());

        } catch (JSONException e) {

            // Rebuilds the same values as strings and joins them with commas after full_location,
            // so the error report shows which selection failed.
            String localeid = String.valueOf(localeIdList.get(spinnerLocale.getSelectedItemPosition()));
            String downloadlocaleid = String.valueOf(downloadLocaleIdList.get(spinnerDownloadLocale.getSelectedItemPosition()));
            String stateorder = String.valueOf(spinnerState.getSelectedItemPosition());
            String cityorder = String.valueOf(spinnerCity.getSelectedItemPosition());
            String localeorder = String.valueOf(spinnerLocale.getSelectedItemPosition());
            String downloadlocaleorder = String.valueOf(spinnerDownloadLocale.getSelectedItemPosition());

            String extra_info = "";
            extra_info += (!full_location.isEmpty()) ? full_location : "";
            extra_info += (!localeid.isEmpty()) ? ", " + localeid : "";
            extra_info += (!downloadlocaleid.isEmpty()) ? ", " + downloadlocaleid : "";
            extra_info += (!stateorder.isEmpty()) ? ", " + stateorder : "";
            extra_info += (!cityorder.isEmpty()) ? ", " + cityorder : "";
            extra_info += (!localeorder.isEmpty()) ? ", " + localeorder : "";
            extra_info += (!downloadlocaleorder.isEmpty()) ? ", " + downloadlocaleorder : "";

            String TAG = "LocationField";
            ErrorReportManager.reportException(e, this.activity,
                    TAG, "populateWithRealmData()",
                    "Não foi possível adicionar a localização ao JSON -> { " + extra_info + " }",
                    false);
            e.printStackTrace();
        }

        // After a JSON failure, the object is returned holding only the keys that were added
        // before the exception.
        return location;
    }

    private void setRegisterObjectWithValue() {

        try {

            // The validator only inspects the download locale spinner. Its result carries a
            // boolean status and, on failure, a message for the user; a null result leaves the
            // dialog open without feedback.
            JSONObject validationObject = LocationValidator.validate(spinnerDownloadLocale);
            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
            if (validationObject != null) {

                if (validationObject.getBoolean("status")) {

                    JSONObject object = getValidLocationObject();

                    // The JSON text is wrapped in a RealmString, and its trimmed value is stored
                    // under the key that populateWithRealmData reads, so the next opening restores
                    // these positions.
                    RealmString realmGoal = new RealmString();
                    realmGoal.setValue(object.toString());

                    sharedPreferencesManager.setStringValue("TripRegisterLocation", realmGoal.getValue().trim());
                    // Runs after the save, so the positions are stored before the path is sent and
                    // the dialog is dismissed.
                    closeDialog();
                } else
                    showFailDialog(validationObject.getString("message"));
            }
        } catch (JSONException e) {

            String TAG = "LocationField";
            ErrorReportManager.reportException(e, this.activity,
                    TAG, "setRegisterObjectWithValue()",
                    "Não foi possível criar o JSON -> { " + spinnerDownloadLocale.getSelectedItem().toString() + " }",
                    false);
            e.printStackTrace();
        }
    }

    private void closeDialog() {

        // An empty path falls back to the no_item_informed string, so subscribers get that label
        // instead of an empty string.
        if (full_location.length() == 0)
            onClickSubject.onNext(context.getString(R.string.no_item_informed));
        else
            onClickSubject.onNext(full_location);

        customDialogTripRegisterModel.dismiss();
    }

    private void showFailDialog(String message) {

        // A plain alert showing the validator's message; the picker stays open so the user can
        // correct the selection.
        new MaterialDialog.Builder(context)
                .title(R.string.attention)
                .content(message)
                .positiveText("Ok")
                .build().show();
    }

    /**
     * Clears both lists before subscribing, then rebuilds them in the callback as the placeholder
     * plus one entry per city of the state id at stateIndex, and sets a new adapter each time.
     * cityIndex selects the restored position. Because city_order is then reset to 0, a saved
     * value of 5 selects the fifth city once, and a later state change starts at the placeholder.
     */
    private void populateCityAdapter(SearchableSpinner spinner, Context context, int stateIndex, int cityIndex) {

        Observable<RealmResults<Cities>> val = customDialogObservables.observeRealmCity(stateIdList.get(stateIndex));

        cityIdList.clear();
        cityList.clear();

        val.subscribe(cities -> {

            cityList.add("Selecione");
            cityIdList.add(0);

            for (int i = 0; i < cities.size(); i++) {
                cityList.add(cities.get(i).getName());
                cityIdList.add(cities.get(i).getId());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, cityList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            // The resulting selection reaches the city listener, which continues the cascade into
            // the locale load.
            spinner.onSearchableItemClicked(spinner, cityIndex);
            spinner.setSelection(cityIndex, false);
            city_order = 0;
        });
    }

    /**
     * Follows the same pattern as the city loader, but the query is keyed directly by
     * countryIndex, and state_order is not reset here.
     */
    private void populateStateAdapter(SearchableSpinner spinner, Context context, int countryIndex, int stateIndex) {

        Observable<RealmResults<States>> val = customDialogObservables.observeRealmStates(countryIndex);

        stateList.clear();
        stateIdList.clear();

        val.subscribe(state -> {

            stateList.add("Selecione");
            stateIdList.add(0);
            for (int i = 0; i < state.size(); i++) {
                stateList.add(state.get(i).getName());
                stateIdList.add(state.get(i).getId());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, stateList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            spinner.onSearchableItemClicked(spinner, stateIndex);
            // Uses the one-argument overload, unlike the other three loaders, which pass false as
            // the second argument.
            spinner.setSelection(stateIndex);
        });
    }

    /**
     * cityIndex holds a city id taken from cityIdList, not a position, and is passed straight to
     * the locale query.
     */
    private void populateLocaleAdapter(SearchableSpinner spinner, Context context, int cityIndex, int localeIndex) {

        Observable<RealmResults<Locale>> val = customDialogObservables.observeRealmLocal(cityIndex);
        localeIdList.clear();
        localeList.clear();

        val.subscribe(localeRealm -> {

            localeList.add("Selecione");
            localeIdList.add(0);

            for (int i = 0; i < localeRealm.size(); i++) {
                localeList.add(localeRealm.get(i).getName());
                localeIdList.add(localeRealm.get(i).getId());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, localeList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            spinner.onSearchableItemClicked(spinner, localeIndex);
            spinner.setSelection(localeIndex, false);
            locale_order = 0;
        });
    }

    /**
     * localeIndex is a locale id from localeIdList, and the entries come from Discharge rows
     * returned for it.
     */
    private void populateDownloadLocaleAdapter(SearchableSpinner spinner, Context context, Integer localeIndex, int downloadLocaleIndex) {

        Observable<RealmResults<Discharge>> val = customDialogObservables.observeRealmDownloadLocal(localeIndex);
        downloadLocaleIdList.clear();
        downloadLocaleList.clear();

        val.subscribe(localeRealm -> {

            downloadLocaleList.add("Selecione");
            downloadLocaleIdList.add(0);

            if (localeRealm.size() > 0) {
                for (int i = 0; i < localeRealm.size(); i++) {

                    // A row without a name is listed under its legal person's name. Either way
                    // each row adds exactly one name and one id, which keeps the two lists aligned
                    // with spinner positions.
                    if (localeRealm.get(i).getName() != null)
                        downloadLocaleList.add(localeRealm.get(i).getName());
                    else
                        downloadLocaleList.add(localeRealm.get(i).getLegalPerson().getName());

                    downloadLocaleIdList.add(localeRealm.get(i).getId());
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, downloadLocaleList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            spinner.onSearchableItemClicked(spinner, downloadLocaleIndex);
            spinner.setSelection(downloadLocaleIndex, false);
            download_locale_order = 0;
        });
    }
}
