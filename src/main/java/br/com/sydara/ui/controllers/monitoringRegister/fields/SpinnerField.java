/*
 * Shows a searchable drop-down for one value of the shared MonitoringRegisterObject, picked by
 * listObject.getType(): a collection plan, a turn or a data font. createField inflates the layout
 * at the top of the container and fills the spinner, either from Realm-backed observables or from
 * a fixed list, then preselects the record's current value. Each list keeps a placeholder at index
 * 0 beside a parallel id list, so a spinner position maps straight to an id. On the next button
 * click the selection is validated and written into the record, or reset to 0 or null, and the
 * chosen label or a "no value" text is emitted on onClickSubject.
 */
package br.com.sydara.ui.controllers.monitoringRegister.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import br.com.sydara.R;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.objects.RegisterDataFont;
import br.com.sydara.objects.api_objects.basilares.DataCollectionStrategy;
import br.com.sydara.objects.api_objects.basilares.DataFont;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.monitoringRegister.validators.SpinnerValidator;
import br.com.sydara.ui.models.CustomDialogMonitoringRegisterModel;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class SpinnerField
        extends Field {

    /**
     * Parallel lists: the label shown at a spinner position and its id share that index, with
     * index 0 holding the placeholder and id 0.
     */
    private ArrayList<String> collectionPlanList = new ArrayList<String>();
    private ArrayList<Integer> collectionPlanIdList = new ArrayList<Integer>();

    /**
     * Turn ids equal their positions 0 to 4, so a spinner position doubles as the stored turn
     * value.
     */
    private ArrayList<String> turnList = new ArrayList<String>();
    private ArrayList<Integer> turnIdList = new ArrayList<Integer>();

    private ArrayList<String> dataFontList = new ArrayList<String>();
    private ArrayList<Integer> dataFontIdList = new ArrayList<Integer>();

    /**
     * Only stores the collaborators in inherited fields; no view exists until createField runs.
     */
    public SpinnerField(ViewGroup linearLayout,
                        Context context,
                        FancyButton btnNext,
                        ListObject listObject,
                        MonitoringRegisterObject monitoringRegisterObject,
                        Realm realm,
                        PublishSubject<String> onClickSubject,
                        CustomDialogMonitoringRegisterModel customDialogMonitoringRegisterModel,
                        CustomDialogObservables customDialogObservables) {
        this.viewGroup = linearLayout;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.monitoringRegisterObject = monitoringRegisterObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
        this.customDialogMonitoringRegisterModel = customDialogMonitoringRegisterModel;
        this.customDialogObservables = customDialogObservables;
    }

    @Override
    public void createField() {
        // Inflating without attaching and then adding at index 0 places this field above any views
        // already in the container.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(listObject.getLayout(),
                viewGroup, false);
        viewGroup.addView(layout, 0);
        SearchableSpinner spinner = layout.findViewById(R.id.spinner);
        CircularProgressView progressView = layout.findViewById(R.id.progress_view);

        spinner.setTitle(context.getResources().getString(R.string.select_one_item));
        spinner.setPositiveButton(context.getResources().getString(R.string.ok));
        // The shared next button is relabeled and, below, gets a new listener, so a click saves
        // this field's selection.
        btnNext.setText(context.getResources().getString(R.string.conclude));

        populateWithRealmData(spinner, progressView);

        btnNext.setOnClickListener(v -> {
            setRegisterObjectWithValue(spinner);
        });
    }

    private void populateWithRealmData(SearchableSpinner spinner, CircularProgressView progressView) {
        switch (listObject.getType()) {
            case "collectionPlan":
                // A stored 0 means unset and becomes -1 so no strategy id matches, leaving the
                // placeholder at index 0 selected.
                int id = monitoringRegisterObject.getCollectionPlanId() != 0 ? monitoringRegisterObject.getCollectionPlanId() : -1;
                populateCollectionPlanAdapter(spinner, context, progressView, id);
                break;
            case "turn":
                // The turn is passed on as a spinner position, since turn ids equal positions;
                // unset becomes -1.
                int turn = monitoringRegisterObject.getTurn() != 0 ? monitoringRegisterObject.getTurn() : -1;
                populateTurnAdapter(spinner, context, progressView, turn);
                break;
            case "dataFont":
                // Data fonts are matched by name rather than id, with an empty name when the
                // record has none.
                String df = monitoringRegisterObject.getRegisterDataFont() != null ? monitoringRegisterObject.getRegisterDataFont().getName() : "";
                populateFontDataAdapter(spinner, context, progressView, df);
                break;
        }
    }

    /**
     * Validation runs first: status is true only when a position above the placeholder is chosen,
     * and it decides both what is stored and what closeDialog emits.
     */
    private void setRegisterObjectWithValue(SearchableSpinner spinner) {
        Boolean status = SpinnerValidator.validate(spinner);
        try {
            if (status) {
                switch (listObject.getType()) {
                    case "collectionPlan":
                        if (spinner.getSelectedItemPosition() > 0) {
                            // The position indexes the id list, and the strategy is looked up
                            // again so that an id with no matching row stores 0 instead.
                            DataCollectionStrategy strategy = realm.where(DataCollectionStrategy.class).equalTo("id", collectionPlanIdList.get(spinner.getSelectedItemPosition())).findFirst();
                            if (strategy != null) {
                                monitoringRegisterObject.setCollectionPlanId(strategy.getId());
                            } else {
                                monitoringRegisterObject.setCollectionPlanId(0);
                            }
                        }
                        break;
                    case "turn":
                        // The position is stored as the turn, e.g. the third entry at position 2
                        // stores turn 2.
                        monitoringRegisterObject.setTurn(spinner.getSelectedItemPosition() > 0 ? spinner.getSelectedItemPosition() : 0);
                        break;
                    case "dataFont":
                        if (spinner.getSelectedItemPosition() > 0) {
                            DataFont dataFont = realm.where(DataFont.class).equalTo("id", dataFontIdList.get(spinner.getSelectedItemPosition())).findFirst();
                            // With no matching font, status turns false so closeDialog emits the
                            // no-value text instead of the label.
                            if (dataFont == null) {
                                monitoringRegisterObject.setRegisterDataFont(null);
                                status = false;
                                break;
                            }
                            // realm.createObject needs an active write transaction on this Realm.
                            // The previous screen's onDestroy cancels it after save-and-next.
                            if (!realm.isInTransaction())
                                realm.beginTransaction();
                            // A new RegisterDataFont row copies the font's id and name, and the
                            // record points to that row rather than to the DataFont itself.
                            RegisterDataFont registerDataFont = realm.createObject(RegisterDataFont.class);
                            registerDataFont.setId(dataFont.getId());
                            registerDataFont.setName(dataFont.getName());
                            if (registerDataFont != null) {
                                monitoringRegisterObject.setRegisterDataFont(registerDataFont);
                            } else {
                                monitoringRegisterObject.setRegisterDataFont(null);
                            }
                        }
                        break;
                }
            } else {
                // An invalid choice clears only the value this field's type owns.
                switch (listObject.getType()) {
                    case "collectionPlan":
                        monitoringRegisterObject.setCollectionPlanId(0);
                        break;
                    case "turn":
                        monitoringRegisterObject.setTurn(0);
                        break;
                    case "dataFont":
                        monitoringRegisterObject.setRegisterDataFont(null);
                        break;
                }
            }
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            switch (listObject.getType()) {
                case "collectionPlan":
                    monitoringRegisterObject.setCollectionPlanId(0);
                    break;
                case "turn":
                    monitoringRegisterObject.setTurn(0);
                    break;
                case "dataFont":
                    monitoringRegisterObject.setRegisterDataFont(null);
                    break;
            }
            closeDialog(status, spinner);
            return;
        }
        closeDialog(status, spinner);
    }

    /**
     * Subscribers of onClickSubject receive either the chosen label or the localized no-value
     * message.
     */
    private void closeDialog(Boolean status, SearchableSpinner spinner) {
        if (status) {
            onClickSubject.onNext(spinner.getSelectedItem().toString());
        } else {
            onClickSubject.onNext(context.getResources().getString(R.string.no_value_selected));
        }
    }

    /**
     * Runs once per emission of the observable: the placeholder goes first, then each strategy,
     * and index records the position of the one whose id matches. Example: ids [7, 9] with
     * collectionPlanId 9 give id list [0, 7, 9] and index 2.
     */
    private void populateCollectionPlanAdapter(SearchableSpinner spinner, Context context, CircularProgressView progressView, int collectionPlanId) {
        customDialogObservables.observeDataCollectionStrategy()
                .subscribe(dataCollectionStrategyRealmResults -> {
                    collectionPlanIdList.add(0);
                    collectionPlanList.add("Selecione");
                    int index = 0;
                    for (int i = 0; i < dataCollectionStrategyRealmResults.size(); i++) {
                        collectionPlanIdList.add(dataCollectionStrategyRealmResults.get(i).getId());
                        collectionPlanList.add(dataCollectionStrategyRealmResults.get(i).getStrategy());
                        if (dataCollectionStrategyRealmResults.get(i).getId() == collectionPlanId) {
                            index = collectionPlanList.size() - 1;
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, collectionPlanList);
                    adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                    // The progress view is hidden only after the adapter is set, so it stays
                    // visible while the data loads.
                    progressView.setVisibility(View.INVISIBLE);
                    // Both the searchable dialog's item click and setSelection are applied so the
                    // search view and the spinner show the same entry; false turns off the
                    // selection animation.
                    spinner.onSearchableItemClicked(spinner, index);
                    spinner.setSelection(index, false);
                });
    }

    private void populateTurnAdapter(SearchableSpinner spinner, Context context, CircularProgressView progressView, int turn) {

        // A fixed turn list needs no Realm query, so it is filled and shown at once.
        turnIdList.add(0);
        turnList.add("Selecione");

        turnIdList.add(1);
        turnList.add("Manhã");

        turnIdList.add(2);
        turnList.add("Tarde");

        turnIdList.add(3);
        turnList.add("Noite");

        turnIdList.add(4);
        turnList.add("Integral");


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, turnList);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        progressView.setVisibility(View.INVISIBLE);
        spinner.onSearchableItemClicked(spinner, turn);
        spinner.setSelection(turn, false);
    }

    private void populateFontDataAdapter(SearchableSpinner spinner, Context context, CircularProgressView progressView, String dataFont) {
        customDialogObservables.observeRealmDataFonts()
                .subscribe(dataFontRealmResults -> {
                    dataFontIdList.add(0);
                    dataFontList.add("Selecione");
                    for (int i = 0; i < dataFontRealmResults.size(); i++) {
                        dataFontList.add(dataFontRealmResults.get(i).getName());
                        dataFontIdList.add(dataFontRealmResults.get(i).getId());
                    }

                    // The closed spinner uses the searchless item layout while the dropdown uses
                    // the standard one.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.searchless_spinner_dropdown_item, dataFontList);
                    adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                    progressView.setVisibility(View.INVISIBLE);
                    // The position is found from the stored font name through getIndex; an empty
                    // name comes from a record with no font.
                    spinner.onSearchableItemClicked(spinner, getIndex(spinner, dataFont));
                    spinner.setSelection(getIndex(spinner, String.valueOf(dataFont)));
                });
    }
}
