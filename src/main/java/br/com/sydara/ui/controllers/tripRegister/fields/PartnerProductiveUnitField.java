/*
 * Builds and drives a dialog section where the user lists partner productive units for a trip
 * register, each row pairing a SearchableSpinner of unit types with an autocomplete text box.
 * createField inflates the section, rebuilds rows from a JSON array saved in SharedPreferences
 * under "TripRegisterPartnerProductiveUnit", and wires one button to add rows and btnNext to
 * finish. Rows live in three parallel lists indexed by a running counter, and removing a row only
 * flags it unavailable so those indexes stay aligned. On finish, PartnerProductiveUnitValidator
 * checks the rows, matching rows become JSON objects saved back under the same key, and a summary
 * string is pushed to onClickSubject before the dialog is dismissed.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.tripRegister.validators.PartnerProductiveUnitValidator;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.customViews.CustomAutoCompleteTextView;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Field and fills its inherited references in the constructor; the shared and per-type
 * unit lists, the populate*Adapter methods and activity used below are inherited as well.
 */
public class PartnerProductiveUnitField extends Field {

    /**
     * Row spinners, indexed by row number; index i here, in autoCompleteTextViews and in
     * spinnersAvailability always refers to the same row.
     */
    private ArrayList<SearchableSpinner> spinners = new ArrayList<>();
    /**
     * Text boxes holding the typed or picked unit name for each row, parallel to spinners.
     */
    private ArrayList<CustomAutoCompleteTextView> autoCompleteTextViews = new ArrayList<>();
    /**
     * True while a row is on screen; the remove button sets its slot to false instead of deleting
     * it, because deleting would shift the later indexes that the spinner tags point to.
     */
    private ArrayList<Boolean> spinnersAvailability = new ArrayList<>();
    /**
     * Shared flag read only by the listener that addNewPartner installs; when true, that
     * listener's next type selection keeps the text box instead of clearing it, and resets the
     * flag.
     */
    private Boolean status = true;
    /**
     * Next row index and count of rows ever created, removed ones included; it is bumped after
     * each row is built so tag, list index and counter match.
     */
    private int cont = 0;

    /**
     * Only stores the collaborators; no views are touched until createField runs.
     */
    public PartnerProductiveUnitField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject,
                                      TripRegisterObject tripRegisterObject, Realm realm, final PublishSubject<String> onClickSubject,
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

    /**
     * Sets up the section; the other private methods are reached only from here or through the
     * listeners installed here.
     */
    public void createField() {

        ViewGroup parent = layoutInflater(listObject, viewGroup, context);
        // Inserting at index 0 places the section above any children viewGroup already holds.
        viewGroup.addView(parent, 0);

        FloatingActionButton btnAddPoints = parent.findViewById(R.id.btnAddPoints);
        ViewGroup container = parent.findViewById(R.id.container);

        // btnNext is passed in from outside, so its label and click handling change for whoever
        // owns it.
        btnNext.setText(context.getString(R.string.conclude));

        // Saved rows are rebuilt first, so cont already counts them when the add button creates
        // rows, and new rows take the next free indexes.
        populateWithRealmData(container);

        // Each tap appends one more empty row to the same container.
        btnAddPoints.setOnClickListener(view -> addNewPartner(container));

        // setOnClickListener replaces any earlier listener on btnNext; finishing now means
        // validating and saving these rows.
        btnNext.setOnClickListener(view -> setRegisterObjectWithValue());
    }

    /**
     * Builds one empty row and registers it in the three parallel lists at index cont; its
     * listener clears the shared unit lists and asks the matching populate method to load
     * suggestions whenever a type is picked.
     */
    private void addNewPartner(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against viewGroup only for layout params, with attachToRoot false, then added
        // to the inner container.
        ViewGroup newPartnerProductiveUnit = (ViewGroup) inflater.inflate(R.layout.model_spinner_productive_unit,
                viewGroup, false);
        container.addView(newPartnerProductiveUnit);

        SearchableSpinner spinner = newPartnerProductiveUnit.findViewById(R.id.spinner);
        CustomAutoCompleteTextView autoCompleteTextView = newPartnerProductiveUnit.findViewById(R.id.autoCompleteTextView);
        CircularProgressView progressView = newPartnerProductiveUnit.findViewById(R.id.progress_view);
        AppCompatImageView buttonRemove = newPartnerProductiveUnit.findViewById(R.id.buttonRemove);
        Button clear = newPartnerProductiveUnit.findViewById(R.id.clear);

        // The clear button empties only this row's text box.
        clear.setOnClickListener(view -> autoCompleteTextView.setText(""));
        buttonRemove.setVisibility(View.VISIBLE);
        // The progress view stays hidden until a type is chosen in the listener below.
        progressView.setVisibility(View.INVISIBLE);
        spinner.setTitle(context.getString(R.string.select_one_item));
        spinner.setPositiveButton(context.getString(R.string.ok));

        // Tags record the row index so the remove handler can find its slot; for example the third
        // row ever built gets tag 2.
        spinner.setTag(cont);
        autoCompleteTextView.setTag(cont);

        // Adding at cont is an append here, since cont equals the current size of each list.
        spinners.add(cont, spinner);
        autoCompleteTextViews.add(cont, autoCompleteTextView);
        spinnersAvailability.add(cont, true);

        // Monta o adapter do spinner
        ArrayList<String> type = new ArrayList<>();
        // Position 0 is the prompt; positions 1 to 4 map to the switch cases below and are what
        // gets saved as "order".
        type.add("Selecione");
        type.add("Pescador");
        type.add("Embarcação");
        type.add("Parelha");
        type.add("Cerco flutuante");

        // The five entries must keep this order, because getValidPartnersList and the restore in
        // populateWithRealmData work with the position number, not the label.
        spinner.setAdapter(new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, type));
        spinner.setTitle(context.getString(R.string.select_one_item));
        spinner.setPositiveButton(context.getString(R.string.ok));

        // Reset so that the first type picked in this new row clears its text box.
        status = false;

        // Called for each selection, including position 0.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
                // Only real types, 1 to 4, show progress and reset state; picking the prompt at 0
                // leaves everything as is and matches no case below.
                if (i > 0) {
                    progressView.setVisibility(View.VISIBLE);
                    // Dropping the adapter removes the previous type's suggestions while the new
                    // ones load.
                    autoCompleteTextView.setAdapter(null);

                    // With status true the flag is consumed once and the text kept; otherwise a
                    // type change wipes the typed name, since a name from one type would not match
                    // another type's list.
                    if (status) {
                        status = false;
                    } else {
                        autoCompleteTextView.setText("");
                    }

                    // These lists are shared by every row, so a selection in any row empties them
                    // for all rows; the per-type lists that getValidPartnersList matches against
                    // are not touched here.
                    productiveUnitIndTypeList.clear();
                    productiveUnitList.clear();
                    productiveUnitIdList.clear();
                    productiveTempUnitList.clear();

                }
                // Example: choosing "Parelha" gives i = 3 and calls populateTackleAdapter with
                // this row's views.
                switch (i) {
                case 1:
                    populateFishermanAdapter(spinner, autoCompleteTextView, context, progressView);
                    break;
                case 2:
                    populateShipAdapter(spinner, autoCompleteTextView, context, progressView);
                    break;
                case 3:
                    populateTackleAdapter(spinner, autoCompleteTextView, context, progressView);
                    break;
                case 4:
                    populateFloatingAdapter(spinner, autoCompleteTextView, context, progressView);
                    break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // Removal takes the row off screen and flags its slot false; the spinner and text box stay
        // in the lists, so getValidPartnersList and the validator still receive them.
        buttonRemove.setOnClickListener(view -> {
            // The tag is read back as a string and parsed, giving the index assigned when the row
            // was built.
            spinnersAvailability.set(Integer.valueOf(spinner.getTag().toString()), false);
            container.removeView(newPartnerProductiveUnit);
        });
        // Bumped last so every structure above used the same index.
        cont++;
    }

    /**
     * Rebuilds the rows saved by setRegisterObjectWithValue; each array element needs "value" for
     * the text and "order" for the spinner position, and an element missing either throws
     * JSONException, which is reported and stops the loop at that element.
     */
    private void populateWithRealmData(ViewGroup container) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        // The lambda never uses r; the transaction only wraps the preference read and the row
        // rebuilding.
        realm.executeTransaction(r -> {
            // An unmanaged RealmString holds the stored string while it is parsed.
            RealmString partnerProductiveUnitRealmString = new RealmString();
            partnerProductiveUnitRealmString.setValue(sharedPreferencesManager.
                    getStringValue("TripRegisterPartnerProductiveUnit", null));

            // A null or empty stored value means no rows are rebuilt; the empty string is what
            // gets saved after finishing with no valid rows.
            if (partnerProductiveUnitRealmString.getValue() != null && !partnerProductiveUnitRealmString.getValue().isEmpty()) {
                try {
                    // Example stored text: [{"value":"X","order":2}] rebuilds one row showing
                    // "Embarcação" with "X" in its text box.
                    JSONArray partnerProductiveUnitJSONArray = new JSONArray(partnerProductiveUnitRealmString.getValue());
                    for (int i = 0; i < partnerProductiveUnitJSONArray.length(); i++) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        // Each element gets a row built like those of addNewPartner, with the same
                        // tags and list slots.
                        ViewGroup newPartnerProductiveUnit = (ViewGroup) inflater.inflate(R.layout.model_spinner_productive_unit, viewGroup, false);
                        container.addView(newPartnerProductiveUnit);

                        SearchableSpinner spinner = newPartnerProductiveUnit.findViewById(R.id.spinner);
                        CustomAutoCompleteTextView autoCompleteTextView = newPartnerProductiveUnit.findViewById(R.id.autoCompleteTextView);
                        CircularProgressView progressView = newPartnerProductiveUnit.findViewById(R.id.progress_view);
                        AppCompatImageView buttonRemove = newPartnerProductiveUnit.findViewById(R.id.buttonRemove);
                        Button clear = newPartnerProductiveUnit.findViewById(R.id.clear);
                        clear.setOnClickListener(view -> autoCompleteTextView.setText(""));
                        buttonRemove.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.INVISIBLE);
                        spinner.setTitle(context.getString(R.string.select_one_item));
                        spinner.setPositiveButton(context.getString(R.string.ok));

                        // cont continues from its current value, which is 0 when this runs from
                        // createField before the add button is wired.
                        spinner.setTag(cont);
                        autoCompleteTextView.setTag(cont);
                        spinners.add(cont, spinner);
                        autoCompleteTextViews.add(cont, autoCompleteTextView);
                        spinnersAvailability.add(cont, true);

                        // Monta o adapter do spinner
                        ArrayList<String> type = new ArrayList<>();
                        type.add("Selecione");
                        type.add("Pescador");
                        type.add("Embarcação");
                        type.add("Parelha");
                        type.add("Cerco flutuante");

                        spinner.setAdapter(new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, type));
                        spinner.setTitle(context.getString(R.string.select_one_item));
                        spinner.setPositiveButton(context.getString(R.string.ok));

                        status = true;
                        // The saved name is set before the type is applied, and the listener
                        // attached below never clears text, so the name survives its first
                        // callback.
                        autoCompleteTextView.setText(partnerProductiveUnitJSONArray.getJSONObject(i).getString("value"));
                        // The saved "order" is passed both to the spinner's own
                        // onSearchableItemClicked handler and to setSelection; position 4, for
                        // example, shows "Cerco flutuante".
                        spinner.onSearchableItemClicked(spinner, partnerProductiveUnitJSONArray.getJSONObject(i).getInt("order"));
                        spinner.setSelection(partnerProductiveUnitJSONArray.getJSONObject(i).getInt("order"));

                        // Same as the new-row listener except that it never clears the text box on
                        // a type change; inside it, i is the selected position, not the loop index
                        // it shadows.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {
                                if (i > 0) {
                                    progressView.setVisibility(View.VISIBLE);
                                    autoCompleteTextView.setAdapter(null);

                                    productiveUnitIndTypeList.clear();
                                    productiveUnitList.clear();
                                    productiveUnitIdList.clear();
                                    productiveTempUnitList.clear();

                                }
                                switch (i) {
                                    case 1:
                                        populateFishermanAdapter(spinner, autoCompleteTextView, context, progressView);
                                        break;
                                    case 2:
                                        populateShipAdapter(spinner, autoCompleteTextView, context, progressView);
                                        break;
                                    case 3:
                                        populateTackleAdapter(spinner, autoCompleteTextView, context, progressView);
                                        break;
                                    case 4:
                                        populateFloatingAdapter(spinner, autoCompleteTextView, context, progressView);
                                        break;
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) { }
                        });

                        // Same removal rule as addNewPartner: the slot is flagged false and the
                        // views stay in the lists.
                        buttonRemove.setOnClickListener(view -> {
                            spinnersAvailability.set(Integer.valueOf(spinner.getTag().toString()), false);
                            container.removeView(newPartnerProductiveUnit);
                        });
                        // Advanced per element so the next saved element, and later new rows, get
                        // the next index.
                        cont++;
                    }
                } catch (JSONException e) {
                    // The report includes the raw stored text so a malformed saved value can be
                    // seen.
                    ErrorReportManager.reportException(e, activity, "PartnerProductiveUnitField", "populateWithRealmData()",
                            "Não foi possível criar o JSON -> { " + partnerProductiveUnitRealmString.getValue() + " }", false);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A row counts only if it is still available, its type is 1 to 4 and its text equals, exactly
     * and case-sensitively, a name in that type's list; the index y of the first equal name picks
     * the matching temp identifier, id and type from the parallel lists, and rows matching nothing
     * are skipped without notice.
     */
    private JSONArray getValidPartnersList() {
        JSONArray validPartnersList = new JSONArray();

        // Walks every slot ever created; removed rows fail the availability check.
        for (int i = 0; i < spinnersAvailability.size(); i++) {

            if (spinnersAvailability.get(i)) {

                // Position 0 matches no case, so rows still on the prompt add nothing.
                switch (spinners.get(i).getSelectedItemPosition()) {
                    case 1:
                        // Example: with productiveFishermanUnitList ["A","B"] and text "B", y = 1,
                        // so the object takes index 1 of the fisherman temp, id and type lists and
                        // "order" 1.
                        for (int y = 0; y < productiveFishermanUnitList.size(); y++) {
                            if (productiveFishermanUnitList.get(y).equals(autoCompleteTextViews.get(i).getText().toString())) {
                                JSONObject json = new JSONObject();

                                try {
                                    json.put("temp_identifier", productiveFishermanTempUnitList.get(y));
                                    json.put("id", productiveFishermanUnitIdList.get(y));
                                    // The text box content, which the equals check has shown to be
                                    // the same as the matched name.
                                    json.put("value", autoCompleteTextViews.get(i).getText());
                                    json.put("type", productiveFishermanUnitIndTypeList.get(y));
                                    // The spinner position, the number populateWithRealmData feeds
                                    // back into the spinner on restore.
                                    json.put("order" , spinners.get(i).getSelectedItemPosition());
                                } catch (JSONException e) {
                                    // The report text joins the row's values, leaving out any that
                                    // convert to an empty string.
                                    ErrorReportManager.reportException(e, activity, "PartnerProductiveUnitField",
                                            "getValidPartnersList()", "Não foi possível adicionar o Pescador ao JSON -> { "
                                                    + (productiveFishermanTempUnitList.get(y).isEmpty() ? "" : productiveFishermanTempUnitList.get(y))
                                                    + (String.valueOf(productiveFishermanUnitIdList.get(y)).isEmpty() ? "" :
                                                    ", " + productiveFishermanUnitIdList.get(y))
                                                    + (autoCompleteTextViews.get(i).getText().toString().isEmpty() ? ""
                                                    : ", " + autoCompleteTextViews.get(i).getText().toString())
                                                    + (String.valueOf(productiveFishermanUnitIndTypeList.get(y)).isEmpty() ? ""
                                                    : ", " + productiveFishermanUnitIndTypeList.get(y))
                                                    + (String.valueOf(spinners.get(i).getSelectedItemPosition()).isEmpty() ? ""
                                                    : ", " + spinners.get(i).getSelectedItemPosition())
                                                    + " }"
                                            , false);
                                    e.printStackTrace();
                                }
                                validPartnersList.put(json);
                                // Stops at the first equal name, so a name listed twice yields one
                                // object built from its first occurrence.
                                break;
                            }
                        }
                        // Ends the case so other types' lists are not searched for this row.
                        break;
                    case 2:
                        // Same matching as case 1 against the ship lists; an equal name in the
                        // fisherman list does not count here.
                        for (int y = 0; y < productiveShipUnitList.size(); y++) {
                            if (productiveShipUnitList.get(y).equals(autoCompleteTextViews.get(i).getText().toString())) {
                                JSONObject json = new JSONObject();

                                try {
                                    json.put("temp_identifier", productiveShipTempUnitList.get(y));
                                    json.put("id", productiveShipUnitIdList.get(y));
                                    json.put("value", autoCompleteTextViews.get(i).getText());
                                    json.put("type", productiveShipUnitIndTypeList.get(y));
                                    json.put("order" , spinners.get(i).getSelectedItemPosition());
                                } catch (JSONException e) {
                                    ErrorReportManager.reportException(e, activity, "PartnerProductiveUnitField",
                                            "getValidPartnersList()", "Não foi possível adicionar a Embarcação ao JSON -> { "
                                                    + (productiveShipTempUnitList.get(y).isEmpty() ? "" : productiveShipTempUnitList.get(y))
                                                    + (String.valueOf(productiveShipUnitIdList.get(y)).isEmpty() ? "" :
                                                    ", " + productiveShipUnitIdList.get(y))
                                                    + (autoCompleteTextViews.get(i).getText().toString().isEmpty() ? ""
                                                    : ", " + autoCompleteTextViews.get(i).getText().toString())
                                                    + (String.valueOf(productiveShipUnitIndTypeList.get(y)).isEmpty() ? ""
                                                    : ", " + productiveShipUnitIndTypeList.get(y))
                                                    + (String.valueOf(spinners.get(i).getSelectedItemPosition()).isEmpty() ? ""
                                                    : ", " + spinners.get(i).getSelectedItemPosition())
                                                    + " }"
                                            , false);
                                    e.printStackTrace();
                                }
                                validPartnersList.put(json);
                                break;
                            }
                        }
                        break;
                    case 3:
                        // Same pattern against the tackle lists, for rows set to "Parelha".
                        for (int y = 0; y < productiveTackleUnitList.size(); y++) {
                            if (productiveTackleUnitList.get(y).equals(autoCompleteTextViews.get(i).getText().toString())) {
                                JSONObject json = new JSONObject();

                                try {
                                    json.put("temp_identifier", productiveTackleTempUnitList.get(y));
                                    json.put("id", productiveTackleUnitIdList.get(y));
                                    json.put("value", autoCompleteTextViews.get(i).getText());
                                    json.put("type", productiveTackleUnitIndTypeList.get(y));
                                    json.put("order" , spinners.get(i).getSelectedItemPosition());
                                } catch (JSONException e) {
                                    ErrorReportManager.reportException(e, activity, "PartnerProductiveUnitField",
                                            "getValidPartnersList()", "Não foi possível adicionar a Parelha ao JSON -> { "
                                                    + (productiveTackleTempUnitList.get(y).isEmpty() ? "" : productiveTackleTempUnitList.get(y))
                                                    + (String.valueOf(productiveTackleUnitIdList.get(y)).isEmpty() ? "" :
                                                    ", " + productiveTackleUnitIdList.get(y))
                                                    + (autoCompleteTextViews.get(i).getText().toString().isEmpty() ? ""
                                                    : ", " + autoCompleteTextViews.get(i).getText().toString())
                                                    + (String.valueOf(productiveTackleUnitIndTypeList.get(y)).isEmpty() ? ""
                                                    : ", " + productiveTackleUnitIndTypeList.get(y))
                                                    + (String.valueOf(spinners.get(i).getSelectedItemPosition()).isEmpty() ? ""
                                                    : ", " + spinners.get(i).getSelectedItemPosition())
                                                    + " }"
                                            , false);
                                    e.printStackTrace();
                                }
                                validPartnersList.put(json);
                                break;
                            }
                        }
                        break;
                    case 4:
                        // Same pattern against the floating lists, for rows set to "Cerco
                        // flutuante".
                        for (int y = 0; y < productiveFloatingUnitList.size(); y++) {
                            if (productiveFloatingUnitList.get(y).equals(autoCompleteTextViews.get(i).getText().toString())) {
                                JSONObject json = new JSONObject();

                                try {
                                    json.put("temp_identifier", productiveFloatingTempUnitList.get(y));
                                    json.put("id", productiveFloatingUnitIdList.get(y));
                                    json.put("value", autoCompleteTextViews.get(i).getText());
                                    json.put("type", productiveFloatingUnitIndTypeList.get(y));
                                    json.put("order" , spinners.get(i).getSelectedItemPosition());
                                } catch (JSONException e) {
                                    ErrorReportManager.reportException(e, activity, "PartnerProductiveUnitField",
                                            "getValidPartnersList()", "Não foi possível adicionar o Cerco Flutuante ao JSON -> { "
                                                    + (productiveFloatingTempUnitList.get(y).isEmpty() ? "" : productiveFloatingTempUnitList.get(y))
                                                    + (String.valueOf(productiveFloatingUnitIdList.get(y)).isEmpty() ? "" :
                                                    ", " + productiveFloatingUnitIdList.get(y))
                                                    + (autoCompleteTextViews.get(i).getText().toString().isEmpty() ? ""
                                                    : ", " + autoCompleteTextViews.get(i).getText().toString())
                                                    + (String.valueOf(productiveFloatingUnitIndTypeList.get(y)).isEmpty() ? ""
                                                    : ", " + productiveFloatingUnitIndTypeList.get(y))
                                                    + (String.valueOf(spinners.get(i).getSelectedItemPosition()).isEmpty() ? ""
                                                    : ", " + spinners.get(i).getSelectedItemPosition())
                                                    + " }"
                                            , false);
                                    e.printStackTrace();
                                }
                                validPartnersList.put(json);
                                break;
                            }
                        }
                        break;
                }
            }
        }
        // Objects follow row index order, so restored rows come before rows added later.
        return validPartnersList;
    }

    /**
     * Handler for btnNext: passes the rows and the four per-type name lists to
     * PartnerProductiveUnitValidator, then saves and closes on success or shows a message and
     * leaves the dialog open on failure.
     */
    private void setRegisterObjectWithValue() {
        try {
            JSONObject validate = PartnerProductiveUnitValidator.validate(spinners, spinnersAvailability, autoCompleteTextViews,
                    productiveFishermanUnitList, productiveShipUnitList, productiveTackleUnitList, productiveFloatingUnitList);
            // A null result does nothing: nothing is saved and the dialog stays open.
            if (validate != null) {
                if (validate.getBoolean("status")) {
                    // Built only after validation passes.
                    JSONArray validPartnersList = getValidPartnersList();
                    SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

                    if (validPartnersList != null) {
                        // An empty array is saved as the empty string rather than "[]", which
                        // populateWithRealmData reads as no saved rows.
                        if (validPartnersList.length() > 0) {
                            realm.executeTransaction(r -> {
                                RealmString partnerProductiveUnitRealmString = new RealmString();
                                // The RealmString only carries the text; the value written is the
                                // JSON array's compact string, trimmed.
                                partnerProductiveUnitRealmString.setValue(validPartnersList.toString());
                                sharedPreferencesManager.setStringValue("TripRegisterPartnerProductiveUnit",
                                        partnerProductiveUnitRealmString.getValue().trim());
                            });
                        } else {
                            realm.executeTransaction(r -> {
                                RealmString partnerProductiveUnitRealmString = new RealmString();
                                partnerProductiveUnitRealmString.setValue("");
                                sharedPreferencesManager.setStringValue("TripRegisterPartnerProductiveUnit",
                                        partnerProductiveUnitRealmString.getValue().trim());
                            });
                        }
                        // The dialog closes whether or not any row turned out valid.
                        closeDialog(validPartnersList);
                    }
                } else {
                    String messageError;

                    // Only error_code 5 gets the message asking for a unit type; any other code
                    // shows the invalid-unit message.
                    if (validate.getInt("error_code") != 5) {
                        messageError = "Exite uma unidade produtiva inválida selecionada";
                    } else {
                        messageError = "Selecione um tipo de unidade produtiva";
                    }
                    // Shown over the open dialog, which is not dismissed, so the user can correct
                    // the rows.
                    showFailDialog(messageError);
                }
            }
        } catch (JSONException e) {
            // A missing "status" or "error_code" in the validator result lands here; nothing is
            // saved and the dialog stays open.
            ErrorReportManager.reportException(e, activity, "PartnerProductiveUnitField", "setRegisterObjectWithValue()",
                    "Não foi possível criar o JSON", false);
            e.printStackTrace();
        }
    }

    /**
     * Sends a one-line summary to onClickSubject, then dismisses the dialog; for example 3 rows
     * give "3 unidades selecionadas.", 1 row gives its "value" text and 0 rows give the
     * no_item_informed string.
     */
    private void closeDialog(JSONArray validPartnersList) {
        if (validPartnersList.length() == 0) {
            onClickSubject.onNext(context.getString(R.string.no_item_informed));

        } else if (validPartnersList.length() > 1) {
            onClickSubject.onNext(validPartnersList.length() + " unidades selecionadas.");

        } else if (validPartnersList.length() == 1) {
            try {
                // If reading "value" fails, the error is reported and nothing is emitted, but the
                // dialog is still dismissed below.
                onClickSubject.onNext(validPartnersList.getJSONObject(0).getString("value"));
            } catch (JSONException e) {
                ErrorReportManager.reportException(e, activity, "PartnerProductiveUnitField", "closeDialog()",
                        "Não foi possível buscar o campo 'value' do JSON -> { " + validPartnersList.toString() + " }", false);
                e.printStackTrace();
            }
        }

        // Runs after every branch, including a failed read above.
        customDialogTripRegisterModel.dismiss();
    }

    /**
     * Modal notice with the attention title and an Ok button that only closes it.
     */
    private void showFailDialog(String messageError) {
        new MaterialDialog.Builder(context)
                .title(R.string.attention)
                .content(messageError)
                .positiveText("Ok")
                .build()
                .show();
    }
}
