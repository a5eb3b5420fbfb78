/*
 * Builds one registration step whose options come either from Realm tables (fisherman types,
 * distributions, commercialization types) or from a fixed list chosen by a config entry, and shows
 * them as radio buttons or check boxes depending on the list type. createField inflates the layout
 * and hands its radio group and container to generateDynamicChecklist, which fills them and sets
 * up the shared next button. The user's earlier choice is kept in shared preferences as 1-based
 * positions and restored when the step is drawn. The next button's handler saves the new choice
 * and pushes a readable summary text into onClickSubject.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.api_objects.basilares.Commercialization;
import br.com.sydara.objects.api_objects.basilares.Distribution;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.objects.api_objects.basilares.FishermanType;

import com.rey.material.widget.CheckBox;
import com.rey.material.widget.RadioButton;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;

public class DynamicChecklistField extends Field
{
    /**
     * Only stores the collaborators in the inherited Field members; no view is built until
     * createField is called.
     */
    public DynamicChecklistField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, ProductiveUnitObject productiveUnitObject, Realm realm, PublishSubject<String> onClickSubject)
    {
        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.productiveUnitObject = productiveUnitObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
    }

    /**
     * Inflates the layout for listObject and fills it; radio-style lists go into the layout's
     * radioGroup and check-box lists go into its container view.
     */
    public void createField()
    {
        ViewGroup layout = layoutInflater(listObject, viewGroup, context);
        // Inserting at index 0 puts the new layout first among viewGroup's children, in front of
        // anything already there.
        viewGroup.addView(layout, 0);

        btnNext.setText(context.getString(R.string.conclude));

        ViewGroup container = layout.findViewById(R.id.container);

        RadioGroup radioGroup = layout.findViewById(R.id.radioGroup);
        generateDynamicChecklist(radioGroup, container);

    }

    /**
     * Chooses a case from listObject.getType(): four named types and a default for every other
     * value; each case builds its views, restores the saved choice and replaces the click listener
     * on btnNext.
     */
    private void generateDynamicChecklist(RadioGroup radioGroup, ViewGroup container)
    {
        // This one preferences manager is captured by the click lambdas below, so reads and writes
        // happen when the button is pressed, not only while the views are built.
        SharedPreferencesManager manager = new SharedPreferencesManager(context);
        switch (listObject.getType())
        {
            case "fisherman_register_type":
            {
                // One radio button per stored fisherman type, in query order; the saved value is a
                // position in this order, not a database id.
                RealmResults<FishermanType> fishermanTypesRealmResults = realm.where(FishermanType.class).findAll();
                ArrayList<RadioButton> radios = new ArrayList<>();

                for(int index = 0; index < fishermanTypesRealmResults.size(); index++)
                {
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setText(fishermanTypesRealmResults.get(index).getName());
                    // The view id is set to the list position, so the first type gets id 0, the
                    // second id 1, and so on.
                    radioButton.setId(index);
                    radios.add(radioButton);
                    radioGroup.addView(radioButton);
                }

                // Each listener unchecks every other radio in the list when its own radio becomes
                // checked, which keeps at most one option checked at a time.
                for(int index2 = 0; index2 < radios.size(); index2 ++)
                {
                    final int index = index2;
                    radios.get(index2).setOnCheckedChangeListener((v, ischecked) ->
                    {
                        if (v.isChecked())
                        {
                            for(int index3 = 0; index3 < radios.size(); index3++)
                            {
                                if(index!=index3)
                                    radios.get(index3).setChecked(false);
                            }
                        }
                    });
                }

                // The saved value is 1-based and 0 means nothing saved; for example, 2 checks
                // radios.get(1), the second type.
                int previousChosenValue = manager.getIntegerValue("FishermanRegisterFishingType", 0);

                if(previousChosenValue > 0)
                    radios.get(previousChosenValue - 1).setChecked(true);

                // setOnClickListener replaces whatever listener an earlier step put on the shared
                // btnNext, so only the handler of the current step runs.
                btnNext.setOnClickListener(view ->
                {
                    String selectedFishermanType = "";
                    for(int index3 = 0; index3 < radios.size(); index3++)
                    {
                        if(radios.get(index3).isChecked())
                        {
                            // The checked radio's position is written back as index + 1, matching
                            // the 1-based scheme used when the choice is restored.
                            manager.setIntegerValue("FishermanRegisterFishingType", index3 + 1);
                            selectedFishermanType = radios.get(index3).getText().toString();
                        }
                    }

                    // The branch depends on the value now stored in preferences, not directly on
                    // whether a radio was found checked in the loop above.
                    if(manager.getIntegerValue("FishermanRegisterFishingType", 0) > 0)
                        onClickSubject.onNext(selectedFishermanType);
                    else
                    {
                        manager.setIntegerValue("FishermanRegisterFishingType", 0);
                        onClickSubject.onNext(context.getString(R.string.no_item_informed));
                    }
                });
                break;
            }
            // The options here are fixed labels rather than Realm rows; which labels appear
            // depends on a config entry.
            case "fishing_type_ship":
            {
                EntityConfig config;
                // Looks up the EntityConfig row by its id string; its value selects one of the two
                // label lists below.
                config = realm.where(EntityConfig.class).equalTo("id", "feature_flag_opcoes_tipo_pesca_unidade_produtiva").findFirst();
                ArrayList<RadioButton> radios = new ArrayList<>();
                ArrayList<String> fishingTypeText = new ArrayList<>();

                // With the first value there are two options and with the second there are three;
                // any other value leaves the list empty and no radio is added.
                if(config.getValor().equals("artesanal_industrial"))
                {
                    fishingTypeText.add("Artesanal");
                    fishingTypeText.add("Industrial");
                }
                else if(config.getValor().equals("artesanal_semiindustrial_industrial"))
                {
                    fishingTypeText.add("Artesanal");
                    fishingTypeText.add("Industrial");
                    fishingTypeText.add("Semi-Industrial");
                }

                // The order of the labels fixes the stored numbers: Artesanal is 1, Industrial 2
                // and Semi-Industrial 3.
                for(int index = 0; index < fishingTypeText.size(); index++)
                {
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setText(fishingTypeText.get(index));
                    radios.add(radioButton);
                    radioGroup.addView(radioButton);
                }

                // The saved choice is restored before the listeners are attached, so checking it
                // here triggers none of them.
                int previousChosenValue = manager.getIntegerValue("ShipRegisterFishingType", 0);

                if(previousChosenValue > 0)
                    radios.get(previousChosenValue - 1).setChecked(true);


                for(int index2 = 0; index2 < radios.size(); index2 ++)
                {
                    final int index = index2;
                    radios.get(index2).setOnCheckedChangeListener((v, ischecked) ->
                    {
                        if (v.isChecked())
                        {
                            for(int index3 = 0; index3 < radios.size(); index3++)
                            {
                                if(index!=index3)
                                    radios.get(index3).setChecked(false);
                            }
                        }
                    });
                }

                btnNext.setOnClickListener(view ->
                {
                    // Starts with the no_item_informed text, which is emitted when no radio is
                    // checked; in that case the stored ShipRegisterFishingType value is left
                    // unchanged.
                    String fishingTypeSelected = context.getString(R.string.no_item_informed);
                    for(int index = 0; index < radios.size(); index++)
                    {
                        if(radios.get(index).isChecked())
                        {
                            // For example, checking Semi-Industrial in the three-option list
                            // stores 3.
                            manager.setIntegerValue("ShipRegisterFishingType", index + 1);
                            fishingTypeSelected = radios.get(index).getText().toString();
                        }
                    }

                    onClickSubject.onNext(fishingTypeSelected);
                });
                break;
            }
            // Several environments can be picked here, so these options are check boxes placed in
            // the container rather than in the radio group.
            case "fishing_environment_ship":
            {
                RealmResults<Distribution> fishingEnvironmentRealmResults = realm.where(Distribution.class).findAll();
                ArrayList<CheckBox> checkboxes = new ArrayList<>();

                for(int index = 0; index < fishingEnvironmentRealmResults.size(); index++)
                {
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setText(fishingEnvironmentRealmResults.get(index).getName());
                    checkboxes.add(checkBox);
                    container.addView(checkBox);
                }

                // The saved value is a JSON array of 1-based positions; null or an empty string
                // means nothing was saved.
                String previousRawValue = manager.getStringValue("ShipRegisterFishingEnvironment", null);

                if((previousRawValue != null) && (previousRawValue.length() > 0))
                {
                    JSONArray tempJsonArray;
                    try
                    {
                        // For example, "[1,3]" checks the first and the third box.
                        tempJsonArray = new JSONArray(previousRawValue);
                        for(int index = 0; index < tempJsonArray.length(); index++)
                            checkboxes.get(tempJsonArray.getInt(index) - 1).setChecked(true);
                    }
                    catch (JSONException e)
                    {
                        // A parse error is only printed; boxes already checked before the error
                        // stay checked and the step is still usable.
                        e.printStackTrace();
                    }
                }

                // The handler collects every checked box, stores their positions and emits their
                // labels joined by " | ".
                btnNext.setOnClickListener(view ->
                {
                    // positions collected here become the JSON array that the restore code above
                    // reads back.
                    JSONArray checkedCheckboxesPosition = new JSONArray();
                    StringBuilder checkboxesEnabledString = new StringBuilder();

                    for(int index = 0; index < fishingEnvironmentRealmResults.size(); index++)
                    {
                        if(checkboxes.get(index).isChecked())
                        {
                            checkedCheckboxesPosition.put(index + 1);
                            // Checking "A" and "B" builds " | A | B". The substring(3) below then
                            // yields "A | B".
                            checkboxesEnabledString.append(" | ").append(checkboxes.get(index).getText());
                        }
                    }

                    if(checkedCheckboxesPosition.length() > 0)
                    {
                        // For example, checking the first and third boxes stores "[1,3]".
                        manager.setStringValue("ShipRegisterFishingEnvironment", checkedCheckboxesPosition.toString());

                        onClickSubject.onNext(checkboxesEnabledString.toString().substring(3));
                    }
                    else
                    {
                        // Saving an empty string instead of an array makes the restore check skip
                        // this key the next time the step is drawn.
                        manager.setStringValue("ShipRegisterFishingEnvironment", "");

                        onClickSubject.onNext(context.getString(R.string.no_item_informed));
                    }
                });
               break;
            }
            // Works like the fishing_type_ship case, with the same config entry and labels, but
            // keeps its choice under TackleRegisterFishingType.
            case "fishing_type_tackle":
            {
                EntityConfig config;
                config = realm.where(EntityConfig.class).equalTo("id", "feature_flag_opcoes_tipo_pesca_unidade_produtiva").findFirst();

                ArrayList<RadioButton> radios = new ArrayList<>();
                ArrayList<String> fishingTypeText = new ArrayList<>();

                if(config.getValor().equals("artesanal_industrial"))
                {
                    fishingTypeText.add("Artesanal");
                    fishingTypeText.add("Industrial");
                }
                else if(config.getValor().equals("artesanal_semiindustrial_industrial"))
                {
                    fishingTypeText.add("Artesanal");
                    fishingTypeText.add("Industrial");
                    fishingTypeText.add("Semi-Industrial");
                }

                for(int index = 0; index < fishingTypeText.size(); index++)
                {
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setText(fishingTypeText.get(index));
                    radios.add(radioButton);
                    radioGroup.addView(radioButton);
                }

                // 1-based like the other radio cases: 1 restores the first label, and 0 restores
                // nothing.
                int previousChosenValue = manager.getIntegerValue("TackleRegisterFishingType", 0);

                if(previousChosenValue > 0)
                    radios.get(previousChosenValue - 1).setChecked(true);


                for(int index2 = 0; index2 < radios.size(); index2 ++)
                {
                    final int index = index2;
                    radios.get(index2).setOnCheckedChangeListener((v, ischecked) ->
                    {
                        if (v.isChecked())
                        {
                            for(int index3 = 0; index3 < radios.size(); index3++)
                            {
                                if(index!=index3)
                                    radios.get(index3).setChecked(false);
                            }
                        }
                    });
                }

                btnNext.setOnClickListener(view ->
                {
                    String fishingTypeSelected = context.getString(R.string.no_item_informed);
                    for(int index = 0; index < radios.size(); index++)
                    {
                        if(radios.get(index).isChecked())
                        {
                            // For example, checking Industrial stores 2 whatever the config value,
                            // because Industrial is second in both label lists.
                            manager.setIntegerValue("TackleRegisterFishingType", index + 1);
                            fishingTypeSelected = radios.get(index).getText().toString();
                        }
                    }

                    onClickSubject.onNext(fishingTypeSelected);
                });
                break;
            }
            // Every list type other than the four named above ends here and shows
            // commercialization types as check boxes.
            default:
            {
                RealmResults<Commercialization> commercializationTypesRealmResults = realm.where(Commercialization.class).findAll();
                ArrayList<CheckBox> checkboxes = new ArrayList<>();

                for(int index = 0; index < commercializationTypesRealmResults.size(); index++)
                {
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setText(commercializationTypesRealmResults.get(index).getName());
                    checkboxes.add(checkBox);
                    container.addView(checkBox);
                }

                // Same JSON position format as ShipRegisterFishingEnvironment, but stored under
                // FishermanRegisterCommercialType.
                String previousRawValue = manager.getStringValue("FishermanRegisterCommercialType", null);

                if((previousRawValue != null) && (previousRawValue.length() > 0))
                {
                    JSONArray tempJsonArray;
                    try
                    {
                        tempJsonArray = new JSONArray(previousRawValue);
                        for(int index = 0; index < tempJsonArray.length(); index++)
                            checkboxes.get(tempJsonArray.getInt(index) - 1).setChecked(true);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                // Stores the checked positions and emits their labels, or clears the key and emits
                // no_item_informed when no box is checked.
                btnNext.setOnClickListener(view ->
                {
                    JSONArray checkedCheckboxesPosition = new JSONArray();
                    StringBuilder checkboxesEnabledString = new StringBuilder();

                    for(int index = 0; index < checkboxes.size(); index++)
                    {
                        if(checkboxes.get(index).isChecked())
                        {
                            checkedCheckboxesPosition.put(index + 1);
                            // Each checked label is prefixed with " | "; substring(3) below drops
                            // the first separator so that the emitted text starts with a label.
                            checkboxesEnabledString.append(" | ").append(checkboxes.get(index).getText().toString());
                        }
                    }

                    if(checkedCheckboxesPosition.length() > 0)
                    {
                        manager.setStringValue("FishermanRegisterCommercialType", checkedCheckboxesPosition.toString());

                        onClickSubject.onNext(checkboxesEnabledString.toString().substring(3));
                    }
                    else
                    {
                        // An empty string rather than "[]" is stored, so the restore check above
                        // sees no saved value.
                        manager.setStringValue("FishermanRegisterCommercialType", "");

                        onClickSubject.onNext(context.getString(R.string.no_item_informed));
                    }
                });
            }
        }
    }

}
