/*
 * Validates a checkbox paired with a text field: when the box is ticked the field must hold text.
 * The JSON result also records the box state under "checked" as 1 or 0, next to status, error_code
 * and message.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.CheckBox;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBoxValidator extends Validator {
    public static JSONObject validate(CheckBox checkBox, MaterialEditText input) throws JSONException {
        JSONObject request = new JSONObject();

        // Ticked means the field is required, so empty text gives error_code 1 and status false.
        if (checkBox.isChecked()) {
            request.put("checked", 1);
            if (input.getText().toString().length() > 0) {
                request.put("status", true);
                request.put("error_code", 0);
                request.put("message", "");
            } else {
                request.put("status", false);
                request.put("error_code", 1);
                request.put("message", "Favor informar número de viagens.");
            }
        } else {
            // Unticked is not an error: status stays true, and error_code -1 marks that the field
            // was not looked at.
            request.put("checked", 0);
            request.put("status", true);
            request.put("error_code", -1);
            request.put("message", "");
        }

        return request;
    }
}
