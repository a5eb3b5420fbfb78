/*
 * Builds the step where a physical person is set for the register. One button opens a form for a
 * new person; the other closes this dialog and opens a separate step 2.1 dialog built on an
 * autocomplete layout. The new-person path asks for confirmation, shows a form, and on OK
 * validates CPF, birth date and name, then compares the typed name with every PhysicalPerson in
 * Realm. With no match, or when the user chooses to create anyway, the typed values are written to
 * shared preferences under the FishermanRegister keys; choosing the existing match stores its id
 * and name instead. Both answers dismiss the form and send a "name" or "name - alias" summary
 * through onClickSubject.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.PhysicalPersonValidator;
import br.com.sydara.ui.models.CustomDialogProductiveUnitModel;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalPersonField extends Field
{
        /**
         * Trimmed names accepted through the new-person form. A name is appended on each
         * successful save, and nothing here clears the list.
         */
        private ArrayList<String> personList;

        public PhysicalPersonField(ViewGroup viewGroup,
                                   Context context, FancyButton btnNext,
                                   ListObject listObject,
                                   ProductiveUnitObject productiveUnitObject,
                                   Realm realm, PublishSubject<String> onClickSubject,
                                   Activity activity, CustomDialogObservables
                                           customDialogObservables, CustomDialogProductiveUnitModel
                                           customDialogProductiveUnitModel)
        {
                // Only stores collaborators, including the activity and the hosting dialog model
                // that later steps dismiss or replace.
                this.personList = new ArrayList<>();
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

        public void createField()
        {
                LayoutInflater inflater = LayoutInflater.from(this.context);
                // Inflates the layout named by listObject directly, without attaching it. It is
                // then added at index 0 of the host, so it sits before the existing children.
                ViewGroup dialogView = (ViewGroup) inflater.inflate(this.listObject.getLayout(), this
                        .viewGroup, false);
                this.viewGroup.addView(dialogView, 0);
                FancyButton addNewPhysicalPerson = (FancyButton) dialogView.findViewById(R.id
                        .btnAddNewPhysicalPerson);
                FancyButton addExistingPhysicalperson = (FancyButton) dialogView.findViewById(R.id
                        .btnAddExistingPhysicalPerson);
                addNewPhysicalPerson.setOnClickListener(v -> createAddNewPhysicalPersonDialog
                        (dialogView));
                addExistingPhysicalperson.setOnClickListener(v -> createAddExistingPersonDialog());
                // Here the next button becomes a close button. It only dismisses the hosting
                // dialog; nothing is validated or saved from it.
                this.btnNext.setText(this.context.getString(R.string.close));
                this.btnNext.setOnClickListener(view ->
                {
                        this.customDialogProductiveUnitModel.dismiss();
                }); // end OnClickListener
        }

        /**
         * The hosting dialog is dismissed before the confirmation appears. Answering "Não"
         * therefore only closes the confirmation and leaves no step dialog on screen. Answering
         * "Sim" builds an AlertDialog around new_person_dialog_view and hands its five inputs to
         * setRegisterObjectWithValue.
         */
        private void createAddNewPhysicalPersonDialog(final ViewGroup container)
        {
                this.customDialogProductiveUnitModel.dismiss();
                final MaterialDialog newPhysicalPerson = new MaterialDialog.Builder(this
                        .context).title("Atenção").content("Deseja cadastrar uma nova " +
                        "pessoa" +
                        " física ?").positiveText("Sim").onPositive
                        ((dialog, which) ->
                        {
                                this.customDialogProductiveUnitModel.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(this
                                        .context);
                                builder.setTitle("Adicionar nova pessoa física");
                                // container only supplies layout parameters; because attachToRoot
                                // is false, the form is not added to it.
                                final View customLayout = LayoutInflater.from(this.context)
                                        .inflate(R.layout.new_person_dialog_view, container, false);
                                EditText editTextAddNewPersonName = (EditText) customLayout
                                        .findViewById(R.id.input_name);
                                EditText editTextAddNewPersonAlias = (EditText) customLayout
                                        .findViewById(R.id.input_alias);
                                EditText editTextAddNewPersonCPF = (EditText) customLayout
                                        .findViewById(R.id.input_cpf);
                                EditText editTextAddNewPersonRG = (EditText) customLayout
                                        .findViewById(R.id.input_rg);
                                EditText editTextAddNewPersonBirthDate = (EditText) customLayout
                                        .findViewById(R.id.input_birthdate);
                                // Name and alias get a person-name keyboard and a Next action, so
                                // the keyboard moves focus on to the following input.
                                editTextAddNewPersonName.setInputType
                                        (InputType.TYPE_CLASS_TEXT |
                                                InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                                editTextAddNewPersonName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                editTextAddNewPersonAlias.setInputType
                                        (InputType.TYPE_CLASS_TEXT |
                                                InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                                editTextAddNewPersonAlias.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                                // The birth date field gets whatever TextWatcher datePickerCreator
                                // returns for it, so its behaviour while typing comes from that
                                // helper.
                                editTextAddNewPersonBirthDate.addTextChangedListener
                                        (datePickerCreator(editTextAddNewPersonBirthDate));
                                builder.setView(customLayout);
                                // The empty handler still makes the dialog create a positive
                                // button. Its real click listener is set once the dialog is shown.
                                builder.setPositiveButton(android.R.string.ok, (dia, whi) ->
                                {

                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.show();
                                // Replacing the button's click listener after show stops
                                // AlertDialog's automatic dismiss on click. A failed validation
                                // therefore keeps the form open with what the user typed.
                                // getButton returns null until the dialog has been created, so
                                // this call must come after show.
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener
                                        (l -> setRegisterObjectWithValue
                                                (editTextAddNewPersonCPF,
                                                        editTextAddNewPersonBirthDate,
                                                        editTextAddNewPersonName,
                                                        editTextAddNewPersonAlias,
                                                        editTextAddNewPersonRG,
                                                        alertDialog)); // end OnClickListener
                        }) // end onPositive
                        .negativeText("Não").build();
                // Tapping outside does not close the confirmation; its buttons decide.
                newPhysicalPerson.setCanceledOnTouchOutside(false);
                newPhysicalPerson.show();
        }

        /**
         * Validates the three fields through PhysicalPersonValidator. A "status" of false shows
         * the message in a fail dialog, true goes on to the duplicate check, and a null verdict
         * does nothing, leaving the form open. The check compares the trimmed typed name with each
         * stored person's name, or with "name - alias" when the alias is not null. Example: a
         * stored name "A" with alias "B" yields "A - B", so typing "A" finds no match while typing
         * "A - B" does. Only a match raises a question dialog; otherwise the typed data is saved
         * directly.
         */
        private void setRegisterObjectWithValue(EditText cpf, EditText birthDate, EditText name,
                                                EditText alias, EditText rg, AlertDialog alertDialog)
        {
                // Stays true unless a stored person matches. The direct save below runs only while
                // it is true, so after a match the saving is left to the question dialog's
                // buttons.
                Boolean newPerson = true;

                try
                {
                        JSONObject errorState = PhysicalPersonValidator.validate
                                (cpf.getText().toString(), birthDate.getText().toString(), name
                                        .getText
                                                ().toString());
                        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(this.context);

                        if (errorState != null)
                        {
                                if (errorState.getBoolean("status"))
                                {
                                        // Loads every PhysicalPerson through the realm passed in
                                        // and scans them in result order.
                                        RealmResults<PhysicalPerson> allPhysicalPeople = this.realm
                                                .where(PhysicalPerson.class).findAll();

                                        for (int i = 0; i < allPhysicalPeople.size(); i++)
                                        {
                                                String completePersonName;

                                                if (allPhysicalPeople.get(i).getAlias() != null)
                                                {
                                                        completePersonName = allPhysicalPeople.get
                                                                (i).getName() + " - " + allPhysicalPeople
                                                                .get(i).getAlias();
                                                }
                                                else
                                                {
                                                        completePersonName = allPhysicalPeople.get
                                                                (i).getName();
                                                }

                                                if (completePersonName != null && completePersonName
                                                        .equals(name.getText().toString().trim()))
                                                {
                                                        newPerson = false;
                                                        // Lambdas can only capture effectively final locals,
                                                        // and these run after the loop has ended, so the
                                                        // matched index is copied here.
                                                        final int personIndex = i;
                                                        final MaterialDialog personFound = new
                                                                MaterialDialog.Builder(this
                                                                .context)
                                                                .title("Atenção")
                                                                .content("Já existe uma pessoa " +
                                                                        "física com esse nome. " +
                                                                        "Deseja cadastrar uma nova " +
                                                                        "pessoa física ou utilizar " +
                                                                        "a já existente ?")
                                                                .positiveText("Sim, quero criar " +
                                                                        "uma nova")
                                                                .onPositive((dialog, which) ->
                                                                {
                                                                        // Creating anyway: each field is written only when
                                                                        // it is non-empty, so a blank field keeps whatever
                                                                        // value its key held before.
                                                                        if (name.getText().toString
                                                                                ().length() >
                                                                                0)
                                                                        {
                                                                                preferencesManager.setStringValue
                                                                                        ("FishermanRegisterName", name.getText().toString()
                                                                                                .trim());
                                                                        }

                                                                        if (alias.getText().toString().length() >
                                                                                0)
                                                                        {
                                                                                preferencesManager.setStringValue
                                                                                        ("FishermanRegisterAlias", alias.getText().toString()
                                                                                                .trim());
                                                                        }

                                                                        // The birth date is skipped when it is empty or
                                                                        // still shows the "dd/mm/aaaa" pattern, which keeps
                                                                        // that pattern text out of preferences.
                                                                        if (birthDate.getText().toString().length() >
                                                                                0 && !birthDate.getText().toString().equals("dd/mm/aaaa"))
                                                                        {
                                                                                preferencesManager.setStringValue
                                                                                        ("FishermanRegisterBirthDate", birthDate.getText()
                                                                                                .toString().trim());
                                                                        }

                                                                        if (cpf.getText().toString().length() >
                                                                                0)
                                                                        {
                                                                                preferencesManager.setStringValue
                                                                                        ("FishermanRegisterCPF", cpf.getText().toString()
                                                                                                .trim());
                                                                        }

                                                                        if (rg.getText().toString().length() >
                                                                                0)
                                                                        {
                                                                                preferencesManager.setStringValue
                                                                                        ("FishermanRegisterRG", rg.getText().toString()
                                                                                                .trim());
                                                                        }

                                                                        // When a nonzero
                                                                        // "FishermanRegisterOriginalPhysicalPerson" is
                                                                        // stored, the selected person id is set back to 0;
                                                                        // when 0 is stored there, the selected id is left
                                                                        // untouched.
                                                                        if (preferencesManager.getIntegerValue
                                                                                ("FishermanRegisterOriginalPhysicalPerson", 0) !=
                                                                                0)
                                                                        {
                                                                                preferencesManager.setIntegerValue
                                                                                        ("FishermanRegisterPhysicalPerson", 0);
                                                                        }

                                                                        this.personList
                                                                                .add(name.getText
                                                                                        ().toString().trim());
                                                                        // The form is dismissed before the summary is
                                                                        // emitted. The summary is the trimmed name, plus " -
                                                                        // " and the alias when the alias has text, for
                                                                        // example "A - B".
                                                                        alertDialog.dismiss();

                                                                        if (alias.getText() != null
                                                                                && alias.getText()
                                                                                .toString().trim()
                                                                                .length() > 0)
                                                                        {
                                                                                closeDialog(name
                                                                                        .getText()
                                                                                        .toString
                                                                                                ().trim
                                                                                                () + " - " + alias.getText().toString().trim());
                                                                        }
                                                                        else
                                                                        {
                                                                                closeDialog(name
                                                                                        .getText()
                                                                                        .toString
                                                                                                ().trim());
                                                                        }
                                                                }) // end onPositive
                                                                .onNegative((dialog, which) ->
                                                                {
                                                                        // Using the existing person: its Realm id and stored
                                                                        // name replace the selected id and name, while the
                                                                        // alias, CPF, RG and birth date keys stay as they
                                                                        // were.
                                                                        preferencesManager.setIntegerValue
                                                                                ("FishermanRegisterPhysicalPerson",
                                                                                        allPhysicalPeople.get(personIndex).getId());
                                                                        preferencesManager.setStringValue
                                                                                ("FishermanRegisterName",
                                                                                        allPhysicalPeople.get(personIndex).getName());
                                                                        alertDialog.dismiss();

                                                                        // The summary is built from the typed name and
                                                                        // alias, not from the stored person, so it can
                                                                        // differ from the name just saved.
                                                                        if (alias.getText() != null &&
                                                                                alias.getText()
                                                                                        .toString().trim()
                                                                                        .length() > 0)
                                                                        {
                                                                                closeDialog(name
                                                                                        .getText()
                                                                                        .toString
                                                                                                ().trim
                                                                                                () + " - " + alias.getText().toString().trim());
                                                                        }
                                                                        else
                                                                        {
                                                                                closeDialog(name
                                                                                        .getText()
                                                                                        .toString
                                                                                                ().trim());
                                                                        }
                                                                })
                                                                .negativeText("Não, quero " +
                                                                        "utilizar a já existente")
                                                                .build();
                                                        // Tapping outside does not dismiss the question, so
                                                        // its buttons choose how the data is saved.
                                                        personFound
                                                                .setCanceledOnTouchOutside(false);
                                                        personFound.show();
                                                        // Stops at the first match; later people whose text
                                                        // is the same are not offered.
                                                        break;
                                                }
                                        }

                                        // No match: the same writes as the "create new" answer run
                                        // at once, then the form is dismissed and the summary is
                                        // emitted.
                                        if (newPerson)
                                        {
                                                if (name.getText().toString().length() > 0)
                                                {
                                                        preferencesManager.setStringValue
                                                                ("FishermanRegisterName", name
                                                                        .getText().toString().trim
                                                                                ());
                                                }

                                                if (alias.getText().toString().length() > 0)
                                                {
                                                        preferencesManager.setStringValue
                                                                ("FishermanRegisterAlias", alias
                                                                        .getText().toString().trim
                                                                                ());
                                                }

                                                if (birthDate.getText().toString().length() > 0 && !birthDate.getText().toString().equals("dd/mm/aaaa"))
                                                {
                                                        preferencesManager.setStringValue
                                                                ("FishermanRegisterBirthDate", birthDate
                                                                        .getText().toString().trim());
                                                }

                                                if (cpf.getText().toString().length() > 0)
                                                {
                                                        preferencesManager.setStringValue
                                                                ("FishermanRegisterCPF", cpf
                                                                        .getText().toString().trim
                                                                                ());
                                                }

                                                if (rg.getText().toString().length() > 0)
                                                {
                                                        preferencesManager.setStringValue
                                                                ("FishermanRegisterRG", rg
                                                                        .getText().toString().trim
                                                                                ());
                                                }

                                                if (preferencesManager.getIntegerValue
                                                        ("FishermanRegisterOriginalPhysicalPerson", 0) !=
                                                        0)
                                                {
                                                        preferencesManager.setIntegerValue
                                                                ("FishermanRegisterPhysicalPerson", 0);
                                                }

                                                this.personList.add(name.getText().toString().trim
                                                        ());
                                                alertDialog.dismiss();

                                                if (alias.getText() != null && alias.getText().toString()
                                                        .trim().length() > 0)
                                                {
                                                        closeDialog(name.getText().toString().trim
                                                                () + " - " + alias.getText().toString()
                                                                .trim());
                                                }
                                                else
                                                {
                                                        closeDialog(name.getText().toString().trim
                                                                ());
                                                }
                                        }
                                }
                                else
                                {
                                        // Validation failed: the form stays open, since this path
                                        // does not dismiss it.
                                        showFailDialog(errorState.getString("message"));
                                }
                        }
                }
                catch (JSONException e)
                {
                        e.printStackTrace();
                }
        }

        /**
         * Pushes the summary text to the subscribers of onClickSubject; the caller has already
         * dismissed the form.
         */
        private void closeDialog(String message)
        {
                this.onClickSubject.onNext(message);
        }

        /**
         * Closes this dialog and opens a new CustomDialogProductiveUnitModel for step 2.1 on the
         * autocomplete layout, sharing onClickSubject and productiveUnitObject. This instance's
         * listObject is overwritten with the new step's object, so any later use of listObject
         * here sees step 2.1.
         */
        private void createAddExistingPersonDialog()
        {
                this.customDialogProductiveUnitModel.dismiss();

                this.listObject = new ListObject("Passo 2.1: Selecionar pessoa física", "1",
                        null, R.layout.model_autocomplete, "",
                        this.onClickSubject);

                new CustomDialogProductiveUnitModel(this.activity, this.listObject, this
                        .productiveUnitObject).show();
        }
}
