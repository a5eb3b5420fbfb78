/*
 * Builds the data for the productive-unit list screen as a GenericObject. The object holds four
 * menu labels, each with a matching Intent that opens a new form, plus the list rows. Rows come in
 * a fixed order. First come local ProductiveUnitObject records with visible 0 and is_synced 0,
 * newest id first, each with an edit Intent. Then come a capped number of synced Fisherman, Ship,
 * Tackle and FloatingTackle records, sorted by name, with no Intent. For local rows it resolves
 * localities, bonds and ship references with further queries on the given Realm, and flags rows
 * whose referenced person or unit cannot be found.
 */
package br.com.sydara.ui.adapters.view_pager_controllers;

import android.content.Context;
import android.content.Intent;

import br.com.sydara.R;
import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.api_objects.basilares.Cities;
import br.com.sydara.objects.api_objects.basilares.Locale;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.objects.api_objects.productive_units.Fisherman;
import br.com.sydara.objects.api_objects.productive_units.FloatingTackle;
import br.com.sydara.objects.api_objects.productive_units.Ship;
import br.com.sydara.objects.api_objects.productive_units.Tackle;
import br.com.sydara.ui.models.ProductiveUnitFormModel;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductiveUnitList {

    /**
     * Returns a new GenericObject on each call. The listObjects argument is stored first but
     * replaced at the end by the rows built here, so callers receive those rows and not their own
     * list.
     */
    public GenericObject create(Realm realm, ArrayList<ListObject> listObjects, Context context) {
        GenericObject genericObject = new GenericObject();
        // The count, the four labels and the four Intents appended at the end line up by index:
        // label 0 Pescador goes with the fisherman Intent, 1 with ship, 2 with tackle and 3 with
        // floating. Adding a menu entry means changing all three together.
        genericObject.setMenuItemCount(4);
        genericObject.setMenuItens(new ArrayList<String>());
        genericObject.setMenuItemIntents(new ArrayList<Intent>());
        genericObject.getMenuItens().add("Pescador");
        genericObject.getMenuItens().add("Embarcação");
        genericObject.getMenuItens().add("Parelha");
        genericObject.getMenuItens().add("Cerco flutuante");
        genericObject.setListObjects(listObjects);

        // Menu Intent for a new fisherman. Its FormObject asks ProductiveUnitFormModel for tab 0
        // of three tabs and names the form type. The same FormObject is reused below in the edit
        // Intents for existing fisherman rows.
        Intent fisherman = new Intent(context, ProductiveUnitFormModel.class);
        FormObject fishermanForm = new FormObject();
        fishermanForm.setMaterialTabEnable(0);
        fishermanForm.setMaterialTabSize(3);
        fishermanForm.setListItens(new ArrayList<>());
        fishermanForm.setType("fisherman");
        fishermanForm.setMaterialTabItens(new ArrayList<>());
        fishermanForm.getMaterialTabItens().add("PESSOA");
        fishermanForm.getMaterialTabItens().add("PESCADOR");
        fishermanForm.getMaterialTabItens().add("DOCUMENTAÇÃO");
        // The cast picks the Serializable overload of putExtra. It succeeds at run time only if
        // FormObject implements Serializable.
        fisherman.putExtra("object", (Serializable) fishermanForm);

        // The ship form has two tabs, the tackle form below has one and the floating form has two.
        // Tab titles are listed in tab order and the tab size matches their count.
        Intent ship = new Intent(context, ProductiveUnitFormModel.class);
        FormObject shipForm = new FormObject();
        shipForm.setMaterialTabEnable(0);
        shipForm.setMaterialTabSize(2);
        shipForm.setListItens(new ArrayList<>());
        shipForm.setType("ship");
        shipForm.setMaterialTabItens(new ArrayList<>());
        shipForm.getMaterialTabItens().add("GERAL");
        shipForm.getMaterialTabItens().add("CARACTERÍSTICAS FÍSICAS");
        ship.putExtra("object", (Serializable) shipForm);

        Intent tackle = new Intent(context, ProductiveUnitFormModel.class);
        FormObject tackleForm = new FormObject();
        tackleForm.setMaterialTabEnable(0);
        tackleForm.setMaterialTabSize(1);
        tackleForm.setListItens(new ArrayList<>());
        tackleForm.setType("tackle");
        tackleForm.setMaterialTabItens(new ArrayList<>());
        tackleForm.getMaterialTabItens().add("GERAL");
        tackle.putExtra("object",(Serializable) tackleForm);


        Intent floating = new Intent(context, ProductiveUnitFormModel.class);
        FormObject floatingForm = new FormObject();
        floatingForm.setMaterialTabEnable(0);
        floatingForm.setMaterialTabSize(2);
        floatingForm.setListItens(new ArrayList<>());
        floatingForm.setType("floating");
        floatingForm.setMaterialTabItens(new ArrayList<>());
        floatingForm.getMaterialTabItens().add("GERAL");
        floatingForm.getMaterialTabItens().add("GEOMETRIA");
        floating.putExtra("object", (Serializable) floatingForm);

        // Only local records with visible 0 and is_synced 0 are listed. Sorting by id descending
        // puts the highest id first, so ids 3, 7 and 5 become rows in the order 7, 5, 3.
        RealmResults<ProductiveUnitObject> productiveUnitObjects = realm.where(ProductiveUnitObject.class)
                .equalTo("visible", 0)
                .equalTo("is_synced",  0)
                .findAll().sort("id", Sort.DESCENDING);
        // Collects rows in display order: the local records from the loop first, then the synced
        // records added after it.
        ArrayList<ListObject> listObjectsOnDemand = new ArrayList<>();

        for (int i = 0; i < productiveUnitObjects.size(); i++) {

            // Stays null when the record's type matches none of the cases below.
            Intent intent = null;

            try {
                // Each edit Intent carries the same FormObject as the matching menu Intent and
                // differs only by update true and the record id.
                switch (productiveUnitObjects.get(i).getType()) {
                    case "fisherman":
                        intent = new Intent(context, ProductiveUnitFormModel.class);
                        intent.putExtra("object", (Serializable) fishermanForm);
                        intent.putExtra("update", true);
                        intent.putExtra("id", productiveUnitObjects.get(i).getId());
                        break;
                    case "ship":
                        intent = new Intent(context, ProductiveUnitFormModel.class);
                        intent.putExtra("object", (Serializable) shipForm);
                        intent.putExtra("update", true);
                        intent.putExtra("id", productiveUnitObjects.get(i).getId());
                        break;
                    case "tackle":
                        intent = new Intent(context, ProductiveUnitFormModel.class);
                        intent.putExtra("object", (Serializable) tackleForm);
                        intent.putExtra("update", true);
                        intent.putExtra("id", productiveUnitObjects.get(i).getId());
                        break;
                    case "floating":
                        intent = new Intent(context, ProductiveUnitFormModel.class);
                        intent.putExtra("object", (Serializable) floatingForm);
                        intent.putExtra("update", true);
                        intent.putExtra("id", productiveUnitObjects.get(i).getId());
                        break;
                    default:
                }
                // Marks the menu Intents as creating new records. These puts repeat on every loop
                // pass with the same value, so they are set only when at least one local record
                // was found.
                fisherman.putExtra("update", false);
                ship.putExtra("update", false);
                tackle.putExtra("update", false);
                floating.putExtra("update", false);
            } catch (NullPointerException e) {
                // A null type makes the string switch throw NullPointerException, which lands here
                // with intent still null.
                e.printStackTrace();
            }

            // Each row starts as null and the type switch must assign it. A row still null at the
            // end of the switch is added as null.
            ListObject unityItem = null;
            switch (productiveUnitObjects.get(i).getType()) {
                case "fisherman":
                    String fishermanLocation;
                    // The fisherman's locality id is a String. It is used only when it is
                    // non-null, non-empty and not the number 0: "15" triggers the lookups, while
                    // "" or "0" gives Sem localidade.
                    if (productiveUnitObjects.get(i).getRealmFisherman().getLocationId() != null
                            && productiveUnitObjects.get(i).getRealmFisherman().getLocationId().length() > 0
                            && Integer.parseInt(productiveUnitObjects.get(i).getRealmFisherman().getLocationId()) != 0) {
                        RealmResults<Locale> localeResults = realm.where(Locale.class).equalTo("id", Integer.valueOf(productiveUnitObjects.get(i).getRealmFisherman().getLocationId())).findAll();
                        // The Cities query runs only when a Locale was found, and it looks up the
                        // locale's parent id.
                        RealmResults<Cities> cityResults = localeResults.isEmpty() ? null : realm.where(Cities.class).equalTo("id", localeResults.get(0).getParent_id()).findAll();
                        // Gives "city | locale", for example "Vila | Centro". If the locale or its
                        // parent city is missing, no locality is shown.
                        if (cityResults != null && !cityResults.isEmpty())
                            fishermanLocation = cityResults.get(0).getName() + " | " + localeResults.get(0).getName();
                        else
                            fishermanLocation = "Sem localidade";
                    } else
                        fishermanLocation = "Sem localidade";

                    // Looked up once and used by both name branches; a null person leads to a
                    // placeholder row with a warning.
                    PhysicalPerson person = realm.where(PhysicalPerson.class).equalTo("id", productiveUnitObjects.get(i).getRealmFisherman().getPhysicalPerson()).findFirst();

                    // A fisherman record without its own name takes its title from the linked
                    // PhysicalPerson and is tagged form type old. One with a name is tagged new
                    // and has its bonds checked.
                    if (productiveUnitObjects.get(i).getRealmFisherman().getName() == null) {
                        if (person != null) {
                            String alias = "";
                            // The alias, when present, leads the subtitle: alias X with locality
                            // Vila | Centro gives Apelido: X | Vila | Centro | Pescador.
                            if (person.getAlias() != null)
                                alias = "Apelido: " + person.getAlias() + " | ";
                            // The form-type extra is added only when an edit Intent exists for
                            // this record's type.
                            if(intent!=null)
                                intent.putExtra("fisherman_type_form", "old");
                            unityItem = new ListObject(person.getName(), alias + fishermanLocation + " | " + "Pescador", intent, 0, "tripRegister", null);
                        } else {
                            unityItem = new ListObject("Pescador", "Pescador", intent, 0, "tripRegister", null);
                            unityItem.setShouldDisplayWarning(true, context.getString(R.string.excluded_physical_person));
                        }
                    } else {
                        try {
                            if (intent != null)
                                intent.putExtra("fisherman_type_form", "new");
                            // Missing or empty bonds leave unityItem null, so the plain row
                            // further down is built.
                            if (productiveUnitObjects.get(i).getRealmFisherman().getBonds() != null && productiveUnitObjects.get(i).getRealmFisherman().getBonds().length() > 0) {
                                // Bonds are stored as a JSON-like array of objects; each entry is matched on its own
                                String[] bonds = productiveUnitObjects.get(i).getRealmFisherman().getBonds().split("\\}\\,\\{");
                                for (String bond : bonds) {
                                    // Group 1 is greedy and takes everything between
                                    // codUnidadeProdutiva: and the last ,"name": in the piece.
                                    // Group 2 takes the name up to the next comma. For
                                    // {"codUnidadeProdutiva":"12","name":"Boat A","x":1}, group 1
                                    // is "12" and group 2 is "Boat A" with its quotes.
                                    String regex = ".*\"codUnidadeProdutiva\":(.*),\"name\":([^,]*).*";
                                    Pattern pattern = Pattern.compile(regex);
                                    Matcher matcher = pattern.matcher(bond);
                                    if (matcher.matches()) {
                                        // Quotes are stripped so "12" can be parsed as the number
                                        // 12 and a token compares as plain text.
                                        String idStr = matcher.group(1).replace("\"", "");
                                        RealmObject realmObject = null;
                                        if (idStr != null && idStr.length() > 0) {
                                            try {
                                                // The id is tried in turn as a Ship id, then a
                                                // FloatingTackle id, then the token of a local
                                                // ProductiveUnitObject. A non-numeric id fails
                                                // parseInt and goes straight to the token lookup.
                                                realmObject = realm.where(Ship.class).equalTo("id", Integer.parseInt(idStr)).findFirst();
                                            } catch (NumberFormatException ignored) {
                                            }
                                            if (realmObject == null) {
                                                try {
                                                    realmObject = realm.where(FloatingTackle.class).equalTo("id", Integer.parseInt(idStr)).findFirst();
                                                } catch (NumberFormatException ignored) {
                                                }
                                            }
                                            if (realmObject == null)
                                                realmObject = realm.where(ProductiveUnitObject.class).equalTo("token", idStr).findFirst();

                                        }
                                        // A bonded unit that no longer exists or was hidden is flagged
                                        if (
                                                realmObject == null ||
                                                (realmObject instanceof ProductiveUnitObject && ((ProductiveUnitObject) realmObject).getVisible() != 0)
                                        ) {
                                            // Each bond that fails the check overwrites unityItem,
                                            // so with several missing units the row names the last
                                            // one checked. The title joins the fisherman's name,
                                            // the excluded-unit text and the unit name from group
                                            // 2.
                                            String text = productiveUnitObjects.get(i).getRealmFisherman().getName() +
                                                    " - " + context.getString(R.string.excluded_bonded_productive_unity) + " " + matcher.group(2);
                                            unityItem = new ListObject(text, fishermanLocation + " | " + "Pescador", intent, 0, "tripRegister", null);
                                            unityItem.setShouldDisplayWarning(true, context.getString(R.string.productive_unit_dash) + " = " + matcher.group(2));
                                        }

                                    }

                                }
                            } else {
                                unityItem = null;
                            }
                        } catch (NullPointerException ignored) {
                        }
                        // A missing PhysicalPerson takes priority over any bond warning: this
                        // placeholder replaces whatever row the bond check built.
                        if (person == null) {
                            unityItem = new ListObject("Pescador", "Pescador", intent, 0, "tripRegister", null);
                            unityItem.setShouldDisplayWarning(true, context.getString(R.string.excluded_physical_person));
                        }
                        // Reached when every bond resolved, no piece matched the pattern, or the
                        // bonds were empty.
                        if (unityItem == null)
                            unityItem = new ListObject(productiveUnitObjects.get(i).getRealmFisherman().getName(), fishermanLocation + " | " + "Pescador", intent, 0, "tripRegister", null);
                    }
                    break;
                case "tackle":
                    try {
                        // ship_1 and ship_2 are JSON strings with id and name keys. Invalid JSON
                        // or a missing key throws JSONException, and a missing tackle record
                        // throws NullPointerException; both are caught at the end of this case.
                        JSONObject jsonObjectShip1 = new JSONObject(productiveUnitObjects.get(i).getRealmTackle().getShip_1());
                        RealmObject ship1Object = null;
                        try {
                            // A numeric id is looked up as a Ship. If it is not numeric or no Ship
                            // matches, it is tried as a ProductiveUnitObject token.
                            ship1Object = realm.where(Ship.class).equalTo("id", Integer.parseInt(jsonObjectShip1.getString("id"))).findFirst();
                        } catch (NumberFormatException ignored) {
                        }
                        if (ship1Object == null) {
                            ship1Object = realm.where(ProductiveUnitObject.class).equalTo("token", jsonObjectShip1.getString("id")).findFirst();
                        }
                        // When the first ship is missing, ship_2 is never read. The row names the
                        // first ship from its JSON and carries a warning.
                        if (ship1Object == null) {
                            unityItem = new ListObject(context.getString(R.string.excluded_productive_unity) + " " + jsonObjectShip1.getString("name"), productiveUnitObjects.get(i).getRegisterDate() + " | " + "Parelha", intent, 0, "tripRegister", null);
                            unityItem.setShouldDisplayWarning(true, context.getString(R.string.productive_unit_dash) + " = " + "\"" + jsonObjectShip1.getString("name") + "\"");
                        } else {
                            String name1 = null;
                            // A Ship gives its name and a local ProductiveUnitObject gives its
                            // ship display name. A local object without a ship record throws
                            // NullPointerException, which yields the no-unit row.
                            if (ship1Object instanceof Ship)
                                name1 = ((Ship) ship1Object).getName();
                            if (ship1Object instanceof ProductiveUnitObject)
                                name1 = ((ProductiveUnitObject) ship1Object).getRealmShip().getTxtNomeExibicao();

                            JSONObject jsonObjectShip2 = new JSONObject(productiveUnitObjects.get(i).getRealmTackle().getShip_2());
                            RealmObject ship2Object = null;
                            try {
                                ship2Object = realm.where(Ship.class).equalTo("id", Integer.parseInt(jsonObjectShip2.getString("id"))).findFirst();
                            } catch (NumberFormatException ignored) {
                            }
                            if (ship2Object == null) {
                                ship2Object = realm.where(ProductiveUnitObject.class).equalTo("token", jsonObjectShip2.getString("id")).findFirst();
                            }
                            if (ship2Object == null) {
                                unityItem = new ListObject(context.getString(R.string.excluded_productive_unity) + " " + jsonObjectShip2.getString("name"), productiveUnitObjects.get(i).getRegisterDate() + " | " + "Parelha", intent, 0, "tripRegister", null);
                                unityItem.setShouldDisplayWarning(true, context.getString(R.string.productive_unit_dash) + " = " + "\"" + jsonObjectShip2.getString("name") + "\"");
                            } else {
                                String name2 = null;
                                if (ship2Object instanceof Ship)
                                    name2 = ((Ship) ship2Object).getName();
                                if (ship2Object instanceof ProductiveUnitObject)
                                    name2 = ((ProductiveUnitObject) ship2Object).getRealmShip().getTxtNomeExibicao();
                                // Both ship names are listed in alphabetical order
                                if (name1.compareToIgnoreCase(name2) < 0) {
                                    // Vento and aurora compare ignoring case, so the title is
                                    // aurora & Vento. Equal names take the else branch and give
                                    // the same text. A null name throws NullPointerException and
                                    // leads to the no-unit row.
                                    unityItem = new ListObject(name1 + " & " + name2, productiveUnitObjects.get(i).getRegisterDate() + " | " + "Parelha", intent, 0, "tripRegister", null);
                                } else {
                                    unityItem = new ListObject(name2 + " & " + name1, productiveUnitObjects.get(i).getRegisterDate() + " | " + "Parelha", intent, 0, "tripRegister", null);
                                }
                            }
                        }

                    } catch (JSONException | NullPointerException e) {
                        // Any JSON or null failure above ends here, and the register date still
                        // goes into the subtitle.
                        unityItem = new ListObject(context.getString(R.string.no_productive_unity), productiveUnitObjects.get(i).getRegisterDate() + " | " + "Parelha", intent, 0, "tripRegister", null);
                        unityItem.setShouldDisplayWarning(true, context.getString(R.string.no_productive_unity));
                    }
                    break;
                case "ship":
                    String location;
                    String fishingType;

                    // A locality code of 0 means no locality. Any other code whose Locale or
                    // parent Cities row is missing also gives no locality.
                    if (productiveUnitObjects.get(i).getRealmShip().getCodLocalidade() != 0) {
                        // Here the order is locale | city, the reverse of the fisherman row:
                        // locale Centro in city Vila gives Centro | Vila.
                        RealmResults<Locale> realmResults = realm.where(Locale.class).equalTo("id", productiveUnitObjects.get(i).getRealmShip().getCodLocalidade()).findAll();
                        RealmResults<Cities> realmResults2 = realmResults.isEmpty() ? null : realm.where(Cities.class).equalTo("id", realmResults.get(0).getParent_id()).findAll();
                        if (realmResults2 != null && !realmResults2.isEmpty())
                            location = realmResults.get(0).getName() + " | " + realmResults2.get(0).getName();
                        else
                            location = "Sem localidade";
                    } else
                        location = "Sem localidade";

                    // Codes 1 to 3 map to a label with a trailing separator, and any other code
                    // leaves it empty. With code 2 and location Centro | Vila, the subtitle is
                    // Tipo de pesca: Industrial |  Centro | Vila | Embarcação, with two spaces
                    // because of the extra space added later.
                    fishingType = "";
                    if (productiveUnitObjects.get(i).getRealmShip().getIndTipoPesca() == 1)
                        fishingType = "Artesanal | ";
                    if (productiveUnitObjects.get(i).getRealmShip().getIndTipoPesca() == 2)
                        fishingType = "Industrial | ";
                    if (productiveUnitObjects.get(i).getRealmShip().getIndTipoPesca() == 3)
                        fishingType = "Semi-Industrial | ";

                    try {
                        String bondList = productiveUnitObjects.get(i).getRealmShip().getBonds();
                        if (bondList != null && bondList.length() > 0) {
                            // Splitting on },{ lets each object in the stored array be matched
                            // alone. The pattern's leading .* absorbs the bracket left on the
                            // first piece.
                            String[] bonds = bondList.split("\\}\\,\\{");

                            for (String bond : bonds) {
                                // Same shape as the fisherman pattern but keyed on codPessoa, so
                                // group 1 is a person id or temporary identifier and group 2 is
                                // the shown name.
                                String regex = ".*\"codPessoa\":(.*),\"name\":([^,]*).*";
                                Pattern pattern = Pattern.compile(regex);
                                Matcher matcher = pattern.matcher(bond);
                                if (matcher.matches()) {
                                    String idStr = matcher.group(1).replace("\"", "");
                                    PhysicalPerson physicalPerson = null;
                                    if (idStr != null && idStr.length() > 0) {
                                        try {
                                            // A numeric id is looked up as PhysicalPerson id. If
                                            // nothing matched or the id was not numeric, it is
                                            // tried as tempIdentifier.
                                            physicalPerson = realm.where(PhysicalPerson.class).equalTo("id", Integer.parseInt(idStr)).findFirst();
                                        } catch (NumberFormatException ignored) {
                                        }
                                        if (physicalPerson == null)
                                            physicalPerson = realm.where(PhysicalPerson.class).equalTo("tempIdentifier", idStr).findFirst();

                                    }
                                    // As with fishermen, the last missing person among the bonds
                                    // decides the warning text.
                                    if (physicalPerson == null) {
                                        unityItem = new ListObject(productiveUnitObjects.get(i).getRealmShip().getTxtNomeExibicao() + " - " + context.getString(R.string.excluded_physical_person), "Tipo de pesca: " + fishingType + " " + location + " | " + "Embarcação", intent, 0, "tripRegister", null);
                                        unityItem.setShouldDisplayWarning(true, context.getString(R.string.physical_person) + " = " + matcher.group(2));
                                    }
                                }

                            }
                        } else {
                            unityItem = null;
                        }
                    } catch (NullPointerException ignored) {
                    }

                    // Reached when the bonds were empty or every listed person was found.
                    if (unityItem == null)
                        unityItem = new ListObject(productiveUnitObjects.get(i).getRealmShip().getTxtNomeExibicao(), "Tipo de pesca: " + fishingType + " " + location + " | " + "Embarcação", intent, 0, "tripRegister", null);

                    break;

                case "floating":
                    try {
                        // Same bond check as for ships, with the floating tackle's name as title
                        // and the register date in the subtitle.
                        String bondList = productiveUnitObjects.get(i).getRealmFloatingsTackle().getBonds();
                        if (bondList != null && bondList.length() > 0) {
                            String[] bonds = bondList.split("\\}\\,\\{");

                            for (String bond : bonds) {
                                String regex = ".*\"codPessoa\":(.*),\"name\":([^,]*).*";
                                Pattern pattern = Pattern.compile(regex);
                                Matcher matcher = pattern.matcher(bond);
                                if (matcher.matches()) {
                                    String idStr = matcher.group(1).replace("\"", "");
                                    PhysicalPerson physicalPerson = null;
                                    if (idStr != null && idStr.length() > 0) {
                                        try {
                                            physicalPerson = realm.where(PhysicalPerson.class).equalTo("id", Integer.parseInt(idStr)).findFirst();
                                        } catch (NumberFormatException ignored) {
                                        }
                                        if (physicalPerson == null)
                                            physicalPerson = realm.where(PhysicalPerson.class).equalTo("tempIdentifier", idStr).findFirst();

                                    }
                                    if (physicalPerson == null) {
                                        unityItem = new ListObject(productiveUnitObjects.get(i).getRealmFloatingsTackle().getName() + " - " + context.getString(R.string.excluded_physical_person), productiveUnitObjects.get(i).getRegisterDate() + " | " + "Cerco flutuante", intent, 0, "tripRegister", null);
                                        unityItem.setShouldDisplayWarning(true, context.getString(R.string.physical_person) + " = " + matcher.group(2));
                                    }
                                }

                            }
                        } else {
                            unityItem = null;
                        }
                    } catch (NullPointerException ignored) {
                    }
                    // Reached when the bonds were empty or every listed person was found.
                    if (unityItem == null)
                        unityItem = new ListObject(productiveUnitObjects.get(i).getRealmFloatingsTackle().getName(), productiveUnitObjects.get(i).getRegisterDate() + " | " + "Cerco flutuante", intent, 0, "tripRegister", null);
                    break;
            }
            // Added even when null, which happens for a type that matches none of the cases.
            listObjectsOnDemand.add(unityItem);

        }

        // Synced records are read from their own tables, leaving out validation_status 3, and
        // sorted by name ascending.
        RealmResults<Fisherman> realmResultsFishermen = realm.where(Fisherman.class).notEqualTo("validation_status", 3).findAll().sort("name");
        RealmResults<Ship> realmResultsShips = realm.where(Ship.class).notEqualTo("validation_status", 3).findAll().sort("name");
        RealmResults<Tackle> realmResultsTackles = realm.where(Tackle.class).notEqualTo("validation_status", 3).findAll().sort("name");
        RealmResults<FloatingTackle> realmResultsFloatingsTackle = realm.where(FloatingTackle.class).notEqualTo("validation_status", 3).findAll().sort("name");

        String fishes;

        if (realmResultsFishermen.size() > 0) {

            try {
                // At most two fishermen are shown, and below at most five of each other kind. With
                // seven ships, only the first five by name appear.
                for (int i = 0; i < 2 && i < realmResultsFishermen.size(); i++) {

                    fishes = "";

                    // Each part is prepended, so the final order is the reverse of these checks:
                    // Município: A | Localidade: B | Apelido: C | Pescador when all three are
                    // present.
                    if (realmResultsFishermen.get(i).getAlias() != null)
                        fishes = "Apelido: " + realmResultsFishermen.get(i).getAlias() + " | " + fishes;
                    if (realmResultsFishermen.get(i).getLocale() != null)
                        fishes = "Localidade: " + realmResultsFishermen.get(i).getLocale() + " | " + fishes;
                    if (realmResultsFishermen.get(i).getCity() != null)
                        fishes = "Município: " + realmResultsFishermen.get(i).getCity() + " | " + fishes;

                    // Rows from synced records carry a null Intent, unlike the local rows above.
                    listObjectsOnDemand.add(new ListObject(realmResultsFishermen.get(i).getName(), fishes + "Pescador", null, 0, "tripRegister", null));
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        if (realmResultsShips.size() > 0) {
            try {
                for (int i = 0; i < 5 && i < realmResultsShips.size(); i++) {

                    fishes = "";
                    // A fishing type of 0, or any value outside 1 to 3, adds no label.
                    if (realmResultsShips.get(i).getFishingType() != 0) {
                        switch (realmResultsShips.get(i).getFishingType()) {
                            case 1:
                                fishes = "Tipo de pesca: Artesanal | ";
                                break;
                            case 2:
                                fishes = "Tipo de pesca: Industrial | ";
                                break;
                            case 3:
                                fishes = "Tipo de pesca: Semi-Industrial | ";
                                break;
                        }
                    }

                    // Locality and city are prepended before the fishing type, giving Município: A
                    // | Localidade: B | Tipo de pesca: Artesanal | Embarcação.
                    if (realmResultsShips.get(i).getLocale() != null)
                        fishes = "Localidade: " + realmResultsShips.get(i).getLocale() + " | " + fishes;
                    if (realmResultsShips.get(i).getCity() != null)
                        fishes = "Município: " + realmResultsShips.get(i).getCity() + " | " + fishes;

                    listObjectsOnDemand.add(new ListObject(realmResultsShips.get(i).getName(), fishes + "Embarcação", null, 0, "tripRegister", null));
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        if (realmResultsTackles.size() > 0) {
            try {
                for (int i = 0; i < 5 && i < realmResultsTackles.size(); i++) {
                    fishes = "";
                    if (realmResultsTackles.get(i).getFishingType() != 0) {
                        switch (realmResultsTackles.get(i).getFishingType()) {
                            case 1:
                                fishes = "Tipo de pesca: Artesanal | ";
                                break;
                            case 2:
                                fishes = "Tipo de pesca: Industrial | ";
                                break;
                            case 3:
                                fishes = "Tipo de pesca: Semi-Industrial | ";
                                break;
                        }
                    }

                    // Tackle rows show only the fishing type and the kind, with no locality.
                    listObjectsOnDemand.add(new ListObject(realmResultsTackles.get(i).getName(), fishes + "Parelha", null, 0, "tripRegister", null));
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        if (realmResultsFloatingsTackle.size() > 0) {
            try {
                for (int i = 0; i < 5 && i < realmResultsFloatingsTackle.size(); i++) {
                    fishes = "";

                    // Floating rows show only the name and the kind.
                    listObjectsOnDemand.add(new ListObject(realmResultsFloatingsTackle.get(i).getName(), fishes + "Cerco flutuante", null, 0, "tripRegister", null));
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        // Replaces the list stored at the start with the rows built here.
        genericObject.setListObjects(listObjectsOnDemand);

        // Appended in the same order as the menu labels so each label index finds its Intent.
        genericObject.getMenuItemIntents().add(fisherman);
        genericObject.getMenuItemIntents().add(ship);
        genericObject.getMenuItemIntents().add(tackle);
        genericObject.getMenuItemIntents().add(floating);

        return genericObject;
    }
}
