/*
 * Validates the bond rows of a register form, stopping at the first visible row that fails and
 * answering with a JSON object of status, error_code and message. Each row goes through a fixed
 * chain: initial date filled, bond type chosen, name typed, both dates free of leftover letters,
 * final date after the initial one, and the typed name found in the lookup lists passed in. The
 * private helpers dateValidation and dateOrderValidation supply the date checks. The result key is
 * error_code, while DocumentsValidator and several others use code.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import android.content.Context;

import br.com.sydara.objects.BondObject;
import br.com.sydara.objects.ListObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupBondValidator extends Validator {

    /**
     * Parses the dd/MM/yyyy text typed into the date fields. validate is an instance method
     * because dateOrderValidation reads this field.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");


    /**
     * The lookup lists are parallel by index. Entry j of unitNames or personNames goes with entry
     * j of ids and of idUnits or idPersons. Codes: 2 for a missing initial date, bond type or
     * name, or a partly typed final date; 1 for a partly typed initial date; 3 for bad date order;
     * 4 for an unknown unit; 5 for an unknown person.
     */
    public JSONObject validate(ArrayList<BondObject> items, ListObject listObject, ArrayList<String> unitNames, ArrayList<String> ids, ArrayList<Integer> idUnits, ArrayList<String> personNames, ArrayList<Integer> idPersons, Context context) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getVisibility()) {
                    // The text dd/mm/aaaa is treated the same as an empty field, and rows with
                    // visibility false never reach this check.
                    if (items.get(i).getInitialDate().getText().toString().length() > 0 && !items.get(i).getInitialDate().getText().toString().equals("dd/mm/aaaa")) {
                        if (items.get(i).getSpinnerBondType().getSelectedItemPosition() > 0) {
                            if (items.get(i).getSpinnerName().getText().toString().length() > 0 ) {
                                // The initial date is already known to be non-empty and not
                                // dd/mm/aaaa here. So this only rejects text where some of the
                                // letters a, d or m remain, such as 12/mm/aaaa, giving error_code
                                // 1.
                                if(dateValidation(items.get(i).getInitialDate().getText().toString())) {
                                    // An empty final date, the exact dd/mm/aaaa text or a fully
                                    // typed date all pass here. A partly typed final date gives
                                    // error_code 2.
                                    if (dateValidation(items.get(i).getFinalDate().getText().toString())) {
                                        // The order check runs only when a final date was typed.
                                        // dateOrderValidation also accepts the dd/mm/aaaa text
                                        // through its catch.
                                        if (items.get(i).getFinalDate().getText().toString().length() == 0 || dateOrderValidation(items, i)) {
                                            // Bonds of type fisherman_bonds name a productive unit
                                            // and are looked up in unitNames. Every other type
                                            // names a person and is looked up in personNames.
                                            if(listObject.getType().equals("fisherman_bonds")) {
                                                try {
                                                    JSONObject unitJsonObject = new JSONObject();
                                                    // The loop runs over idUnits but reads unitNames and
                                                    // ids at the same index, so those two lists must be
                                                    // at least as long as idUnits.
                                                    for (int j = 0; j < idUnits.size(); j++) {
                                                        if (unitNames.get(j).equals(items.get(i).getSpinnerName().getText().toString())) {
                                                            // A non-empty string id is preferred, and an empty
                                                            // one falls back to the numeric id at the same
                                                            // index. Only whether the key ends up present is
                                                            // checked below.
                                                            if (!ids.get(j).equals("")) {
                                                                unitJsonObject.put("codUnidadeProdutiva", ids.get(j));
                                                            } else {
                                                                unitJsonObject.put("codUnidadeProdutiva", idUnits.get(j));
                                                            }
                                                            break;
                                                        } else {
                                                            continue;
                                                        }

                                                    }

                                                    // The key is missing only when no name matched, so
                                                    // the typed unit is rejected with error_code 4.
                                                    if (!unitJsonObject.has("codUnidadeProdutiva")) {
                                                        jsonObject.put("status", false);
                                                        jsonObject.put("error_code", 4);
                                                        jsonObject.put("message", "Valor inserido em 'Unidade produtiva' não é válido.");
                                                        return jsonObject;
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                try {
                                                    JSONObject personJsonObject = new JSONObject();
                                                    // Mirrors the unit lookup, iterating personNames and
                                                    // requiring ids and idPersons to be at least as
                                                    // long. No match yields error_code 5.
                                                    for (int j = 0; j < personNames.size(); j++) {
                                                        if (personNames.get(j).equals(items.get(i).getSpinnerName().getText().toString())) {
                                                            if (!ids.get(j).equals("")) {
                                                                personJsonObject.put("codPessoa", ids.get(j));
                                                            } else {
                                                                personJsonObject.put("codPessoa", idPersons.get(j));
                                                            }
                                                            break;
                                                        } else {
                                                            continue;
                                                        }

                                                    }

                                                    if (!personJsonObject.has("codPessoa")) {
                                                        jsonObject.put("status", false);
                                                        jsonObject.put("error_code", 5);
                                                        jsonObject.put("message", "Valor inserido em 'Pessoa' não é válido.");
                                                        return jsonObject;
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            // Reached when dateOrderValidation returns false. This
                                            // includes both dates being the same day, because the
                                            // order test is strict.
                                            jsonObject.put("status", false);
                                            jsonObject.put("error_code", 3);
                                            jsonObject.put("message",  "Valor inserido em 'data de fim' não pode ser superior ao inserido em 'data de ínicio'.");
                                            return jsonObject;
                                        }
                                    } else {
                                        jsonObject.put("status", false);
                                        jsonObject.put("error_code", 2);
                                        jsonObject.put("message", "Favor conferir os campos obrigatórios.");
                                        return jsonObject;

                                    }
                                } else {
                                    jsonObject.put("status", false);
                                    jsonObject.put("error_code", 1);
                                    jsonObject.put("message", "Favor conferir os campos obrigatórios.");
                                    return jsonObject;
                                }
                            } else {
                                jsonObject.put("status", false);
                                jsonObject.put("error_code", 2);
                                jsonObject.put("message", "Favor conferir os campos obrigatórios.");
                                return jsonObject;
                            }
                        } else {
                            jsonObject.put("status", false);
                            jsonObject.put("error_code", 2);
                            jsonObject.put("message",  "Favor conferir os campos obrigatórios.");
                            return jsonObject;
                        }
                    }  else {
                        jsonObject.put("status", false);
                        jsonObject.put("error_code", 2);
                        jsonObject.put("message",  "Favor conferir os campos obrigatórios.");
                        return jsonObject;
                    }
                }
            }


            jsonObject.put("status",  true);
            jsonObject.put("error_code", 0);
            jsonObject.put("message",  "");
        } else {
            jsonObject.put("status",  true);
            jsonObject.put("error_code", -1);
            jsonObject.put("message",  "");
        }

        return jsonObject;
    }

    /**
     * Parses both fields with dateFormat and returns whether the initial date is strictly before
     * the final one. A ParseException whose message contains dd/mm/aaaa counts as passing, which
     * is how a final date left as that text gets through. Any other unparseable text returns
     * false.
     */
    private Boolean dateOrderValidation(ArrayList<BondObject> items, int selectedIndex) {
        try {
            Date initialDate = dateFormat.parse(items.get(selectedIndex).getInitialDate().getText().toString());
            Date finalDate = dateFormat.parse(items.get(selectedIndex).getFinalDate().getText().toString());

            if (finalDate != null) {
                if (initialDate.before(finalDate)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (ParseException e) {
            if (e.getMessage().contains("dd/mm/aaaa")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns true for the exact text dd/mm/aaaa or for text with none of the letters a, d or m.
     * So an empty string passes and 12/mm/aaaa fails. The digits are not checked to form a real
     * date.
     */
    private static Boolean dateValidation(String date) {
        if (date.equals("dd/mm/aaaa") || (!date.contains("a") && !date.contains("d") && !date.contains("m"))) {
            return true;
        } else {
            return false;
        }
    }
}
