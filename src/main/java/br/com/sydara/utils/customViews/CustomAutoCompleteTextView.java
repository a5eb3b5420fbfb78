/*
 * An AutoCompleteTextView that, while its suggestion popup is showing, handles the Back key before
 * the input method does: the key hides the soft keyboard and is kept from the default handling.
 * Other keys, and Back with no popup open, go to the superclass. Only onKeyPreIme is overridden;
 * the three constructors pass straight to the matching AutoCompleteTextView constructors.
 */
package br.com.sydara.utils.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

public class CustomAutoCompleteTextView extends AutoCompleteTextView {

    public CustomAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs ) {
        super(context,attrs);
    }

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // With the popup open, the release of Back is always consumed. The press is consumed only
        // when hideSoftInputFromWindow reports that it actually hid a keyboard, so with no
        // keyboard up the press falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPopupShowing() ) {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                return true;
            }
            // findFocus supplies the window token from the focused view in this view's hierarchy,
            // not from an Activity.
            if (imm.hideSoftInputFromWindow(findFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {//Without using getCurrentFocus
                return true;

            }

        }
        return super.onKeyPreIme(keyCode, event);
    }
}
