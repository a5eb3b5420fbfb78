/*
 * Checks that a location has been chosen in a spinner and returns a JSON object with status,
 * error_code and message. Position 0, and -1 when nothing is selected, give error_code 1; any
 * later position passes with error_code 0.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import br.com.sydara.utils.customViews.SearchableSpinner;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationValidator extends Validator {
    public static JSONObject validate(SearchableSpinner locationSpinner) throws JSONException {
        JSONObject request = new JSONObject();

        if (locationSpinner.getSelectedItemPosition() > 0) {
            try {
                request.put("status", true);
                request.put("error_code", 0);
                request.put("message", "");
            } catch (IndexOutOfBoundsException | NullPointerException e) {
                // Reached only if one of the listed exceptions is raised while filling the success
                // result; it reports error_code 2 with the same message.
                request.put("status", false);
                request.put("error_code", 2);
                request.put("message", "Favor selecionar um local de descarga.");
            }
        } else {
            request.put("status", false);
            request.put("error_code", 1);
            request.put("message", "Favor selecionar um local de descarga.");
        }

        return request;
    }
}
