/*
 * Treats a spinner as valid only when its selected position is above 0, so the first entry never
 * counts.
 */
package br.com.sydara.ui.controllers.monitoringRegister.validators;

import br.com.sydara.utils.customViews.SearchableSpinner;

public class SpinnerValidator extends Validator {
    public static Boolean validate(SearchableSpinner spinner) {
        return spinner.getSelectedItemPosition() > 0;
    }
}
