/*
 * Builds a decimal-number entry field, picks its label from the list item's type, and pre-fills it
 * from a SharedPreferencesManager key chosen by that same type. Input is masked to the pattern
 * [999999],[99]. When the shared next button is pressed, the text is validated. Valid text is
 * stored with its comma turned into a dot, and invalid input clears the key. In both cases a
 * string is then pushed through onClickSubject. The key-per-type mapping is repeated in the load,
 * save and clear switches, so a new type needs an entry in each of them.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.InputDecimalNumberValidator;

import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

public class InputDecimalNumberField extends Field {

    /**
     * Stores every argument in the inherited fields that createField and the click handler later
     * read; nothing is built until createField is called.
     */
    public InputDecimalNumberField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, ProductiveUnitObject productiveUnitObject, Realm realm, PublishSubject<String> onClickSubject) {
        super.viewGroup = viewGroup;
        super.context = context;
        super.btnNext = btnNext;
        super.listObject = listObject;
        super.productiveUnitObject = productiveUnitObject;
        super.realm = realm;
        super.onClickSubject = onClickSubject;
    }

    @Override
    public void createField() {

        // The inflated view is inserted at index 0, so it becomes the first child of viewGroup,
        // ahead of anything already there.
        ViewGroup vgInputDecimalNumberField = layoutInflater(listObject, viewGroup, context);
        viewGroup.addView(vgInputDecimalNumberField, 0);

        MaterialEditText etInputDecimalNumberField = vgInputDecimalNumberField.findViewById(R.id.materialEditText);

        btnNext.setText(context.getString(R.string.conclude));

        TextView tvInputDecimalNumberLabel = vgInputDecimalNumberField.findViewById(R.id.inputDecimalNumberLabel);
        // A String switch throws NullPointerException if getType returns null. A type with no case
        // keeps whatever label text the inflated layout supplied.
        switch (listObject.getType()){
            case "pontal":
                tvInputDecimalNumberLabel.setText(R.string.point_meters);
                break;
            case "boca":
                tvInputDecimalNumberLabel.setText(R.string.mouth_meters);
                break;
            case "lenght_ship":
                tvInputDecimalNumberLabel.setText(R.string.length_ship);
                break;
            case "arquecao_bruta":
                tvInputDecimalNumberLabel.setText(R.string.gross_tonnage);
                break;
            case "potency":
                tvInputDecimalNumberLabel.setText(R.string.potency);
                break;
            case "storage_size":
                tvInputDecimalNumberLabel.setText(R.string.storage_size);
                break;
        }
        // The label is made visible only when it no longer reads the type_here string, so an
        // unmatched type whose layout text equals that string is left as it was.
        if(!tvInputDecimalNumberLabel.getText().toString().equals(context.getString(R.string.type_here))){
            tvInputDecimalNumberLabel.setVisibility(View.VISIBLE);
        }
        // The mask is attached before the stored value is written back, so the pre-filled text
        // also passes through the mask listener.
        setEditText(etInputDecimalNumberField);
        populateWithRealmData(etInputDecimalNumberField);
        // setOnClickListener replaces any listener already on the shared button, so only the most
        // recently created field handles the press.
        btnNext.setOnClickListener(v -> setRegisterObjectWithValue(etInputDecimalNumberField));
    }

    /**
     * Validates the text, then writes or clears the preference key for this type, and finally
     * emits a result. Unlisted types skip the storage step but still emit.
     */
    private void setRegisterObjectWithValue(MaterialEditText etInputDecimalNumberField){

        Boolean status = InputDecimalNumberValidator.validate(etInputDecimalNumberField);
        SharedPreferencesManager spm = new SharedPreferencesManager(context);
        if(status) {
            RealmString realmString = new RealmString();
            realmString.setValue(etInputDecimalNumberField.getText().toString());
            switch (listObject.getType()){
                case "pontal":
                    // Commas become dots before storage, so typing 12,50 saves 12.50;
                    // populateWithRealmData reverses this when the field is reopened.
                    spm.setStringValue("ShipRegisterPoint", etInputDecimalNumberField.getText().toString().replace(",", "."));
                    break;
                case "boca":
                    spm.setStringValue("ShipRegisterMouth", etInputDecimalNumberField.getText().toString().replace(",", "."));
                    break;
                case "lenght_ship":
                    spm.setStringValue("ShipRegisterLength", etInputDecimalNumberField.getText().toString().replace(",", "."));
                    break;
                case "arquecao_bruta":
                    spm.setStringValue("ShipRegisterGrossTonnage", etInputDecimalNumberField.getText().toString().replace(",", "."));
                    break;
                case "potency":
                    spm.setStringValue("ShipRegisterPotency", etInputDecimalNumberField.getText().toString().replace(",", "."));
                    break;
                case "storage_size":
                    spm.setStringValue("ShipRegisterStorageSize", etInputDecimalNumberField.getText().toString().replace(",", "."));
                    break;
            }
        }
        else{
            // Invalid input writes null under the same key. On reading, populateWithRealmData
            // skips both null and empty values.
            realm.executeTransaction(realm -> {
                switch (listObject.getType()){
                    case "pontal":
                        spm.setStringValue("ShipRegisterPoint", null);
                        break;
                    case "boca":
                        spm.setStringValue("ShipRegisterMouth", null);
                        break;
                    case "lenght_ship":
                        spm.setStringValue("ShipRegisterLength",null);
                        break;
                    case "arquecao_bruta":
                        spm.setStringValue("ShipRegisterGrossTonnage", null);
                        break;
                    case "potency":
                        spm.setStringValue("ShipRegisterPotency", null);
                        break;
                    case "storage_size":
                        spm.setStringValue("ShipRegisterStorageSize", null);
                        break;
                }
            });
        }

        closeDialog(status, etInputDecimalNumberField);
    }

    /**
     * Emits the raw entered text, still with its comma, when valid, and the no_item_informed
     * string otherwise. Only observers already subscribed to the PublishSubject receive it.
     */
    private void closeDialog(Boolean status, MaterialEditText etInputDecimalNumberField){
        if(status)
            onClickSubject.onNext(etInputDecimalNumberField.getText().toString());
        else
            onClickSubject.onNext(context.getString(R.string.no_item_informed));
    }

    /**
     * Pre-fills the field from the key for this type, turning stored dots back into commas to
     * match the mask. A missing or empty value leaves the field as inflated.
     */
    private void populateWithRealmData(MaterialEditText etInputDecimalNumberField){
        SharedPreferencesManager spm = new SharedPreferencesManager(context);
        switch (listObject.getType()){
            case "pontal":
                String point = spm.getStringValue("ShipRegisterPoint", null);
                if(point != null && point.length() > 0){
                    etInputDecimalNumberField.setText(point.replace(".", ","));
                }
                break;
            case "boca":
                String mouth = spm.getStringValue("ShipRegisterMouth", null);
                if(mouth != null && mouth.length() > 0){
                    etInputDecimalNumberField.setText(mouth.replace(".", ","));
                }
                break;
            case "lenght_ship":
                String lenght = spm.getStringValue("ShipRegisterLength", null);
                if(lenght != null && lenght.length() > 0){
                    etInputDecimalNumberField.setText(lenght.replace(".", ","));
                }
                break;
            case "arquecao_bruta":
                String grossTonnage = spm.getStringValue("ShipRegisterGrossTonnage", null);
                if(grossTonnage != null && grossTonnage.length() > 0){
                    etInputDecimalNumberField.setText(grossTonnage.replace(".", ","));
                }
                break;
            case "potency":
                String potency = spm.getStringValue("ShipRegisterPotency", null);
                if(potency != null && potency.length() > 0){
                    etInputDecimalNumberField.setText(potency.replace(".", ","));
                }
                break;
            case "storage_size":
                String storageSize = spm.getStringValue("ShipRegisterStorageSize", null);
                if(storageSize != null && storageSize.length() > 0){
                    etInputDecimalNumberField.setText(storageSize.replace(".", ","));
                }
                break;
        }
    }

    /**
     * In the input-mask library's notation, [999999] allows up to six optional digits and [99] up
     * to two more after a fixed comma, e.g. 123456,78. The same listener is registered for both
     * text changes and focus changes, and its value callback does nothing.
     */
    private void setEditText(MaterialEditText editText){
        MaskedTextChangedListener listener = new MaskedTextChangedListener ("[999999],[99]", true, editText, null, (maskFilled, extractedValue) -> {
            // additional action per change listener event, will be executed after internal logic event
        });
        editText.addTextChangedListener(listener);
        editText.setOnFocusChangeListener(listener);
    }
}
