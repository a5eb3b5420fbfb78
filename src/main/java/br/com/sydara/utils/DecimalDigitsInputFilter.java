/*
 * Filters keystrokes in a decimal coordinate field. A "." or "," becomes ",", and it is refused
 * when the field is empty or already holds a comma; "+" is always refused. Without a comma, a
 * latitude field stops at two characters (three with "-") and a longitude field at three (four
 * with "-"). Other input is kept only if the current text matches the constructor's pattern. Per
 * the InputFilter contract, null keeps the typed text, an empty string refuses it, and ","
 * replaces it.
 */
package br.com.sydara.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {

    Pattern mPattern;
    /**
     * Selects the integer-digit cap with "lat" or "long". Any other value skips both caps, but
     * null is not allowed because equals is called on it.
     */
    String latlong;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero, String latlong) {
        // The pattern is matched against the text before the edit, hence digitsAfterZero - 1. With
        // 6, a field holding five decimals still accepts a sixth digit, then refuses more. The
        // pattern also matches an empty field and a lone ".".
        mPattern = Pattern.compile("-?[0-9]{0," + digitsBeforeZero + "}+((\\,[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        this.latlong = latlong;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // A second decimal mark, or one typed into an empty field, is dropped.
        if (source.toString().equals(".") || source.toString().equals(",")) {
            if (dest.toString().contains(",") || dest.toString().length() == 0) {
                return "";
            }
        }

        if (source.toString().equals("+")) {
            return "";
        }

        if (source.toString().equals(".")) {
            return ",";
        }

        if (source.toString().equals(",")) {
            return ",";
        }

        // Decimal marks have already returned above, so a comma can still follow "23"; only other
        // characters reach this cap.
        if (latlong.equals("lat")) {

            if (!dest.toString().contains(",")) {

                if (!dest.toString().contains("-")) {
                    if (dest.toString().length() == 2) {
                        return "";
                    }
                } else {
                    if (dest.toString().length() == 3) {
                        return "";
                    }
                }

            }

        }

        if (latlong.equals("long")) {

            if (!dest.toString().contains(",")) {

                if (!dest.toString().contains("-")) {
                    if (dest.toString().length() == 3) {
                        return "";
                    }
                }
                else {
                    if (dest.toString().length() == 4) {
                        return "";
                    }
                }

            }

        }

        if( dest.toString().length() == 0 && ( source.toString().equals(".") || source.toString().equals(",") ) ) {
            return "";
        }

        // dest is the whole field before the edit, so the check ignores where the new text would
        // be inserted.
        Matcher matcher = mPattern.matcher(dest);
        if (!matcher.matches()) {
            return "";
        }

        return null;

    }

}
