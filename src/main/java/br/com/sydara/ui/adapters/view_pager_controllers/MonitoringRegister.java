/*
 * Returns the single page of the monitoring register pager, which is the list from
 * createMonitoringRegisterForm with no menu items. Only position 0 yields a page; any other
 * position makes ArrayList.get throw.
 */
package br.com.sydara.ui.adapters.view_pager_controllers;

import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.utils.factories.FormFactory;

import io.realm.Realm;

import java.util.ArrayList;

public class MonitoringRegister {

    public MonitoringRegister()
    {
    }

    public GenericObject create(FormFactory formFactory, int position, Realm realm)
    {
        GenericObject monitoringRegisterGenericObject = new GenericObject();

        monitoringRegisterGenericObject.setMenuItemCount(0);

        ArrayList<ArrayList<ListObject>> items = new ArrayList<>();
        ArrayList<ListObject> menuitens1 = formFactory.createMonitoringRegisterForm();

        items.add(menuitens1);
        monitoringRegisterGenericObject.setListObjects(items.get(position));
        return monitoringRegisterGenericObject;
    }
}
