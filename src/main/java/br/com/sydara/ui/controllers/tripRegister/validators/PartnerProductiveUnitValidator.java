/*
 * Validates partner productive unit rows, each pairing a type spinner with a text field. The
 * spinner position picks the known-value list the typed text must appear in: 1 individual document
 * plates, 2 team document plates, 3 individual physical persons, 4 team physical persons. The
 * first failing active row ends the method with status false and an error_code. When every active
 * row passes, the result is status true with error_code 0.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import br.com.sydara.utils.customViews.CustomAutoCompleteTextView;
import br.com.sydara.utils.customViews.SearchableSpinner;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerProductiveUnitValidator extends Validator {
    /**
     * The flag list drives the loop, and its index is also used for the spinner and text lists, so
     * those need at least as many entries.
     */
    public static JSONObject validate(ArrayList<SearchableSpinner> partnerProductiveUnitSpinner, ArrayList<Boolean> partnerProductiveUnitSpinnerChecked, ArrayList<CustomAutoCompleteTextView> partnerProductiveUnitInput, ArrayList<String> individualDocumentPlate, ArrayList<String> teamsTeamDocumentPlate, ArrayList<String> individualPhysicalPersons, ArrayList<String> teamsTeamPhysicalPersons) throws JSONException {
        Boolean tempBoolean = false;
        JSONObject request = new JSONObject();

        for (int i = 0; i < partnerProductiveUnitSpinnerChecked.size(); i++) {
            if (partnerProductiveUnitSpinnerChecked.get(i)) {
                // Reset for each row so that a match found for an earlier row cannot carry over.
                tempBoolean = false;
                int spinnerPosition = partnerProductiveUnitSpinner.get(i).getSelectedItemPosition();
                // Position 0 or below means no type was chosen and returns error_code 5. A
                // position above 4 matches none of the branches below, so that row passes without
                // a lookup.
                if (spinnerPosition > 0) {
                    if (spinnerPosition == 1) {
                        for (int j = 0; j < individualDocumentPlate.size(); j++) {
                            // Matching is exact String.equals against the field text, so case and
                            // surrounding spaces must agree. Example: a list holding "ABC1234"
                            // rejects "abc1234" with error_code 1.
                            if (individualDocumentPlate.get(j).equals(partnerProductiveUnitInput.get(i).getText().toString())) {
                                tempBoolean = true;
                                break;
                            }
                        }
                        if (!tempBoolean) {
                            request.put("status", false);
                            request.put("error_code", 1);
                            // Each list failure returns an error_code equal to the spinner
                            // position, from 1 to 4.
                            return request;
                        }
                    } else if (spinnerPosition == 2) {
                        for (int j = 0; j < teamsTeamDocumentPlate.size(); j++) {
                            if (teamsTeamDocumentPlate.get(j).equals(partnerProductiveUnitInput.get(i).getText().toString())) {
                                tempBoolean = true;
                                break;
                            }
                        }
                        if (!tempBoolean) {
                            request.put("status", false);
                            request.put("error_code", 2);
                            return request;
                        }
                    } else if (spinnerPosition == 3) {
                        for (int j = 0; j < individualPhysicalPersons.size(); j++) {
                            if (individualPhysicalPersons.get(j).equals(partnerProductiveUnitInput.get(i).getText().toString())) {
                                tempBoolean = true;
                                break;
                            }
                        }
                        if (!tempBoolean) {
                            request.put("status", false);
                            request.put("error_code", 3);
                            return request;
                        }
                    } else if (spinnerPosition == 4) {
                        for (int j = 0; j < teamsTeamPhysicalPersons.size(); j++) {
                            if (teamsTeamPhysicalPersons.get(j).equals(partnerProductiveUnitInput.get(i).getText().toString())) {
                                tempBoolean = true;
                                break;
                            }
                        }
                        if (!tempBoolean) {
                            request.put("status", false);
                            request.put("error_code", 4);
                            return request;
                        }
                    }
                } else {
                    request.put("status", false);
                    request.put("error_code", 5);
                    return request;
                }
            }
        }

        // Also reached when no row is active or the flag list is empty.
        request.put("status", true);
        request.put("error_code", 0);
        return request;
    }
}
