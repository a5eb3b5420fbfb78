/*
 * Shows the fishing area step: a spinner with two choices, reference point or area vertices,
 * preselected from the type saved in shared preferences. When the next button is pressed,
 * setRegisterObjectWithValue reads the spinner position, removes the stored points when the area
 * type has changed, opens the point entry dialog for the chosen type, saves the type as 1 or 2 and
 * emits a label through onClickSubject. The spinner position is always the saved type minus one,
 * so configureSpinner must fill the adapter before populateWithRealmData selects a position.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.models.CustomDialogProductiveUnitModel;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

public class FishingAreaField extends Field
{

    /**
     * Besides the common members, this step also needs activity, title and the dialog
     * collaborators, which it stores for its own use.
     */
    public FishingAreaField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, ProductiveUnitObject productiveUnitObject, Realm realm, PublishSubject<String> onClickSubject, Activity activity, CustomDialogObservables customDialogObservables, CustomDialogProductiveUnitModel customDialogProductiveUnitModel, TextView title)
    {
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
        this.title = title;
    }


    public void createField()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout is inflated without being attached and then inserted as the first child of
        // viewGroup.
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(listObject.getLayout(), viewGroup, false);
        viewGroup.addView(layout, 0);
        title.setText(R.string.step1);
        btnNext.setText(context.getString(R.string.next));

        MaterialSpinner spinner = layout.findViewById(R.id.spinner);
        // The adapter is set before the saved selection is applied; selecting a position needs the
        // items to already be present.
        configureSpinner(spinner);

        populateWithRealmData(spinner);


        // The listener replaces any listener an earlier step set on the shared btnNext.
        btnNext.setOnClickListener(view ->
        {
            setRegisterObjectWithValue(spinner);
        });
    }

    private void setRegisterObjectWithValue(MaterialSpinner spinner)
    {
        ListObject customDialogListObject;
        SharedPreferencesManager manager = new SharedPreferencesManager(context);
        // Position 0 is the reference point and position 1 the area vertices; any other position
        // matches neither case and does nothing.
        switch (spinner.getSelectedItemPosition())
        {
            case 0:
                // The second argument "1" and the title tell the dialog which kind of points to
                // collect; the vertices case passes "2".
                customDialogListObject = new ListObject("Passo 2.1: Ponto de referência", "1", null, R.layout.fragment_model_manual_table_complete_points, "", onClickSubject);

                //Area type changed: clear the previously stored points
                if(manager.getIntegerValue("FloatingsTackleRegisterFishingAreaType", 0) != 1)
                {
                    // Points are stored under keys with suffixes 0 to size-1; for example, a size
                    // of 3 removes FloatingTackleRegisterPoint0 through
                    // FloatingTackleRegisterPoint2.
                    int oldSize = manager.getIntegerValue("FloatingTackleRegisterPointsSize", 0);
                    int oldSizeConverted = manager.getIntegerValue("FloatingTackleRegisterConvertedPointsSize", 0);

                    for(int i = 0; i < oldSize; i++)
                        manager.removeStringValue("FloatingTackleRegisterPoint" + i);

                    for(int i = 0; i < oldSizeConverted; i++)
                        manager.removeStringValue("FloatingTackleRegisterConvertedPoint" + i);

                    // Resetting both counts to 0 keeps them matching the now empty key ranges.
                    manager.setIntegerValue("FloatingTackleRegisterPointsSize", 0);
                    manager.setIntegerValue("FloatingTackleRegisterConvertedPointsSize", 0);
                }

                new CustomDialogProductiveUnitModel(activity, customDialogListObject, productiveUnitObject).show();
                // The type is saved only after the dialog is opened, so the comparison above
                // always sees the type saved by the previous use of this step.
                manager.setIntegerValue("FloatingsTackleRegisterFishingAreaType", 1);
                onClickSubject.onNext(context.getString(R.string.reference_point));
                break;
            case 1:
                // Same steps as case 0, for the area vertices type, which is stored as 2.
                customDialogListObject = new ListObject("Passo 2.1: Vértices da área", "2", null, R.layout.fragment_model_manual_table_complete_points, "", onClickSubject);

                //Area type changed: clear the previously stored points
                if(manager.getIntegerValue("FloatingsTackleRegisterFishingAreaType", 0) != 2)
                {
                    int oldSize = manager.getIntegerValue("FloatingTackleRegisterPointsSize", 0);
                    int oldSizeConverted = manager.getIntegerValue("FloatingTackleRegisterConvertedPointsSize", 0);

                    for(int i = 0; i < oldSize; i++)
                        manager.removeStringValue("FloatingTackleRegisterPoint" + i);

                    for(int i = 0; i < oldSizeConverted; i++)
                        manager.removeStringValue("FloatingTackleRegisterConvertedPoint" + i);

                    manager.setIntegerValue("FloatingTackleRegisterPointsSize", 0);
                    manager.setIntegerValue("FloatingTackleRegisterConvertedPointsSize", 0);
                }

                new CustomDialogProductiveUnitModel(activity, customDialogListObject, productiveUnitObject).show();

                manager.setIntegerValue("FloatingsTackleRegisterFishingAreaType", 2);
                onClickSubject.onNext(context.getString(R.string.vertices_from_area));
        }
    }

    private void populateWithRealmData(MaterialSpinner spinner)
    {
        SharedPreferencesManager manager = new SharedPreferencesManager(context);
        // 0 means no type was saved; 1 and 2 are the two area types.
        int chosenType = manager.getIntegerValue("FloatingsTackleRegisterFishingAreaType", 0);

        if(chosenType > 0)
        {
            // Converts the saved 1-based type to a spinner position; for example, a saved 2
            // selects "Vértices da área".
            chosenType--;
            spinner.setSelection(chosenType);
        }
    }

    private void configureSpinner(MaterialSpinner spinner)
    {
        // The order of these labels must match the switch in setRegisterObjectWithValue and the
        // stored type numbers 1 and 2.
        String[] values = new String[]{"Ponto de referência", "Vértices da área"};
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, values);
        stringArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(stringArrayAdapter);
    }

}
