// Stand-in for the tortemex chip layout library (com.tortemex.android.view.chip), written from the
// app's callers and the library's R class kept in src/main/java: a flow of chips, each an editable
// text with a delete button. The last one is the entry: picking a suggestion from the adapter or
// pressing the keyboard's action key turns its text into a chip; the delete button removes a chip.
package com.tortemex.android.view.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ChipLayout extends ViewGroup {

    public interface ChipItemChangeListener {
        void onChipAdded(int index, String text);

        void onChipRemoved(int index, String text);
    }

    /** Values of the labelPosition_ enum (R.id.left and R.id.right name them). */
    private static final int LABEL_LEFT = 0;

    private final List<Chip> chips = new ArrayList<>();
    private final float density;
    private ColorStateList textColor;
    private float textSize;
    private String hint;
    private ColorStateList hintColor;
    private int chipColor;
    private int chipDrawable;
    private int deleteIcon;
    private boolean showDeleteButton;
    private int labelPosition;
    private int spaceLeft, spaceTop, spaceRight, spaceBottom;
    private int textPadLeft, textPadTop, textPadRight, textPadBottom;

    private Chip entry;
    private ArrayAdapter<String> adapter;
    private ChipItemChangeListener listener;

    public ChipLayout(Context context) {
        this(context, null);
    }

    public ChipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.chip_layout, defStyleAttr, 0);
        textColor = a.getColorStateList(R.styleable.chip_layout_textColor_);
        textSize = a.getDimension(R.styleable.chip_layout_textSize_, 0);
        hint = a.getString(R.styleable.chip_layout_hint_);
        hintColor = a.getColorStateList(R.styleable.chip_layout_hintColor_);
        chipColor = a.getColor(R.styleable.chip_layout_chipColor_, 0xFFE0E0E0);
        chipDrawable = a.getResourceId(R.styleable.chip_layout_chipDrawable_, 0);
        deleteIcon = a.getResourceId(R.styleable.chip_layout_deleteIcon_, android.R.drawable.ic_menu_close_clear_cancel);
        showDeleteButton = a.getBoolean(R.styleable.chip_layout_showDeleteButton_, true);
        labelPosition = a.getInt(R.styleable.chip_layout_labelPosition_, LABEL_LEFT);
        if (a.hasValue(R.styleable.chip_layout_chipLayoutDrawable_)) {
            setBackground(a.getDrawable(R.styleable.chip_layout_chipLayoutDrawable_));
        }
        int space = a.getDimensionPixelSize(R.styleable.chip_layout_chipPadding_, dp(2));
        spaceLeft = a.getDimensionPixelSize(R.styleable.chip_layout_chipPaddingLeft_, space);
        spaceTop = a.getDimensionPixelSize(R.styleable.chip_layout_chipPaddingTop_, space);
        spaceRight = a.getDimensionPixelSize(R.styleable.chip_layout_chipPaddingRight_, space);
        spaceBottom = a.getDimensionPixelSize(R.styleable.chip_layout_chipPaddingBottom_, space);
        int textPad = a.getDimensionPixelSize(R.styleable.chip_layout_chipTextPadding_, dp(6));
        textPadLeft = a.getDimensionPixelSize(R.styleable.chip_layout_chipTextPaddingLeft_, textPad);
        textPadTop = a.getDimensionPixelSize(R.styleable.chip_layout_chipTextPaddingTop_, textPad);
        textPadRight = a.getDimensionPixelSize(R.styleable.chip_layout_chipTextPaddingRight_, textPad);
        textPadBottom = a.getDimensionPixelSize(R.styleable.chip_layout_chipTextPaddingBottom_, textPad);
        a.recycle();
        newEntry();
    }

    public void setAdapter(ArrayAdapter<String> adapter) {
        this.adapter = adapter;
        entry.text.setAdapter(adapter);
    }

    public void setOnChipItemChangeListener(ChipItemChangeListener listener) {
        this.listener = listener;
    }

    /** Replaces the chips with the given texts. */
    public void setText(List<String> texts) {
        while (!chips.isEmpty()) {
            remove(chips.get(0));
        }
        for (String text : texts) {
            entry.text.setText(text, false);
            commit(entry);
        }
    }

    /** The texts of the chips, in order. */
    public List<String> getText() {
        List<String> texts = new ArrayList<>();
        for (Chip chip : chips) {
            texts.add(chip.text.getText().toString());
        }
        return texts;
    }

    private void newEntry() {
        entry = new Chip(getContext());
        if (adapter != null) {
            entry.text.setAdapter(adapter);
        }
        addView(entry);
    }

    private void commit(Chip chip) {
        String text = chip.text.getText().toString().trim();
        if (chip != entry || text.isEmpty()) {
            return;
        }
        boolean hadFocus = chip.text.hasFocus();
        chip.makeChip(text);
        chips.add(chip);
        newEntry();
        if (hadFocus) {
            entry.text.requestFocus();
        }
        if (listener != null) {
            listener.onChipAdded(chips.size() - 1, text);
        }
    }

    private void remove(Chip chip) {
        int index = chips.indexOf(chip);
        chips.remove(index);
        removeView(chip);
        if (listener != null) {
            listener.onChipRemoved(index, chip.text.getText().toString());
        }
    }

    private int dp(int value) {
        return (int) (value * density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth() + spaceLeft + spaceRight;
            int h = child.getMeasuredHeight() + spaceTop + spaceBottom;
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            usedWidth = Math.max(usedWidth, x);
        }
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth() + spaceLeft + spaceRight;
            int h = child.getMeasuredHeight() + spaceTop + spaceBottom;
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x + spaceLeft;
            int top = getPaddingTop() + y + spaceTop;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /** One chip: its text and its delete button. While it is the entry, the text is editable. */
    private class Chip extends LinearLayout {

        final AutoCompleteTextView text;
        final ImageView delete;

        Chip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            text = new AutoCompleteTextView(context);
            text.setThreshold(1);
            text.setSingleLine(true);
            text.setInputType(InputType.TYPE_CLASS_TEXT);
            text.setImeOptions(EditorInfo.IME_ACTION_DONE);
            text.setMinWidth(dp(96));
            text.setHint(hint);
            if (hintColor != null) {
                text.setHintTextColor(hintColor);
            }
            if (textColor != null) {
                text.setTextColor(textColor);
            }
            if (textSize > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            text.setOnItemClickListener((parent, view, position, id) -> commit(this));
            text.setOnEditorActionListener((v, actionId, event) -> {
                commit(this);
                return true;
            });
            delete = new ImageView(context);
            delete.setImageResource(deleteIcon);
            delete.setOnClickListener(v -> remove(this));
            delete.setVisibility(GONE);
            int size = dp(20);
            LayoutParams deleteParams = new LayoutParams(size, size);
            if (labelPosition == LABEL_LEFT) {
                addView(text);
                addView(delete, deleteParams);
            } else {
                addView(delete, deleteParams);
                addView(text);
            }
        }

        /** Turns the entry into a chip: fixed text on the chip background, delete button shown. */
        void makeChip(String value) {
            text.setAdapter(null);
            text.setText(value, false);
            text.setMinWidth(0);
            text.setHint(null);
            text.setKeyListener(null);
            text.setFocusable(false);
            text.setCursorVisible(false);
            text.setBackground(null);
            text.setPadding(textPadLeft, textPadTop, textPadRight, textPadBottom);
            if (chipDrawable != 0) {
                setBackgroundResource(chipDrawable);
            } else {
                GradientDrawable background = new GradientDrawable();
                background.setColor(chipColor);
                background.setCornerRadius(dp(16));
                setBackground(background);
            }
            delete.setVisibility(showDeleteButton ? VISIBLE : GONE);
        }
    }
}
