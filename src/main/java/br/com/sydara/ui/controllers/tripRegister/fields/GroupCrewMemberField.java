/*
 * Builds the crew-member editor of a trip-register dialog, where each row pairs a bond-type
 * spinner with an autocomplete name field fed by the stored PhysicalPerson names. createField
 * inflates the field, restores rows saved as JSON under "TripRegisterCrew" in shared preferences,
 * and wires the add and conclude buttons. Three parallel lists (spinners, editTexts,
 * spinnersAvailability), indexed by the counter cont, hold every row created; removing a row takes
 * its view away and flips its availability flag, but leaves its list slots. On conclude the rows
 * are validated, the available complete rows are written back to preferences, and a summary string
 * goes to onClickSubject before the dialog closes.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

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

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.BondType;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.tripRegister.validators.GroupCrewMemberValidator;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.customAdapters.HRArrayAdapter;
import br.com.sydara.utils.customViews.CustomAutoCompleteTextView;
import br.com.sydara.utils.customViews.SearchableSpinner;
import br.com.sydara.utils.makeSHA1Hash;
import br.com.sydara.utils.realm.PrimaryKeyGenerator;
import br.com.sydara.utils.validators.CPFValidator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.ImageView;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupCrewMemberField extends Field {

    /**
     * Next free row index, shared by populateWithRealmData and addNewRow; it rises by one per row
     * and never falls, so it always equals the size of the three lists and add(cont, ...) works as
     * an append.
     */
    private int cont = 0;
    /**
     * Birthdate validity for the new-person dialog, held as a field so that the click handler,
     * which runs later, can set it and read it; each click resets it to true first.
     */
    private Boolean status;
    private ArrayList<SearchableSpinner> spinners = new ArrayList<>();
    private ArrayList<CustomAutoCompleteTextView> editTexts = new ArrayList<>();
    /**
     * True while a row is on screen and false once its remove button is tapped;
     * getValidCrewListArray skips the false slots, so removed rows are never saved.
     */
    private ArrayList<Boolean> spinnersAvailability = new ArrayList<>();

    /**
     * Only stores the collaborators in the inherited fields; nothing is inflated until createField
     * is called.
     */
    public GroupCrewMemberField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject,
                                Realm realm, PublishSubject<String> onClickSubject, CustomDialogTripRegisterModel customDialogTripRegisterModel, CustomDialogObservables customDialogObservables) {
        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.tripRegisterObject = tripRegisterObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
        this.customDialogTripRegisterModel = customDialogTripRegisterModel;
        this.customDialogObservables = customDialogObservables;
    }

    @Override
    public void createField() {
        // The inflated field goes in at index 0, so it appears above anything already in
        // viewGroup.
        ViewGroup itemView = layoutInflater(listObject, viewGroup, context);
        viewGroup.addView(itemView, 0);

        FloatingActionButton btnAddPoints = (FloatingActionButton) itemView.findViewById(R.id.btnAddPoints);
        ViewGroup container = (ViewGroup) itemView.findViewById(R.id.container);

        // The next button is relabelled and, at the line below the add listener, given a new click
        // listener, so in this field it saves the crew instead of moving on.
        btnNext.setText(context.getString(R.string.conclude));

        // Saved rows are restored first, so they take indices 0..n-1 and rows added afterwards
        // continue from cont = n.
        populateWithRealmData(container, itemView, spinners, editTexts, spinnersAvailability);
        btnAddPoints.setOnClickListener(v -> addNewRow(container, itemView));
        btnNext.setOnClickListener(v -> setRegisterObjectWithValue());
    }

    /**
     * Reads the JSON array that setRegisterObjectWithValue stored, whose elements carry "type",
     * "name" and "type_order", and rebuilds one row per element; for example, an array of two
     * entries makes rows 0 and 1 and leaves cont at 2.
     */
    private void populateWithRealmData(ViewGroup parentView, ViewGroup itemView, ArrayList<SearchableSpinner> spinners, ArrayList<CustomAutoCompleteTextView> editTexts, ArrayList<Boolean> spinnersAvailability) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        String jsonString = sharedPreferencesManager.getStringValue("TripRegisterCrew", null);
        // A missing value means nothing was ever saved, and an empty one means the last save had
        // no rows, since that case stores "".
        if (jsonString != null && !jsonString.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    LayoutInflater crewInflater = LayoutInflater.from(context);
                    // viewGroup is passed only for layout parameters (attach is false); the row is
                    // attached to the container on the next line.
                    ViewGroup crewView = (ViewGroup) crewInflater.inflate(R.layout.model_spinner_edittext, viewGroup, false);

                    parentView.addView(crewView);

                    SearchableSpinner spinner = ((SearchableSpinner) crewView.findViewById(R.id.spinner));
                    CustomAutoCompleteTextView editText = ((CustomAutoCompleteTextView) crewView.findViewById(R.id.materialEditText));
                    ImageView btnRemove = ((ImageView) crewView.findViewById(R.id.buttonRemove));
                    Button btnClear = ((Button) crewView.findViewById(R.id.clear));

                    btnClear.setOnClickListener(v -> editText.setText(""));

                    spinner.setTitle(context.getString(R.string.select_one_item));
                    spinner.setPositiveButton(context.getString(R.string.ok));

                    spinners.add(cont, spinner);
                    editTexts.add(cont, editText);

                    // The spinner gets "Selecione" at position 0, followed by the BondType names
                    // from position 1, which is why a saved type_order can be used directly as a
                    // position.
                    setCrewMemberAdapterData(spinners.get(cont), context);
                    spinnersAvailability.add(cont, true);

                    // The loop index is captured for the remove listener; it equals cont here
                    // because this method runs once from createField, when cont starts at 0.
                    int pos = i;
                    btnRemove.setOnClickListener(v -> {
                        spinnersAvailability.set(pos, false);
                        parentView.removeView(crewView);
                    });

                    // The person query runs once per restored row, and unlike addNewRow it does
                    // not filter out null names.
                    RealmResults<PhysicalPerson> realmResultsPersons = realm.where(PhysicalPerson.class).findAll();
                    ArrayList<String> listPersonsValues = new ArrayList<>();
                    for (int j = 0; j < realmResultsPersons.size(); j++) {
                        listPersonsValues.add(realmResultsPersons.get(j).getName());
                    }

                    HRArrayAdapter adapter = new HRArrayAdapter(itemView.getContext(), listPersonsValues);
                    editText.setAdapter(adapter);
                    // Suggestions start after the first typed character; addNewRow leaves the
                    // threshold unset.
                    editText.setThreshold(1);

                    cont++;
                    // The saved type_order is applied through both the searchable-item callback
                    // and setSelection before the saved name is put back; restored rows get no
                    // text watcher, so they never offer to create a new person.
                    spinner.onSearchableItemClicked(spinner, jsonArray.getJSONObject(i).getInt("type_order"));
                    spinner.setSelection(jsonArray.getJSONObject(i).getInt("type_order"));
                    editText.setText(jsonArray.getJSONObject(i).getString("name"));
                }
            } catch (JSONException e) {
                // If an element fails to parse, the rows built from earlier elements stay in place
                // and the rest are dropped.
                ErrorReportManager.reportException(e, activity, "GroupCrewMemberField", "populateWithRealmData()", "Não foi possível criar o JSON -> { " + jsonString + " }", false);
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends an empty row wired like a restored one; it also gets a text watcher that offers to
     * create a PhysicalPerson when the typed name has no suggestions.
     */
    private void addNewRow(ViewGroup parentView, ViewGroup itemView) {
        LayoutInflater crewInflater = LayoutInflater.from(context);
        ViewGroup crewView = (ViewGroup) crewInflater.inflate(R.layout.model_spinner_edittext, viewGroup, false);

        parentView.addView(crewView);

        SearchableSpinner spinner = ((SearchableSpinner) crewView.findViewById(R.id.spinner));
        CustomAutoCompleteTextView editText = ((CustomAutoCompleteTextView) crewView.findViewById(R.id.materialEditText));
        ImageView btnRemove = ((ImageView) crewView.findViewById(R.id.buttonRemove));
        Button btnClear = ((Button) crewView.findViewById(R.id.clear));

        btnClear.setOnClickListener(v -> editText.setText(""));

        spinner.setTitle(context.getString(R.string.select_one_item));
        spinner.setPositiveButton(context.getString(R.string.ok));

        // The row index is kept in the tag so the remove listener can find its availability slot;
        // the third row added, for example, has tag 2.
        spinner.setTag(cont);
        spinners.add(cont, spinner);
        editTexts.add(cont, editText);

        spinnersAvailability.add(cont, true);
        btnRemove.setOnClickListener(v -> {
            spinnersAvailability.set(Integer.valueOf(spinner.getTag().toString()), false);
            parentView.removeView(crewView);
        });

        setCrewMemberAdapterData(spinner, context);

        RealmResults<PhysicalPerson> realmResultsPersons = realm.where(PhysicalPerson.class).findAll();
        ArrayList<String> listPersonsValues = new ArrayList<>();
        for (int i = 0; i < realmResultsPersons.size(); i++) {
            // Persons without a name are skipped, so the adapter never holds null entries.
            if (realmResultsPersons.get(i).getName() != null) {
                listPersonsValues.add(realmResultsPersons.get(i).getName());
            }
        }

        HRArrayAdapter adapter = new HRArrayAdapter(itemView.getContext(), listPersonsValues);
        editText.setAdapter(adapter);
        // Offers the new-person prompt only when the text grew, is longer than four characters,
        // the field has focus and no suggestion popup is showing, i.e. the typed prefix matched
        // nothing; typing a fifth character with no suggestions triggers it, while deleting does
        // not.
        editText.addTextChangedListener(new TextWatcher() {
            private boolean mBackSpace;
            private int mPreviousLength;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The length before the edit is kept so afterTextChanged can tell growth from
                // deletion.
                mPreviousLength = charSequence.length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mBackSpace = mPreviousLength > editable.length();
                // Same-length edits, such as replacing one character with another, never prompt.
                if (mPreviousLength == editable.length()) {
                    return;
                }
                if (!editText.isPopupShowing() && editable.length() > 4 && editText.hasFocus() && !mBackSpace) {
                    new MaterialDialog.Builder(context)
                            .title("Sem resultados")
                            .content("Deseja cadastrar uma nova pessoa física ?")
                            .positiveText("Sim")
                            .onPositive((dialog, which) -> {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("Adicionar nova pessoa física");
                                LayoutInflater inflater = LayoutInflater.from(context);
                                // The person dialog layout is inflated against crewView for layout
                                // parameters only; the AlertDialog hosts it.
                                View dialogView = inflater.inflate(R.layout.new_person_dialog_view, crewView, false);
                                MaterialEditText inputName = (MaterialEditText) dialogView.findViewById(R.id.input_name);
                                EditText inputAlias = (EditText) dialogView.findViewById(R.id.input_alias);
                                EditText inputCPF = (EditText) dialogView.findViewById(R.id.input_cpf);
                                EditText inputRG = (EditText) dialogView.findViewById(R.id.input_rg);
                                EditText inputBirthdate = (EditText) dialogView.findViewById(R.id.input_birthdate);
                                // The name the user typed is carried into the dialog so it need
                                // not be retyped.
                                inputName.setText(editText.getText().toString().trim());
                                // The birthdate input gets the TextWatcher built by
                                // datePickerCreator, inherited from Field.
                                inputBirthdate.addTextChangedListener(datePickerCreator(inputBirthdate));
                                builder.setView(dialogView);
                                builder.setPositiveButton(android.R.string.ok, (dialog1, which1) -> {
                                    //Replaced after show() below
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                                //Own click handler so that invalid input keeps the dialog open
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(e -> {
                                    // Reset on every click so that a birthdate rejected on an
                                    // earlier attempt does not block a corrected one.
                                    status = true;
                                    Boolean cpfIsValid;
                                    // CPF is optional: an empty CPF counts as valid and only a
                                    // non-empty one goes through CPFValidator.
                                    if (inputCPF.getText().toString().length() > 0) {
                                        cpfIsValid = CPFValidator.validaCPF(inputCPF.getText().toString());
                                    } else {
                                        cpfIsValid = true;
                                    }

                                    // Birthdate is optional too: empty text or the bare mask
                                    // "dd/mm/aaaa" is skipped, but any mask letter left over fails
                                    // it, e.g. "12/05/aaaa" sets status to false.
                                    if (inputBirthdate.getText().toString().length() > 0 && !inputBirthdate.getText().toString().equals("dd/mm/aaaa")) {
                                        if (inputBirthdate.getText().toString().contains("a")) {
                                            status = false;
                                        }
                                        if (inputBirthdate.getText().toString().contains("d")) {
                                            status = false;
                                        }
                                        if (inputBirthdate.getText().toString().contains("m")) {
                                            status = false;
                                        }
                                    }

                                    // The name is required and is checked only after CPF and
                                    // birthdate pass, so an empty name gets its own message while
                                    // the dialog stays open.
                                    if (cpfIsValid && status) {
                                        if (inputName.getText().toString().trim().length() > 0) {
                                            // A new PhysicalPerson is created with the next key
                                            // from PrimaryKeyGenerator; only the non-empty
                                            // optional fields are set, plus origin true and a
                                            // random temp identifier.
                                            realm.executeTransaction(realm -> {
                                                PhysicalPerson physicalPerson =
                                                        realm.createObject(PhysicalPerson.class, PrimaryKeyGenerator.getNextKey(realm, PhysicalPerson.class));
                                                if (inputName.getText().toString().length() > 0) {
                                                    physicalPerson.setName(inputName.getText().toString().trim());
                                                }
                                                if (inputAlias.getText().toString().length() > 0) {
                                                    physicalPerson.setAlias(inputAlias.getText().toString());
                                                }
                                                if (inputBirthdate.getText().toString().length() > 0 && !inputBirthdate.getText().toString().equals("dd/mm/aaaa")) {
                                                    physicalPerson.setBirthdate(inputBirthdate.getText().toString());
                                                }
                                                if (inputCPF.getText().toString().length() > 0) {
                                                    physicalPerson.setFederalCode(inputCPF.getText().toString());
                                                }
                                                if (inputRG.getText().toString().length() > 0) {
                                                    physicalPerson.setRg(inputRG.getText().toString());
                                                }
                                                physicalPerson.setOrigin(true);
                                                physicalPerson.setTempIdentifier(makeSHA1Hash.randomString(context));
                                                realm.copyToRealm(physicalPerson);
                                            });

                                            // The name is appended to this row's suggestion list,
                                            // which the adapter was built from, so
                                            // notifyDataSetChanged makes it selectable without
                                            // rebuilding the adapter.
                                            listPersonsValues.add(inputName.getText().toString().trim());
                                            adapter.notifyDataSetChanged();
                                            // Focus is cleared before the text is set, so the
                                            // watcher's hasFocus test fails and the prompt does
                                            // not reopen; the false argument sets the text without
                                            // filtering.
                                            editText.clearFocus();
                                            editText.setText(inputName.getText().toString().trim(), false);
                                            alertDialog.dismiss();
                                        } else {
                                            // Dismiss is not called on this path, so the user can
                                            // still enter a name.
                                            new MaterialDialog.Builder(context)
                                                    .title(R.string.attention)
                                                    .content("Favor informar um nome.")
                                                    .positiveText("Ok")
                                                    .build()
                                                    .show();
                                        }
                                    } else {
                                        // When both checks fail, only the birthdate message is
                                        // shown, because it takes precedence over the CPF one.
                                        String msgCPF = !cpfIsValid ? "CPF inválido" : "";
                                        String messageString = !status ? "Data de nascimento inválida" : msgCPF;
                                        new MaterialDialog.Builder(context)
                                                .title(R.string.attention)
                                                .content(messageString)
                                                .positiveText("Ok")
                                                .build()
                                                .show();
                                    }
                                });
                            })
                            .negativeText("Não")
                            .build().show();
                }
            }
        });
        // Incremented after wiring; the tag has already captured the old value.
        cont++;
    }

    /**
     * Builds the array to save from every available row; a row with a name and a bond past the
     * placeholder yields {"type", "name", "type_order"}, and any other available row still adds an
     * empty object, so the array length counts all visible rows.
     */
    private JSONArray getValidCrewListArray() {
        JSONArray mJsonCrewListArray = new JSONArray();
        for (int i = 0; i < spinners.size(); i++) {
            if (spinnersAvailability.get(i)) {
                JSONObject mJsonCrewObject = new JSONObject();
                try {
                    if (editTexts.get(i).getText().toString().length() > 0) {
                        if (spinners.get(i).getSelectedItemPosition() > 0) {
                            mJsonCrewObject.put("type", spinners.get(i).getSelectedItem().toString());
                            mJsonCrewObject.put("name", editTexts.get(i).getText().toString());
                            mJsonCrewObject.put("type_order", spinners.get(i).getSelectedItemPosition());
                        }
                    }
                } catch (JSONException | NullPointerException e) {
                    String spinnerValue = spinners.get(i).getSelectedItem().toString();
                    String editTextValue = editTexts.get(i).getText().toString();
                    String spinnerPositionValue = String.valueOf(spinners.get(i).getSelectedItemPosition());
                    String erroMessage = "";
                    erroMessage += spinnerValue.isEmpty() ? "" : spinnerValue;
                    erroMessage += editTextValue.isEmpty() ? "" : ", " + editTextValue;
                    erroMessage += spinnerPositionValue.isEmpty() ? "" : ", " + spinnerPositionValue;
                    ErrorReportManager.reportException(e, activity, "GroupCrewMemberField", "getValidCrewListArray()", "Não foi possível adicionar o tripulante ao JSON -> { " + erroMessage + " }", false);
                    return null;
                }
                mJsonCrewListArray.put(mJsonCrewObject);
            }
        }
        return mJsonCrewListArray;
    }

    /**
     * Runs when conclude is tapped: validation first, then serialization, storage and closing; a
     * null validation result does nothing and leaves the dialog open.
     */
    private void setRegisterObjectWithValue() {
        try {
            // The validator returns a JSON object with "status" and, when that is false, an
            // "error_code" that the switch below maps to a message.
            JSONObject mJsonValidation = GroupCrewMemberValidator.validate(spinners, spinnersAvailability, editTexts, realm);
            if (mJsonValidation != null) {
                if (mJsonValidation.getBoolean("status")) {
                    JSONArray mJsonCrewListArray = getValidCrewListArray();
                    SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

                    if (mJsonCrewListArray != null) {
                        if (mJsonCrewListArray.length() > 0) {
                            RealmString mRealmCrew = new RealmString();
                            mRealmCrew.setValue(mJsonCrewListArray.toString());
                            // Stored through a RealmString and trimmed; the next createField
                            // restores rows from this value.
                            sharedPreferencesManager.setStringValue("TripRegisterCrew", mRealmCrew.getValue().trim());
                        } else {
                            // An empty array stores "", which populateWithRealmData treats as
                            // having nothing to restore.
                            sharedPreferencesManager.setStringValue("TripRegisterCrew", "");
                        }
                        closeDialog(mJsonCrewListArray);
                    } else {
                        showFailDialog("Erro inesperado, contate o suporte.");
                    }
                } else {
                    // Error codes other than 1 and 2 show no message and leave the dialog open.
                    switch (mJsonValidation.getInt("error_code")) {
                        case 1:
                            showFailDialog("Favor inserir um nome válido de tripulante.");
                            break;
                        case 2:
                            showFailDialog("Favor selecione um vínculo.");
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            ErrorReportManager.reportException(e, activity, "GroupCrewMemberField", "setRegisterObjectWithValue()", "Não foi possível criar o JSON", false);
            e.printStackTrace();
        }
    }

    private void showFailDialog(String content) {
        new MaterialDialog.Builder(context)
                .title(R.string.attention)
                .content(content)
                .positiveText("Ok")
                .build()
                .show();
    }

    /**
     * Sends a summary to onClickSubject and closes the dialog: no rows give the no_item_informed
     * string, three rows give "3 tripulantes.", and one row gives "name | type"; dismiss runs even
     * if reading that single row fails.
     */
    private void closeDialog(JSONArray mJsonCrewListArray) {
        if (mJsonCrewListArray.length() == 0) {
            onClickSubject.onNext(context.getString(R.string.no_item_informed));
        } else if (mJsonCrewListArray.length() > 1) {
            onClickSubject.onNext(mJsonCrewListArray.length() + " tripulantes.");
        } else if (mJsonCrewListArray.length() == 1) {
            try {
                onClickSubject.onNext(mJsonCrewListArray.getJSONObject(0).getString("name") + " | " + mJsonCrewListArray.getJSONObject(0).getString("type"));
            } catch (JSONException e) {
                ErrorReportManager.reportException(e, activity, "GroupCrewMemberField", "populateWithRealmData()", "Não foi possível buscar o campo 'name' ou 'type' do JSON -> { " + mJsonCrewListArray.toString() + " }", false);
                e.printStackTrace();
            }
        }
        customDialogTripRegisterModel.dismiss();
    }

    /**
     * Fills a spinner with "Selecione" at position 0, followed by every BondType name in query
     * order; the Realm transaction here only reads.
     */
    private void setCrewMemberAdapterData(SearchableSpinner spinnerView, Context context) {
        realm.executeTransaction(realm -> {
            RealmResults<BondType> realmResults = realm.where(BondType.class).findAll();
            ArrayList<String> listValores = new ArrayList<>();
            listValores.add("Selecione");
            for (int i = 0; i < realmResults.size(); i++) {
                listValores.add(realmResults.get(i).getName());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, listValores);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            adapter.notifyDataSetChanged();
            spinnerView.setAdapter(adapter);
        });
    }

}
