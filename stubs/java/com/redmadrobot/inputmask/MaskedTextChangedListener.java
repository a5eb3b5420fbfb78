// Stand-in for the input-mask-android library (com.redmadrobot.inputmask), written from the app's
// callers: it formats an EditText's text by a mask as the user types, and reports the value.
// Mask syntax, as the app uses it: inside [...] "0" is a required digit, "9" an optional digit,
// "A" a required letter, "a" an optional letter; {x} is a fixed character that is part of the
// value; any other character is a fixed character left out of the value.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue);
    }

    /** A run of digit ('0') or letter ('a') slots from one [...] block, or one fixed character. */
    private static final class Step {
        char kind;
        char fixed;
        boolean kept;
        int min;
        int max;
    }

    private final List<Step> steps = new ArrayList<>();
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;

    private boolean formatting;
    private boolean deleting;
    private int cursor;

    // Results of the last format() call.
    private int cursorOut;
    private boolean filled;
    private String value;

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field,
                                     TextWatcher listener, ValueListener valueListener) {
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
        boolean inBlock = false;
        Step run = null;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c == '[') {
                inBlock = true;
                run = null;
            } else if (c == ']') {
                inBlock = false;
                run = null;
            } else if (inBlock) {
                char kind = Character.isLetter(c) ? 'a' : '0';
                if (run == null || run.kind != kind) {
                    run = new Step();
                    run.kind = kind;
                    steps.add(run);
                }
                run.max++;
                if (c == '0' || c == 'A') {
                    run.min++;
                }
            } else {
                Step step = new Step();
                step.kind = 'f';
                if (c == '{' && i + 2 < format.length() && format.charAt(i + 2) == '}') {
                    c = format.charAt(i + 1);
                    step.kept = true;
                    i += 2;
                }
                step.fixed = c;
                steps.add(step);
            }
        }
    }

    /** The mask with a sample character in each slot ("0" for digits, "a" for letters). */
    public String placeholder() {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < steps.size(); k++) {
            Step step = steps.get(k);
            Step next = k + 1 < steps.size() ? steps.get(k + 1) : null;
            if (step.kind == 'f') {
                sb.append(step.fixed);
            } else {
                for (int i = 0; i < step.max; i++) {
                    sb.append(step.kind);
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!formatting && listener != null) {
            listener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (formatting) {
            return;
        }
        deleting = count < before;
        cursor = start + count;
        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String input = s.toString();
        String text = format(input, Math.min(cursor, input.length()),
                autocomplete && !deleting && cursor >= input.length());
        formatting = true;
        if (!text.equals(input)) {
            s.replace(0, s.length(), text);
        }
        if (field.getText() == s) {
            field.setSelection(Math.min(cursorOut, s.length()));
        }
        formatting = false;
        if (listener != null) {
            listener.afterTextChanged(s);
        }
        if (valueListener != null) {
            valueListener.onTextChanged(filled, value);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On focus the text is formatted again with completion, so fixed characters due next show.
        if (hasFocus && autocomplete) {
            deleting = false;
            cursor = field.length();
            afterTextChanged(field.getText());
        }
    }

    /** Formats input by the mask; sets cursorOut, filled and value as side results. */
    private String format(String input, int cursorIn, boolean complete) {
        StringBuilder out = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        int n = input.length();
        int i = 0;
        cursorOut = -1;
        filled = true;
        boolean previousFull = true;
        for (int k = 0; k < steps.size(); k++) {
            Step step = steps.get(k);
            Step next = k + 1 < steps.size() ? steps.get(k + 1) : null;
            if (step.kind == 'f') {
                if (i < n && input.charAt(i) == step.fixed) {
                    if (cursorOut < 0 && i >= cursorIn) cursorOut = out.length();
                    i++;
                } else if (i >= n && !(complete && previousFull)) {
                    filled = false;
                    break;
                }
                out.append(step.fixed);
                if (step.kept) {
                    extracted.append(step.fixed);
                }
                continue;
            }
            int count = 0;
            while (i < n && count < step.max) {
                char c = input.charAt(i);
                if (fits(step, c)) {
                    if (cursorOut < 0 && i >= cursorIn) cursorOut = out.length();
                    out.append(c);
                    extracted.append(c);
                    count++;
                    i++;
                } else if (count >= step.min && next != null && fits(next, c)) {
                    break;
                } else {
                    if (cursorOut < 0 && i >= cursorIn) cursorOut = out.length();
                    i++; // a character the mask cannot take here is dropped
                }
            }
            if (count < step.min) {
                filled = false;
                break;
            }
            previousFull = count == step.max;
        }
        if (cursorOut < 0 || cursorIn >= n) {
            cursorOut = out.length();
        }
        value = extracted.toString();
        return out.toString();
    }

    /** Whether c can stand at this step: the step's own fixed character, or a slot's kind. */
    private static boolean fits(Step step, char c) {
        if (step.kind == 'f') {
            return step.fixed == c;
        }
        return step.kind == 'a' ? Character.isLetter(c) : Character.isDigit(c);
    }
}
