/*
 * Builds an editable list of gear rows inside the layout that the inherited layoutInflater
 * produces, and saves the filled rows as JSON in shared preferences under "ShipRegisterGear". Each
 * row is a searchable gear spinner plus a quantity box. createField must run first. It inflates
 * the frame, rebuilds rows through the one-argument setRegisterObjectWithValue, and wires the add
 * button to append blank rows. The next button goes to the no-argument overload, which validates,
 * saves and emits a summary through onClickSubject. Rows sit in gearsObjects at the index held by
 * the inherited counter cont, and all spinners share one gear list filled from observeRealmGear.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.GearsObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.GearValidator;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.github.clans.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GearField extends Field{

    /**
     * Every row ever added, removed ones included with visibility false, so each row's
     * remove-button tag stays equal to its index here.
     */
    private ArrayList<GearsObject> gearsObjects = new ArrayList<>();
    /**
     * Parallel label and id lists: index 0 is "Selecione" with id 0, and later indices follow the
     * emitted gear types that have a name, so a spinner position indexes both.
     */
    private ArrayList<String> gearList = new ArrayList<>();
    private ArrayList<Integer> gearIdList = new ArrayList<>();

    public GearField(ViewGroup viewGroup,
                     Context context,
                     FancyButton btnNext,
                     ListObject listObject,
                     ProductiveUnitObject productiveUnitObject,
                     Realm realm,
                     PublishSubject<String> onClickSubject,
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

    public void createField(){

        ViewGroup frameLayout = layoutInflater(listObject, viewGroup, context);
        viewGroup.addView(frameLayout, 0);
        FloatingActionButton floatingActionButton = frameLayout.findViewById(R.id.btnAddBonds);
        ViewGroup container = frameLayout.findViewById(R.id.container);
        btnNext.setText(context.getString(R.string.conclude));

        //Start with saved data if it exists
        setRegisterObjectWithValue(container);

        floatingActionButton.setOnClickListener(view -> addNewGear(container));
        btnNext.setOnClickListener(view -> setRegisterObjectWithValue());
    }

    /**
     * Keeps only visible rows whose spinner is past the placeholder and whose quantity box has
     * text; the quantity is stored as the typed string. With labels ["Selecione","A","B"] and ids
     * [0,4,6], picking B with quantity 3 gives cod 6, name "B", quantity "3" and order 2, the
     * position later used to restore the spinner.
     */
    private JSONArray createValidGearArray(){

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < gearsObjects.size(); i++) {
            if(gearsObjects.get(i).getVisibility()) {
                JSONObject jsonObject = new JSONObject();
                if (gearsObjects.get(i).getSpinnerGear().getSelectedItemPosition() > 0 &&
                        gearsObjects.get(i).getEditText().getText().toString().length() > 0) {
                    try {
                        jsonObject.put("codEquipamento", gearIdList.get(gearsObjects.get(i).getSpinnerGear().getSelectedItemPosition()));
                        jsonObject.put("nameEquipamento", gearList.get(gearsObjects.get(i).getSpinnerGear().getSelectedItemPosition()));
                        jsonObject.put("numQuantidade", gearsObjects.get(i).getEditText().getText().toString());
                        jsonObject.put("order", gearsObjects.get(i).getSpinnerGear().getSelectedItemPosition());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return jsonArray;
    }

    private void closeDialog(String result){
        onClickSubject.onNext(result);
    }

    /**
     * Acts on GearValidator's Boolean. When true, a non-empty array of valid rows is saved and
     * summarized, while an empty one clears the saved value and emits the no-item text. When
     * false, a fixed message is shown and nothing is saved or emitted.
     */
    private void setRegisterObjectWithValue(){

        Boolean status = GearValidator.validate(gearsObjects);
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        if (status){
            JSONArray jsonArray = createValidGearArray();
            if(jsonArray.length() > 0){
                sharedPreferencesManager.setStringValue("ShipRegisterGear", jsonArray.toString());

                // Two or more rows give a count such as "2 equipamentos."; one row gives its
                // quantity and name, such as "3 B".
                if(jsonArray.length() > 1){
                    // Can use a string resource here
                    closeDialog(jsonArray.length() + " equipamentos.");
                } else {
                    try {
                        closeDialog(jsonArray.getJSONObject(0).getString("numQuantidade") + " " +
                                jsonArray.getJSONObject(0).getString("nameEquipamento"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Storing an empty string makes the restore overload skip parsing on the next
                // createField.
                sharedPreferencesManager.setStringValue("ShipRegisterGear", "");
                closeDialog(context.getString(R.string.no_item_informed));
            }
        } else {
            // Can use a string resource here
            showFailDialog("Favor preencher com algum valor.");
        }
    }

    /**
     * Appends a blank row at index cont with the placeholder selected. cont must not exceed the
     * gearsObjects size, or add throws IndexOutOfBoundsException.
     */
    private void addNewGear(ViewGroup container){

        ViewGroup frameLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_gear_p1, viewGroup, false);
        container.addView(frameLayout);

        GearsObject gearsObject = new GearsObject();

        SearchableSpinner spinnerName= frameLayout.findViewById(R.id.spinnerName);
        MaterialEditText editTextQuantity = frameLayout.findViewById(R.id.editTextQuantity);
        spinnerName.setTitle(context.getString(R.string.select_one_item));
        spinnerName.setPositiveButton(context.getString(R.string.ok));
        ImageView buttonRemove = frameLayout.findViewById(R.id.buttonRemove);
        // The tag equals the list index, which the remove listener uses to find its row.
        buttonRemove.setTag(cont);

        gearsObject.setSpinnerGear(spinnerName);
        gearsObject.setEditText(editTextQuantity);
        gearsObject.setRemoveButton(buttonRemove);
        gearsObject.setVisibility(true);

        gearsObjects.add(cont, gearsObject);

        populateGearAdapter(gearsObjects.get(cont).getSpinnerGear(), context,0);

        // Removal hides the remove button, spinner and quantity box and clears the flag, so
        // createValidGearArray skips the row while later rows keep their indices.
        gearsObjects.get(cont).getRemoveButton().setOnClickListener(v -> {
            gearsObjects.get(((int) v.getTag())).getRemoveButton().setVisibility(View.GONE);
            gearsObjects.get(((int) v.getTag())).getSpinnerGear().setVisibility(View.GONE);
            gearsObjects.get(((int) v.getTag())).getEditText().setVisibility(View.GONE);
            gearsObjects.get(((int) v.getTag())).setVisibility(false);
        });

        cont++;
    }

    /**
     * Restores rows from the JSON under "ShipRegisterGear": each object yields a row with its
     * quantity text and the spinner set to the saved order position. A null or empty string builds
     * nothing. A parse error or missing key prints the exception and leaves the rows built so far.
     */
    private void setRegisterObjectWithValue(ViewGroup container){

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        String json = sharedPreferencesManager.getStringValue("ShipRegisterGear", null);

        if(json != null){
            if(json.length() > 0){
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ViewGroup frameLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_gear_p1, viewGroup, false);
                        container.addView(frameLayout);

                        GearsObject gearsObject = new GearsObject();

                        SearchableSpinner spinnerName= frameLayout.findViewById(R.id.spinnerName);
                        MaterialEditText editTextQuantity = frameLayout.findViewById(R.id.editTextQuantity);
                        spinnerName.setTitle(context.getString(R.string.select_one_item));
                        spinnerName.setPositiveButton(context.getString(R.string.ok));
                        ImageView buttonRemove = frameLayout.findViewById(R.id.buttonRemove);

                        editTextQuantity.setText(jsonArray.getJSONObject(i).getString("numQuantidade"));
                        buttonRemove.setTag(cont);

                        gearsObject.setSpinnerGear(spinnerName);
                        gearsObject.setEditText(editTextQuantity);
                        gearsObject.setRemoveButton(buttonRemove);
                        gearsObject.setVisibility(true);

                        gearsObjects.add(cont, gearsObject);

                        // The saved order is a position in gearList, so it restores the same gear
                        // only while the named emitted types stay in the same order.
                        populateGearAdapter(gearsObjects.get(cont).getSpinnerGear(), context, jsonArray.getJSONObject(i).getInt("order"));

                        gearsObjects.get(cont).getRemoveButton().setOnClickListener(v -> {
                            gearsObjects.get(((int) v.getTag())).getRemoveButton().setVisibility(View.GONE);
                            gearsObjects.get(((int) v.getTag())).getSpinnerGear().setVisibility(View.GONE);
                            gearsObjects.get(((int) v.getTag())).getEditText().setVisibility(View.GONE);
                            gearsObjects.get(((int) v.getTag())).setVisibility(false);
                        });

                        cont++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Subscribes to observeRealmGear, and each emission sets a new adapter and selection on this
     * spinner. The shared lists fill only while gearIdList is empty, so the first emission fixes
     * labels and ids for all rows.
     */
    private void populateGearAdapter(SearchableSpinner spinnerGear, Context context, int selection){

        customDialogObservables.observeRealmGear().subscribe(gearTypes -> {

            if(gearIdList.size() == 0){
                gearIdList.add(0);
                gearList.add("Selecione");
                for(int i = 0; i < gearTypes.size(); i ++){
                    // Precisa ter o nome diferente de nulo
                    if (gearTypes.get(i).getName() != null){
                        // Both lists skip a type together, keeping them aligned, so spinner
                        // positions count only named types.
                        gearList.add((gearTypes.get(i)).getName());
                        gearIdList.add((gearTypes.get(i)).getId());
                    }
                }
            }
            // Create an ArrayAdapter using the string array and a default spinnerGear layout
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, gearList);
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            // Apply the adapter to the spinnerGear
            spinnerGear.setAdapter(adapter);
            spinnerGear.onSearchableItemClicked(spinnerGear, selection);
            spinnerGear.setSelection(selection);
        });
    }
}
