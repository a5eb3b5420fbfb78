// Stand-in for the material-spinner library (fr.ganfra.materialspinner), written from the app's
// callers: the fishing-area form only inflates it and uses the plain Spinner members (setAdapter,
// setSelection, getSelectedItemPosition), with adapter positions unchanged.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class MaterialSpinner extends AppCompatSpinner {

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
