/*
 * Validates a numeric trip field against the opposite bound stored in shared preferences: a
 * minimum coast distance or depth may not exceed the stored maximum, and a maximum may not fall
 * below the stored minimum. The type string picks the rule, and the JSON result gives status plus
 * an order code: 0 for a pass, 1 to 4 for the failed rule. Order is -1 with a null status when the
 * field is empty or the type is not recognised, and ice and oil are accepted as given.
 */
package br.com.sydara.ui.controllers.tripRegister.validators;

import android.content.Context;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.TripRegisterObject;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class InputDecimalValidator extends Validator {
    public static JSONObject validate(MaterialEditText input, String type, TripRegisterObject tripRegisterObject, Context context) throws JSONException {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        // Bounds are read as strings under these four keys; a missing key yields null, which turns
        // off the comparison for its rule.
        String minCoastDist = sharedPreferencesManager.getStringValue("TripRegisterMinimalCoastDistance", null);
        String maxCoastDist = sharedPreferencesManager.getStringValue("TripRegisterMaximumCoastDistance", null);
        String minDepth = sharedPreferencesManager.getStringValue("TripRegisterMinimumDepth", null);
        String maxDepth = sharedPreferencesManager.getStringValue("TripRegisterMaximumDepth", null);

        JSONObject request = new JSONObject();
        // Empty text skips every rule and gives the null status with order -1.
        if (input.getText().toString().length() > 0) {
            try {
            switch (type) {
                case "minimalCoastDistance":
                    if (maxCoastDist != null) {
                        // Commas become dots so decimal-comma text parses with Double.valueOf.
                        // Example: a stored maximum "12,5" and input "10" give 12.5 >= 10, a pass.
                        // Text that is not a number fails the rule.
                        if (Double.valueOf(maxCoastDist.replace(",", ".")) >= Double.valueOf(input.getText().toString().replace(",", "."))) {
                            request.put("status", true);
                            request.put("order", 0);
                        } else {
                            request.put("status", false);
                            request.put("order", 1);
                        }
                    } else {
                        request.put("status", true);
                        request.put("order", 0);
                    }
                    break;
                case "maximumCoastDistance":
                    // Example: a stored minimum "5" and input "3" give 5 <= 3 false, so order 2;
                    // an equal value passes.
                    if (minCoastDist != null) {
                        if (Double.valueOf(minCoastDist.replace(",", ".")) <= Double.valueOf(input.getText().toString().replace(",", "."))) {
                            request.put("status", true);
                            request.put("order", 0);
                        } else {
                            request.put("status", false);
                            request.put("order", 2);
                        }
                    } else {
                        request.put("status", true);
                        request.put("order", 0);
                    }
                    break;
                case "minimumDepth":
                    // Works like the coast case with depth bounds: a stored maximum "40" and input
                    // "50" fail with order 3.
                    if (maxDepth != null) {
                        if (Double.valueOf(maxDepth.replace(",", ".")) >= Double.valueOf(input.getText().toString().replace(",", "."))) {
                            request.put("status", true);
                            request.put("order", 0);
                        } else {
                            request.put("status", false);
                            request.put("order", 3);
                        }
                    } else {
                        request.put("status", true);
                        request.put("order", 0);
                    }
                    break;
                case "maximumDepth":
                    // maximumDepth fails with order 4 when the stored minimum is greater than the
                    // input.
                    if (minDepth != null) {
                        if (Double.valueOf(minDepth.replace(",", ".")) <= Double.valueOf(input.getText().toString().replace(",", "."))) {
                            request.put("status", true);
                            request.put("order", 0);
                        } else {
                            request.put("status", false);
                            request.put("order", 4);
                        }
                    } else {
                        request.put("status", true);
                        request.put("order", 0);
                    }
                    break;
                // ice and oil need only non-empty text; they are never parsed, so any text passes.
                case "ice":
                    request.put("status", true);
                    request.put("order", 0);
                    break;
                case "oil":
                    request.put("status", true);
                    request.put("order", 0);
                    break;
                default:
                    // An unknown type is reported like an empty field, with status null and order
                    // -1, rather than as a failure.
                    request.put("status", null);
                    request.put("order", -1);
            }
            } catch (NumberFormatException e) {
                // Only the four range rules parse numbers, so only they reach this handler, and
                // the chained condition maps the type back to that rule's order code. Example:
                // input "abc" for minimumDepth with a stored maximum gives status false and order
                // 3. With no stored bound nothing is parsed, so the same text gets order 0.
                request.put("status", false);
                request.put("order", type.equals("minimalCoastDistance") ? 1 : type.equals("maximumCoastDistance") ? 2 : type.equals("minimumDepth") ? 3 : 4);
            }
        } else {
            request.put("status", null);
            request.put("order", -1);
        }

        return request;
    }
}
