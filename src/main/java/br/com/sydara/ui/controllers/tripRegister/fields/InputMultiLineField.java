/*
 * Builds the free-text step for the fishing area and the observations of a trip. createField
 * inflates and labels the layout, installs a watcher that strips line breaks, restores the cached
 * text and wires btnNext. On click, the text is validated, trimmed and cached under one of two
 * keys, then reported through onClickSubject. Any type other than fishingArea reads and writes the
 * observations key.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.ui.controllers.tripRegister.validators.InputMultiLineValidator;

import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

public class InputMultiLineField extends Field{


    public InputMultiLineField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject, Realm realm, PublishSubject<String> onClickSubject){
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

        TextView label = inputLayout.findViewById(R.id.inputMultilineLabel);
        switch (listObject.getType()) {
            case "fishingArea":
                label.setText(R.string.fishing_area);
                break;
            case "observations":
                label.setText(R.string.observations);
                break;
        }

        // The label is visible only when a case above set text that differs from type_here; other
        // types keep the layout's own label state.
        if (!label.getText().toString().equals(context.getString(R.string.type_here))){
            label.setVisibility(View.VISIBLE);
        }

        // The watcher goes on before the cached text is restored, so the setText in
        // populateWithRealmData passes through it as well.
        blockLineBreakers(materialEditText);

        populateWithRealmData(materialEditText);

        btnNext.setOnClickListener(v -> setRegisterObjectWithValue(materialEditText));
    }

    private void populateWithRealmData(MaterialEditText materialEditText){
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        switch (listObject.getType()){
            case "fishingArea":
                String fishingAreaValue = sharedPreferencesManager.getStringValue("TripRegisterFishingAreaText", null);
                if (fishingAreaValue != null) materialEditText.setText(fishingAreaValue);
                break;
            default:
                String observationsValue = sharedPreferencesManager.getStringValue("TripRegisterObservations", null);
                if (observationsValue != null) materialEditText.setText(observationsValue);
        }
    }

    /**
     * When the validator rejects the text, nothing is cached and onClickSubject receives nothing,
     * so the step stays open. The RealmString here only carries the string and is not handed to
     * realm.
     */
    private void setRegisterObjectWithValue(MaterialEditText materialEditText){
        if (InputMultiLineValidator.validate(materialEditText)){
            RealmString realmString = new RealmString();
            // Both branches leave a non-null value, so the trim() calls below always have a string
            // to work on.
            if (materialEditText.getText().toString().length() > 0 ) {
                realmString.setValue(materialEditText.getText().toString());
            } else {
                realmString.setValue("");
            }

            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
            switch (listObject.getType()){
                case "fishingArea":
                    sharedPreferencesManager.setStringValue("TripRegisterFishingAreaText", realmString.getValue().trim());
                    break;
                default:
                    sharedPreferencesManager.setStringValue("TripRegisterObservations", realmString.getValue().trim());
                    break;
            }
            closeDialog(materialEditText);
        }
    }

    /**
     * Checks the untrimmed text, so input made only of spaces is cached as an empty string yet
     * still emitted as typed.
     */
    private void closeDialog(MaterialEditText materialEditText){
        if (materialEditText.getText().length() > 0) {
            onClickSubject.onNext(materialEditText.getText().toString()); // fecha a Bolha de Dialog;
        } else {
            onClickSubject.onNext(context.getString(R.string.no_value_selected));
        };
    }

    private void blockLineBreakers(MaterialEditText materialEditText){
        // Runs on every edit, including pasted text and the setText on restore, so the field stays
        // on one line whatever the layout allows.
        materialEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                   // The loop runs from the end so a removal never shifts characters that have not
                   // been checked yet. Each replace fires this watcher again; that nested pass may
                   // remove earlier newlines too, so the index is capped at the current length.
                   int index = s.length();
                   while (index > 0) {
                       if (s.subSequence(index - 1, index).toString().equals("\n")) { s.replace(index - 1, index, ""); }
                       index = Math.min(index - 1, s.length());
                   }
            }
        });

    }
}
