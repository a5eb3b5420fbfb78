/*
 * Checks a date field and then a state and city spinner pair. It returns the first failure as a
 * JSON object with status false, error_code and message, or error_code 0 with status true.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import br.com.sydara.utils.customViews.SearchableSpinner;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationSpinnerValidator extends Validator {
    public static JSONObject validate(String type, SearchableSpinner citiesSpinner, SearchableSpinner statesSpinner, MaterialEditText editText) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // The dd/mm/aaaa text and an empty field both pass. Any other text still containing a, d
        // or m is partly typed and gives error_code 1.
        if (!editText.getText().toString().equals("dd/mm/aaaa")) {
            Boolean dateStatus = true;
            if (editText.getText().toString().contains("a")) {
                dateStatus = false;
            }

            if (editText.getText().toString().contains("d")) {
                dateStatus = false;
            }

            if (editText.getText().toString().contains("m")) {
                dateStatus = false;
            }

            if (!dateStatus) {
                jsonObject.put("error_code", 1);
                jsonObject.put("status", false);
                jsonObject.put("message", "Data inválida.");
                return jsonObject;
            }
        }

        // With no state chosen (position 0), a chosen city is rejected with error_code 3. A state
        // without a city, or neither, passes.
        if (statesSpinner.getSelectedItemPosition() == 0) {
            if (citiesSpinner.getSelectedItemPosition() != 0) {
                jsonObject.put("error_code", 3);
                jsonObject.put("status", false);
                jsonObject.put("message", "Favor selecionar uma localidade.");
                return jsonObject;
            }
        }

        jsonObject.put("error_code", 0);
        jsonObject.put("status", true);
        jsonObject.put("message", "");

        return jsonObject;

    }
}
