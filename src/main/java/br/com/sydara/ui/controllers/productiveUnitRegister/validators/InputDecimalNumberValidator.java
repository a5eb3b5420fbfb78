/*
 * Returns true when the input holds at least one character; the text is not checked to be a
 * decimal number.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import com.rengwuxian.materialedittext.MaterialEditText;

public class InputDecimalNumberValidator extends Validator {
    public static Boolean validate(MaterialEditText input) {
        if (input.getText().toString().length() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
