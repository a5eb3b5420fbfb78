/*
 * Builds the monitoring list page and its single menu entry. The menu intent opens MonitoringModel
 * with a one-tab monitoring_register FormObject. Each row comes from a MonitoringRegisterObject in
 * Realm. When a row has a location, it carries an intent that reopens MonitoringModel in update
 * mode for that record's id. The menu intent and every row intent receive the same FormObject
 * instance.
 */
package br.com.sydara.ui.adapters.view_pager_controllers;

import android.content.Context;
import android.content.Intent;

import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.ui.models.MonitoringModel;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitoringList {

    public MonitoringList()
    {
    }

    public GenericObject create(Realm realm, ArrayList<ListObject> monitoringList, Context context)
    {
        GenericObject monitoringListGenericObject = new GenericObject();

        monitoringListGenericObject.setMenuItemCount(1);

        monitoringListGenericObject.setMenuItens(new ArrayList<>());
        monitoringListGenericObject.setMenuItemIntents(new ArrayList<>());

        monitoringListGenericObject.getMenuItens().add("Acompanhamento");

        // This is overwritten further down by the list built from Realm, so the passed
        // monitoringList does not reach the result.
        monitoringListGenericObject.setListObjects(monitoringList);

        Intent intent = new Intent(context, MonitoringModel.class);

        FormObject monitoringFormObject = new FormObject();
        monitoringFormObject.setMaterialTabEnable(0);
        monitoringFormObject.setMaterialTabSize(1);
        monitoringFormObject.setListItens(new ArrayList<>());
        monitoringFormObject.setType("monitoring_register");
        monitoringFormObject.setMaterialTabItens(new ArrayList<>());
        monitoringFormObject.getMaterialTabItens().add("ACOMPANHAMENTO");
        intent.putExtra("object", monitoringFormObject);

        ArrayList<ListObject> monitoringListObjects = new ArrayList<>();
        Intent secondIntent = null;
        // The rows are the records with visible and is_synced both equal to 0, sorted so that the
        // highest id comes first.
        RealmResults<MonitoringRegisterObject> monitoringRealmResults = realm.where(MonitoringRegisterObject.class).equalTo("visible", 0).equalTo("is_synced",0).findAll().sort("id", Sort.DESCENDING);
        for (int c = 0; c < monitoringRealmResults.size(); c++)
        {
            String monitoringDetails = "";
            // This is reset for each record. A record without a usable location then gets a row
            // with a null intent rather than the previous record's intent.
            secondIntent = null;
            try {
                if (monitoringRealmResults.get(c).getLocation() != null) {
                    JSONObject location = new JSONObject(monitoringRealmResults.get(c).getLocation());
                    // The string full_local is split on ">", and parts 1 to 3 are joined while
                    // part 0 is dropped. For example, "a>b>c>d" gives "b > c > d" followed by two
                    // tabs.
                    String[] monitoringFullLocal = location.getString("full_local").split(">");
                    secondIntent = new Intent(context, MonitoringModel.class);
                    secondIntent.putExtra("object", monitoringFormObject);
                    secondIntent.putExtra("update", true);
                    secondIntent.putExtra("id", monitoringRealmResults.get(c).getId());
                    monitoringDetails = monitoringFullLocal[1] + " > " + monitoringFullLocal[2] + " > " + monitoringFullLocal[3] + "\t\t";
                }
            } catch (NullPointerException | JSONException e) {
                e.printStackTrace();
            }
            // Each count prints as its own value when it is above zero, and as "0" otherwise. For
            // example, performed 3, recovered 0, refused -1 and lost 2 give "3 | 0 | 0 | 2".
            monitoringDetails += ((monitoringRealmResults.get(c).getPerformed() > 0) ? monitoringRealmResults.get(c).getPerformed() : "0") + " | " + ((monitoringRealmResults.get(c).getRecovered() > 0) ? monitoringRealmResults.get(c).getRecovered() : "0") + " | " + ((monitoringRealmResults.get(c).getRefused() > 0) ? monitoringRealmResults.get(c).getRefused() : "0") + " | " + ((monitoringRealmResults.get(c).getLost() > 0) ? monitoringRealmResults.get(c).getLost() : "0");
            // Because this is set inside the loop, the menu intent carries update=false only when
            // at least one record exists.
            intent.putExtra("update", false);
            monitoringListObjects.add(new ListObject(monitoringRealmResults.get(c).getMonitoringDate(), monitoringDetails, secondIntent, 0, "monitoringRegister", null));
        }
        monitoringListGenericObject.setListObjects(monitoringListObjects);
        monitoringListGenericObject.getMenuItemIntents().add(intent);
        return monitoringListGenericObject;
    }
}
