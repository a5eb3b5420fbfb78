/*
 * Manages a form section where the user enters a list of bonds. Each row holds a start date, an
 * optional end date, a bond type, and either a productive unit (for the fisherman_bonds list type)
 * or a physical person. createField inflates the section, restores rows saved earlier in
 * SharedPreferences and wires the add and conclude buttons, and each row is tracked as a
 * BondObject indexed by the tag on its remove button. On conclude, GroupBondValidator checks the
 * rows, the complete visible rows are saved as a JSON array under ProductiveUnitRegisterBonds, and
 * a summary string is pushed through onClickSubject. Names, ids and temporary identifiers sit in
 * parallel lists whose shared index links a displayed label or spinner position to the value sent.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.BondObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.api_objects.basilares.BondType;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.GroupBondValidator;
import br.com.sydara.ui.models.CustomDialogProductiveUnitModel;
import br.com.sydara.utils.customAdapters.HRArrayAdapter;
import br.com.sydara.utils.customViews.CustomAutoCompleteTextView;
import br.com.sydara.utils.customViews.MaterialEditText;
import br.com.sydara.utils.customViews.SearchableSpinner;
import br.com.sydara.utils.makeSHA1Hash;
import br.com.sydara.utils.realm.PrimaryKeyGenerator;
import br.com.sydara.utils.validators.CPFValidator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the inherited cont counter as the index of the next row: each added or restored row takes
 * that index for both its slot in bondObjects and its remove-button tag, then increments it.
 */
public class GroupBondField extends Field {

    /**
     * Holds one entry per row ever added, including rows the user removed, because removal only
     * hides the widgets and clears the visibility flag; the indexes stored in remove-button tags
     * therefore stay valid.
     */
    private ArrayList<BondObject> bondObjects = new ArrayList<>();
    /**
     * Labels for the bond-type spinners; index 0 is the Selecione placeholder and index n matches
     * bondIdList at n, so a spinner position is also an index into both lists.
     */
    private ArrayList<String> bondList = new ArrayList<>();
    /**
     * Bond-type ids aligned with bondList by index, with id 0 for the placeholder; filled on the
     * first populateRoleAdapter emission and shared by every row's spinner.
     */
    private ArrayList<Integer> bondIdList = new ArrayList<>();
    private GroupBondValidator groupBondValidator;
    /**
     * Person labels offered in the name field, either a bare name or name - alias, kept aligned by
     * index with personIdList and productiveTempUnitList; unlike the unit list it has no
     * placeholder at index 0.
     */
    private ArrayList<String> personList = new ArrayList<>();
    private ArrayList<Integer> personIdList = new ArrayList<>();
    /**
     * Birth-date validity for the current OK press in the new-person form; reset to true at the
     * start of each press.
     */
    private Boolean status;

    /**
     * Only stores the collaborators; no views or lists are built until createField is called.
     */
    public GroupBondField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, ProductiveUnitObject productiveUnitObject, Realm realm, PublishSubject<String> onClickSubject, Activity activity, CustomDialogObservables customDialogObservables, CustomDialogProductiveUnitModel customDialogProductiveUnitModel) {
        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.productiveUnitObject = productiveUnitObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
        this.activity = activity;
        this.customDialogObservables = customDialogObservables;
        this.customDialogProductiveUnitModel = customDialogProductiveUnitModel;
    }

    public void createField() {
        ViewGroup contentLayout = layoutInflater(listObject, viewGroup, context);
        // Inserted at index 0 so this section sits above whatever viewGroup already holds.
        viewGroup.addView(contentLayout, 0);
        FloatingActionButton btnNewBond = (FloatingActionButton) contentLayout.findViewById(R.id.btnAddBonds);
        ViewGroup rootLayout = contentLayout.findViewById(R.id.container);
        NestedScrollView nestedScrollView = contentLayout.findViewById(R.id.tableHolder);
        btnNext.setText(context.getString(R.string.conclude));
        // Rows are restored before the add button is wired, so restored rows take the first cont
        // indexes and rows added by the user follow them.
        populateWithRealmData(rootLayout);
        btnNewBond.setOnClickListener(view -> addNewBond(nestedScrollView, rootLayout, contentLayout));
        btnNext.setOnClickListener(view -> setRegisterObjectWithValue());
        // Only setRegisterObjectWithValue uses the validator, and that runs from a btnNext click,
        // which comes after this method has returned.
        groupBondValidator = new GroupBondValidator();
    }

    /**
     * Builds the payload from the rows that are still visible and complete, converting dates from
     * dd/MM/yyyy to yyyy-MM-dd and resolving the typed name to an id or temporary identifier. Rows
     * that are hidden or incomplete are skipped without any message.
     */
    private JSONArray createValidBondsArray() {
        JSONArray bondsArray = new JSONArray();
        for (int i = 0; i < bondObjects.size(); i++) {
            // A row is exported only when it is visible, has a start date, has a bond type other
            // than the placeholder at position 0, and has a name.
            if (bondObjects.get(i).getVisibility()) {
                if (bondObjects.get(i).getInitialDate().getText().toString().length() > 0) {
                    if (bondObjects.get(i).getSpinnerBondType().getSelectedItemPosition() > 0) {
                        if (bondObjects.get(i).getSpinnerName().getText().toString().length() > 0) {
                            JSONObject bondObject = new JSONObject();
                            try {
                                // sdf2 reads the dd/MM/yyyy text for the date comparison, while
                                // sdf1 reads the same text after slashes become dashes; for
                                // example 05/03/2020 becomes 05-03-2020 and servDateSDF writes it
                                // as 2020-03-05.
                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
                                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    SimpleDateFormat servDateSDF = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                    Date date1 = sdf2.parse(bondObjects.get(i).getInitialDate().getText().toString());
                                    Date date2;
                                    // The exact text dd/mm/aaaa is treated the same as an empty
                                    // end date, so only datInicio is written.
                                    if (bondObjects.get(i).getFinalDate().getText().toString().length() > 0 && !bondObjects.get(i).getFinalDate().getText().toString().equals("dd/mm/aaaa")) {
                                        date2 = sdf2.parse(bondObjects.get(i).getFinalDate().getText().toString());
                                    } else {
                                        date2 = null;
                                    }
                                    if (date2 != null) {
                                        // When both dates exist but the end is not after the start
                                        // (the same day included), neither date is written, yet
                                        // the row is still exported without dates.
                                        if (date1.before(date2)) {
                                            bondObject.put("datInicio", servDateSDF.format(sdf1.parse(bondObjects.get(i).getInitialDate().getText().toString().replace("/", "-"))));
                                            bondObject.put("datTermino", servDateSDF.format(sdf1.parse(bondObjects.get(i).getFinalDate().getText().toString().replace("/", "-"))));
                                        }
                                    } else {
                                        bondObject.put("datInicio", servDateSDF.format(sdf1.parse(bondObjects.get(i).getInitialDate().getText().toString().replace("/", "-"))));
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // For example, with bondList [Selecione, A, B] and bondIdList [0,
                                // 7, 9], choosing B at position 2 writes indVinculo 9.
                                bondObject.put("indVinculo", bondIdList.get(bondObjects.get(i).getSpinnerBondType().getSelectedItemPosition()));
                                if (listObject.getType().equals("fisherman_bonds")) {
                                    // Looks up the typed name in productiveUnitList; the loop
                                    // bound uses productiveUnitIdList, which grows in step with
                                    // it. The first match wins, so duplicate names resolve to the
                                    // earliest entry, and a name that is not in the list writes no
                                    // codUnidadeProdutiva.
                                    for (int j = 0; j < productiveUnitIdList.size(); j++) {
                                        if (productiveUnitList.get(j).equals(bondObjects.get(i).getSpinnerName().getText().toString())) {
                                            // A non-empty temporary identifier takes precedence
                                            // over the numeric unit id.
                                            if (!productiveTempUnitList.get(j).equals("")) {
                                                bondObject.put("codUnidadeProdutiva", productiveTempUnitList.get(j));
                                            } else {
                                                bondObject.put("codUnidadeProdutiva", productiveUnitIdList.get(j));
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    // Same lookup for persons: the typed text must equal the full
                                    // label, including any - alias suffix. The lookup also relies
                                    // on productiveTempUnitList holding person entries at the same
                                    // indexes as personList.
                                    for (int j = 0; j < personList.size(); j++) {
                                        if (personList.get(j).equals(bondObjects.get(i).getSpinnerName().getText().toString())) {
                                            // An empty temporary identifier selects the numeric
                                            // person id; otherwise the temporary identifier is
                                            // sent as codPessoa.
                                            if (productiveTempUnitList.get(j).equals("")){
                                                bondObject.put("codPessoa", personIdList.get(j));
                                            } else {
                                                bondObject.put("codPessoa", productiveTempUnitList.get(j));
                                            }
                                            break;
                                        }
                                    }
                                }
                                // name, bondName and orderVinculo let populateWithRealmData
                                // rebuild the row later; orderVinculo is the spinner position, not
                                // the bond-type id.
                                bondObject.put("name", bondObjects.get(i).getSpinnerName().getText().toString());
                                bondObject.put("bondName", bondObjects.get(i).getSpinnerBondType().getSelectedItem().toString());
                                bondObject.put("orderVinculo", bondObjects.get(i).getSpinnerBondType().getSelectedItemPosition());
                                bondsArray.put(bondObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
        }
        return bondsArray;
    }

    /**
     * Runs when the conclude button is pressed and routes on the validator's status and
     * error_code. Only a passing result with error_code 0 writes the preference; every closing
     * path ends in closeDialog with a summary string.
     */
    private void setRegisterObjectWithValue() {
        try {
            JSONObject response = groupBondValidator.validate(bondObjects, listObject, productiveUnitList, productiveTempUnitList, productiveUnitIdList, personList, personIdList, context);
            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
            // A null response ends the method without saving, closing or showing anything.
            if (response != null) {
                if (response.getBoolean("status")) {
                    if (response.getInt("error_code") == 0) {
                        JSONArray responseArray = createValidBondsArray();
                        // Saved even when no row qualifies; the stored value is then an empty
                        // array, and the next restore shows no rows.
                        sharedPreferencesManager.setStringValue("ProductiveUnitRegisterBonds", responseArray.toString());
                        // For example, three exported rows close with 3 vínculos., while exactly
                        // one row closes with its name and bond type, such as Ana | A.
                        if (responseArray.length() > 1) {
                            closeDialog(responseArray.length() + " vínculos.");
                        } else {
                            try {
                                if (responseArray.length() > 0) {
                                    closeDialog(responseArray.getJSONObject(0).getString("name") + " | " + responseArray.getJSONObject(0).getString("bondName"));
                                } else {
                                    closeDialog(context.getString(R.string.no_item_informed));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A non-zero error_code closes with the no-item message and leaves the
                        // saved preference untouched.
                        closeDialog(context.getString(R.string.no_item_informed));
                    }
                } else {
                    // A false status keeps the section open and shows the validator's message.
                    showFailDialog(response.getString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits the summary text to the subscribers of onClickSubject; nothing is dismissed directly
     * here.
     */
    private void closeDialog(String retMessage) {
        onClickSubject.onNext(retMessage);
    }

    /**
     * Appends one empty row to the container, registers it as a BondObject at index cont, and
     * fills its spinner and name suggestions. For person lists it also attaches a watcher that can
     * offer to create a new person when the typed name has no suggestions.
     */
    private void addNewBond(NestedScrollView nsContainer, ViewGroup rootLayout, ViewGroup contentLayout) {
        nsContainer.fullScroll(View.FOCUS_DOWN);
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewGroup is passed only for layout parameters; attachToRoot is false, and the row is
        // added to rootLayout on the next line.
        ViewGroup inflatableLayout = (ViewGroup) inflater.inflate(R.layout.fragment_model_bonds_p1, viewGroup, false);
        rootLayout.addView(inflatableLayout);
        BondObject bondObject = new BondObject();
        MaterialEditText editTextInitialDate = inflatableLayout.findViewById(R.id.editTextInitialDate);
        MaterialEditText editTextFinalDate = inflatableLayout.findViewById(R.id.editTextFinalDate);
        TextInputLayout textInputLayout = inflatableLayout.findViewById(R.id.input_layout_name);
        SearchableSpinner spinnerBond = inflatableLayout.findViewById(R.id.spinnerBondType);
        CustomAutoCompleteTextView spinnerName = inflatableLayout.findViewById(R.id.spinnerName);
        Button button = inflatableLayout.findViewById(R.id.clear);
        button.setOnClickListener(v -> spinnerName.setText(""));
        if (listObject.getType().equals("fisherman_bonds")) {
            textInputLayout.setHint("Unidade Produtiva*");
        } else {
            textInputLayout.setHint("Pessoa*");
        }
        TextView label1TextView = inflatableLayout.findViewById(R.id.label1);
        TextView label2TextView = inflatableLayout.findViewById(R.id.label2);
        spinnerBond.setTitle(context.getString(R.string.select_one_item));
        spinnerBond.setPositiveButton(context.getString(R.string.ok));
        ImageView btnRemoveBond = inflatableLayout.findViewById(R.id.buttonRemove);
        // The tag carries the row's index, so the remove listener below finds its own BondObject
        // however many rows are added later.
        btnRemoveBond.setTag(cont);
        bondObject.setInitialDate(editTextInitialDate);
        bondObject.setFinalDate(editTextFinalDate);
        bondObject.setSpinnerBondType(spinnerBond);
        bondObject.setSpinnerName(spinnerName);
        bondObject.setRemoveButton(btnRemoveBond);
        bondObject.setVisibility(true);
        bondObject.setInitialDateLabel(label1TextView);
        bondObject.setFinalDateLabel(label2TextView);
        editTextInitialDate.setShowClearButton(true);
        bondObjects.add(cont, bondObject);
        // Position 0 selects the Selecione placeholder, so a new row starts without a bond type.
        populateRoleAdapter(bondObjects.get(cont).getSpinnerBondType(), context, 0);
        if (listObject.getType().equals("fisherman_bonds")) {
            populateProductiveUnitsForBonds(bondObjects.get(cont).getSpinnerName(), context);
        } else {
            populatePhysicalAdapter(bondObjects.get(cont).getSpinnerName(), context);
        }
        editTextInitialDate.addTextChangedListener(datePickerCreator(editTextInitialDate));
        editTextFinalDate.addTextChangedListener(datePickerCreator(editTextFinalDate));
        // Removing hides the row's widgets and clears its flag instead of deleting the entry,
        // since deleting would shift the indexes held in other rows' tags.
        bondObjects.get(cont).getRemoveButton().setOnClickListener(view -> {
            bondObjects.get((Integer) view.getTag()).getRemoveButton().setVisibility(View.GONE);
            bondObjects.get((Integer) view.getTag()).getInitialDate().setVisibility(View.GONE);
            bondObjects.get((Integer) view.getTag()).getFinalDate().setVisibility(View.GONE);
            bondObjects.get((Integer) view.getTag()).getSpinnerBondType().setVisibility(View.GONE);
            bondObjects.get((Integer) view.getTag()).getSpinnerName().setVisibility(View.GONE);
            label1TextView.setVisibility(View.GONE);
            label2TextView.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            bondObjects.get((Integer) view.getTag()).setVisibility(false);
        });
        // Collects every stored person's non-null name into onlyNames; a person created through
        // the form below is appended here too.
        RealmResults physicalResult = realm.where(PhysicalPerson.class).findAll();
        ArrayList<String> onlyNames = new ArrayList<>();
        for (int i = 0; i < physicalResult.size(); i++) {
            if (((PhysicalPerson) physicalResult.get(i)).getName() != null) {
                onlyNames.add(((PhysicalPerson) physicalResult.get(i)).getName());
            }
        }
        HRArrayAdapter adapter = new HRArrayAdapter(contentLayout.getContext(), onlyNames);
        // Offers to register a new physical person when the typed name has no suggestions
        spinnerName.addTextChangedListener(new TextWatcher() {
            // Text length before each edit, compared afterwards to tell deletions from insertions.
            private int mPreviousLength;
            private boolean mBackSpace;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mPreviousLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A text shorter than before counts as a backspace, so deleting characters never
                // opens the prompt.
                mBackSpace = mPreviousLength > s.length();
                // The prompt needs all of these: no suggestion popup showing, a person list rather
                // than fisherman_bonds, at least five characters, focus on the field, and a
                // non-deleting edit. For example, typing Maria with no matches opens it on the
                // fifth letter and again on each further letter typed.
                if (!spinnerName.isPopupShowing() && !listObject.getType().equals("fisherman_bonds")) {
                    if (s.length() > 4) {
                        if (spinnerName.hasFocus()) {
                            if (!mBackSpace) {
                                MaterialDialog mDialog = new MaterialDialog.Builder(context)
                                        .title("Sem resultados")
                                        .content("Deseja cadastrar uma nova pessoa física ?")
                                        .positiveText("Sim")
                                        .onPositive((dialog, which) -> {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setTitle("Adicionar nova pessoa física");
                                            LayoutInflater inflater = LayoutInflater.from(context);
                                            // inflatableLayout only supplies layout parameters;
                                            // the inflated form becomes the dialog's content.
                                            View view = inflater.inflate(R.layout.new_person_dialog_view, inflatableLayout, false);
                                            com.rengwuxian.materialedittext.MaterialEditText inputName = view.findViewById(R.id.input_name);
                                            EditText inputAlias = view.findViewById(R.id.input_alias);
                                            EditText inputCPF = view.findViewById(R.id.input_cpf);
                                            EditText inputRG = view.findViewById(R.id.input_rg);
                                            EditText inputBirthDate = view.findViewById(R.id.input_birthdate);
                                            // The form starts with the trimmed typed text as the
                                            // name.
                                            inputName.setText(spinnerName.getText().toString().trim());
                                            inputBirthDate.addTextChangedListener(datePickerCreator(inputBirthDate));
                                            builder.setView(view);
                                            // Overridden below so the dialog stays open on invalid input
                                            builder.setPositiveButton(android.R.string.ok, (dialog1, id) -> {

                                            });
                                            AlertDialog dialogPerson = builder.create();
                                            dialogPerson.show();
                                            // getButton returns the button only after show(),
                                            // which is why the dialog is shown before its click
                                            // listener is replaced.
                                            Button positiveButton = dialogPerson.getButton(AlertDialog.BUTTON_POSITIVE);
                                            positiveButton.setOnClickListener(view1 -> {
                                                Boolean cpfValidado = true;
                                                status = true;
                                                // An empty CPF skips validation and counts as valid.
                                                if (inputCPF.getText().toString().length() > 0) {
                                                    cpfValidado = CPFValidator.validaCPF(inputCPF.getText().toString());
                                                }
                                                // A birth date that is empty or exactly dd/mm/aaaa
                                                // is accepted as blank; any other text still
                                                // containing an a, d or m is rejected. For example,
                                                // 12/mm/aaaa fails and 12/05/1990 passes.
                                                if (inputBirthDate.getText().toString().length() > 0) {
                                                    if (!inputBirthDate.getText().toString().equals("dd/mm/aaaa")) {
                                                        if (inputBirthDate.getText().toString().contains("a")) {
                                                            status = false;
                                                        }
                                                        if (inputBirthDate.getText().toString().contains("d")) {
                                                            status = false;
                                                        }
                                                        if (inputBirthDate.getText().toString().contains("m")) {
                                                            status = false;
                                                        }
                                                    }
                                                }
                                                // Both checks must pass before the name is checked;
                                                // a blank name shows its own warning and leaves the
                                                // form open.
                                                if (cpfValidado && status) {
                                                    if (inputName.getText().toString().trim().length() > 0) {
                                                        // All writes happen in one synchronous transaction,
                                                        // so the lists below are already updated when the
                                                        // name is put into the field.
                                                        realm.executeTransaction(realm1 -> {
                                                            // The primary key comes from
                                                            // PrimaryKeyGenerator.getNextKey for PhysicalPerson.
                                                            PhysicalPerson physicalPerson = realm.createObject(PhysicalPerson.class, PrimaryKeyGenerator.getNextKey(realm, PhysicalPerson.class));
                                                            if (inputName.getText().toString().length() > 0) {
                                                                physicalPerson.setName(inputName.getText().toString().trim());
                                                            }
                                                            if (inputAlias.getText().toString().length() > 0) {
                                                                physicalPerson.setAlias(inputAlias.getText().toString());
                                                            }
                                                            if (inputBirthDate.getText().toString().length() > 0 && !inputBirthDate.getText().toString().equals("dd/mm/aaaa")) {
                                                                physicalPerson.setBirthdate(inputBirthDate.getText().toString());
                                                            }
                                                            if (inputCPF.getText().toString().length() > 0) {
                                                                physicalPerson.setFederalCode(inputCPF.getText().toString());
                                                            }
                                                            if (inputRG.getText().toString().length() > 0) {
                                                                physicalPerson.setRg(inputRG.getText().toString());
                                                            }
                                                            // Each person created here gets origin true and a
                                                            // random temporary identifier; createValidBondsArray
                                                            // sends that identifier as codPessoa when it is
                                                            // non-empty.
                                                            physicalPerson.setOrigin(true);
                                                            physicalPerson.setTempIdentifier(makeSHA1Hash.randomString(context));
                                                            // The three appends keep personList, personIdList
                                                            // and productiveTempUnitList aligned by index; the
                                                            // label is the bare trimmed name, without any alias
                                                            // suffix.
                                                            personList.add(physicalPerson.getName());
                                                            personIdList.add(physicalPerson.getId());
                                                            productiveTempUnitList.add(physicalPerson.getTempIdentifier());
                                                            realm.copyToRealm(physicalPerson);
                                                        });
                                                        onlyNames.add(inputName.getText().toString().trim());
                                                        adapter.notifyDataSetChanged();
                                                        // Focus is cleared first so the watcher's hasFocus
                                                        // check fails for the text set next, and false turns
                                                        // off filtering so no suggestion popup opens.
                                                        spinnerName.clearFocus();
                                                        spinnerName.setText(inputName.getText().toString().trim(), false);
                                                        dialogPerson.dismiss();
                                                    } else {
                                                        MaterialDialog attentionDialog = new MaterialDialog.Builder(context)
                                                                .title(R.string.attention)
                                                                .content("Favor informar um nome.")
                                                                .positiveText("Ok")
                                                                .build();
                                                        attentionDialog.show();
                                                    }
                                                } else {
                                                    // If both checks fail, the birth-date message wins
                                                    // because it is assigned last.
                                                    String message = "";
                                                    if (!cpfValidado) {
                                                        message = "CPF inválido";
                                                    }
                                                    if (!status) {
                                                        message = "Data de nascimento inválida";
                                                    }
                                                    MaterialDialog attentionDialog = new MaterialDialog.Builder(context)
                                                            .title(R.string.attention)
                                                            .content(message)
                                                            .positiveText("Ok")
                                                            .build();
                                                    attentionDialog.show();
                                                }
                                            });
                                        })
                                        .negativeText("Não").build();
                                mDialog.show();
                            }
                        }
                    }
                }
            }
        });
        // Advances the shared index so the next added or restored row gets its own slot and tag.
        cont++;
    }

    /**
     * Rebuilds rows from the JSON array saved by setRegisterObjectWithValue; a missing or empty
     * preference string adds nothing.
     */
    private void populateWithRealmData(ViewGroup rootLayout) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        String value = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterBonds", null);
        try {
            JSONArray entryArray = null;
            if (value != null) {
                if (value.length() > 0) {
                    entryArray = new JSONArray(value);
                }
            }
            if (entryArray != null) {
                // The try covers the whole loop, so a JSON or date error stops restoring that
                // entry and all later entries, while rows already added remain.
                for (int i = 0; i < entryArray.length(); i++) {
                    ViewGroup inflatableLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_bonds_p1, viewGroup, false);
                    rootLayout.addView(inflatableLayout);
                    BondObject bondObject = new BondObject();
                    MaterialEditText editTextInitialDate = inflatableLayout.findViewById(R.id.editTextInitialDate);
                    MaterialEditText editTextFinalDate = inflatableLayout.findViewById(R.id.editTextFinalDate);
                    SearchableSpinner spinnerBond = inflatableLayout.findViewById(R.id.spinnerBondType);
                    CustomAutoCompleteTextView spinnerName = inflatableLayout.findViewById(R.id.spinnerName);
                    Button button = inflatableLayout.findViewById(R.id.clear);
                    button.setOnClickListener(v -> spinnerName.setText(""));
                    spinnerBond.setTitle(context.getString(R.string.select_one_item));
                    spinnerBond.setPositiveButton(context.getString(R.string.ok));
                    TextView label1TextView = inflatableLayout.findViewById(R.id.label1);
                    TextView label2TextView = inflatableLayout.findViewById(R.id.label2);
                    ImageView btnRemoveBond = inflatableLayout.findViewById(R.id.buttonRemove);
                    // Same tag-as-index scheme as addNewBond, so remove listeners on restored and
                    // new rows share one numbering.
                    btnRemoveBond.setTag(cont);
                    // Converts the stored yyyy-MM-dd back to dd/MM/yyyy; for example 2020-03-05
                    // shows as 05/03/2020. An entry without datTermino leaves the end field empty.
                    SimpleDateFormat mainSDF = new SimpleDateFormat("yyyy-MM-dd");
                    Locale locale = Locale.getDefault();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", locale);
                    if (entryArray.getJSONObject(i).has("datInicio")) {
                        editTextInitialDate.setText(sdf.format(mainSDF.parse(entryArray.getJSONObject(i).getString("datInicio"))));
                    }
                    if (entryArray.getJSONObject(i).has("datTermino")) {
                        editTextFinalDate.setText(sdf.format(mainSDF.parse(entryArray.getJSONObject(i).getString("datTermino"))));
                    }
                    // name is required: getString throws for an entry without it, which ends the
                    // restore.
                    spinnerName.setText(entryArray.getJSONObject(i).getString("name"));
                    bondObject.setInitialDate(editTextInitialDate);
                    bondObject.setFinalDate(editTextFinalDate);
                    bondObject.setSpinnerBondType(spinnerBond);
                    bondObject.setSpinnerName(spinnerName);
                    bondObject.setRemoveButton(btnRemoveBond);
                    bondObject.setVisibility(true);
                    bondObject.setInitialDateLabel(label1TextView);
                    bondObject.setFinalDateLabel(label2TextView);
                    bondObjects.add(cont, bondObject);
                    // orderVinculo is the saved spinner position, so the bond type is reselected
                    // by its position in bondList; this matches only if the bond types arrive in
                    // the same order as when saved.
                    populateRoleAdapter(bondObjects.get(cont).getSpinnerBondType(), context, entryArray.getJSONObject(i).getInt("orderVinculo"));
                    if (listObject.getType().equals("fisherman_bonds")) {
                        populateProductiveUnitsForBonds(bondObjects.get(cont).getSpinnerName(), context);
                    } else {
                        // Unlike rows from addNewBond, restored rows get no name hint and no
                        // new-person watcher.
                        populatePhysicalAdapter(spinnerName, context);
                    }
                    // The watchers are attached after the dates are set, so the restored text does
                    // not pass through them.
                    editTextInitialDate.addTextChangedListener(datePickerCreator(editTextInitialDate));
                    editTextFinalDate.addTextChangedListener(datePickerCreator(editTextFinalDate));
                    bondObjects.get(cont).getRemoveButton().setOnClickListener(view -> {
                        bondObjects.get((Integer) view.getTag()).getRemoveButton().setVisibility(View.GONE);
                        bondObjects.get((Integer) view.getTag()).getInitialDate().setVisibility(View.GONE);
                        bondObjects.get((Integer) view.getTag()).getFinalDate().setVisibility(View.GONE);
                        bondObjects.get((Integer) view.getTag()).getSpinnerBondType().setVisibility(View.GONE);
                        bondObjects.get((Integer) view.getTag()).getSpinnerName().setVisibility(View.GONE);
                        label1TextView.setVisibility(View.GONE);
                        label2TextView.setVisibility(View.GONE);
                        button.setVisibility(View.GONE);
                        bondObjects.get((Integer) view.getTag()).setVisibility(false);
                    });
                    cont++;
                }
            }
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds bondList and bondIdList on the first emission only, while bondIdList is still empty,
     * then gives this spinner a new adapter over the shared bondList and selects the given
     * position. Later spinners reuse the lists already built.
     */
    private void populateRoleAdapter(SearchableSpinner spinnerBond, Context context, int position) {
        customDialogObservables.observeRealmRole().subscribe(bondTypes -> {
            if (bondIdList.size() == 0) {
                bondIdList.add(0);
                bondList.add("Selecione");
                for (int j = 0; j < bondTypes.size(); j++) {
                    bondList.add(((BondType) bondTypes.get(j)).getName());
                    bondIdList.add(((BondType) bondTypes.get(j)).getId());
                }
            }
            ArrayAdapter<String> bondAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, bondList);
            bondAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinnerBond.setAdapter(bondAdapter);
            // Both calls apply the given position; the false argument to setSelection skips the
            // selection animation.
            spinnerBond.onSearchableItemClicked(spinnerBond, position);
            spinnerBond.setSelection(position, false);
        });
    }

    /**
     * Fills productiveUnitList, productiveUnitIdList and productiveTempUnitList once, with a
     * Selecione placeholder at index 0 (id 0, empty temporary identifier), then sets a new adapter
     * on the given field.
     */
    private void populateProductiveUnitsForBonds(CustomAutoCompleteTextView spinnerUnits, Context context) {
        customDialogObservables.observableRealmBondsForFisherman(context).subscribe(result -> {
            if (productiveUnitIdList.size() == 0) {
                productiveUnitIdList.add(0);
                productiveUnitList.add("Selecione");
                productiveTempUnitList.add("");
                for (Map.Entry entry : result.entrySet()) {
                    // Values equal to Selecione are skipped; every other value is parsed as a JSON
                    // object with a name and an optional temp_identifier, keyed by the unit id.
                    if (!entry.getValue().toString().equals("Selecione")) {
                        // Nothing is appended until name has been read, so an entry with bad JSON
                        // or no name is dropped without breaking the index alignment of the three
                        // lists.
                        try {
                            JSONObject jsonObject = new JSONObject(entry.getValue().toString());
                            productiveUnitList.add(jsonObject.getString("name"));
                            productiveUnitIdList.add((Integer) entry.getKey());
                            if (jsonObject.has("temp_identifier")) {
                                productiveTempUnitList.add(jsonObject.getString("temp_identifier"));
                            } else {
                                productiveTempUnitList.add("");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            HRArrayAdapter adapter = new HRArrayAdapter(context, productiveUnitList);
            spinnerUnits.setAdapter(adapter);
        });
    }

    /**
     * Loads persons only once, while personIdList is empty, sorted by name, then sets a new
     * adapter over personList on the given field.
     */
    private void populatePhysicalAdapter(CustomAutoCompleteTextView spinnerUnits, Context context) {
        // The transaction runs synchronously, so the lists are filled before the adapter below
        // is set.
        realm.executeTransaction(realm1 -> {
            if (personIdList.size() == 0) {
                RealmResults<PhysicalPerson> physicalPeople = realm1.where(PhysicalPerson.class).findAll().sort("name");
                // The size check guards the do-while, which would otherwise read index 0 of an
                // empty result.
                if (physicalPeople.size() > 0) {
                    int i = 0;
                    do {
                        // A non-empty alias is appended to the label; for example, name Ana with
                        // alias Aninha shows as Ana - Aninha, and createValidBondsArray must match
                        // this full label.
                        String alias = "";
                        if (physicalPeople.get(i).getAlias() != null) {
                            if (physicalPeople.get(i).getAlias().length() > 0) {
                                alias = " - " + physicalPeople.get(i).getAlias();
                            }
                        }
                        personList.add(physicalPeople.get(i).getName() + alias);
                        personIdList.add(physicalPeople.get(i).getId());
                        // A missing temporary identifier is stored as an empty string so the index
                        // still lines up with personList.
                        if (physicalPeople.get(i).getTempIdentifier() != null) {
                            productiveTempUnitList.add(physicalPeople.get(i).getTempIdentifier());
                        } else {
                            productiveTempUnitList.add("");
                        }
                        i++;
                    } while (i < physicalPeople.size());
                }
            }

        });
        HRArrayAdapter adapter = new HRArrayAdapter(context, personList);
        spinnerUnits.setAdapter(adapter);
    }

}
