/*
 * Supplies the pages of a ViewPager for one form or list screen, chosen by the type string. For
 * each position, getItem asks createGenericObject to build the page content through the controller
 * matching the type. It then wraps that content in a FragmentModel together with the one register
 * object that type works on. The page count and titles are fixed at construction, and one Realm
 * instance opened in the constructor is shared by the controllers that take one. getItemPosition
 * makes every page rebuild whenever the adapter is notified of a change.
 */
package br.com.sydara.ui.adapters;

import android.content.Context;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.ui.adapters.view_pager_controllers.CommercialRegister;
import br.com.sydara.ui.adapters.view_pager_controllers.FishermanRegister;
import br.com.sydara.ui.adapters.view_pager_controllers.FloatingRegister;
import br.com.sydara.ui.adapters.view_pager_controllers.MonitoringList;
import br.com.sydara.ui.adapters.view_pager_controllers.MonitoringRegister;
import br.com.sydara.ui.adapters.view_pager_controllers.ProductiveUnitList;
import br.com.sydara.ui.adapters.view_pager_controllers.ShipRegister;
import br.com.sydara.ui.adapters.view_pager_controllers.TackleRegister;
import br.com.sydara.ui.adapters.view_pager_controllers.TripList;
import br.com.sydara.ui.adapters.view_pager_controllers.TripRegister;
import br.com.sydara.ui.adapters.view_pager_controllers.UnitRegister;
import br.com.sydara.ui.models.FragmentModel;
import br.com.sydara.utils.factories.FormFactory;

import io.realm.Realm;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Number of pages reported to the pager. getPageTitle indexes pageTitleList up to this count,
     * so the title list must hold at least this many entries unless the single untitled page case
     * applies.
     */
    private int count;
    private ArrayList<ListObject> listItens;
    private String type;
    private Context context;
    private ArrayList<String> pageTitleList;
    private TripRegisterObject tripRegisterObject;
    private ProductiveUnitObject productiveUnitObject;
    private MonitoringRegisterObject monitoringRegisterObject;
    /**
     * Opened once in the constructor and handed to most controllers, so every page built by this
     * adapter reads through the same instance.
     */
    private Realm realm;
    private String fishermanControl;

    private SearchView searchView;

    public ViewPagerAdapter(FragmentManager fragmentManager, int count, ArrayList<ListObject> listItens, String type,
                            Context context, ArrayList<String> pageTitleList, TripRegisterObject tripRegisterObject,
                            ProductiveUnitObject productiveUnitObject, MonitoringRegisterObject monitoringRegisterObject,
                            SearchView searchView, String fishermanControl) {
        super(fragmentManager);
        this.count = count;
        this.type = type;
        this.listItens = listItens;
        this.context = context;
        this.pageTitleList = pageTitleList;
        this.tripRegisterObject = tripRegisterObject;
        this.productiveUnitObject = productiveUnitObject;
        this.monitoringRegisterObject = monitoringRegisterObject;
        this.realm = Realm.getDefaultInstance();
        this.searchView = searchView;
        this.fishermanControl = fishermanControl;
    }

    @Override
    public Fragment getItem(int position) {
        // Trip and commercial registers receive the trip register object, and monitoring registers
        // receive the monitoring object. Every other type, including unknown ones, receives the
        // productive unit object. The remaining two slots are passed as null.
        switch (this.type) {
            case "trip_register":
            case "comercial_register":
                return FragmentModel.create(position, this.createGenericObject(position), null, this.getTripRegisterObject(),
                        null, this.type, this.searchView);
            case "monitoring_register":
                return FragmentModel.create(position, this.createGenericObject(position), null, null,
                        this.getMonitoringRegisterObject(), this.type, this.searchView);
            default:
                return FragmentModel.create(position, this.createGenericObject(position), this.getProductiveUnitObject(),
                        null, null, this.type, this.searchView);
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // A single page without a title list gets an empty title. In every other case
        // pageTitleList is indexed by position, so it must be non-null and cover every position.
        if (count == 1 && this.pageTitleList == null) {
            return "";
        } else {
            return this.pageTitleList.get(position);
        }
    }

    private GenericObject createGenericObject(int position) {
        // Returned unchanged when the type matches no case, so an unknown type yields an empty
        // page object rather than an error.
        GenericObject genericObject = new GenericObject();

        // Created on every call, although the three list types below never use it.
        FormFactory formFactory = new FormFactory(this.context);

        // Form types build the page for the given position. The three list types receive no
        // position and build from listItens instead.
        switch (this.type) {
            case "trip_register":
                genericObject = new TripRegister().create(formFactory, position, realm);
                break;
            case "comercial_register":
                // Unlike the other form controllers, the commercial register receives no Realm
                // instance.
                genericObject = new CommercialRegister().create(formFactory, position);
                break;
            case "ship":
                genericObject = new ShipRegister().create(formFactory, position, realm);
                break;
            case "tackle":
                genericObject = new TackleRegister().create(formFactory, position, realm);
                break;
            case "fisherman":
                // The fisherman register also receives fishermanControl, passed through unchanged
                // from the constructor.
                genericObject = new FishermanRegister().create(formFactory, position, this.fishermanControl, realm);
                break;
            case "floating":
                genericObject = new FloatingRegister().create(formFactory, position, realm);
                break;
            case "unit_register":
                genericObject = new UnitRegister().create(formFactory, position, realm);
                break;
            case "trip_list":
                genericObject = new TripList().create(this.realm, this.listItens, this.context);
                break;
            case "productive_unit_list":
                genericObject = new ProductiveUnitList().create(this.realm, this.listItens, this.context);
                break;
            case "monitoring_list":
                genericObject = new MonitoringList().create(this.realm, this.listItens, this.context);
                break;
            case "monitoring_register":
                genericObject = new MonitoringRegister().create(formFactory, position, realm);
                break;
        }

        return genericObject;
    }

    private TripRegisterObject getTripRegisterObject() {
        return tripRegisterObject;
    }

    private ProductiveUnitObject getProductiveUnitObject() {
        return productiveUnitObject;
    }

    private MonitoringRegisterObject getMonitoringRegisterObject() {
        return monitoringRegisterObject;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
