/*
 * Base class for the register dialog's input fields, giving subclasses shared state and a few
 * helpers. Subclasses fill the public fields in their constructors and override createField, which
 * does nothing here. getIndex finds a spinner entry by text, and the two datePickerCreator
 * overloads return identical text watchers that turn typed digits into a dd/mm/yyyy date as the
 * user types, for a MaterialEditText or a plain EditText.
 */
package br.com.sydara.ui.controllers.monitoringRegister.fields;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.models.CustomDialogMonitoringRegisterModel;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;

import mehdi.sakout.fancybuttons.FancyButton;

public class Field {

    public Context context;
    public ListObject listObject;
    public ViewGroup viewGroup;
    public FancyButton btnNext;
    public TextView title;
    public Activity activity;
    public MonitoringRegisterObject monitoringRegisterObject;
    public CustomDialogMonitoringRegisterModel customDialogMonitoringRegisterModel;
    CustomDialogMonitoringRegisterModel parentCustomDialogMonitoringRegisterModel;
    public CustomDialogObservables customDialogObservables;
    public PublishSubject<String> onClickSubject;
    public Realm realm;

    public int cont = 0;

    ArrayList<String> monitoringRegisterList    = new ArrayList<>();
    ArrayList<String> monitoringRegisterIdList  = new ArrayList<>();
    ArrayList<String> monitoringRegisterTempList  = new ArrayList<>();


    /**
     * Empty by default; each subclass builds and inserts its own view here.
     */
    public void createField() {}

    public ViewGroup layoutInflater(ListObject listObject, ViewGroup viewGroup, Context context) {
        // Inflated without attaching, so the caller decides where in viewGroup the view goes.
        return (ViewGroup) LayoutInflater.from(context).inflate(listObject.getLayout(), viewGroup, false);
    }

    /**
     * Case-insensitive match on each item's toString; when nothing matches the result is 0, the
     * same as a match on the first item.
     */
    public int getIndex(SearchableSpinner spinner, String myString){
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public TextWatcher datePickerCreator(final MaterialEditText editTextInitialDate) {

        return new TextWatcher() {
            // The last text this watcher wrote itself; comparing against it stops the setText
            // below from re-entering the formatting in an endless loop.
            private String current = "";

            // Placeholder letters that fill the positions not yet typed.
            private String ddmmyyyy = "ddmmaaaa";

            private Calendar cal = Calendar.getInstance();

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.toString().equals(current)) {
                    // Only digits are kept, so the slashes inserted by earlier passes are removed
                    // before reformatting.
                    String clean = charSequence.toString().replaceAll("[^\\d]", "");
                    String cleanC = current.replaceAll("[^\\d.]", "");

                    int cl = clean.length();
                    // The cursor goes after the typed digits plus one slash for each full pair
                    // before the year; four digits give 4 + 2 = 6, just after "29/02/".
                    int sel = cl;
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    // Fewer than eight digits are padded with placeholders; "2902" becomes
                    // "2902aaaa" and is shown as 29/02/aaaa.
                    if (clean.length() < 8){
                        clean = clean + ddmmyyyy.substring(clean.length());
                    } else{
                        //This part makes sure that when we finish entering numbers
                        //the date is correct, fixing it otherwise
                        int day  = Integer.parseInt(clean.substring(0,2));
                        int mon  = Integer.parseInt(clean.substring(2,4));
                        int year = Integer.parseInt(clean.substring(4,8));

                        // Day and month are raised to at least 1 and the month is capped at 12.
                        if(day < 1) day = 1;
                        if(mon < 1) mon = 1;
                        if(mon > 12) mon = 12;
                        cal.set(Calendar.DAY_OF_MONTH, 1);
                        cal.set(Calendar.MONTH, mon-1);

                        // Years are clamped to 1900 through 2100 before the calendar uses them.
                        year = (year<1900)?1900:(year>2100)?2100:year;
                        cal.set(Calendar.YEAR, year);

                        // ^ first set year for the line below to work correctly
                        //with leap years - otherwise, date e.g. 29/02/2012
                        //would be automatically corrected to 28/02/2012

                        day = (day > cal.getActualMaximum(Calendar.DATE))? cal.getActualMaximum(Calendar.DATE):day;
                        // The day is capped at the length of that month, so 31 in month 2 becomes
                        // 28 or 29 depending on the year.
                        clean = String.format("%02d%02d%02d",day, mon, year);
                    }

                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));

                    sel = sel < 0 ? 0 : sel;
                    current = clean;
                    editTextInitialDate.setText(current);
                    // The cursor is kept within the text length.
                    editTextInitialDate.setSelection(sel < current.length() ? sel : current.length());
                }
            }


            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }



            @Override
            public void afterTextChanged(Editable editable) {

            }


        };

    }

    /**
     * Same behaviour as the MaterialEditText overload, for a plain EditText.
     */
    public TextWatcher datePickerCreator(final EditText editTextInitialDate) {

        return new TextWatcher() {
            private String current = "";

            private String ddmmyyyy = "ddmmaaaa";

            private Calendar cal = Calendar.getInstance();

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The comparison with current keeps the watcher's own setText from reformatting
                // again.
                if (!charSequence.toString().equals(current)) {
                    String clean = charSequence.toString().replaceAll("[^\\d]", "");
                    String cleanC = current.replaceAll("[^\\d.]", "");

                    int cl = clean.length();
                    int sel = cl;
                    // Counts one slash for each full day or month pair, so the cursor lands after
                    // the slash.
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    // Untyped positions are filled from the ddmmaaaa placeholder.
                    if (clean.length() < 8){
                        clean = clean + ddmmyyyy.substring(clean.length());
                    } else{
                        //This part makes sure that when we finish entering numbers
                        //the date is correct, fixing it otherwise
                        int day  = Integer.parseInt(clean.substring(0,2));
                        int mon  = Integer.parseInt(clean.substring(2,4));
                        int year = Integer.parseInt(clean.substring(4,8));

                        if(day < 1) day = 1;
                        if(mon < 1) mon = 1;
                        // Out-of-range months are pulled to 1 or 12 before the month is set on the
                        // calendar.
                        if(mon > 12) mon = 12;
                        cal.set(Calendar.DAY_OF_MONTH, 1);
                        cal.set(Calendar.MONTH, mon-1);

                        // Year is set before the day cap so that leap years give the right month
                        // length.
                        year = (year<1900)?1900:(year>2100)?2100:year;
                        cal.set(Calendar.YEAR, year);

                        // ^ first set year for the line below to work correctly
                        //with leap years - otherwise, date e.g. 29/02/2012
                        //would be automatically corrected to 28/02/2012

                        day = (day > cal.getActualMaximum(Calendar.DATE))? cal.getActualMaximum(Calendar.DATE):day;
                        clean = String.format("%02d%02d%02d",day, mon, year);
                    }

                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));

                    sel = sel < 0 ? 0 : sel;
                    current = clean;
                    editTextInitialDate.setText(current);
                    editTextInitialDate.setSelection(sel < current.length() ? sel : current.length());
                }
            }


            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }



            @Override
            public void afterTextChanged(Editable editable) {

            }


        };

    }
}
