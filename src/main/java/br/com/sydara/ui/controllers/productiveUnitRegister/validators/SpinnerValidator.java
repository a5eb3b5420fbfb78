/*
 * Checks a ship picked in a searchable spinner against the ships already stored on the productive
 * unit's tackle, and returns a JSON result with status, error_code and message. For the "ship1"
 * and "ship2" types it rebuilds the picked ship as an id/name JSON and compares it with the other
 * stored ship, returning error_code 1 on a match. It then subscribes to the tackle-name list and,
 * through the shared status field, flags a pair whose two names are equal or whose "name1 & name2"
 * label is already in the list (error_code 2). A passing pick gives error_code 0, and an empty
 * pick gives -1, both with status true.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import android.content.Context;

import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.rx.CustomDialogObservables;
import br.com.sydara.utils.customViews.SearchableSpinner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpinnerValidator extends Validator {

    /**
     * Shared between validate and the subscriber lambda: it starts true, only the lambda sets it
     * false, and validate reads it once subscribe has returned.
     */
    private Boolean status = true;

    /**
     * The result codes are 1 for a clash with the other stored ship, 2 for a clash found in the
     * tackle list, 0 for a valid pick and -1 when nothing is selected; the message is empty
     * whenever status is true.
     */
    public JSONObject validate(SearchableSpinner field, String spinnerType, ProductiveUnitObject myProductiveUnit,
                               HashMap<String, String> map, CustomDialogObservables customDialogObservables, Context context) throws JSONException {
        JSONObject response = new JSONObject();

        // A position of -1 means no item is selected, so every check is skipped and the method
        // falls through to the -1 result at the end.
        if (field.getSelectedItemPosition() > -1) {
            //Aqui verificamos se a nave 1 e a nave 2 sao diferentes.
            if (spinnerType.equals("ship1")) {
                try {
                    JSONObject ship = new JSONObject();
                    // The id is looked up in map by the spinner's displayed text, so for a pick
                    // "Barco A" mapped to "7" the built object holds id "7" and name "Barco A".
                    ship.put("id", map.get(field.getSelectedItem().toString()));
                    ship.put("name", field.getSelectedItem().toString());

                    if (myProductiveUnit.getRealmTackle().getShip_2() != null) {
                        // The stored ship_2 is compared as serialized text, so it matches only
                        // when it was saved in the same textual form that ship.toString() produces
                        // here.
                        if (myProductiveUnit.getRealmTackle().getShip_2().equals(ship.toString())) {
                            response.put("status", false);
                            response.put("error_code", 1);
                            response.put("message", "As embarcações precisam ser diferentes.");
                            return response;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (spinnerType.equals("ship2")) {
                try {
                    JSONObject ship = new JSONObject();
                    ship.put("id", map.get(field.getSelectedItem().toString()));
                    ship.put("name", field.getSelectedItem().toString());

                    if (myProductiveUnit.getRealmTackle().getShip_1() != null) {
                        // This mirrors the ship1 branch with the roles swapped: the picked ship is
                        // checked against the stored ship_1.
                        if (myProductiveUnit.getRealmTackle().getShip_1().equals(ship.toString())) {
                            response.put("status", false);
                            response.put("error_code", 1);
                            response.put("message", "As embarcações precisam ser diferentes.");
                            return response;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //Verificamos agora se existe uma frente de pesca com as embarcacoes repetidas
            customDialogObservables.observeTackle(context).subscribe(tackleNamesList -> {
                // The check only runs when both ships are set and neither holds the lowercase
                // placeholder "selecione"; list entries are skipped by the capitalised "Selecione"
                // instead.
                if (myProductiveUnit.getRealmTackle().getShip_1() != null && myProductiveUnit.getRealmTackle().getShip_2() != null
                        && !myProductiveUnit.getRealmTackle().getShip_1().equals("selecione")
                        && !myProductiveUnit.getRealmTackle().getShip_2().equals("selecione")) {

                    for (int itemX = 0; itemX < tackleNamesList.size(); itemX++) {
                        try {
                            if (!tackleNamesList.get(itemX).equals("Selecione")) {

                                //nave 1 e nave 2
                                String nave1YNave2 = (new JSONObject(myProductiveUnit.getRealmTackle().getShip_1()).getString("name")) + " & " +
                                        (new JSONObject(myProductiveUnit.getRealmTackle().getShip_2()).getString("name"));

                                //uma frente de pescar contem uma nave 1 igual a sua nave 2
                                if ((new JSONObject(myProductiveUnit.getRealmTackle().getShip_1()).getString("name").equals(
                                        new JSONObject(myProductiveUnit.getRealmTackle().getShip_2()).getString("name")))) {
                                    status = false;
                                    return;
                                }

                                //verificamos se ja foi gravada nossa nave 1 e nave 2 anteriormente
                                if (tackleNamesList.get(itemX).equals(nave1YNave2)) {
                                    // Returning here ends the lambda for this emission, which
                                    // leaves status false for the read after subscribe.
                                    status = false;
                                    return;
                                }
                            }
                        } catch (java.lang.NullPointerException npe) {
                            npe.printStackTrace();
                        }
                    }
                }
            });
            //agora fazemos a validacao pra saber o retorno
            if (!status) {
                response.put("status", false);
                response.put("error_code", 2);
                response.put("message", "As embarcações precisam ser diferentes.");
                return response;
            }
            response.put("status", true);
            response.put("error_code", 0);
            response.put("message", "");
            return response;
        }

        // Nothing is selected, so the result passes but carries error_code -1 to tell it apart
        // from a checked pick.
        response.put("status", true);
        response.put("error_code", -1);
        response.put("message", "");
        return response;
    }
}
