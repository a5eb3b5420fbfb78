/*
 * A spinner passes only when its selected position is above 0, so position 0 and -1 both fail.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import br.com.sydara.utils.customViews.SearchableSpinner;

public class SpinnerValidator extends Validator {
    public static Boolean validate(SearchableSpinner spinner) {
        return spinner.getSelectedItemPosition() > 0;
    }
}
