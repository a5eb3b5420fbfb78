/*
 * Treats a number field as valid only when its text is not empty.
 */
package br.com.sydara.ui.controllers.monitoringRegister.validators;

import com.rengwuxian.materialedittext.MaterialEditText;

public class InputNumberValidator extends Validator {
    public static Boolean validate(MaterialEditText editText) {
        return editText.getText().toString().length() > 0;
    }
}
