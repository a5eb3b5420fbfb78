/*
 * Builds the single-line text step for the interviewee's name and on-board role. createField
 * inflates and labels the layout, restores cached text and wires btnNext. On click, the text is
 * validated, trimmed and cached under TripRegisterName or TripRegisterRole, then reported through
 * onClickSubject. Rejected input leaves the step open, and types other than name or role are
 * neither restored nor cached.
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
import br.com.sydara.ui.controllers.tripRegister.validators.InputTextValidator;

import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

public class InputTextField extends Field{


    public InputTextField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject, Realm realm, PublishSubject<String> onClickSubject){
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

        TextView label = inputLayout.findViewById(R.id.inputTextLabel);

        switch (listObject.getType()) {
            case "name":
                label.setText(R.string.interviewed_name);
                break;
            case "role":
                label.setText(R.string.onboard_function);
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
     * Only creates the preferences helper and hands it to populateWithCacheData, which does the
     * lookup for each type.
     */
    private void populateWithRealmData(MaterialEditText materialEditText){
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        populateWithCacheData(sharedPreferencesManager, materialEditText);
    }

    /**
     * A null from getStringValue means nothing was cached, and the field keeps its inflated state.
     */
    private void populateWithCacheData(SharedPreferencesManager sharedPreferencesManager,MaterialEditText materialEditText){
        switch (listObject.getType()){
            case "name":
                String interviewedNameValue = sharedPreferencesManager.getStringValue("TripRegisterName", null);
                if (interviewedNameValue != null) materialEditText.setText(interviewedNameValue);
                break;
            case "role":
                String onboardDutyValue = sharedPreferencesManager.getStringValue("TripRegisterRole", null);
                if (onboardDutyValue != null) materialEditText.setText(onboardDutyValue);
                break;
        }
    }

    /**
     * When validation passes, the trimmed text is cached and closeDialog runs, even for a type
     * outside name and role, which caches nothing. When validation fails, nothing is stored or
     * emitted.
     */
    private void setRegisterObjectWithValue(MaterialEditText materialEditText){

        if (InputTextValidator.validate(materialEditText)) {
            RealmString realmString = new RealmString();
            realmString.setValue(materialEditText.getText().toString());
            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
            switch (listObject.getType()){
                case "name":
                    sharedPreferencesManager.setStringValue("TripRegisterName", realmString.getValue().trim());
                    break;
                case "role":
                    sharedPreferencesManager.setStringValue("TripRegisterRole", realmString.getValue().trim());
                    break;
            }
            closeDialog(materialEditText);
        }

    }

    /**
     * Tests the untrimmed text, so a value of only spaces is cached as empty but emitted as typed;
     * empty text emits no_value_selected.
     */
    private void closeDialog(MaterialEditText materialEditText){
        if (materialEditText.getText().length() > 0) {
            onClickSubject.onNext(materialEditText.getText().toString()); // fecha a Bolha de Dialog;
        } else {
            onClickSubject.onNext(context.getString(R.string.no_value_selected));
        };
    }
}
