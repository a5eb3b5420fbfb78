/*
 * Builds a form step where the user lists periods without fishing. Each period is a row with a
 * start text, an end text, a motive spinner and a remove button. createField inflates the step,
 * restores rows saved earlier as a JSON array in shared preferences, and lets the add button
 * append empty rows. Each row is stored in noFishingPeriodTackleObjects at the index held by the
 * inherited counter cont, and that index is also the tag on the row's remove button. On the next
 * button the rows are validated, and the visible ones are written back under the same preference
 * key and summarized through onClickSubject.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.NoFishingPeriodTackleObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.productiveUnitRegister.validators.NoFishingPeriodValidator;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.github.clans.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoFishingPeriodField extends Field
{
        /**
         * One entry per row ever shown in this step, hidden ones included. An entry's position
         * equals the cont value tagged on its remove button, and only entries whose visibility
         * flag is true reach the saved array.
         */
        private ArrayList<NoFishingPeriodTackleObject> noFishingPeriodTackleObjects;
        /**
         * Motive names offered by every spinner, with the placeholder at index 0. It is rebuilt on
         * each emission inside populateNoFishingMotivesAdapter and is read by selected position
         * when the array to save is built.
         */
        private ArrayList<String> noFishingMotiveList;
        /**
         * Motive ids kept index for index with noFishingMotiveList, with 0 standing beside the
         * placeholder.
         */
        private ArrayList<Integer> noFishingMotiveIdList;

        public NoFishingPeriodField(ViewGroup viewGroup, Context context, FancyButton btnNext, ListObject listObject,
                                    ProductiveUnitObject productiveUnitObject, Realm realm,
                                    PublishSubject<String> onClickSubject, CustomDialogObservables
                                            customDialogObservables)
        {
                // Only stores collaborators; no view is touched until createField runs.
                this.noFishingPeriodTackleObjects = new ArrayList<>();
                this.noFishingMotiveList = new ArrayList<>();
                this.noFishingMotiveIdList = new ArrayList<>();
                this.viewGroup = viewGroup;
                this.context = context;
                this.btnNext = btnNext;
                this.listObject = listObject;
                this.productiveUnitObject = productiveUnitObject;
                this.realm = realm;
                this.onClickSubject = onClickSubject;
                this.customDialogObservables = customDialogObservables;
        }

        public void createField()
        {
                // Inflated through the inherited layoutInflater helper and added at index 0 of the
                // host, so it appears before any view already there.
                ViewGroup dialogView = layoutInflater(this.listObject, this.viewGroup, this.context);
                this.viewGroup.addView(dialogView, 0);

                FloatingActionButton buttonAddPeriods = (FloatingActionButton) dialogView.findViewById
                        (R.id.btnAddPeriods);
                ViewGroup container = (ViewGroup) dialogView.findViewById(R.id.container);
                // The button's text and listener are replaced here, so a handler set on btnNext
                // before this step no longer runs while this step is shown.
                this.btnNext.setText(this.context.getString(R.string.conclude));
                // Saved rows are restored before the add button is wired, so they take the first
                // indices and tags, and new rows follow them.
                populateWithRealmData(container);
                buttonAddPeriods.setOnClickListener(v -> addNewNoFishingPeriod(container));
                this.btnNext.setOnClickListener(v -> setRegisterObjectWithValue());
        }

        /**
         * Builds the array to save from visible rows only, one object per row in list order. The
         * motive id and name are looked up in the shared lists by the spinner's selected position,
         * and that position is also stored as "order" so the row can be reselected later. Example:
         * a visible row whose spinner sits at position 2 gets the id and name at index 2 of the
         * lists and order 2. With no visible row the array is empty. A JSONException on one row
         * drops only that row.
         */
        private JSONArray createValidPeriodArray()
        {
                JSONArray period = new JSONArray();

                for (int i = 0; i < this.noFishingPeriodTackleObjects.size(); i++)
                {
                        // A row removed by the user keeps its list slot with the flag set to
                        // false, and skipping it here is what makes the removal show up in the
                        // saved data.
                        if (this.noFishingPeriodTackleObjects.get(i).getVisibility())
                        {
                                JSONObject json = new JSONObject();

                                try
                                {
                                        json.put("indMesInicio", this.noFishingPeriodTackleObjects.get(i)
                                                .getInitialDate().getText().toString());
                                        json.put("indMesTermino", this.noFishingPeriodTackleObjects.get
                                                (i).getFinalDate().getText().toString());
                                        json.put("codMotivoSemPesca", this.noFishingMotiveIdList.get(this
                                                .noFishingPeriodTackleObjects.get(i).getMotive()
                                                .getSelectedItemPosition()));
                                        json.put("txtMotivo", this.noFishingMotiveList.get(this.noFishingPeriodTackleObjects
                                                .get(i).getMotive().getSelectedItemPosition()));
                                        json.put("order", this.noFishingPeriodTackleObjects.get(i).getMotive().getSelectedItemPosition());
                                        period.put(json);
                                }
                                catch (JSONException e)
                                {
                                        e.printStackTrace();
                                }
                        }
                }

                return period;
        }

        /**
         * Reads the validator's verdict as a JSON object with "status", "code" and "message".
         * Status true with code 0 saves the visible rows and reports their count; for example, two
         * visible rows give "2 período(s) sem pesca". Status true with any other code saves an
         * empty array and reports that no item was informed. Status false shows the message in a
         * fail dialog without calling closeDialog. A null verdict does nothing, and a missing key
         * raises a JSONException that is only printed.
         */
        private void setRegisterObjectWithValue()
        {
                try
                {
                        JSONObject errorState = NoFishingPeriodValidator.validate(noFishingPeriodTackleObjects);

                        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(this.context);

                        if (errorState != null)
                        {
                                if (errorState.getBoolean("status"))
                                {
                                        if (errorState.getInt("code") == 0)
                                        {
                                                JSONArray period = createValidPeriodArray();
                                                preferencesManager.setStringValue("FishermanRegisterNoFishingPeriod", period.toString());
                                                closeDialog(period.length() + " período(s) sem pesca");
                                        }
                                        else
                                        {
                                                // Writing an empty array, rather than leaving the
                                                // key alone, means rows saved on an earlier visit
                                                // are not restored the next time the step opens.
                                                preferencesManager.setStringValue("FishermanRegisterNoFishingPeriod", new JSONArray().toString());
                                                closeDialog(this.context.getString(R.string.no_item_informed));
                                        }
                                }
                                else
                                {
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
         * Sends the summary text to the subscribers of onClickSubject; nothing else is closed
         * here.
         */
        private void closeDialog(String message)
        {
                this.onClickSubject.onNext(message);
        }

        /**
         * Appends one empty row. The row layout is inflated with viewGroup as root only for its
         * layout parameters and is attached to container. Its four views are wrapped in a
         * NoFishingPeriodTackleObject, which is inserted at index cont. The spinner is filled with
         * the placeholder selected, and cont is then incremented. Example: with rows 0 and 1
         * already present, the new row gets tag 2 and list slot 2.
         */
        private void addNewNoFishingPeriod(ViewGroup container)
        {
                LayoutInflater inflater = LayoutInflater.from(this.context);
                ViewGroup virtualView = (ViewGroup) inflater.inflate(R.layout
                                .fragment_model_no_fishing_period_p1,
                        this.viewGroup, false);
                container.addView(virtualView);
                NoFishingPeriodTackleObject ob = new NoFishingPeriodTackleObject();
                MaterialEditText initialDate = (MaterialEditText) virtualView.findViewById(R.id
                        .editTextInitialDate);
                MaterialEditText finalDate = (MaterialEditText) virtualView.findViewById(R.id
                        .editTextFinalDate);
                SearchableSpinner spinner = (SearchableSpinner) virtualView.findViewById(R.id
                        .spinnerName);
                ImageView item = (ImageView) virtualView.findViewById(R.id.buttonRemove);
                spinner.setTitle(this.context.getString(R.string.select_one_item));
                spinner.setPositiveButton(this.context.getString(R.string.ok));
                // The tag is the row's index in noFishingPeriodTackleObjects and is read back by
                // the remove listener, so it must be taken from cont before cont is incremented.
                item.setTag(cont);
                ob.setInitialDate(initialDate);
                ob.setFinalDate(finalDate);
                ob.setMotive(spinner);
                ob.setRemoveButton(item);
                ob.setVisibility(true);
                // List.add at an index throws unless cont lies between 0 and the current size.
                // Each row adds exactly one entry and one increment, which keeps the two in step
                // once they start equal.
                this.noFishingPeriodTackleObjects.add(cont, ob);
                populateNoFishingMotivesAdapter(this.noFishingPeriodTackleObjects.get(cont).getMotive
                        (), this.context, 0);
                // Removal only hides the row's views and clears its flag. The entry stays in the
                // list, so the tags of later rows still point at the right slots.
                this.noFishingPeriodTackleObjects.get(cont).getRemoveButton()
                        .setOnClickListener(v ->
                        {
                                this.noFishingPeriodTackleObjects.get((int) v.getTag())
                                        .getRemoveButton().setVisibility(View.GONE);
                                this.noFishingPeriodTackleObjects.get((int) v.getTag())
                                        .getInitialDate().setVisibility(View.GONE);
                                this.noFishingPeriodTackleObjects.get((int) v.getTag())
                                        .getFinalDate().setVisibility(View.GONE);
                                this.noFishingPeriodTackleObjects.get((int) v.getTag()).getMotive()
                                        .setVisibility(View.GONE);
                                this.noFishingPeriodTackleObjects.get((int) v.getTag()).setVisibility
                                        (false);
                        });
                cont++;
        }

        /**
         * Restores rows from the JSON array stored under "FishermanRegisterNoFishingPeriod" in
         * shared preferences; a missing or empty value leaves the container empty. Each entry
         * rebuilds a row in the same way as addNewNoFishingPeriod, fills the start text, fills the
         * end text only when present, and reselects the motive at the stored "order" position. A
         * missing "indMesInicio" or "order" throws. Because one catch wraps the whole loop, the
         * rows built before the failure stay and the remaining entries are skipped.
         */
        private void populateWithRealmData(ViewGroup container)
        {
                SharedPreferencesManager preferencesManager = new SharedPreferencesManager(this.context);
                String noFishingPeriod = preferencesManager.getStringValue("FishermanRegisterNoFishingPeriod",
                        null);

                if (noFishingPeriod != null && noFishingPeriod.length() > 0)
                {
                        try
                        {
                                JSONArray noFishingPeriodJsonArray = new JSONArray(noFishingPeriod);

                                for (int i = 0; i < noFishingPeriodJsonArray.length(); i++)
                                {
                                        LayoutInflater inflater = LayoutInflater.from(this.context);
                                        ViewGroup virtualView = (ViewGroup) inflater.inflate(R.layout
                                                        .fragment_model_no_fishing_period_p1,
                                                this.viewGroup, false);
                                        container.addView(virtualView);
                                        NoFishingPeriodTackleObject ob = new
                                                NoFishingPeriodTackleObject();
                                        MaterialEditText initialDate = (MaterialEditText) virtualView.findViewById(R.id
                                                .editTextInitialDate);
                                        MaterialEditText finalDate = (MaterialEditText) virtualView.findViewById(R.id
                                                .editTextFinalDate);
                                        SearchableSpinner spinner = (SearchableSpinner) virtualView.findViewById(R.id
                                                .spinnerName);
                                        ImageView item = (ImageView) virtualView.findViewById(R.id.buttonRemove);
                                        spinner.setTitle(this.context.getString(R.string.select_one_item));
                                        spinner.setPositiveButton(this.context.getString(R.string.ok));
                                        initialDate.setText(noFishingPeriodJsonArray.getJSONObject(i).getString("indMesInicio"));

                                        // The end key may be absent from a saved entry, and
                                        // getString would throw on it, so its presence is checked
                                        // first.
                                        if (noFishingPeriodJsonArray.getJSONObject(i).has
                                                ("indMesTermino"))
                                        {
                                                finalDate.setText(noFishingPeriodJsonArray.getJSONObject(i).getString
                                                        ("indMesTermino"));
                                        }

                                        // "order" is the spinner position saved by
                                        // createValidPeriodArray. It reselects the same motive
                                        // only while the motive list comes back in the same order.
                                        populateNoFishingMotivesAdapter(spinner, this.context, noFishingPeriodJsonArray
                                                .getJSONObject(i).getInt("order"));
                                        item.setTag(cont);
                                        ob.setInitialDate(initialDate);
                                        ob.setFinalDate(finalDate);
                                        ob.setMotive(spinner);
                                        ob.setRemoveButton(item);
                                        ob.setVisibility(true);
                                        this.noFishingPeriodTackleObjects.add(cont, ob);
                                        this.noFishingPeriodTackleObjects.get(cont).getRemoveButton()
                                                .setOnClickListener(v ->
                                                {
                                                        this.noFishingPeriodTackleObjects.get((int) v.getTag())
                                                                .getRemoveButton().setVisibility(View.GONE);
                                                        this.noFishingPeriodTackleObjects.get((int) v.getTag())
                                                                .getInitialDate().setVisibility(View.GONE);
                                                        this.noFishingPeriodTackleObjects.get((int) v.getTag())
                                                                .getFinalDate().setVisibility(View.GONE);
                                                        this.noFishingPeriodTackleObjects.get((int) v.getTag()).getMotive()
                                                                .setVisibility(View.GONE);
                                                        this.noFishingPeriodTackleObjects.get((int) v.getTag()).setVisibility
                                                                (false);
                                                });
                                        cont++;
                                }
                        }
                        catch (JSONException e)
                        {
                                e.printStackTrace();
                        }
                }
        }

        /**
         * Fills the spinner with motives and selects position; this runs once per row. Each call
         * refills the shared lists from scratch: the placeholder "Selecione" with id 0, then each
         * non-null motive. Null motives are skipped in both lists at once, so a name and its id
         * land at the same index.
         */
        private void populateNoFishingMotivesAdapter(SearchableSpinner spinner, Context context, int position)
        {
                this.customDialogObservables.observeRealmNoFishingMotives().subscribe(noFishingMotives ->
                {
                        this.noFishingMotiveList.clear();
                        this.noFishingMotiveIdList.clear();
                        this.noFishingMotiveIdList.add(0);

                        this.noFishingMotiveList.add("Selecione");

                        for (int i = 0; i < noFishingMotives.size(); i++)
                        {
                                if (noFishingMotives.get(i) != null)
                                {
                                        this.noFishingMotiveList.add(noFishingMotives.get(i)
                                                .getName());
                                        this.noFishingMotiveIdList.add(noFishingMotives.get(i).getId());
                                }
                        }

                        // ArrayAdapter wraps this.noFishingMotiveList itself. Every spinner's
                        // adapter therefore holds the same list object, which each later emission
                        // clears and refills.
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context,
                                R.layout.support_simple_spinner_dropdown_item, this.noFishingMotiveList);
                        arrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                        spinner.setAdapter(arrayAdapter);
                        spinner.onSearchableItemClicked(spinner, position);
                        // Passing false selects the stored position without animating the change.
                        spinner.setSelection(position, false);
                });
        }
}
