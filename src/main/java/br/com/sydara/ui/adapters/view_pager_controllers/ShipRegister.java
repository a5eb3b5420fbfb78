/*
 * Builds one page of the two-page ship pager. Page 0 is the general ship form, chosen by the
 * inactivity-period flag, and page 1 is the physical characteristics form. Both are built on each
 * call, and the list at position is returned with a menu item count of 0.
 */
package br.com.sydara.ui.adapters.view_pager_controllers;

import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.utils.factories.FormFactory;

import io.realm.Realm;

import java.util.ArrayList;

public class ShipRegister {

    public ShipRegister()
    {
    }

    public GenericObject create(FormFactory formFactory,int position, Realm realm)
    {
        GenericObject shipGenericObject = new GenericObject();

        shipGenericObject.setMenuItemCount(0);

        ArrayList<ArrayList<ListObject>> items = new ArrayList<>();
        // The inactivity-period flag chooses the general form variant. A missing record counts as
        // "nao_habilitar"; other values leave page 0 null.
        EntityConfig entityConfig = realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_periodo_inatividade_unidade_produtiva").findFirst();
        ArrayList<ListObject> menuitens1 = null;
        // Calling equals on the literal keeps a record whose valor is null from throwing. Such a
        // record falls into neither branch, so page 0 stays null.
        if (entityConfig != null && "habilitar".equals(entityConfig.getValor()))
            menuitens1 = formFactory.createGeneralShipForm(true);
        else if (entityConfig == null || "nao_habilitar".equals(entityConfig.getValor()))
            menuitens1 = formFactory.createGeneralShipForm(false);

        ArrayList<ListObject> menuitens2 = formFactory.createShipPhysicalCharacteristicsForm();
        items.add(menuitens1);
        items.add(menuitens2);
        shipGenericObject.setListObjects(items.get(position));
        return shipGenericObject;
    }
}
