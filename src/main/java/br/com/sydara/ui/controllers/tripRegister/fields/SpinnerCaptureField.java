/*
 * Builds the first capture step of the trip register dialog: a spinner with a prompt and three
 * answers, whose position is also the code cached under TripRegisterCaptureType. On creation a
 * cached code above 0 reselects its answer, and the button label follows the selection. Pressing
 * the button with answer 1 opens a second dialog for the capture table, while answers 2 and 3
 * erase every cached capture item. closeDialog then emits the answer's label through
 * onClickSubject and dismisses this dialog; position 0 only shows a warning.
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
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class SpinnerCaptureField extends Field {

    /**
     * Unlike ProductiveUnitField, this constructor also takes the dialog title and the activity,
     * used by createField and by the follow-up dialog for answer 1.
     */
    public SpinnerCaptureField(ViewGroup viewGroup, Context context, final FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject, Realm realm, PublishSubject<String> onClickSubject, CustomDialogTripRegisterModel customDialogTripRegisterModel, CustomDialogObservables customDialogObservables, TextView title, Activity activity) {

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

    @Override
    public void createField() {

        // INFLAR LAYOUT E RECUPERAR ITENS DE CONTROLE
        View v = LayoutInflater.from(context).inflate(listObject.getLayout(), viewGroup, false);
        viewGroup.addView(v, 0);

        // SETAR TITULO CUSTOM DIALOG
        title.setText(R.string.step1_capture);

        // SETAR TEXTO BOTÃO AVANÇAR
        btnNext.setText(context.getString(R.string.next));

        final Spinner spinner = v.findViewById(R.id.spinner);

        // SETAR SPINNER
        setSpinner(spinner);

        // POPULAR DADOS DE CACHE
        populateWithRealmData(spinner);

        // The spinner position is passed as is, so 0 to 3 map straight onto the cases in
        // setRegisterObjectWithValue and closeDialog.
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setRegisterObjectWithValue(spinner.getSelectedItemPosition());
            }
        });
    }

    private void setRegisterObjectWithValue(int type) {

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        // POSITION 0 IS REPORTED BY closeDialog
        switch (type) {

            // Answer 1 keeps the cached capture items and opens the table dialog, which shares
            // onClickSubject; the new dialog is shown before closeDialog dismisses this one.
            case 1:

                ListObject listObject = new ListObject("Passo 2: Captura", "", null, R.layout.fragment_model_manual_table_capture, "", onClickSubject);
                listObject.setResultList(listObject.getResultList());
                sharedPreferencesManager.setIntegerValue("TripRegisterCaptureType", 1);

                CustomDialogTripRegisterModel customDialogTripRegisterModel = new CustomDialogTripRegisterModel(activity, listObject, tripRegisterObject);
                customDialogTripRegisterModel.show();
                break;

            case 2:

                // Answers 2 and 3 store their code and wipe the per-item capture cache, since no
                // table step follows them.
                sharedPreferencesManager.setIntegerValue("TripRegisterCaptureType", 2);
                cleanCaptureData();
                break;

            case 3:

                sharedPreferencesManager.setIntegerValue("TripRegisterCaptureType", 3);
                cleanCaptureData();
                break;
        }

        // Runs for every position, so position 0 reaches the warning and no code is stored.
        closeDialog(type);
    }

    private void showFailDialog() {

        new MaterialDialog.Builder(context)
                .title("Atenção")
                .content("Favor selecionar uma opção.")
                .positiveText("Ok")
                .build().show();
    }

    /**
     * Each emitted label matches the spinner text at the same position; only position 0 leaves the
     * dialog open.
     */
    private void closeDialog(int type) {

        switch (type) {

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

                onClickSubject.onNext("Sem captura");
                customDialogTripRegisterModel.dismiss();
                break;
        }
    }

    private void populateWithRealmData(Spinner spinner) {

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        // Code 0 is the default when nothing is cached and is also what ProductiveUnitField stores
        // after a unit change; in both cases the prompt stays selected.
        int type = sharedPreferencesManager.getIntegerValue("TripRegisterCaptureType", 0);

        if (type > 0) {
            spinner.setSelection(type);
        }
    }

    private void setSpinner(Spinner spinner) {

        final List<String> spinnerList = new ArrayList<>();
        spinnerList.add("Selecione");
        spinnerList.add("Informado");
        spinnerList.add("Não informado");
        spinnerList.add("Sem captura");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, spinnerList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Answer 1 leads to another dialog, so the button reads next for it and for the
                // prompt, and conclude for the two final answers.
                if (position == 0 || position == 1) {

                    btnNext.setText(context.getString(R.string.next));

                } else {

                    btnNext.setText(context.getString(R.string.conclude));
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reads the item count once, removes fifteen keys for each index from 0 to count minus 1, then
     * removes the count itself; with no count stored, the default 0 skips the loop.
     */
    private void cleanCaptureData() {

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        int size = sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectSize", 0);

        // CLEAN ALL THE DATA FROM CACHE.
        for (int i = 0; i < size; i++) {

            sharedPreferencesManager.removeStringValue("TripRegisterCaptureObjectWeight" + i);
            sharedPreferencesManager.removeStringValue("TripRegisterCaptureObjectPrice" + i);
            sharedPreferencesManager.removeStringValue("TripRegisterCaptureObjectUnit" + i);
            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectBondType" + i);
            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectFishType" + i);
            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectType" + i);
            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectPos" + i);
            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectUnitPos" + i);
            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectFishPos" + i);
            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectTacklePos" + i);
            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectUnitId" + i);
            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectOriginId" + i);
            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectOriginPos" + i);
            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectDestinyId" + i);
            sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectDestinyPos" + i);
        }

        sharedPreferencesManager.removeIntegerValue("TripRegisterCaptureObjectSize");
    }
}
