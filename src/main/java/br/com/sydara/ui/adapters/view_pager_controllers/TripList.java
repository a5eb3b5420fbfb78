/*
 * Builds the data for a list screen of trip and commercial registers stored in Realm. Two menu
 * entries each open TripRegisterFormModel with an empty form description, and each register whose
 * "visible" and "is_synced" fields are 0 becomes a ListObject. The item's title is the name of its
 * productive unit, and its subtitle is put together from the location, the port and the download
 * date. The productive unit is stored as JSON text and turned into a name by querying the Realm
 * table chosen by its "order" field. Partner units are stored as text, parsed with a regex and
 * checked for existence; a missing partner or an empty unit name puts a warning on the item.
 */
package br.com.sydara.ui.adapters.view_pager_controllers;

import android.content.Context;
import android.content.Intent;

import br.com.sydara.R;
import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.objects.api_objects.productive_units.Fisherman;
import br.com.sydara.objects.api_objects.productive_units.FloatingTackle;
import br.com.sydara.objects.api_objects.productive_units.Ship;
import br.com.sydara.objects.api_objects.productive_units.Tackle;
import br.com.sydara.ui.models.TripRegisterFormModel;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TripList {

    /**
     * Creates the {@link GenericObject} that lists the trip registers with "visible" and "is_synced"
     * equal to 0 and holds the menu intents to create new registers.
     */
    public GenericObject create(Realm realm, ArrayList<ListObject> list, Context context){
        GenericObject genericObject = new GenericObject();
        // Two menu labels are added next, and the two intents are appended at the end of the
        // method in the same order, so label index and intent index match.
        genericObject.setMenuItemCount(2);
        genericObject.setMenuItens(new ArrayList<>());
        genericObject.setMenuItemIntents(new ArrayList<>());
        genericObject.getMenuItens().add("Entrevista de descarga");
        genericObject.getMenuItens().add("Ficha de comercialização");
        // Placeholder only: the list is replaced at the end by the items built from Realm, so the
        // passed list is not what the caller gets back.
        genericObject.setListObjects(list);

        Intent i1 = new Intent(context, TripRegisterFormModel.class);
        FormObject formObject1 = new FormObject();
        formObject1.setMaterialTabEnable(0);
        // The four tab labels that follow line up with the four tab lists TripRegister builds, in
        // the same order.
        formObject1.setMaterialTabSize(4);
        formObject1.setListItens(new ArrayList());
        formObject1.setType("trip_register");
        formObject1.setMaterialTabItens(new ArrayList<String>());
        formObject1.getMaterialTabItens().add("VIAGEM");
        formObject1.getMaterialTabItens().add("ÁREA DE PESCA");
        formObject1.getMaterialTabItens().add("ESFORÇO");
        formObject1.getMaterialTabItens().add("CAPTURA");
        // Both this menu intent and every edit intent for a trip register below carry this same
        // formObject1 instance.
        i1.putExtra("object", formObject1);

        Intent i2 = new Intent(context, TripRegisterFormModel.class);
        FormObject formObject2 = new FormObject();
        formObject2.setMaterialTabEnable(0);
        // The commercial form has three tabs and no effort tab.
        formObject2.setMaterialTabSize(3);
        formObject2.setListItens(new ArrayList());
        formObject2.setType("comercial_register");
        formObject2.setMaterialTabItens(new ArrayList<String>());
        formObject2.getMaterialTabItens().add("VIAGEM");
        formObject2.getMaterialTabItens().add("ÁREA DE PESCA");
        formObject2.getMaterialTabItens().add("CAPTURA");
        i2.putExtra("object", formObject2);

        // i stays null for a register with no location or an unknown type, so such items are built
        // with no intent.
        Intent i = null;
        ArrayList<ListObject> listObjectsTemp = new ArrayList<>();
        // Sorting by id descending lists the highest ids first.
        RealmResults<TripRegisterObject> registerList = realm.where(TripRegisterObject.class).equalTo("visible", 0).equalTo("is_synced",0).findAll().sort("id", Sort.DESCENDING);
        int nRegisters = registerList.size();
        int cRegisters = 0;
        while(cRegisters < nRegisters) {
            String subtitle = "";
            i = null;
            try {
                if (registerList.get(cRegisters).getLocation() != null) {
                    // Only the third and fourth ">"-separated segments are shown. For example,
                    // "A>B>C>D" contributes "C | D" to the subtitle.
                    String[] locationSplit = new JSONObject(registerList.get(cRegisters).getLocation()).getString("full_local").split(">");
                    // A null type throws NullPointerException here, which the catch below handles,
                    // leaving the subtitle empty and i null.
                    if (registerList.get(cRegisters).getType().equals("trip_register")) {
                        i = new Intent(context, TripRegisterFormModel.class);
                        i.putExtra("object", formObject1);
                        // The "update" flag and the register id mark this intent as opening an
                        // existing register, unlike the menu intents, which are set to false.
                        i.putExtra("update", true);
                        i.putExtra("id", registerList.get(cRegisters).getId());
                        if(registerList.get(cRegisters).getArrivelPort() != null){
                            // With a port: location "A>B>C>D", port {"name":"P"} and date "d" give
                            // "C | D | P | d | Entrevista de descarga".
                            subtitle = new StringBuilder().append(locationSplit[2]).append(" | ").
                                    append(locationSplit[3]).append(" | ").
                                    append(new JSONObject(registerList.get(cRegisters).getArrivelPort()).getString("name")).append(" | ").
                                    append(registerList.get(cRegisters).getDownloadDate()).append(" | ").
                                    append("Entrevista de descarga").toString();
                        }else{
                            // Without an arrival port the port segment is dropped, e.g. "C | D | d
                            // | Entrevista de descarga".
                            subtitle = new StringBuilder().append(locationSplit[2]).append(" | ").
                                    append(locationSplit[3]).append(" | ").
                                    append(registerList.get(cRegisters).getDownloadDate()).append(" | ").
                                    append("Entrevista de descarga").toString();
                        }

                    } else {
                        // Any type other than these two strings leaves i null and the subtitle
                        // empty.
                        if (registerList.get(cRegisters).getType().equals("comercial_register")) {
                            i = new Intent(context, TripRegisterFormModel.class);
                            i.putExtra("object", formObject2);
                            i.putExtra("update", true);
                            i.putExtra("id", registerList.get(cRegisters).getId());
                            subtitle = new StringBuilder().append(locationSplit[2]).append(" | ").
                                    append(locationSplit[3]).append(" | ").
                                    append(registerList.get(cRegisters).getDownloadDate()).append(" | ").
                                    append("Ficha de comercialização").toString();
                        }
                    }
                }
                // These run on every pass through the loop, so they are never reached when there
                // are no registers.
                i2.putExtra("update", false);
                i1.putExtra("update", false);
            } catch (NullPointerException | JSONException e) {
                e.printStackTrace();
            }

            // listObject is settled by one of three paths below: a partner warning, a plain name,
            // or the no-unit warning.
            ListObject listObject = null;
            try {
                String productiveUnityName = "";
                String subtitleTemp = subtitle;
                if (registerList.get(cRegisters).getProductiveUnit() != null) {
                    // A missing "temp_identifier", "order" or "id" key throws JSONException, which
                    // produces the no-unit warning item in the catch at the end.
                    JSONObject productiveUnit = new JSONObject(registerList.get(cRegisters).getProductiveUnit());
                    // Units with a temp_identifier are resolved by token or by their stored value
                    if(productiveUnit.getString("temp_identifier").length() > 0){
                        // A unit with order 4 and a temp identifier is looked up by token, and the
                        // name comes from the PhysicalPerson whose id its fisherman references.
                        if(productiveUnit.getInt("order") == 4){
                            ProductiveUnitObject pUnit = realm.where(ProductiveUnitObject.class).equalTo("token", productiveUnit.getString("temp_identifier")).findFirst();
                            if (pUnit != null) {
                                PhysicalPerson physicalPerson = realm.where(PhysicalPerson.class).equalTo("id", pUnit.getRealmFisherman().getPhysicalPerson()).findFirst();
                                if (physicalPerson != null) {
                                    productiveUnityName = physicalPerson.getName();
                                }
                            }
                        }else{
                            // Other temp units use their stored "value" text directly as the name.
                            productiveUnityName = productiveUnit.getString("value");
                        }
                    }else {
                        // Order mapping for the main unit: 1 FloatingTackle, 2 Ship, 3 Tackle, 4
                        // Fisherman. An unknown order or a missing row leaves the name empty.
                        switch (productiveUnit.getInt("order")) {
                            case 1: {
                                FloatingTackle floatingTackle = realm.where(FloatingTackle.class).equalTo("id", productiveUnit.getInt("id")).findFirst();
                                if (floatingTackle != null) {
                                    productiveUnityName = floatingTackle.getName();
                                }
                                break;
                            }
                            case 2: {
                                Ship ship = realm.where(Ship.class).equalTo("id", productiveUnit.getInt("id")).findFirst();
                                if (ship != null) {
                                    productiveUnityName = ship.getName();
                                }
                                break;
                            }
                            case 3: {
                                Tackle tackle = realm.where(Tackle.class).equalTo("id", productiveUnit.getInt("id")).findFirst();
                                if (tackle != null) {
                                    productiveUnityName = tackle.getName();
                                }
                                break;
                            }
                            case 4: {
                                Fisherman fisherman = realm.where(Fisherman.class).equalTo("id", productiveUnit.getInt("id")).findFirst();
                                if (fisherman != null) {
                                    productiveUnityName = fisherman.getName();
                                }
                                break;
                            }
                            default:
                                productiveUnityName = "";
                                break;
                        }
                    }
                }

                // An empty name, whether from no unit, an unknown order or a missing row, falls to
                // the no-unit warning at the else branch.
                if(productiveUnityName.length() > 0){
                    String partnerUnits = null;
                    try {
                        // A null partner field throws here and leaves partnerUnits null, which
                        // gives a plain item.
                        partnerUnits = registerList.get(cRegisters).getPartnerProductiveUnit().toString();
                    }catch (NullPointerException e){
                        // no partner units
                    }
                    if(partnerUnits != null) {
                        // The first partner unit that no longer exists marks the item with a warning
                        for (String productiveUnit : partnerUnits.split("\\}\\,\\{")) {
                            // Captures the id digits, the quoted value and the order digits of one
                            // "},{"-split segment. For example, "id":12,"value":"Boat","order":2
                            // gives 12, "Boat" (quotes included) and 2. The value must be followed
                            // by a comma.
                            Pattern pattern = Pattern.compile(".*\"id\":(\\d*).*\"value\":(\".*\"),.*\"order\":(\\d*).*");
                            Matcher matcher = pattern.matcher(productiveUnit);
                            if(matcher.matches()){
                                RealmObject partListObjectsTempnerUnit = null;
                                int uId = Integer.parseInt(matcher.group(1));
                                // Partner order mapping differs from the main unit's: 1 Fisherman,
                                // 2 Ship, 3 Tackle, 4 FloatingTackle.
                                switch (Integer.parseInt(matcher.group(3))) {
                                    case 1:
                                        partListObjectsTempnerUnit = realm.where(Fisherman.class).equalTo("id", uId).findFirst();
                                        break;
                                    case 2:
                                        partListObjectsTempnerUnit = realm.where(Ship.class).equalTo("id", uId).findFirst();
                                        break;
                                    case 3:
                                        partListObjectsTempnerUnit = realm.where(Tackle.class).equalTo("id", uId).findFirst();
                                        break;
                                    case 4:
                                        partListObjectsTempnerUnit = realm.where(FloatingTackle.class).equalTo("id", uId).findFirst();
                                        break;
                                    default:
                                        break;
                                }
                                if(partListObjectsTempnerUnit == null){
                                    // A partner counts as existing if the typed table or
                                    // ProductiveUnitObject has a row with that id.
                                    partListObjectsTempnerUnit = realm.where(ProductiveUnitObject.class).equalTo("id", uId).findFirst();
                                }
                                if(partListObjectsTempnerUnit == null) {
                                    // The title becomes the unit name, the excluded-partner text
                                    // and the partner's quoted value.
                                    listObject = new ListObject(productiveUnityName + " - " + context.getString(R.string.excluded_partner_productive_unity) + " " + matcher.group(2), subtitleTemp, i, 0, "tripRegister", null);
                                    listObject.setShouldDisplayWarning(true, context.getString(R.string.productive_unit_dash) + " = " + matcher.group(2));
                                    // Stops at the first missing partner, so at most one warning
                                    // is shown.
                                    break;
                                }
                            }else{
                                // A segment that doesn't match clears listObject, so it is built
                                // plain below unless a later segment sets a warning.
                                listObject = null;
                            }
                        }
                    }else{
                        listObject = null;
                    }
                    // Reached when every partner exists, when there are no partners, or when a
                    // non-matching segment cleared the value.
                    if(listObject == null) {
                        listObject = new ListObject(productiveUnityName, subtitleTemp, i, 0, "tripRegister", null);
                    }
                }else{
                    listObject = new ListObject(context.getString(R.string.no_productive_unity), subtitleTemp, i, 0, "tripRegister", null);
                    listObject.setShouldDisplayWarning(true, context.getString(R.string.no_productive_unity));
                }
            }catch (JSONException e){
                e.printStackTrace();
                // Uses subtitle, which equals subtitleTemp because nothing changes it in between.
                listObject = new ListObject(context.getString(R.string.no_productive_unity), subtitle, i, 0, "tripRegister", null);
                listObject.setShouldDisplayWarning(true, context.getString(R.string.no_productive_unity));
            }
            // Each register that gets this far adds exactly one item, keeping the highest-id-first
            // order.
            listObjectsTemp.add(listObject);
            cRegisters++;
        }

        genericObject.setListObjects(listObjectsTemp);
        // i1 and i2 follow the label order: first the trip interview, then the commercialisation
        // form.
        genericObject.getMenuItemIntents().add(i1);
        genericObject.getMenuItemIntents().add(i2);

        return genericObject;
    }

}
