/*
 * Returns true only when value equals an entry in names and the Realm holds a PhysicalPerson whose
 * name field equals the entry at the same index in ids. The first equal entry is used. With no
 * match, Realm is not queried and false is returned.
 */
package br.com.sydara.ui.controllers.productiveUnitRegister.validators;

import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;

import io.realm.Realm;

import java.util.ArrayList;

public class InputAutoCompleteValidator extends Validator {
    public static Boolean validate(String value, Realm realm, ArrayList<String> names, ArrayList<String> ids) {
        int selectedIndex = -1;

        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equals(value)) {
                selectedIndex = i;
                break;
            } else {
                continue;
            }
        }

        PhysicalPerson physicalPersonObj = null;
        if (selectedIndex != -1) {
            physicalPersonObj = realm.where(PhysicalPerson.class)
                    .equalTo("name", ids.get(selectedIndex))
                    .findFirst();
        }

        if (physicalPersonObj != null) {
            return true;
        } else {
            return false;
        }
    }
}
