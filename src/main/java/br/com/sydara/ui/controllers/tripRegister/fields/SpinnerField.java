/*
 * Builds one step of the trip-register dialog around a searchable spinner and restores the value
 * saved for that step in SharedPreferences. The spinner lists ports, data fonts, monitors or a
 * fixed set of fishing types, chosen by listObject.getType(). createField inflates the layout,
 * starts populateWithRealmData and wires btnNext to setRegisterObjectWithValue. That method
 * validates the choice and writes it back to preferences, or clears it, and then closeDialog emits
 * a text on onClickSubject. Each Realm-backed list starts with a "Selecione" placeholder whose id
 * is 0, and the name and id lists are filled side by side so that spinner position i maps to index
 * i in both.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.DataFont;
import br.com.sydara.objects.api_objects.basilares.Monitor;
import br.com.sydara.objects.api_objects.basilares.Port;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.controllers.tripRegister.validators.SpinnerValidator;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class SpinnerField extends Field {

    /**
     * Display names and ids are filled in pairs inside the subscribe callbacks, so
     * dataFontList.get(i) and dataFontIdList.get(i) describe the same row and the same spinner
     * position.
     */
    private ArrayList<String> dataFontList = new ArrayList<>();
    private ArrayList<Integer> dataFontIdList = new ArrayList<>();
    private ArrayList<String> portList = new ArrayList<>();
    private ArrayList<Integer> portIdList = new ArrayList<>();
    /**
     * Read back by setRegisterObjectWithValue through spinner.getSelectedItemPosition(), which
     * only lines up because the placeholder takes index 0 in both lists.
     */
    private ArrayList<String> userList = new ArrayList<>();
    private ArrayList<Integer> userIdList = new ArrayList<>();


    /**
     * Only stores its collaborators in the inherited Field members; nothing is built until
     * createField is called.
     */
    public  SpinnerField(ViewGroup viewGroup, final Context context, FancyButton btnNext, ListObject listObject, TripRegisterObject tripRegisterObject, Realm realm
            , PublishSubject<String> onClickSubject, CustomDialogTripRegisterModel customDialogTripRegisterModel, CustomDialogObservables customDialogObservables) {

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

        public void createField(){

            // Configurando a View do Step
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(listObject.getLayout(), this.viewGroup, false);
            // The layout is inflated with attachToRoot false and then inserted at index 0, so this
            // step's view comes first in the container.
            this.viewGroup.addView(viewGroup, 0);

            // Recuperando valores do Form
            final SearchableSpinner spinner = viewGroup.findViewById(R.id.spinner);
            final CircularProgressView mProgressView = viewGroup.findViewById(R.id.progress_view);

            spinner.setTitle(context.getString(R.string.select_one_item));
            spinner.setPositiveButton(context.getString(R.string.ok));
            btnNext.setText(context.getString(R.string.conclude));

            //Populando dados
            populateWithRealmData(spinner, mProgressView);

            //Listener do layout
            btnNext.setOnClickListener(v -> setRegisterObjectWithValue(spinner));
        }


    /**
     * Chooses the data source for the current type and the position to reselect. Ports restore by
     * saved id, fishing type by saved position, the data font by saved name, and the interviewer
     * by saved id.
     */
    private void populateWithRealmData(SearchableSpinner spinner, final CircularProgressView mProgressView){

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        // Holds the saved key as text and stays empty when nothing was saved or the JSON failed to
        // parse; an empty value becomes 0, which picks the placeholder for both ports and fishing
        // types.
        String order = "";

        switch (listObject.getType()){

            case "interviewer":

                populateUserDataAdapter(spinner, context, mProgressView);

                break;
            case "datafont":

                // A missing name becomes "", so populateFontDataAdapter never receives null.
                String fontName = sharedPreferencesManager.getStringValue("TripRegisterDataFontName", null) != null
                        ? sharedPreferencesManager.getStringValue("TripRegisterDataFontName", null) : "";

                populateFontDataAdapter(spinner, context, mProgressView, fontName);

                break;
            case "departurePort":

                String object = sharedPreferencesManager.getStringValue("TripRegisterDeparturePort", null);

                // The stored value is the JSON written by setRegisterObjectWithValue, e.g.
                // {"name":"X","id":7,"order":3}, which reselects the port with id 7.
                if(object != null && object.length() > 0) {
                    try {
                        JSONObject jsonObj = new JSONObject(object);
                        int position = jsonObj.getInt("id");
                        order = String.valueOf(position);

                    } catch (JSONException e) {
                        // A malformed saved string is reported and order stays "", so the spinner
                        // falls back to the placeholder instead of failing.
                        ErrorReportManager.reportException(e, activity, "SpinnerField", "populateWithRealmData()", "Não foi possível criar o JSON -> { " + object + " }", false);
                        e.printStackTrace();
                    }
                }

                // Ports are restored by id, not by position, so a saved port still matches if the
                // Realm list order changes.
                populatePortAdapter(spinner,context, mProgressView, order.length() > 0 ? Integer.valueOf(order) : 0);

                break;

            case "arrivelPort":

                String objectt = sharedPreferencesManager.getStringValue("TripRegisterArrivelPort", null);

                if(objectt != null && objectt.length() > 0) {
                    try {
                        JSONObject jsonObj = new JSONObject(objectt);
                        int position = jsonObj.getInt("id");
                        order = String.valueOf(position);

                    } catch (JSONException e) {
                        ErrorReportManager.reportException(e, activity, "SpinnerField", "populateWithRealmData()", "Não foi possível criar o JSON -> { " + objectt + " }", false);
                        e.printStackTrace();
                    }
                }


                populatePortAdapter(spinner,context, mProgressView, order.length() > 0 ? Integer.valueOf(order) : 0);

                break;
            case "fishingType":

                String obj = sharedPreferencesManager.getStringValue("TripRegisterFishingType", null);

                if(obj != null && obj.length() > 0) {
                    try {
                        JSONObject jsonObj = new JSONObject(obj);
                        // Fishing types are restored by saved position because their list is
                        // fixed; for example {"name":"Amadora","order":1} gives order "1" and
                        // reselects "Amadora".
                        int position = jsonObj.getInt("order");
                        order = String.valueOf(position);

                    } catch (JSONException e) {
                        ErrorReportManager.reportException(e, activity, "SpinnerField", "populateWithRealmData()", "Não foi possível criar o JSON -> { " + obj + " }", false);
                        e.printStackTrace();
                    }
                }

                populateFishingTypeAdapter(spinner,context, mProgressView, order.length() > 0 ? Integer.valueOf(order) : 0);

                break;
        }
    }

    private void setRegisterObjectWithValue(SearchableSpinner spinner){

        // The result decides two things: whether the choice is stored or cleared, and which text
        // closeDialog emits afterwards.
        Boolean valid = SpinnerValidator.validate(spinner);

        try {
            if (valid) {

                RealmString realmString = new RealmString();
                realmString.setValue(spinner.getSelectedItem().toString());

                JSONObject object = new JSONObject();
                SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

                switch (listObject.getType()) {

                    case "interviewer":

                        // The id is taken from the parallel list at the spinner position; for
                        // example, position 2 stores userIdList.get(2), the second monitor after
                        // the placeholder.
                        sharedPreferencesManager.setIntegerValue("TripRegisterInterviewer", userIdList.get(spinner.getSelectedItemPosition()));

                        break;
                    case "datafont":

                        sharedPreferencesManager.setIntegerValue("TripRegisterDataFontId", dataFontIdList.get(spinner.getSelectedItemPosition()));
                        // The name is saved next to the id because populateWithRealmData restores
                        // the data font by name.
                        sharedPreferencesManager.setStringValue("TripRegisterDataFontName", (String) spinner.getSelectedItem());

                        break;
                    case "departurePort":

                        // Position 0 is the placeholder, so a departure port is stored only when a
                        // real entry is selected.
                        if (spinner.getSelectedItemPosition() > 0) {

                            try {
                                object.put("name", spinner.getSelectedItem().toString());
                                object.put("id", portIdList.get(spinner.getSelectedItemPosition()));
                                // "order" is the spinner position at save time; populateWithRealmData
                                // restores the port by "id".
                                object.put("order", spinner.getSelectedItemPosition());
                                sharedPreferencesManager.setStringValue("TripRegisterDeparturePort", object.toString());
                            } catch (JSONException e) {
                                String info = spinner.getSelectedItem().toString();
                                // String.valueOf of a number is never empty, so the separator is
                                // always added and info reads like "Name, 7, 3".
                                info += String.valueOf(portIdList.get(spinner.getSelectedItemPosition())).isEmpty() ?  "" : ", " + portIdList.get(spinner.getSelectedItemPosition());
                                info += String.valueOf(spinner.getSelectedItemPosition()).isEmpty() ?  "" : ", " + String.valueOf(spinner.getSelectedItemPosition());

                                ErrorReportManager.reportException(e, activity, "SpinnerField", "populateWithRealmData()", "Não foi possível criar o JSON -> { " + info + " }", false);
                                e.printStackTrace();
                            }
                        }

                        break;
                    case "arrivelPort":

                        try {
                            object.put("name", spinner.getSelectedItem().toString());
                            object.put("id", portIdList.get(spinner.getSelectedItemPosition()));
                            object.put("order", spinner.getSelectedItemPosition());
                            sharedPreferencesManager.setStringValue("TripRegisterArrivelPort", object.toString());
                        } catch (JSONException e) {
                            String info = spinner.getSelectedItem().toString();
                            info += String.valueOf(portIdList.get(spinner.getSelectedItemPosition())).isEmpty() ?  "" : ", " + portIdList.get(spinner.getSelectedItemPosition());
                            info += String.valueOf(spinner.getSelectedItemPosition()).isEmpty() ?  "" : ", " + String.valueOf(spinner.getSelectedItemPosition());

                            ErrorReportManager.reportException(e, activity, "SpinnerField", "populateWithRealmData()", "Não foi possível criar o JSON -> { " + info + " }", false);
                            e.printStackTrace();
                        }

                        break;
                    case "fishingType":

                        try {
                            object.put("name", spinner.getSelectedItem().toString());
                            object.put("order", spinner.getSelectedItemPosition());
                            sharedPreferencesManager.setStringValue("TripRegisterFishingType", object.toString());
                        } catch (JSONException e) {
                            String info = spinner.getSelectedItem().toString();

                            info += String.valueOf(spinner.getSelectedItemPosition()).isEmpty() ?  "" : ", " + String.valueOf(spinner.getSelectedItemPosition());

                            ErrorReportManager.reportException(e, activity, "SpinnerField", "populateWithRealmData()", "Não foi possível criar o JSON -> { " + info + " }", false);
                            e.printStackTrace();
                        }

                        break;
                }

            } else {
                clearRealmValues();
            }

        }catch(NullPointerException | ArrayIndexOutOfBoundsException e){
            clearRealmValues();
        }

        // Runs after every path, including the caught exceptions, so onClickSubject always
        // receives one text per click.
        closeDialog(valid, spinner);
    }


    /**
     * Writes 0 for the integer keys and null for the string keys, which are the same values the
     * populate methods treat as "nothing saved".
     */
    private void clearRealmValues(){

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        switch (listObject.getType()) {

            case "interviewer":
                sharedPreferencesManager.setIntegerValue("TripRegisterInterviewer",0);
                break;
            case "datafont":
                sharedPreferencesManager.setIntegerValue("TripRegisterDataFontId",0);
                sharedPreferencesManager.setStringValue("TripRegisterDataFontName", null);

                break;
            case "departurePort":
                sharedPreferencesManager.setStringValue("TripRegisterDeparturePort", null);
                break;
            case "arrivelPort":
                sharedPreferencesManager.setStringValue("TripRegisterArrivelPort", null);
                break;
            case "fishingType":

                sharedPreferencesManager.setStringValue("TripRegisterFishingType", null);
                break;
        }
    }

    /**
     * Emits the selected item's text when valid, or the no_value_selected string otherwise; this
     * method itself only emits on onClickSubject.
     */
    private void closeDialog(Boolean valid, SearchableSpinner spinner) {
        if(valid) {
            onClickSubject.onNext(spinner.getSelectedItem().toString());
        }else {
            onClickSubject.onNext(context.getString(R.string.no_value_selected));
        }
    }

    /**
     * Fills the spinner once the Realm ports are emitted. The order parameter is the saved port id;
     * an id not found in this list selects the placeholder.
     */
    private void populatePortAdapter(final SearchableSpinner spinner, final Context context, final CircularProgressView mProgressView, int order) {

        customDialogObservables.observeRealmPorts()
                .subscribe(realmResults -> {
                    // The placeholder takes id 0 so that port ids stay at the same index as
                    // spinner positions, and a restore key of 0 lands on it.
                    portIdList.add(0);
                    portList.add("Selecione");

                    Port port;
                    for(int i = 0; i < realmResults.size(); i++){
                        port = (Port) realmResults.get(i);
                        portIdList.add(port.getId());
                        portList.add(port.getName());

                    }

                    ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, portList);
                    arrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

                    spinner.setAdapter(arrayAdapter);
                    // The progress view is hidden only when the Realm results arrive, so it stays
                    // visible until the ports are loaded.
                    mProgressView.setVisibility(View.INVISIBLE);

                    // Maps the saved id to a position; with ids [0, 4, 7, 9], order 7 gives index
                    // 2, and order 5 gives -1, which Math.max turns into 0, the placeholder.
                    int position = Math.max(portIdList.indexOf(order), 0);
                    spinner.onSearchableItemClicked(spinner, position);
                    // The second argument, false, selects without the change animation.
                    spinner.setSelection(position, false);
                });
    }

    /**
     * Runs synchronously without Realm; order is used directly as the spinner position, 0 for
     * "Selecione", 1 for "Amadora" and 2 for "Profissional".
     */
    private void populateFishingTypeAdapter(final SearchableSpinner spinner, final Context context, final CircularProgressView mProgressView, int order) {

        ArrayList<String> fishingType = new ArrayList<>();

        fishingType.add("Selecione");
        fishingType.add("Amadora");
        fishingType.add("Profissional");


        ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, fishingType);
        arrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        mProgressView.setVisibility(View.GONE);
        spinner.setAdapter(arrayAdapter);

        spinner.onSearchableItemClicked(spinner, order);
        spinner.setSelection(order, false);


    }

    /**
     * Restores by the saved display name through getIndex, not by id.
     */
    private void populateFontDataAdapter(final SearchableSpinner spinner, final Context context, final CircularProgressView mProgressView, String fontName ) {

        customDialogObservables.observeRealmDataFonts()
                .subscribe(results -> {

                    dataFontIdList.add(0);
                    dataFontList.add("Selecione");

                    for(int i =0; i < results.size(); i++){

                        DataFont dataFont = (DataFont)  results.get(i);
                        dataFontList.add(dataFont.getName());
                        dataFontIdList.add(dataFont.getId());
                    }

                    // The closed spinner uses the searchless_spinner_dropdown_item layout, while
                    // the open list uses the standard dropdown layout.
                    ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.searchless_spinner_dropdown_item, dataFontList);
                    arrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

                    spinner.setAdapter(arrayAdapter);
                    mProgressView.setVisibility(View.INVISIBLE);
                    spinner.onSearchableItemClicked(spinner, getIndex(spinner, fontName));
                    spinner.setSelection(getIndex(spinner,String.valueOf(fontName)));

                });
    }

    /**
     * Restores the interviewer by reading the saved id, loading that Monitor from Realm to get its
     * name, and then finding the name's position with getIndex.
     */
    private void populateUserDataAdapter(final SearchableSpinner spinner, final Context context, final CircularProgressView mProgressView) {

        Observable results = customDialogObservables.observeRealmUser();

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        results.subscribe((Consumer<RealmResults>) results1 -> {

            userIdList.add(0);
            userList.add("Selecione");

            for(int i =0; i < results1.size(); i++){

                Monitor user = (Monitor)  results1.get(i);
                userList.add(user.getName());
                userIdList.add(user.getId());
            }

            ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, userList);
            arrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

            spinner.setAdapter(arrayAdapter);

            // The preference is read inside the callback, so it reflects the value at the moment
            // the users are emitted.
            int userId = sharedPreferencesManager.getIntegerValue("TripRegisterInterviewer", 0);

            // An id of 0 means nothing was saved, which is also what clearRealmValues writes; in
            // that case the placeholder stays selected.
            if(userId != 0) {
                Monitor user = realm.where(Monitor.class).equalTo("id", userId).findFirst();

                // If the saved monitor no longer exists in Realm, no selection is made.
                if(user != null) {
                    spinner.onSearchableItemClicked(spinner, getIndex(spinner, user.getName()));
                    spinner.setSelection(getIndex(spinner,user.getName()), false);
                }
            }

            // Unlike the port and font adapters, the progress view is hidden only after the
            // restore selection has been made.
            mProgressView.setVisibility(View.INVISIBLE);

        });
    }

}
