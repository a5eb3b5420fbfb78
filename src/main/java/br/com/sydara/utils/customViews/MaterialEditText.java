package br.com.sydara.utils.customViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's own date text field: a plain EditText (not the material library's view) that can
 * show a clear icon at its end while it holds text. Tapping the icon empties the field.
 */
public class MaterialEditText extends AppCompatEditText {

    private boolean showClearButton;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowClearButton(boolean showClearButton) {
        this.showClearButton = showClearButton;
        updateClearButton();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearButton();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clearButton = getCompoundDrawables()[2];
        if (showClearButton && clearButton != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clearButton.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    // Also called from the TextView constructor, while showClearButton is still false.
    private void updateClearButton() {
        if (!showClearButton) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable clearButton = getText() != null && getText().length() > 0
                ? getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel)
                : null;
        if (clearButton != null) {
            clearButton.setBounds(0, 0, clearButton.getIntrinsicWidth(), clearButton.getIntrinsicHeight());
        }
        setCompoundDrawables(drawables[0], drawables[1], clearButton, drawables[3]);
    }
}
