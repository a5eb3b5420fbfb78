/*
 * Shows the mesh-size step of the trip register. It inflates a spinner into the host view group
 * and preselects the position saved earlier. On Next it stores the chosen position and replaces
 * its parent dialog with a new dialog for the blocs table. The position stored under
 * "tripRegisterBlocsType" is the only link to the next step, whose add-bloc dialog reads it to
 * pick which mesh's blocs to suggest.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

public class BlocsSpinnerField extends Field {

    /**
     * Only stores the arguments in fields inherited from Field; nothing is inflated until
     * createField() is called, and parentCustomDialogTripRegisterModel is the dialog that Next
     * later dismisses.
     */
    public BlocsSpinnerField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject, Realm realm, PublishSubject<String> onClickSubject, CustomDialogTripRegisterModel customDialogTripRegisterModel, CustomDialogObservables customDialogObservables, TextView title, Activity activity, CustomDialogTripRegisterModel parentCustomDialogTripRegisterModel) {

        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.tripRegisterObject = tripRegisterObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
        this.customDialogTripRegisterModel = customDialogTripRegisterModel;
        this.customDialogObservables = customDialogObservables;
        this.title = title;
        this.activity = activity;
        this.parentCustomDialogTripRegisterModel = parentCustomDialogTripRegisterModel;

    }

    @Override
    public void createField() {

        // Inflated without attaching, then inserted at index 0 so the field sits before any views
        // already in viewGroup.
        ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(listObject.getLayout(), viewGroup, false);
        viewGroup.addView(vg, 0);

        title.setText(R.string.step2_blocs);

        btnNext.setText(context.getString(R.string.next));

        Spinner sp = (Spinner) vg.findViewById(R.id.spinner);
        // The adapter is set first so the saved position restored next refers to its four items.
        setSpinner(sp);
        populateWithRealmData(sp);

        // Replaces any earlier click listener on the shared Next button; the lambda keeps sp so
        // the position is read only when Next is pressed.
        btnNext.setOnClickListener(v -> setRegisterObjectWithValue(sp));

    }

    private void setRegisterObjectWithValue(Spinner sp) {
        // The parent dialog is dismissed first, then the position is saved before the blocs dialog
        // is shown, so that dialog's add action finds the current mesh.
        parentCustomDialogTripRegisterModel.dismiss();
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        ListObject listObject = new ListObject("Passo 2.1: Blocos", "", null, R.layout.fragment_model_manual_table_blocs, "", onClickSubject);
        CustomDialogTripRegisterModel cd = listObject.getCdd();
        listObject.setCdd(cd);
        // Example: choosing "Malha de 20'" stores 2, which the blocs table maps to malha 20.
        sharedPreferencesManager.setIntegerValue("tripRegisterBlocsType", sp.getSelectedItemPosition());
        CustomDialogTripRegisterModel customDialogTripRegisterModel = new CustomDialogTripRegisterModel(activity, listObject, tripRegisterObject);
        customDialogTripRegisterModel.show();
    }

    private void populateWithRealmData(Spinner spinner) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        // Defaults to 0, the 5' mesh, when nothing was saved.
        int cdd = sharedPreferencesManager.getIntegerValue("tripRegisterBlocsType", 0);
        spinner.setSelection(cdd);
    }

    private void setSpinner(Spinner spinner) {

        // Positions 0 to 3 are what get saved, and the blocs table maps them in this order to
        // malha 5, 10, 20 and 30, so reordering this array changes which blocs are suggested.
        String[] items = {"Malha de 5'", "Malha de 10'", "Malha de 20'", "Malha de 30'"};

        ArrayAdapter<String> sp1Arr = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, items);
        sp1Arr.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(sp1Arr);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resets the Next label on each selection.
                btnNext.setText(context.getString(R.string.next));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

}
