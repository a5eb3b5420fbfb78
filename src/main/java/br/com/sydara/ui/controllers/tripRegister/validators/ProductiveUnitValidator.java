/*
 * Confirms that the productive unit typed in an autocomplete field names one of the known final
 * names, and reports the index where it was found. A Realm config entry decides the order value
 * returned on success. Whether the trip already holds a productive unit sets the filled value.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.utils.customViews.CustomAutoCompleteTextView;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductiveUnitValidator extends Validator {
    public static JSONObject validate(Realm realm, TripRegisterObject tripRegisterObject, ArrayList<String> productiveUnitFinalNames, CustomAutoCompleteTextView productiveUnitAutocomplete) throws JSONException {
        // order is 1 only when this config entry exists and its valor equals "habilitar";
        // otherwise it is 0.
        EntityConfig productiveFishingUnitType = realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_aparelho_pesca_tipo_pesca").findFirst();
        JSONObject request = new JSONObject();
        int order;


        if (productiveFishingUnitType != null && productiveFishingUnitType.getValor().equals("habilitar")) {
            order = 1;
        } else {
            order = 0;
        }

        // Both branches search the same way and differ only in filled: false when the trip has no
        // productive unit yet, true when it has one.
        if (tripRegisterObject.getProductiveUnit() == null) {
            for (int i = 0; i < productiveUnitFinalNames.size(); i++) {
                // The first exact match wins and its index becomes position, so later duplicates
                // in the list are never reached.
                if (productiveUnitFinalNames.get(i).equals(productiveUnitAutocomplete.getText().toString())) {
                    request.put("status", true);
                    request.put("order", order);
                    request.put("position", i);
                    request.put("filled", false);
                    return request;
                }
            }
        } else {
            for (int i = 0; i < productiveUnitFinalNames.size(); i++) {
                if (productiveUnitFinalNames.get(i).equals(productiveUnitAutocomplete.getText().toString())) {
                    request.put("status", true);
                    request.put("order", order);
                    request.put("position", i);
                    request.put("filled", true);
                    return request;
                }
            }
        }

        // No match gives status false with order -1, and no position or filled keys.
        request.put("status", false);
        request.put("order", -1);

        return request;
    }
}
