/*
 * Builds the form items for one tab of the trip register form. FormFactory creates all four tab
 * lists on every call: trip, fishing area, effort and capture. The first list gets every
 * EntityConfig row plus four feature-flag rows looked up by id. Only the list at the given
 * position is kept in the returned GenericObject, which has no menu items.
 */
package br.com.sydara.ui.adapters.view_pager_controllers;

import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.utils.factories.FormFactory;

import io.realm.Realm;

import java.util.ArrayList;

public class TripRegister {

    /**
     * Creates the {@link GenericObject} holding the form items of the tab at the given position
     */
    public GenericObject create(FormFactory factory, int position, Realm realm){
        GenericObject genericObject = new GenericObject();
        genericObject.setMenuItemCount(0);
        ArrayList<ArrayList<ListObject>> listObjects = new ArrayList<>();
        // findFirst returns null for a flag row that is absent, and that null is passed on as is.
        ArrayList<ListObject> listObjectsTemp1 = factory.createTripRegisterForm(realm.where(EntityConfig.class).findAll(), realm.where(EntityConfig.class).equalTo("id","feature_flag_habilitar_hora_saida_chegada").findFirst(), realm.where(EntityConfig.class).equalTo("id","feature_flag_habilitar_quantidade_oleo_viagem").findFirst(), realm.where(EntityConfig.class).equalTo("id","feature_flag_habilitar_quantidade_gelo_viagem").findFirst(), realm.where(EntityConfig.class).equalTo("id","feature_flag_habilitar_destino_producao").findFirst());
        ArrayList<ListObject> listObjectsTemp2 = factory.createFishingAreaForm();
        ArrayList<ListObject> listObjectsTemp3 = factory.createEffortForm();
        ArrayList<ListObject> listObjectsTemp4 = factory.createCaptureForm();

        //Add the items of all tabs
        listObjects.add(listObjectsTemp1);
        // The order of the adds fixes the tab index: 0 trip, 1 fishing area, 2 effort, 3 capture.
        // A position outside 0–3 makes the get below throw IndexOutOfBoundsException.
        listObjects.add(listObjectsTemp2);
        listObjects.add(listObjectsTemp3);
        listObjects.add(listObjectsTemp4);

        //Set the list of the selected tab
        genericObject.setListObjects(listObjects.get(position));
        return genericObject;
    }

}
