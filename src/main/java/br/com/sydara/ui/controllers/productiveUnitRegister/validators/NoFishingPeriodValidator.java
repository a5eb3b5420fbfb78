/*
 * Validates the no-fishing-period rows of a register form, stopping at the first visible row that
 * fails. Each row needs a start month and an end month, each typed as an integer from 1 to 12,
 * plus a motive chosen in its spinner. Every failure carries status false and code 1 and differs
 * only in its message. A full pass gives code 0 and an empty list gives code -1, both with status
 * true.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import br.com.sydara.objects.NoFishingPeriodTackleObject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NoFishingPeriodValidator extends Validator {
    public static JSONObject validate(ArrayList<NoFishingPeriodTackleObject> items) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getVisibility()) {
                    try {
                        // A null text is treated like an empty one, and both give the start month
                        // message.
                        if (items.get(i).getInitialDate().getText() != null) {
                            if (items.get(i).getInitialDate().getText().toString().length() == 0) {
                                jsonObject.put("message",  "Favor informar o mês de início.");
                                jsonObject.put("status",  false);
                                jsonObject.put("code", 1);
                                return jsonObject;
                            }
                        } else {
                            jsonObject.put("message",  "Favor informar o mês de início.");
                            jsonObject.put("status",  false);
                            jsonObject.put("code", 1);
                            return jsonObject;
                        }

                        if (items.get(i).getFinalDate().getText() != null) {
                            if (items.get(i).getFinalDate().getText().toString().length() == 0) {
                                jsonObject.put("message",  "Favor informar o mês de fim.");
                                jsonObject.put("status",  false);
                                jsonObject.put("code", 1);
                                return jsonObject;
                            }
                        } else {
                            jsonObject.put("message",  "Favor informar o mês de fim.");
                            jsonObject.put("status",  false);
                            jsonObject.put("code", 1);
                            return jsonObject;
                        }

                        // The text is parsed as a whole integer, so 13 or 0 fails this range test.
                        // Text such as 5a or 3.0 throws NumberFormatException and lands in the
                        // catch below.
                        if (Integer.parseInt(items.get(i).getInitialDate().getText().toString()) < 1 || Integer.parseInt(items.get(i).getInitialDate().getText().toString()) > 12) {
                            jsonObject.put("message",  "Favor informar o mês de início corretamente.");
                            jsonObject.put("status",  false);
                            jsonObject.put("code", 1);
                            return jsonObject;
                        }

                        // No order between the two months is checked, so a period from 11 to 2
                        // passes.
                        if (Integer.parseInt(items.get(i).getFinalDate().getText().toString()) < 1 || Integer.parseInt(items.get(i).getFinalDate().getText().toString()) > 12) {
                            jsonObject.put("message",  "Favor informar o mês de fim corretamente.");
                            jsonObject.put("status",  false);
                            jsonObject.put("code", 1);
                            return jsonObject;
                        }

                        // Position 0 of the motive spinner counts as no motive chosen.
                        if (items.get(i).getMotive().getSelectedItemPosition() == 0) {
                            jsonObject.put("message",  "Favor informar o motivo.");
                            jsonObject.put("status",  false);
                            jsonObject.put("code", 1);
                            return jsonObject;
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        jsonObject.put("message",  "Favor preencher os dados corretamente.");
                        jsonObject.put("status",  false);
                        jsonObject.put("code", 1);
                        return jsonObject;
                    }
                }
            }

            jsonObject.put("message",  "");
            jsonObject.put("status",  true);
            jsonObject.put("code", 0);
        } else {
            jsonObject.put("message",  "");
            jsonObject.put("status",  true);
            jsonObject.put("code", -1);
        }

        return jsonObject;
    }
}
