/*
 * Runs the capture step of a trip registration form: a RecyclerView of catch cards backed by an
 * in-memory list that is restored from SharedPreferences and written back there under per-index
 * keys. createField inflates the layout, restores saved cards, creates the adapter and wires the
 * add and conclude buttons. Tapping a card offers edit or delete. Adding and editing share one
 * AlertDialog whose spinners are filled from Realm queries, observables and stored tackle JSON.
 * The dialog validates the selections, appends or replaces a card, and remembers recent choices as
 * defaults for the next dialog. Concluding persists the list and emits a summary string through
 * the list object's click subject.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.CaptureCardObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.objects.api_objects.basilares.FishCategory;
import br.com.sydara.objects.api_objects.basilares.Origin;
import br.com.sydara.objects.api_objects.basilares.ProductionDestiny;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.adapters.CaptureCardViewListAdapter;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.customViews.GenericProgressDialog;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.redmadrobot.inputmask.MaskedTextChangedListener;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The members inherited from Field (viewGroup, context, realm, listObject and the rest) are
 * assigned in the constructor. captureObjects is the one list shared by the adapter, the dialogs
 * and persistence.
 */
public class CaptureTableField extends Field {

    /**
     * Assigned in populateWithRealmData. It is null until then, so that call must come before the
     * RecyclerView receives the adapter.
     */
    private CaptureCardViewListAdapter captureAdapter;
    /**
     * Cards in display order. The adapter is built on this same list, so adding, setting or
     * removing entries here and then calling notifyDataSetChanged is how the screen updates.
     */
    private ArrayList<CaptureCardObject> captureObjects = new ArrayList<>();
    /**
     * Parallel to productionIds and rebuilt on each destiny emission. Index 0 holds the
     * placeholder with id 0, so a spinner position indexes both lists directly: position 2 gives
     * productionNames.get(2) and productionIds.get(2).
     */
    private ArrayList<String> productionNames = new ArrayList<>();
    private ArrayList<Integer> productionIds = new ArrayList<>();
    /**
     * Same layout as the destiny lists: the placeholder name and id 0 sit at index 0, so a spinner
     * position indexes originNames and originIds directly.
     */
    private ArrayList<String> originNames = new ArrayList<>();
    private ArrayList<Integer> originIds = new ArrayList<>();
    /**
     * Config values reread from Realm each time a capture dialog opens. The origin and destiny
     * spinners are shown only when the value equals "habilitar_por_captura". Because they start as
     * empty strings, equals() works even when no config row exists.
     */
    private String destinyFlag = "";
    private String originFlag = "";
    /**
     * Last origin and destiny picks. Only the spinner listeners write them, and saving a card
     * reads them. They outlive a dialog, so when a spinner is hidden the saved card carries
     * whatever the previous selection left, starting from 0.
     */
    private int originId = 0, originPos = 0, destinyId = 0, destinyPos = 0;
    /**
     * Instance-wide helper used by the destiny spinner callback. The other methods create their
     * own local SharedPreferencesManager.
     */
    private SharedPreferencesManager sharedPreferencesManager;

    /**
     * Only stores the collaborators on the inherited fields and creates the preferences helper.
     * Nothing is inflated or shown until createField runs.
     */
    public CaptureTableField(ViewGroup viewGroup,
                             Context context,
                             FancyButton btnNext,
                             ListObject listObject,
                             TripRegisterObject tripRegisterObject,
                             Realm realm,
                             PublishSubject<String> onClickSubject,
                             CustomDialogTripRegisterModel customDialogTripRegisterModel,
                             CustomDialogObservables customDialogObservables,
                             TextView title,
                             Activity activity) {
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
        sharedPreferencesManager = new SharedPreferencesManager(context);
    }

    /**
     * Runs these steps in order: inflate, insert at the top of the container, restore cards (which
     * also creates the adapter), wire the buttons, attach the adapter. The progress dialog is
     * created and dismissed inside this same synchronous call.
     */
    @Override
    public void createField() {
        //Nível 1 de captura

        ViewGroup captureView = layoutInflater(this.listObject, viewGroup, context);
        RecyclerView recyclerView = captureView.findViewById(R.id.recycler_view);
        FloatingActionButton btnAddPoints = captureView.findViewById(R.id.btnAddPoints);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);    //Setando LayoutManager
        GenericProgressDialog genericProgressDialog = new GenericProgressDialog();
        ProgressDialog progressDialog = genericProgressDialog.createGenericProgressDialog(
                context,
                "Carregando...");

        // Index 0 places the capture view before any children the container already has.
        viewGroup.addView(captureView, 0);

        //Pegando dados e listas de pontos pro adapter
        populateWithRealmData(captureView);

        //Ação de click no botão para adicionar mais conteúdo
        btnAddPoints.setOnClickListener(v ->
                createCaptureDialog(context,
                        captureView,
                        captureObjects,
                        captureAdapter,
                        null));

        // Fixed size means the RecyclerView's own bounds do not depend on its content, so adapter
        // changes need not relayout the parent.
        recyclerView.setHasFixedSize(true);                                         //RecyclerView item de tamanho fixo
        recyclerView.setLayoutManager(layoutManager);                               //RecyclerView em formato de lista
        recyclerView.setItemAnimator(new DefaultItemAnimator());                    //Setando animação padrão
        // captureAdapter was assigned by populateWithRealmData above. Swapping the two steps would
        // hand the RecyclerView a null adapter.
        recyclerView.setAdapter(captureAdapter);                         //Setando adapter para o RecyclerView
        progressDialog.dismiss();

        //Referenciando ação nos botoes de próximo
        btnNext.setText(context.getString(R.string.conclude));

        // Conclude saves the list as it stands and closes. The list itself is not checked, so an
        // empty list is stored with size 0.
        btnNext.setOnClickListener(v -> {
            setRegisterObjectWithValue();
        });

    }

    /**
     * Rebuilds cards from the keys that setRegisterObjectWithValue writes: each key is a fixed
     * prefix plus the card index, so size 2 reads Weight0 and Weight1, and so on. A missing
     * integer comes back as -2 and a missing string as null.
     */
    private void populateWithRealmData(ViewGroup captureView) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        int size = sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectSize",0);
        CaptureCardObject captureCardObject;
        RealmList<CaptureCardObject> captureObjectList = new RealmList<>();

        //Recupera os objetos de captura através do SharedPreferences
        for (int i = 0; i < size; i++) {
            captureCardObject = new CaptureCardObject();

            captureCardObject.setWeight(sharedPreferencesManager.getStringValue("TripRegisterCaptureObjectWeight" + i,null));
            captureCardObject.setPrice(sharedPreferencesManager.getStringValue("TripRegisterCaptureObjectPrice" + i,null));
            captureCardObject.setUnit(sharedPreferencesManager.getStringValue("TripRegisterCaptureObjectUnit" + i,null));
            captureCardObject.setBondType(sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectBondType" + i,-2));
            captureCardObject.setFishType(sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectFishType" + i,-2));
            captureCardObject.setType(sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectType" + i,-2));
            captureCardObject.setPos(sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectPos" + i,-2));
            captureCardObject.setUnitPos(sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectUnitPos" + i,-2));
            captureCardObject.setFishPos(sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectFishPos" + i,-2));
            captureCardObject.setTacklePos(sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectTacklePos" + i,-2));
            captureCardObject.setUnitId(sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectUnitId" + i,-2));
            captureCardObject.setOriginId(sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectOriginId" + i,-2));
            captureCardObject.setOriginPos(sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectOriginPos" + i,-2));
            captureCardObject.setDestinyId(sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectDestinyId" + i,-2));
            captureCardObject.setDestinyPos(sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectDestinyPos" + i,-2));

            captureObjectList.add(captureCardObject);
        }

        // When cards were restored, the last card's origin and destiny ids are looked up in Realm
        // and their names are stored as defaults. createCaptureDialog later matches these names to
        // preselect spinners. An id with no Realm row leaves any earlier default in place.
        if (size > 0) {
            captureObjects.addAll(captureObjectList);

            Origin origin = realm.where(Origin.class)
                    .equalTo("id",captureObjects.get(captureObjects.size() - 1).getOriginId())
                    .findFirst();
            ProductionDestiny productionDestiny = realm.where(ProductionDestiny.class)
                    .equalTo("id",captureObjects.get(captureObjects.size() - 1).getDestinyId())
                    .findFirst();

            if (origin != null) {
                sharedPreferencesManager.setStringValue("default_origin_position", origin.getName());
            }
            if (productionDestiny != null) {
                sharedPreferencesManager.setStringValue("default_destiny_position", productionDestiny.getName());
            }
        }

        //Trabalhando com o Adapter
        captureAdapter = new CaptureCardViewListAdapter(captureObjects);      //Passando a lista para o adapter

        //Referenciando uma ação de delete/edit para  a lista
        captureAdapter.getPositionClicks()
                .subscribe(cardCapture -> {
                    // Each emission from the adapter carries the tapped card, which opens the
                    // edit/delete choice for it.
                    cardCaptureDialog(cardCapture, captureView, captureAdapter);
                });

        captureAdapter.notifyDataSetChanged();                                      //Notificando uma mudança no objeto
    }

    /**
     * Offers three choices for a tapped card. Edit reopens createCaptureDialog with the card, so
     * its fields are prefilled and saving replaces the entry. Delete removes an entry. Cancel only
     * closes the dialog.
     */
    private void cardCaptureDialog(CaptureCardObject cardCapture, ViewGroup captureView, CaptureCardViewListAdapter captureAdapter) {
        MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                .title("Dados de captura")
                .content("Selecione uma opção:")
                .positiveText("Editar")
                .negativeText("Excluir")
                .neutralText("Cancelar")
                .onPositive((dialog, which) -> {
                    // Uses the captureAdapter passed in, which is the same adapter instance that
                    // populateWithRealmData created.
                    createCaptureDialog(context,
                            captureView,
                            captureObjects,
                            captureAdapter,
                            cardCapture);
                })
                .onNegative((dialog, which) -> {
                    // remove(int) removes by the index the card reports through getPos(), not by
                    // object identity, and the adapter is then refreshed.
                    captureObjects.remove(cardCapture.getPos());
                    captureAdapter.notifyDataSetChanged();
                })
                .build();

        materialDialog.show();

    }

    /**
     * Refills the destiny spinner each time observeProductionDestiny emits. Both parallel lists
     * are cleared and reseeded with the placeholder (id 0), then each result appends its name and
     * id in result order. The int argument is the card count from the caller. Only when it is 0
     * may a result flagged as default overwrite "default_destiny_position", so once cards exist
     * the last card's destiny stays the default.
     */
    private void setProductionDestinySpinner(SearchableSpinner productionDestinySpinner, int position) {

        customDialogObservables.observeProductionDestiny().subscribe(results -> {
            productionIds.clear();
            productionNames.clear();

            productionIds.add(0);
            productionNames.add("Selecione um destino");

            if(results.size() > 0) {
                for(int i=0; i<results.size(); i++) {

                    productionNames.add(results.get(i).getName());
                    productionIds.add(results.get(i).getId());
                    // A NullPointerException raised while testing the default flag is reported and
                    // the loop moves on. This result's name and id were already appended, so the
                    // two lists stay aligned.
                    try {
                        if(results.get(i).getDefaultOption() && position == 0) {
                            sharedPreferencesManager.setStringValue("default_destiny_position", results.get(i).getName());
                        }
                    }
                    catch (NullPointerException e) {
                        ErrorReportManager.reportException(e,
                                activity,
                                "CaptureTableField",
                                "setProductionDestinySpinner()",
                                "Não foi possível acessar o elemento do array -> { " + results.size() + ", " + i + " }",
                                false);

                        e.printStackTrace();
                    }
                }
            }

            // A new adapter is built over the rebuilt names on every emission, so the spinner
            // always shows the latest result set.
            ArrayAdapter<String> productionDestinyAdapter = new ArrayAdapter<>(
                    context,
                    R.layout.support_simple_spinner_dropdown_item,
                    productionNames);

            productionDestinyAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            productionDestinySpinner.setAdapter(productionDestinyAdapter);
        });

    }

    /**
     * Follows the same scheme as setProductionDestinySpinner, but for origins. The int argument is
     * the current card count, and only with no cards may a result flagged as default set
     * "default_origin_position".
     */
    private void setOriginSpinner(SearchableSpinner originSpinner, int listSize) {
        Observable<RealmResults<Origin>> originObservable = customDialogObservables.observeOrigin();
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        originObservable.subscribe(results -> {

            originIds.clear();
            originNames.clear();

            //Adicionando opção padrão para forçar o usuário a escolher alguma coisa
            originIds.add(0);
            originNames.add("Selecione uma origem");

            // With an empty result the loop does not run and the spinner shows only the
            // placeholder.
            for(int i=0; i<results.size(); i++) {
                originNames.add(results.get(i).getName());
                originIds.add(results.get(i).getId());
                // A failure while testing the default flag is reported and the loop continues.
                // Name and id were added before the try, so indexes stay paired.
                try {
                    if(results.get(i).getDefaultOption() && listSize == 0) {
                        sharedPreferencesManager.setStringValue("default_origin_position", results.get(i).getName());
                    }
                }
                catch (NullPointerException e) {
                    ErrorReportManager.reportException(e,
                            activity,
                            "CaptureTableField",
                            "setOriginSpinner()",
                            "Não foi possível acessar o elemento do array -> { " + results.size() + ", " + i + " }",
                            false);

                    e.printStackTrace();
                }
            }

            ArrayAdapter<String> originAdapter = new ArrayAdapter<>(
                    context,
                    R.layout.support_simple_spinner_dropdown_item,
                    originNames);

            originAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            originSpinner.setAdapter(originAdapter);

        });
    }

    /**
     * Builds and shows the add/edit dialog. A null captureToEdit means add; otherwise fields are
     * prefilled from it and saving replaces the entry at its getPos() index. Adapters and
     * listeners are installed before the prefilled selections are applied, because selecting a
     * bond or a fish category fires listeners that build the tackle and unit lists and restore
     * their positions.
     */
    private void createCaptureDialog(Context context,
                                     ViewGroup rootView,
                                     ArrayList<CaptureCardObject> captureObjects,
                                     CaptureCardViewListAdapter captureAdapter,
                                     CaptureCardObject captureToEdit) {

        // The flags are read again on every dialog open, so a config change affects the next
        // dialog. A missing row leaves the field's previous value.
        EntityConfig destinyConfig = realm.where(EntityConfig.class)
                .equalTo("id", "feature_flag_habilitar_destino_producao")
                .findFirst();
        EntityConfig originConfig = realm.where(EntityConfig.class)
                .equalTo("id", "feature_flag_habilitar_ambiente_origem_producao")
                .findFirst();

        if (destinyConfig != null) {
            destinyFlag = destinyConfig.getValor();
        }

        if (originConfig != null) {
            originFlag = originConfig.getValor();
        }

        //Lista de unidade baseado na categoria de pescado
        ArrayList<Integer> unitIds = new ArrayList<>();

        //SharedPreferences atualizado
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Passo 2.2: Inclusão de captura");

        //Não pode sair uma vez iniciado um dialog
        builder.setCancelable(false);

        //Inflando o layout do dialog
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against rootView only for its layout params (attachToRoot false). The
        // AlertDialog hosts the view through setView below.
        View view = inflater.inflate(R.layout.capture_dialog_view, rootView, false);

        //Inicializando os campos para o funcionamento
        MaterialEditText inputSize = view.findViewById(R.id.input_size);
        MaterialEditText inputPrice = view.findViewById(R.id.input_value);


        SearchableSpinner tackleSpinner = view.findViewById(R.id.spinnerTackle);
        SearchableSpinner bondSpinner = view.findViewById(R.id.spinnerBond);
        SearchableSpinner fishTypeSpinner = view.findViewById(R.id.spinnerFishType);
        SearchableSpinner unitSpinner = view.findViewById(R.id.spinnerUnit);
        SearchableSpinner originSpinner = view.findViewById(R.id.spinnerOrigin);
        SearchableSpinner destinySpinner = view.findViewById(R.id.spinnerDestiny);

        //Definindo visibilidade de acordo com as entidades de configuração
        if (originFlag.equals("habilitar_por_captura")) {

            // Passes the current card count so that a Realm default is applied only for the first
            // card. The listener copies the chosen position and its id into the shared fields
            // saved with the card.
            originSpinner.setVisibility(View.VISIBLE);
            setOriginSpinner(originSpinner,captureObjects.size());
            originSpinner.setTitle(context.getString(R.string.select_one_item));
            originSpinner.setPositiveButton(context.getString(R.string.ok));
            originSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    originId = originIds.get(position);
                    originPos = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // While only the placeholder is selected, the spinner moves to the index getIndex
            // returns for the stored default name. When no default is stored, the select_one_item
            // string is looked up instead.
            if (originSpinner.getSelectedItemPosition() == 0) {
                originSpinner.setSelection(
                        getIndex(originSpinner,
                                sharedPreferencesManager.getStringValue("default_origin_position", context.getString(R.string.select_one_item))));
            }
        }

        if (destinyFlag.equals("habilitar_por_captura")) {

            // Mirrors the origin block: the destiny list is loaded with the card count, and each
            // selection updates destinyId and destinyPos.
            destinySpinner.setVisibility(View.VISIBLE);
            setProductionDestinySpinner(destinySpinner,captureObjects.size());
            destinySpinner.setTitle(context.getString(R.string.select_one_item));
            destinySpinner.setPositiveButton(context.getString(R.string.ok));
            destinySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    destinyId = productionIds.get(position);
                    destinyPos = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // As with origin, the stored default destiny name is used to preselect a position
            // while the placeholder is showing.
            if (destinySpinner.getSelectedItemPosition() == 0) {
                destinySpinner.setSelection(
                        getIndex(destinySpinner,
                                sharedPreferencesManager.getStringValue("default_destiny_position", context.getString(R.string.select_one_item))));
            }
        }

        //Setando as máscaras para os campos
        MaskedTextChangedListener mPriceMaskedListener = new MaskedTextChangedListener("[99999999],[99]", true, inputPrice, null, (maskFilled, extractedValue) -> {
        });

        // In the input-mask library's notation, the mask allows up to eight digits, a comma, then
        // up to two digits. The value callbacks are empty; saving reads the text straight from the
        // fields.
        MaskedTextChangedListener mSizeMaskedListener = new MaskedTextChangedListener("[99999999],[99]", true, inputSize, null, (maskFilled, extractedValue) -> {
        });

        //Aplicando as máscaras nos campos
        inputPrice.addTextChangedListener(mPriceMaskedListener);
        inputPrice.setOnFocusChangeListener(mPriceMaskedListener);

        inputSize.addTextChangedListener(mSizeMaskedListener);
        inputSize.setOnFocusChangeListener(mSizeMaskedListener);

        //Preenchendo os títulos dos spinners
        tackleSpinner.setTitle(context.getString(R.string.select_one_item));
        tackleSpinner.setPositiveButton(context.getString(R.string.ok));

        bondSpinner.setTitle(context.getString(R.string.select_one_item));
        bondSpinner.setPositiveButton(context.getString(R.string.ok));

        fishTypeSpinner.setTitle(context.getString(R.string.select_one_item));
        fishTypeSpinner.setPositiveButton(context.getString(R.string.ok));

        unitSpinner.setTitle(context.getString(R.string.select_one_item));
        unitSpinner.setPositiveButton(context.getString(R.string.ok));

        // These calls replace the select_one_item titles set just above, so each search dialog
        // shows its field name instead.
        bondSpinner.setTitle("Vínculo da captura");
        tackleSpinner.setTitle("Aparelho");
        fishTypeSpinner.setTitle("Categoria do pescado");
        unitSpinner.setTitle("Unidade");

        //Spinner do vinculo da captura
        ArrayList<String> bondStrings = new ArrayList<>();

        //Setando detalhes
        bondStrings.add("Selecione vínculo da captura");
        // Bond positions are fixed: 0 is the placeholder, 1 is unspecific tackle, 2 is all
        // tackles, and 3, when present, is a specific tackle.
        bondStrings.add("Aparelho não específico");
        bondStrings.add("Todos os aparelhos");

        // Option 3 exists only when at least one fishing tackle was stored. With none, positions 0
        // to 2 are the only choices and the tackle spinner never appears.
        if (sharedPreferencesManager
                .getIntegerValue("TripRegisterFishingTackleSize", 0) > 0) {

            bondStrings.add("Aparelho específico");
        }

        ArrayAdapter<String> bondAdapter = new ArrayAdapter<>(
                context,
                R.layout.support_simple_spinner_dropdown_item,
                bondStrings);

        bondAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        bondSpinner.setAdapter(bondAdapter);

        //Pegando os possíveis itens no SharedPreferences
        //Criando array para linkar os aparelhos com um possível .onSearchableItemClicked
        ArrayList<String> fishingTackleStrings = new ArrayList<>();
        // Choosing a bond decides whether the tackle spinner is shown. It also rebuilds the tackle
        // list each time position 3 is picked.
        bondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The tackle list is the placeholder followed by the "name" of each stored tackle
                // JSON in storage order, so tackle position p corresponds to stored item p-1. A
                // JSON failure is reported and the loop continues.
                if (position == 3) {

                    fishingTackleStrings.clear();
                    fishingTackleStrings.add("Selecione o aparelho");

                    int fishingTackleSize = sharedPreferencesManager
                            .getIntegerValue("TripRegisterFishingTackleSize", 0);

                    if (fishingTackleSize > 0) {
                        tackleSpinner.setVisibility(View.VISIBLE);
                        for (int i = 0; i < fishingTackleSize; i++) {

                            String jsonString = sharedPreferencesManager
                                    .getStringValue("TripRegisterFishingTackleItem" + i, null);

                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                fishingTackleStrings.add(jsonObject.getString("name"));
                            } catch (JSONException e) {
                                ErrorReportManager.reportException(e,
                                        activity,
                                        "CaptureTableField",
                                        "onItemSelected()",
                                        "Não foi possível buscar o campo 'name' do JSON -> { " + jsonString + " }",
                                        false);
                                e.printStackTrace();
                            }
                        }
                        ArrayAdapter<String> fishingTackleStringsAdapter = new ArrayAdapter<>(
                                context,
                                R.layout.support_simple_spinner_dropdown_item,
                                fishingTackleStrings);

                        fishingTackleStringsAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                        tackleSpinner.setAdapter(fishingTackleStringsAdapter);
                        // In edit mode the card's tackle position is restored. If that index is
                        // beyond the rebuilt list, the spinner falls back to 0 and tackle_pos is
                        // reset to 0.
                        if (captureToEdit != null) {
                            try {
                                tackleSpinner.onSearchableItemClicked(tackleSpinner, captureToEdit.getTacklePos());
                                tackleSpinner.setSelection(captureToEdit.getTacklePos());
                            } catch (IndexOutOfBoundsException e) {
                                sharedPreferencesManager.setIntegerValue("tackle_pos", 0);
                                tackleSpinner.setSelection(0, false);
                                e.printStackTrace();
                            }
                        } else {
                            // In add mode the last saved tackle_pos is reused. For example, a
                            // saved 4 with only two tackles (positions 0 to 2) throws, and both
                            // the spinner and the stored value fall back to 0.
                            try {
                                tackleSpinner.setSelection(sharedPreferencesManager.getIntegerValue("tackle_pos", 0), false);
                            } catch (IndexOutOfBoundsException e) {
                                sharedPreferencesManager.setIntegerValue("tackle_pos", 0);
                                tackleSpinner.setSelection(0, false);
                            }
                        }
                    }
                } else {
                    // Any other bond hides the tackle spinner. Validation checks the tackle only
                    // while it is visible, so a hidden tackle never blocks saving.
                    tackleSpinner.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Preenchendo os dados disponíveis para a categoria de pescado
        RealmResults<FishCategory> fishCategoryRealmResults = realm.where(FishCategory.class).findAll();
        // Names start with a placeholder but ids do not, so category position p maps to
        // fishCategoryIds.get(p-1); position 1 gives the first id.
        ArrayList<String> fishCategoryStrings = new ArrayList<>();
        ArrayList<Integer> fishCategoryIds = new ArrayList<>();
        fishCategoryStrings.add("Selecione a Categoria do pescado");
        for (int i = 0; i < fishCategoryRealmResults.size(); i++) {
            fishCategoryStrings.add(fishCategoryRealmResults.get(i).getName());
            fishCategoryIds.add(fishCategoryRealmResults.get(i).getId());
        }

        ArrayAdapter<String> fishCategoryAdapter = new ArrayAdapter<>(
                context,
                R.layout.support_simple_spinner_dropdown_item,
                fishCategoryStrings);

        fishCategoryAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        fishTypeSpinner.setAdapter(fishCategoryAdapter);

        //Criando o relacionamento com o unitSpinner através da escolha da categoria de pescado
        fishTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a category rebuilds the unit spinner. Unit ids are also stored without a
                // placeholder, so unit position q maps to unitIds.get(q-1).
                ArrayList<String> unitCodeStrings = new ArrayList<>();
                if (position > 0) {
                    unitCodeStrings.add("Selecione a unidade");
                    unitIds.clear();
                    FishCategory fishCategory = realm.where(FishCategory.class)
                            .equalTo("id", fishCategoryIds.get(fishTypeSpinner.getSelectedItemPosition() - 1))
                            .findFirst();


                    // Each conversion unit of the chosen category adds its unit code's name and id
                    // in the same order, which keeps names and ids paired.
                    for (int i = 0; i < fishCategory.getConversionUnitses().size(); i++) {
                        unitCodeStrings.add(fishCategory.getConversionUnitses().get(i).getUnitCode().getName());
                        unitIds.add(fishCategory.getConversionUnitses().get(i).getUnitCode().getId());
                    }
                    ArrayAdapter<String> unitCodeAdapter = new ArrayAdapter<>(
                            context,
                            R.layout.support_simple_spinner_dropdown_item,
                            unitCodeStrings);

                    unitCodeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    unitSpinner.setAdapter(unitCodeAdapter);

                    //Restaurando a unidade se houver um objeto de captura em edição
                    if (captureToEdit != null) {
                        // In edit mode the card's unit position is restored after every category
                        // selection, including later ones the user makes. An out-of-range index
                        // falls back to 0.
                        try {
                            unitSpinner.onSearchableItemClicked(unitSpinner, captureToEdit.getUnitPos());
                            unitSpinner.setSelection(captureToEdit.getUnitPos(), false);
                        } catch (IndexOutOfBoundsException e) {
                            unitSpinner.onSearchableItemClicked(unitSpinner, 0);
                            unitSpinner.setSelection(0, false);
                            e.printStackTrace();
                        }
                    }

                } else {
                    // The category placeholder yields only the unit placeholder, so unit
                    // validation fails until a category is chosen. unitIds is left as it was.
                    unitCodeStrings.add("Selecione a unidade");
                    ArrayAdapter<String> unitCodeAdapter = new ArrayAdapter<>(
                            context,
                            R.layout.support_simple_spinner_dropdown_item,
                            unitCodeStrings);

                    unitCodeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                    unitSpinner.setAdapter(unitCodeAdapter);

                    //Restaurando a unidade se houver um objeto de captura em edição
                    if (captureToEdit != null) {
                        try {
                            unitSpinner.onSearchableItemClicked(unitSpinner, captureToEdit.getUnitPos());
                            unitSpinner.setSelection(captureToEdit.getUnitPos(), false);
                        } catch (IndexOutOfBoundsException e) {
                            unitSpinner.onSearchableItemClicked(unitSpinner, 0);
                            unitSpinner.setSelection(0, false);
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Preenchendo os campos com o objeto de captura se existir
        if (captureToEdit != null) {
            // Bond is selected before the fish category, so the tackle list exists before the unit
            // list is rebuilt. Each selection triggers its listener, which restores the dependent
            // tackle or unit position from captureToEdit.
            inputSize.setText(captureToEdit.getWeight());
            inputPrice.setText(captureToEdit.getPrice());

            bondSpinner.onSearchableItemClicked(bondSpinner, captureToEdit.getBondType());
            bondSpinner.setSelection(captureToEdit.getBondType(), false);

            fishTypeSpinner.onSearchableItemClicked(fishTypeSpinner, captureToEdit.getFishPos());
            fishTypeSpinner.setSelection(captureToEdit.getFishPos(), false);

            // Origin and destiny are restored only when their spinners are enabled. Otherwise the
            // shared id and position fields keep their last values.
            if (destinyFlag.equals("habilitar_por_captura")) {
                destinySpinner.onSearchableItemClicked(destinySpinner, captureToEdit.getDestinyPos());
                destinySpinner.setSelection(captureToEdit.getDestinyPos(), false);
            }
            if (originFlag.equals("habilitar_por_captura")) {
                originSpinner.onSearchableItemClicked(originSpinner, captureToEdit.getOriginPos());
                originSpinner.setSelection(captureToEdit.getOriginPos(), false);
            }

        } else {
            // A new card starts from the last saved bond choice. A stored position outside the
            // current bond list resets both bond_pos and the spinner to 0.
            try {
                bondSpinner.setSelection(sharedPreferencesManager.getIntegerValue("bond_pos", 0), false);
            } catch (IndexOutOfBoundsException e) {
                sharedPreferencesManager.setIntegerValue("bond_pos", 0);
                bondSpinner.setSelection(0, false);
            }

        }


        //Inflate para bind com a view
        builder.setView(view);

        //O clique do botão positivo é substituído após o show() para validar antes de fechar
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {

        });

        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            dialog.cancel();
        });

        //Criando AlertDialog e mostrando
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The button exists only after show(). Replacing its click listener means the dialog stays
        // open unless alertDialog.dismiss() is called below.
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        positiveButton.setOnClickListener(v -> {
            // Each failing check overwrites discoverNegativeItemId, so the last failing check
            // chooses the message. With bond and unit both unset, the id ends at 4 and the user is
            // asked for a unit.
            boolean validate = true;
            int discoverNegativeItemId = 0;
            String alertString;

            if (bondSpinner.getSelectedItemPosition() == 0) {
                validate = false;
                discoverNegativeItemId = 1;
            }

            // The tackle is required only while its spinner is visible, that is, after bond
            // position 3 with tackles stored.
            if (tackleSpinner.getVisibility() == View.VISIBLE)
                if (tackleSpinner.getSelectedItemPosition() == 0) {
                    validate = false;
                    discoverNegativeItemId = 2;
                }

            if (fishTypeSpinner.getSelectedItemPosition() == 0) {
                validate = false;
                discoverNegativeItemId = 3;
            }

            if (unitSpinner.getSelectedItemPosition() == 0) {
                validate = false;
                discoverNegativeItemId = 4;
            }


            if (validate) {
                // A non-empty quantity is required; the price may be left empty.
                if (inputSize.getText().length() > 0) {
                    String size = inputSize.getText().toString();
                    int tackleId = 0;
                    // For a specific tackle, the stored JSON at index position-1 is parsed for
                    // codAparelhoPesca. A parse failure is reported and tackleId stays 0.
                    if (bondSpinner.getSelectedItemPosition() == 3) {
                        String tackleName = sharedPreferencesManager
                                .getStringValue("TripRegisterFishingTackleItem" + (tackleSpinner.getSelectedItemPosition() - 1), null);
                        try {
                            JSONObject jsonObject = new JSONObject(tackleName);

                            tackleId = jsonObject.getInt("codAparelhoPesca");
                        } catch (JSONException e) {
                            ErrorReportManager.reportException(e,
                                    activity,
                                    "CaptureTableField",
                                    "onItemSelected()",
                                    "Não foi possível criar o JSON -> { " + tackleName + " }",
                                    false);
                            e.printStackTrace();
                        }

                    }

                    int tackle;
                    if (tackleId != 0) {
                        tackle = tackleSpinner.getSelectedItemPosition();
                    } else {
                        tackle = -1;
                    }

                    // The new card is appended. Category and unit ids use the position-1 mapping,
                    // the unit is stored by its display text, and origin and destiny come from the
                    // shared fields.
                    if (captureToEdit == null) {
                        captureObjects.add(new CaptureCardObject(tackleId,
                                fishCategoryIds.get(fishTypeSpinner.getSelectedItemPosition() - 1),
                                size,
                                inputPrice.getText().toString(),
                                bondSpinner.getSelectedItemPosition(),
                                unitSpinner.getSelectedItem().toString(),
                                unitSpinner.getSelectedItemPosition(),
                                fishTypeSpinner.getSelectedItemPosition(),
                                tackle,
                                unitIds.get(unitSpinner.getSelectedItemPosition() - 1),
                                originId,
                                originPos,
                                destinyId,
                                destinyPos));
                    } else {
                        // Editing replaces the entry at the edited card's getPos() index in place,
                        // with the same argument order as the add branch.
                        captureObjects.set(captureToEdit.getPos(),
                                new CaptureCardObject(tackleId,
                                        fishCategoryIds.get(fishTypeSpinner.getSelectedItemPosition() - 1),
                                        size,
                                        inputPrice.getText().toString(),
                                        bondSpinner.getSelectedItemPosition(),
                                        unitSpinner.getSelectedItem().toString(),
                                        unitSpinner.getSelectedItemPosition(),
                                        fishTypeSpinner.getSelectedItemPosition(),
                                        tackle,
                                        unitIds.get(unitSpinner.getSelectedItemPosition() - 1),
                                        originId,
                                        originPos,
                                        destinyId,
                                        destinyPos));
                    }


                    // A single full refresh covers both the append and the replace.
                    captureAdapter.notifyDataSetChanged();

                    // These positions are stored for later dialogs; bond_pos and tackle_pos are
                    // read back when the next add dialog opens.
                    sharedPreferencesManager.setIntegerValue("fish_type_pos",
                            fishTypeSpinner.getSelectedItemPosition());
                    sharedPreferencesManager.setIntegerValue("bond_pos",
                            bondSpinner.getSelectedItemPosition());
                    sharedPreferencesManager.setIntegerValue("tackle_pos",
                            tackleSpinner.getSelectedItemPosition());
                    sharedPreferencesManager.setIntegerValue("unit_pos",
                            unitSpinner.getSelectedItemPosition());
                    // Both defaults are cleared, then set again from this card's origin and
                    // destiny names only for the spinners whose flag is enabled. A disabled
                    // spinner therefore has no stored default afterwards.
                    sharedPreferencesManager.removeStringValue("default_origin_position");
                    sharedPreferencesManager.removeStringValue("default_destiny_position");

                    if(captureObjects.size() > 0) {
                        if (originFlag.equals("habilitar_por_captura")) {
                            sharedPreferencesManager.setStringValue("default_origin_position",originNames.get(originPos));                            }
                        if (destinyFlag.equals("habilitar_por_captura")) {
                            sharedPreferencesManager.setStringValue("default_destiny_position",productionNames.get(destinyPos));                        }
                    }

                    // Dismissing here is the only way a valid save closes the dialog, because the
                    // positive button's default dismissal was replaced.
                    alertDialog.dismiss();

                } else {
                    // Reached only when every spinner is valid but the quantity text is empty. The
                    // dialog stays open.
                    MaterialDialog materialDialog = new MaterialDialog.Builder(context)
                            .title(R.string.attention)
                            .content("Valor em 'quantidade' inválido.")
                            .positiveText("Ok")
                            .build();

                    materialDialog.show();
                }
            } else {
                // Maps the last failing check to the phrase that completes "Favor selecionar ...".
                // The default branch is reached only if validation failed without setting an id.
                switch (discoverNegativeItemId) {
                    case 1:
                        alertString = "um vínculo de captura";
                        break;
                    case 2:
                        alertString = "um aparelho de pesca";
                        break;
                    case 3:
                        alertString = "uma categoria de pescado";
                        break;
                    case 4:
                        alertString = "uma unidade";
                        break;
                    default:
                        alertString = "Alguma coisa interna aconteceu :(";
                        break;
                }
                MaterialDialog alertDialogErrors = new MaterialDialog.Builder(context)
                        .title(R.string.attention)
                        .content("Favor selecionar " + alertString + ".")
                        .positiveText("Ok")
                        .build();

                alertDialogErrors.show();
            }

        });
    }


    /**
     * Dismisses the model dialog, then writes the size and each card under the same
     * prefix-plus-index keys that populateWithRealmData reads. If the list shrank, keys past the
     * new size stay stored but are ignored, since loading stops at the saved size.
     */
    private void setRegisterObjectWithValue() {
        customDialogTripRegisterModel.dismiss();

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        sharedPreferencesManager.setIntegerValue("TripRegisterCaptureObjectSize", captureObjects.size());
        for (int i = 0; i < captureObjects.size(); i++) {
            sharedPreferencesManager.setStringValue("TripRegisterCaptureObjectWeight" + i, captureObjects.get(i).getWeight());
            sharedPreferencesManager.setStringValue("TripRegisterCaptureObjectPrice" + i, captureObjects.get(i).getPrice());
            sharedPreferencesManager.setStringValue("TripRegisterCaptureObjectUnit" + i, captureObjects.get(i).getUnit());
            sharedPreferencesManager.setIntegerValue("TripRegisterCaptureObjectBondType" + i, captureObjects.get(i).getBondType());
            sharedPreferencesManager.setIntegerValue("TripRegisterCaptureObjectFishType" + i, captureObjects.get(i).getFishType());
            sharedPreferencesManager.setIntegerValue("TripRegisterCaptureObjectType" + i, captureObjects.get(i).getType());
            sharedPreferencesManager.setIntegerValue("TripRegisterCaptureObjectPos" + i, captureObjects.get(i).getPos());
            sharedPreferencesManager.setIntegerValue("TripRegisterCaptureObjectUnitPos" + i, captureObjects.get(i).getUnitPos());
            sharedPreferencesManager.setIntegerValue("TripRegisterCaptureObjectFishPos" + i, captureObjects.get(i).getFishPos());
            sharedPreferencesManager.setIntegerValue("TripRegisterCaptureObjectTacklePos" + i, captureObjects.get(i).getTacklePos());
            sharedPreferencesManager.setIntegerValue("TripRegisterCaptureObjectUnitId" + i, captureObjects.get(i).getUnitId());
            sharedPreferencesManager.setIntegerValue("TripRegisterCaptureObjectOriginId" + i, captureObjects.get(i).getOriginId());
            sharedPreferencesManager.setIntegerValue("TripRegisterCaptureObjectOriginPos" + i, captureObjects.get(i).getOriginPos());
            sharedPreferencesManager.setIntegerValue("TripRegisterCaptureObjectDestinyId" + i, captureObjects.get(i).getDestinyId());
            sharedPreferencesManager.setIntegerValue("TripRegisterCaptureObjectDestinyPos" + i, captureObjects.get(i).getDestinyPos());
        }

        // Runs after the size key is written, so the check in closeDialog sees the new count.
        closeDialog();
    }

    /**
     * Emits "N captura(s)." when the trip object already has capture data or the stored size is
     * above zero, for example "2 captura(s)." after saving two cards. Otherwise it emits the
     * no_item_informed text.
     */
    private void closeDialog() {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        if (tripRegisterObject.getCaptureData().size() > 0 ||
                sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectSize", 0) > 0)
            listObject.getOnClickSubject().onNext(captureObjects.size() + " captura(s).");
        else
            listObject.getOnClickSubject().onNext(context.getString(R.string.no_item_informed));
    }

}
