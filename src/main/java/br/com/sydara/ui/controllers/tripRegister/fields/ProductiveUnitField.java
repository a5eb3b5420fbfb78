/*
 * Builds the productive-unit step of the trip register dialog. A type spinner offers the labels
 * "Cerco flutuante", "Embarcação", "Parelha" and "Pescador", and each real choice reloads the
 * autocomplete suggestions through inherited loaders into four parallel lists that the validator
 * indexes. On creation the step restores the unit record cached as JSON under
 * TripRegisterProductiveUnit and reselects its type, which fires the spinner listener. Pressing
 * the button validates the typed text, builds a record from one list index, saves it to shared
 * preferences, pushes its display value through onClickSubject and dismisses the dialog. A type-1
 * result flagged as filled is first confirmed, because accepting it erases the cached effort,
 * fishing-tackle and capture data.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.objects.api_objects.productive_units.Fisherman;
import br.com.sydara.objects.api_objects.productive_units.FloatingTackle;
import br.com.sydara.objects.api_objects.productive_units.Ship;
import br.com.sydara.objects.api_objects.productive_units.Tackle;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.tripRegister.validators.ProductiveUnitValidator;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.customViews.CustomAutoCompleteTextView;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductiveUnitField extends Field {

    /**
     * Progress indicator for loading suggestions of the chosen type; it starts invisible and is
     * made visible on every selection above position 0.
     */
    private CircularProgressView circularProgressView;
    /**
     * Text input holding the unit name; its text is what the validator checks and what is stored
     * as the record's value.
     */
    private CustomAutoCompleteTextView autoCompleteTextView;
    /**
     * True until the first selection above position 0; that first selection keeps whatever text is
     * already in the input, while every later one clears it.
     */
    private Boolean status = true;

    /**
     * Only stores the collaborators in inherited fields; nothing is inflated or bound until
     * createField runs.
     */
    public ProductiveUnitField(ViewGroup viewGroup, Context context, final FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject, Realm realm, PublishSubject<String> onClickSubject, CustomDialogTripRegisterModel customDialogTripRegisterModel, CustomDialogObservables customDialogObservables) {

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
     * Order matters here: setTypeSpinner installs the selection listener before
     * populateWithRealmData selects the cached type, so a restored selection loads suggestions the
     * same way a user choice does, and the button is bound last.
     */
    @Override
    public void createField() {

        // INFLAR LAYOUT E RECUPERAR ITENS DE CONTROLE
        View v = this.layoutInflater(this.listObject, this.viewGroup, this.context);
        // Inserted at index 0 so the field sits above any views already in the container.
        this.viewGroup.addView(v, 0);

        final View view = v;

        autoCompleteTextView = view.findViewById(R.id.autoCompleteTextView);
        circularProgressView = view.findViewById(R.id.progress_view);
        final SearchableSpinner spinner = view.findViewById(R.id.spinner);
        final Button button = view.findViewById(R.id.clear);

        // Hidden until a type is picked, since no suggestions are being loaded yet.
        circularProgressView.setVisibility(View.INVISIBLE);
        // This step ends the dialog, so the button reads conclude instead of next.
        btnNext.setText(context.getString(R.string.conclude));

        // SETAR OS ITENS DO SPINNER
        setTypeSpinner(spinner);

        // Only empties the text; the chosen type and the loaded suggestions stay as they are.
        button.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {

                autoCompleteTextView.setText("");
            }
        });

        autoCompleteTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up of Enter is consumed, returning true so it goes no further;
                // key-down and every other key fall through with false.
                if (event.getAction() == KeyEvent.ACTION_UP) {

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            // Focus is requested on the same input, so Enter does not move focus
                            // to another view.
                            autoCompleteTextView.requestFocus();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // VERIFICAR SE EXISTE ALGUM DADO EM CACHE PARA POPULAR OS ITENS
        populateWithRealmData(spinner);

        // IMPLEMENTAÇÃO DO LISTENER DA AÇÃO DE PROXIMO
        btnNext.setOnClickListener(new View.OnClickListener() {
            // Each press re-runs validation, so a rejected entry can be corrected and submitted
            // again.
            public void onClick(View v) {
                setRegisterObjectWithValue(spinner);
            }
        });
    }

    /**
     * Option is the spinner position, so 1 to 4 follow the order of the labels in setTypeSpinner;
     * position 0, the prompt, matches no case and loads nothing.
     */
    private void populateAutoComplete(SearchableSpinner spinner, int option) {

        switch (option) {
            case 1: // CERCO FLUTUANTE

                populateFloatingAdapter(spinner, autoCompleteTextView, context, circularProgressView);
                break;
            case 2: // EMBARCAÇÃO

                populateShipAdapter(spinner, autoCompleteTextView, context, circularProgressView);
                break;
            case 3: // PREENCHER O ADAPTER COM APARELHOS

                populateTackleAdapter(spinner, autoCompleteTextView, context, circularProgressView);
                break;
            case 4: // PREENCHER O ADAPTER COM PESCADORES

                populateFishermanAdapter(spinner, autoCompleteTextView, context, circularProgressView);
                break;
        }
    }

    /**
     * Item positions double as the type code: the same number is passed to populateAutoComplete,
     * stored as order in the cached record and read back by populateWithRealmData.
     */
    private void setTypeSpinner(final SearchableSpinner searchableSpinner) {

        final List<String> typeList = new ArrayList<>();
        typeList.add("Selecione");
        typeList.add("Cerco flutuante");
        typeList.add("Embarcação");
        typeList.add("Parelha");
        typeList.add("Pescador");

        searchableSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, typeList));
        searchableSpinner.setTitle(context.getString(R.string.select_one_item));
        searchableSpinner.setPositiveButton(context.getString(R.string.ok));
        searchableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The input is disabled on every selection, even the prompt at position 0.
                autoCompleteTextView.setEnabled(false);

                // For a real type the spinner is locked and all four lists are emptied together,
                // so entries of the previous type don't mix in and one index still points at the
                // same unit in every list.
                if (position > 0) {
                    searchableSpinner.setEnabled(false);
                    productiveUnitIndTypeList.clear();
                    productiveUnitList.clear();
                    productiveUnitIdList.clear();
                    productiveTempUnitList.clear();
                    circularProgressView.setVisibility(View.VISIBLE);
                    // Drops the old suggestions at once so entries of the previous type can't be
                    // picked while the new ones load.
                    autoCompleteTextView.setAdapter(null);

                    // When the first real selection is the one populateWithRealmData makes, the
                    // text it restored survives because status is still true; status then turns
                    // false and each later type change clears the text.
                    if (!status) {
                        autoCompleteTextView.setText("");
                    } else {
                        status = false;
                    }
                }
                // Runs even for position 0, where populateAutoComplete does nothing.
                populateAutoComplete(searchableSpinner, position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Reads the record saved by setRegisterObjectWithValue or by the confirmation dialog, with
     * keys temp_identifier, id, value, type and order; with no cached record the step stays empty.
     */
    private void populateWithRealmData(SearchableSpinner spinner) {

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        String json = sharedPreferencesManager.getStringValue("TripRegisterProductiveUnit", null);

        if (json != null) {

            try {
                JSONObject jsonObject = new JSONObject(json);

                // A non-empty temp_identifier takes the text from the cached value itself, except
                // for order 4, where the name is looked up in Realm.
                if (jsonObject.getString("temp_identifier").length() > 0) {

                    if (jsonObject.getInt("order") != 4) {

                        autoCompleteTextView.setText(jsonObject.getString("value"));

                    } else {

                        // For order 4 the temp_identifier is matched against a unit's token, and
                        // the shown name is that of the PhysicalPerson whose id the unit's
                        // fisherman refers to; any missing link leaves the text unchanged.
                        ProductiveUnitObject unit = realm.where(ProductiveUnitObject.class).equalTo("token", jsonObject.getString("temp_identifier")).findFirst();
                        if (unit != null && unit.getRealmFisherman() != null) {
                            PhysicalPerson physicalPerson = realm.where(PhysicalPerson.class).equalTo("id", unit.getRealmFisherman().getPhysicalPerson()).findFirst();
                            if (physicalPerson != null) {
                                autoCompleteTextView.setText(physicalPerson.getName());
                            }
                        }
                    }

                } else {

                    // With an empty temp_identifier the stored id is looked up in the Realm table
                    // for the order, 1 to 4; an unknown order or id leaves the text unchanged.
                    switch (jsonObject.getInt("order")) {
                        case 1: // CERCO FLUTUANTE

                            FloatingTackle floatingTackle = realm.where(FloatingTackle.class).equalTo("id", jsonObject.getInt("id")).findFirst();
                            if (floatingTackle != null) {
                                autoCompleteTextView.setText(floatingTackle.getName());
                            }
                            break;
                        case 2: // EMBARCAÇÃO

                            Ship ship = realm.where(Ship.class).equalTo("id", jsonObject.getInt("id")).findFirst();
                            if (ship != null) {
                                autoCompleteTextView.setText(ship.getName());
                            }
                            break;
                        case 3: // PARELHA

                            Tackle tackle = realm.where(Tackle.class).equalTo("id", jsonObject.getInt("id")).findFirst();
                            if (tackle != null) {
                                autoCompleteTextView.setText(tackle.getName());
                            }
                            break;
                        case 4: // PESCADOR

                            Fisherman fisherman = realm.where(Fisherman.class).equalTo("id", jsonObject.getInt("id")).findFirst();
                            if (fisherman != null) {
                                autoCompleteTextView.setText(fisherman.getName());
                            }
                            break;
                    }
                }

                // Both calls use order as the spinner position, so a cached order of 2 reselects
                // the second label and the listener loads suggestions for that type.
                spinner.onSearchableItemClicked(spinner, jsonObject.getInt("order"));
                spinner.setSelection(jsonObject.getInt("order"));

            } catch (JSONException e) {
                // A malformed or incomplete cached record is reported with its raw text and
                // otherwise skipped.
                ErrorReportManager.reportException(e, activity, "ProductiveUnitField", "populateWithRealmData()", "Não foi possível criar o JSON -> { " + json + " }", false);
                e.printStackTrace();
            }
        }
    }

    /**
     * Yes saves the new record and erases every cached effort, fishing-tackle and capture item; No
     * leaves the previously cached record in place and re-emits its value. Either answer dismisses
     * the dialog model.
     */
    private void confirmProductiveUnitChangeDialog(final RealmString realmString) {

        final SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        new MaterialDialog.Builder(context).title(R.string.attention)
                .content(R.string.change_productive_unit_confimation)
                .positiveText("Sim")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        // The new unit record replaces the old one before the dependent data is
                        // erased.
                        sharedPreferencesManager.setStringValue("TripRegisterProductiveUnit", realmString.getValue());

                        // CLEAN ALL THE EFFORT DATA FROM CACHE.
                        for (int i = 0; i < sharedPreferencesManager.getIntegerValue("TripRegisterEffortSize", 0); i++) {

                            // Each loop re-reads its size key as the bound, and that key is
                            // removed only after the loop, so the bound stays fixed while the
                            // items are removed.
                            sharedPreferencesManager.removeIntegerValue("TripRegisterEffortItemTackleId" + i);
                            sharedPreferencesManager.removeStringValue("TripRegisterEffortItemJSON" + i);
                        }

                        sharedPreferencesManager.removeIntegerValue("TripRegisterEffortSize");
                        sharedPreferencesManager.setIntegerValue("TripRegisterEffortType", 0);

                        // CLEAN ALL THE TACKLE FISHING DATA FROM CACHE.
                        for (int i = 0; i < sharedPreferencesManager.getIntegerValue("TripRegisterFishingTackleSize", 0); i++) {

                            sharedPreferencesManager.removeStringValue("TripRegisterFishingTackleItem" + i);
                        }

                        sharedPreferencesManager.removeIntegerValue("TripRegisterFishingTackleSize");

                        // CLEAN ALL THE CAPTURE DATA FROM CACHE.
                        for (int i = 0; i < sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectSize", 0); i++) {

                            // The same fifteen per-item capture keys that
                            // SpinnerCaptureField.cleanCaptureData removes.
                            sharedPreferencesManager.removeStringValue("TripRegisterCaptureObjectWeight" + i);
                            sharedPreferencesManager.removeStringValue("TripRegisterCaptureObjectPrice" + i);
                            sharedPreferencesManager.removeStringValue("TripRegisterCaptureObjectUnit" + i);
                            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectBondType" + i);
                            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectFishType" + i);
                            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectType" + i);
                            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectPos" + i);
                            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectUnitPos" + i);
                            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectFishPos" + i);
                            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectTacklePos" + i);
                            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectUnitId" + i);
                            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectOriginId" + i);
                            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectOriginPos" + i);
                            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectDestinyId" + i);
                            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectDestinyPos" + i);
                        }

                        sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectSize");
                        // Storing 0 makes SpinnerCaptureField restore no choice, since it only
                        // reselects a stored type above 0.
                        sharedPreferencesManager.setIntegerValue("TripRegisterCaptureType", 0);

                        sharedPreferencesManager.setBooleanValue("clear_effort", true);
                        sharedPreferencesManager.setBooleanValue("clear_tackle", true);
                        sharedPreferencesManager.setBooleanValue("clear_capture", true);

                        // ENVIAR O VALOR PARA O OBSERVABLE
                        productiveUnitIndTypeList.clear();
                        // The parallel lists are emptied along with the cache, before the value is
                        // emitted.
                        productiveUnitList.clear();
                        productiveUnitIdList.clear();
                        productiveTempUnitList.clear();

                        try {

                            JSONObject productiveUnitField = new JSONObject(realmString.getValue());
                            closeDialog(productiveUnitField.getString("value"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If the new record can't be parsed, closeDialog(null) emits the
                            // no-value-selected text instead.
                            closeDialog(null);
                        }

                        customDialogTripRegisterModel.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        try {

                            // Re-emits the value of the unit cached before this attempt, so the
                            // caller keeps showing the old choice; a parse failure emits the
                            // no-value text.
                            JSONObject productiveUnitField = new JSONObject(sharedPreferencesManager.getStringValue("TripRegisterProductiveUnit", null));
                            closeDialog(productiveUnitField.getString("value"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                            closeDialog(null);
                        }

                        customDialogTripRegisterModel.dismiss();
                    }
                })
                .negativeText("Não")
                .build().show();
    }

    /**
     * Shown when the validator returns status false; the dialog stays open with the current text.
     */
    private void failDialog() {

        new MaterialDialog.Builder(context).title(R.string.attention)
                .content("Unidade produtiva inválida ou já inserida.")
                .positiveText("Ok")
                .build().show();
    }

    /**
     * The validator returns null, a status-false result, or a result whose position indexes the
     * parallel lists and whose order picks the branch below; a null result does nothing, so the
     * dialog stays open. Example: status true, position 2 and order 2 take entry 2 of each list
     * plus the typed text and spinner position, then save the record and emit its value.
     */
    private void setRegisterObjectWithValue(final SearchableSpinner spinner) {

        try {

            JSONObject productiveUnitObject = ProductiveUnitValidator.validate(realm, tripRegisterObject, productiveUnitList, autoCompleteTextView);
            JSONObject productiveUnitField = new JSONObject();
            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

            if (productiveUnitObject != null) {

                if (productiveUnitObject.getBoolean("status")) {

                    try {

                        // CRIAR OBJETO JSON COM RESPOSTA
                        productiveUnitField.put("temp_identifier", productiveTempUnitList.get(productiveUnitObject.getInt("position")));
                        // All three lists are read at the same position, so the entries at one
                        // index must describe the same unit.
                        productiveUnitField.put("id", productiveUnitIdList.get(productiveUnitObject.getInt("position")));
                        productiveUnitField.put("value", autoCompleteTextView.getText());
                        productiveUnitField.put("type", productiveUnitIndTypeList.get(productiveUnitObject.getInt("position")));
                        // Order is the spinner position, the type code populateWithRealmData reads
                        // back.
                        productiveUnitField.put("order", spinner.getSelectedItemPosition());

                    } catch (JSONException e) {

                        // Rebuilds the values as a comma list for the error report, skipping empty
                        // parts; an empty temp identifier, id 7, name A, type 1 and order 2 give
                        // ", 7, A, 1, 2". Execution then continues with whatever keys were already
                        // put.
                        String tempIdentifier = productiveTempUnitList.get(productiveUnitObject.getInt("position"));
                        String idValue = String.valueOf(productiveUnitIdList.get(productiveUnitObject.getInt("position")));
                        String productiveName = autoCompleteTextView.getText().toString();
                        String indValue = String.valueOf(productiveUnitIndTypeList.get(productiveUnitObject.getInt("position")));
                        String order = String.valueOf(spinner.getSelectedItemPosition());

                        String json = "";
                        json = json + ((tempIdentifier.isEmpty()) ? "" : tempIdentifier);
                        json = json + ((idValue.isEmpty()) ? "" : ", " + idValue);
                        json = json + ((productiveName.isEmpty()) ? "" : ", " + productiveName);
                        json = json + ((indValue.isEmpty()) ? "" : ", " + indValue);
                        json = json + ((order.isEmpty()) ? "" : ", " + order);

                        ErrorReportManager.reportException(e, activity, "ProductiveUnitField", "setRegisterObjectWithValue()", "Não foi possível criar o JSON -> { " + json + " }", false);
                        e.printStackTrace();
                    }

                    RealmString realmString = new RealmString();
                    realmString.setValue(productiveUnitField.toString());

                    // The branch follows the validator's order, not the spinner position; only
                    // order 1 can need confirmation.
                    switch (productiveUnitObject.getInt("order")) {
                        case 1: // Cerco flutuante

                            // A filled type-1 result hands the record to the confirmation dialog,
                            // which does its own saving, emitting and dismissing.
                            if (productiveUnitObject.getBoolean("filled")) {

                                confirmProductiveUnitChangeDialog(realmString);

                            } else {

                                // GRAVAR OS DADOS NO CACHE
                                sharedPreferencesManager.setStringValue("TripRegisterProductiveUnit", realmString.getValue());

                                // ENVIAR O VALOR PARA O OBSERVABLE
                                closeDialog(productiveUnitField.getString("value"));
                                customDialogTripRegisterModel.dismiss();
                            }
                            break;
                        default:

                            // GRAVAR OS DADOS NO CACHE
                            sharedPreferencesManager.setStringValue("TripRegisterProductiveUnit", realmString.getValue());

                            // ENVIAR O VALOR PARA O OBSERVABLE
                            closeDialog(productiveUnitField.getString("value"));
                            customDialogTripRegisterModel.dismiss();
                            break;
                    }

                } else {

                    failDialog();
                }
            }

        } catch (JSONException e) {

            // A JSON error while reading the validator result is reported with the trip's temp
            // identifier.
            ErrorReportManager.reportException(e, activity, "ProductiveUnitField", "setRegisterObjectWithValue()", "Não foi possível criar o JSON -> { " + tripRegisterObject.getTempIdentifier() + " }", false);
            e.printStackTrace();
        }
    }

    /**
     * Null or empty values are replaced by the no_value_selected string, so subscribers always
     * receive some text.
     */
    private void closeDialog(String value) {

        if (value != null && !value.isEmpty()) {

            onClickSubject.onNext(value);

        } else {

            onClickSubject.onNext(context.getString(R.string.no_value_selected));
        }
    }
}
