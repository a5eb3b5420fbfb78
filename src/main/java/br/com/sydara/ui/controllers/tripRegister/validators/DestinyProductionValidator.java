/*
 * Validates a list of destination spinners whose rows are switched on and off through a parallel
 * list of flags. It collects the ids selected on the active rows, then rejects the set if any
 * active row has no selection or any id repeats. The outcome is a JSON object with error_code,
 * status and message.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import br.com.sydara.utils.customViews.SearchableSpinner;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DestinyProductionValidator extends Validator {
    /**
     * The three lists are read by the same index, so destinySpinnerIsChecked needs at least as
     * many entries as the spinner list. destinyIds is indexed by selected position, so its entry 0
     * lines up with the spinner's first item.
     */
    public static JSONObject validate(ArrayList<SearchableSpinner> destinySpinnerArrayList, ArrayList<Boolean> destinySpinnerIsChecked, ArrayList<Integer> destinyIds) throws JSONException {
        Boolean fillable = true;

        JSONObject request = new JSONObject();

        // With no spinners nothing is checked, and the result is status true with error_code -1.
        if (destinySpinnerArrayList.size() > 0) {
            ArrayList<Integer> tempFishingIds = new ArrayList<>();

            for(int i = 0; i < destinySpinnerArrayList.size(); i++) {
                if (destinySpinnerIsChecked.get(i)) {
                    // Position 0 counts as no selection; the first such active row stops
                    // collection and leads to error_code 2.
                    if(destinySpinnerArrayList.get(i).getSelectedItemPosition() == 0) {
                        fillable = false;
                        break;
                    } else {
                        tempFishingIds.add(destinyIds.get(destinySpinnerArrayList.get(i).getSelectedItemPosition()));
                    }
                }
            }

            int count = 0;
            if (fillable) {
                // Each id is counted against the whole list, itself included, so count is at least
                // 1; a count above 1 breaks out early and survives to the test below. Example: ids
                // [4, 7, 4] give count 2 at i = 0. With no active rows the list is empty, count
                // stays 0 and the result passes with error_code 0.
                for (int i = 0; i < tempFishingIds.size(); i++) {
                    count = 0;
                    for(int j = 0; j < tempFishingIds.size(); j++) {
                        if(Objects.equals(tempFishingIds.get(i), tempFishingIds.get(j))) {
                            count++;
                        }
                    }
                    if (count > 1) {
                        break;
                    }
                }
            } else {
                request.put("error_code", 2);
                request.put("status", false);
                request.put("message", "Existe uma seleção não preenchida na listagem, favor verificar.");
                return request;
            }

            if (count > 1) {
                request.put("error_code", 1);
                request.put("status", false);
                request.put("message", "Não podem existir destinos repetidos.");
                return request;
            } else {
                request.put("error_code", 0);
                request.put("status", true);
                request.put("message", "");
                return request;
            }
        } else {
            request.put("error_code", -1);
            request.put("status", true);
            request.put("message", "");
            return request;
        }
    }
}
