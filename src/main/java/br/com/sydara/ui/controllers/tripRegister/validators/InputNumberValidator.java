/*
 * Treats a number field as valid when it holds any text at all; the content is not checked as
 * numeric.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import com.rengwuxian.materialedittext.MaterialEditText;

public class InputNumberValidator extends Validator {
    public static Boolean validate(MaterialEditText input) {
        return input.getText().toString().length() > 0;
    }
}
