/*
 * Holds the state and helpers shared by the registration step views: each subclass fills the
 * public members in its constructor and overrides createField to build its own layout.
 * layoutInflater creates a step's view from the layout id in its ListObject, showFailDialog shows
 * a one-button warning dialog, and getIndex finds a spinner position by its text. The two
 * datePickerCreator overloads return TextWatchers that rewrite typed digits into a dd/mm/yyyy form
 * with clamped values.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.fields;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.ui.models.CustomDialogProductiveUnitModel;
import br.com.sydara.utils.customViews.SearchableSpinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.subjects.PublishSubject;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;

import mehdi.sakout.fancybuttons.FancyButton;

public class Field
{
    /**
     * Public and set by each subclass constructor; a subclass leaves unset the members it does not
     * need, for example the checklist field never sets activity or title.
     */
    public ListObject listObject;
    public Context context;
    public TextView title;
    public ViewGroup viewGroup;
    public Realm realm;
    public FancyButton btnNext;
    public CustomDialogObservables customDialogObservables;
    public CustomDialogProductiveUnitModel customDialogProductiveUnitModel;
    public ProductiveUnitObject productiveUnitObject;
    public PublishSubject<String> onClickSubject;
    public Activity activity;
    public int cont = 0;

    ArrayList<String> productiveUnitList = new ArrayList<>();
    ArrayList<Integer> productiveUnitIdList = new ArrayList<>();
    ArrayList<String> productiveTempUnitList = new ArrayList<>();

    /**
     * No-op default; each step subclass overrides it to build its own views.
     */
    public void createField() {}

    public ViewGroup layoutInflater(ListObject listObject, ViewGroup viewGroup, Context context)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // attachToRoot is false, so the returned view is not yet in viewGroup; viewGroup only
        // provides layout parameters, and the caller must add the view.
        return (ViewGroup) layoutInflater.inflate(listObject.getLayout(), viewGroup, false);
    }

    /**
     * Title and button text are fixed strings; only the message body comes from the caller.
     */
    public void showFailDialog(String content)
    {
        MaterialDialog.Builder packDialogFail = new MaterialDialog.Builder(context)
                .title("Atenção")
                .content(content)
                .positiveText("Ok");

        packDialogFail.build().show();
    }

    /**
     * Returns the first position whose item text equals myString, ignoring case, and 0 when
     * nothing matches, which is the same result as a match at position 0.
     */
    public int getIndex(SearchableSpinner spinner, String myString){

        int index = 0;

        for (int i=0; i < spinner.getCount(); i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * The returned watcher rewrites the field on every change, so it has to be attached to
     * textView itself; each call gets its own current text and Calendar.
     */
    public TextWatcher datePickerCreator(MaterialEditText textView)
    {
        return  new TextWatcher()
        {

            // Last text this watcher wrote; onTextChanged compares against it to ignore its own
            // setText.
            private String current = "";
            // Placeholder mask that fills the positions not yet typed; a string of length 8 so its
            // tail always completes the eight-digit form.
            private String ddmmyyyy = "ddmmaaaa";
            private Calendar cal = Calendar.getInstance();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText below fires onTextChanged again; because current already holds that
                // text, the nested call stops here instead of looping.
                if (!s.toString().equals(current))
                {
                    String clean = s.toString().replaceAll("[^\\d]", "");
                    // Digits of the previous text; when they equal the new digits, only a slash
                    // was removed, and the cursor is moved back by one.
                    String cleanC = current.replaceAll("[^\\d.]", "");

                    int cl = clean.length();
                    int sel = cl;
                    // Adds one cursor step for each slash already passed: typing "12" gives cl 2
                    // and sel 3, which puts the cursor just after "12/".
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    if (clean.length() < 8){
                        // For example, digits "12" become "12" + "mmaaaa", which is later shown as
                        // "12/mm/aaaa".
                        clean = clean + ddmmyyyy.substring(clean.length());
                    }else{
                        //This part makes sure that when we finish entering numbers
                        //the date is correct, fixing it otherwise
                        int day  = Integer.parseInt(clean.substring(0,2));
                        int mon  = Integer.parseInt(clean.substring(2,4));
                        int year = Integer.parseInt(clean.substring(4,8));

                        // A month of 14 becomes 12 and a month of 00 becomes 1; the year is then
                        // limited to 1900 to 2100.
                        if(mon > 12) mon = 12;
                        else if(mon < 1) mon = 1;
                        // The day field is set to 1 before the month and year, so whatever day the
                        // Calendar held cannot push it into another month before getActualMaximum
                        // reads the month length.
                        cal.set(Calendar.DATE, 1);
                        cal.set(Calendar.MONTH, mon-1);
                        //This sets the year to a safe range
                        if(year<1900) year = 1900;
                        else if(year>2100) year = 2100;
                        cal.set(Calendar.YEAR, year);
                        // This makes sure that the days don't go over a month max, leap year support
                        if(day > cal.getActualMaximum(Calendar.DATE)) day = cal.getActualMaximum(Calendar.DATE);
                        if(day < 1) day = 1;
                        // %02d only sets a minimum width, so the four-digit year stays whole and
                        // clean again has eight digits.
                        clean = String.format("%02d%02d%02d",day, mon, year);
                    }

                    // clean always has at least eight characters here, whether padded from the
                    // mask or rebuilt from the clamped values, so these substrings stay in range.
                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));

                    sel = sel < 0 ? 0 : sel;
                    // current is set before setText so that the re-entrant call sees equal text
                    // and returns.
                    current = clean;
                    textView.setText(current);
                    // The cursor position is capped at the text length, so a larger sel cannot be
                    // passed to setSelection.
                    textView.setSelection(sel < current.length() ? sel : current.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Same digit masking and clamping as the MaterialEditText overload, for a plain EditText.
     */
    public TextWatcher datePickerCreator(EditText textView)
    {
        return  new TextWatcher()
        {

            private String current = "";
            private String ddmmyyyy = "ddmmaaaa";
            private Calendar cal = Calendar.getInstance();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(current))
                {
                    String clean = s.toString().replaceAll("[^\\d]", "");
                    String cleanC = current.replaceAll("[^\\d.]", "");

                    int cl = clean.length();
                    int sel = cl;
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }
                    //Fix for pressing delete next to a forward slash
                    if (clean.equals(cleanC)) sel--;

                    if (clean.length() < 8){
                        clean = clean + ddmmyyyy.substring(clean.length());
                    }else{
                        //This part makes sure that when we finish entering numbers
                        //the date is correct, fixing it otherwise
                        int day  = Integer.parseInt(clean.substring(0,2));
                        int mon  = Integer.parseInt(clean.substring(2,4));
                        int year = Integer.parseInt(clean.substring(4,8));

                        if(mon > 12) mon = 12;
                        else if(mon < 1) mon = 1;
                        cal.set(Calendar.DATE, 1);
                        cal.set(Calendar.MONTH, mon-1);
                        //This sets the year to a safe range
                        if(year<1900) year = 1900;
                        else if(year>2100) year = 2100;
                        cal.set(Calendar.YEAR, year);
                        // This makes sure that the days don't go over a month max, leap year support
                        if(day > cal.getActualMaximum(Calendar.DATE)) day = cal.getActualMaximum(Calendar.DATE);
                        if(day < 1) day = 1;
                        clean = String.format("%02d%02d%02d",day, mon, year);
                    }

                    clean = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));

                    sel = sel < 0 ? 0 : sel;
                    current = clean;
                    textView.setText(current);
                    textView.setSelection(sel < current.length() ? sel : current.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }
}
