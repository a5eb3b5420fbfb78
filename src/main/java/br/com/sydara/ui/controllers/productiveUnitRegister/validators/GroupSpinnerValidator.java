package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import br.com.sydara.objects.GroupSpinnerObject;

import java.util.ArrayList;

public class GroupSpinnerValidator extends Validator {
    public static Boolean validate(ArrayList<GroupSpinnerObject> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getVisibility()) {
                // A visible row fails while its spinner is on the placeholder at position 0.
                // Removed rows are skipped, and an empty list returns true.
                if (items.get(i).getSpinner().getSelectedItemPosition() == 0) {
                    return false;
                }
            }
        }

        return true;
    }
}
