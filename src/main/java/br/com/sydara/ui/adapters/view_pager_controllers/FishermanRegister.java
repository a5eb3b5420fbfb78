/*
 * Builds one page of a three-page pager: the person form for localName, the fisherman form and the
 * documentation form. The variant of the fisherman form depends on an EntityConfig flag read from
 * Realm. All three forms are built on each call, and the one at position is returned with no menu
 * items.
 */
package br.com.sydara.ui.adapters.view_pager_controllers;

import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.utils.factories.FormFactory;

import io.realm.Realm;

import java.util.ArrayList;

public class FishermanRegister {

    public FishermanRegister()
    {
    }

    public GenericObject create(FormFactory formFactory,int position, String localName, Realm realm)
    {
        GenericObject fishermanGenericObject = new GenericObject();

        fishermanGenericObject.setMenuItemCount(0);

        ArrayList<ArrayList<ListObject>> items = new ArrayList<>();
        ArrayList<ListObject> menuitens1 = formFactory.createPersonForm(localName);

        EntityConfig entityConfig = realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_periodo_inatividade_unidade_produtiva").findFirst();
        ArrayList<ListObject> menuitens2 = null;
        // The form gets true only when the flag's value is "habilitar". A missing record counts as
        // "nao_habilitar", and any other value leaves page 1 null.
        if (entityConfig != null && entityConfig.getValor().equals("habilitar"))
            menuitens2 = formFactory.createFishermanForm(true);
        else if (entityConfig == null || entityConfig.getValor().equals("nao_habilitar"))
            menuitens2 = formFactory.createFishermanForm(false);

        ArrayList<ListObject> menuitens3 = formFactory.createDocumentationForm();
        items.add(menuitens1);
        items.add(menuitens2);
        items.add(menuitens3);
        fishermanGenericObject.setListObjects(items.get(position));
        return fishermanGenericObject;
    }
}
