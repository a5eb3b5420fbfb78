/*
 * Shows a grouped-trip step: a checkbox reveals a text field for the number of trips, and the
 * saved state is restored from shared preferences. Conclude validates the pair, stores the count
 * and the checked flag, and emits the entered count or a no-value text through onClickSubject.
 * CheckBoxValidator decides the result; this field acts only on its status, error_code, checked
 * and message keys.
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
import br.com.sydara.ui.controllers.tripRegister.validators.CheckBoxValidator;
import br.com.sydara.utils.ErrorReportManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.CheckBox;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBoxField extends Field {

    /**
     * Only stores the arguments in fields inherited from Field; views are built in createField().
     */
    public CheckBoxField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject, Realm realm, PublishSubject<String> onClickSubject, TextView title) {

        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.tripRegisterObject = tripRegisterObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
        this.title = title;

    }

    @Override
    public void createField() {

        // Built by the inherited layoutInflater helper and placed at index 0 of viewGroup.
        ViewGroup vg = layoutInflater(listObject, viewGroup, context);
        title.setText(R.string.inform);
        viewGroup.addView(vg, 0);

        MaterialEditText met = (MaterialEditText) vg.findViewById(R.id.materialEditText);
        CheckBox cb = (CheckBox) vg.findViewById(R.id.checkBox);
        // The count field is shown only while the box is checked; GONE also frees its space in the
        // layout.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                met.setVisibility(View.VISIBLE);
            } else {
                met.setVisibility(View.GONE);
            }
        });

        btnNext.setText(context.getString(R.string.conclude));

        // Restoring runs after the listener is set, so checking the box here also shows the count
        // field.
        populateWithRealmData(cb, met);

        btnNext.setOnClickListener(view -> setRegisterObjectWithValue(met, cb));

    }

    private void populateWithRealmData(CheckBox cb, MaterialEditText met) {

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        // Both keys default to -2, so with nothing saved the box stays unchecked and the field
        // empty.
        int qtd = sharedPreferencesManager.getIntegerValue("TripRegisterGroupedTrips", -2);
        int isChecked = sharedPreferencesManager.getIntegerValue("TripRegisterIsGroupedTrip", -2);
        // Restores only when both the flag and the count are positive; example: flag 1 with count
        // 3 checks the box and shows 3, while flag 1 with count 0 restores nothing.
        if(isChecked > 0){
            if(qtd > 0){
                cb.setChecked(true);
                cb.setSelected(true);
                met.setText(String.valueOf(qtd));
            }
        }

    }

    private void setRegisterObjectWithValue(MaterialEditText met, CheckBox cb) {
        try {
            JSONObject setup = CheckBoxValidator.validate(cb, met);
            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
            if (setup != null) {
                if (setup.getBoolean("status")) {
                    // A non-zero error_code with status true stores a count of 0; code 0 stores
                    // the typed number.
                    if (setup.getInt("error_code") != 0) {
                        sharedPreferencesManager.setIntegerValue("TripRegisterGroupedTrips", 0);
                        // The flag is read in its own try so a missing checked key is reported
                        // without undoing the count already written.
                        try {
                            sharedPreferencesManager.setIntegerValue("TripRegisterIsGroupedTrip", setup.getInt("checked"));
                        } catch (JSONException e) {
                            ErrorReportManager.reportException(e, activity, "CheckBoxField", "setRegisterObjectWithValue()", "Não foi possível buscar o campo 'checked' no JSON -> { " + setup.toString() + " }", false);
                            e.printStackTrace();
                        }
                    } else {
                        // Example: typing 4 stores 4 under TripRegisterGroupedTrips.
                        sharedPreferencesManager.setIntegerValue("TripRegisterGroupedTrips", Integer.valueOf(met.getText().toString()));
                        try {
                            sharedPreferencesManager.setIntegerValue("TripRegisterIsGroupedTrip", setup.getInt("checked"));
                        } catch (JSONException e) {
                            ErrorReportManager.reportException(e, activity, "CheckBoxField", "setRegisterObjectWithValue()", "Não foi possível buscar o campo 'checked' no JSON -> { " + setup.toString() + " }", false);
                            e.printStackTrace();
                        }
                    }
                    // Runs even if storing the checked flag failed.
                    closeDialog(met, cb);
                } else {
                    showFailDialog(setup.getString("message"));
                }
            }
        } catch (JSONException e) {
            ErrorReportManager.reportException(e, activity, "CheckBoxField", "setRegisterObjectWithValue()", "Não foi possível construir o JSON", false);
            e.printStackTrace();
        }

    }

    private void showFailDialog(String msg) {
        new MaterialDialog.Builder(context)
                .title(R.string.attention)
                .content(msg)
                .positiveText("Ok")
                .build().show();
    }

    /**
     * Unlike the blocs table, this dismisses no dialog itself; it only emits the result text.
     */
    private void closeDialog(MaterialEditText met, CheckBox cb){
        if (cb.isChecked()) {
            // Emits the raw typed text while the box is checked, otherwise the localized no-value
            // string.
            onClickSubject.onNext(met.getText().toString());
        } else {
            onClickSubject.onNext(context.getString(R.string.no_value_selected));
        }
    }

}
