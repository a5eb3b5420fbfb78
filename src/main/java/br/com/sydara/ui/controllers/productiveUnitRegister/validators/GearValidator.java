/*
 * Returns false at the first visible gear row whose gear spinner is at position 0 and whose text
 * field is empty. Filling either makes the row pass, and an empty list returns true.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import br.com.sydara.objects.GearsObject;

import java.util.ArrayList;

public class GearValidator extends Validator {
    public static Boolean validate(ArrayList<GearsObject> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getVisibility()) {
                if (items.get(i).getSpinnerGear().getSelectedItemPosition() == 0 && items.get(i).getEditText().getText().toString().length() == 0) {
                    return false;
                }
            }
        }

        return true;
    }
}
