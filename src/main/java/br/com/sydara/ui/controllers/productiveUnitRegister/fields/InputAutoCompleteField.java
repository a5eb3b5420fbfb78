/*
 * Builds an autocomplete field for choosing a PhysicalPerson stored in Realm. Suggestions are
 * shown as "name" or "name - alias" and kept in parallel lists sorted by name, where position i in
 * every list describes the same person. On conclude the text is validated, matched to a position
 * and then to an id, and that person's id and name are saved under "FishermanRegister" keys in
 * shared preferences. The text is then emitted on the ListObject's subject and the dialog model is
 * dismissed. A previously saved id pre-fills the input in the same display form.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.InputAutoCompleteValidator;
import br.com.sydara.ui.models.CustomDialogProductiveUnitModel;
import br.com.sydara.utils.customAdapters.HRArrayAdapter;
import br.com.sydara.utils.customViews.CustomAutoCompleteTextView;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

public class InputAutoCompleteField extends Field {

    /**
     * Display strings used by the adapter and by the lookup that matches the typed text back to a
     * person.
     */
    private ArrayList<String> personList = new ArrayList<>();
    /**
     * Plain names at the same positions, passed to the validator alongside the display strings.
     */
    private ArrayList<String> personAliaslessList = new ArrayList<>();
    /**
     * Realm ids at the same positions. This list is what maps a chosen display string to one
     * person.
     */
    private ArrayList<Integer> personIdList = new ArrayList<>();
    /**
     * 1 where an alias was appended to the display string, 0 otherwise.
     */
    private ArrayList<Integer> aliasList = new ArrayList<>();

    public InputAutoCompleteField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject,
                                  ProductiveUnitObject productiveUnitObject, Realm realm,
                                  PublishSubject<String> onClickSubject, Activity activity,
                                  CustomDialogObservables customDialogObservables,
                                  CustomDialogProductiveUnitModel customDialogProductiveUnitModel) {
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

    @Override
    public void createField() {
        // The layout comes from listObject and is inserted at index 0 of viewGroup.
        ViewGroup inputAutoCompleteLayout = (ViewGroup) LayoutInflater.from(context).inflate(listObject.getLayout(), viewGroup, false);
        viewGroup.addView(inputAutoCompleteLayout, 0);

        CustomAutoCompleteTextView userInput = (CustomAutoCompleteTextView) inputAutoCompleteLayout.findViewById(R.id.materialEditText);
        Button clearText = (Button) inputAutoCompleteLayout.findViewById(R.id.clear);

        clearText.setOnClickListener(view -> userInput.setText(""));
        setAdapter(userInput, inputAutoCompleteLayout);
        btnNext.setText(context.getString(R.string.conclude));

        // Pre-filling runs after the adapter is set, on the same input.
        populateWithRealmData(userInput);

        btnNext.setOnClickListener(view -> setRegisterObjectWithValue(userInput));
    }

    private void setRegisterObjectWithValue(CustomAutoCompleteTextView userInput) {
        // Person data is saved only when InputAutoCompleteValidator accepts the typed text against
        // both name lists.
        if (InputAutoCompleteValidator.validate(userInput.getText().toString(), realm, personList, personAliaslessList)) {
            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

            // Finds the first display string equal to the typed text, so identical display strings
            // always resolve to the first of them.
            int pos = -1;
            for (int i = 0; i < personList.size(); i++) {
                if (personList.get(i).equals(userInput.getText().toString())) {
                    pos = i;
                    break;
                }
            }

            // The person is found again by the id stored at the chosen index, so people who share
            // a name are told apart.
            PhysicalPerson physicalPerson = realm.where(PhysicalPerson.class).equalTo("id", personIdList.get(pos)).findFirst();

            // The stored name is the plain name, without the alias suffix shown in the input.
            sharedPreferencesManager.setIntegerValue("FishermanRegisterPhysicalPerson", physicalPerson.getId());
            sharedPreferencesManager.setStringValue("FishermanRegisterName", physicalPerson.getName());
            closeDialog(userInput.getText().toString());
        } else {
            showFailDialog("Favor informar um valor correto");
        }
    }

    /**
     * Unlike InactivityField, this emits on the ListObject's own subject and then dismisses the
     * dialog model itself.
     */
    private void closeDialog(String message) {
        listObject.getOnClickSubject().onNext(message);
        customDialogProductiveUnitModel.dismiss();
    }

    private void populateWithRealmData (CustomAutoCompleteTextView userInput) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        // 0 is the default when nothing is saved and means no pre-fill.
        int userInputInt = sharedPreferencesManager.getIntegerValue("FishermanRegisterPhysicalPerson", 0);
        if(userInputInt != 0) {
            PhysicalPerson physicalPerson = realm.where(PhysicalPerson.class).equalTo("id", userInputInt).findFirst();
            if(physicalPerson != null && physicalPerson.getName() != null) {
                // Rebuilds the same "name - alias" form used for personList, so the pre-filled
                // text can match a suggestion on conclude.
                if (physicalPerson.getAlias() != null && physicalPerson.getAlias().length() > 0) {
                    userInput.setText(physicalPerson.getName() + " - " + physicalPerson.getAlias());
                } else {
                    userInput.setText(physicalPerson.getName());
                }
            }
        }
    }

    /**
     * Fills the lists, then installs an adapter over personList, replacing the one
     * populatePhysicalAdapter already set.
     */
    private void setAdapter(CustomAutoCompleteTextView userInput, ViewGroup viewGroup) {
        populatePhysicalAdapter(userInput, context);
        HRArrayAdapter adapter = new HRArrayAdapter(viewGroup.getContext(), personList);
        adapter.notifyDataSetChanged();
        userInput.setAdapter(adapter);
    }

    private void populatePhysicalAdapter(CustomAutoCompleteTextView userInput, Context context) {

        // The lists are filled on this thread before the adapters are created.
        {
            // The lists are filled only while personIdList is empty, so repeated calls on one
            // instance do not duplicate entries.
            if (personIdList.size() == 0) {
                RealmResults<PhysicalPerson> realmResults = realm.where(PhysicalPerson.class).findAll();
                // Sorting by name fixes the shared order of all the parallel lists.
                realmResults = realmResults.sort("name");

                if (realmResults.size() > 0) {
                    for (int i = 0; i < realmResults.size(); i++) {
                        String temp = "";
                        if (realmResults.get(i).getAlias() != null) {
                            if (realmResults.get(i).getAlias().length() > 0) {
                                temp = " - " + realmResults.get(i).getAlias();
                                aliasList.add(1);
                            } else {
                                aliasList.add(0);
                            }
                        } else {
                            aliasList.add(0);
                        }
                        personList.add(realmResults.get(i).getName() + temp);
                        personAliaslessList.add(realmResults.get(i).getName());
                        personIdList.add(realmResults.get(i).getId());
                        if (realmResults.get(i).getTempIdentifier() != null) {
                            // An empty string stands in for a missing temp identifier, so this
                            // list keeps one entry per person.
                            productiveTempUnitList.add(realmResults.get(i).getTempIdentifier());
                        } else {
                            productiveTempUnitList.add("");
                        }
                    }
                }
            }
        }
        userInput.setAdapter(new HRArrayAdapter(context, personList));
    }
}
