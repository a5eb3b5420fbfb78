/*
 * Validates the inactivity rows of a register form. At the first failure it returns a JSON object
 * with a message from string resources, status false and a code. A full pass gives code 0 and an
 * empty list gives code -1, both with status true. For each visible row it checks the initial
 * date, then the optional final date, then their order, then that the initial date is not later
 * than today. One formatter and one Calendar snapshot serve all rows of a call.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import android.content.Context;

import br.com.sydara.R;
import br.com.sydara.objects.InactivityTackleObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class InactivityValidator extends Validator {
    public static JSONObject validate(ArrayList<InactivityTackleObject> items, Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();

        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getVisibility()) {
                    try {
                        // Code 1 when the initial date is empty or still the exact dd/mm/aaaa
                        // text.
                        if (items.get(i).getInitialDate().getText().toString().length() == 0) {
                            jsonObject.put("message",  context.getString(R.string.invalid_initial_date));
                            jsonObject.put("status",  false);
                            jsonObject.put("code", 1);
                            return jsonObject;
                        } else if (items.get(i).getInitialDate().getText().toString().equals("dd/mm/aaaa")) {
                            jsonObject.put("message",  context.getString(R.string.invalid_initial_date));
                            jsonObject.put("status",  false);
                            jsonObject.put("code", 1);
                            return jsonObject;
                        } else {
                            // The failure keys are written before testing, and only leftover
                            // letters a, d or m trigger the return with code 2. A fully typed date
                            // falls through with these keys still set. They are then overwritten
                            // by a later failure or by the success result at the end.
                            jsonObject.put("message",  context.getString(R.string.invalid_date));
                            jsonObject.put("status",  false);
                            jsonObject.put("code", 2);

                            if (items.get(i).getInitialDate().getText().toString().contains("a")) {
                                return jsonObject;
                            } else if (items.get(i).getInitialDate().getText().toString().contains("d")) {
                                return jsonObject;
                            } else if (items.get(i).getInitialDate().getText().toString().contains("m")) {
                                return jsonObject;
                            }
                        }

                        // The final date is optional. Empty skips it, the dd/mm/aaaa text gives
                        // code 4, and a partly typed one gives code 3.
                        if (items.get(i).getFinalDate().getText().toString().length() > 0) {
                            if (items.get(i).getFinalDate().getText().toString().equals("dd/mm/aaaa")) {
                                jsonObject.put("message",  context.getString(R.string.invalid_final_date));
                                jsonObject.put("status",  false);
                                jsonObject.put("code", 4);
                                return jsonObject;
                            }  else {
                                jsonObject.put("message",  context.getString(R.string.invalid_date));
                                jsonObject.put("status",  false);
                                jsonObject.put("code", 3);

                                if (items.get(i).getFinalDate().getText().toString().contains("a")) {
                                    return jsonObject;
                                } else if (items.get(i).getFinalDate().getText().toString().contains("d")) {
                                    return jsonObject;
                                } else if (items.get(i).getFinalDate().getText().toString().contains("m")) {
                                    return jsonObject;
                                }
                            }
                        }

                        if (items.get(i).getFinalDate().getText().toString().length() > 0) {
                            // Code 5 when the final date falls before the initial date. The same
                            // day on both passes because before is strict.
                            if (dateFormat.parse(items.get(i).getFinalDate().getText().toString()).before(dateFormat.parse(items.get(i).getInitialDate().getText().toString()))) {
                                jsonObject.put("message",  context.getString(R.string.invalid_date));
                                jsonObject.put("status",  false);
                                jsonObject.put("code", 5);
                                return jsonObject;
                            }
                        }

                        // Builds today's date as text for dateFormat, adding one because
                        // Calendar.MONTH counts from 0. Parsing it yields today at midnight. An
                        // initial date of today is therefore not after it and passes, while
                        // tomorrow gives code 6.
                        String currentDate = String.valueOf(calendar.get(Calendar.DATE)) + "/" + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/" + String.valueOf(calendar.get(Calendar.YEAR));
                        Date validColectDate = dateFormat.parse(currentDate);
                        if (dateFormat.parse(items.get(i).getInitialDate().getText().toString()).after(validColectDate)) {
                            jsonObject.put("message",  context.getString(R.string.date_in_future));
                            jsonObject.put("status",  false);
                            jsonObject.put("code", 6);
                            return jsonObject;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        if (!e.getMessage().contains("dd/mm/aaaa")) {
                            jsonObject.put("message",  context.getString(R.string.invalid_date));
                            jsonObject.put("status",  false);
                            jsonObject.put("code", 2);
                            return jsonObject;
                        }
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
