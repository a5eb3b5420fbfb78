/*
 * Validates the fishing-tackle spinners: each active row must have a selection, and the selected
 * tackles must not repeat. Each tackle is resolved to an id by looking up its display name in
 * Realm. The JSON result's error_code is -1 for no spinners, 2 for an empty active row, 1 for a
 * repeat and 0 for success.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import android.content.Context;

import br.com.sydara.objects.api_objects.basilares.FishingTackle;
import br.com.sydara.utils.customViews.SearchableSpinner;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FishingTackleValidator extends Validator {
    /**
     * realm must be open on the calling thread for the query below; context is not read here.
     */
    public static JSONObject validate(ArrayList<SearchableSpinner> fishingSpinners, ArrayList<Boolean> fishingSpinnersIsChecked, Realm realm, Context context) throws JSONException {
        Boolean isAllFilled = true;
        JSONObject request = new JSONObject();
        ArrayList<Integer> tempFishTackleArray = new ArrayList<>();

        if (fishingSpinners.size() > 0) {
            for (int i = 0; i < fishingSpinners.size(); i++) {
                if (fishingSpinnersIsChecked.get(i)) {
                    try {
                        JSONObject jsonObject = new JSONObject();

                        if (fishingSpinners.get(i).getSelectedItemPosition() == 0) {
                            isAllFilled = false;
                            break;
                        } else {
                            jsonObject.put("name", fishingSpinners.get(i).getSelectedItem().toString());
                            // The selected item's text is matched against FishingTackle.name, and
                            // the first match supplies the id, so two tackles sharing a name
                            // resolve to the same id and count as a repeat.
                            Integer entityId = realm.where(FishingTackle.class).equalTo("name", fishingSpinners.get(i).getSelectedItem().toString()).findFirst().getId();
                            tempFishTackleArray.add(entityId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (isAllFilled) {
                if (duplicates(tempFishTackleArray)){
                    request.put("error_code", 1);
                    request.put("status", false);
                    request.put("message", "Não pode existir aparelhos repetidos.");
                } else {
                    request.put("error_code", 0);
                    request.put("status", true);
                    request.put("message", "");
                }

                return request;
            } else {
                request.put("error_code", 2);
                request.put("status", false);
                request.put("message", "Existe uma seleção não preenchida na listagem, favor verificar.");
                return request;
            }
        } else {
            request.put("error_code", -1);
            request.put("status", true);
            request.put("message", "");
            return request;
        }
    }

    /**
     * Marks each id in a flag array, and flipping a flag with XOR yields false only when it was
     * already set, which is the second sighting. Example: [3, 5, 3] sets 3, sets 5, then flips 3
     * back to false and returns true. Ids must lie from 0 to 99999 to index the array.
     */
    private static boolean duplicates(ArrayList<Integer> PArray){
        int range = 100000;
        boolean[] tempBoolean = new boolean[range];
        for(int i: PArray){
            if(!(tempBoolean[i] ^= true)) return true;
        }
        return false;
    }
}
