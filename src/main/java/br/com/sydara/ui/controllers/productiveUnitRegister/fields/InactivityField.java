/*
 * Builds the inactivity-periods field, in which each period is a row with a start date, an
 * optional end date, a motive text and a remove button. createField inflates the layout, rebuilds
 * rows from the JSON saved under "ProductiveUnitRegisterInactivity", then wires an add button for
 * new rows and the next button for saving. Every row is backed by one InactivityTackleObject in
 * inactivityTackleObjects, and the counter cont is both that entry's list index and its remove
 * button's tag. On save the visible rows are validated and converted from the on-screen dd/MM/yyyy
 * dates to yyyy-MM-dd JSON, written back under the same key, and a summary string is pushed to
 * onClickSubject.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.InactivityTackleObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.InactivityValidator;

import com.github.clans.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InactivityField extends Field {

    /**
     * Only copies the collaborators into the inherited fields; no view is touched until
     * createField runs.
     */
    public InactivityField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject, ProductiveUnitObject productiveUnitObject,
                           Realm realm, PublishSubject<String> onClickSubject) {
        this.viewGroup = viewGroup;
        this.context = context;
        this.btnNext = btnNext;
        this.listObject = listObject;
        this.productiveUnitObject = productiveUnitObject;
        this.realm = realm;
        this.onClickSubject = onClickSubject;
    }

    /**
     * Holds one entry per row ever shown, in cont order. A removed row stays here with visibility
     * false, so later indices and tags still line up.
     */
    private ArrayList<InactivityTackleObject> inactivityTackleObjects = new ArrayList<>();

    /**
     * Inflates and inserts the layout, restores saved rows, then attaches the handlers. Restoring
     * first matters: it advances cont past the saved rows, so rows added later get fresh indices.
     */
    @Override
    public void createField() {

        ViewGroup inactivityLayout = layoutInflater(listObject, viewGroup, context);

        // Index 0 places the inactivity layout before any child viewGroup already holds.
        viewGroup.addView(inactivityLayout, 0);
        FloatingActionButton btnAddPeriods = (FloatingActionButton) inactivityLayout.findViewById(R.id.btnAddPeriods);

        ViewGroup container = (ViewGroup) inactivityLayout.findViewById(R.id.container);
        // The shared next button is relabelled because saving this field finishes the step.
        btnNext.setText(context.getString(R.string.conclude));

        populateWithRealmData(container);

        // Each click appends one empty row to the same container the saved rows went into.
        btnAddPeriods.setOnClickListener(clickedView -> addNewInactivity(container));

        // The list is read when the button is clicked, so it includes rows added or hidden after
        // createField returned.
        btnNext.setOnClickListener(view -> setRegisterObjectWithValue(inactivityTackleObjects));
    }

    /**
     * Serialises only the rows still flagged visible, so removed rows never reach storage. Each
     * object gets datInicio, datTermino only when an end date was typed, and txtMotivo.
     */
    private JSONArray createValidaInactivityArray() {
        JSONArray jsonArray = new JSONArray();
        for(int i = 0; i < inactivityTackleObjects.size(); i++) {
            if (inactivityTackleObjects.get(i).getVisibility()) {
                JSONObject auxJson = new JSONObject();
                try {

                    // Input text is expected as dd/MM/yyyy. Slashes are swapped for dashes before
                    // parsing so it matches this dd-MM-yyyy pattern.
                    SimpleDateFormat stringToDate = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        // Storage format is yyyy-MM-dd; day, month and year are simply reordered,
                        // for example dd/MM/yyyy text comes out as yyyy-MM-dd.
                        SimpleDateFormat dateToString = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        auxJson.put("datInicio", dateToString.format(stringToDate.parse(inactivityTackleObjects.get(i).getInitialDate().getText().toString().replace("/", "-"))));

                        // An empty end-date box leaves datTermino out instead of storing an empty
                        // string.
                        if (inactivityTackleObjects.get(i).getFinalDate().getText().toString().length() > 0) {
                            auxJson.put("datTermino", dateToString.format(stringToDate.parse(inactivityTackleObjects.get(i).getFinalDate().getText().toString().replace("/", "-"))));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The motive is always written, even when the box is empty.
                    auxJson.put("txtMotivo", inactivityTackleObjects.get(i).getMotive().getText().toString());

                    jsonArray.put(auxJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray;
    }

    /**
     * InactivityValidator returns a JSON result read through its "status", "code" and "message"
     * keys. A null result makes the click do nothing at all.
     */
    private void setRegisterObjectWithValue(ArrayList<InactivityTackleObject> inactivityTackleObjects) {
        try {
            JSONObject message = InactivityValidator.validate(inactivityTackleObjects, context);
            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
            if(message != null) {
                // A false status shows the validator's message and leaves the stored value
                // unchanged.
                if(message.getBoolean("status")) {
                    JSONArray inactivityJSONArray = createValidaInactivityArray();
                    // Only code 0 with at least one visible row saves real data. Any other case
                    // overwrites the key with an empty array, so removing every row and concluding
                    // clears the periods saved before. For example, two visible rows give a
                    // two-element array and the summary "2 período(s) de inatividade".
                    if(message.getInt("code") == 0 && inactivityJSONArray.length() > 0) {
                        sharedPreferencesManager.setStringValue("ProductiveUnitRegisterInactivity", inactivityJSONArray.toString());
                        closeDialog(inactivityJSONArray.length() + " período(s) de inatividade");
                    } else {
                        sharedPreferencesManager.setStringValue("ProductiveUnitRegisterInactivity", new JSONArray().toString());
                        closeDialog(context.getString(R.string.no_item_informed));
                    }
                } else {
                    showFailDialog(message.getString("message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing is only a signal: the text is emitted on onClickSubject, and any subscriber reacts
     * to it.
     */
    private void closeDialog(String message) {
        onClickSubject.onNext(message);
    }

    /**
     * Creates one blank row, registers its views in inactivityTackleObjects at index cont and tags
     * its remove button with that same index.
     */
    private void addNewInactivity(ViewGroup container) {
        // viewGroup is passed only as the parent for layout parameters; attachToRoot is false, so
        // the row is attached to container on the next line and not to viewGroup.
        ViewGroup inactivityGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_inactivity_p1, viewGroup, false);
        container.addView(inactivityGroup);
        InactivityTackleObject inactivityTackleObject = new InactivityTackleObject();

        final MaterialEditText initialDate = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextInitialDate);
        final MaterialEditText finalDate = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextFinalDate);
        MaterialEditText motive = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextMotive);
        ImageView removeButton = (ImageView) inactivityGroup.findViewById(R.id.buttonRemove);

        // The tag is what the shared-shape remove listener reads to find its own entry. It must
        // equal the index used in the add below.
        removeButton.setTag(cont);

        inactivityTackleObject.setInitialDate(initialDate);
        inactivityTackleObject.setFinalDate(finalDate);
        inactivityTackleObject.setMotive(motive);
        inactivityTackleObject.setRemoveButton(removeButton);
        inactivityTackleObject.setVisibility(true);

        // The entry is inserted at cont, so its list position matches the tag set above.
        inactivityTackleObjects.add(cont, inactivityTackleObject);

        initialDate.addTextChangedListener(datePickerCreator(initialDate));
        finalDate.addTextChangedListener(datePickerCreator(finalDate));

        // Removed periods are only hidden and flagged, so their indices stay valid
        inactivityTackleObjects.get(cont).getRemoveButton().setOnClickListener(view -> {
            // Hiding the four views and clearing the flag is all that removal does. The row stays
            // in container and in the list, and createValidaInactivityArray skips it by the flag.
            inactivityTackleObjects.get((Integer) view.getTag()).getRemoveButton().setVisibility(View.GONE);
            inactivityTackleObjects.get((Integer) view.getTag()).getInitialDate().setVisibility(View.GONE);
            inactivityTackleObjects.get((Integer) view.getTag()).getFinalDate().setVisibility(View.GONE);
            inactivityTackleObjects.get((Integer) view.getTag()).getMotive().setVisibility(View.GONE);
            inactivityTackleObjects.get((Integer) view.getTag()).setVisibility(false);
        });
        // Advancing cont gives the next row, whether added or restored, the next index.
        cont++;
    }

    /**
     * Reads the saved JSON from shared preferences and rebuilds one row per element. A missing or
     * empty string leaves the container empty.
     */
    private void populateWithRealmData(ViewGroup container) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        String data = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterInactivity", null);

        if(data != null && data.length() > 0) {
            // The four listed types take identical steps. Any other type adds no rows even when
            // data is stored.
            switch (listObject.getType()) {
                case "tackle_inactivity":
                    try {
                        // The whole loop is inside this try, so one malformed element or date
                        // stops the loop. Rows built before it stay on screen and in the list.
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ViewGroup inactivityGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_inactivity_p1, viewGroup, false);
                            container.addView(inactivityGroup);
                            InactivityTackleObject inactivityTackleObject = new InactivityTackleObject();

                            final MaterialEditText initialDate = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextInitialDate);
                            final MaterialEditText finalDate = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextFinalDate);
                            MaterialEditText motive = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextMotive);
                            ImageView removeButton = (ImageView) inactivityGroup.findViewById(R.id.buttonRemove);

                            // Reverses the save conversion: stored yyyy-MM-dd becomes dd/MM/yyyy
                            // text, the form createValidaInactivityArray parses back.
                            SimpleDateFormat dateDBFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat normalDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                            // datInicio is read with getString, so an element lacking it throws
                            // and ends the restore at that element.
                            initialDate.setText(normalDateFormat.format(dateDBFormat.parse(jsonArray.getJSONObject(i).getString("datInicio"))));
                            // datTermino and txtMotivo are optional and their boxes stay empty
                            // when absent, matching how saving omits an empty end date.
                            if (jsonArray.getJSONObject(i).has("datTermino")) {
                                finalDate.setText(normalDateFormat.format(dateDBFormat.parse(jsonArray.getJSONObject(i).getString("datTermino"))));
                            }
                            if (jsonArray.getJSONObject(i).has("txtMotivo")) {
                                motive.setText(jsonArray.getJSONObject(i).getString("txtMotivo"));
                            }

                            // A restored row is tagged and indexed exactly like a row made by
                            // addNewInactivity, so removal works the same on both.
                            removeButton.setTag(cont);

                            inactivityTackleObject.setInitialDate(initialDate);
                            inactivityTackleObject.setFinalDate(finalDate);
                            inactivityTackleObject.setMotive(motive);
                            inactivityTackleObject.setRemoveButton(removeButton);
                            inactivityTackleObject.setVisibility(true);

                            // Restored rows are inserted at consecutive cont values, as new rows
                            // are.
                            inactivityTackleObjects.add(cont, inactivityTackleObject);

                            // Date watchers are attached after the saved text is set.
                            initialDate.addTextChangedListener(datePickerCreator(initialDate));
                            finalDate.addTextChangedListener(datePickerCreator(finalDate));

                            // Same removal as for new rows: hide the four views and clear the
                            // flag, without removing anything from the list.
                            inactivityTackleObjects.get(cont).getRemoveButton().setOnClickListener(view -> {
                                inactivityTackleObjects.get((Integer) view.getTag()).getRemoveButton().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).getInitialDate().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).getFinalDate().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).getMotive().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).setVisibility(false);
                            });
                            // After the loop cont points past the last restored row, and
                            // addNewInactivity continues from there.
                            cont++;
                        }
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                // Same restore steps as the "tackle_inactivity" case.
                case "fisherman_inactivity":
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ViewGroup inactivityGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_inactivity_p1, viewGroup, false);
                            container.addView(inactivityGroup);
                            InactivityTackleObject inactivityTackleObject = new InactivityTackleObject();

                            final MaterialEditText initialDate = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextInitialDate);
                            final MaterialEditText finalDate = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextFinalDate);
                            MaterialEditText motive = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextMotive);
                            ImageView removeButton = (ImageView) inactivityGroup.findViewById(R.id.buttonRemove);

                            SimpleDateFormat dateDBFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat normalDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                            initialDate.setText(normalDateFormat.format(dateDBFormat.parse(jsonArray.getJSONObject(i).getString("datInicio"))));
                            if (jsonArray.getJSONObject(i).has("datTermino")) {
                                finalDate.setText(normalDateFormat.format(dateDBFormat.parse(jsonArray.getJSONObject(i).getString("datTermino"))));
                            }
                            if (jsonArray.getJSONObject(i).has("txtMotivo")) {
                                motive.setText(jsonArray.getJSONObject(i).getString("txtMotivo"));
                            }

                            removeButton.setTag(cont);

                            inactivityTackleObject.setInitialDate(initialDate);
                            inactivityTackleObject.setFinalDate(finalDate);
                            inactivityTackleObject.setMotive(motive);
                            inactivityTackleObject.setRemoveButton(removeButton);
                            inactivityTackleObject.setVisibility(true);

                            inactivityTackleObjects.add(cont, inactivityTackleObject);

                            inactivityTackleObjects.get(cont).getMotive();
                            initialDate.addTextChangedListener(datePickerCreator(initialDate));
                            finalDate.addTextChangedListener(datePickerCreator(finalDate));

                            inactivityTackleObjects.get(cont).getRemoveButton().setOnClickListener(view -> {
                                inactivityTackleObjects.get((Integer) view.getTag()).getRemoveButton().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).getInitialDate().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).getFinalDate().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).getMotive().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).setVisibility(false);
                            });
                            cont++;
                        }
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                // Same restore steps as the "tackle_inactivity" case.
                case "inactivity_ship":
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ViewGroup inactivityGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_inactivity_p1, viewGroup, false);
                            container.addView(inactivityGroup);
                            InactivityTackleObject inactivityTackleObject = new InactivityTackleObject();

                            final MaterialEditText initialDate = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextInitialDate);
                            final MaterialEditText finalDate = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextFinalDate);
                            MaterialEditText motive = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextMotive);
                            ImageView removeButton = (ImageView) inactivityGroup.findViewById(R.id.buttonRemove);

                            SimpleDateFormat dateDBFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat normalDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                            initialDate.setText(normalDateFormat.format(dateDBFormat.parse(jsonArray.getJSONObject(i).getString("datInicio"))));
                            if (jsonArray.getJSONObject(i).has("datTermino")) {
                                finalDate.setText(normalDateFormat.format(dateDBFormat.parse(jsonArray.getJSONObject(i).getString("datTermino"))));
                            }
                            if (jsonArray.getJSONObject(i).has("txtMotivo")) {
                                motive.setText(jsonArray.getJSONObject(i).getString("txtMotivo"));
                            }

                            removeButton.setTag(cont);

                            inactivityTackleObject.setInitialDate(initialDate);
                            inactivityTackleObject.setFinalDate(finalDate);
                            inactivityTackleObject.setMotive(motive);
                            inactivityTackleObject.setRemoveButton(removeButton);
                            inactivityTackleObject.setVisibility(true);

                            inactivityTackleObjects.add(cont, inactivityTackleObject);

                            inactivityTackleObjects.get(cont).getMotive();
                            initialDate.addTextChangedListener(datePickerCreator(initialDate));
                            finalDate.addTextChangedListener(datePickerCreator(finalDate));

                            inactivityTackleObjects.get(cont).getRemoveButton().setOnClickListener(view -> {
                                inactivityTackleObjects.get((Integer) view.getTag()).getRemoveButton().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).getInitialDate().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).getFinalDate().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).getMotive().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).setVisibility(false);
                            });
                            cont++;
                        }
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                // Same restore steps as the "tackle_inactivity" case.
                case "floating":
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ViewGroup inactivityGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_model_inactivity_p1, viewGroup, false);
                            container.addView(inactivityGroup);
                            InactivityTackleObject inactivityTackleObject = new InactivityTackleObject();

                            final MaterialEditText initialDate = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextInitialDate);
                            final MaterialEditText finalDate = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextFinalDate);
                            MaterialEditText motive = (MaterialEditText) inactivityGroup.findViewById(R.id.editTextMotive);
                            ImageView removeButton = (ImageView) inactivityGroup.findViewById(R.id.buttonRemove);

                            SimpleDateFormat dateDBFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat normalDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                            initialDate.setText(normalDateFormat.format(dateDBFormat.parse(jsonArray.getJSONObject(i).getString("datInicio"))));
                            if (jsonArray.getJSONObject(i).has("datTermino")) {
                                finalDate.setText(normalDateFormat.format(dateDBFormat.parse(jsonArray.getJSONObject(i).getString("datTermino"))));
                            }
                            if (jsonArray.getJSONObject(i).has("txtMotivo")) {
                                motive.setText(jsonArray.getJSONObject(i).getString("txtMotivo"));
                            }

                            removeButton.setTag(cont);

                            inactivityTackleObject.setInitialDate(initialDate);
                            inactivityTackleObject.setFinalDate(finalDate);
                            inactivityTackleObject.setMotive(motive);
                            inactivityTackleObject.setRemoveButton(removeButton);
                            inactivityTackleObject.setVisibility(true);

                            inactivityTackleObjects.add(cont, inactivityTackleObject);

                            initialDate.addTextChangedListener(datePickerCreator(initialDate));
                            finalDate.addTextChangedListener(datePickerCreator(finalDate));

                            inactivityTackleObjects.get(cont).getRemoveButton().setOnClickListener(view -> {
                                inactivityTackleObjects.get((Integer) view.getTag()).getRemoveButton().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).getInitialDate().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).getFinalDate().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).getMotive().setVisibility(View.GONE);
                                inactivityTackleObjects.get((Integer) view.getTag()).setVisibility(false);
                            });
                            cont++;
                        }
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
