/*
 * Builds the fishing-tackle step of a trip-register dialog as a list of removable searchable
 * spinner rows, one per tackle. The choices come from FishingTackle records in Realm, filtered by
 * a feature flag and by the saved productive unit. createField restores rows saved in
 * SharedPreferences, lets the user add more, and wires the next button to validation. The spinners
 * list and the parallel spinnersAvailability list share one index, taken from the inherited cont
 * counter, and removed rows are only flagged unavailable. On conclusion the visible rows are
 * rebuilt as name/codAparelhoPesca JSON, written back under indexed preference keys, and
 * summarized through onClickSubject before the dialog model is dismissed.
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
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.objects.api_objects.basilares.FishingTackle;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.tripRegister.validators.FishingTackleValidator;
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
import java.util.Collections;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FishingTackleField extends Field {

    /**
     * Every row ever added, in creation order. Entries are never removed, so a position here
     * matches the row's index in spinnersAvailability and, for added rows, the cont value stored
     * in its tag.
     */
    private ArrayList<SearchableSpinner> spinners = new ArrayList<>();
    /**
     * Parallel to spinners: true while the row is on screen, false once its remove button is used.
     * createFishingTackleValidArray and the validator skip it without shifting any indices.
     */
    private ArrayList<Boolean> spinnersAvailability = new ArrayList<>();
    /**
     * Rebuilt by each setFishingTackleAdapterData call. It first holds id/name objects, then is
     * replaced by the sorted plain name strings, without the placeholder.
     */
    private JSONArray tackleObjectList = new JSONArray();
    /**
     * Receives one 0 each time an adapter is built.
     */
    private ArrayList<Integer> tackleIdList = new ArrayList<>();

    /**
     * Only stores the collaborators in the inherited fields; no view is built until createField is
     * called.
     */
    public FishingTackleField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject, Realm realm, PublishSubject<String> onClickSubject, CustomDialogTripRegisterModel customDialogTripRegisterModel, CustomDialogObservables customDialogObservables) {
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
        // The inflated layout goes in at index 0, so it sits above any views already in the
        // parent.
        ViewGroup layout = layoutInflater(listObject, viewGroup, context);
        viewGroup.addView(layout, 0);
        FloatingActionButton btnAddPoints = (FloatingActionButton) layout.findViewById(R.id.btnAddPoints);
        ViewGroup container = (ViewGroup) layout.findViewById(R.id.container);
        // Relabels the shared next button to the conclude text; its click handler is replaced
        // below.
        btnNext.setText(context.getString(R.string.conclude));

        // Saved rows are restored before the listeners are attached, so cont already counts them
        // when the first new row is added.
        populateWithRealmData(container);

        btnAddPoints.setOnClickListener(v -> {
            addNewTackle(container);
        });

        // Concluding runs validation and, on success, saves and closes; see
        // setRegisterObjectWithValue.
        btnNext.setOnClickListener(v1 -> {
            setRegisterObjectWithValue();
        });
    }

    /**
     * Adds one empty spinner row, but only when the feature-flag EntityConfig exists. With the
     * flag set to nao_habilitar a row is always added. With any other value a row is added only
     * once a productive unit is stored under TripRegisterProductiveUnit; otherwise a dialog asks
     * the user to pick one. With no flag record the click does nothing.
     */
    private void addNewTackle(ViewGroup view) {
        EntityConfig feature = realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_aparelho_pesca_tipo_pesca").findFirst();
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        if (feature != null) {
            if (feature.getValor().equals("nao_habilitar")) {
                ViewGroup parent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.model_spinner, viewGroup, false);
                view.addView(parent);
                SearchableSpinner spinner = parent.findViewById(R.id.spinner);
                ImageView removeButton = parent.findViewById(R.id.buttonRemove);

                spinner.setTitle(context.getString(R.string.select_one_item));
                spinner.setPositiveButton(context.getString(R.string.ok));
                // The tag holds this row's index so the remove handler can find its availability
                // slot. List.add(index, ...) throws IndexOutOfBoundsException if cont exceeds the
                // current list sizes.
                spinner.setTag(cont);
                spinners.add(cont, spinner);
                spinnersAvailability.add(cont, true);

                removeButton.setOnClickListener(v -> {
                    // Removal only sets the flag to false and drops the view. The spinner stays in
                    // the list, so later tags still match their indices.
                    spinnersAvailability.set(Integer.valueOf(spinner.getTag().toString()), false);
                    view.removeView(parent);
                });

                setFishingTackleAdapterData(spinner, context);
                // Advancing cont after the row is stored gives the next row the following index.
                cont++;
            } else if (sharedPreferencesManager.getStringValue("TripRegisterProductiveUnit", null) != null) {
                ViewGroup parent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.model_spinner, viewGroup, false);
                view.addView(parent);
                SearchableSpinner spinner = parent.findViewById(R.id.spinner);
                ImageView removeButton = parent.findViewById(R.id.buttonRemove);

                spinner.setTitle(context.getString(R.string.select_one_item));
                spinner.setPositiveButton(context.getString(R.string.ok));
                spinner.setTag(cont);
                spinners.add(cont, spinner);
                spinnersAvailability.add(cont, true);

                removeButton.setOnClickListener(v -> {
                    spinnersAvailability.set(Integer.valueOf(spinner.getTag().toString()), false);
                    view.removeView(parent);
                });

                setFishingTackleAdapterData(spinner, context);
                cont++;
            } else {
                new MaterialDialog.Builder(context)
                        .title(R.string.attention)
                        .content(context.getString(R.string.select_productive_unit))
                        .positiveText("Ok")
                        .build()
                        .show();
            }}

    }

    /**
     * Recreates one row per tackle saved by setRegisterObjectWithValue.
     * TripRegisterFishingTackleSize gives the count (0 when absent, so no rows), and
     * TripRegisterFishingTackleItem0, 1, and so on hold each entry's JSON.
     */
    private void populateWithRealmData(ViewGroup view) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        RealmString fishingTackleItem;

        int size = sharedPreferencesManager.getIntegerValue("TripRegisterFishingTackleSize",0);
        for (int i = 0; i<size; i++) {
            fishingTackleItem = new RealmString(sharedPreferencesManager.getStringValue("TripRegisterFishingTackleItem"+i,null));

            ViewGroup parent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.model_spinner, viewGroup, false);
            view.addView(parent);
            SearchableSpinner spinner = parent.findViewById(R.id.spinner);
            ImageView removeButton = parent.findViewById(R.id.buttonRemove);

            spinner.setTitle(context.getString(R.string.select_one_item));
            spinner.setPositiveButton(context.getString(R.string.ok));
            spinners.add(cont, spinner);
            spinnersAvailability.add(cont, true);
            // The remove handler captures the loop index i, because these restored rows get no
            // tag.
            int finalI = i;
            removeButton.setOnClickListener(v -> {
                spinnersAvailability.set(finalI, false);
                view.removeView(parent);
            });

            setFishingTackleAdapterData(spinner, context);
            try {

                // Both calls use getIndex with the saved name to set the row's selection. A saved
                // JSON without a name field is reported, and both selection calls are skipped.
                spinner.onSearchableItemClicked(spinner, getIndex(spinner, new JSONObject(fishingTackleItem.getValue()).getString("name")));
                spinner.setSelection(getIndex(spinner, new JSONObject(fishingTackleItem.getValue()).getString("name")));
            } catch (JSONException e) {
                ErrorReportManager.reportException(e, activity, "FishingTackleField", "populateWithRealmData()", "Não foi possível buscar o campo 'name' no JSON -> { "+fishingTackleItem.getValue()+" }", false);
                e.printStackTrace();
            }

            // Locks the row when a saved capture references its tackle. Each
            // TripRegisterCaptureObjectType j is compared with the item's codAparelhoPesca, and a
            // missing key reads as -2. For example, an item whose codAparelhoPesca is 5, with
            // TripRegisterCaptureObjectType1 set to 5, disables the spinner.
            for (int j = 0; j<sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectSize",0); j++) {
                String capture = sharedPreferencesManager.getStringValue("TripRegisterFishingTackleItem"+i, null);
                if (capture != null){
                    try {
                        if (new JSONObject(capture).getInt("codAparelhoPesca") == sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectType"+j, -2)) {
                            spinner.setEnabled(false);
                            // Replaces the remove listener set above, so a linked row cannot be
                            // removed and its availability stays true.
                            removeButton.setOnClickListener(v -> {
                                new MaterialDialog.Builder(context)
                                        .title(R.string.attention)
                                        .content("Esse aparelho possui uma captura vinculada e não pode ser alterado ou excluído. Edite ou altera a captura primeiro.")
                                        .positiveText("Ok")
                                        .build()
                                        .show();
                            });
                        }
                    } catch (JSONException e) {
                        ErrorReportManager.reportException(e, activity, "FishingTackleField", "populateWithRealmData()", "Não foi possível buscar o campo 'codAparelhoPesca' no JSON -> { "+capture+" }",false);
                        e.printStackTrace();
                    }
                }
            }

            // Advanced once per restored row, so rows added afterwards take the following indices.
            cont++;
        }
    }

    /**
     * Fills the spinner's choices from every FishingTackle in Realm, inside a Realm transaction.
     * With the flag at nao_habilitar all tackles are listed. At habilitar, a tackle with fishing
     * types is listed once for each type id equal to the productive unit's type field, and a
     * tackle with no types is always listed. Any other flag value leaves only the placeholder.
     */
    private void setFishingTackleAdapterData(SearchableSpinner spinner, Context context) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        realm.executeTransaction(realm -> {
            RealmResults<FishingTackle> results = realm.where(FishingTackle.class).findAll();

            tackleIdList.add(0);
            tackleObjectList = new JSONArray();
            try {
                EntityConfig feature = this.realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_aparelho_pesca_tipo_pesca").findFirst();
                if (feature.getValor().equals("nao_habilitar")) {
                    for (int i = 0; i < results.size(); i++) {

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", results.get(i).getId());
                        jsonObject.put("name", results.get(i).getName());
                        tackleObjectList.put(jsonObject);
                    }
                } else if (feature.getValor().equals("habilitar")) {
                    JSONObject jsonObject;
                    for (int i = 0; i < results.size(); i++) {
                        if (results.get(i).getFishingType().size()>0) {
                            for (int j = 0; j < results.get(i).getFishingType().size(); j++) {
                                // Parses the stored productive-unit JSON on each comparison. A
                                // JSONException here ends the loop; it is reported below, and the
                                // tackles gathered so far are kept.
                                if (Integer.valueOf(results.get(i).getFishingType().get(j).getId()) == new JSONObject(sharedPreferencesManager.getStringValue("TripRegisterProductiveUnit", null)).getInt("type")) {
                                    jsonObject = new JSONObject();
                                    jsonObject.put("id", results.get(i).getId());
                                    jsonObject.put("name", results.get(i).getName());
                                    tackleObjectList.put(jsonObject);
                                }
                            }
                        } else {
                            jsonObject = new JSONObject();
                            jsonObject.put("id", results.get(i).getId());
                            jsonObject.put("name", results.get(i).getName());
                            tackleObjectList.put(jsonObject);
                        }
                    }
                }
            } catch (JSONException e) {
                ErrorReportManager.reportException(e, activity, "FishingTackleField", "setFishingTackleAdapterData()", "Não foi possível criar o JSON", false);
                e.printStackTrace();
            }
        });

        List<String> list = new ArrayList<>();
        for (int i = 0; i < tackleObjectList.length(); i++) {
            try {
                list.add(tackleObjectList.getJSONObject(i).getString("name"));
            } catch (JSONException e) {
                ErrorReportManager.reportException(e, activity, "FishingTackleField", "setFishingTackleAdapterData()", "Não foi possível buscar o campo 'name' no JSON -> { "+tackleObjectList.toString()+", "+i+" }", false);
                e.printStackTrace();
            }
        }
        // Names are sorted in natural String order before the placeholder is prepended, so
        // Selecione is always position 0. For example, Tarrafa, Linha, Rede becomes Selecione,
        // Linha, Rede, Tarrafa.
        Collections.sort(list);
        // From here tackleObjectList holds only the sorted names.
        tackleObjectList = new JSONArray(list);
        list.add(0, "Selecione");
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, list);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
    }

    /**
     * Builds the saved form of each visible row as name plus codAparelhoPesca. The id comes from
     * an exact match of the selected text against FishingTackle names. Its one call here runs
     * after the validator returns status true with error_code 0.
     */
    private JSONArray createFishingTackleValidArray() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < spinners.size(); i++) {
            if (spinnersAvailability.get(i)) {
                JSONObject jsonObject;
                FishingTackle result = realm.where(FishingTackle.class).equalTo("name", spinners.get(i).getSelectedItem().toString()).findFirst();
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("name", spinners.get(i).getSelectedItem().toString());
                    jsonObject.put("codAparelhoPesca", result.getId());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    ErrorReportManager.reportException(e, activity, "FishingTackleField", "createFishingTackleValidArray()", "Não foi possível criar o JSON -> { "+spinners.get(i).getSelectedItem().toString()+(String.valueOf(result.getId()).isEmpty() ? "" : ", "+String.valueOf(result.getId()))+" }", false);
                    e.printStackTrace();
                }

            }
        }
        return jsonArray;
    }

    private void setRegisterObjectWithValue() {
        try {
            // The validator's result carries status, error_code and message. A null result leaves
            // the dialog open with no feedback.
            JSONObject fishingTackle = FishingTackleValidator.validate(spinners, spinnersAvailability, realm, context);
            if (fishingTackle != null) {
                if (fishingTackle.getBoolean("status")) {
                    SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
                    // Only codes 0 and -1 act; any other code with a true status does nothing.
                    switch (fishingTackle.getInt("error_code")) {
                        case 0:
                            JSONArray fishingTackleValidArray = createFishingTackleValidArray();
                            // The count is written before the items. Keys beyond the new count may
                            // remain from an earlier save, but populateWithRealmData reads only up
                            // to the count, so they are ignored.
                            sharedPreferencesManager.setIntegerValue("TripRegisterFishingTackleSize", fishingTackleValidArray.length());
                            for (int i = 0; i < fishingTackleValidArray.length(); i++) {
                                RealmString realmString = new RealmString();
                                try {
                                    realmString.setValue(fishingTackleValidArray.getJSONObject(i).toString());
                                    sharedPreferencesManager.setStringValue("TripRegisterFishingTackleItem"+i, realmString.toString());
                                } catch (JSONException e) {
                                    ErrorReportManager.reportException(e, activity, "FishingTackleField", "setRegisterObjectWithValue()", "Não foi possível acessar o elemento do Array JSON -> { " + fishingTackleValidArray.length() + ", " + i + " }", false);
                                    e.printStackTrace();
                                }
                            }

                            closeDialog(fishingTackleValidArray);
                            break;
                        case -1:
                            // Code -1 closes without saving and shows the no-item text.
                            closeDialog(null);
                            break;
                    }
                } else {
                    // A false status shows the validator's message and keeps the dialog open.
                    showFailDialog(fishingTackle.getString("message"));
                }
            }
        } catch (JSONException e) {
            ErrorReportManager.reportException(e, activity, "FishingTackleField", "setRegisterObjectWithValue()", "Não foi possível criar o JSON", false);
            e.printStackTrace();
        }
    }

    /**
     * Publishes a summary through onClickSubject, then always dismisses the dialog, even if
     * reading the single name fails. A null or empty array gives the no-item string, one row gives
     * its name, and more give a count: 3 rows yield 3 aparelhos selecionados.
     */
    private void closeDialog(JSONArray fishingTackleValidArray) {
        if (fishingTackleValidArray == null) {
            onClickSubject.onNext(context.getString(R.string.no_item_informed));
        } else if (fishingTackleValidArray.length() == 0) {
            onClickSubject.onNext(context.getString(R.string.no_item_informed));
        } else if (fishingTackleValidArray.length() > 1) {
            onClickSubject.onNext(fishingTackleValidArray.length()+" aparelhos selecionados.");
        } else if (fishingTackleValidArray.length() == 1) {
            try {
                onClickSubject.onNext(fishingTackleValidArray.getJSONObject(0).getString("name"));
            } catch (JSONException e) {
                ErrorReportManager.reportException(e, activity, "FishingTackleField", "closeDialog()", "Não foi possível buscar o campo 'name' no JSON -> { " + fishingTackleValidArray.toString() + " }", false);
                e.printStackTrace();
            }
        }
        customDialogTripRegisterModel.dismiss();
    }

    /**
     * Shows a one-button attention dialog with the given text.
     */
    private void showFailDialog(String content) {
        new MaterialDialog.Builder(context)
                .title(R.string.attention)
                .content(content)
                .positiveText("Ok")
                .build()
                .show();
    }
}
