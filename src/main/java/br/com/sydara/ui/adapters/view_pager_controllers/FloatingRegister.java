/*
 * Builds one page of a two-page pager. Page 0 is the general floating enclosure form, whose
 * variant follows the inactivity-period flag in Realm's EntityConfig, and page 1 is the geometry
 * form. Both are built on each call, and the list at position (0 or 1) is returned with no menu
 * items.
 */
package br.com.sydara.ui.adapters.view_pager_controllers;

import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.utils.factories.FormFactory;

import io.realm.Realm;

import java.util.ArrayList;

public class FloatingRegister {

    public FloatingRegister()
    {
    }

    public GenericObject create(FormFactory formFactory, int position, Realm realm)
    {
        GenericObject fishermanGenericObject = new GenericObject();

        fishermanGenericObject.setMenuItemCount(0);

        ArrayList<ArrayList<ListObject>> items = new ArrayList<>();

        EntityConfig entityConfig = realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_periodo_inatividade_unidade_produtiva").findFirst();
        ArrayList<ListObject> menuitens2 = null;
        // The value "habilitar" gives true, and a missing record or "nao_habilitar" gives false.
        // Any other value leaves page 0 null.
        if (entityConfig != null && entityConfig.getValor().equals("habilitar"))
            menuitens2 = formFactory.createGeneralFloatingEnclosureForm(true);
        else if (entityConfig == null || entityConfig.getValor().equals("nao_habilitar"))
            menuitens2 = formFactory.createGeneralFloatingEnclosureForm(false);

        ArrayList<ListObject> menuitens3 = formFactory.createGeometryForm();

        items.add(menuitens2);
        items.add(menuitens3);

        fishermanGenericObject.setListObjects(items.get(position));
        return fishermanGenericObject;
    }
}
