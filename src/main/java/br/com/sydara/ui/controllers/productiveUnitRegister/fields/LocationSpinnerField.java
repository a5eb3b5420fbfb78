/*
 * Builds a two-level location picker with an optional date field. A searchable city list is loaded
 * from customDialogObservables, and a locale list is reloaded for each chosen city. createField
 * first restores the saved date and the saved list positions, then loads the cities; choosing a
 * city loads its locales and preselects the restored locale position once. On btnNext the
 * selection is checked by LocationSpinnerValidator and stored under the ship, floating or
 * fisherman preference keys, chosen by listObject's type. A summary line is then emitted on
 * onClickSubject. Names and ids are kept in parallel lists whose index equals the spinner
 * position.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.api_objects.basilares.Locale;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.LocationSpinnerValidator;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationSpinnerField extends Field {
    /**
     * cityList and cityIdList are parallel: the name at a spinner position has its id at the same
     * index. Position 0 holds the "Selecione" placeholder with id 0.
     */
    private ArrayList<String> cityList = new ArrayList<>();
    private ArrayList<Integer> cityIdList = new ArrayList<>();
    /**
     * Parallel locale names and ids with the same placeholder at position 0. Both lists are
     * rebuilt on every city selection.
     */
    private ArrayList<String> localeList = new ArrayList<>();
    private ArrayList<Integer> localeIdList = new ArrayList<>();
    /**
     * Positions restored from preferences, not ids. Restoring the same entry therefore relies on
     * the lists coming back in the same order as when they were saved.
     */
    private int locale_order = 0;
    private int city_order = 0;

    public LocationSpinnerField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject,
                         ProductiveUnitObject productiveUnitObject, Realm realm, PublishSubject<String> onClickSubject,
                         CustomDialogObservables customDialogObservables) {
        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.productiveUnitObject = productiveUnitObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
        this.customDialogObservables = customDialogObservables;
    }

    @Override
    public void createField() {
        // Inflated with attachToRoot false, so the explicit addView at index 0 is what places it
        // at the top of viewGroup.
        ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(listObject.getLayout(), viewGroup, false);
        viewGroup.addView(vg, 0);

        btnNext.setText(context.getString(R.string.conclude));

        SearchableSpinner spinner = vg.findViewById(R.id.spinnerCountry);
        SearchableSpinner spinnerl = vg.findViewById(R.id.spinnerCity);
        CircularProgressView spinner1 = vg.findViewById(R.id.progress_view1);
        CircularProgressView spinner2 = vg.findViewById(R.id.progress_view2);
        MaterialEditText textEffort = vg.findViewById(R.id.materialEditTextEffort);
        // Only the city progress view shows at first. The locale one appears when a city is
        // selected and is hidden once its locales have loaded.
        spinner1.setVisibility(View.VISIBLE);
        spinner2.setVisibility(View.INVISIBLE);

        spinner.setTitle(context.getString(R.string.select_one_item));
        spinner.setPositiveButton(context.getString(R.string.ok));
        spinnerl.setTitle(context.getString(R.string.select_one_item));
        spinnerl.setPositiveButton(context.getString(R.string.ok));
        textEffort.addTextChangedListener(datePickerCreator(textEffort));

        // Must run before populateCityAdapter, so that city_order and locale_order already hold
        // the restored positions when the lists are filled and selected.
        populateWithRealmData(textEffort);
        populateCityAdapter(spinner, context, city_order, spinner1);

        // Each city selection reloads the locale list for the id at the same index in cityIdList;
        // position 0 passes the placeholder id 0.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinner2.setVisibility(View.VISIBLE);
                populateLocaleAdapter(spinnerl, context, cityIdList.get(i), locale_order, spinner2, btnNext);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //Creating click event on btnNext
        btnNext.setOnClickListener(v -> setRegisterObjectWithValue(spinner, spinnerl, textEffort));
    }

    private void setRegisterObjectWithValue(SearchableSpinner spinner, SearchableSpinner spinnerl, MaterialEditText editText) {

        // Nothing happens when the validator returns null. A false status shows the validator's
        // message and stores nothing.
        SharedPreferencesManager sharedPreferencesEdit = new SharedPreferencesManager(context);

        try {
            JSONObject validationJson = LocationSpinnerValidator.validate(listObject.getType(), spinner, spinnerl, editText);
            if (validationJson != null) {
                if (validationJson.getBoolean("status")) {
                    // With a city past the placeholder, this stores the locale id at the selected
                    // locale position and both positions as JSON, for example
                    // {"city_order":3,"locale_order":2}. A locale left at position 0 maps to the
                    // placeholder id 0.
                    if (spinner.getSelectedItemPosition()>0) {
                        JSONObject locationOrderJson = new JSONObject();
                        try {
                            locationOrderJson.put("city_order", spinner.getSelectedItemPosition());
                            locationOrderJson.put("locale_order", spinnerl.getSelectedItemPosition());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The ship type stores the id as an integer; the floating and fisherman
                        // keys store its decimal string.
                        if (listObject.getType().equals("ship")) {
                            sharedPreferencesEdit.setIntegerValue("ShipRegisterCodLocalidade", localeIdList.get(spinnerl.getSelectedItemPosition()));
                            // The date is stored only when the field is non-empty and not the
                            // dd/mm/aaaa placeholder; otherwise the date stored earlier stays.
                            if (editText.getText().length() > 0 && !editText.getText().toString().equals("dd/mm/aaaa")) {
                                sharedPreferencesEdit.setStringValue("ShipRegisterLocaleDate", editText.getText().toString().trim());
                            }
                            sharedPreferencesEdit.setStringValue("ShipRegisterLocaleFieldOrder", locationOrderJson.toString());
                        } else if (listObject.getType().equals("floating_localization")) {
                            sharedPreferencesEdit.setStringValue("FloatingRegisterLocationId", String.valueOf(localeIdList.get(spinnerl.getSelectedItemPosition())));
                            if (editText.getText().length() > 0 && !editText.getText().toString().equals("dd/mm/aaaa")) {
                                sharedPreferencesEdit.setStringValue("FloatingRegisterLocaleDate", editText.getText().toString().trim());
                            }
                            sharedPreferencesEdit.setStringValue("FloatingRegisterLocaleFieldOrder", locationOrderJson.toString());
                        } else {
                            sharedPreferencesEdit.setStringValue("FishermanRegisterLocationId", String.valueOf(localeIdList.get(spinnerl.getSelectedItemPosition())));
                            if (editText.getText().length() > 0 && !editText.getText().toString().equals("dd/mm/aaaa")) {
                                sharedPreferencesEdit.setStringValue("FishermanRegisterLocaleDate", editText.getText().toString().trim());
                            }
                            sharedPreferencesEdit.setStringValue("FishermanRegisterLocaleFieldOrder", locationOrderJson.toString());
                        }
                        // The card text is "<city> -> <locale>", with " | (<date>)" appended only
                        // when a real date was typed.
                        String date = "";
                        if (editText.getText().toString().length() > 0 && !editText.getText().toString().equals("dd/mm/aaaa")) {
                            date = " | (" + editText.getText().toString() + ")";
                        }
                        closeDialog(spinner.getSelectedItem().toString() + " -> " + spinnerl.getSelectedItem().toString() + date);
                    } else {
                        JSONObject locationOrderJson = new JSONObject();
                        try {
                            locationOrderJson.put("city_order", spinner.getSelectedItemPosition());
                            locationOrderJson.put("locale_order", spinnerl.getSelectedItemPosition());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (listObject.getType().equals("ship")) {
                            // With the city at the placeholder, the type's keys are reset: the id
                            // to 0, and the date and positions to null. The next opening then
                            // starts at the placeholders with an empty date.
                            sharedPreferencesEdit.setIntegerValue("ShipRegisterCodLocalidade", 0);
                            sharedPreferencesEdit.setStringValue("ShipRegisterLocaleDate", null);
                            sharedPreferencesEdit.setStringValue("ShipRegisterLocaleFieldOrder", null);
                        } else if (listObject.getType().equals("floating_localization")) {
                            sharedPreferencesEdit.setIntegerValue("FloatingRegisterLocationId", 0);
                            sharedPreferencesEdit.setStringValue("FloatingRegisterLocaleDate", null);
                            sharedPreferencesEdit.setStringValue("FloatingRegisterLocaleFieldOrder", null);
                        } else {
                            sharedPreferencesEdit.setIntegerValue("FishermanRegisterLocationId", 0);
                            sharedPreferencesEdit.setStringValue("FishermanRegisterLocaleDate", null);
                            sharedPreferencesEdit.setStringValue("FishermanRegisterLocaleFieldOrder", null);
                        }

                        closeDialog(context.getString(R.string.no_item_informed));
                    }
                } else {
                    // Shows the validator's message; the spinners keep their selection, so the
                    // user can correct it and press btnNext again.
                    showFailDialog(validationJson.getString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the summary unchanged; the card shown for this step is updated from onClickSubject.
     */
    private void closeDialog(String spinnerValue) {
        //Update the description at the specific card
        onClickSubject.onNext(spinnerValue);
    }

    /*
        Populate the fields with the values saved in the shared preferences
    */
    private void populateWithRealmData(MaterialEditText editText) {
        // Only the key set matching listObject's type is applied. Types other than ship and
        // floating_localization use the fisherman keys.
        SharedPreferencesManager sharedPreferencesEdit = new SharedPreferencesManager(context);
        // All three key sets are read, but only the set matching the type is applied. Both
        // positions are parsed from the same JSON. If locale_order is missing, the JSONException
        // is only logged, city_order keeps its new value and locale_order stays 0.
        String type = listObject.getType();

        String sRG = sharedPreferencesEdit.getStringValue("ShipRegisterLocaleDate", null);
        if (type.equals("ship") && sRG != null && sRG.length() > 0) {
            editText.setText(sRG);
        }
        sRG = sharedPreferencesEdit.getStringValue("ShipRegisterLocaleFieldOrder", null);
        if (type.equals("ship") && sRG != null && sRG.length() > 0) {
            try {
                city_order = new JSONObject(sRG).getInt("city_order");
                locale_order = new JSONObject(sRG).getInt("locale_order");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sRG = sharedPreferencesEdit.getStringValue("FloatingRegisterLocaleDate", null);
        if (type.equals("floating_localization") && sRG != null && sRG.length() > 0) {
            editText.setText(sRG);
        }
        sRG = sharedPreferencesEdit.getStringValue("FloatingRegisterLocaleFieldOrder", null);
        if (type.equals("floating_localization") && sRG != null && sRG.length() > 0) {
            try {
                city_order = new JSONObject(sRG).getInt("city_order");
                locale_order = new JSONObject(sRG).getInt("locale_order");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        sRG = sharedPreferencesEdit.getStringValue("FishermanRegisterLocaleDate", null);
        if (!type.equals("ship") && !type.equals("floating_localization") && sRG != null && sRG.length() > 0) {
            editText.setText(sRG);
        }
        sRG = sharedPreferencesEdit.getStringValue("FishermanRegisterLocaleFieldOrder", null);
        if (!type.equals("ship") && !type.equals("floating_localization") && sRG != null && sRG.length() > 0) {
            try {
                city_order = new JSONObject(sRG).getInt("city_order");
                locale_order = new JSONObject(sRG).getInt("locale_order");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private void populateCityAdapter(SearchableSpinner spinner, Context context, int order, CircularProgressView spinner1) {
        Observable HashMapObservable;
        HashMapObservable = customDialogObservables.observeRealmCity();
        // The placeholder is added before subscribing, so it stays at position 0 ahead of every
        // loaded city. These lists are not cleared here, unlike the locale lists.
        cityList.add("Selecione");
        cityIdList.add(0);

        HashMapObservable.subscribe((Consumer<HashMap<Integer, Object>>) hashMap -> {

            // Entries are appended in the map's iteration order, and that order fixes the
            // positions later saved as city_order.
            for (Map.Entry<Integer, Object> entry : hashMap.entrySet()) {
                cityList.add(entry.getValue().toString());
                cityIdList.add(entry.getKey());
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, cityList);
            dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
            // Restores the saved position through both onSearchableItemClicked and setSelection,
            // where false means no animation. The progress view is hidden with GONE and the
            // spinner made clickable only after the adapter is set.
            spinner.onSearchableItemClicked(spinner, order);
            spinner.setSelection(order, false);
            spinner1.setVisibility(View.GONE);
            spinner.setClickable(true);
        });

    }

    private void populateLocaleAdapter(SearchableSpinner spinner, Context context, int id, int order, CircularProgressView spinner1, FancyButton btn) {
        Observable realmResultsObservable;
        realmResultsObservable = customDialogObservables.observeRealmLocal(id);
        // Cleared on each call so entries from the previously chosen city do not remain; the
        // placeholder is then re-added at position 0.
        localeIdList.clear();
        localeList.clear();
        localeList.add("Selecione");
        localeIdList.add(0);

        realmResultsObservable.subscribe((Consumer<RealmResults<Locale>>) realmResults -> {

            // Locales are appended in the order of the realm results, which fixes the positions
            // saved as locale_order.
            for (int i = 0; i < realmResults.size(); i++) {
                localeList.add(realmResults.get(i).getName());
                localeIdList.add(realmResults.get(i).getId());
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, localeList);
            dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
            spinner.onSearchableItemClicked(spinner, order);
            spinner.setSelection(order, false);
            // Reset after its first use, so only the first locale load after opening restores the
            // saved position. Later city changes start at the placeholder.
            locale_order = 0;
            // INVISIBLE keeps the progress view's space in the layout. btnNext becomes clickable
            // only once a locale list has been loaded.
            spinner1.setVisibility(View.INVISIBLE);
            btn.setClickable(true);
        });
    }

}
