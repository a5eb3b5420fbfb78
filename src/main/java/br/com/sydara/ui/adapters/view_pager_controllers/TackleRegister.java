/*
 * Builds the single page of the tackle pager from createFishingTackleForm, which takes its two
 * arguments from two EntityConfig flags in Realm. The inactivity-period flag gives the boolean,
 * and the valor of feature_flag_habilitar_escolher_tipo_pesca_parelha is passed through as the
 * string. Only position 0 is valid.
 */
package br.com.sydara.ui.adapters.view_pager_controllers;

import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.utils.factories.FormFactory;

import io.realm.Realm;

import java.util.ArrayList;

public class TackleRegister {

    public TackleRegister()
    {
    }

    public GenericObject create(FormFactory formFactory,int position, Realm realm)
    {
        GenericObject tackleRegisterGenericObject = new GenericObject();

        tackleRegisterGenericObject.setMenuItemCount(0);

        ArrayList<ArrayList<ListObject>> items = new ArrayList<>();
        ArrayList<ListObject> menuitens1 =null;

        EntityConfig entityConfig = realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_periodo_inatividade_unidade_produtiva").findFirst();
        EntityConfig entityConfig2 = realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_escolher_tipo_pesca_parelha").findFirst();
        // When the second flag exists, its valor is passed as is, and the first flag follows the
        // usual rule. The value "habilitar" gives true, a missing record or "nao_habilitar" gives
        // false, and any other value leaves the page null.
        if(entityConfig2!=null) {

            if (entityConfig != null && entityConfig.getValor().equals("habilitar"))
                menuitens1 = formFactory.createFishingTackleForm(true, entityConfig2.getValor());
            else if (entityConfig == null || entityConfig.getValor().equals("nao_habilitar"))
                menuitens1 = formFactory.createFishingTackleForm(false, entityConfig2.getValor());
        }else{
            // Without the second flag, the form is built with false and "nao_habilitar", whatever
            // the first flag holds.
            menuitens1=formFactory.createFishingTackleForm(false, "nao_habilitar");
        }

        items.add(menuitens1);
        tackleRegisterGenericObject.setListObjects(items.get(position));
        return tackleRegisterGenericObject;
    }
}
