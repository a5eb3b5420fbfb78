/*
 * Runs the first step of choosing a fishing area with a fixed five-option spinner and restores the
 * option saved under TripRegisterFishingAreaType. When btnNext is pressed, the selected position
 * is saved and opens a follow-up dialog for options 1 to 3, only saves for option 4, and shows a
 * warning for the placeholder 0. closeDialog then emits a label on onClickSubject and dismisses
 * the dialog model passed to the constructor. The options' order in setSpinner is what defines the
 * integer codes that are stored and switched on.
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

import mehdi.sakout.fancybuttons.FancyButton;

public class SpinnerFishingAreaField extends Field{

    public  SpinnerFishingAreaField(ViewGroup viewGroup, final Context context, FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject,
                                    Realm realm, PublishSubject<String> onClickSubject, CustomDialogTripRegisterModel customDialogTripRegisterModel,
                                    CustomDialogObservables customDialogObservables, TextView title, Activity activity) {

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

        public void createField(){

            // Configurando a View do Step
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(listObject.getLayout(), this.viewGroup, false);

            this.viewGroup.addView(viewGroup, 0);
            // The title and button text are set before the spinner, and the spinner's listener may
            // later change the button to "conclude".
            title.setText(R.string.step1);
            btnNext.setText(context.getString(R.string.next));
            Spinner spinner = viewGroup.findViewById(R.id.spinner);
            setSpinner(spinner);
            // Despite its name, this reads the saved option and selects it; it must run after
            // setSpinner so the adapter already holds the five options.
            setRegisterObjectWithValue(spinner);

            // The position is read at click time, so the current selection is used rather than the
            // restored one.
            btnNext.setOnClickListener(v -> populateWithRealmData(spinner.getSelectedItemPosition()));
        }

    private void populateWithRealmData(int item){

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        // The cases follow the index of each option in setSpinner: 0 Selecione, 1 Pontual, 2
        // blocks, 3 registered area, 4 not informed.
        switch (item) {
            case 0: // Não Preenchido
                showFailDialog();
                // Returns early so the placeholder is neither saved nor passed to closeDialog, and
                // the current dialog stays open.
                return;

            case 1: // Pontual

                // The follow-up dialog receives the same onClickSubject and tripRegisterObject, so
                // it reports through the same stream and edits the same register object.
                ListObject point = new ListObject("Passo 2.1: Pontos adicionados",  "",null, R.layout.fragment_model_manual_table_points, "", onClickSubject);
                CustomDialogTripRegisterModel pointModel = new CustomDialogTripRegisterModel(activity, point, tripRegisterObject);

                sharedPreferencesManager.setIntegerValue("TripRegisterFishingAreaType", 1);
                pointModel.show();

                break;

            case 2: // Seleção de blocos

                ListObject blocs = new ListObject("Passo 2.1: Blocos",  "", null,R.layout.fragment_model_manual_blocs, "", onClickSubject);
                CustomDialogTripRegisterModel blocsModel = new CustomDialogTripRegisterModel(activity, blocs, tripRegisterObject);

                blocsModel.show();
                sharedPreferencesManager.setIntegerValue("TripRegisterFishingAreaType", 2);

                break;

            case 3: // Seleção de área cadastrada

                ListObject listObject = new ListObject("Passo 2: Seleção de área",  "",null, R.layout.fragment_model_fishing_area, "", onClickSubject);
                CustomDialogTripRegisterModel customDialogTripRegisterModel = new CustomDialogTripRegisterModel(activity, listObject, tripRegisterObject);

                sharedPreferencesManager.setIntegerValue("TripRegisterFishingAreaType", 3);
                customDialogTripRegisterModel.show();

                break;

            case 4: // Não informado

                // Option 4 has no follow-up dialog; it only records the choice.
                sharedPreferencesManager.setIntegerValue("TripRegisterFishingAreaType", 4);
                break;

        }

        // Reached for 1 to 4; it emits the label and dismisses customDialogTripRegisterModel from
        // the constructor, not the model created above.
        closeDialog(item);
    }

    private void showFailDialog(){

        MaterialDialog builder = new MaterialDialog.Builder(context).title("Atenção").content("Favor selecionar uma opção.").positiveText("Ok").build();
        builder.show();
    }

    /**
     * Maps each option to the text sent on onClickSubject; for 1 and 2 the labels "Pontos" and
     * "Blocos" differ from the spinner texts.
     */
    private void closeDialog(int item) {

        switch (item) {
            case 0: // Não Preenchido

                showFailDialog();

                break;

            case 1: // Pontual

                onClickSubject.onNext("Pontos");
                customDialogTripRegisterModel.dismiss();

                break;

            case 2: // Seleção de blocos

                onClickSubject.onNext("Blocos");
                customDialogTripRegisterModel.dismiss();

                break;

            case 3: // Seleção de área cadastrada

                onClickSubject.onNext("Seleção de área");
                customDialogTripRegisterModel.dismiss();

                break;

            case 4: // Não informado

                onClickSubject.onNext("Não informado");
                customDialogTripRegisterModel.dismiss();

                break;


        }
    }

    /**
     * The position of each string here is the code stored in preferences and switched on in
     * populateWithRealmData and closeDialog.
     */
    private void setSpinner(Spinner spinner){

        String[] options = {"Selecione",
                            "Pontual",
                            "Seleção de blocos",
                            "Seleção de área cadastrada",
                            "Não informado"};

        ArrayAdapter dataAdapter = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, options);
        dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Option 4 opens no further dialog, so the button reads "conclude"; every other
                // option reads "next".
                if(i == 4){
                    btnNext.setText(context.getString(R.string.conclude));
                }else{
                    btnNext.setText(context.getString(R.string.next));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setRegisterObjectWithValue(Spinner spinner){

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        // The default 0 selects "Selecione" when no area type has been saved; the values written
        // elsewhere are 1 to 4.
        spinner.setSelection(sharedPreferencesManager.getIntegerValue("TripRegisterFishingAreaType", 0));
    }
}
