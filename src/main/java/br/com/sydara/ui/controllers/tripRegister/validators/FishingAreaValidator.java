/*
 * Validates the fishing-area spinners of a trip: every active row must have a selection, and at
 * least one area must end up selected. Ids are gathered by row index and selected-position lookup,
 * and the outcome is a JSON object with message, error_code and status.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import br.com.sydara.utils.customViews.SearchableSpinner;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FishingAreaValidator extends Validator {
    public static JSONObject validate(ArrayList<SearchableSpinner> areaSpinners, ArrayList<Boolean> areaSpinnersIsChekcked, ArrayList<Integer> areaIds) throws JSONException {
        JSONObject request = new JSONObject();
        ArrayList<Integer> tempBlocAreas = new ArrayList<>();

        // Error codes: 3 when there are no spinners, 2 when an active row sits at position 0, 1
        // when every row is inactive so no area is collected, and 0 on success. Repeated areas are
        // not looked for here.
        if (areaSpinners.size() > 0) {
            Boolean isAllFilled = true;
            for (int i = 0; i < areaSpinners.size(); i++) {
                if (areaSpinnersIsChekcked.get(i)) {
                    if (areaSpinners.get(i).getSelectedItemPosition() == 0) {
                        isAllFilled = false;
                        break;
                    } else {
                        // areaIds is indexed by the spinner's selected position, not by row.
                        tempBlocAreas.add(areaIds.get(areaSpinners.get(i).getSelectedItemPosition()));
                    }
                }
            }

            if (isAllFilled) {
                if (tempBlocAreas.size() > 0) {
                    request.put("message", "");
                    request.put("error_code", 0);
                    request.put("status", true);
                } else {
                    request.put("message", "Favor inserir pelo menos uma area.");
                    request.put("error_code", 1);
                    request.put("status", false);
                }
            } else {
                request.put("message", "Verificar campos sem seleção.");
                request.put("error_code", 2);
                request.put("status", false);
            }
        } else {
            request.put("message", "Favor inserir pelo menos uma area.");
            request.put("error_code", 3);
            request.put("status", false);
        }

        return request;
    }
}
