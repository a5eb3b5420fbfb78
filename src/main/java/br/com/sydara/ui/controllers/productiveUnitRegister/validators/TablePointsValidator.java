/*
 * Checks the point list of a table field: for type "2" it requires at least three points, and any
 * other type always passes. The result is a JSON object that carries its status under the key
 * "code" rather than "error_code".
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import br.com.sydara.objects.api_objects.RealmString;

import io.realm.RealmList;

import org.json.JSONException;
import org.json.JSONObject;

public class TablePointsValidator extends Validator {

    public static JSONObject validate(String type, RealmList<RealmString> pointNamesList) throws JSONException {
        JSONObject response = new JSONObject();

        if (type.equals("2")) {
            // A size of 2 or less fails, so 2 points give code 1 while 3 points give code 0.
            if (pointNamesList.size() <= 2) {
                response.put("status", false);
                response.put("code", 1);
                response.put("message", "Inserir 3 ou mais pontos.");
                return response;
            }
        }

        response.put("status", true);
        response.put("code", 0);
        response.put("message", "");

        return response;
    }
}
