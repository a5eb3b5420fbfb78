/*
 * Builds a growing list of searchable dropdown rows for one of six categories chosen by type,
 * restores earlier choices from shared preferences, and saves the current choices back as a JSON
 * array when the next button is pressed. createField inflates the container, rebuilds saved rows
 * through populateWithRealmData, and wires the add button to createNewItem and the next button to
 * setRegisterObjectWithValue. Each row is a GroupSpinnerObject kept in objects at the index stored
 * in its remove button's tag. All rows share one option list (objectList, objectIdList), which the
 * first populate*Adapter emission fills from a CustomDialogObservables stream. Removing a row only
 * hides it and flags it invisible, so indices stay stable and saving skips it; the saved summary
 * text is pushed out through onClickSubject.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.GroupSpinnerObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.GroupSpinnerValidator;
import br.com.sydara.ui.models.CustomDialogProductiveUnitModel;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.github.clans.fab.FloatingActionButton;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSpinnerField extends Field {
    /**
     * Rows in creation order; index i matches the tag on that row's remove button, and removed
     * rows stay here flagged invisible.
     */
    private ArrayList<GroupSpinnerObject> objects = new ArrayList<>();
    /**
     * Option labels shared by every row's adapter, with the "Selecione" placeholder at position 0;
     * filled once by whichever populate*Adapter emission first finds the lists empty.
     */
    private ArrayList<String> objectList = new ArrayList<>();
    /**
     * Ids parallel to objectList, with 0 for the placeholder; for "landing" the labels are
     * re-sorted but these ids are not, so the same position may not pair a label with its id.
     */
    private ArrayList<Integer> objectIdList = new ArrayList<>();
    /**
     * Label-to-id map filled only for "landing"; if two entries share a label, the id put last
     * wins.
     */
    private HashMap<String, Integer> objectMap = new HashMap<>();
    /**
     * value is written only by the "wishes" save branch. type selects the preference key, row
     * layout and data stream; a value other than the six handled strings matches no switch case,
     * so no rows are restored, added rows get no adapter, and a valid save emits nothing.
     */
    private String value = "", type;

    /**
     * Copies the collaborators into fields declared by Field; nothing is inflated or subscribed
     * until createField runs.
     */
    public GroupSpinnerField(String type, ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, ProductiveUnitObject productiveUnitObject, Realm realm, PublishSubject<String> onClickSubject, Activity activity, CustomDialogObservables customDialogObservables, CustomDialogProductiveUnitModel customDialogProductiveUnitModel) {
        this.type = type;
        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.productiveUnitObject = productiveUnitObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
        this.activity = activity;
        this.customDialogObservables = customDialogObservables;
        this.customDialogProductiveUnitModel = customDialogProductiveUnitModel;
    }

    /**
     * Must run once after construction: it creates the container that rows go into and installs
     * both click handlers, and later methods rely on both.
     */
    public void createField() {

        // layoutInflater and viewGroup come from Field; the returned layout holds the add button
        // and the row container.
        final ViewGroup layout = this.layoutInflater(listObject, viewGroup, context);
        // Index 0 places this field's layout ahead of any views already in viewGroup.
        viewGroup.addView(layout, 0);

        final FloatingActionButton addBonds = (FloatingActionButton) layout.findViewById(R.id.btnAddBonds);
        final ViewGroup container = (ViewGroup) layout.findViewById(R.id.container);

        // The shared next button is relabeled here and its listener replaced below, so pressing it
        // saves this field instead of running any earlier handler.
        btnNext.setText(context.getString(R.string.conclude));

        // Saved rows are rebuilt before the add button is wired, so they take the first indices in
        // objects and the first cont values.
        this.populateWithRealmData(container);

        // Each tap appends one more empty row to the same container.
        addBonds.setOnClickListener(v -> this.createNewItem(container));

        // Saving reads whatever the rows show at the moment of the tap.
        btnNext.setOnClickListener(view -> setRegisterObjectWithValue());
    }

    /**
     * Validates all rows, then for the current type builds the JSON array of chosen items and
     * stores it under that type's preference key, which is the same key the matching
     * populate*Spinners method reads. It then emits a summary: the count with a label when there
     * is more than one item, the single item's name when there is exactly one, or the
     * no_item_informed string when none are chosen.
     */
    private void setRegisterObjectWithValue() {
        // Receives every row, including hidden ones; how they are judged is decided inside
        // GroupSpinnerValidator.
        Boolean isValid = GroupSpinnerValidator.validate(objects);
        // A new manager is made on each save; the key written below must match the one read when
        // the field is rebuilt.
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        if (isValid) {
            JSONArray jsonArray = new JSONArray();

            switch (type) {
                case "propulsion":
                    JSONArray propulsionArray = this.createValidProPulsionArray();
                    // Overwrites any earlier saved list, so removed or placeholder rows vanish
                    // from the stored data.
                    sharedPreferencesManager.setStringValue("ShipRegisterPropulsion", propulsionArray.toString());
                    // Example: two visible rows with real choices give length 2 and the summary "2
                    // propulsão."; a single one gives its namePropulsao value.
                    if (propulsionArray.length() > 1)
                        this.closeDialog("" + (int) propulsionArray.length() + " propulsão.");
                    else if (propulsionArray.length() > 0) {
                        try {
                            this.closeDialog(propulsionArray.getJSONObject(0).getString("namePropulsao"));
                        } catch (JSONException ex) {
                            // If the first object cannot be read, closeDialog is not called and
                            // nothing is emitted for this tap.
                            ex.printStackTrace();
                        }
                    } else
                        this.closeDialog(context.getString(R.string.no_item_informed));
                    break;
                // Same steps as propulsion, with the shell material key and the nameMaterialCasco
                // field for the single-item summary.
                case "shell":
                    JSONArray shellArray = this.createValidShellArray();
                    sharedPreferencesManager.setStringValue("ShipRegisterShellMaterial", shellArray.toString());
                    if (shellArray.length() > 1)
                        this.closeDialog("" + (int) shellArray.length() + " materiais do casco.");
                    else if (shellArray.length() > 0) {
                        try {
                            this.closeDialog(shellArray.getJSONObject(0).getString("nameMaterialCasco"));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } else
                        this.closeDialog(context.getString(R.string.no_item_informed));
                    break;
                // Same steps with the storage key and nameArmazenagem for the single-item summary.
                case "storage":
                    JSONArray storageArray = this.createValidStorageArray();
                    sharedPreferencesManager.setStringValue("ShipRegisterStorage", storageArray.toString());
                    if (storageArray.length() > 1)
                        this.closeDialog("" + (int) storageArray.length() + " tipos de armazenagem.");
                    else if (storageArray.length() > 0) {
                        try {
                            this.closeDialog(storageArray.getJSONObject(0).getString("nameArmazenagem"));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } else
                        this.closeDialog(context.getString(R.string.no_item_informed));
                    break;
                // Landing is saved under a FishermanRegister key rather than a ShipRegister one,
                // and its single-item summary reads nomeLocalDescarga.
                case "landing":
                    JSONArray landingArray = this.createValidLandingArray();
                    sharedPreferencesManager.setStringValue("FishermanRegisterDownloadLocales", landingArray.toString());
                    if (landingArray.length() > 1)
                        this.closeDialog("" + (int) landingArray.length() + " locais.");
                    else if (landingArray.length() > 0) {
                        try {
                            this.closeDialog(landingArray.getJSONObject(0).getString("nomeLocalDescarga"));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } else
                        this.closeDialog(context.getString(R.string.no_item_informed));
                    break;
                // Problem objects carry their label under "name", which the single-item summary
                // reads.
                case "problems":
                    JSONArray problemsArray = this.createValidProblemArray();
                    // problems has his own shared preference key
                    sharedPreferencesManager.setStringValue("FishermanRegisterProblems", problemsArray.toString());
                    if (problemsArray.length() > 1)
                        this.closeDialog("" + (int) problemsArray.length() + " problemas.");
                    else if (problemsArray.length() > 0) {
                        try {
                            this.closeDialog(problemsArray.getJSONObject(0).getString("name"));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } else
                        this.closeDialog(context.getString(R.string.no_item_informed));
                    break;
                // Wishes also store their label under "name"; this is the only branch that keeps
                // the serialized array in value.
                case "wishes":
                    JSONArray yearningsArray = this.createValidWishArray();
                    this.value = yearningsArray.toString();
                    // wishes has his own shared preference key
                    sharedPreferencesManager.setStringValue("FishermanRegisterWishes", yearningsArray.toString());
                    if (yearningsArray.length() > 1)
                        this.closeDialog("" + (int) yearningsArray.length() + " anseios.");
                    else if (yearningsArray.length() > 0) {
                        try {
                            this.closeDialog(yearningsArray.getJSONObject(0).getString("name"));
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    } else
                        this.closeDialog(context.getString(R.string.no_item_informed));
                    break;
            }

        } else
            showFailDialog("Favor preencher com algum valor.");
    }

    /**
     * Pushes the summary to onClickSubject's current subscribers; a PublishSubject does not replay
     * it to anyone who subscribes later.
     */
    private void closeDialog(String value) {
        onClickSubject.onNext(value);
    }

    /**
     * Emits one object per visible row whose selection is past the placeholder: codAnseio is
     * objectIdList at the selected position, order is that position, and name is the selected
     * label. Example: options ["Selecione","A","B"] with ids [0,7,9] and a row on "B" yield
     * {codAnseio:9, order:2, name:"B"}; a row left on "Selecione" or removed adds nothing.
     */
    private JSONArray createValidWishArray() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;

        for (int i = 0; i < objects.size(); i++) {
            // if object is visible get the values, or ignore if is not visible.
            if (objects.get(i).getVisibility()) {
                // The object is created before the position check, so rows that fail the check
                // simply discard it.
                jsonObject = new JSONObject();
                // validate if the position of the selected item is greater than 0 to not insert position 0 into array
                if (objects.get(i).getSpinner().getSelectedItemPosition() > 0) {
                    try {
                        jsonObject.put("codAnseio", objectIdList.get(objects.get(i).getSpinner().getSelectedItemPosition()));
                        jsonObject.put("order", objects.get(i).getSpinner().getSelectedItemPosition());
                        jsonObject.put("name", objects.get(i).getSpinner().getSelectedItem().toString());
                        jsonArray.put(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return jsonArray;
    }

    /**
     * Same selection rules as the wishes array, with the id stored under codProblema and the label
     * under name.
     */
    private JSONArray createValidProblemArray() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;

        for (int i = 0; i < objects.size(); i++) {
            // if object is visible get the values, or ignore if is not visible.
            if (objects.get(i).getVisibility()) {
                jsonObject = new JSONObject();
                // validate if the position of the selected item is greater than 0 to not insert position 0 into array
                if (objects.get(i).getSpinner().getSelectedItemPosition() > 0) {
                    try {
                        jsonObject.put("codProblema", objectIdList.get(objects.get(i).getSpinner().getSelectedItemPosition()));
                        jsonObject.put("order", objects.get(i).getSpinner().getSelectedItemPosition());
                        jsonObject.put("name", objects.get(i).getSpinner().getSelectedItem().toString());
                        jsonArray.put(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return jsonArray;
    }

    /**
     * Looks the code up by label in objectMap rather than by position, because
     * populateDownloadLocaleAdapter sorts the labels without reordering objectIdList; the stored
     * label and order still come from the selected position.
     */
    private JSONArray createValidLandingArray() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;

        for (int i = 0; i < objects.size(); i++) {
            // if object is visible get the values, or ignore if is not visible.
            if (objects.get(i).getVisibility()) {
                jsonObject = new JSONObject();
                // validate if the position of the selected item is greater than 0 to not insert position 0 into array
                if (objects.get(i).getSpinner().getSelectedItemPosition() > 0) {
                    try {
                        jsonObject.put("codLocalDescarga", objectMap.get(objects.get(i).getSpinner().getSelectedItem().toString()));
                        // The label is read from objectList at the position, which is the list the
                        // spinner's adapter wraps, so it equals the selected item.
                        jsonObject.put("nomeLocalDescarga", objectList.get(objects.get(i).getSpinner().getSelectedItemPosition()));
                        jsonObject.put("order", objects.get(i).getSpinner().getSelectedItemPosition());
                        jsonArray.put(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return jsonArray;
    }

    /**
     * Same selection rules; codArmazenagem comes from objectIdList and nameArmazenagem from
     * objectList at the selected position.
     */
    private JSONArray createValidStorageArray() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;

        for (int i = 0; i < objects.size(); i++) {
            // if object is visible get the values, or ignore if is not visible.
            if (objects.get(i).getVisibility()) {
                jsonObject = new JSONObject();
                // validate if the position of the selected item is greater than 0 to not insert position 0 into array
                if (objects.get(i).getSpinner().getSelectedItemPosition() > 0) {
                    try {
                        jsonObject.put("codArmazenagem", objectIdList.get(objects.get(i).getSpinner().getSelectedItemPosition()));
                        jsonObject.put("nameArmazenagem", objectList.get(objects.get(i).getSpinner().getSelectedItemPosition()));
                        jsonObject.put("order", objects.get(i).getSpinner().getSelectedItemPosition());
                        jsonArray.put(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return jsonArray;
    }

    /**
     * Same selection rules; codPropulsao and namePropulsao come from the parallel lists at the
     * selected position.
     */
    private JSONArray createValidProPulsionArray() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;

        for (int i = 0; i < objects.size(); i++) {
            // if object is visible get the values, or ignore if is not visible.
            if (objects.get(i).getVisibility()) {
                jsonObject = new JSONObject();
                // validate if the position of the selected item is greater than 0 to not insert position 0 into array
                if (objects.get(i).getSpinner().getSelectedItemPosition() > 0) {
                    try {
                        jsonObject.put("codPropulsao", objectIdList.get(objects.get(i).getSpinner().getSelectedItemPosition()));
                        jsonObject.put("namePropulsao", objectList.get(objects.get(i).getSpinner().getSelectedItemPosition()));
                        jsonObject.put("order", objects.get(i).getSpinner().getSelectedItemPosition());
                        jsonArray.put(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return jsonArray;
    }

    /**
     * Same selection rules; codMaterialCasco and nameMaterialCasco come from the parallel lists at
     * the selected position.
     */
    private JSONArray createValidShellArray() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;

        for (int i = 0; i < objects.size(); i++) {
            // if object is visible get the values, or ignore if is not visible.
            if (objects.get(i).getVisibility()) {
                jsonObject = new JSONObject();
                // validate if the position of the selected item is greater than 0 to not insert position 0 into array
                if (objects.get(i).getSpinner().getSelectedItemPosition() > 0) {
                    try {
                        jsonObject.put("codMaterialCasco", objectIdList.get(objects.get(i).getSpinner().getSelectedItemPosition()));
                        jsonObject.put("nameMaterialCasco", objectList.get(objects.get(i).getSpinner().getSelectedItemPosition()));
                        jsonObject.put("order", objects.get(i).getSpinner().getSelectedItemPosition());
                        jsonArray.put(jsonObject);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return jsonArray;
    }

    /**
     * Adds one empty row for the current type: inflates a row into container, registers a
     * GroupSpinnerObject at index cont, fills its spinner with the shared options at position 0
     * (the placeholder) and wires its remove button. New rows here are always inflated from the
     * propulsion row layout, while restored rows use their type's layout.
     */
    private void createNewItem(ViewGroup container) {
        // create a new instance of fragment_model_propulsion_p1
        ViewGroup step1 = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_propulsion_p1, viewGroup, false);
        // attach to container
        container.addView(step1);

        GroupSpinnerObject obj = new GroupSpinnerObject();

        SearchableSpinner spinnerYearning = (SearchableSpinner) step1.findViewById(R.id.spinnerName);
        spinnerYearning.setTitle(context.getString(R.string.select_one_item));
        spinnerYearning.setPositiveButton(context.getString(R.string.ok));
        ImageView removeButton = (ImageView) step1.findViewById(R.id.buttonRemove);
        // The tag carries this row's index so the remove listener can find its object after cont
        // has moved on.
        removeButton.setTag(cont);

        obj.setSpinner(spinnerYearning);
        obj.setRemoveButton(removeButton);
        obj.setVisibility(true);

        // add(cont, obj) needs cont to be at most objects.size(), and only when cont equals the
        // size does the object land at the index stored in the tag.
        this.objects.add(cont, obj);

        // Order 0 selects the placeholder, so a new row starts with no choice and is skipped at
        // save time until changed.
        switch (type) {
            case "propulsion":
                this.populatePropulsionAdapter(this.objects.get(cont).getSpinner(), this.context, 0);
                break;
            case "shell":
                this.populateShellAdapter(this.objects.get(cont).getSpinner(), this.context, 0);
                break;
            case "storage":
                this.populateStorageAdapter(this.objects.get(cont).getSpinner(), this.context, 0);
                break;
            case "landing":
                this.populateDownloadLocaleAdapter(this.objects.get(cont).getSpinner(), this.context, 0);
                break;
            case "problems":
                this.populateProblemAdapter(this.objects.get(cont).getSpinner(), this.context, 0);
                break;
            case "wishes":
                this.populateYearningAdapter(this.objects.get(cont).getSpinner(), this.context, 0);
                break;
        }

        // Removal hides the button and spinner and flags the object invisible; the inflated row
        // stays in container and the object stays in objects, so every other row's index and tag
        // remain valid.
        this.objects.get(cont).getRemoveButton().setOnClickListener(view -> {
            this.objects.get((int) view.getTag()).getRemoveButton().setVisibility(View.GONE);
            this.objects.get((int) view.getTag()).getSpinner().setVisibility(View.GONE);
            this.objects.get((int) view.getTag()).setVisibility(false);
        });

        // Advances the shared index used by both added and restored rows.
        cont++;
    }

    /**
     * Dispatches on type to the method that rebuilds rows from that type's saved JSON; the data
     * comes from SharedPreferencesManager, not from realm.
     */
    private void populateWithRealmData(ViewGroup container) {
        switch (type) {
            case "wishes":
                this.populateWishesSpinners(container);
                break;
            case "problems":
                this.populateProblemsSpinners(container);
                break;
            case "propulsion":
                this.populatePropulsionSpinners(container);
                break;
            case "shell":
                this.populateShellSpinners(container);
                break;
            case "storage":
                this.populateStorageSpinners(container);
                break;
            case "landing":
                this.populateLandingSpinners(container);
                break;
        }
    }

    /**
     * Reads the array that setRegisterObjectWithValue saved under the propulsion key and builds
     * one row per entry, preselecting each row at its saved order; a null or empty string builds
     * no rows.
     */
    private void populatePropulsionSpinners(final ViewGroup container) {
        String array = new SharedPreferencesManager(context).getStringValue("ShipRegisterPropulsion", null);

        if (array != null && array.length() > 0) {
            JSONArray jsonArray;

            try {
                // A parse failure, or an entry without an int "order", throws JSONException, which
                // is caught after the loop: rows built before it stay, and the rest are skipped.
                jsonArray = new JSONArray(array);

                for (int i = 0; i < jsonArray.length(); i++) {
                    // create a new instance of fragment_model_propulsion_p1
                    ViewGroup step1 = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_propulsion_p1, viewGroup, false);
                    // attach to container
                    container.addView(step1);

                    GroupSpinnerObject obj = new GroupSpinnerObject();

                    SearchableSpinner spinnerYearning = (SearchableSpinner) step1.findViewById(R.id.spinnerName);
                    spinnerYearning.setTitle(context.getString(R.string.select_one_item));
                    spinnerYearning.setPositiveButton(context.getString(R.string.ok));
                    ImageView removeButton = (ImageView) step1.findViewById(R.id.buttonRemove);
                    // Same tag-and-index pairing as createNewItem, so restored rows can be removed
                    // the same way.
                    removeButton.setTag(cont);

                    obj.setSpinner(spinnerYearning);
                    obj.setRemoveButton(removeButton);
                    obj.setVisibility(true);

                    this.objects.add(cont, obj);

                    // The saved order is a position in the option list, so a restored row shows
                    // the saved item only if the list has the same order as when it was saved.
                    // Example: saved order 2 selects objectList[2].
                    this.populatePropulsionAdapter(this.objects.get(cont).getSpinner(), this.context, jsonArray.getJSONObject(i).getInt("order"));

                    this.objects.get(cont).getRemoveButton().setOnClickListener(view -> {
                        this.objects.get((int) view.getTag()).getRemoveButton().setVisibility(View.GONE);
                        this.objects.get((int) view.getTag()).getSpinner().setVisibility(View.GONE);
                        this.objects.get((int) view.getTag()).setVisibility(false);
                    });

                    // Keeps cont in step with objects.size() so the next added row gets the next
                    // index.
                    cont++;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same rebuild as propulsion, using the shell material key and the shell material row layout.
     */
    private void populateShellSpinners(ViewGroup container) {
        String array = new SharedPreferencesManager(context).getStringValue("ShipRegisterShellMaterial", null);

        if (array != null && array.length() > 0) {
            JSONArray jsonArray;

            try {
                jsonArray = new JSONArray(array);

                for (int i = 0; i < jsonArray.length(); i++) {
                    // create a new instance of fragment_model_shell_material_p1
                    ViewGroup step1 = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_shell_material_p1, viewGroup, false);
                    // attach to container
                    container.addView(step1);

                    GroupSpinnerObject obj = new GroupSpinnerObject();

                    SearchableSpinner spinnerYearning = (SearchableSpinner) step1.findViewById(R.id.spinnerName);
                    spinnerYearning.setTitle(context.getString(R.string.select_one_item));
                    spinnerYearning.setPositiveButton(context.getString(R.string.ok));
                    ImageView removeButton = (ImageView) step1.findViewById(R.id.buttonRemove);
                    removeButton.setTag(cont);

                    obj.setSpinner(spinnerYearning);
                    obj.setRemoveButton(removeButton);
                    obj.setVisibility(true);

                    this.objects.add(cont, obj);

                    this.populateShellAdapter(this.objects.get(cont).getSpinner(), this.context, jsonArray.getJSONObject(i).getInt("order"));

                    this.objects.get(cont).getRemoveButton().setOnClickListener(view -> {
                        this.objects.get((int) view.getTag()).getRemoveButton().setVisibility(View.GONE);
                        this.objects.get((int) view.getTag()).getSpinner().setVisibility(View.GONE);
                        this.objects.get((int) view.getTag()).setVisibility(false);
                    });

                    cont++;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same rebuild, using the storage key and the storage row layout.
     */
    private void populateStorageSpinners(ViewGroup container) {
        String array = new SharedPreferencesManager(context).getStringValue("ShipRegisterStorage", null);

        if (array != null && array.length() > 0) {
            JSONArray jsonArray;

            try {
                jsonArray = new JSONArray(array);

                for (int i = 0; i < jsonArray.length(); i++) {
                    // create a new instance of fragment_model_storage_p1
                    ViewGroup step1 = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_storage_p1, viewGroup, false);
                    // attach to container
                    container.addView(step1);

                    GroupSpinnerObject obj = new GroupSpinnerObject();

                    SearchableSpinner spinnerYearning = (SearchableSpinner) step1.findViewById(R.id.spinnerName);
                    spinnerYearning.setTitle(context.getString(R.string.select_one_item));
                    spinnerYearning.setPositiveButton(context.getString(R.string.ok));
                    ImageView removeButton = (ImageView) step1.findViewById(R.id.buttonRemove);
                    removeButton.setTag(cont);

                    obj.setSpinner(spinnerYearning);
                    obj.setRemoveButton(removeButton);
                    obj.setVisibility(true);

                    this.objects.add(cont, obj);

                    this.populateStorageAdapter(this.objects.get(cont).getSpinner(), this.context, jsonArray.getJSONObject(i).getInt("order"));

                    this.objects.get(cont).getRemoveButton().setOnClickListener(view -> {
                        this.objects.get((int) view.getTag()).getRemoveButton().setVisibility(View.GONE);
                        this.objects.get((int) view.getTag()).getSpinner().setVisibility(View.GONE);
                        this.objects.get((int) view.getTag()).setVisibility(false);
                    });

                    cont++;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same rebuild, using the FishermanRegisterDownloadLocales key and the download locale row
     * layout.
     */
    private void populateLandingSpinners(ViewGroup container) {
        String array = new SharedPreferencesManager(context).getStringValue("FishermanRegisterDownloadLocales", null);

        if (array != null && array.length() > 0) {
            JSONArray jsonArray;

            try {
                jsonArray = new JSONArray(array);

                for (int i = 0; i < jsonArray.length(); i++) {
                    // create a new instance of fragment_model_downloadlocale_p1
                    ViewGroup step1 = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_downloadlocale_p1, viewGroup, false);
                    // attach to container
                    container.addView(step1);

                    GroupSpinnerObject obj = new GroupSpinnerObject();

                    SearchableSpinner spinnerYearning = (SearchableSpinner) step1.findViewById(R.id.spinnerName);
                    spinnerYearning.setTitle(context.getString(R.string.select_one_item));
                    spinnerYearning.setPositiveButton(context.getString(R.string.ok));
                    ImageView removeButton = (ImageView) step1.findViewById(R.id.buttonRemove);
                    removeButton.setTag(cont);

                    obj.setSpinner(spinnerYearning);
                    obj.setRemoveButton(removeButton);
                    obj.setVisibility(true);

                    this.objects.add(cont, obj);

                    this.populateDownloadLocaleAdapter(this.objects.get(cont).getSpinner(), this.context, jsonArray.getJSONObject(i).getInt("order"));

                    this.objects.get(cont).getRemoveButton().setOnClickListener(view -> {
                        this.objects.get((int) view.getTag()).getRemoveButton().setVisibility(View.GONE);
                        this.objects.get((int) view.getTag()).getSpinner().setVisibility(View.GONE);
                        this.objects.get((int) view.getTag()).setVisibility(false);
                    });

                    cont++;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same rebuild, using the problems key and the problems row layout.
     */
    private void populateProblemsSpinners(ViewGroup container) {
        String array = new SharedPreferencesManager(context).getStringValue("FishermanRegisterProblems", null);

        if (array != null && array.length() > 0) {
            JSONArray jsonArray;

            try {
                jsonArray = new JSONArray(array);

                for (int i = 0; i < jsonArray.length(); i++) {
                    // create a new instance of fragment_model_problems_p1
                    ViewGroup step1 = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_problems_p1, viewGroup, false);
                    // attach to container
                    container.addView(step1);

                    GroupSpinnerObject obj = new GroupSpinnerObject();

                    SearchableSpinner spinnerYearning = (SearchableSpinner) step1.findViewById(R.id.spinnerName);
                    spinnerYearning.setTitle(context.getString(R.string.select_one_item));
                    spinnerYearning.setPositiveButton(context.getString(R.string.ok));
                    ImageView removeButton = (ImageView) step1.findViewById(R.id.buttonRemove);
                    removeButton.setTag(cont);

                    obj.setSpinner(spinnerYearning);
                    obj.setRemoveButton(removeButton);
                    obj.setVisibility(true);

                    this.objects.add(cont, obj);

                    this.populateProblemAdapter(this.objects.get(cont).getSpinner(), this.context, jsonArray.getJSONObject(i).getInt("order"));

                    this.objects.get(cont).getRemoveButton().setOnClickListener(view -> {
                        this.objects.get((int) view.getTag()).getRemoveButton().setVisibility(View.GONE);
                        this.objects.get((int) view.getTag()).getSpinner().setVisibility(View.GONE);
                        this.objects.get((int) view.getTag()).setVisibility(false);
                    });

                    cont++;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same rebuild, using the wishes key and the yearning row layout.
     */
    private void populateWishesSpinners(ViewGroup container) {
        String array = new SharedPreferencesManager(context).getStringValue("FishermanRegisterWishes", null);

        if (array != null && array.length() > 0) {
            JSONArray jsonArray;

            try {
                jsonArray = new JSONArray(array);

                for (int i = 0; i < jsonArray.length(); i++) {
                    // create a new instance of fragment_model_yearning_p1
                    ViewGroup step1 = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_yearning_p1, viewGroup, false);
                    // attach to container
                    container.addView(step1);

                    GroupSpinnerObject obj = new GroupSpinnerObject();

                    SearchableSpinner spinnerYearning = (SearchableSpinner) step1.findViewById(R.id.spinnerName);
                    spinnerYearning.setTitle(context.getString(R.string.select_one_item));
                    spinnerYearning.setPositiveButton(context.getString(R.string.ok));
                    ImageView removeButton = (ImageView) step1.findViewById(R.id.buttonRemove);
                    removeButton.setTag(cont);

                    obj.setSpinner(spinnerYearning);
                    obj.setRemoveButton(removeButton);
                    obj.setVisibility(true);

                    this.objects.add(cont, obj);

                    this.populateYearningAdapter(this.objects.get(cont).getSpinner(), this.context, jsonArray.getJSONObject(i).getInt("order"));

                    this.objects.get(cont).getRemoveButton().setOnClickListener(view -> {
                        this.objects.get((int) view.getTag()).getRemoveButton().setVisibility(View.GONE);
                        this.objects.get((int) view.getTag()).getSpinner().setVisibility(View.GONE);
                        this.objects.get((int) view.getTag()).setVisibility(false);
                    });

                    cont++;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Subscribes to the yearning stream. On an emission while objectIdList is still empty, it
     * builds the shared options: the placeholder with id 0, then each non-null result's name and
     * id. It then attaches a new adapter over objectList and selects order.
     */
    private void populateYearningAdapter(SearchableSpinner sw, Context context, int order) {
        customDialogObservables.observeRealmYearning().subscribe(result -> {
            // The emptiness check stops the per-row calls from appending the options again once
            // the first emission has filled them.
            if (objectIdList.size() == 0) {
                objectList.add("Selecione");
                objectIdList.add(0);

                for (int i = 0; i < result.size(); i++) {
                    // Null results are skipped in both lists together, so labels and ids stay
                    // aligned by position.
                    if (result.get(i) != null) {
                        objectList.add(result.get(i).getName());
                        objectIdList.add(result.get(i).getId());
                    }
                }
            }

            // The adapter wraps objectList itself, so every row reads the same list object.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, objectList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

            sw.setAdapter(adapter);
            // Called with the same position just before setSelection; what it does is defined in
            // SearchableSpinner.
            sw.onSearchableItemClicked(sw, order);
            sw.setSelection(order);
        });
    }

    /**
     * Same as the yearning adapter, except that it checks objectList for emptiness, does not skip
     * null results, and enables the spinner before selecting.
     */
    private void populateProblemAdapter(SearchableSpinner sw, Context context, int order) {
        customDialogObservables.observeRealmProblem().subscribe(result -> {
            // Both lists are filled together, so checking objectList here matches checking
            // objectIdList elsewhere.
            if (objectList.size() == 0) {
                objectIdList.add(0);
                objectList.add("Selecione");

                for (int i = 0; i < result.size(); i++) {
                    objectList.add(result.get(i).getName());
                    objectIdList.add(result.get(i).getId());
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, objectList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

            sw.setAdapter(adapter);
            sw.setEnabled(true);
            sw.onSearchableItemClicked(sw, order);
            sw.setSelection(order);
        });
    }

    /**
     * Same as the yearning adapter, but the final setSelection passes false, which sets the
     * position without animation.
     */
    private void populatePropulsionAdapter(SearchableSpinner sw, Context context, int order) {
        customDialogObservables.observeRealmPropulsion().subscribe(result -> {
            if (objectIdList.size() == 0) {
                objectList.add("Selecione");
                objectIdList.add(0);

                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i) != null) {
                        objectList.add(result.get(i).getName());
                        objectIdList.add(result.get(i).getId());
                    }
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, objectList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

            sw.setAdapter(adapter);
            sw.onSearchableItemClicked(sw, order);
            sw.setSelection(order, false);
        });
    }

    /**
     * Same as the propulsion adapter, fed from the shell stream.
     */
    private void populateShellAdapter(SearchableSpinner sw, Context context, int order) {
        customDialogObservables.observeRealmShell().subscribe(result -> {
            if (objectIdList.size() == 0) {
                objectList.add("Selecione");
                objectIdList.add(0);

                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i) != null) {
                        objectList.add(result.get(i).getName());
                        objectIdList.add(result.get(i).getId());
                    }
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, objectList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

            sw.setAdapter(adapter);
            sw.onSearchableItemClicked(sw, order);
            sw.setSelection(order, false);
        });
    }

    /**
     * Same as the propulsion adapter, fed from the storage type stream and checking objectList for
     * emptiness.
     */
    private void populateStorageAdapter(SearchableSpinner sw, Context context, int order) {
        customDialogObservables.observeRealmStorageType().subscribe(result -> {
            if (objectList.size() == 0) {
                objectList.add("Selecione");
                objectIdList.add(0);

                for (int i = 0; i < result.size(); i++) {
                    if (result.get(i) != null) {
                        objectList.add(result.get(i).getName());
                        objectIdList.add(result.get(i).getId());
                    }
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, objectList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

            sw.setAdapter(adapter);
            sw.onSearchableItemClicked(sw, order);
            sw.setSelection(order, false);
        });
    }

    /**
     * Landing options arrive as a map from id to name: it fills labels, ids and objectMap, sorts
     * the labels without regard to case, then puts the placeholder first in both lists.
     */
    private void populateDownloadLocaleAdapter(SearchableSpinner sw, Context context, int order) {
        customDialogObservables.observeRealmDownloadLocale().subscribe(result -> {
            if (objectIdList.size() == 0) {
                // Ids follow the map's iteration order while labels are re-sorted below. Example:
                // entries 5→"beta", then 3→"Alfa", give labels ["Selecione","Alfa","beta"] but ids
                // [0,5,3]; that is why createValidLandingArray uses objectMap.
                for (Map.Entry<Integer, String> entry : result.entrySet()) {
                    objectList.add(entry.getValue().toString());
                    objectIdList.add(entry.getKey());
                    // Integer.valueOf of the key's text gives back the same number as the key.
                    objectMap.put(entry.getValue().toString(), Integer.valueOf(entry.getKey().toString()));
                }

                // Sorting changes only the labels; objectMap keeps each label's id, so it stays
                // correct after sorting.
                Collections.sort(objectList, (s1, s2) -> s1.compareToIgnoreCase(s2));

                // New lists are built so the placeholder can go first. The fields are then
                // reassigned, so this adapter and later ones wrap the new lists.
                ArrayList<String> spinnerList = new ArrayList<>();
                ArrayList<Integer> idList = new ArrayList<>();

                spinnerList.add("Selecione");
                idList.add(0);

                for (int i = 0; i < this.objectList.size(); i++)
                    spinnerList.add(objectList.get(i));

                for (int i = 0; i < this.objectIdList.size(); i++)
                    idList.add(objectIdList.get(i));

                objectList = spinnerList;
                objectIdList = idList;
            }

            // Later rows skip the block above and reuse the sorted list with its placeholder at
            // position 0.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, objectList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

            sw.setAdapter(adapter);
            sw.onSearchableItemClicked(sw, order);
            sw.setSelection(order, false);
        });
    }
}
