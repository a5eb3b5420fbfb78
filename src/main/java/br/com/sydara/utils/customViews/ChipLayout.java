package br.com.sydara.utils.customViews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's chip field, inflated from fragment_chip_view; all behaviour comes from the library
 * view.
 */
public class ChipLayout extends com.tortemex.android.view.chip.ChipLayout {

    public ChipLayout(Context context) {
        super(context);
    }

    public ChipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
