/*
 * Checks the flow point rows of a register form and answers with a JSON object of status, code and
 * message: code 1 for a failing visible row, 0 when all visible rows pass, and -1 with status true
 * for an empty list.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import br.com.sydara.objects.FlowPointsObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowPointsValidator extends Validator {
    public static JSONObject validate(ArrayList<FlowPointsObject> items) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getVisibility()) {
                    // A row fails only when its description is empty and its flow point spinner
                    // also sits at position 0. Filling either one is enough, so an empty
                    // description with the spinner at position 2 passes.
                    if (items.get(i).getDescription().length() == 0 && items.get(i).getSpinnerFlowPoint().getSelectedItemPosition() == 0) {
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
