/*
 * Builds a numeric entry field whose label, input-length limit and stored preference key are all
 * chosen by the list item's type. The empty type is handled like startingYears. On creation, the
 * saved value is loaded back into the field. When the shared next button is pressed, a JSON result
 * from InputNumberValidator decides the path: valid text is parsed and saved, error code 1 only
 * shows a failure dialog, and any other error resets the key to 0 or null and emits the
 * no_value_selected string. name_tackle and cpf are kept as strings; the rest are stored as
 * integers.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.InputNumberValidator;

import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class InputNumberField extends Field {

    /**
     * Copies the arguments into the inherited fields that createField and the click handler read
     * later.
     */
    public InputNumberField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, ProductiveUnitObject productiveUnitObject, Realm realm, PublishSubject<String> onClickSubject) {
        super.viewGroup = viewGroup;
        super.context = context;
        super.btnNext = btnNext;
        super.listObject = listObject;
        super.productiveUnitObject = productiveUnitObject;
        super.realm = realm;
        super.onClickSubject = onClickSubject;
    }

    @Override
    public void createField () {

        // Inserted at index 0, so the field comes before any children already in viewGroup.
        ViewGroup vgInputNumberField = layoutInflater(listObject, viewGroup, context);
        viewGroup.addView(vgInputNumberField, 0);

        MaterialEditText etInputNumberField = vgInputNumberField.findViewById(R.id.materialEditText);

        btnNext.setText(context.getString(R.string.conclude));

        TextView tvInputNumberLabel = vgInputNumberField.findViewById(R.id.inputNumberLabel);
        switch (listObject.getType()){
            case "rpm":
                tvInputNumberLabel.setText(R.string.rpm);
                break;
            case "cilinders":
                tvInputNumberLabel.setText(R.string.cilinders);
                break;
            // An empty type string is treated the same as startingYears, here and in both storage
            // switches.
            case "startingYears":
            case "":
                tvInputNumberLabel.setText(R.string.year_of_fishing_life);
                break;
            case "construction_year":
                tvInputNumberLabel.setText(R.string.construction_year);
                break;
            case "lotacao":
                tvInputNumberLabel.setText(R.string.maximum_crew_capacity);
                break;
            case "cpf":
                tvInputNumberLabel.setText(R.string.cpf);
                break;
        }
        // name_tackle has no label case, so its label keeps the inflated text and its visibility
        // follows the type_here comparison.
        if(!tvInputNumberLabel.getText().toString().equals(context.getString(R.string.type_here))){
            tvInputNumberLabel.setVisibility(View.VISIBLE);
        }
        populateWithRealmData(etInputNumberField);
        btnNext.setOnClickListener(v -> setRegisterObjectWithValue(etInputNumberField));
    }

    /**
     * Expects the validator's JSONObject to hold a boolean 'status', an int 'error_code' when
     * status is false, and a 'message' for code 1. A missing key throws JSONException, which is
     * only printed, so nothing is stored or emitted.
     */
    private void setRegisterObjectWithValue(MaterialEditText etInputNumberField){
        SharedPreferencesManager spm = new SharedPreferencesManager(context);

        try {
        JSONObject fieldStatus = InputNumberValidator.validate(etInputNumberField, listObject.getType());

        boolean status = fieldStatus.getBoolean("status");
        if(status) {
            RealmString realmString = new RealmString();
            realmString.setValue(etInputNumberField.getText().toString());
            // Each integer case relies on the validator passing only text that Integer.parseInt
            // accepts. Other text, such as 12a or a number beyond int range, throws
            // NumberFormatException rather than JSONException.
            realm.executeTransaction(realm -> {
                switch (listObject.getType()){
                    case "rpm":
                        spm.setIntegerValue("ShipRegisterRPM", Integer.parseInt(realmString.getValue().trim()));
                        break;
                    case "cilinders":
                        spm.setIntegerValue("ShipRegisterCilinders", Integer.parseInt(realmString.getValue().trim()));
                        break;
                    case "startingYears":
                    case "":
                        // Unlike the other cases, this one parses the untrimmed field text, so
                        // leading or trailing spaces make parseInt throw.
                        spm.setIntegerValue("FishermanRegisterStartingYears", Integer.parseInt(etInputNumberField.getText().toString()));
                        break;
                    case "construction_year":
                        spm.setIntegerValue("ShipRegisterConstructionYear", Integer.parseInt(realmString.getValue().trim()));
                        break;
                    case "lotacao":
                        spm.setIntegerValue("ShipRegisterCapacity", Integer.parseInt(realmString.getValue().trim()));
                        break;
                    case "name_tackle":
                        spm.setStringValue("TackleRegisterName", realmString.getValue().trim());
                        break;
                    case "cpf":
                        spm.setStringValue("FishermanRegisterCPF", realmString.getValue().trim());
                        break;
                }
            });

            // The entered text is emitted only after the transaction has finished writing.
            closeDialog(status, etInputNumberField);
        }
        else{
            int statusCode = fieldStatus.getInt("error_code");
            switch(statusCode){
                // Code 1 passes the validator's message to showFailDialog and leaves both the
                // stored value and onClickSubject untouched.
                case 1:
                    showFailDialog(fieldStatus.getString("message"));
                    break;
                default:
                    // Any other error code resets the key: integers to 0, which
                    // populateWithRealmData treats as empty because it shows only values above 0,
                    // and strings to null.
                    switch (listObject.getType()){
                        case "rpm":
                            spm.setIntegerValue("ShipRegisterRPM", 0);
                            break;
                        case "cilinders":
                            spm.setIntegerValue("ShipRegisterCilinders", 0);
                            break;
                        case "startingYears":
                        case "":
                            spm.setIntegerValue("FishermanRegisterStartingYears", 0);
                            break;
                        case "construction_year":
                            spm.setIntegerValue("ShipRegisterConstructionYear", 0);
                            break;
                        case "lotacao":
                            spm.setIntegerValue("ShipRegisterCapacity", 0);
                            break;
                        case "name_tackle":
                            spm.setStringValue("TackleRegisterName", null);
                            break;
                        case "cpf":
                            spm.setStringValue("FishermanRegisterCPF", null);
                            break;
                    }
                    // status is false on this path, so closeDialog emits no_value_selected.
                    closeDialog(fieldStatus.getBoolean("status"), etInputNumberField);
            }
        }
        } catch
        (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Emits the raw field text on success and the no_value_selected string otherwise.
     */
    private void closeDialog (Boolean status, MaterialEditText etInputNumberField) {
        if(status)
            onClickSubject.onNext(etInputNumberField.getText().toString());
        else
            onClickSubject.onNext(context.getString(R.string.no_value_selected));
    }

    /**
     * Restores the saved value for this type. Integer keys default to 0 and are shown only when
     * positive; string keys are shown only when non-null and non-empty.
     */
    private void populateWithRealmData(MaterialEditText etInputNumberField){
        SharedPreferencesManager spm = new SharedPreferencesManager(context);
        switch (listObject.getType()){
            case "rpm":
                int rpm = spm.getIntegerValue("ShipRegisterRPM",0);
                        if(rpm > 0
                                )
                                {
                    etInputNumberField.setText(String.valueOf(rpm)
                    );
                }
                break;
            case "cilinders":
                int cilinders = spm.getIntegerValue("ShipRegisterCilinders",0);
                        if (
                                cilinders > 0
                        )
                        {
                    etInputNumberField.setText(String.valueOf(cilinders)
                    );
                }
                break;
            case "startingYears":
            case "":
                int startingYears = spm.getIntegerValue("FishermanRegisterStartingYears",0);
                // Year fields are capped at four characters. The LengthFilter cuts anything longer
                // as it is typed or set, e.g. 20245 keeps 2024, and setMaxCharacters sets the
                // MaterialEditText limit to the same count.
                etInputNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                etInputNumberField.setMaxCharacters(4);
                if (startingYears > 0
                )
                {
                    etInputNumberField.setText(String.valueOf(startingYears)
                    );
                }
                break;
            case "construction_year":
                int construction_year = spm.getIntegerValue("ShipRegisterConstructionYear",0);
                etInputNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                etInputNumberField.setMaxCharacters(4);
                if (construction_year > 0
                )
                {
                    etInputNumberField.setText(String.valueOf(construction_year)
                    );
                }
                break;
            case "lotacao":
                int lotacao = spm.getIntegerValue("ShipRegisterCapacity",0);
                        if (
                                lotacao > 0
                        )
                        {
                    etInputNumberField.setText(String.valueOf(lotacao)
                    );
                }
                break;
            // name_tackle and cpf are stored as strings, so they are restored without the
            // positive-number check.
            case "name_tackle":
                String TackleName = spm.getStringValue("TackleRegisterName", null);
                if(TackleName != null && TackleName.length() > 0){
                    etInputNumberField.setText(TackleName);
                }
                break;
            case "cpf":
                String CPF = spm.getStringValue("FishermanRegisterCPF", null);
                if(CPF != null && CPF.length() > 0){
                    etInputNumberField.setText(CPF);
                }
                break;
        }
    }
}
