/*
 * Builds and drives a list screen of tappable rows, plus the date, time, photo and text-entry
 * dialogs that edit those rows. The constructor binds a RecycleAdapter to the listObjects list,
 * and every later change refreshes the view through notifyDataSetChanged. For productive-unit
 * style forms, initRecylclerView loads a name-sorted pool of fishermen, ships, tackles and
 * floating tackles from Realm on a background transaction. loadNextDataFromApi then pages that
 * pool into the view as the user scrolls. A submitted search replaces the rows with Realm matches
 * and stops paging until the close button restores the saved rows. Chosen dates and times are
 * stored in SharedPreferencesManager keys chosen by each row's type.
 */
package br.com.sydara.ui.controllers;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.listeners.EndlessRecyclerViewScrollListener;
import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.ListObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.objects.api_objects.productive_units.Fisherman;
import br.com.sydara.objects.api_objects.productive_units.FloatingTackle;
import br.com.sydara.objects.api_objects.productive_units.Ship;
import br.com.sydara.objects.api_objects.productive_units.Tackle;
import br.com.sydara.ui.adapters.RecycleAdapter;
import br.com.sydara.ui.models.CustomDialogMonitoringRegisterModel;
import br.com.sydara.ui.models.CustomDialogProductiveUnitModel;
import br.com.sydara.ui.models.CustomDialogTripRegisterModel;
import br.com.sydara.ui.models.ImageContainerModel;
import br.com.sydara.utils.customAdapters.FragmentMAdapter;
import br.com.sydara.utils.validators.DateVerifier;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the row lists, the adapter and the paging and click-timing state for one list screen, so
 * one instance should serve one RecyclerView.
 */
public class FragmentController {
    /**
     * Request code for startActivityForResult in startPictureActivity, so the result from the
     * image screen comes back tagged with 2.
     */
    private static final int REQUEST_SAVE_PHOTO = 2;
    /**
     * Backing list passed to the adapter in the constructor; the code edits it in place and then
     * calls notifyDataSetChanged, so replacing the reference would detach it from the view.
     */
    private List<ListObject> listObjects = new ArrayList<>();
    /**
     * Rows copied in prepareListData; the search close button puts these back into listObjects.
     */
    private List<ListObject> listObjectsBackup = new ArrayList<>();
    /**
     * Pool filled by populateRealmList inside a background Realm transaction and read on the UI
     * thread by loadNextDataFromApi, so it is wrapped in a synchronized list.
     */
    private List<ListObject> listObjectsRealm = Collections.synchronizedList(new ArrayList<>());
    private GenericObject genericObject;
    private RecycleAdapter mAdapter;
    private Context context;
    private Observable<ListObject> recyclerViewItemClickObservable;
    private String formType;
    /**
     * Position in listObjectsRealm of the first row not yet paged into the view; the search close
     * button resets it to 0.
     */
    private int index = 0;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Time of the last accepted customDialogCreator call, from SystemClock.elapsedRealtime, in
     * milliseconds.
     */
    private long mLastClickTime = 0;

    /**
     * Creates the adapter over listObjects before anything is loaded, so the list starts empty
     * until prepareListData or paging fills it.
     */
    public FragmentController(GenericObject genericObject, String formType, Context context) {
        mAdapter = new RecycleAdapter(listObjects);
        // Stores the new adapter in a static field of FragmentMAdapter, so the controller built
        // last is the one held there.
        FragmentMAdapter.staticMAdapter = mAdapter;
        this.formType = formType;
        this.genericObject = genericObject;
        // Kept once from the adapter so callers subscribe to row taps through
        // getRecyclerViewItemClickObservable.
        recyclerViewItemClickObservable = mAdapter.getPositionClicks();
    }

    /**
     * Emits the ListObject of each tapped row, as provided by the adapter's getPositionClicks.
     */
    public Observable<ListObject> getRecyclerViewItemClickObservable() {
        return recyclerViewItemClickObservable;
    }

    public RecycleAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * Attaches a vertical layout and this controller's adapter to the RecyclerView. Only for the
     * five form types below does it also start the Realm load, endless paging and name search.
     * Call prepareListData as well, since the close button restores what prepareListData saved.
     */
    public void initRecylclerView(final RecyclerView recyclerView, Activity activity, final SearchView searchView) {
        // Declares that item changes do not resize the RecyclerView itself, so layout passes can
        // skip measuring it again.
        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Form types that list productive units; every other type gets only the adapter and layout
        // set above, with no search and no paging.
        if (formType.equals("Cerco flutuante") ||
            formType.equals("productive_unit_list") ||
            formType.equals("Parelha") ||
            formType.equals("Embarcação") ||
            formType.equals("Pescador")) {
            // Starts the asynchronous load of the paging pool; it may still be filling when the
            // first scroll event asks for a page.
            populateRealmList();

            // Called by the listener with a page number as the user nears the end of the list;
            // loadNextDataFromApi turns it into a row range.
            scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    loadNextDataFromApi(page);
                }
            };

            // Search runs only on submit and reads Realm directly, independent of the paging pool.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone never filters; the rows change only when the query is
                    // submitted.
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Opens a Realm on the UI thread for the search; it is closed at the end of
                    // this method once the rows are built.
                    Realm realm = Realm.getDefaultInstance();
                    // Both the query and each name pass through removeSpecialCharaters, so
                    // matching ignores case and the listed accents. For example "JOÃO" and "joao"
                    // both become "joao".
                    String query_normalized = removeSpecialCharaters(query);

                    // Records with validation_status 3 are left out of results for all four entity
                    // types searched here.
                    RealmResults<Fisherman> tempFisherman = realm.where(Fisherman.class).notEqualTo("validation_status", 3).findAll();
                    ArrayList<Fisherman> fishermanArrayList = new ArrayList<>();

                    for (int i = 0; i < tempFisherman.size(); i++) {
                        // A name matches when its normalized form contains the normalized query
                        // anywhere. For example "joao" matches "sao joao".
                        if (removeSpecialCharaters(tempFisherman.get(i).getName()).startsWith(query_normalized) ||
                            removeSpecialCharaters(tempFisherman.get(i).getName()).contains(query_normalized) ||
                            removeSpecialCharaters(tempFisherman.get(i).getName()).endsWith(query_normalized)) {
                            fishermanArrayList.add(tempFisherman.get(i));
                        }
                    }

                    RealmResults<Ship> tempShip = realm.where(Ship.class).notEqualTo("validation_status", 3).findAll();
                    ArrayList<Ship> shipArrayList = new ArrayList<>();

                    for (int i = 0; i < tempShip.size(); i++) {
                        if (removeSpecialCharaters(tempShip.get(i).getName()).startsWith(query_normalized) ||
                            removeSpecialCharaters(tempShip.get(i).getName()).contains(query_normalized) ||
                            removeSpecialCharaters(tempShip.get(i).getName()).endsWith(query_normalized)) {
                            shipArrayList.add(tempShip.get(i));
                        }
                    }

                    RealmResults<Tackle> tempTackle = realm.where(Tackle.class).notEqualTo("validation_status", 3).findAll();
                    ArrayList<Tackle> tackleArrayList = new ArrayList<>();

                    for (int i = 0; i < tempTackle.size(); i++) {
                        if (removeSpecialCharaters(tempTackle.get(i).getName()).startsWith(query_normalized) ||
                            removeSpecialCharaters(tempTackle.get(i).getName()).contains(query_normalized) ||
                            removeSpecialCharaters(tempTackle.get(i).getName()).endsWith(query_normalized)) {
                            tackleArrayList.add(tempTackle.get(i));
                        }
                    }

                    RealmResults<FloatingTackle> tempFloatingTackle = realm.where(FloatingTackle.class).notEqualTo("validation_status", 3).findAll();
                    ArrayList<FloatingTackle> floatingTackleArrayList = new ArrayList<>();

                    for (int i = 0; i < tempFloatingTackle.size(); i++) {
                        if (removeSpecialCharaters(tempFloatingTackle.get(i).getName()).startsWith(query_normalized) ||
                            removeSpecialCharaters(tempFloatingTackle.get(i).getName()).contains(query_normalized) ||
                            removeSpecialCharaters(tempFloatingTackle.get(i).getName()).endsWith(query_normalized)) {
                            floatingTackleArrayList.add(tempFloatingTackle.get(i));
                        }
                    }

                    // Clears the current rows only after all four queries have run. Results are
                    // then appended in a fixed order: fishermen, ships, tackles and floating
                    // tackles.
                    listObjects.clear();

                    for (int i = 0; i < fishermanArrayList.size(); i++) {
                        String description = "";

                        // Each present field is added to the front of the text, so the final order
                        // is city, locale, alias and then the type. For example "Município: X |
                        // Localidade: Y | Apelido: Z | Pescador".
                        if (fishermanArrayList.get(i).getAlias() != null) {
                            description = "Apelido: " + fishermanArrayList.get(i).getAlias() + " | ";
                        }

                        if (fishermanArrayList.get(i).getLocale() != null) {
                            description = "Localidade: " + fishermanArrayList.get(i).getLocale() + " | " + description;
                        }

                        if (fishermanArrayList.get(i).getCity() != null) {
                            description = "Município: " + fishermanArrayList.get(i).getCity() + " | " + description;
                        }
                        // The entity type always closes the description, so a fisherman with no
                        // alias, locale or city shows just "Pescador".
                        description += "Pescador";

                        ListObject listObject =
                            new ListObject(
                                fishermanArrayList.get(i).getName(),
                                description,
                                null,
                                0,
                                "tripRegister",
                                null);

                        listObjects.add(listObject);
                    }

                    for (int i = 0; i < shipArrayList.size(); i++) {
                        String description = "";

                        // Fishing type codes 1, 2 and 3 map to Artesanal, Industrial and
                        // Semi-Industrial. Code 0 or any other value adds no fishing-type text.
                        if (shipArrayList.get(i).getFishingType() != 0) {
                            switch (shipArrayList.get(i).getFishingType()) {
                                case 1:
                                    description = "Tipo de pesca: Artesanal | ";
                                    break;
                                case 2:
                                    description = "Tipo de pesca: Industrial | ";
                                    break;
                                case 3:
                                    description = "Tipo de pesca: Semi-Industrial | ";
                                    break;
                                default:
                                    description = "";
                            }
                        }
                        // City and locale are put in front of the fishing-type text. A ship with
                        // city X and type 2 becomes "Município: X | Tipo de pesca: Industrial |
                        // Embarcação".
                        if (shipArrayList.get(i).getLocale() != null) {
                            description = "Localidade: " + shipArrayList.get(i).getLocale() + " | " + description;
                        }

                        if (shipArrayList.get(i).getCity() != null) {
                            description = "Município: " + shipArrayList.get(i).getCity() + " | " + description;
                        }
                        description += "Embarcação";

                        ListObject listObject =
                            new ListObject(
                                shipArrayList.get(i).getName(),
                                description,
                                null,
                                0,
                                "tripRegister",
                                null);

                        listObjects.add(listObject);
                    }

                    // Tackle rows carry only the fishing-type text and the word "Parelha", with no
                    // city or locale.
                    for (int i = 0; i < tackleArrayList.size(); i++) {
                        String description = "";

                        if (tackleArrayList.get(i).getFishingType() != 0) {
                            switch (tackleArrayList.get(i).getFishingType()) {
                                case 1:
                                    description = "Tipo de pesca: Artesanal | ";
                                    break;
                                case 2:
                                    description = "Tipo de pesca: Industrial | ";
                                    break;
                                case 3:
                                    description = "Tipo de pesca: Semi-Industrial | ";
                                    break;
                                default:
                                    description = "";
                            }
                        }
                        description += "Parelha";

                        ListObject listObject =
                            new ListObject(
                                tackleArrayList.get(i).getName(),
                                description,
                                null,
                                0,
                                "tripRegister",
                                null);

                        listObjects.add(listObject);
                    }

                    // Floating tackle rows use the fixed description "Cerco flutuante" with no
                    // other fields.
                    for (int i = 0; i < floatingTackleArrayList.size(); i++) {
                        ListObject listObject =
                            new ListObject(
                                floatingTackleArrayList.get(i).getName(),
                                "Cerco flutuante",
                                null,
                                0,
                                "tripRegister",
                                null);

                        listObjects.add(listObject);
                    }

                    // The adapter reads listObjects directly, so this one refresh shows all search
                    // results at once.
                    mAdapter.notifyDataSetChanged();
                    // Stops endless paging while search results are shown, so scrolling cannot
                    // append pool rows under them. The close button adds the listener back.
                    recyclerView.removeOnScrollListener(scrollListener);
                    realm.close();
                    return false;
                }
            });

            // The close button leaves search mode. It restores the saved rows, resets paging to
            // the start of the pool and reattaches the scroll listener.
            searchView.findViewById(R.id.search_close_btn).setOnClickListener(view -> {
                // Resets paging so the next page request copies pool rows again from position 0.
                index = 0;

                listObjects.clear();
                // Puts back the rows saved by prepareListData. Rows paged in from the pool before
                // the search are not part of this copy.
                listObjects.addAll(listObjectsBackup);
                mAdapter.notifyDataSetChanged();

                // Reattaches the listener removed by a submitted search. Adding it again while it
                // is already attached would register it twice.
                recyclerView.addOnScrollListener(scrollListener);

                // An empty query collapses the search view; otherwise setIconified(true) is used
                // to close it.
                if (searchView.getQuery().toString().isEmpty()) {
                    searchView.onActionViewCollapsed();
                } else {
                    searchView.setIconified(true);
                }
            });

            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    // Appends the next page (five items per page) from the cached Realm list to the adapter
    private void loadNextDataFromApi(int offset) {
        try {
            // Pages hold five rows each, and index marks the first row not yet shown. With index
            // 10 and page 3, the loop copies rows 10 to 14 and index becomes 15. If
            // listObjectsRealm is shorter, the loop stops at its end and index stops there too,
            // so a later page neither repeats those rows nor skips rows that arrive later.
            for (int i = index; i < (5 * offset) && i < listObjectsRealm.size(); i++) {
                listObjects.add(listObjectsRealm.get(i));
            }

            index = Math.min(5 * offset, listObjectsRealm.size());

            // Refreshes the whole adapter even when the loop copied no rows, for example when the
            // pool is still loading.
            mAdapter.notifyDataSetChanged();
        } catch (IndexOutOfBoundsException outOfBoundsException) {
            outOfBoundsException.printStackTrace();
        }
    }

    /**
     * Fills the visible rows and the search backup from genericObject and returns how many rows it
     * had. It returns 0 without touching the backup when genericObject or its list is null.
     */
    public int prepareListData() {
        // Clears the rows first so repeated calls do not stack copies in the view, even when 0 is
        // returned and the view ends up empty.
        listObjects.clear();

        if (genericObject != null) {
            if (genericObject.getListObjects() != null) {
                for (int i = 0; i < genericObject.getListObjects().size(); i++) {
                    listObjects.add(genericObject.getListObjects().get(i));
                    listObjectsBackup.add(genericObject.getListObjects().get(i));
                }

                mAdapter.notifyDataSetChanged();

                // Reports the source list size, which matches the number of rows just added.
                return genericObject.getListObjects().size();
            }
        }
        return 0;
    }

    /**
     * Builds the paging pool from Realm in an asynchronous transaction, so the work runs off the
     * UI thread and the pool fills some time after this returns. Rows go in by entity type in the
     * order fishermen, ships, tackles and floating tackles, each sorted by name.
     */
    private void populateRealmList() {
        Realm realm = Realm.getDefaultInstance();

        // Runs on Realm's background thread with its own instance realm1. The outer instance is
        // closed in the success and error callbacks at the end of the call.
        realm.executeTransactionAsync(realm1 -> {
            // Sorting by "name" makes pages come out alphabetically within each type. A type's
            // rows all come before the next type's rows.
            RealmResults<Fisherman> tempFisherman = realm1.where(Fisherman.class).findAll().sort("name");
            RealmResults<Ship> tempShip = realm1.where(Ship.class).findAll().sort("name");
            RealmResults<Tackle> tempTackle = realm1.where(Tackle.class).findAll().sort("name");
            RealmResults<FloatingTackle> tempFloatingTackle = realm1.where(FloatingTackle.class).findAll().sort("name");

            if (tempFisherman.size() > 0) {
                try {
                    for (int i = 2; i < tempFisherman.size(); i++) {
                        String description = "";

                        if (tempFisherman.get(i).getAlias() != null &&
                            tempFisherman.get(i).getAlias() != null) {
                            description = "Apelido: " + tempFisherman.get(i).getAlias() + " | ";
                        }

                        if (tempFisherman.get(i).getLocale() != null &&
                            tempFisherman.get(i).getLocale() != null) {
                            description = "Localidade: " + tempFisherman.get(i).getLocale() + " | " + description;
                        }

                        if (tempFisherman.get(i).getCity() != null &&
                            tempFisherman.get(i).getCity() != null) {
                            description = "Município: " + tempFisherman.get(i).getCity() + " | " + description;
                        }

                        description += "Pescador";

                        ListObject listObject =
                            new ListObject(
                                tempFisherman.get(i).getName(),
                                description,
                                null,
                                0,
                                "tripRegister",
                                null);

                        // Each add goes into the synchronized pool, so the UI thread may already
                        // page in rows added so far.
                        listObjectsRealm.add(listObject);
                    }
                } catch (ArrayIndexOutOfBoundsException indexOutOfBoundsException) {
                    indexOutOfBoundsException.printStackTrace();
                }
            }

            // Ship rows get the same description layout as in the search: city, then locale, then
            // fishing type, then "Embarcação".
            if (tempShip.size() > 0) {
                for (int i = 5; i < tempShip.size(); i++) {
                    String description = "";

                    if (tempShip.get(i).getFishingType() != 0) {
                        switch (tempShip.get(i).getFishingType()) {
                            case 1:
                                description = "Tipo de pesca: Artesanal | ";
                                break;
                            case 2:
                                description = "Tipo de pesca: Industrial | ";
                                break;
                            case 3:
                                description = "Tipo de pesca: Semi-Industrial | ";
                                break;
                            default:
                                description = "";
                        }
                    }
                    try {
                        if (tempShip.get(i).getLocale() != null) {
                            description = "Localidade: " + tempShip.get(i).getLocale() + " | " + description;
                        }

                        if (tempShip.get(i).getCity() != null) {
                            description = "Município: " + tempShip.get(i).getCity() + " | " + description;
                        }

                    } catch (ArrayIndexOutOfBoundsException indexOutOfBoundsException) {
                        indexOutOfBoundsException.printStackTrace();
                    }

                    description += "Embarcação";

                    ListObject listObject =
                        new ListObject(
                            tempShip.get(i).getName(),
                            description,
                            null,
                            0,
                            "tripRegister",
                            null);

                    listObjectsRealm.add(listObject);
                }
            }

            // Tackle rows show only the fishing-type text and "Parelha". A code outside 1 to 3
            // leaves just "Parelha".
            if (tempTackle.size() > 0) {
                try {
                    for (int i = 5; i < tempTackle.size(); i++) {
                        String description = "";

                        if (tempTackle.get(i).getFishingType() != 0) {
                            switch (tempTackle.get(i).getFishingType()) {
                                case 1:
                                    description = "Tipo de pesca: Artesanal | " + description;
                                    break;
                                case 2:
                                    description = "Tipo de pesca: Industrial | " + description;
                                    break;
                                case 3:
                                    description = "Tipo de pesca: Semi-Industrial | " + description;
                                    break;
                            }
                        }
                        description += "Parelha";

                        ListObject listObject =
                            new ListObject(
                                tempTackle.get(i).getName(),
                                description,
                                null,
                                0,
                                "tripRegister",
                                null);

                        listObjectsRealm.add(listObject);
                    }
                } catch (ArrayIndexOutOfBoundsException indexOutOfBoundsException) {
                    indexOutOfBoundsException.printStackTrace();
                }
            }

            // Floating tackle rows always get the fixed description "Cerco flutuante".
            if (tempFloatingTackle.size() > 0) {
                try {
                    for (int i = 5; i < tempFloatingTackle.size(); i++) {
                        String description = "";

                        description += "Cerco flutuante";

                        ListObject listObject =
                            new ListObject(
                                tempFloatingTackle.get(i).getName(),
                                description,
                                null,
                                0,
                                "tripRegister",
                                null);

                        listObjectsRealm.add(listObject);
                    }
                } catch (ArrayIndexOutOfBoundsException indexOutOfBoundsException) {
                    indexOutOfBoundsException.printStackTrace();
                }
            }
        }, realm::close, error -> realm.close());
    }

    /**
     * Opens ImageContainerModel for the row's picture type and passes the stored file paths of the
     * matching Realm object. Types other than the three checked send only the "type" extra. The
     * result comes back with REQUEST_SAVE_PHOTO.
     */
    public void startPictureActivity(Activity activity, ListObject listObject, ProductiveUnitObject productiveUnitObject) {
        Intent intent2;

        intent2 = new Intent(activity, ImageContainerModel.class);
        // The "type" extra is always sent, so the image screen learns which kind of entity the
        // pictures belong to.
        intent2.putExtra("type", listObject.getType());

        // Copies each RealmString value into a plain ArrayList<String>, a type an Intent extra can
        // carry.
        if (listObject.getType().equals("pictures_floating")) {
            ArrayList<String> floatingPath = new ArrayList<>();
            for (int i = 0; i < productiveUnitObject.getRealmFloatingsTackle().getPictures_path().size(); i++) {
                floatingPath.add(productiveUnitObject.getRealmFloatingsTackle().getPictures_path().get(i).getValue());
            }

            intent2.putExtra("pictures_path", floatingPath);
        }

        if (listObject.getType().equals("pictures_ship")) {
            ArrayList<String> shipPath = new ArrayList<>();
            for (int i = 0; i < productiveUnitObject.getRealmShip().getPictures_path().size(); i++) {
                shipPath.add(productiveUnitObject.getRealmShip().getPictures_path().get(i).getValue());
            }

            intent2.putExtra("pictures_path", shipPath);
        }

        if (listObject.getType().equals("fisherman_pictures")) {

            ArrayList<String> fishermanPath = new ArrayList<>();
            for (int i = 0; i < productiveUnitObject.getRealmFisherman().getPictures_path().size(); i++) {
                fishermanPath.add(productiveUnitObject.getRealmFisherman().getPictures_path().get(i).getValue());
            }

            intent2.putExtra("pictures_path", fishermanPath);
        }

        // Launched for a result so the calling activity's onActivityResult receives request code 2
        // when the image screen finishes.
        activity.startActivityForResult(intent2, FragmentController.REQUEST_SAVE_PHOTO);
    }

    /**
     * Shows a dialog to pick or clear a time for a trip-register row. A picked time is checked
     * with DateVerifier.checkTime and, when accepted, written to the row subtitle and to the
     * departure or arrival hour preference.
     */
    public void getDateTime(Context context, final ListObject listObject, final RecycleAdapter adapter, TripRegisterObject tripRegisterObject, MonitoringRegisterObject monitoringRegisterObject) {
        // Preferences handle shared by both button callbacks below; the stored hours are the
        // values checkTime compares against.
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        new MaterialDialog.Builder(context)
            .title(listObject.getTitle())
            .positiveText("Selecionar horário")
            .onPositive((dialog, which) -> {
                final Calendar c = Calendar.getInstance();
                // The picker opens at the current hour and minute, in 24-hour mode set by the
                // final constructor argument.
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                TimePickerDialog dpd = new TimePickerDialog(context, (view1, hourOfDay, minuteOfHourOfDay) -> {
                    final String time;
                    final String hora;
                    final String minutos;

                    // Pads single-digit values with a leading zero so stored times are always
                    // "HH:mm". For example 9 hours and 5 minutes gives "09:05", and 14 and 30 give
                    // "14:30".
                    if (hourOfDay >= 10) {
                        hora = String.valueOf(hourOfDay);
                    } else {
                        hora = "0" + String.valueOf(hourOfDay);
                    }
                    if (minuteOfHourOfDay >= 10) {
                        minutos = String.valueOf(minuteOfHourOfDay);
                    } else {
                        minutos = "0" + String.valueOf(minuteOfHourOfDay);
                    }

                    RealmString realmString = new RealmString();
                    realmString.setValue(hora + ":" + minutos);

                    DateVerifier dateVerifier = new DateVerifier();
                    // checkTime returning true means the time is accepted; false leads to the
                    // warning branch below.
                    boolean error = dateVerifier.checkTime(tripRegisterObject, realmString.getValue(), listObject.getType(), sharedPreferencesManager, context);

                    // On acceptance the subtitle is updated for any row type, but only
                    // "departureHour" and "arrivelHour" are also saved to preferences.
                    if (error) {
                        time = hora + ":" + minutos;
                        listObject.setSubtitle(time);
                        adapter.notifyDataSetChanged();

                        // Saving the chosen hour under these keys makes it the value later checks
                        // compare against.
                        switch (listObject.getType()) {
                            case "departureHour":
                                sharedPreferencesManager.setStringValue("TripRegisterDepartureHour", realmString.getValue());
                                break;
                            case "arrivelHour":
                                sharedPreferencesManager.setStringValue("TripRegisterArrivelHour", realmString.getValue());
                                break;
                        }
                    } else {
                        // Rejected times change neither the subtitle nor the preferences, so the
                        // earlier value stays in place.
                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(context)
                            .title(R.string.attention)
                            .content("A 'Hora de saída' deve ser menor ou igual a 'Hora de chegada'.")
                            .positiveText("Ok")
                            .build();

                        mMaterialDialog.show();
                    }
                }, hour, minute, true);
                dpd.setTitle("Selecionar horário");
                dpd.setCanceledOnTouchOutside(false);
                dpd.setCanceledOnTouchOutside(false);
                // The time picker is shown only after the first dialog's positive button.
                // Cancelling it leaves every value untouched.
                dpd.show();
            })
            .onNeutral((dialog, which) -> {
                // "Limpar horário" stores an empty string rather than removing the key. The
                // subtitle falls back to the "no item informed" text.
                RealmString realmString = new RealmString();
                realmString.setValue("");

                switch (listObject.getType()) {
                    case "departureHour":
                        sharedPreferencesManager.setStringValue("TripRegisterDepartureHour", realmString.getValue());
                        break;
                    case "arrivelHour":
                        sharedPreferencesManager.setStringValue("TripRegisterArrivelHour", realmString.getValue());
                        break;
                }

                listObject.setSubtitle(context.getString(R.string.no_item_informed));
                adapter.notifyDataSetChanged();
            })
            .neutralText("Limpar horário")
            .canceledOnTouchOutside(false)
            .build()
            .show();
    }

    /**
     * Shows a dialog to pick or clear a date for a row. A picked date goes through
     * DateVerifier.checkDate and a future-date check. It is then stored as "dd/MM/yyyy" in the row
     * subtitle, in the row's result list, and in a preference or the monitoring object chosen by
     * the row type.
     */
    public void datePickerCreator(final Context context, final ListObject listObject, final TripRegisterObject tripRegisterObject, final ProductiveUnitObject productiveUnitObject, final MonitoringRegisterObject monitoringRegisterObject, RecycleAdapter adapter) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        new MaterialDialog.Builder(context)
            .title(listObject.getTitle())
            .positiveText("Selecionar data")
            .titleColor(context.getResources().getColor(R.color.material_color_blue_900))
            .onPositive((dialog, which) -> {
                // Created when the positive button is pressed, so the picker starts at today. The
                // Calendar keeps that moment's time of day after the date fields are set.
                final Calendar c = Calendar.getInstance();

                // Picker months are zero-based, as Calendar.MONTH is, so they are copied across
                // unchanged.
                DatePickerDialog.OnDateSetListener date = (view1, year, monthOfYear, dayOfMonth) -> {
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, monthOfYear);
                    c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    DateVerifier dateVerifier = new DateVerifier();
                    // checkDate returns 0 when the date fits the related trip dates; any other
                    // value is a code picking one of the warnings below.
                    int error = dateVerifier.checkDate(listObject, tripRegisterObject, c, sharedPreferencesManager, context);

                    // A failed check shows a warning and leaves the subtitle, result list and
                    // preferences unchanged.
                    if (error != 0) {
                        String warningMessage = "A 'Data de descarga' deve ser maior ou igual 'Data de chegada'";

                        // Codes 9 and 12 keep the initial descarga-versus-chegada message. Codes
                        // above 15 or below 0 show an empty message.
                        switch (error) {
                            case 1:
                                warningMessage = "A 'Data da entrevista' deve ser maior ou igual a 'Data de descarga'.";
                                break;
                            case 2:
                                warningMessage = "A 'Data da entrevista' deve ser maior ou igual a 'Data de saída'.";
                                break;
                            case 3:
                                warningMessage = "A 'Data da entrevista' deve ser maior ou igual a 'Data de chegada'.";
                                break;
                            case 4:
                                warningMessage = "A 'Data de saída' deve ser menor ou igual a 'Data de chegada'";
                                break;
                            case 5:
                                warningMessage = "A 'Data de saída' deve ser menor ou igual 'Data de descarga'";
                                break;
                            case 6:
                                warningMessage = "A 'Data de chegada' deve ser maior ou igual 'Data de saída'";
                                break;
                            case 7:
                            case 11:
                                warningMessage = "A 'Data de chegada' deve ser menor ou igual a 'Data de descarga'";
                                break;
                            case 8:
                                warningMessage = "A 'Data de descarga' deve ser maior ou igual 'Data de saída'";
                                break;
                            case 9:
                            case 12:
                                break;
                            case 10:
                                warningMessage = "A 'Data de descarga' deve ser menor ou igual a 'Data da entrevista'";
                                break;
                            case 13:
                                warningMessage = "A 'Data de saída' deve ser menor ou igual a 'Data da entrevista'";
                                break;
                            case 14:
                                warningMessage = "A 'Data de chegada' deve ser menor ou igual a 'Data da entrevista'";
                                break;
                            case 15:
                                warningMessage = "Se a 'Data de chegada' e a 'Data de saída' forem iguais, a 'hora de chegada' precisa ser maior que a 'hora de saída'";
                                break;
                            default:
                                warningMessage = "";
                                break;
                        }

                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(context)
                            .title(R.string.attention)
                            .content(warningMessage)
                            .positiveText("Ok")
                            .build();

                        mMaterialDialog.show();
                    } else if (c.getTime().after(new Date())) {
                        // The time of day is the moment the dialog opened, so picking today is
                        // accepted and picking any later day is rejected here.
                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(context)
                            .title(R.string.attention)
                            .content("Não é possível selecionar uma data no futuro.")
                            .positiveText("Ok")
                            .build();

                        mMaterialDialog.show();
                    } else {
                        // Day and month are always two digits, so every stored date has the same
                        // "dd/MM/yyyy" layout.
                        String myFormat = "dd/MM/yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

                        listObject.setSubtitle(sdf.format(c.getTime()));

                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The result list holds exactly one entry after this, a JSON object
                            // mapping the row title to the chosen date.
                            listObject.getResultList().clear();
                            jsonObject.put(listObject.getTitle(), sdf.format(c.getTime()));
                            listObject.getResultList().add(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Refreshes this controller's adapter, not the adapter argument; the
                        // neutral button below refreshes the argument instead.
                        getmAdapter().notifyDataSetChanged();

                        RealmString realmString = new RealmString();
                        realmString.setValue(sdf.format(c.getTime()));

                        // Each row type has its own key, except "floatingDate", "shipDate",
                        // "tackleDate" and "fishermanDate", which share
                        // ProductiveUnitRegisterDate. "interviewDate" and "commercialDate" share
                        // TripRegisterDate. Types not listed update only the subtitle and result
                        // list.
                        switch (listObject.getType()) {
                            case "departureDate":
                                sharedPreferencesManager.setStringValue("TripRegisterDepartureDate", realmString.getValue());
                                break;
                            case "arrivelDate":
                                sharedPreferencesManager.setStringValue("TripRegisterArrivelDate", realmString.getValue());
                                break;
                            case "interviewDate":
                                sharedPreferencesManager.setStringValue("TripRegisterDate", realmString.getValue());
                                break;
                            case "downloadDate":
                                sharedPreferencesManager.setStringValue("TripRegisterDownloadDate", realmString.getValue());
                                break;
                            case "floatingDate":
                                sharedPreferencesManager.setStringValue("ProductiveUnitRegisterDate", realmString.getValue());
                                break;
                            case "shipDate":
                                sharedPreferencesManager.setStringValue("ProductiveUnitRegisterDate", realmString.getValue());
                                break;
                            case "tackleDate":
                                sharedPreferencesManager.setStringValue("ProductiveUnitRegisterDate", realmString.getValue());
                                break;
                            case "fishermanDate":
                                sharedPreferencesManager.setStringValue("ProductiveUnitRegisterDate", realmString.getValue());
                                break;
                            case "commercialDate":
                                sharedPreferencesManager.setStringValue("TripRegisterDate", realmString.getValue());
                                break;
                            // The monitoring date is set on the passed object, not in preferences,
                            // so monitoringRegisterObject must be non-null for this row type.
                            case "monitoringDate":
                                monitoringRegisterObject.setMonitoringDate(realmString.getValue());
                                break;
                            case "birthDate_fisherman":
                                sharedPreferencesManager.setStringValue("FishermanRegisterBirthDate", realmString.getValue());
                                break;
                        }
                    }
                };

                // Shown only after the first dialog's positive button. Dismissing the picker
                // without choosing keeps all earlier values.
                DatePickerDialog dpd = new DatePickerDialog(context, date, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                dpd.setCanceledOnTouchOutside(false);
                dpd.show();

            })
            .onNeutral((dialog, which) -> {
                // "Limpar data" writes an empty string under the same keys the positive branch
                // uses. The row subtitle returns to the "no item informed" text.
                RealmString realmString = new RealmString();
                realmString.setValue("");

                switch (listObject.getType()) {
                    case "departureDate":
                        sharedPreferencesManager.setStringValue("TripRegisterDepartureDate", realmString.getValue());
                        break;
                    case "arrivelDate":
                        sharedPreferencesManager.setStringValue("TripRegisterArrivelDate", realmString.getValue());
                        break;
                    case "interviewDate":
                        // TripRegisterDate is cleared only when a value is already stored, so a
                        // missing key is not created with an empty value.
                        if (sharedPreferencesManager.getStringValue("TripRegisterDate", null) != null) {
                            sharedPreferencesManager.setStringValue("TripRegisterDate", realmString.getValue());
                        }
                        break;
                    case "downloadDate":
                        sharedPreferencesManager.setStringValue("TripRegisterDownloadDate", realmString.getValue());
                        break;
                    case "floatingDate":
                        sharedPreferencesManager.setStringValue("ProductiveUnitRegisterDate", realmString.getValue());
                        break;
                    case "shipDate":
                        sharedPreferencesManager.setStringValue("ProductiveUnitRegisterDate", realmString.getValue());
                        break;
                    case "tackleDate":
                        sharedPreferencesManager.setStringValue("ProductiveUnitRegisterDate", realmString.getValue());
                        break;
                    case "fishermanDate":
                        sharedPreferencesManager.setStringValue("ProductiveUnitRegisterDate", realmString.getValue());
                        break;
                    case "commercialDate":
                        if (sharedPreferencesManager.getStringValue("TripRegisterDate", null) != null) {
                            sharedPreferencesManager.setStringValue("TripRegisterDate", realmString.getValue());
                        }
                        break;
                    case "monitoringDate":
                        monitoringRegisterObject.setMonitoringDate(realmString.getValue());
                        break;
                    case "birthDate_fisherman":
                        sharedPreferencesManager.setStringValue("FishermanRegisterBirthDate", realmString.getValue());
                        break;
                }

                listObject.setSubtitle(context.getString(R.string.no_item_informed));
                // Also turns off the row's warning flag, so a cleared date no longer shows as
                // flagged.
                listObject.setShouldDisplayWarning(false);
                adapter.notifyDataSetChanged();
            })
            .neutralText("Limpar data")
            .canceledOnTouchOutside(false)
            .build()
            .show();
    }

    /**
     * Opens the edit dialog for the first non-null of the trip, productive unit or monitoring
     * object. On each value the dialog emits, it updates the row subtitle and refreshes the list;
     * related rows in genericObject may also change. Calls within one second of the last accepted
     * call do nothing.
     */
    public void customDialogCreator(Activity activity, ListObject listObject, TripRegisterObject tripRegisterObject, ProductiveUnitObject productiveUnitObject, MonitoringRegisterObject monitoringRegisterObject) {
        CustomDialogTripRegisterModel customDialog;
        CustomDialogProductiveUnitModel customDialogProductiveUnitModel;
        CustomDialogMonitoringRegisterModel customDialogMonitoringRegisterModel;


        //prevent 'double clicked dialog'
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // SystemClock.elapsedRealtime is monotonic, so changing the device clock cannot block or
        // unblock the one-second window. Only accepted calls reset it.
        mLastClickTime = SystemClock.elapsedRealtime();

        // Only one object is used even if several are non-null, checked in the order trip,
        // productive unit, monitoring.
        if (tripRegisterObject != null) {
            customDialog = new CustomDialogTripRegisterModel(activity, listObject, tripRegisterObject);
            customDialog.show();

            // Runs for each value the dialog's next button emits. Null or empty values leave the
            // row and dialog as they are, but the dialog's Realm is still closed.
            customDialog.dialogController.getNextButtonClick().subscribe(data -> {
                if (data != null) {
                    if (data.length() > 0) {
                        // Values longer than 75 characters are cut to their first 50 plus "...".
                        // An 80-character value shows 53 characters, and a 60-character value
                        // shows in full.
                        if (data.length() > 75) {
                            listObject.setSubtitle(data.substring(0, 50) + "...");
                        } else {
                            listObject.setSubtitle(data);
                        }

                        customDialog.dismiss();

                        getmAdapter().notifyDataSetChanged();

                        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(activity.getApplicationContext());
                        // "clear_tackle" is a one-shot flag: it is reset to false before the
                        // config is read, so the tackle row is cleared at most once per setting of
                        // the flag.
                        if (sharedPreferencesManager.getBooleanValue("clear_tackle", false)) {
                            sharedPreferencesManager.setBooleanValue("clear_tackle", false);
                            Realm configRealm = Realm.getDefaultInstance();
                            EntityConfig entityPescador = configRealm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_aparelho_pesca_tipo_pesca").findFirst();
                            // The config record with this id must exist; its valor must equal
                            // "habilitar" exactly to turn the reset on.
                            boolean habilitar = entityPescador.getValor().equals("habilitar");
                            configRealm.close();

                            if (habilitar) {
                                // Only an edit of the "Unidade produtiva *" row resets the
                                // "Aparelho de pesca" row to the "no item informed" text, matched
                                // by exact title.
                                if (listObject.getTitle().equals("Unidade produtiva *")) {
                                    for (int c = 0; c < genericObject.getListObjects().size(); c++) {
                                        if (genericObject.getListObjects().get(c).getTitle().equals("Aparelho de pesca")) {
                                            genericObject.getListObjects().get(c).setSubtitle(activity.getApplicationContext().getString(R.string.no_item_informed));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Called after every emitted value, including null or empty ones, so it follows
                // each emission, not only a successful one.
                customDialog.dialogController.closeRealm();
            });
        } else if (productiveUnitObject != null) {
            customDialogProductiveUnitModel = new CustomDialogProductiveUnitModel(activity, listObject, productiveUnitObject);
            customDialogProductiveUnitModel.show();

            // Productive-unit values update the subtitle and close the dialog only when non-empty.
            // The "Nome" row update below runs on every emission.
            customDialogProductiveUnitModel.dialogController.getNextButtonClick().subscribe(data -> {
                if (data.length() > 0) {
                    if (data.length() > 75) {
                        listObject.setSubtitle(data.substring(0, 50) + "...");
                    } else {
                        listObject.setSubtitle(data);
                    }

                    customDialogProductiveUnitModel.dismiss();

                    getmAdapter().notifyDataSetChanged();
                }

                // When both ships of the tackle are set, the "Nome" row shows the two ship names
                // from their stored JSON in case-insensitive alphabetical order. For example
                // "beta" and "Alfa" give "Alfa & beta".
                for (int c = 0; c < genericObject.getListObjects().size(); c++) {
                    if (genericObject.getListObjects().get(c).getTitle().equals("Nome")) {
                        if (productiveUnitObject.getRealmTackle().getShip_2() != null && productiveUnitObject.getRealmTackle().getShip_1() != null) {
                            try {
                                JSONObject jsonObject_1 = new JSONObject(productiveUnitObject.getRealmTackle().getShip_1());
                                JSONObject jsonObject_2 = new JSONObject(productiveUnitObject.getRealmTackle().getShip_2());

                                // compareToIgnoreCase makes the order independent of capitals.
                                // Equal names take the else branch, which puts ship 2 first.
                                if (jsonObject_1.getString("name").compareToIgnoreCase(jsonObject_2.getString("name")) < 0) {
                                    genericObject.getListObjects().get(c).setSubtitle(jsonObject_1.getString("name") + " & " + jsonObject_2.getString("name"));
                                } else {
                                    genericObject.getListObjects().get(c).setSubtitle(jsonObject_2.getString("name") + " & " + jsonObject_1.getString("name"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } else if (monitoringRegisterObject != null) {
            customDialogMonitoringRegisterModel = new CustomDialogMonitoringRegisterModel(activity, listObject, monitoringRegisterObject);
            customDialogMonitoringRegisterModel.show();

            // Monitoring values follow the same rules as trip values: null or empty values are
            // ignored, and the dialog's Realm is closed after every emission.
            customDialogMonitoringRegisterModel.dialogController.getNextButtonClick().subscribe(data -> {
                if (data != null) {
                    if (data.length() > 0) {
                        if (data.length() > 75) {
                            listObject.setSubtitle(data.substring(0, 50) + "...");
                        } else {
                            listObject.setSubtitle(data);
                        }

                        customDialogMonitoringRegisterModel.dismiss();

                        getmAdapter().notifyDataSetChanged();
                    }
                }
                customDialogMonitoringRegisterModel.dialogController.closeRealm();
            });
        }
    }

    /**
     * Returns whole days from startDate to endDate, both "dd/MM/yyyy". Unparseable or null input
     * gives -1, and an end before the start gives a negative count.
     */
    public long getElapsedDays(String startDate, String endDate) {
        // Parsed in the default time zone, so each date becomes the start of that local day unless
        // the hour-of-day checks below adjust it.
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");

        try {
            Date date1 = myFormat.parse(startDate);
            Date date2 = myFormat.parse(endDate);

            long diff = -1;

            if (date1 != null && date2 != null) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(date1.getTime());

                // If a parsed instant lands past hour 0, its hours are taken off so both dates
                // count from the same hour before subtracting.
                if (calendar1.get(Calendar.HOUR_OF_DAY) != 0) {
                    diff = date1.getTime() - (calendar1.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000);
                } else {
                    diff = date1.getTime();
                }

                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeInMillis(date2.getTime());

                if (calendar2.get(Calendar.HOUR_OF_DAY) != 0) {
                    diff = (date2.getTime() - (calendar2.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000)) - diff;
                } else {
                    diff = date2.getTime() - diff;
                }

                // Integer division truncates toward zero. A start on day N and an end on day N+3
                // give 259200000 ms, which is 3 days.
                diff = (diff / (24 * 60 * 60 * 1000));
            }

            // Here diff is the day count; the initial -1 survives only if parse returned null.
            return diff;
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only after a caught parse error or null input, so callers see -1 for those
        // cases.
        return -1;
    }

    /**
     * Lowercases a string and replaces the accented vowels and ç listed below with plain letters,
     * so search comparisons ignore case and these accents.
     */
    private String removeSpecialCharaters(String data) {
        // Lowercasing first means only lowercase accented letters need mapping. For example "AÇÃO"
        // becomes "ação" and then "acao".
        data = data.toLowerCase();
        data = data.replace("á", "a");
        data = data.replace("ã", "a");
        data = data.replace("â", "a");
        data = data.replace("à", "a");
        data = data.replace("é", "e");
        data = data.replace("ê", "e");
        data = data.replace("í", "i");
        data = data.replace("ó", "o");
        data = data.replace("ô", "o");
        data = data.replace("õ", "o");
        data = data.replace("ú", "u");
        data = data.replace("ü", "u");
        data = data.replace("ç", "c");
        return data;
    }
}
