package br.com.sydara.ui.adapters.view_pager_controllers;

import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.utils.factories.FormFactory;

import io.realm.Realm;

import java.util.ArrayList;

public class UnitRegister {

    /**
     * Creates the {@link GenericObject} holding the form items of the tab at the given position
     */
    public GenericObject create(FormFactory factory, int position, Realm realm){
        GenericObject genericObject = new GenericObject();
        genericObject.setMenuItemCount(0);
        // Position selects one of four tabs and must be 0 to 3, otherwise ArrayList.get throws
        // IndexOutOfBoundsException.
        ArrayList<ArrayList<ListObject>> listObjects = new ArrayList<>();

        // This is the same first-tab form as in TripRegister, but all four feature flag configs
        // are passed as null.
        ArrayList<ListObject> listObjectsTemp1 = factory.createTripRegisterForm(realm.where(EntityConfig.class).findAll(), null, null, null, null);
        ArrayList<ListObject> listObjectsTemp2 = factory.createFishingAreaForm();
        ArrayList<ListObject> listObjectsTemp3 = factory.createEffortForm();
        ArrayList<ListObject> listObjectsTemp4 = factory.createCaptureForm();

        //Add the items of all tabs
        listObjects.add(listObjectsTemp1);
        listObjects.add(listObjectsTemp2);
        listObjects.add(listObjectsTemp3);
        listObjects.add(listObjectsTemp4);

        //Set the list of the selected tab
        genericObject.setListObjects(listObjects.get(position));
        return genericObject;
    }

}
