/*
 * Builds the first effort step: a spinner of effort types whose options depend on a stored
 * feature-flag entry, preselected from a saved type. On next, the chosen position is saved to
 * shared preferences, and the "Informado" choice also opens a second dialog for manual effort.
 * closeDialog then sends the chosen label through onClickSubject and dismisses, or warns when the
 * placeholder is still selected. Positions 1, 2 and 3 stand for Informado, Não informado and Sem
 * esforço in the spinner, the saved value and the sent label.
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
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class EffortField extends Field {

    /**
     * Also takes the title view and the activity; the activity is needed to open the follow-up
     * manual-effort dialog.
     */
    public EffortField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject,
                       TripRegisterObject tripRegisterObject, Realm realm, PublishSubject<String> onClickSubject,
                       CustomDialogTripRegisterModel customDialogTripRegisterModel, CustomDialogObservables customDialogObservables,
                       TextView title, Activity activity) {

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
    }

    private void createSpinner(Spinner spinner) {

        // Looks up the config entry by id; get(0) below reads the first match.
        RealmResults<EntityConfig> rEffortTypeList = realm.where(EntityConfig.class).equalTo("id", "feature_flag_opcoes_esforcos_entrevista").findAll();

        ArrayList<String> effortTypeArray = new ArrayList<>();
        effortTypeArray.add("Selecione");

        // One value gives two options and the other gives three. Any other value leaves only the
        // placeholder, so only the warning can be reached.
        if (rEffortTypeList.get(0).getValor().equals("informados_naoinformados")) { // TEM ESFORÇO E NÃO TEM ESFORÇO
            effortTypeArray.add("Informado");
            effortTypeArray.add("Não informado");
        } else if (rEffortTypeList.get(0).getValor().equals("informados_naoinformados_semesforco")) { // TEM ESFORÇO, NÃO TEM ESFORÇO E SEM ESFORÇO
            effortTypeArray.add("Informado");
            effortTypeArray.add("Não informado");
            effortTypeArray.add("Sem esforço");
        }

        ArrayAdapter<String> effortTypeAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, effortTypeArray);
        effortTypeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(effortTypeAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only "Informado" leads to another dialog, so the button reads next for it and
                // conclude for the others.
                if (position == 1) {
                    btnNext.setText(context.getString(R.string.next));
                }else{
                    btnNext.setText(context.getString(R.string.conclude));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * A saved type of 1 to 3 is reselected when the spinner offers it; 0 means nothing was saved and the placeholder stays.
     */
    private void populateWithRealmData(Spinner spinner) {

        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);
        int effortType = preferencesManager.getIntegerValue("TripRegisterEffortType", 0);
        // The bounds check against getCount ignores a saved 3 when the flag offers only two
        // options (a count of 3).
        if (effortType > 0 && effortType < spinner.getCount()) {
            spinner.setSelection(effortType);
        }
    }

    private void setRegisterObjectWithValue(Spinner spinner) {

        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);

        switch (spinner.getSelectedItemPosition()) {
            case 1: // TEM ESFORÇO
                ListObject listObjectEffort =
                        new ListObject(
                                context.getString(R.string.step2_effort),
                                "",
                                null,
                                R.layout.fragment_model_manual_effort,
                                "",
                                onClickSubject);

                listObjectEffort.setResultList(listObjectEffort.getResultList());

                // The type is saved before the follow-up dialog opens.
                preferencesManager.setIntegerValue("TripRegisterEffortType", 1);
                // Opens a separate dialog for manual effort that shares the same onClickSubject.
                new CustomDialogTripRegisterModel(activity, listObjectEffort, tripRegisterObject).show();
                break;
            case 2:
                preferencesManager.setIntegerValue("TripRegisterEffortType", 2);
                break;
            case 3:
                preferencesManager.setIntegerValue("TripRegisterEffortType", 3);
                break;
        }
        // Runs for every position; for position 1, the new dialog opens and this one is dismissed.
        // Position 0 saves nothing, so the earlier saved type remains.
        closeDialog(spinner.getSelectedItemPosition());
    }

    private void showFailDialog() {
        new MaterialDialog.Builder(context)
                .title("Atenção")
                .content("Favor selecionar uma opção.")
                .positiveText("Ok")
                .build()
                .show();
    }

    private void closeDialog(int position) {

        switch (position) {
            // The placeholder shows the warning and keeps the dialog open.
            case 0:
                showFailDialog();
                break;
            case 1:
                onClickSubject.onNext("Informado");
                customDialogTripRegisterModel.dismiss();
                break;
            case 2:
                onClickSubject.onNext("Não informado");
                customDialogTripRegisterModel.dismiss();
                break;
            case 3:
                onClickSubject.onNext("Sem esforço");
                customDialogTripRegisterModel.dismiss();
                break;
        }
    }


    public void createField(){

        // Inflates the layout from listObject and places it at the top of the container.
        ViewGroup effortView = (ViewGroup) LayoutInflater.from(context).inflate(listObject.getLayout(), viewGroup, false);

        viewGroup.addView(effortView, 0);

        // NI -> No input -> Não informado
        // I -> Input -> Informado
        // SE -> Sem esforço

        title.setText(R.string.step1_effort);
        // Initial label; the spinner listener changes it once a selection is made.
        btnNext.setText(context.getString(R.string.next));

        Spinner spinner = (Spinner) effortView.findViewById(R.id.spinner);

        // The adapter must exist before restoring, since the restore checks the spinner's option
        // count.
        createSpinner(spinner);
        populateWithRealmData(spinner);

        btnNext.setOnClickListener(v -> setRegisterObjectWithValue(spinner));

    }
}
