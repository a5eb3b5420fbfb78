/*
 * Validates crew rows, each pairing a role spinner with a name field. For every active row the
 * name must be non-empty and match a PhysicalPerson name in Realm, and a role must be selected.
 * The JSON result carries only status and error_code, and unlike its siblings this class does not
 * extend Validator.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.utils.customViews.CustomAutoCompleteTextView;
import br.com.sydara.utils.customViews.SearchableSpinner;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCrewMemberValidator {
    public static JSONObject validate(ArrayList<SearchableSpinner> roleSpinners, ArrayList<Boolean> roleSpinnersIsChecked, ArrayList<CustomAutoCompleteTextView> crewMemberAutocompletes, Realm realm) throws JSONException {
        Boolean isAllFilled = true;
        Boolean findErrors = false;
        JSONObject request = new JSONObject();

        // The loop stops at the first failing row: a name error sets findErrors, and a missing
        // role clears isAllFilled.
        for (int i = 0; i < roleSpinners.size(); i++) {
            if (roleSpinnersIsChecked.get(i)) {
                try {
                    if (crewMemberAutocompletes.get(i).getText().toString().length() > 0) {
                        if (roleSpinners.get(i).getSelectedItemPosition() > 0) {
                            PhysicalPerson physicalPerson = realm.where(PhysicalPerson.class).equalTo("name", crewMemberAutocompletes.get(i).getText().toString()).findFirst();
                            if (physicalPerson == null) {
                                findErrors = true;
                                break;
                            }
                        } else {
                            isAllFilled = false;
                            break;
                        }
                    } else {
                        findErrors = true;
                        break;
                    }
                } catch (NullPointerException e) {
                    // A NullPointerException in a row marks an error but does not break, so later
                    // rows are still checked.
                    e.printStackTrace();
                    findErrors = true;
                }
            }
        }

        // Name errors win over missing roles, giving error_code 1 before 2. The result is 0 when
        // every active row passes, including when none is active.
        if (findErrors) {
            request.put("status", false);
            request.put("error_code", 1);
        } else if (!isAllFilled) {
            request.put("status", false);
            request.put("error_code", 2);
        } else {
            request.put("status", true);
            request.put("error_code", 0);
        }

        return request;
    }
}
