/*
 * Builds one dropdown step of a registration form and records the item the user picks. createField
 * inflates the step's layout, fills a SearchableSpinner from an observable source chosen by
 * listObject.getType(), and wires the next button to setRegisterObjectWithValue. Most sources fill
 * a pair of parallel lists of labels and ids, headed by a "Selecione" entry whose id is 0, so a
 * spinner position indexes straight into the id list; ship choices go into a label-to-id map
 * instead. On confirm, SpinnerValidator checks the selection, the chosen id is saved in
 * SharedPreferences (and for ships also in the Realm tackle record), and a message is pushed to
 * onClickSubject. On later opens the populate methods read those saved ids back to preselect the
 * item.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.CabinPosition;
import br.com.sydara.objects.api_objects.basilares.Captaincy;
import br.com.sydara.objects.api_objects.basilares.Country;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.objects.api_objects.basilares.Monitor;
import br.com.sydara.objects.api_objects.basilares.Problem;
import br.com.sydara.objects.api_objects.basilares.Typology;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.SpinnerValidator;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Field whose value comes from a SearchableSpinner; an instance serves a single list type, so
 * only the lists for that type are ever filled.
 */
public class SpinnerField extends Field {
    /**
     * Kept in step: index i of userList is the label at spinner position i and index i of
     * userIdList is its id, with position 0 being the placeholder whose id is 0.
     */
    private ArrayList<String> userList = new ArrayList<>();
    private ArrayList<Integer> userIdList = new ArrayList<>();
    /**
     * Country labels and ids, filled only for the flag_ship type, in the same paired layout as the
     * user lists.
     */
    private ArrayList<String> countryList = new ArrayList<>();
    private ArrayList<Integer> countryIdList = new ArrayList<>();
    /**
     * Ship labels, sorted after filling, so their order no longer follows productiveUnitIdList.
     */
    private ArrayList<String> productiveUnitList = new ArrayList<>();
    /**
     * Ship label to the id text saved on confirm; a label that repeats keeps only the last id put
     * for it.
     */
    private HashMap<String, String> productiveUnitList2 = new HashMap<>();
    private ArrayList<String> productiveTempUnitList = new ArrayList<>();
    private ArrayList<Integer> productiveUnitIdList = new ArrayList<>();
    /**
     * Label/id pairs for the problem, typology, captaincy and cabin-position lists, each with the
     * placeholder at position 0 like the user lists.
     */
    private ArrayList<String> problemList = new ArrayList<>();
    private ArrayList<Integer> problemIdList = new ArrayList<>();
    private ArrayList<String> typologyList = new ArrayList<>();
    private ArrayList<Integer> typologyIdList = new ArrayList<>();
    private ArrayList<String> captaincyList = new ArrayList<>();
    private ArrayList<Integer> captaincyIdList = new ArrayList<>();
    private ArrayList<String> cabinList = new ArrayList<>();
    private ArrayList<Integer> cabinIdList = new ArrayList<>();

    /**
     * Only stores the collaborators in the inherited fields; no view work happens until
     * createField is called.
     */
    public SpinnerField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, ProductiveUnitObject productiveUnitObject, Realm realm, PublishSubject<String> onClickSubject, CustomDialogObservables customDialogObservables) {
        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.productiveUnitObject = productiveUnitObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
        this.customDialogObservables = customDialogObservables;
    }

    public void createField() {
        // Inflated without attaching so that the next step can insert it at child index 0, placing
        // it before any children viewGroup already has.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(listObject.getLayout(), viewGroup, false);
        viewGroup.addView(layout, 0);
        btnNext.setText(context.getString(R.string.conclude));
        SearchableSpinner spinnerItem1 = layout.findViewById(R.id.spinner);
        CircularProgressView progressView1 = layout.findViewById(R.id.progress_view);
        spinnerItem1.setTitle(context.getString(R.string.select_one_item));
        spinnerItem1.setPositiveButton(context.getString(R.string.ok));
        // Filling happens inside a subscription, so the spinner may still be empty when this
        // returns; the populate methods hide the progress view once data arrives.
        setSpinnerAdapter(spinnerItem1, progressView1);
        // The listener reads spinnerItem1 at click time, so it sees whatever selection the user or
        // a preselect made after the adapter loaded.
        btnNext.setOnClickListener(v -> setRegisterObjectWithValue(spinnerItem1));
    }

    /**
     * The validator's JSON decides the branch. When status is false, its message is shown in a
     * failure dialog. When status is true and error_code is 0, the chosen id is saved and the
     * label emitted. When status is true and error_code is anything else, the saved value is
     * cleared and the no-item message emitted. A null response does nothing.
     */
    private void setRegisterObjectWithValue(SearchableSpinner spinnerItem1) {
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);
        try {
            JSONObject validationResponse = new SpinnerValidator().validate(spinnerItem1, listObject.getType(), productiveUnitObject,
                    productiveUnitList2, customDialogObservables, context);
            if (validationResponse != null) {
                if (validationResponse.getBoolean("status")) {
                    if (validationResponse.getInt("error_code") == 0) {
                        RealmString realmString1 = new RealmString();
                        realmString1.setValue(spinnerItem1.getSelectedItem().toString());
                        JSONObject objectJson = new JSONObject();
                        // The keys written here are the ones the populate methods read on the next
                        // open, which is how a confirmed choice becomes the preselected item.
                        switch (listObject.getType()) {
                            case "typology":
                                // Position indexes the id list directly because labels and ids
                                // were appended together; for example, position 3 stores the id of
                                // the third Realm result, and the placeholder at position 0 stores
                                // 0.
                                preferencesManager.setIntegerValue("ShipRegisterTypology", typologyIdList.get(spinnerItem1.getSelectedItemPosition()));
                                break;
                            // problem saves nothing here; only the emitted label carries the
                            // choice.
                            case "problem":
                                break;
                            case "ship1":
                                // Ship ids are looked up by label, not position, because
                                // productiveUnitList was sorted after filling. The resulting JSON,
                                // for example {"id":"12","name":"Alpha "}, goes both to
                                // preferences and to the tackle's ship_1 field, the latter inside
                                // a Realm transaction as Realm requires for writes.
                                objectJson.put("id", productiveUnitList2.get(spinnerItem1.getSelectedItem().toString()));
                                objectJson.put("name", spinnerItem1.getSelectedItem().toString());
                                preferencesManager.setStringValue("TackleRegisterShip1", objectJson.toString());
                                realm.executeTransaction(r -> productiveUnitObject.getRealmTackle().setShip_1(objectJson.toString()));
                                break;
                            case "ship2":
                                // Same as ship1 but writes the ship_2 field and its own preference
                                // key.
                                objectJson.put("id", productiveUnitList2.get(spinnerItem1.getSelectedItem().toString()));
                                objectJson.put("name", spinnerItem1.getSelectedItem().toString());
                                preferencesManager.setStringValue("TackleRegisterShip2", objectJson.toString());
                                realm.executeTransaction(r -> productiveUnitObject.getRealmTackle().setShip_2(objectJson.toString()));
                                break;
                            case "interviewer_person":
                                // The four interviewer types share userIdList and differ only in
                                // the preference key they write.
                                preferencesManager.setIntegerValue("FishermanRegisterInterviewer", userIdList.get(spinnerItem1.getSelectedItemPosition()));
                                break;
                            case "interviewer_tackle":
                                preferencesManager.setIntegerValue("TackleRegisterInterviewer", userIdList.get(spinnerItem1.getSelectedItemPosition()));
                                break;
                            case "interviewer_floating":
                                preferencesManager.setIntegerValue("FloatingTackleRegisterInterviewer", userIdList.get(spinnerItem1.getSelectedItemPosition()));
                                break;
                            case "interviewer_ship":
                                preferencesManager.setIntegerValue("ShipRegisterInterviewer", userIdList.get(spinnerItem1.getSelectedItemPosition()));
                                break;
                            case "captaincy":
                                preferencesManager.setIntegerValue("ShipRegisterCaptaincy", captaincyIdList.get(spinnerItem1.getSelectedItemPosition()));
                                break;
                            case "flag_ship":
                                preferencesManager.setIntegerValue("ShipRegisterCountryCode", countryIdList.get(spinnerItem1.getSelectedItemPosition()));
                                break;
                            case "cabin_position_ship":
                                preferencesManager.setIntegerValue("ShipRegisterCabinPosition", cabinIdList.get(spinnerItem1.getSelectedItemPosition()));
                                break;
                        }
                        // Emits the chosen label; whatever subscribes to onClickSubject decides
                        // how the dialog closes.
                        closeDialog(spinnerItem1.getSelectedItem().toString());
                    } else {
                        // Validation passed but reported a non-zero error_code: the stored value
                        // for this type is reset, with integers set to 0 and ship JSON set to null
                        // in both preferences and the Realm tackle. Since the populate methods
                        // only preselect positive ids, nothing is preselected on the next open.
                        switch (listObject.getType()) {
                            case "typology":
                                preferencesManager.setIntegerValue("ShipRegisterTypology", 0);
                                break;
                            case "problem":
                                break;
                            case "ship1":
                                preferencesManager.setStringValue("TackleRegisterShip1", null);
                                realm.executeTransaction(r -> productiveUnitObject.getRealmTackle().setShip_1(null));
                                break;
                            case "ship2":
                                preferencesManager.setStringValue("TackleRegisterShip2", null);
                                realm.executeTransaction(r -> productiveUnitObject.getRealmTackle().setShip_2(null));
                                break;
                            case "interviewer_person":
                                preferencesManager.setIntegerValue("FishermanRegisterInterviewer", 0);
                                break;
                            case "interviewer_tackle":
                                preferencesManager.setIntegerValue("TackleRegisterInterviewer", 0);
                                break;
                            case "interviewer_floating":
                                preferencesManager.setIntegerValue("FloatingTackleRegisterInterviewer", 0);
                                break;
                            case "interviewer_ship":
                                preferencesManager.setIntegerValue("ShipRegisterInterviewer", 0);
                                break;
                            case "captaincy":
                                preferencesManager.setIntegerValue("ShipRegisterCaptaincy", 0);
                                break;
                            case "flag_ship":
                                preferencesManager.setIntegerValue("ShipRegisterCountryCode", 0);
                                break;
                            case "cabin_position_ship":
                                preferencesManager.setIntegerValue("ShipRegisterCabinPosition", 0);
                                break;
                        }
                        closeDialog(context.getString(R.string.no_item_informed));
                    }
                } else {
                    // Nothing is saved or emitted here; showFailDialog comes from the inherited
                    // Field.
                    showFailDialog(validationResponse.getString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hands the message to the shared subject and does nothing else.
     */
    private void closeDialog(String message) {
        onClickSubject.onNext(message);
    }

    /**
     * Picks the data source by type. ship1 and ship2 share the ship list, and the four interviewer
     * types share the user list. problem is the only type that does not receive the progress view.
     * A type not listed here leaves the spinner without an adapter.
     */
    private void setSpinnerAdapter(SearchableSpinner spinnerItem1, CircularProgressView progressView1) {
        switch (listObject.getType()) {
            case "typology":
                populateTypologyAdapter(spinnerItem1, context, progressView1);
                break;
            case "problem":
                populateProblemAdapter(spinnerItem1, context);
                break;
            case "ship1":
                populateShipAdapter(spinnerItem1, context, progressView1);
                break;
            case "ship2":
                populateShipAdapter(spinnerItem1, context, progressView1);
                break;
            case "interviewer_person":
                populateUserDataAdapter(spinnerItem1, context, progressView1);
                break;
            case "interviewer_tackle":
                populateUserDataAdapter(spinnerItem1, context, progressView1);
                break;
            case "interviewer_floating":
                populateUserDataAdapter(spinnerItem1, context, progressView1);
                break;
            case "interviewer_ship":
                populateUserDataAdapter(spinnerItem1, context, progressView1);
                break;
            case "captaincy":
                populateCaptaincyListAdapter(spinnerItem1, context, progressView1);
                break;
            case "flag_ship":
                populateFlagListAdapter(spinnerItem1, context, progressView1);
                break;
            case "cabin_position_ship":
                populateCabinListAdapter(spinnerItem1, context, progressView1);
                break;
        }
    }

    /**
     * Fills the interviewer list from Realm Monitor results and may preselect a saved interviewer.
     */
    private void populateUserDataAdapter(SearchableSpinner spinnerItem1, Context context, CircularProgressView progressView) {
        Observable<RealmResults<Monitor>> observableUser = customDialogObservables.observeRealmUser();
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);
        observableUser.subscribe(realmResults -> {
            // The placeholder goes first so that position 0 maps to id 0 and positions 1..n follow
            // the order of realmResults.
            userIdList.add(0);
            userList.add("Selecione");
            for (int i = 0; i < realmResults.size(); i++) {
                userList.add(realmResults.get(i).getName());
                userIdList.add(realmResults.get(i).getId());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, userList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinnerItem1.setAdapter(adapter);
            progressView.setVisibility(View.GONE);

            // Preselect priority is FloatingTackleRegisterInterviewer, then
            // FishermanRegisterInterviewer, then ShipRegisterInterviewer, each positive value
            // overriding the one before. For example, Ship=5, Fisherman=0, Floating=9 gives 9, and
            // Ship=5 alone gives 5. TackleRegisterInterviewer is not read here.
            int prefetchedUserId = preferencesManager.getIntegerValue("ShipRegisterInterviewer", 0);
            // Clamps a negative stored value to 0 so that it counts as no selection.
            if (prefetchedUserId <= 0) {
                prefetchedUserId = 0;
            }
            int prefetchedUserId1 = preferencesManager.getIntegerValue("FishermanRegisterInterviewer", 0);
            if (prefetchedUserId1 > 0) {
                prefetchedUserId = prefetchedUserId1;
            }
            int prefetchedUserId2 = preferencesManager.getIntegerValue("FloatingTackleRegisterInterviewer", 0);
            if (prefetchedUserId2 > 0) {
                prefetchedUserId = prefetchedUserId2;
            }
            if (prefetchedUserId != 0) {
                // The spinner holds labels only, so the saved id is turned back into a name
                // through Realm, and the name into a position through getIndex. That position is
                // then passed both to onSearchableItemClicked and to setSelection without
                // animation.
                Monitor prefetchedUser = realm.where(Monitor.class).equalTo("id", prefetchedUserId).findFirst();
                spinnerItem1.onSearchableItemClicked(spinnerItem1, getIndex(spinnerItem1, prefetchedUser.getName()));
                spinnerItem1.setSelection(getIndex(spinnerItem1, prefetchedUser.getName()), false);
            }

        });
    }

    /**
     * Country list, built in the same way as the user list and preselected from
     * ShipRegisterCountryCode when that value is positive. Here the progress view is hidden and
     * the spinner enabled before the adapter is set.
     */
    private void populateFlagListAdapter(SearchableSpinner spinnerItem1, Context context, CircularProgressView progressView) {
        Observable<RealmResults<Country>> observableFlags = customDialogObservables.observeRealmFlags();
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);
        observableFlags.subscribe(realmResults -> {
            countryIdList.add(0);
            countryList.add("Selecione");
            for (int i = 0; i < realmResults.size(); i++) {
                countryList.add(realmResults.get(i).getName());
                countryIdList.add(realmResults.get(i).getId());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, countryList);
            progressView.setVisibility(View.GONE);
            spinnerItem1.setEnabled(true);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinnerItem1.setAdapter(adapter);

            int prefetchedCountryId = preferencesManager.getIntegerValue("ShipRegisterCountryCode", 0);
            if (prefetchedCountryId > 0) {
                Country prefetchedCountry = realm.where(Country.class).equalTo("id", prefetchedCountryId).findFirst();
                spinnerItem1.onSearchableItemClicked(spinnerItem1, getIndex(spinnerItem1, prefetchedCountry.getName()));
                spinnerItem1.setSelection(getIndex(spinnerItem1, prefetchedCountry.getName()), false);
            }
        });
    }

    /**
     * Builds ship labels from the choices map emitted by observeShips. Each value is JSON text
     * that must hold name, and also type when details are shown. The entry whose value is the
     * literal "Selecione" is skipped, so this list has no placeholder and position 0 is a real
     * ship.
     */
    private void populateShipAdapter(SearchableSpinner spinnerItem, Context context, CircularProgressView progressView) {
        customDialogObservables.observeShips(context).subscribe(choices -> {
            // The entry is raw, so getKey() is an Object; the (int) cast further down unboxes it
            // and needs an Integer key.
            for (Map.Entry entry : choices.entrySet()) {
                if (!entry.getValue().toString().equals("Selecione")) {
                    // The feature-flag row is fetched once for each entry; only the value "exibir"
                    // adds the bracketed details to the label.
                    EntityConfig entityConfig = realm.where(EntityConfig.class).equalTo("id", "feature_flag_exibir_informacoes_unidade_produtiva").findFirst();
                    JSONObject choice = new JSONObject(entry.getValue().toString());
                    String text = "";
                    if (entityConfig.getValor().equals("exibir")) {
                        // Type 1, 2 or 3 picks the category word; any other type leaves text
                        // empty, so the suffix starts at the city or locale part.
                        switch (choice.getInt("type")) {
                            case 1:
                                text = " (Artesanal";
                                break;
                            case 2:
                                text = " (Industrial";
                                break;
                            case 3:
                                text = " (Semi-Industrial";
                                break;
                        }
                        if (choice.has("city")) {
                            text += " | " + choice.getString("city");
                        }
                        if (choice.has("locale")) {
                            text += " | " + choice.getString("locale");
                        }
                        // Example: name "Alpha", type 2, city "Natal" and no locale give "Alpha
                        // (Industrial | Natal)", with two spaces because text starts with one;
                        // with the flag off the label is "Alpha " with a trailing space. These
                        // exact strings are the map keys looked up on confirm.
                        text += ")";
                    }
                    String unitName = choice.getString("name");
                    productiveUnitList.add(unitName + " " + text);
                    productiveUnitIdList.add((int) entry.getKey());
                    // When present, temp_identifier becomes the saved id in place of the numeric
                    // key and is also kept in productiveTempUnitList; otherwise the key is stored
                    // as text.
                    if (choice.has("temp_identifier")) {
                        productiveTempUnitList.add(choice.getString("temp_identifier"));
                        productiveUnitList2.put(unitName + " " + text, choice.getString("temp_identifier"));
                    } else
                        productiveUnitList2.put(unitName + " " + text, String.valueOf(entry.getKey()));
                }
            }
            // Case-insensitive sort of the labels only; the label map is unaffected, which is why
            // confirm looks ids up by label.
            Collections.sort(productiveUnitList, String::compareToIgnoreCase);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, productiveUnitList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinnerItem.setAdapter(adapter);
            // INVISIBLE rather than GONE keeps the progress view's space in the layout, unlike the
            // other lists.
            progressView.setVisibility(View.INVISIBLE);
            spinnerItem.setEnabled(true);
        });
    }

    /**
     * The problem list is built only while problemList is empty, so a later emission reuses the
     * same entries instead of appending again. Each emission selects the placeholder again. No
     * saved value is read, and no progress view is touched.
     */
    private void populateProblemAdapter(SearchableSpinner spinnerItem, Context context) {
        customDialogObservables.observeRealmProblem().subscribe(realmResults -> {
            if (problemList.size() == 0) {
                problemIdList.add(0);
                problemList.add("Selecione");
                for (int i = 0; i < realmResults.size(); i++) {
                    problemList.add(realmResults.get(i).getName());
                    problemIdList.add(realmResults.get(i).getId());
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, problemList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinnerItem.setAdapter(adapter);
            spinnerItem.setEnabled(true);
            spinnerItem.onSearchableItemClicked(spinnerItem, 0);
            spinnerItem.setSelection(0);
        });
    }

    /**
     * Typology list, built like the user list and preselected from ShipRegisterTypology, the same
     * key written on confirm.
     */
    private void populateTypologyAdapter(SearchableSpinner spinnerItem, Context context, CircularProgressView progressView) {
        Observable<RealmResults<Typology>> observableTypology = customDialogObservables.observeRealmTypology();
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);
        observableTypology.subscribe(realmResults -> {
            typologyIdList.add(0);
            typologyList.add("Selecione");
            for (int i = 0; i < realmResults.size(); i++) {
                typologyList.add(realmResults.get(i).getName());
                typologyIdList.add(realmResults.get(i).getId());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, typologyList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinnerItem.setAdapter(adapter);
            progressView.setVisibility(View.GONE);
            spinnerItem.setEnabled(true);

            // For example, if 7 was saved and the Typology with id 7 is named "Cerco", getIndex
            // finds "Cerco" among the labels and that position is selected.
            int prefetchedTypologyId = preferencesManager.getIntegerValue("ShipRegisterTypology", 0);
            if (prefetchedTypologyId > 0) {
                Typology prefetchedTypology = realm.where(Typology.class).equalTo("id", prefetchedTypologyId).findFirst();
                spinnerItem.onSearchableItemClicked(spinnerItem, getIndex(spinnerItem, prefetchedTypology.getName()));
                spinnerItem.setSelection(getIndex(spinnerItem, prefetchedTypology.getName()), false);
            }

        });
    }

    /**
     * Captaincy list, built the same way and preselected from ShipRegisterCaptaincy when that
     * value is positive.
     */
    private void populateCaptaincyListAdapter(SearchableSpinner spinnerItem, Context context, CircularProgressView progressView) {
        Observable<RealmResults<Captaincy>> observableCaptaincy = customDialogObservables.observeRealmCaptaincy();
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);
        observableCaptaincy.subscribe(realmResults -> {
            captaincyIdList.add(0);
            captaincyList.add("Selecione");
            for (int i = 0; i < realmResults.size(); i++) {
                captaincyList.add(realmResults.get(i).getName());
                captaincyIdList.add(realmResults.get(i).getId());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, captaincyList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinnerItem.setAdapter(adapter);
            progressView.setVisibility(View.GONE);
            spinnerItem.setEnabled(true);

            // Only the id is persisted, so the label is looked up again in Realm, and a renamed
            // captaincy shows its current name.
            int prefetchedCaptaincyId = preferencesManager.getIntegerValue("ShipRegisterCaptaincy", 0);
            if (prefetchedCaptaincyId > 0) {
                Captaincy prefetchedCaptaincy = realm.where(Captaincy.class).equalTo("id", prefetchedCaptaincyId).findFirst();
                spinnerItem.onSearchableItemClicked(spinnerItem, getIndex(spinnerItem, prefetchedCaptaincy.getName()));
                spinnerItem.setSelection(getIndex(spinnerItem, prefetchedCaptaincy.getName()), false);
            }

        });
    }

    /**
     * Cabin-position list, built the same way and preselected from ShipRegisterCabinPosition when
     * that value is positive.
     */
    private void populateCabinListAdapter(SearchableSpinner spinnerItem1, Context context, CircularProgressView progressView) {
        Observable<RealmResults<CabinPosition>> observableCabin = customDialogObservables.observeRealmCabin();
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);
        observableCabin.subscribe(realmResults -> {
            cabinIdList.add(0);
            cabinList.add("Selecione");
            for (int i = 0; i < realmResults.size(); i++) {
                cabinList.add(realmResults.get(i).getName());
                cabinIdList.add(realmResults.get(i).getId());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, cabinList);
            adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            spinnerItem1.setAdapter(adapter);
            progressView.setVisibility(View.GONE);
            spinnerItem1.setEnabled(true);

            // As with the other lists, 0 or a negative value means nothing was confirmed, and the
            // spinner stays on the placeholder.
            int prefetchedCabinId = preferencesManager.getIntegerValue("ShipRegisterCabinPosition", 0);
            if (prefetchedCabinId > 0) {
                CabinPosition prefetchedCabin = realm.where(CabinPosition.class).equalTo("id", prefetchedCabinId).findFirst();
                spinnerItem1.onSearchableItemClicked(spinnerItem1, getIndex(spinnerItem1, prefetchedCabin.getName()));
                spinnerItem1.setSelection(getIndex(spinnerItem1, prefetchedCabin.getName()), false);
            }
        });
    }
}
