/*
 * Checks a location spinner and reports the outcome as a JSON object with the keys status,
 * error_code and message.
 */
package br.com.sydara.ui.controllers.monitoringRegister.validators;

import br.com.sydara.utils.customViews.SearchableSpinner;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationValidator extends Validator {
    public static JSONObject validate(SearchableSpinner spinner) throws JSONException {

        JSONObject jsonObject = new JSONObject();

        // Position 0 fails with error_code 1, any later position passes with code 0, and code 2 is
        // set in the catch branch, each failure carrying a message for the user.
        if (spinner.getSelectedItemPosition() > 0) {
            try {
                jsonObject.put("status", true);
                jsonObject.put("error_code", 0);
                jsonObject.put("message", "");
            } catch (IndexOutOfBoundsException | NullPointerException e) {
                jsonObject.put("status", false);
                jsonObject.put("error_code", 2);
                jsonObject.put("message", "Favor selecionar um local de descarga.");
            }
        } else {
            jsonObject.put("status", false);
            jsonObject.put("error_code", 1);
            jsonObject.put("message", "Favor selecionar um local de descarga.");
        }

        return jsonObject;
    }
}
