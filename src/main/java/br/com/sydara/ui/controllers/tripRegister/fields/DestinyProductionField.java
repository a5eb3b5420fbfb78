/*
 * Builds the dialog step where the user picks one or more production destinations, each in its own
 * searchable spinner row that can be added or removed. createField inflates the layout, rebuilds
 * rows saved in shared preferences, and wires the add button and the next button. On next, the
 * rows are validated, and the rows still present become a JSON array of name and id. That array is
 * saved back to preferences for prefilling, and a summary string goes out through onClickSubject
 * before the dialog is dismissed. The spinners and spinnersAvailability lists are indexed by the
 * row counter cont, while tackleIdList is indexed by spinner position.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.ProductionDestiny;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.tripRegister.validators.DestinyProductionValidator;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.rey.material.widget.ImageView;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DestinyProductionField extends Field {

    //-----------------------------------------------------------------------------------------------
    //RELACIONADAS AO SPINNER
    //-----------------------------------------------------------------------------------------------
    private ArrayList<SearchableSpinner> spinners = new ArrayList<SearchableSpinner>();
    /**
     * One flag per entry in spinners, at the same index. A removed row is set to false rather than
     * dropped, so indexes stay aligned and rows added later keep valid tags.
     */
    private ArrayList<Boolean> spinnersAvailability = new ArrayList<Boolean>();
    /**
     * Holds the destination id for each adapter position, with 0 for the "Selecione" placeholder.
     * Every adapter fill appends a full block, and lookups use the spinner's selected position.
     */
    private ArrayList<Integer> tackleIdList = new ArrayList<Integer>();


    /**
     * Name of the destination flagged as default. It is recomputed on each adapter fill, and an
     * empty value means none is flagged, so new rows keep the placeholder.
     */
    private String defaultName = "";

    /**
     * Only stores collaborators in the inherited fields; no view exists until createField runs.
     */
    public DestinyProductionField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject,
                                  TripRegisterObject tripRegisterObject, Realm realm, PublishSubject<String> onClickSubject,
                                  CustomDialogTripRegisterModel customDialogTripRegisterModel, CustomDialogObservables customDialogObservables) {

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

    public void createField() {

        ViewGroup destinyView = layoutInflater(listObject, viewGroup, context);
        // Inserted at index 0 so the step's view sits at the top of the container.
        viewGroup.addView(destinyView, 0);

        FloatingActionButton addButton = (FloatingActionButton) destinyView.findViewById(R.id.btnAddPoints);
        ViewGroup buttonsContainer = (ViewGroup) destinyView.findViewById(R.id.container);

        // This is the last step of the flow, so the next button reads as conclude.
        btnNext.setText(context.getString(R.string.conclude));

        /*Configuração do campo previememente salvo*/
        populateWithRealmData(buttonsContainer);

        // Each click appends one more destination row below the existing ones.
        addButton.setOnClickListener(v -> {
            addNewDestiny(buttonsContainer);
        });

        // Next triggers validation, saving and closing instead of moving to another step.
        btnNext.setOnClickListener(v -> {
            setRegisterObjectWithValue();
        });
    }

    /**
     * Inflates a row, registers its spinner and availability flag at index cont, fills its adapter
     * and preselects the default destination if one exists.
     */
    private void addNewDestiny(ViewGroup buttonsContainer) {

        ViewGroup newSpinnerViewGroup =
                (ViewGroup) LayoutInflater.from(context)
                        .inflate(R.layout.model_spinner, viewGroup, false);

        buttonsContainer.addView(newSpinnerViewGroup);

        SearchableSpinner spinner = (SearchableSpinner) newSpinnerViewGroup.findViewById(R.id.spinner);
        ImageView removeButton = (ImageView) newSpinnerViewGroup.findViewById(R.id.buttonRemove);

        spinner.setTitle(context.getString(R.string.select_one_item));
        spinner.setPositiveButton(context.getString(R.string.ok));
        // The tag holds the row index so the remove listener can find the matching availability
        // flag.
        spinner.setTag(cont);

        // Inserting at cont keeps the spinner, its flag and its tag on the same index.
        spinners.add(cont, spinner);
        spinnersAvailability.add(cont, true);

        // Removal hides the row and clears its flag, but the spinner stays in the list so later
        // indexes do not shift.
        removeButton.setOnClickListener(v0 -> {
            spinnersAvailability.set(Integer.valueOf(spinner.getTag().toString()), false);
            buttonsContainer.removeView(newSpinnerViewGroup);
        });

        // The adapter fill also sets defaultName, so the check below sees the default from this
        // fill.
        setDestinyAdapterData(spinner, context);

        if (!defaultName.equals("")) {
            spinner.setSelection(getIndex(spinner, defaultName));
        }

        // Advances the counter so the next row gets the next index.
        cont++;
    }

    /**
     * Rebuilds rows from shared preferences: a count under TripRegisterDestinyListSize and one
     * JSON string per row under TripRegisterDestinyListItem plus its index. For example, a size of
     * 2 restores two rows and selects each saved name.
     */
    private void populateWithRealmData(ViewGroup destinyContainer) {

        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);
        // The default of 0 means nothing was saved, so no rows are created.
        int size = preferencesManager.getIntegerValue("TripRegisterDestinyListSize", 0);

        for (int i = 0; i < size; i++) {

            RealmString item = new RealmString(preferencesManager.getStringValue("TripRegisterDestinyListItem" + i, null));

            ViewGroup newSpinnerViewGroup =
                    (ViewGroup) LayoutInflater.from(context).inflate(R.layout.model_spinner, viewGroup, false);
            destinyContainer.addView(newSpinnerViewGroup);

            SearchableSpinner spinner = (SearchableSpinner) newSpinnerViewGroup.findViewById(R.id.spinner);
            ImageView removeButton = (ImageView) newSpinnerViewGroup.findViewById(R.id.buttonRemove);

            spinner.setTitle(context.getString(R.string.select_one_item));
            spinner.setPositiveButton(context.getString(R.string.ok));

            spinners.add(cont, spinner);
            spinnersAvailability.add(cont, true);

            // Captures the loop index for the remove listener, which clears the flag at that
            // index.
            int index = i;
            removeButton.setOnClickListener(v0 -> {
                spinnersAvailability.set(index, false);
                destinyContainer.removeView(newSpinnerViewGroup);
            });

            setDestinyAdapterData(spinner, context);

            // The default is applied first and then replaced below by the saved name.
            if (!defaultName.equals("")) {
                spinner.setSelection(getIndex(spinner, defaultName));
            }

            // Both calls select the position found for the saved name.
            try {
                // BUSCA O INDEX E COLOCA ELE NO SPINNER
                spinner.onSearchableItemClicked(spinner, getIndex(spinner, new JSONObject(item.getValue()).getString("name")));
                spinner.setSelection(getIndex(spinner, new JSONObject(item.getValue()).getString("name")));

            } catch (JSONException e) {
                // If the saved JSON cannot be read, the row keeps its default or placeholder, the
                // error is reported and the loop continues.
                ErrorReportManager.reportException(e, activity, "DestinyProductionField", "populateWithRealmData()", "Não foi possível buscar o campo 'name' no JSON -> { " + item.getValue() + " }", false);
                e.printStackTrace();
            }

            cont++;
        }

    }

    //CARREGA OS DESTINOS DE PRODUÇÃO NO SPINNER E GUARDA OS IDS CORRESPONDENTES.
    private void setDestinyAdapterData(SearchableSpinner spinner, Context context) {

        // Filled inside the transaction and read afterwards to build the adapter.
        final ArrayList<String> destinyList = new ArrayList<>();
        realm.executeTransaction(r -> {
            RealmResults<ProductionDestiny> rDestinyProductionList = r.where(ProductionDestiny.class).findAll();
            // The placeholder at position 0 is paired with id 0, so the adapter and the id list
            // line up. For example, A (id 7) and B (id 9) give ["Selecione","A","B"] and [0,7,9].
            destinyList.add("Selecione");
            tackleIdList.add(0);
            // Reset so that only a destination whose defaultOption is true sets it; when several
            // are flagged, the last one wins.
            defaultName = "";
            for (int i = 0; i < rDestinyProductionList.size(); i++) {
                destinyList.add(rDestinyProductionList.get(i).getName());
                tackleIdList.add(rDestinyProductionList.get(i).getId());
                // A null defaultOption counts as not default.
                if (rDestinyProductionList.get(i).getDefaultOption() != null &&
                        rDestinyProductionList.get(i).getDefaultOption()) {
                    defaultName = rDestinyProductionList.get(i).getName();
                }
            }
        });

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, destinyList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Skips removed rows and turns each remaining row into {"name", "codDestinoProducao"}, using
     * the selected position to index tackleIdList. For example, selecting position 2 in the
     * example above gives {"name":"B","codDestinoProducao":9}.
     */
    private JSONArray createDestinyProductionValidArray() {

        JSONArray validarray = new JSONArray();

        for (int i = 0; i < spinners.size(); i++) {
            if (spinnersAvailability.get(i)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", spinners.get(i).getSelectedItem().toString());
                    jsonObject.put("codDestinoProducao", tackleIdList.get(spinners.get(i).getSelectedItemPosition()));

                    validarray.put(jsonObject);
                } catch (JSONException e) {
                    // When a row cannot be added, the error is reported and only that row is left
                    // out.
                    ErrorReportManager.reportException(e, activity, "DestinyProductionField", "createDestinyProductionValidArray()", "Não foi possível adicionar o destino de produção ao JSON -> { " + spinners.get(i).getSelectedItem().toString() + ", " + tackleIdList.get(spinners.get(i).getSelectedItemPosition()) + " }", false);
                    e.printStackTrace();
                }
            }
        }

        return validarray;
    }

    /**
     * A null result does nothing. A false status shows the validator's message. A true status with
     * error_code -1 closes with the no-item text and saves nothing, and error_code 0 saves the
     * rows and closes.
     */
    private void setRegisterObjectWithValue() {

        try {
            JSONObject returnObj = DestinyProductionValidator.validate(spinners, spinnersAvailability, tackleIdList);
            if (returnObj != null) {
                if (returnObj.getBoolean("status")) {
                    SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);

                    // Codes other than -1 and 0 leave the dialog open and save nothing.
                    switch (returnObj.getInt("error_code")) {
                        case -1:
                            closeDialog(null);
                            break;
                        case 0: // VALIDO

                            JSONArray validarray = createDestinyProductionValidArray();

                            /** PRÉ-PREENCHIMENTO */
                            // ESCREVE O LENGTH DO JSON COM OS ITENS
                            preferencesManager.setIntegerValue("TripRegisterDestinyListSize", validarray.length());

                            // ESCREVE CADA OBJETO DO JSON NAS SHAREDPREFERENCES
                            for (int i = 0; i < validarray.length(); i++) {
                                RealmString item = new RealmString();
                                try {
                                    item.setValue(validarray.getJSONObject(i).toString());
                                    // Each item is stored under the indexed key that
                                    // populateWithRealmData reads back.
                                    preferencesManager.setStringValue("TripRegisterDestinyListItem" + i, item.toString());

                                } catch (JSONException e) {
                                    ErrorReportManager.reportException(e, activity, "DestinyProductionField", "setRegisterObjectWithValue()", "Não foi possível acessar o JSON -> { " + validarray.toString() + ", " + i + " }", false);
                                    e.printStackTrace();
                                }
                            }

                            closeDialog(validarray);
                            break;
                    }
                } else {
                    showFailDialog(returnObj.getString("message"));
                }
            }
        } catch (JSONException e) {
            // Reached when the result lacks status, error_code or message.
            ErrorReportManager.reportException(e, activity, "DestinyProductionField", "setRegisterObjectWithValue()", "Não foi possível criar o JSON", false);
            e.printStackTrace();
        }
    }

    /**
     * Sends a summary text: null or empty gives the no-item string, more than one gives a count (3
     * rows give "3 unidades selecionadas."), and exactly one gives that row's name.
     */
    private void closeDialog(JSONArray validarray) {
        if(validarray == null) {
            onClickSubject.onNext(context.getString(R.string.no_item_informed));
        } else if(validarray.length() == 0) {
            onClickSubject.onNext(context.getString(R.string.no_item_informed));
        } else if(validarray.length() > 1) {
            onClickSubject.onNext(validarray.length() + " unidades selecionadas.");
        } else if (validarray.length() == 1) {
            try {
                onClickSubject.onNext(validarray.getJSONObject(0).getString("name"));
            } catch (JSONException e) {
                ErrorReportManager.reportException(e, activity, "DestinyProductionField", "closeDialog()", "Não foi possível buscar o campo 'name' do JSON -> { " + validarray.toString() + " }", false);
                e.printStackTrace();
            }
        }
        // The dialog is dismissed in every case, even when reading the single name failed.
        customDialogTripRegisterModel.dismiss();
    }

    /**
     * Shows the validator's message in a warning dialog that leaves the current step open.
     */
    private void showFailDialog(String fail) {
        new MaterialDialog.Builder(context)
                .title(R.string.attention)
                .content(fail)
                .positiveText("Ok")
                .build()
                .show();
    }

}
