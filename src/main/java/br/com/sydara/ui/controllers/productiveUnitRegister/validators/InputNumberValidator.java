/*
 * Wraps the check of a number input in a JSON object with status, error_code and message.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import br.com.sydara.utils.validators.CPFValidator;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class InputNumberValidator extends Validator {
    public static JSONObject validate(MaterialEditText input, String type) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // For type cpf, status comes from CPFValidator.validaCPF. error_code 1 and the message are
        // set even when the CPF is valid, so callers must read status.
        if (type.equals("cpf")) {
            jsonObject.put("status", CPFValidator.validaCPF(input.getText().toString()));
            jsonObject.put("error_code", 1);
            jsonObject.put("message",  "CPF inválido");
        } else {
            // Any other type only needs non-empty text, with error_code 2 in both outcomes.
            if (input.getText().toString().length() > 0) {
                jsonObject.put("status", true);
                jsonObject.put("error_code", 2);
                jsonObject.put("message",  "");
            } else {
                jsonObject.put("status", false);
                jsonObject.put("error_code", 2);
                jsonObject.put("message",  "");
            }
        }



        return jsonObject;
    }
}
