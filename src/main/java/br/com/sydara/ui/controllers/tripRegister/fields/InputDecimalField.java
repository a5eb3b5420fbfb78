/*
 * Builds the input step for one decimal trip value: coast distance, depth, ice or oil, chosen by
 * listObject.getType(). createField inflates the layout, sets the label, attaches an input mask,
 * restores any cached value from SharedPreferencesManager and wires btnNext. On click,
 * InputDecimalValidator checks the text, the cached string under that type's key is written or
 * cleared, and the outcome goes out through onClickSubject. The type string must match the same
 * six case labels in every switch. The preference keys read in populateWithRealmData must match
 * the keys written in setRegisterObjectWithValue.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.ui.controllers.tripRegister.validators.InputDecimalValidator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class InputDecimalField extends Field{

    /**
     * Only stores the collaborators in the inherited fields; nothing is drawn until createField is
     * called.
     */
    public InputDecimalField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject, Realm realm, PublishSubject<String> onClickSubject){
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
        // Index 0 puts the new input above any views already in the container.
        viewGroup.addView(inputLayout, 0);
        MaterialEditText materialEditText = inputLayout.findViewById(R.id.materialEditText);
        btnNext.setText(context.getString(R.string.conclude));

        TextView label = inputLayout.findViewById(R.id.inputDecimalNumberLabel);
        // A type outside these six leaves the label with whatever text the inflated layout gave
        // it.
        switch (listObject.getType()) {
            case "minimalCoastDistance":
                label.setText(R.string.minimum_coast_distance);
                break;
            case "maximumCoastDistance":
                label.setText(R.string.maximum_coast_distance);
                break;
            case "minimumDepth":
                label.setText(R.string.minimum_depth);
                break;
            case "maximumDepth":
                label.setText(R.string.maximum_depth);
                break;
            case "ice":
                label.setText(R.string.ice);
                break;
            case "oil":
                label.setText(R.string.oil);
                break;
        }

        // The label is made visible only when its text differs from the type_here string, so a
        // type with no case above keeps the layout's own visibility if its text equals type_here.
        if (!label.getText().toString().equals(context.getString(R.string.type_here))){
            label.setVisibility(View.VISIBLE);
        }

        // The mask is attached before the cached value is restored, so the setText in
        // populateWithRealmData also passes through the mask's text watcher.
        setInputMask(materialEditText);
        populateWithRealmData(materialEditText);

        // setOnClickListener keeps a single listener, so this replaces whatever an earlier field
        // attached to the shared btnNext.
        btnNext.setOnClickListener(v -> setRegisterObjectWithValue(materialEditText));
    }

    /**
     * Oil and ice get a pattern of seven digit slots, a comma and one digit slot; every other type
     * gets six slots, a comma and two. The value callbacks do nothing, because the text is read
     * from the field later.
     */
    private void setInputMask(EditText editText){
        MaskedTextChangedListener lat = new MaskedTextChangedListener(
                "[9999999],[9]",
                true,
                editText,
                null,
                (maskFilled, extractedValue) -> {
                });

        MaskedTextChangedListener longit = new MaskedTextChangedListener(
                "[999999],[99]",
                true,
                editText,
                null,
                (maskFilled, extractedValue) -> {
                });

        // Only one of the two listeners is attached per field; getType() must not be null here, as
        // equals is called on it.
        if (listObject.getType().equals("oil") || listObject.getType().equals("ice")){
            editText.addTextChangedListener(lat);
            editText.setOnFocusChangeListener(lat);
        } else {
            editText.addTextChangedListener(longit);
            editText.setOnFocusChangeListener(longit);
        }
    }

    /**
     * Restores the last saved string for the type; a null result from getStringValue leaves the
     * field as inflated.
     */
    private void populateWithRealmData(MaterialEditText materialEditText){
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        switch (listObject.getType()){
            case "minimalCoastDistance":
                String minimumCoastDistance = sharedPreferencesManager.getStringValue("TripRegisterMinimalCoastDistance", null);
                if (minimumCoastDistance != null) materialEditText.setText(minimumCoastDistance);
                break;
            case "maximumCoastDistance":
                String maximumCoastDistance = sharedPreferencesManager.getStringValue("TripRegisterMaximumCoastDistance", null);
                if (maximumCoastDistance != null) materialEditText.setText(maximumCoastDistance);
                break;
            case "minimumDepth":
                String minimumDepth = sharedPreferencesManager.getStringValue("TripRegisterMinimumDepth", null);
                if (minimumDepth != null) materialEditText.setText(minimumDepth);
                break;
            case "maximumDepth":
                String maximumDepth = sharedPreferencesManager.getStringValue("TripRegisterMaximumDepth", null);
                if (maximumDepth != null) materialEditText.setText(maximumDepth);
                break;
            case "ice":
                String ice = sharedPreferencesManager.getStringValue("TripRegisterIce", null);
                if (ice != null) materialEditText.setText(ice);
                break;
            case "oil":
                String oil = sharedPreferencesManager.getStringValue("TripRegisterOil", null);
                if (oil != null) materialEditText.setText(oil);
                break;
        }
    }

    /**
     * An order other than -1 with status true saves the value and closes the step. The same order
     * with status false shows the error for that order and keeps the step open. Order -1 clears
     * the cached key and closes with the no-value text. A null result, or a JSONException from a
     * missing order or status, changes nothing and leaves the step open.
     */
    private void setRegisterObjectWithValue(MaterialEditText materialEditText){

        try {
            JSONObject validatorJson = InputDecimalValidator.validate(materialEditText, listObject.getType(), tripRegisterObject, context);
            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
            if (validatorJson != null){
                if (validatorJson.getInt("order") != -1){
                    if (validatorJson.getBoolean("status")){
                        switch (listObject.getType()){
                            case "minimalCoastDistance":
                                // The cached copy passes through replaceDotWithComma, while
                                // closeDialog(true, ...) emits the text read straight from the
                                // field.
                                sharedPreferencesManager.setStringValue("TripRegisterMinimalCoastDistance", replaceDotWithComma(materialEditText.getText().toString()));
                                break;
                            case "maximumCoastDistance":
                                sharedPreferencesManager.setStringValue("TripRegisterMaximumCoastDistance", replaceDotWithComma(materialEditText.getText().toString()));
                                break;
                            case "minimumDepth":
                                sharedPreferencesManager.setStringValue("TripRegisterMinimumDepth", replaceDotWithComma(materialEditText.getText().toString()));
                                break;
                            case "maximumDepth":
                                sharedPreferencesManager.setStringValue("TripRegisterMaximumDepth", replaceDotWithComma(materialEditText.getText().toString()));
                                break;
                            case "ice":
                                sharedPreferencesManager.setStringValue("TripRegisterIce", replaceDotWithComma(materialEditText.getText().toString()));
                                break;
                            case "oil":
                                sharedPreferencesManager.setStringValue("TripRegisterOil", replaceDotWithComma(materialEditText.getText().toString()));
                                break;
                        }
                        closeDialog(true, materialEditText);
                    } else {
                        // The same order number selects the message in showErrorDialog.
                        showErrorDialog(validatorJson.getInt("order"));
                    }
                } else {

                    // campo opcional: sem valor, limpa o cache

                    switch (listObject.getType()){
                        case "minimalCoastDistance":
                            sharedPreferencesManager.setStringValue("TripRegisterMinimalCoastDistance", null);
                            break;
                        case "maximumCoastDistance":
                            sharedPreferencesManager.setStringValue("TripRegisterMaximumCoastDistance", null);
                            break;
                        case "minimumDepth":
                            sharedPreferencesManager.setStringValue("TripRegisterMinimumDepth", null);
                            break;
                        case "maximumDepth":
                            sharedPreferencesManager.setStringValue("TripRegisterMaximumDepth", null);
                            break;
                        case "ice":
                            sharedPreferencesManager.setStringValue("TripRegisterIce", null);
                            break;
                        case "oil":
                            sharedPreferencesManager.setStringValue("TripRegisterOil", null);
                            break;
                    }
                    // false makes closeDialog emit the no_value_selected string instead of the
                    // field text.
                    closeDialog(false, materialEditText);
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Orders 1 and 2 report a conflict between minimum and maximum distance, and orders 3 and 4
     * one between minimum and maximum depth. Any other order leaves errorType at its initial
     * value.
     */
    private void showErrorDialog(int order){
        String errorType = "";
        switch (order){
            case 1:
                errorType = "Distância miníma não pode ser superior a distância máxima.";
                break;
            case 2:
                errorType = "Distância máxima não pode ser inferior a distância miníma.";
                break;
            case 3:
                errorType = "Profundidade miníma não pode ser superior a profundidade máxima";
                break;
            case 4:
                errorType = "Profundidade máxima não pode ser inferior a profundidade miníma";
                break;
        }

        new MaterialDialog.Builder(context)
                .title("Erro")
                .content(errorType)
                .positiveText("Ok")
                .build()
                .show();
    }

    /**
     * true emits the typed text, false the no_value_selected string; both go to onClickSubject,
     * whose subscriber decides what follows.
     */
    private void closeDialog(Boolean response, MaterialEditText editText){
        if (response){
            onClickSubject.onNext(editText.getText().toString()); // fecha a Bolha de Dialog;
        } else {
            onClickSubject.onNext(context.getString(R.string.no_value_selected));
        }
    }
}
