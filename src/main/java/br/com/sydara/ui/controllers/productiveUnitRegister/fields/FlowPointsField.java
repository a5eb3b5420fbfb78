/*
 * Builds an editable list of flow-point rows inside the layout that the inherited layoutInflater
 * produces, and saves the filled rows as JSON in shared preferences. Each row is a searchable type
 * spinner plus a description box. createField must run first. It inflates the frame and rebuilds
 * rows from the JSON saved earlier. It then wires the add button to append blank rows, and the
 * next button to validate, save and emit a one-line summary through onClickSubject. Rows live in
 * flowPointsObjects at the index held by the inherited counter cont, and all spinners share one
 * type list filled from observeRealmFlow on its first emission.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.FlowPointsObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.FlowPointsValidator;
import br.com.sydara.ui.models.CustomDialogProductiveUnitModel;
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

public class FlowPointsField extends Field {

	/**
	 * One entry per row ever added, in add order. A removed row stays here with its visibility
	 * flag false, so the indices used as remove-button tags keep pointing at their rows.
	 */
	private ArrayList<FlowPointsObject> flowPointsObjects = new ArrayList<>();
    /**
     * Spinner labels and type ids are kept as parallel lists. Index 0 is the "Selecione"
     * placeholder with id 0, and index n > 0 holds the n-th emitted type, so a spinner position
     * indexes both lists directly.
     */
    private ArrayList<String> flowPointList = new ArrayList<>();
    private ArrayList<Integer> flowPointIdList = new ArrayList<>();

	public FlowPointsField(ViewGroup viewGroup,
						   Context context,
						   FancyButton btnNext,
						   ListObject listObject,
						   ProductiveUnitObject productiveUnitObject,
						   Realm realm,
						   PublishSubject<String> onClickSubject,
						   Activity activity,
						   CustomDialogObservables customDialogObservables,
						   CustomDialogProductiveUnitModel customDialogProductiveUnitModel) {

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

	public void createField(){

		ViewGroup frameLayout = layoutInflater(listObject, viewGroup, context);
		// Inserted at child index 0, ahead of any views already in viewGroup.
		viewGroup.addView(frameLayout, 0);
		FloatingActionButton floatingActionButton = frameLayout.findViewById(R.id.btnAddBonds);
		ViewGroup container = frameLayout.findViewById(R.id.container);
		btnNext.setText(context.getString(R.string.conclude));

        // Saved rows are rebuilt before the listeners exist, so they take the first cont values
        // and rows added later continue the count.
        populateWithRealmData(container);

		floatingActionButton.setOnClickListener(view -> addNewFlowPoint(container));
		btnNext.setOnClickListener(view -> setRegisterObjectWithValue());
	}

	/**
	 * Runs FlowPointsValidator on all rows and acts on its JSON answer. Status true with code 0
	 * saves the valid rows and emits a summary. Status true with any other code emits the no-item
	 * text and saves nothing. Status false shows the validator's message, and a null answer does
	 * nothing. A missing or mistyped key ends in a printed JSONException with nothing emitted.
	 */
	private void setRegisterObjectWithValue(){

        JSONObject validation = null;
        try {
            validation = FlowPointsValidator.validate(flowPointsObjects);

            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
            if(validation !=null){
                if(validation.getBoolean("status")){
                    if(validation.getInt("code") == 0){
                        JSONArray jsonArray = createValidFlowPointsArray();
                        // The array is saved even when empty, as "[]", which populateWithRealmData
                        // later parses into zero rows.
                        sharedPreferencesManager.setStringValue("FishermanRegisterFlowPoints", jsonArray.toString());

			            // Summary by count: three valid rows give "3 pontos de escoamento"; one
			            // row gives its type name and description joined by " | "; none gives the
			            // no-item string.
			            if(jsonArray.length() > 1){
                            // Can use a string resource here
			            	closeDialog(jsonArray.length() + " pontos de escoamento");
                        } else {
                            try {
                                if(jsonArray.length() > 0){
                                    closeDialog(jsonArray.getJSONObject(0).getString("nomePontoEscoamentoTipo") +
                                            " | " + jsonArray.getJSONObject(0).getString("txtDescricao"));
                                } else {
                                    closeDialog(context.getString(R.string.no_item_informed));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        closeDialog(context.getString(R.string.no_item_informed));
                    }
                } else {
                    showFailDialog(validation.getString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects only visible rows whose description has text and whose spinner is past the
     * placeholder at position 0. For types A (id 7) and B (id 9) the lists are
     * ["Selecione","A","B"] and [0,7,9], so choosing B stores cod 9, name "B" and order 2. Order
     * is saved as a position, so restoring it picks the same type only while the type list keeps
     * that order.
     */
    private JSONArray createValidFlowPointsArray(){

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < flowPointsObjects.size(); i++) {
            if(flowPointsObjects.get(i).getVisibility()){
                JSONObject jsonObject = new JSONObject();
                // TextView.length() is the text's character count, so an empty description skips
                // the row.
                if (flowPointsObjects.get(i).getDescription().length() > 0 &&
                        flowPointsObjects.get(i).getSpinnerFlowPoint().getSelectedItemPosition() > 0) {
                    try {
                        jsonObject.put("codPontoEscoamentoTipo", flowPointIdList.get(flowPointsObjects.get(i).getSpinnerFlowPoint().getSelectedItemPosition()));
                        jsonObject.put("nomePontoEscoamentoTipo", flowPointList.get(flowPointsObjects.get(i).getSpinnerFlowPoint().getSelectedItemPosition()));
                        jsonObject.put("txtDescricao", flowPointsObjects.get(i).getDescription().getText().toString());
                        jsonObject.put("order", flowPointsObjects.get(i).getSpinnerFlowPoint().getSelectedItemPosition());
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
        // The field only emits the text; subscribers of onClickSubject decide what happens next.
        onClickSubject.onNext(result);
    }

    /**
     * Appends a blank row. Inflating with attachToRoot false returns the row's own root, which is
     * then added to container. The row is stored at index cont, so cont must not exceed the list
     * size or add throws IndexOutOfBoundsException.
     */
    private void addNewFlowPoint(ViewGroup container){

        ViewGroup frameLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_flow_points_p1, viewGroup, false);
        container.addView(frameLayout);

        FlowPointsObject flowPoints = new FlowPointsObject();

        MaterialEditText editTextDescription = frameLayout.findViewById(R.id.editTextDescription);
        SearchableSpinner spinnerName = frameLayout.findViewById(R.id.spinnerName);
        TextView labelTextView = frameLayout.findViewById(R.id.labelTextView);
        spinnerName.setTitle(context.getString(R.string.select_one_item));
        spinnerName.setPositiveButton(context.getString(R.string.ok));
        ImageView buttonRemove = frameLayout.findViewById(R.id.buttonRemove);
        // The tag is the row's list index; the remove listener reads it back to find this row.
        buttonRemove.setTag(cont);

        flowPoints.setDescription(editTextDescription);
        flowPoints.setSpinnerFlowPoint(spinnerName);
        flowPoints.setRemoveButton(buttonRemove);
        flowPoints.setVisibility(true);
        flowPoints.setLabelTextView(labelTextView);

        flowPointsObjects.add(cont, flowPoints);

        // Selection 0 leaves the spinner on the "Selecione" placeholder.
        populateFlowPointsAdapter(flowPointsObjects.get(cont).getSpinnerFlowPoint(), context, 0);

        // Removal only hides the row's widgets and clears its flag. The entry stays in the list,
        // so later rows' tags still match their indices, and createValidFlowPointsArray skips the
        // hidden row.
        flowPointsObjects.get(cont).getRemoveButton().setOnClickListener(v -> {
            flowPointsObjects.get(((int) v.getTag())).getRemoveButton().setVisibility(View.GONE);
            flowPointsObjects.get(((int) v.getTag())).getDescription().setVisibility(View.GONE);
            flowPointsObjects.get(((int) v.getTag())).getSpinnerFlowPoint().setVisibility(View.GONE);
            flowPointsObjects.get(((int) v.getTag())).getLabelTextView().setVisibility(View.GONE);
            flowPointsObjects.get(((int) v.getTag())).setVisibility(false);
        });

        // Advancing cont gives the next row an index and tag one past this one.
        cont++;
    }

    /**
     * Rebuilds one row per object in the JSON saved under "FishermanRegisterFlowPoints", filling
     * the description and restoring the spinner to the saved order position. A null or empty
     * string builds nothing. A parse error or missing key prints the exception and keeps the rows
     * built before it.
     */
    private void populateWithRealmData(ViewGroup container){

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        String json = sharedPreferencesManager.getStringValue("FishermanRegisterFlowPoints", null);

        if(json != null){
            if(json.length() > 0){
                try {
                    JSONArray jsonArray = new JSONArray(json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ViewGroup frameLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_flow_points_p1, viewGroup, false);
                        container.addView(frameLayout);

                        FlowPointsObject flowPoints = new FlowPointsObject();

                        MaterialEditText editTextDescription = frameLayout.findViewById(R.id.editTextDescription);
                        SearchableSpinner spinnerName = frameLayout.findViewById(R.id.spinnerName);
                        spinnerName.setTitle(context.getString(R.string.select_one_item));
                        spinnerName.setPositiveButton(context.getString(R.string.ok));
                        ImageView buttonRemove = frameLayout.findViewById(R.id.buttonRemove);
                        buttonRemove.setTag(cont);

                        TextView labelTextView = frameLayout.findViewById(R.id.labelTextView);
                        editTextDescription.setText(jsonArray.getJSONObject(i).getString("txtDescricao"));

                        flowPoints.setDescription(editTextDescription);
                        flowPoints.setSpinnerFlowPoint(spinnerName);
                        flowPoints.setRemoveButton(buttonRemove);
                        flowPoints.setVisibility(true);
                        flowPoints.setLabelTextView(labelTextView);

                        flowPointsObjects.add(cont, flowPoints);

                        // The saved order is a spinner position rather than an id, applied once
                        // the adapter is set.
                        populateFlowPointsAdapter(flowPointsObjects.get(cont).getSpinnerFlowPoint(), context, jsonArray.getJSONObject(i).getInt("order"));

                        flowPointsObjects.get(cont).getRemoveButton().setOnClickListener(v -> {
                            flowPointsObjects.get(((int) v.getTag())).getRemoveButton().setVisibility(View.GONE);
                            flowPointsObjects.get(((int) v.getTag())).getDescription().setVisibility(View.GONE);
                            flowPointsObjects.get(((int) v.getTag())).getSpinnerFlowPoint().setVisibility(View.GONE);
                            flowPointsObjects.get(((int) v.getTag())).getLabelTextView().setVisibility(View.GONE);
                            flowPointsObjects.get(((int) v.getTag())).setVisibility(false);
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
     * Each call subscribes to observeRealmFlow, and each emission sets a new adapter and selection
     * on this spinner. The shared lists are filled only while empty, so the first emission fixes
     * the labels and ids for every row.
     */
    private void populateFlowPointsAdapter(SearchableSpinner spinnerFlowPoints, Context context, int selection){

        customDialogObservables.observeRealmFlow().subscribe(flowPointTypes -> {

            if(flowPointList.size() == 0){
                flowPointIdList.add(0);
                flowPointList.add("Selecione");
                for(int i = 0; i < flowPointTypes.size(); i ++){
                    flowPointList.add((flowPointTypes.get(i)).getName());
                    flowPointIdList.add((flowPointTypes.get(i)).getId());
                }
            }
            // Create an ArrayAdapter using the string array and a default spinnerFlowPoint layout
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, flowPointList);
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            // Apply the adapter to the spinnerFlowPoint
            spinnerFlowPoints.setAdapter(adapter);
            // The position is applied both through the searchable spinner's own handler and
            // through setSelection without animation.
            spinnerFlowPoints.onSearchableItemClicked(spinnerFlowPoints, selection);
            spinnerFlowPoints.setSelection(selection, false);
        });
    }
}
