package br.com.sydara.ui.controllers.tripRegister.fields;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.FishingArea;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.tripRegister.validators.FishingAreaValidator;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.rey.material.widget.ImageView;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fishing-area step of the trip register. It holds any number of spinners that all pick from one
 * area list, and the choices are saved in Shared Preferences.
 */
public class FishingAreaField extends Field {

    /**
     * The two lists run in parallel: index 0 is "Selecione" with id 0, and a spinner's selected
     * position is used directly as the index into areaIdList.
     */
    private ArrayList<String> areaList = new ArrayList<>();
    private ArrayList<Integer> areaIdList = new ArrayList<>();
    /**
     * Indexed by cont. A removed spinner stays in the list and is only marked false, so the tags
     * of later spinners remain valid indices.
     */
    private ArrayList<SearchableSpinner> spinners = new ArrayList<>();
    private ArrayList<Boolean> spinnersAvailability = new ArrayList<>();

    public FishingAreaField(ViewGroup viewGroup, Context context, FancyButton btnNext,
                            ListObject listObject, TripRegisterObject tripRegisterObject,
                            Realm realm, PublishSubject<String> onClickSubject,
                            CustomDialogTripRegisterModel customDialogTripRegisterModel,
                            CustomDialogObservables customDialogObservables,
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

    public void createField() {

        ViewGroup newFields = layoutInflater(listObject, viewGroup, context);
        viewGroup.addView(newFields, 0);

        FloatingActionButton btnAddAreas = newFields.findViewById(R.id.btnAddAreas);
        ViewGroup containerSpinners = newFields.findViewById(R.id.container);

        btnNext.setText(context.getString(R.string.conclude));
        // The saved areas are restored first, so cont already counts them when the user adds new
        // spinners.
        populateWithRealmData(containerSpinners);

        //Adicionando Spinner na tela
        btnAddAreas.setOnClickListener(view -> {
            addNewFishingArea(containerSpinners);
        });

        //Conclui o formulário
        btnNext.setOnClickListener(view -> setRegisterObjectWithValue());

    }

    /**
     * Only available spinners whose selection is not the placeholder are saved, each as {"name",
     * "id"}.
     */
    private RealmList<RealmString> createValidFishingAreaRealmList() {

        RealmList<RealmString> realmStringRealmList = new RealmList<>();

        //Cria um JSON para uma string que será inserida no Realm para preenchimento quando retornar
        for (int i = 0; i < spinners.size(); i++) {

            //Verifica se o Spinner está disponível e se não o mesmo é o item "Selecione"
            if (spinnersAvailability.get(i) && spinners.get(i).getSelectedItemPosition() != 0) {

                try {
                    JSONObject fishingObject = new JSONObject();
                    fishingObject.put("name", spinners.get(i).getSelectedItem().toString());
                    // Position-to-id lookup works because every spinner's adapter wraps the same
                    // areaList.
                    fishingObject.put("id", areaIdList.get(spinners.get(i).getSelectedItemPosition()));

                    RealmString realmString = new RealmString();
                    realmString.setValue(fishingObject.toString());

                    realmStringRealmList.add(realmString);

                } catch (JSONException jsonException) {
                    String name = spinners.get(i).getSelectedItem().toString();
                    String id = String.valueOf(areaIdList.get(spinners.get(i).getSelectedItemPosition()));

                    if (name.isEmpty()) name = "";

                    String describes = name + ((!id.isEmpty()) ? ", " + id : "");

                    ErrorReportManager.reportException(jsonException, activity, "FishingAreaField",
                            "setRegisterObjectWithValue()", "Não foi possível adicionar a área de pesca ao JSON -> { " + describes + " }", false);
                    jsonException.printStackTrace();
                }
            }
        }

        return realmStringRealmList;
    }

    /**
     * Valida o formulário das áreas de pesca.
     * Se os campos forem válidos grava os dados coletados no Shared Preferences.
     * Caso os campos sejam inválidos, mostra uma mensagem na tela com a resposta posta pela função de validação.
     */
    private void setRegisterObjectWithValue() {

        try {

            //Busca resposta da validação
            JSONObject jsonObject = FishingAreaValidator.validate(spinners, spinnersAvailability, areaIdList);

            //Verifica se o campo atende aos requisitos de validação
            if (jsonObject != null) {

                if (jsonObject.getBoolean("status")) {

                    //Inicializa SharedPreferenceManager para coletar os dados do formulário e gravá-los no Shared Preferences
                    SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

                    //Cria o RealmList de String
                    RealmList<RealmString> realmStringRealmList = createValidFishingAreaRealmList();

                    //Grava o tamanho da lista de áreas de pesca selecionadas
                    sharedPreferencesManager.setIntegerValue("TripRegisterFishingAreaSize", realmStringRealmList.size());

                    //Grava a lista de áreas de pesca dentro do Shared Preferences no formato Json
                    for (int i = 0; i < realmStringRealmList.size(); i++) {
                        // Keys run from Item0 to Item(size-1). Older keys beyond the new size stay
                        // stored but are never read, because the loader stops at the saved size.
                        sharedPreferencesManager.setStringValue("TripRegisterFishingAreaItem" + i, realmStringRealmList.get(i).getValue().trim());
                    }

                    //Grava o tipo de formulário que possui o JSON
                    sharedPreferencesManager.setIntegerValue("TripRegisterFishingAreaType", 3);

                    closeDialog();
                } else {
                    showFailDialog(jsonObject.getString("message"));
                }
            }
        } catch (JSONException jsonException) {
            ErrorReportManager.reportException(jsonException, activity, "FishingAreaField", "setRegisterObjectWithValue()",
                    "Não foi possível criar o JSON", false);
            jsonException.printStackTrace();
        }
    }

    /**
     * Mostra um diálogo para o usuário indicando onde houve uma falha de validação
     *
     * @param message mensagem a ser mostrada na caixa de diálogo
     */
    private void showFailDialog(String message) {

        new MaterialDialog.Builder(context)
                .title("Atenção")
                .content(message)
                .positiveText("Ok")
                .build().show();
    }

    private void closeDialog() {
        customDialogTripRegisterModel.dismiss();
    }

    /**
     * Cria um Spinner para registrar uma área de pesca
     * @param container Layout onde o spinner com as áreas de pesca será inserido
     */
    private void addNewFishingArea(ViewGroup container) {

        // The new row is added at the end of the container, and its spinner is tagged with the
        // current cont.
        ViewGroup spinnerLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.model_spinner, viewGroup, false);
        container.addView(spinnerLayout);
        SearchableSpinner newSpinner = spinnerLayout.findViewById(R.id.spinner);
        ImageView imgClose = spinnerLayout.findViewById(R.id.buttonRemove);

        newSpinner.setTitle(context.getString(R.string.select_one_item));
        newSpinner.setPositiveButton(context.getString(R.string.ok));
        newSpinner.setTag(cont);

        // cont always equals spinners.size() here, so this add appends.
        spinners.add(cont, newSpinner);
        spinnersAvailability.add(cont, true);

        imgClose.setOnClickListener(view -> {
            // The spinner is only marked unavailable and not removed from the list, so the indices
            // of the others do not shift.
            spinnersAvailability.set(Integer.valueOf(newSpinner.getTag().toString()), false);
            container.removeView(spinnerLayout);
        });

        setFishingAreaAdapter(newSpinner, context);
        cont++;
    }

    /**
     * Coleta a lista de áreas de pesca do Shared Preferences e a utiliza para preencher os campos já preenchidos de áreas de pesca.
     *
     * @param container Layout onde o spinner com as áreas de pesca será inserido
     */
    private void populateWithRealmData(ViewGroup container) {

        //Coleta os dados do Shared Preferences
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        int fishingAreaSize = sharedPreferencesManager.getIntegerValue("TripRegisterFishingAreaSize", 0);

        //Converte o JSON para um RealmString
        for (int i = 0; i < fishingAreaSize; i++) {

            // A missing item key gives null rather than a JSON string.
            RealmString realmString = new RealmString(sharedPreferencesManager.getStringValue("TripRegisterFishingAreaItem" + i, null));

            //Cria um spinner para cada item existente no RealmString
            ViewGroup spinnerLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.model_spinner, viewGroup, false);
            container.addView(spinnerLayout);
            SearchableSpinner newSpinner = spinnerLayout.findViewById(R.id.spinner);
            ImageView imgClose = spinnerLayout.findViewById(R.id.buttonRemove);

            newSpinner.setTitle(context.getString(R.string.select_one_item));
            newSpinner.setPositiveButton(context.getString(R.string.ok));
            // Here the tag is on the row layout, not on the spinner, and the close handler below
            // reads it from the same layout.
            spinnerLayout.setTag(cont);

            spinners.add(cont, newSpinner);
            spinnersAvailability.add(cont, true);

            imgClose.setOnClickListener(view -> {
                spinnersAvailability.set(Integer.valueOf(spinnerLayout.getTag().toString()), false);
                container.removeView(spinnerLayout);
            });

            setFishingAreaAdapter(newSpinner, context);
            cont++;

            //Coleta o último item preenchido no spinner
            try {
                JSONObject jsonObject = new JSONObject(realmString.getValue());
                // The selection is restored by name, ignoring case. A name that is no longer in
                // the list falls back to position 0, "Selecione", which is skipped on save.
                newSpinner.setSelection(getIndex(newSpinner, jsonObject.getString("name")));
            } catch (JSONException jsonException) {
                ErrorReportManager.reportException(jsonException, activity, "FishingAreaField",
                        "populateWithRealmData()", "Não foi possível buscar o campo 'name' no JSON -> { " + realmString.getValue() + " }", false);
                jsonException.printStackTrace();
            }

        }

    }

    /**
     * Busca as áreas de pesca cadastradas no Realm e insere dentro do Spinner requerido.
     *
     * @param spinner       Spinner para inserir as áreas de pesca cadastradas
     * @param context       Contexto da aplicação
     */
    private void setFishingAreaAdapter(SearchableSpinner spinner, Context context) {

        // Each spinner gets its own adapter, but all of them share one areaList.
        realm.executeTransaction(realm -> {

            RealmResults<FishingArea> fishingAreaRealmResults = realm.where(FishingArea.class).findAll();

            // The list is built only on the first call. Later spinners reuse it, so areas added to
            // Realm after that do not appear.
            if (areaList.size() == 0) {
                areaList.add("Selecione");
                areaIdList.add(0);

                for (int i = 0; i < fishingAreaRealmResults.size(); i++) {
                    areaList.add(fishingAreaRealmResults.get(i).getName());
                    areaIdList.add(fishingAreaRealmResults.get(i).getId());
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                    R.layout.support_simple_spinner_dropdown_item,
                    areaList);

            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
        });
    }
}
