/*
 * Builds the whole-number step for crew size and fishing days. createField inflates and labels the
 * layout, restores a cached integer and wires btnNext. On click, the text is validated and stored
 * either as an int or as the -1 marker, and a result is sent through onClickSubject in both cases.
 * Cached ints are read with -2 as the default, so only values of zero or more appear in the field.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.ui.controllers.tripRegister.validators.InputNumberValidator;

import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

public class InputNumberField extends Field{


    public InputNumberField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject, Realm realm, PublishSubject<String> onClickSubject){
        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.tripRegisterObject = tripRegisterObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
    }

    public void createField(){
        ViewGroup inputLayout = layoutInflater(listObject, viewGroup, context);
        // Index 0 places the field above any existing children of the container.
        viewGroup.addView(inputLayout, 0);
        MaterialEditText materialEditText = inputLayout.findViewById(R.id.materialEditText);
        btnNext.setText(context.getString(R.string.conclude));

        TextView label = inputLayout.findViewById(R.id.inputNumberLabel);
        switch (listObject.getType()) {
            case "crewNumber":
                label.setText(R.string.crew_number);
                break;
            case "fishingDays":
                label.setText(R.string.days_fishing);
                break;
        }

        // The label is visible only when a case above set text that differs from type_here.
        if (!label.getText().toString().equals(context.getString(R.string.type_here))){
            label.setVisibility(View.VISIBLE);
        }

        populateWithRealmData(materialEditText);

        btnNext.setOnClickListener(v -> setRegisterObjectWithValue(materialEditText));
    }

    /**
     * For example, a stored 12 fills the field with "12". A stored -1, written after empty or
     * invalid input, or the -2 default for a missing key, leaves the field blank.
     */
    private void populateWithRealmData(MaterialEditText materialEditText){
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        switch (listObject.getType()){
            case "crewNumber":
                int crewNumberValue = sharedPreferencesManager.getIntegerValue("TripRegisterCrewNumber", -2);
                if (crewNumberValue >= 0) materialEditText.setText(String.valueOf(crewNumberValue));
                break;
            case "fishingDays":
                int fishingDaysValue = sharedPreferencesManager.getIntegerValue("TripRegisterFishingDays", -2);
                if (fishingDaysValue >= 0) materialEditText.setText(String.valueOf(fishingDaysValue));
                break;
        }
    }

    /**
     * Unlike the text fields, this closes the step whether or not validation passes: an invalid or
     * empty value is saved as -1 and reported as no_value_selected.
     */
    private void setRegisterObjectWithValue(MaterialEditText materialEditText){
        Boolean response = InputNumberValidator.validate(materialEditText);
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        if (response){
            RealmString realmString = new RealmString();
            realmString.setValue(materialEditText.getText().toString());
            switch (listObject.getType()){
                case "crewNumber":
                    // Relies on InputNumberValidator accepting only text that Integer.valueOf can
                    // parse, so that "4" is stored as the int 4.
                    sharedPreferencesManager.setIntegerValue("TripRegisterCrewNumber", Integer.valueOf(materialEditText.getText().toString()));
                    break;
                case "fishingDays":
                    sharedPreferencesManager.setIntegerValue("TripRegisterFishingDays", Integer.valueOf(materialEditText.getText().toString()));
                    break;
            }
        } else {
            // valor inválido ou vazio: grava -1
            switch (listObject.getType()){
                case "crewNumber":
                    sharedPreferencesManager.setIntegerValue("TripRegisterCrewNumber", -1);
                    break;
                case "fishingDays":
                    sharedPreferencesManager.setIntegerValue("TripRegisterFishingDays", -1);
                    break;
            }
        }
        closeDialog(response, materialEditText);
    }

    /**
     * true emits the typed text, false the no_value_selected string, both through onClickSubject.
     */
    private void closeDialog(Boolean response, MaterialEditText editText){
        if (response){
            onClickSubject.onNext(editText.getText().toString()); // fecha a Bolha de Dialog;
        } else {
            onClickSubject.onNext(context.getString(R.string.no_value_selected));
        }
    }
}
