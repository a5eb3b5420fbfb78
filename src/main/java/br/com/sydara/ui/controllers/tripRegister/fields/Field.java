/*
 * Holds the state shared by trip-register form fields and the helpers they reuse: layout
 * inflation, spinner lookup, comma decimal formatting, a dd/mm/yyyy input mask, and four loaders
 * for productive units. A subclass such as the fishing-area field assigns the public fields in its
 * constructor before any helper runs. The loaders subscribe to a CustomDialogObservables stream
 * and parse each map value as JSON. They append every unit to four combined lists and to four
 * lists for its own kind, then bind an HRArrayAdapter over the combined label list and re-enable
 * the views. Because the combined lists live on the instance, each loader adds to what earlier
 * loaders left there.
 */
package br.com.sydara.ui.controllers.tripRegister.fields;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.utils.customAdapters.HRArrayAdapter;
import br.com.sydara.utils.customViews.CustomAutoCompleteTextView;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

/**
 * None of these fields is set here; realm and customDialogObservables must be assigned before any
 * populate method runs, since each one dereferences them.
 */
public class Field {


    public Realm realm;
    public ListObject listObject;
    public ViewGroup viewGroup;
    public Context context;
    public Activity activity;
    public FancyButton btnNext;
    public TripRegisterObject tripRegisterObject;
    public CustomDialogObservables customDialogObservables;
    public PublishSubject<String> onClickSubject;
    public CustomDialogTripRegisterModel customDialogTripRegisterModel;
    CustomDialogTripRegisterModel parentCustomDialogTripRegisterModel;
    public TextView title;
    /**
     * Counter that subclasses advance as they add rows; the fishing-area field uses it as each new
     * spinner's tag and its index in its spinner lists.
     */
    public int cont = 0;


    /**
     * Four parallel lists where position i describes one unit: display label, map key id, temp
     * identifier ("" when absent) and type. Every populate method appends to all four in one pass,
     * so they stay the same length, and a position picked from the label adapter indexes the other
     * three.
     */
    ArrayList<String> productiveUnitList = new ArrayList<>();
    ArrayList<Integer> productiveUnitIdList = new ArrayList<>();
    ArrayList<String> productiveTempUnitList = new ArrayList<>();
    ArrayList<Integer> productiveUnitIndTypeList= new ArrayList<>();

    /**
     * Ship-only copies, appended in step with the combined lists so they stay aligned among
     * themselves.
     */
    ArrayList<String> productiveShipUnitList = new ArrayList<>();
    ArrayList<Integer> productiveShipUnitIdList = new ArrayList<>();
    ArrayList<String> productiveShipTempUnitList = new ArrayList<>();
    ArrayList<Integer> productiveShipUnitIndTypeList= new ArrayList<>();

    /**
     * Tackle-only copies, filled by populateTackleAdapter alongside the combined lists.
     */
    ArrayList<String> productiveTackleUnitList = new ArrayList<>();
    ArrayList<Integer> productiveTackleUnitIdList = new ArrayList<>();
    ArrayList<String> productiveTackleTempUnitList = new ArrayList<>();
    ArrayList<Integer> productiveTackleUnitIndTypeList= new ArrayList<>();

    /**
     * Floating-only copies, filled by populateFloatingAdapter only when the combined lists start
     * out empty.
     */
    ArrayList<String> productiveFloatingUnitList = new ArrayList<>();
    ArrayList<Integer> productiveFloatingUnitIdList = new ArrayList<>();
    ArrayList<String> productiveFloatingTempUnitList = new ArrayList<>();
    ArrayList<Integer> productiveFloatingUnitIndTypeList= new ArrayList<>();

    /**
     * Fisherman-only copies; their labels are the bare name with no type suffix.
     */
    ArrayList<String> productiveFishermanUnitList = new ArrayList<>();
    ArrayList<Integer> productiveFishermanUnitIdList = new ArrayList<>();
    ArrayList<String> productiveFishermanTempUnitList = new ArrayList<>();
    ArrayList<Integer> productiveFishermanUnitIndTypeList= new ArrayList<>();



    /**
     * No-op here; the fishing-area field overrides it to build its form.
     */
    public void createField() {}

    public void create() {}

    /**
     * attachToRoot is false, so the returned view takes viewGroup's layout params but is not
     * added; the caller must add it, as FishingAreaField does with addView(newFields, 0).
     */
    public ViewGroup layoutInflater(ListObject listObject, ViewGroup viewGroup, Context context) {
        return (ViewGroup) LayoutInflater.from(context).inflate(listObject.getLayout(), viewGroup, false);
    }

    /**
     * Turns a number string into comma-decimal form. Traces: "12" gives "12,00", "12." and "12,"
     * give "12,00", "12.5" gives "12,5". An empty string has neither separator and yields ",00".
     */
    String replaceDotWithComma(String string) {

        String tempString = "";

        if(!string.contains(".") && !string.contains(",")) {
            tempString = string + ",00";
        }else {
            // The last character decides whether a trailing separator needs "00" appended.
            String lastCharacter = String.valueOf(string.charAt(string.length()-1));
            switch (lastCharacter) {
                case ",":
                    tempString = string.replace(",", ",00");
                    break;
                case ".":
                    tempString = string.replace(".", ",00");
                    break;
                default:
                    // A fraction is kept as typed, not padded: "3.5" becomes "3,5", and "3,5"
                    // passes through unchanged.
                    tempString = string.replace(".", ",");
                    break;
            }
        }

        return tempString;
    }


    /**
     * Linear, case-insensitive match on each item's toString. It returns the first match, or 0
     * when nothing matches, which in the fishing-area spinners is the "Selecione" position.
     */
    public int getIndex(SearchableSpinner spinner, String tagName) {

        int index = 0;
        int length = spinner.getCount();
        for(int i = 0; i < length; i++) {
            if(spinner.getItemAtPosition(i).toString().equalsIgnoreCase(tagName)) {
                index = i;
                break;
            }
        }

        return index;
    }


    /**
     * The watcher does all its work in onTextChanged. It strips the text to digits, pads short
     * input with placeholder letters, clamps a complete date, adds slashes and writes the result
     * back into editText.
     */
    public TextWatcher datePickerCreator(EditText editText){
        return new TextWatcher() {
            // Last text this watcher wrote; setText below fires onTextChanged again, and comparing
            // against this stops that second pass.
            private String current = "";
            private String ddmmyyyy = "ddmmaaaa";
            // One Calendar per watcher, reused to find how many days the entered month has.
            private Calendar calendar = Calendar.getInstance();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(current)) {
                    // Keeps only digits, which drops the slashes and the placeholder letters from
                    // the previous text.
                    String clean = s.toString().replaceAll("[^\\d]", "");
                    // Digits of the previous text; if they equal the new digits, the edit removed
                    // only a slash or placeholder.
                    String cleanC = current.replaceAll("[^\\d.]", "");

                    // Cursor position is the digit count plus one for each slash already passed.
                    // With 3 digits sel is 4 (after "12/3"); with 5 it is 7 (after "12/34/5").
                    int cl = clean.length();
                    int sel = cl;
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    // Short input is padded from the placeholder at the same offset: "123" becomes
                    // "123maaaa" and then "12/3m/aaaa". Digits beyond the eighth are dropped,
                    // because only substrings up to index 8 are read.
                    if (clean.length() < 8){
                        clean = clean + ddmmyyyy.substring(clean.length());
                    }else{
                        //Clamps day, month and year to valid values once all digits are entered

                        int dayInt  = Integer.parseInt(clean.substring(0,2));
                        int monthInt = Integer.parseInt(clean.substring(2,4));
                        int yearInt = Integer.parseInt(clean.substring(4,8));

                        // A month above 12 is cut down to 12, and month 0 is raised to 1.
                        monthInt = monthInt < 1 ? 1 : (monthInt > 12 ? 12 : monthInt);
                        // Day is set to 1 before month and year so a leftover day such as 31
                        // cannot roll a short month into the next one before getActualMaximum
                        // reads it.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.MONTH, monthInt-1);


                        // Years are clamped to 1900..2100, so the %02d format below still gives
                        // exactly four year digits.
                        if(yearInt < 1900){
                            yearInt = 1900;
                        }else if(yearInt > 2100) {
                            yearInt = 2100;
                        }


                        // Year is set before the month length is read so leap years count:
                        // "29022023" clamps to 28 and shows "28/02/2023", while "29022024" stays
                        // 29.
                        calendar.set(Calendar.YEAR, yearInt);

                        dayInt = (dayInt > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : dayInt;
                        dayInt = dayInt < 1 ? 1 : dayInt;

                        clean = String.format("%02d%02d%02d",dayInt, monthInt, yearInt);
                    }

                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));

                    // Clearing the field gives no digits on either side, so sel drops to -1 above;
                    // it is raised to 0 here.
                    sel = sel < 0 ? 0 : sel;
                    current = clean;
                    editText.setText(current);
                    // The cursor is capped at the text length, which is 10 after formatting.
                    editText.setSelection(sel < current.length() ? sel : current.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Ship labels can carry the unit's type, city and locale, depending on a Realm config flag.
     * The adapter is rebuilt from the combined list, so it also lists units that other loaders
     * added earlier.
     */
    void populateShipAdapter(SearchableSpinner shipSpinner, CustomAutoCompleteTextView shipAutoCompleteTextView, Context context, CircularProgressView progress_dialog) {


        customDialogObservables.observeShips(context).subscribe(stringStringTreeMap -> {

            for(Map.Entry<Integer, String> entry : stringStringTreeMap.entrySet()) {
                // Entries other than "Selecione" must be JSON text carrying "name" and "type", or
                // the JSONObject calls throw.
                if(!entry.getValue().toString().equals("Selecione")) {

                    String shipIndustryType = "";
                    // The flag is read from Realm for every entry, and the suffix is built only
                    // when its valor equals "exibir".
                    EntityConfig config = realm.where(EntityConfig.class).equalTo("id", "feature_flag_exibir_informacoes_unidade_produtiva").findFirst();
                    JSONObject jsonObject = new JSONObject(entry.getValue().toString());

                    if(config.getValor().equals("exibir")) {
                        switch (jsonObject.getInt("type")) {
                            case 1:
                                shipIndustryType = " (Artesanal";
                                break;
                            case 2:
                                shipIndustryType = " (Industrial";
                                break;
                            case 3:
                                shipIndustryType = " (Semi-Industrial";
                                break;
                            default:
                                shipIndustryType="";
                                break;
                        }

                        if (jsonObject.has("city"))
                            shipIndustryType = shipIndustryType + " | " + jsonObject.getString("city");
                        if (jsonObject.has("locale"))
                            shipIndustryType = shipIndustryType + " | " + jsonObject.getString("locale");
                        // The bracket is closed only when a known type opened it. Type 2 with city
                        // "X" gives " (Industrial | X)"; type 9 with city "X" gives " | X" with no
                        // bracket.
                        if (shipIndustryType.startsWith(" (")) shipIndustryType += ")";
                    }

                    String shipName = jsonObject.getString("name");
                    int uniType = jsonObject.getInt("type");

                    // The type is stored whatever the flag says; only the label depends on it.
                    productiveUnitIndTypeList.add(uniType);
                    productiveShipUnitIndTypeList.add(uniType);

                    // Name and suffix are joined by a space, so with the flag off the label ends
                    // in a trailing space.
                    productiveUnitList.add(shipName + " " + shipIndustryType);
                    productiveShipUnitList.add(shipName + " " + shipIndustryType);
                    productiveUnitIdList.add(entry.getKey());
                    productiveShipUnitIdList.add(entry.getKey());
                    // A missing temp_identifier stores "" so the temp list keeps its alignment
                    // with the id list.
                    if(jsonObject.has("temp_identifier")) {
                        productiveTempUnitList.add(jsonObject.getString("temp_identifier"));
                        productiveShipTempUnitList.add(jsonObject.getString("temp_identifier"));
                    } else {
                        productiveTempUnitList.add("");
                        productiveShipTempUnitList.add("");
                    }
                }
            }
            // The combined list backs the adapter, not the ship-only list.
            HRArrayAdapter hrShipNameAdapter = new HRArrayAdapter(context, productiveUnitList);
            shipAutoCompleteTextView.setAdapter(hrShipNameAdapter);
            progress_dialog.setVisibility(View.INVISIBLE);
            shipAutoCompleteTextView.setEnabled(true);
            shipSpinner.setEnabled(true);
        });
    }

    /**
     * Same flow as the ship loader, but the suffix comes from the type alone, with no city or
     * locale.
     */
    void populateTackleAdapter(SearchableSpinner shipSpinner, CustomAutoCompleteTextView shipAutoCompleteTextView, Context context, CircularProgressView progress_dialog) {


        customDialogObservables.observeRealmTackle(context).subscribe(stringMap -> {
            for(Map.Entry<Integer, String> entry : stringMap.entrySet()) {
                if(!entry.getValue().toString().equals("Selecione")) {

                    String shipIndustryType = "";
                    EntityConfig config = realm.where(EntityConfig.class).equalTo("id", "feature_flag_exibir_informacoes_unidade_produtiva").findFirst();
                    JSONObject jsonObject = new JSONObject(entry.getValue().toString());

                    if(config.getValor().equals("exibir")) {
                        switch (jsonObject.getInt("type")) {
                            case 1:
                                shipIndustryType = " (Artesanal";
                                break;
                            case 2:
                                shipIndustryType = " (Industrial";
                                break;
                            case 3:
                                shipIndustryType = " (Semi-Industrial";
                                break;
                            default:
                                shipIndustryType="";
                                break;
                        }

                        // Example: type 3 gives " (Semi-Industrial)", while an unknown type leaves
                        // the suffix empty.
                        if(shipIndustryType.length() > 0) shipIndustryType += ")";
                    }

                    String shipName = jsonObject.getString("name");

                    productiveUnitList.add(shipName + " " + shipIndustryType);
                    productiveTackleUnitList.add(shipName + " " + shipIndustryType);
                    productiveUnitIdList.add(entry.getKey());
                    productiveTackleUnitIdList.add(entry.getKey());

                    int unitType=jsonObject.getInt("type");

                    productiveUnitIndTypeList.add(unitType);
                    productiveTackleUnitIndTypeList.add(unitType);

                    if(jsonObject.has("temp_identifier")) {
                        productiveTempUnitList.add(jsonObject.getString("temp_identifier"));
                        productiveTackleTempUnitList.add(jsonObject.getString("temp_identifier"));
                    }else {
                        productiveTempUnitList.add("");
                        productiveTackleTempUnitList.add("");
                    }
                }
            }
            HRArrayAdapter hrShipNameAdapter = new HRArrayAdapter(context, productiveUnitList);
            shipAutoCompleteTextView.setAdapter(hrShipNameAdapter);
            progress_dialog.setVisibility(View.INVISIBLE);
            shipAutoCompleteTextView.setEnabled(true);
            shipSpinner.setEnabled(true);
        });
    }

    /**
     * Entries are added only if the combined type list is still empty. Once another loader has
     * filled it, this method just rebinds the adapter over the existing content.
     */
    void populateFloatingAdapter(SearchableSpinner floatingSpinner, CustomAutoCompleteTextView floatingAutoCompleteTextView, Context context, CircularProgressView progress_dialog) {
        customDialogObservables.observeRealmFloating(context).subscribe(stringMap -> {
            if(productiveUnitIndTypeList.size()==0) {

                for (Map.Entry<Integer, String> entry : stringMap.entrySet()) {
                    if (!entry.getValue().toString().equals("Selecione")) {

                        String shipIndustryType = "";
                        EntityConfig config = realm.where(EntityConfig.class).equalTo("id", "feature_flag_exibir_informacoes_unidade_produtiva").findFirst();
                        JSONObject jsonObject = new JSONObject(entry.getValue().toString());

                        if(config.getValor().equals("exibir")) {
                            switch (jsonObject.getInt("type")) {
                                case 1:
                                    shipIndustryType = " (Artesanal";
                                    break;
                                case 2:
                                    shipIndustryType = " (Industrial";
                                    break;
                                case 3:
                                    shipIndustryType = " (Semi-Industrial";
                                    break;
                                default:
                                    shipIndustryType="";
                                    break;
                            }

                            if(shipIndustryType.length() > 0) shipIndustryType += ")";
                        }

                        String shipName = jsonObject.getString("name");
                        int unitType=jsonObject.getInt("type");

                        productiveUnitIndTypeList.add(unitType);
                        productiveFloatingUnitIndTypeList.add(unitType);

                        productiveUnitList.add(shipName + " " + shipIndustryType);
                        productiveFloatingUnitList.add(shipName + " " + shipIndustryType);
                        productiveUnitIdList.add(entry.getKey());
                        productiveFloatingUnitIdList.add(entry.getKey());

                        if(jsonObject.has("temp_identifier")) {
                            productiveTempUnitList.add(jsonObject.getString("temp_identifier"));
                            productiveFloatingTempUnitList.add(jsonObject.getString("temp_identifier"));
                        } else {
                            productiveTempUnitList.add("");
                            productiveFloatingTempUnitList.add("");
                        }
                    }
                }

            }
            // Runs whether or not entries were added, so the views are re-enabled in both cases.
            HRArrayAdapter hrShipNameAdapter = new HRArrayAdapter(context, productiveUnitList);
            floatingAutoCompleteTextView.setAdapter(hrShipNameAdapter);
            floatingAutoCompleteTextView.setEnabled(true);
            progress_dialog.setVisibility(View.INVISIBLE);
            floatingSpinner.setEnabled(true);

        });
    }

    /**
     * Fisherman labels are the bare name; no config flag is read and realm is not used.
     */
    void populateFishermanAdapter(SearchableSpinner fishermanSpinner, final CustomAutoCompleteTextView fishermanAutoCompleteTextView, Context context, final CircularProgressView progressBar) {

        customDialogObservables.observeRealmFisherman(context).subscribe(stringMap -> {

            for(Map.Entry<Integer, String> entry : stringMap.entrySet()) {

                // The "Selecione" entry is skipped; every other value is parsed as JSON with
                // "name" and "type".
                if(!entry.getValue().toString().equals("Selecione")) {
                    JSONObject jsonObject = new JSONObject(entry.getValue().toString());

                    String fishermanIndustryName = jsonObject.getString("name");
                    int fishermanUnitType = jsonObject.getInt("type");

                    productiveUnitIndTypeList.add(fishermanUnitType);
                    productiveFishermanUnitIndTypeList.add(fishermanUnitType);

                    productiveUnitList.add(fishermanIndustryName);
                    productiveFishermanUnitList.add(fishermanIndustryName);
                    productiveUnitIdList.add(entry.getKey());
                    productiveFishermanUnitIdList.add(entry.getKey());

                    if(jsonObject.has("temp_identifier")) {
                        productiveTempUnitList.add(jsonObject.getString("temp_identifier"));
                        productiveFishermanTempUnitList.add(jsonObject.getString("temp_identifier"));
                    } else {
                        productiveTempUnitList.add("");
                        productiveFishermanTempUnitList.add("");
                    }
                }
            }

            // Like the other loaders, binds the shared combined list, so earlier-loaded units
            // appear here too.
            HRArrayAdapter fishermanIndustryNameAdapter = new HRArrayAdapter(context, productiveUnitList);
            fishermanAutoCompleteTextView.setAdapter(fishermanIndustryNameAdapter);
            fishermanAutoCompleteTextView.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);
            fishermanSpinner.setEnabled(true);
        });
    }
}
