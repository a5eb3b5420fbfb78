/*
 * Builds one text-input step chosen by listObject's type, pre-filled from shared preferences and
 * saved back to them. createField inflates the view and inserts it at the top of viewGroup, picks
 * a label for the type, and calls populateWithRealmData to restore the stored text and set any
 * length limit. It then wires btnNext to setRegisterObjectWithValue. That method writes the
 * trimmed text under the key for the type, then calls closeDialog, which emits the text shown on
 * the card through onClickSubject. The type-to-key mapping is written out twice, once for reading
 * and once for writing, and both must name the same key.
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves the single type string held by listObject. Adding a type means adding a
 * case both to the read switch in populateWithRealmData and to the write switch in
 * setRegisterObjectWithValue, with the same preference key in each.
 */
public class InputTextField extends Field {

    /**
     * Only copies its arguments into fields inherited from Field; nothing is inflated or read
     * until createField runs.
     */
    public InputTextField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject,
                   ProductiveUnitObject productiveUnitObject, Realm realm,
                   PublishSubject<String> onClickSubject) {
        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.productiveUnitObject = productiveUnitObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
    }

    @Override
    public void createField() {
        ViewGroup vg = layoutInflater(listObject, viewGroup, context);
        // Index 0 puts the new group above any children viewGroup already holds.
        viewGroup.addView(vg, 0);

        MaterialEditText editText = vg.findViewById(R.id.materialEditText);

        // The shared next button is relabelled to conclude, because its click ends this step by
        // saving and emitting the value.
        btnNext.setText(context.getString(R.string.conclude));

        TextView label = vg.findViewById(R.id.inputTextLabel);
        // Types without a case here, such as rg, alias_fisherman or the tackle names, keep
        // whatever text the inflated layout gave the label.
        switch (listObject.getType()) {
            case "modality":
                label.setText(R.string.modality);
                break;
            case "cp":
                label.setText(R.string.cp_subscription);
                break;
            case "engine":
                label.setText(R.string.engine);
                break;
            case "name_ship":
            case "name_floating":
                label.setText(R.string.name_obligatory);
                break;
            case "rgp":
                label.setText(R.string.rgp_floating);
                break;
            case "rgp_ship":
                label.setText(R.string.rgp_ship);
                break;
            case "origin_fisherman":
            case "origin_tackle":
            case "origin_ship":
            case "origin_floating":
                label.setText(R.string.info_origin);
                break;
        }
        // The label is made visible only when its text differs from the type_here string. A label
        // still reading type_here keeps the visibility set by the layout.
        if (!label.getText().toString().equals(context.getString(R.string.type_here))) {
            label.setVisibility(View.VISIBLE);
        }

        // Fills the input and applies any per-type length limit before the user can press btnNext.
        populateWithRealmData(editText);

        //Creating click event on btnNext
        btnNext.setOnClickListener(v -> setRegisterObjectWithValue(editText));


    }

    /*
        Populate the field with the value saved in the shared preferences
    */
    private void populateWithRealmData(MaterialEditText editText) {
        // Every case reads with null as the fallback and writes text only when the stored value is
        // non-null and non-empty, so a field never saved starts blank. Types with no case here
        // start blank and without a limit.
        SharedPreferencesManager sharedPreferencesEdit = new SharedPreferencesManager(context);
        String sRG;
        String type = listObject.getType();
        switch (type) {
            case "modality":
                sRG = sharedPreferencesEdit.getStringValue("ShipRegisterModality", null);
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "fishing_tackle_name":
                // This type is read-only. The field is disabled and shows the name property of two
                // JSON objects stored under the two tackle-ship keys, joined by " & ". For
                // example, {"name":"A"} and {"name":"B"} give "A & B". Both values must be
                // present; a JSON error is only logged and leaves the field empty.
                editText.setEnabled(false);
                String sShip1 = sharedPreferencesEdit.getStringValue("TackleRegisterShip1", null);
                String sShip2 = sharedPreferencesEdit.getStringValue("TackleRegisterShip2", null);
                if (sShip1 != null && sShip1.length() > 0 && sShip2 != null && sShip2.length() > 0) {
                    try {
                        editText.setText(new JSONObject(sShip1).getString("name")+" & "+new JSONObject(sShip2).getString("name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "alias_fisherman":
                sRG = sharedPreferencesEdit.getStringValue("FishermanRegisterAlias", null);
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "cp":
                sRG = sharedPreferencesEdit.getStringValue("ShipRegisterCP", null);
                // setMaxCharacters shows the 50-character limit on the widget, while the
                // LengthFilter enforces it while typing. The filter is set before setText, and
                // TextView applies its filters inside setText, so a longer stored value is cut to
                // 50 characters.
                editText.setMaxCharacters(50);
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "engine":
                sRG = sharedPreferencesEdit.getStringValue("ShipRegisterEngine", null);
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "rg":
                sRG = sharedPreferencesEdit.getStringValue("FishermanRegisterRG", null);
                // Same pattern as cp, with a 20-character limit.
                editText.setMaxCharacters(20);
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "rgp":
                sRG = sharedPreferencesEdit.getStringValue("FloatingsTackleRegisterRGP", null);
                editText.setMaxCharacters(50);
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "rgp_ship":
                sRG = sharedPreferencesEdit.getStringValue("ShipRegisterRGP", null);
                editText.setMaxCharacters(50);
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "name_tackle":
                sRG = sharedPreferencesEdit.getStringValue("TackleRegisterName", null);
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "name_fisherman":
                sRG = sharedPreferencesEdit.getStringValue("FishermanRegisterName", null);
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "name_ship":
                sRG = sharedPreferencesEdit.getStringValue("ShipRegisterName", null);
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "name_floating":
                sRG = sharedPreferencesEdit.getStringValue("FloatingsTackleRegisterName", null);
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "origin_floating":
                sRG = sharedPreferencesEdit.getStringValue("FloatingsTackleRegisterOrigin", null);
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "origin_fisherman":
                sRG = sharedPreferencesEdit.getStringValue("FishermanRegisterOrigin", null);
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "origin_tackle":
                sRG = sharedPreferencesEdit.getStringValue("TackleRegisterOrigin", null);
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
            case "origin_ship":
                sRG = sharedPreferencesEdit.getStringValue("ShipRegisterOrigin", null);
                if (sRG != null && sRG.length() > 0) {
                    editText.setText(sRG);
                }
                break;
        }
    }

    /*
        Saves the edited value to the shared preferences
    */
    private void setRegisterObjectWithValue(MaterialEditText editText) {
        // The RealmString only carries the text within this method; it is not added to the realm
        // here. Empty input is set to "".
        RealmString realmString = new RealmString();
        if(editText.getText().toString().length() > 0) {
            realmString.setValue(editText.getText().toString());
        }else {
            realmString.setValue("");
        }

        SharedPreferencesManager sharedPreferencesEdit = new SharedPreferencesManager(context);
        String type = listObject.getType();
        // Each case stores the trimmed text under its key. An empty field stores "", so a value
        // saved earlier is overwritten rather than kept. Types with no case, including
        // fishing_tackle_name, write nothing.
        switch (type) {
            case "modality":
                sharedPreferencesEdit.setStringValue("ShipRegisterModality", realmString.getValue().trim());
                break;
            case "alias_fisherman":
                sharedPreferencesEdit.setStringValue("FishermanRegisterAlias", realmString.getValue().trim());
                break;
            case "cp":
                sharedPreferencesEdit.setStringValue("ShipRegisterCP", realmString.getValue().trim());
                break;
            case "engine":
                sharedPreferencesEdit.setStringValue("ShipRegisterEngine", realmString.getValue().trim());
                break;
            case "rg":
                sharedPreferencesEdit.setStringValue("FishermanRegisterRG", realmString.getValue().trim());
                break;
            case "rgp":
                sharedPreferencesEdit.setStringValue("FloatingsTackleRegisterRGP", realmString.getValue().trim());
                break;
            case "rgp_ship":
                sharedPreferencesEdit.setStringValue("ShipRegisterRGP", realmString.getValue().trim());
                break;
            case "name_tackle":
                sharedPreferencesEdit.setStringValue("TackleRegisterName", realmString.getValue().trim());
                break;
            case "name_fisherman":
                // name_fisherman is the only type that refuses an empty value: it shows an error
                // dialog and leaves the stored name unchanged. The check runs before trimming, so
                // input of only spaces passes and is saved as "".
                if (realmString.getValue().length() > 0) {
                    sharedPreferencesEdit.setStringValue("FishermanRegisterName", realmString.getValue().trim());
                } else {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                    builder.title("Erro");
                    builder.positiveText("Ok");
                    builder.content("Favor inserir um valor para: Pessoa física. (Geral)");
                    builder.show();
                }
                break;
            case "name_ship":
                sharedPreferencesEdit.setStringValue("ShipRegisterName", realmString.getValue().trim());
                break;
            case "name_floating":
                sharedPreferencesEdit.setStringValue("FloatingsTackleRegisterName", realmString.getValue().trim());
                break;
            case "origin_floating":
                sharedPreferencesEdit.setStringValue("FloatingsTackleRegisterOrigin", realmString.getValue().trim());
                break;
            case "origin_fisherman":
                sharedPreferencesEdit.setStringValue("FishermanRegisterOrigin", realmString.getValue().trim());
                break;
            case "origin_tackle":
                sharedPreferencesEdit.setStringValue("TackleRegisterOrigin", realmString.getValue().trim());
                break;
            case "origin_ship":
                sharedPreferencesEdit.setStringValue("ShipRegisterOrigin", realmString.getValue().trim());
                break;
        }
        // Runs after every branch, including the refused empty name, so the card text is updated
        // in each case.
        closeDialog(editText);
    }

    private void closeDialog(MaterialEditText editText) {
        //Update the description at the specific card

        if(editText.getText().length() > 0) {
            // Emits the untrimmed text, while the stored value was trimmed, so surrounding spaces
            // appear on the card. An empty field emits the no_value_selected string instead.
            onClickSubject.onNext(editText.getText().toString());
        } else {
            onClickSubject.onNext(context.getString(R.string.no_value_selected));
        }
    }


}
