/*
 * Checks that a trip's bloc list holds at least one entry. The result is a JSON object with
 * message, error_code and status keys, where error_code 0 with status true means the list passed.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import br.com.sydara.objects.api_objects.RealmString;

import io.realm.RealmList;

import org.json.JSONException;
import org.json.JSONObject;

public class BlocsTableValidator extends Validator {
    public static JSONObject validate(RealmList<RealmString> blocs) throws JSONException {
        JSONObject request = new JSONObject();

        // An empty list gives error_code 1, status false and a user-facing message; any size from
        // one upward passes.
        if (blocs.size() > 0) {
            request.put("message", "");
            request.put("error_code", 0);
            request.put("status", true);
        } else {
            request.put("message", "Favor inserir ao menos um bloco.");
            request.put("error_code", 1);
            request.put("status", false);
        }

        return request;
    }
}
