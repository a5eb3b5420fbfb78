/*
 * Checks the document rows of a register form and answers with a JSON object holding status, code
 * and message. Code 1 with status false means a visible row still has its document type spinner at
 * position 0. Code 0 means every visible row has a type, and code -1, still with status true,
 * means the list was empty.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import br.com.sydara.objects.DocumentObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentsValidator extends Validator {
    public static JSONObject validate(ArrayList<DocumentObject> items) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getVisibility()) {
                    // Position 0 counts as no type chosen, and the first such row ends the check.
                    if (items.get(i).getSpinnerDocumentType().getSelectedItemPosition() == 0) {
                        jsonObject.put("status", false);
                        jsonObject.put("code", 1);
                        jsonObject.put("message",  "Favor preencher os dados corretamente.");
                        return jsonObject;
                    }
                }
            }


            jsonObject.put("status",  true);
            jsonObject.put("code", 0);
            jsonObject.put("message",  "");
        } else {
            jsonObject.put("status",  true);
            jsonObject.put("code", -1);
            jsonObject.put("message",  "");
        }

        return jsonObject;
    }
}
