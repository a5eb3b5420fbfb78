/*
 * Builds a free-text field whose label and preference key both depend on the list item's type, and
 * strips every line break as the user types so the text stays on one line. Stored text is loaded
 * into the field on creation. Pressing the shared next button validates the text. Only a valid
 * entry is trimmed, saved under its type's key and emitted through onClickSubject; an invalid one
 * leaves storage untouched and emits nothing.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.InputMultiLineValidator;

import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

public class InputMultiLineField extends Field {

    /**
     * Copies the arguments into the inherited fields; the view is built only in createField.
     */
    public InputMultiLineField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, ProductiveUnitObject productiveUnitObject, Realm realm, PublishSubject<String> onClickSubject) {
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
        ViewGroup vgInputField = layoutInflater(listObject, viewGroup, context);
        viewGroup.addView(vgInputField, 0);

        MaterialEditText etMultiLineField = vgInputField.findViewById(R.id.materialEditText);
        btnNext.setText(context.getString(R.string.conclude));

        TextView tvInputMultilineLabel = vgInputField.findViewById(R.id.inputMultilineLabel);
        // The raw type string is set first as a fallback, so types without a case below, such as
        // rgp_ship, show the type itself as their label.
        tvInputMultilineLabel.setText(listObject.getType());
        switch (listObject.getType()){
            case "problem_description":
                tvInputMultilineLabel.setText(R.string.problens_description);
                break;
            case "wishes_description":
                tvInputMultilineLabel.setText(R.string.wishes_description);
                break;
            // Four observation types fall through to one shared label but are saved under four
            // different keys.
            case "obs_ship":
            case "observation":
            case "floating_observation":
            case "tackle_observation":
                tvInputMultilineLabel.setText(R.string.observations);
                break;
        }
        if(!tvInputMultilineLabel.getText().toString().equals(context.getString(R.string.type_here))){
            tvInputMultilineLabel.setVisibility(View.VISIBLE);
        }
        // The line-break filter is added before pre-filling, so any newlines in stored text are
        // removed as it is loaded.
        blockLineBreakers (etMultiLineField);
        populateWithRealmData (etMultiLineField);
        btnNext.setOnClickListener(v -> setRegisterObjectWithValue(etMultiLineField));
    }

    /**
     * Reads the key matching the type and puts it in the field only when it is non-null and
     * non-empty; unlisted types leave the field blank.
     */
    private void populateWithRealmData(MaterialEditText etMultiLineField){
        SharedPreferencesManager spm = new SharedPreferencesManager(context);
        switch (listObject.getType()){
            case "problem_description":
                String problemDescription = spm.getStringValue("FishermanRegisterProblemDescription", null);
                if (problemDescription != null && problemDescription.length() > 0){
                    etMultiLineField.setText(problemDescription);
                }
                break;
            case "wishes_description":
                String wishesDescription = spm.getStringValue("FishermanRegisterWishesDescription", null);
                if (wishesDescription != null && wishesDescription.length() > 0){
                    etMultiLineField.setText(wishesDescription);
                }
                break;
            case "obs_ship":
                String ObsShip = spm.getStringValue("ShipRegisterObservation", null);
                if (ObsShip != null && ObsShip.length() > 0){
                    etMultiLineField.setText(ObsShip);
                }
                break;
            case "rgp_ship":
                String RGP = spm.getStringValue("ShipRegisterRGP", null);
                if (RGP != null && RGP.length() > 0){
                    etMultiLineField.setText(RGP);
                }
                break;
            case "observation":
                String observation = spm.getStringValue("FishermanRegisterObservation", null);
                if (observation != null && observation.length() > 0){
                    etMultiLineField.setText(observation);
                }
                break;
            case "floating_observation":
                String floatingObservation = spm.getStringValue("FloatingObservation", null);
                if (floatingObservation != null && floatingObservation.length() > 0){
                    etMultiLineField.setText(floatingObservation);
                }
                break;
            case "tackle_observation":
                String tackleObservation = spm.getStringValue("TackleObservation", null);
                if (tackleObservation != null && tackleObservation.length() > 0){
                    etMultiLineField.setText(tackleObservation);
                }
                break;
        }
    }

    /**
     * When the validator rejects the text, nothing happens at all: no key is written and no value
     * is emitted.
     */
    private void setRegisterObjectWithValue(MaterialEditText etMultiLineField){
        SharedPreferencesManager spm = new SharedPreferencesManager(context);
        boolean status = InputMultiLineValidator.validate(etMultiLineField);

        if(status) {
            RealmString realmString = new RealmString();
            // An empty field stores an empty string rather than skipping the write, so clearing
            // the text also clears the saved value.
            if(etMultiLineField.getText().toString().length() > 0)
                realmString.setValue(etMultiLineField.getText().toString());
            else
                realmString.setValue("");

            switch (listObject.getType()){
                case "problem_description":
                    // Only the stored copy is trimmed, so typing '  nets  ' saves 'nets' while
                    // closeDialog emits the untrimmed text.
                    spm.setStringValue("FishermanRegisterProblemDescription", realmString.getValue().trim());
                    break;
                case "wishes_description":
                    spm.setStringValue("FishermanRegisterWishesDescription", realmString.getValue().trim());
                    break;
                case "observation":
                    spm.setStringValue("FishermanRegisterObservation", realmString.getValue().trim());
                    break;
                case "obs_ship":
                    spm.setStringValue("ShipRegisterObservation", realmString.getValue().trim());
                    break;
                case "rgp_ship":
                    spm.setStringValue("ShipRegisterRGP", realmString.getValue().trim());
                    break;
                case "floating_observation":
                    spm.setStringValue("FloatingObservation", realmString.getValue().trim());
                    break;
                case "tackle_observation":
                    spm.setStringValue("TackleObservation", realmString.getValue().trim());
                    break;
            }
            closeDialog(etMultiLineField);
        }
    }

    /**
     * Emits the untrimmed text, or the no_value_selected string when the field is empty. Text made
     * only of spaces has a length above zero and is emitted as is.
     */
    private void closeDialog (MaterialEditText etMultiLineField){
        if(etMultiLineField.getText().length() > 0)
            onClickSubject.onNext(etMultiLineField.getText().toString());
        else
            onClickSubject.onNext(context.getString(R.string.no_value_selected));
    }

    /**
     * Removes every newline after each edit without putting anything in its place, so pasting a,
     * newline, b leaves ab.
     */
    private void blockLineBreakers (MaterialEditText etMultiLineField){
        etMultiLineField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Scans from the end toward the start so that a deletion never shifts characters
                // not yet checked. Each replace re-enters afterTextChanged on the same Editable,
                // and that nested pass can shorten it further, so the i <= s.length() check skips
                // positions that no longer exist. Example: for a, newline, b, i=3 keeps b, i=2
                // removes the newline leaving ab, and i=1 keeps a.
                for (int i = s.length(); i > 0; i--) {
                    if (i <= s.length() && s.subSequence(i - 1, i).toString().equals("\n"))
                        s.replace(i - 1, i, "");
                }
            }
        });
    }
}
