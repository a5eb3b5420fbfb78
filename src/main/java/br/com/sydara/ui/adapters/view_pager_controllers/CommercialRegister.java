/*
 * Builds the GenericObject for one page of a three-page form pager. FormFactory supplies the trip
 * register, fishing area and capture forms, in that order, and only the list at the given position
 * is returned, with no menu items.
 */
package br.com.sydara.ui.adapters.view_pager_controllers;

import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.utils.factories.FormFactory;

import java.util.ArrayList;

public class CommercialRegister {

    public CommercialRegister()
    {
    }

    public GenericObject create(FormFactory formFactory,int position)
    {
        GenericObject fishermanGenericObject = new GenericObject();

        fishermanGenericObject.setMenuItemCount(0);

        ArrayList<ArrayList<ListObject>> items = new ArrayList<>();
        ArrayList<ListObject> menuitens1 = formFactory.createTripComercialRegisterForm();
        ArrayList<ListObject> menuitens3 = formFactory.createFishingAreaForm();
        ArrayList<ListObject> menuitens4 = formFactory.createCaptureForm();
        items.add(menuitens1);
        items.add(menuitens3);
        items.add(menuitens4);
        // Position must be 0, 1 or 2, or ArrayList.get throws; all three forms are built on every
        // call, even though only one is returned.
        fishermanGenericObject.setListObjects(items.get(position));
        return fishermanGenericObject;
    }
}
