/*
 * Accepts every multi-line input, empty or not, by returning true without reading the field.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import com.rengwuxian.materialedittext.MaterialEditText;

public class InputMultiLineValidator extends Validator {
    public static Boolean validate(MaterialEditText input) {
        return true;
    }
}
