/*
 * Checks a person's CPF, birth date and name in that order. It returns the first failure as a JSON
 * object with status false, error_code and message, or error_code 0 with status true.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import br.com.sydara.utils.validators.CPFValidator;

import org.json.JSONException;
import org.json.JSONObject;

public class PhysicalPersonValidator extends Validator {
    public static JSONObject validate(String cpf, String birthDate, String name) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // An empty CPF is allowed; a non-empty one must satisfy CPFValidator.validaCPF or gives
        // error_code 1.
        if (cpf.length() > 0) {
            if (!CPFValidator.validaCPF(cpf)) {
                jsonObject.put("status", false);
                jsonObject.put("error_code", 1);
                jsonObject.put("message", "CPF inválido.");
                return jsonObject;
            }
        }

        Boolean status = true;
        // An empty birth date or the exact dd/mm/aaaa text is accepted. Text still holding a, d or
        // m, such as 10/mm/aaaa, gives error_code 2.
        if (birthDate.length() > 0 && !birthDate.equals("dd/mm/aaaa")) {
            if (birthDate.contains("a")) {
                status = false;
            }

            if (birthDate.contains("d")) {
                status = false;
            }

            if (birthDate.contains("m")) {
                status = false;
            }
        }

        if (!status) {
            jsonObject.put("status", false);
            jsonObject.put("error_code", 2);
            jsonObject.put("message", "Data de nascimento inválida.");
            return jsonObject;
        }

        // The name is the only required field, giving error_code 3 when empty.
        if (name.length() == 0) {
            jsonObject.put("status", false);
            jsonObject.put("error_code", 3);
            jsonObject.put("message", "Favor informar um nome.");
            return jsonObject;
        }

        jsonObject.put("status", true);
        jsonObject.put("error_code", 0);
        jsonObject.put("message", "");

        return jsonObject;

    }
}
