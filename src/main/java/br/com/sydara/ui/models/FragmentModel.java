/*
 * Builds one page of a paged registration form as a fragment. FragmentController prepares the rows
 * of a GenericObject. The fragment shows them in a RecyclerView, or in an empty-list layout when
 * there are none, sends row clicks to pickers, dialogs or other activities, and adds one mini
 * floating button per menu item. Before the view is returned, each row's subtitle is rewritten
 * from values saved through SharedPreferencesManager, from Realm lookups or from the
 * MonitoringRegisterObject, and formType decides which rows apply. Instances come from create(),
 * and a default Realm instance is opened and closed inside onCreateView.
 */
package br.com.sydara.ui.models;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.GenericObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.RealmFisherman;
import br.com.sydara.objects.RegisterDataFont;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.auth.User;
import br.com.sydara.objects.api_objects.basilares.CabinPosition;
import br.com.sydara.objects.api_objects.basilares.Captaincy;
import br.com.sydara.objects.api_objects.basilares.Cities;
import br.com.sydara.objects.api_objects.basilares.Country;
import br.com.sydara.objects.api_objects.basilares.DataCollectionStrategy;
import br.com.sydara.objects.api_objects.basilares.DataFont;
import br.com.sydara.objects.api_objects.basilares.Locale;
import br.com.sydara.objects.api_objects.basilares.Monitor;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.objects.api_objects.basilares.States;
import br.com.sydara.objects.api_objects.basilares.Typology;
import br.com.sydara.ui.controllers.FragmentController;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment gets its state through the constructor, not the arguments bundle; only the page
 * number goes into the bundle. onCreateView dereferences formType every time. Several loops
 * dereference other fields: fisherman needs productiveUnitObject, ship and floating need it for
 * their photo rows, and monitoring_register needs monitoringRegisterObject. Whoever creates the
 * fragment must supply the objects its form type reads.
 */
public class FragmentModel extends Fragment {

    /**
     * Bundle key under which create() stores the page index; none of the methods here read it
     * back.
     */
    private static final String ARG_PAGE = "page";

    /**
     * A new controller is built on every onCreateView call. It prepares the rows, owns the
     * RecyclerView adapter, and supplies the date, time, picture and dialog helpers that the click
     * handler calls.
     */
    private FragmentController fragmentController;

    /**
     * Holds the list rows whose subtitles onCreateView rewrites, and the floating-menu labels and
     * intents. The menu label and intent lists are read with the same index up to
     * getMenuItemCount(), so both must be at least that long.
     */
    private GenericObject genericObject;
    /**
     * May be null. When set, the first row click stamps its register date, and it is passed to the
     * time picker, the date picker and its own dialog call.
     */
    private TripRegisterObject tripRegisterObject;
    /**
     * Passed to the pickers and dialogs on click. For monitoring_register forms its getters also
     * fill the subtitles, and it may be given a RegisterDataFont built in Realm.
     */
    private MonitoringRegisterObject monitoringRegisterObject;
    /**
     * Chooses which subtitle loops run. "fisherman" must match exactly, while every other branch
     * tests contains(), so one value can start more than one loop.
     */
    private String formType;
    /**
     * Only handed to the controller when the RecyclerView is set up; the fragment never reads it.
     */
    private SearchView searchView;

    public FragmentModel() {
        // Required empty public constructor
    }

    /**
     * Static, so all FragmentModel instances share one value and each constructor call replaces it
     * for pages already created. The click handler and the fisherman, ship and floating loops read
     * whatever was stored last.
     */
    private static ProductiveUnitObject productiveUnitObject;

    /**
     * Stores the references as given. The productive-unit argument goes into the shared static
     * field, not into this instance alone.
     */
    public FragmentModel(GenericObject genericObject, ProductiveUnitObject productiveUnitObject, TripRegisterObject tripRegisterObject, MonitoringRegisterObject monitoringRegisterObject, String formType, SearchView searchView) {
        this.genericObject = genericObject;
        this.tripRegisterObject = tripRegisterObject;
        this.monitoringRegisterObject = monitoringRegisterObject;
        this.formType = formType;
        FragmentModel.productiveUnitObject = productiveUnitObject;
        this.searchView = searchView;
    }

    /**
     * Builds the fragment through the state-carrying constructor, then attaches a Bundle that
     * holds only the page number under ARG_PAGE.
     */
    public static FragmentModel create(int page, GenericObject genericObject, ProductiveUnitObject productiveUnitObject, TripRegisterObject tripRegisterObject, MonitoringRegisterObject monitoringRegisterObject, String formType, SearchView searchView) {
        FragmentModel fragmentFirst = new FragmentModel(genericObject, productiveUnitObject, tripRegisterObject, monitoringRegisterObject, formType, searchView);
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragmentController.getmAdapter() != null) {
            fragmentController.getmAdapter().notifyDataSetChanged();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // prepareListData returns how many rows the controller built. That count alone decides
        // between the list layout and the empty layout below.
        fragmentController = new FragmentController(genericObject, formType, getContext());
        int listSize = fragmentController.prepareListData();
        // Retaining the instance keeps this object, and so the fields set by the constructor,
        // across configuration changes instead of rebuilding it through the empty constructor.
        setRetainInstance(true);
        ViewGroup rootView;
        // Click handling and the RecyclerView exist only in this branch. With zero rows, the empty
        // layout is inflated and rows cannot be clicked.
        if (listSize > 0) {
            rootView = (ViewGroup) inflater.inflate(R.layout.list_view, container, false);
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            fragmentController.initRecylclerView(recyclerView, getActivity(), searchView);
            // Each emission carries the clicked row. Its type string picks one branch of the chain
            // below, and the first matching test wins.
            fragmentController.getRecyclerViewItemClickObservable().subscribe(clickedItemPosition -> {
                Calendar calendarData = Calendar.getInstance();
                // Pattern gives date, hour and minute followed by the RFC 822 zone offset. The
                // value is built on every click, but it is stored only on the first click of a
                // register whose date is still null.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mmZZZ");
                String date = dateFormat.format(calendarData.getTime());
                // The formatted text is wrapped in a RealmString and at once read back with
                // getValue(), so the register objects receive a plain String.
                RealmString realmStringDate = new RealmString();
                realmStringDate.setValue(date);

                // Not an early return. After this dialog the type "fishing_tackle_name" still runs
                // through the chain below.
                if (clickedItemPosition.getType().equals("fishing_tackle_name"))
                    new MaterialDialog.Builder(getActivity())
                            .title(R.string.attention)
                            .content("O nome só pode ser alterado através da seleção de embarcações.")
                            .positiveText("Ok")
                            .build().show();


                // The null check makes the first clicked row stamp the register date. Later clicks
                // keep that first timestamp.
                if (tripRegisterObject != null && tripRegisterObject.getRegisterDate() == null)
                    tripRegisterObject.setRegisterDate(realmStringDate.getValue());
                // The static productive-unit object gets the same first-click stamp, on its own
                // terms. If both objects are set, each is stamped only while its own date is null.
                if (productiveUnitObject != null && productiveUnitObject.getRegisterDate() == null)
                    productiveUnitObject.setRegisterDate(realmStringDate.getValue());

                // "Hour" is tested before "Date", so a type that contains both words opens the
                // time picker, not the date picker.
                if (clickedItemPosition.getType().contains("Hour")) {
                    fragmentController.getDateTime(getActivity(), clickedItemPosition, fragmentController.getmAdapter(), tripRegisterObject, monitoringRegisterObject);
                } else if (clickedItemPosition.getType().contains("Date")) {
                    fragmentController.datePickerCreator(getActivity(), clickedItemPosition, tripRegisterObject, productiveUnitObject, monitoringRegisterObject, fragmentController.getmAdapter());
                } else if (clickedItemPosition.getType().contains("tripRegister")) {
                    // Types that contain "tripRegister" open the row's intent only when it has
                    // one; a row without an intent does nothing.
                    if (clickedItemPosition.getIntent() != null) {
                        startActivity(clickedItemPosition.getIntent());
                    }
                } else if (clickedItemPosition.getType().contains("monitoringRegister")) {
                    // Same behaviour for types that contain "monitoringRegister": the intent
                    // starts only when it is non-null.
                    if (clickedItemPosition.getIntent() != null) {
                        startActivity(clickedItemPosition.getIntent());
                    }
                } else if (clickedItemPosition.getType().equals("pictures")) {
                    fragmentController.startPictureActivity(getActivity(), clickedItemPosition, productiveUnitObject);
                } else if (clickedItemPosition.getType().equals("pictures_ship")) {
                    fragmentController.startPictureActivity(getActivity(), clickedItemPosition, productiveUnitObject);
                } else if (clickedItemPosition.getType().equals("pictures_floating")) {
                    fragmentController.startPictureActivity(getActivity(), clickedItemPosition, productiveUnitObject);
                } else if (clickedItemPosition.getType().equals("fisherman_pictures")) {
                    fragmentController.startPictureActivity(getActivity(), clickedItemPosition, productiveUnitObject);
                } else if (clickedItemPosition.getType().equals("tackle")) {
                    // Unlike the register branches, this branch starts the row's intent without
                    // testing it for null.
                    startActivity(clickedItemPosition.getIntent());
                } else {
                    // Every register object that is non-null gets its own customDialogCreator
                    // call. With more than one set, the same click asks for more than one dialog.
                    if (tripRegisterObject != null) {
                        fragmentController.customDialogCreator(getActivity(), clickedItemPosition, tripRegisterObject, null, null);
                    }
                    if (productiveUnitObject != null) {
                        // For "fishing_tackle_name" the productive-unit dialog is skipped, so that
                        // type ends with only the attention dialog above plus any trip or
                        // monitoring dialog.
                        if (!clickedItemPosition.getType().equals("fishing_tackle_name")) {
                            fragmentController.customDialogCreator(getActivity(), clickedItemPosition, null, productiveUnitObject, null);
                        }
                    }
                    if (monitoringRegisterObject != null) {
                        fragmentController.customDialogCreator(getActivity(), clickedItemPosition, null, null, monitoringRegisterObject);
                    }
                }
            });
        } else {
            // The empty layout is inflated with no click wiring. The menu code below still runs on
            // it.
            rootView = (ViewGroup) inflater.inflate(R.layout.empty_list_view, container, false);
        }
        // findViewById runs on whichever layout was inflated, so both list_view and
        // empty_list_view must hold a view with id menu_red for the calls below.
        FloatingActionMenu menu = rootView.findViewById(R.id.menu_red);
        // With no GenericObject the menu is left as the layout defines it. With zero menu items it
        // is hidden.
        if (genericObject != null) {
            if (genericObject.getMenuItemCount() == 0) {
                menu.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < genericObject.getMenuItemCount(); i++) {
                    // j is a final copy of the loop index because the click lambda captures it. It
                    // selects the intent that matches this button's label.
                    final int j = i;
                    FloatingActionButton fab = new FloatingActionButton(getActivity());
                    fab.setButtonSize(FloatingActionButton.SIZE_MINI);
                    fab.setLabelText(genericObject.getMenuItens().get(i));
                    fab.setImageResource(R.drawable.ic_edit);
                    fab.setOnClickListener(view -> {
                        // Closes the menu before leaving, so it is not left expanded when the user
                        // returns.
                        menu.toggle(false);
                        startActivity(genericObject.getMenuItemIntents().get(j));
                        // Applies a fade-in with the app's hold animation to the activity switch.
                        getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.hold);
                    });
                    // The index argument places each button at position i, so buttons keep the
                    // order of the label list.
                    menu.addMenuButton(fab, i);
                }
            }
        }

        // A single default Realm serves every lookup below and is closed just before returning.
        // Values taken from Realm objects are copied into subtitles as Strings before that close.
        Realm realm = Realm.getDefaultInstance();
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(getActivity());
        // Fisherman rows are matched by exact title, mostly through string resources. Several if
        // blocks, not else-if, test each row, so a title equal to two resources gets both
        // treatments in source order. The productive-unit object must carry a RealmFisherman for
        // the photo row.
        if (formType.equals("fisherman")) {
            RealmFisherman fisherman = productiveUnitObject.getRealmFisherman();
            for (int i = 0; i < genericObject.getListObjects().size(); i++) {
                String title = genericObject.getListObjects().get(i).getTitle();
                // Every row is first reset to the "no item informed" text. A row whose stored
                // value is missing, empty or unreadable keeps that text.
                genericObject.getListObjects().get(i).setSubtitle(getString(R.string.no_item_informed));
                if (title.equals("Data")) {
                    // ProductiveUnitRegisterDate is shared with the ship, floating and tackle
                    // loops. Whichever form is rendered first while it is unset saves today's date
                    // for all of them.
                    String date = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterDate", null);
                    if (date == null) {
                        Calendar calendarData = Calendar.getInstance();
                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        // When no date is stored, today's date is saved as dd/MM/yyyy and then
                        // read back, so the subtitle always comes from the stored value.
                        sharedPreferencesManager.setStringValue("ProductiveUnitRegisterDate", dateFormat.format(calendarData.getTime()));
                        date = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterDate", null);
                    }
                    // A stored empty string is kept as is. The default subtitle then stays, and no
                    // new date is written, because only null starts the default.
                    if (date.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(date);
                    }
                }

                if (title.equals(getString(R.string.location2))) {
                    // The location id is saved as text and converted with Integer.valueOf, so it
                    // must hold a decimal integer. A null or empty string skips the row.
                    String code = sharedPreferencesManager.getStringValue("FishermanRegisterLocationId", null);
                    if (code != null && code.length() > 0) {
                        RealmResults<Locale> locales = realm.where(Locale.class).equalTo("id", Integer.valueOf(code)).findAll();
                        // Walks from locale to city to state through parent_id. A missing link
                        // leaves the row unset.
                        RealmResults<Cities> cities = locales.isEmpty() ? null : realm.where(Cities.class).equalTo("id", locales.get(0).getParent_id()).findAll();
                        RealmResults<States> states = (cities == null || cities.isEmpty()) ? null : realm.where(States.class).equalTo("id", cities.get(0).getParent_id()).findAll();
                        // The locale date is optional. When present it is appended as " | (date)".
                        String date = sharedPreferencesManager.getStringValue("FishermanRegisterLocaleDate", null);
                        String dateString = "";
                        if (date != null && date.length() > 0)
                            dateString = " | (" + date + ")";

                        // The subtitle is written only when the whole locale, city and state chain
                        // resolved. It reads "City(ST) -> Locale", plus the date suffix if one was
                        // stored. For example, city "Porto Novo", initials "XY" and locale "Cais"
                        // give "Porto Novo(XY) -> Cais".
                        if (states != null && !states.isEmpty())
                            genericObject.getListObjects().get(i).setSubtitle(cities.get(0).getName() + "(" + states.get(0).getInitials() + ") -> " + locales.get(0).getName() + dateString);
                    }
                }

                if (title.equals(getString(R.string.year_of_fishing_life))) {
                    // A starting-year count of 0 is treated as not set. Only positive values are
                    // shown.
                    int value = sharedPreferencesManager.getIntegerValue("FishermanRegisterStartingYears", 0);
                    if (value > 0)
                        genericObject.getListObjects().get(i).setSubtitle(String.valueOf(value));

                }

                if (title.equals(getString(R.string.problens))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterProblems", null);
                    if (value != null && value.length() > 0) {
                        try {
                            // Stored as a JSON array of objects. More than one entry shows a
                            // count, for example 3 entries give "3 problema(s).". A single entry
                            // shows its "name". An empty array "[]" makes getJSONObject(0) throw,
                            // and the catch leaves the default text.
                            JSONArray arr = new JSONArray(value);
                            if (arr.length() > 1) {
                                genericObject.getListObjects().get(i).setSubtitle(arr.length() + " problema(s).");
                            } else {
                                genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("name"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (title.equals(getString(R.string.physical_person_2))) {
                    // Zero means no person chosen. A positive id that no longer exists in Realm
                    // marks the row with the excluded-person warning and keeps the default
                    // subtitle.
                    int fisherId = sharedPreferencesManager.getIntegerValue("FishermanRegisterPhysicalPerson", 0);
                    if (fisherId > 0) {
                        PhysicalPerson physicalPerson = realm.where(PhysicalPerson.class).equalTo("id", fisherId).findFirst();
                        if (physicalPerson != null) {
                            // The alias is appended after " - " only when it is non-null. An empty
                            // alias still adds the separator.
                            if (physicalPerson.getAlias() != null) {
                                genericObject.getListObjects().get(i).setSubtitle(physicalPerson.getName() + " - " + physicalPerson.getAlias());
                            } else {
                                genericObject.getListObjects().get(i).setSubtitle(physicalPerson.getName());
                            }
                        } else {
                            genericObject.getListObjects().get(i).setShouldDisplayWarning(true, getString(R.string.excluded_physical_person));
                        }
                    }
                }

                if (title.equals(getString(R.string.problens_description))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterProblemDescription", null);
                    if (value != null && value.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(value);
                    }
                }

                if (title.equals(getString(R.string.production_activity))) {
                    int value = sharedPreferencesManager.getIntegerValue("FishermanRegisterProductionActivity", 0);
                    // Only codes 1, 2 and 3 map to labels. Any other stored value, including the
                    // fallback 0, leaves the default text.
                    switch (value) {
                        case 1:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.fishing));
                            break;
                        case 2:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.farming));
                            break;
                        case 3:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.farming_and_fishing));
                            break;
                    }
                }

                if (title.equals(getString(R.string.discharge_locale))) {
                    // Reads the same FishermanRegisterDownloadLocales key as the literal "Locais
                    // de desembarque" row below. A single entry shows its "nomeLocalDescarga"
                    // field.
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterDownloadLocales", null);
                    if (value != null && value.length() > 0) {
                        try {
                            JSONArray arr = new JSONArray(value);
                            if (arr.length() > 1) {
                                genericObject.getListObjects().get(i).setSubtitle(arr.length() + " locais.");
                            } else {
                                genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("nomeLocalDescarga"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (title.equals(getString(R.string.commercial_type))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterCommercialType", null);
                    if (value != null && value.length() > 0) {
                        try {
                            // The array holds integer codes, and each of 1, 2 or 3 appends "|
                            // Label ". Codes [1, 3] build "| Individual | Intermediário ", and
                            // substring(1) drops only the first bar, giving " Individual |
                            // Intermediário " with leading and trailing spaces.
                            JSONArray arr = new JSONArray(value);
                            StringBuilder comercialType = new StringBuilder();
                            for (int j = 0; j < arr.length(); j++) {
                                if (arr.getInt(j) == 1) {
                                    comercialType.append("| Individual ");
                                }
                                if (arr.getInt(j) == 2) {
                                    comercialType.append("| Cooperativismo ");
                                }
                                if (arr.getInt(j) == 3) {
                                    comercialType.append("| Intermediário ");
                                }
                            }
                            genericObject.getListObjects().get(i).setSubtitle(comercialType.substring(1));
                        } catch (JSONException | StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (title.equals(getString(R.string.flow_points))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterFlowPoints", null);
                    if (value != null && value.length() > 0) {
                        try {
                            // A single flow point shows its "nomePontoEscoamentoTipo". When
                            // "txtDescricao" is non-empty it is appended after " | ". A missing
                            // key makes getString throw JSONException and leaves the default.
                            JSONArray arr = new JSONArray(value);
                            if (arr.length() > 1) {
                                genericObject.getListObjects().get(i).setSubtitle(arr.length() + " pontos.");
                            } else {
                                String observation = "";
                                if (arr.getJSONObject(0).getString("txtDescricao") != null && arr.getJSONObject(0).getString("txtDescricao").length() > 0) {
                                    observation = " | " + arr.getJSONObject(0).getString("txtDescricao");
                                }
                                genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("nomePontoEscoamentoTipo") + observation);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // This literal title and the string-resource title above read the same key and
                // format it the same way.
                if (title.equals("Locais de desembarque")) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterDownloadLocales", null);
                    if (value != null && value.length() > 0) {
                        try {
                            JSONArray arr = new JSONArray(value);
                            if (arr.length() > 1) {
                                genericObject.getListObjects().get(i).setSubtitle(arr.length() + " locais.");
                            } else {
                                genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("nomeLocalDescarga"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (title.equals(getString(R.string.wishes))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterWishes", null);
                    if (value != null && value.length() > 0) {
                        try {
                            // Same count-or-first-name rule as the problems row: more than one
                            // entry gives "N anseio(s).", a single entry gives its "name".
                            JSONArray arr = new JSONArray(value);
                            if (arr.length() > 1)
                                genericObject.getListObjects().get(i).setSubtitle(arr.length() + " anseio(s).");
                            else
                                genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (title.equals(getString(R.string.wishes_description))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterWishesDescription", null);
                    if (value != null && value.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(value);
                    }
                }

                if (title.equals(getString(R.string.bonds))) {
                    // ProductiveUnitRegisterBonds is shared with the ship and floating loops. A
                    // single bond shows "name | bondName".
                    String value = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterBonds", null);
                    if (value != null && value.length() > 0) {
                        try {
                            JSONArray arr = new JSONArray(value);
                            if (arr.length() > 1)
                                genericObject.getListObjects().get(i).setSubtitle(arr.length() + " vínculos.");
                            else
                                genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("name") + " | " + arr.getJSONObject(0).getString("bondName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (title.equals(getString(R.string.no_fishing_period))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterNoFishingPeriod", null);
                    if (value != null && value.length() > 0) {
                        try {
                            // Always shows a count, so "[]" gives "0 período(s) sem pesca." and
                            // not the default text.
                            JSONArray arr = new JSONArray(value);
                            genericObject.getListObjects().get(i).setSubtitle(arr.length() + " período(s) sem pesca.");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (title.equals(getString(R.string.inactivity))) {
                    String value = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterInactivity", null);
                    if (value != null && value.length() > 0) {
                        try {
                            JSONArray arr = new JSONArray(value);
                            if (arr.length() > 1) {
                                genericObject.getListObjects().get(i).setSubtitle(arr.length() + " períodos de inatividade.");
                            } else {
                                // A single inactivity period is shown as dates converted from
                                // yyyy-MM-dd to dd/MM/yyyy. The end date is optional.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat newDateFormat = new SimpleDateFormat("dd/MM/yyyy", java.util.Locale.getDefault());
                                String begin = "";
                                String end = "";
                                // If the start date fails to parse, the jump to the catch leaves
                                // both begin and end empty and the subtitle becomes an empty
                                // string. If only the end fails, just the start date is shown.
                                try {
                                    begin = newDateFormat.format(dateFormat.parse(arr.getJSONObject(0).getString("datInicio")));
                                    if (arr.getJSONObject(0).has("datTermino")) {
                                        end = newDateFormat.format(dateFormat.parse(arr.getJSONObject(0).getString("datTermino")));
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String periods = begin;
                                // With an end date the subtitle is "begin - end". Otherwise it is
                                // the start date alone.
                                if (end.length() > 0)
                                    periods += " - " + end;

                                genericObject.getListObjects().get(i).setSubtitle(periods);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (title.equals(getString(R.string.observation))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterObservation", null);
                    if (value != null && value.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(value);
                    }
                }

                if (title.equals(getString(R.string.photos))) {
                    // Counts the photo paths held by the RealmFisherman, so "0 foto(s)." can be
                    // shown where other rows would keep the default text.
                    genericObject.getListObjects().get(i).setSubtitle(fisherman.getPictures_path().size() + " foto(s).");
                }

                if (title.equals(getString(R.string.register_type))) {
                    // 1 means amateur, and every other positive code is shown as professional. 0
                    // or a negative value leaves the default.
                    int value = sharedPreferencesManager.getIntegerValue("FishermanRegisterFishingType", 0);
                    if (value > 0) {
                        if (value == 1) {
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.amateur));
                        } else {
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.professional));
                        }
                    }
                }

                if (title.equals(getString(R.string.documents))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterDocuments", null);
                    if (value != null && value.length() > 0) {
                        try {
                            // More than one document shows a count. A single one shows
                            // "txtDocumentoName".
                            JSONArray arr = new JSONArray(value);
                            if (arr.length() > 1)
                                genericObject.getListObjects().get(i).setSubtitle(arr.length() + " documentos.");
                            else
                                genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("txtDocumentoName"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (title.equals("Responsável pelo registro")) {
                    // The interviewer is stored as a Monitor id. Zero means none chosen, and a
                    // positive id is resolved to the monitor's name through Realm.
                    int id = sharedPreferencesManager.getIntegerValue("FishermanRegisterInterviewer", 0);
                    if (id > 0) {
                        RealmResults<Monitor> monitors = realm.where(Monitor.class).equalTo("id", id).findAll();
                        genericObject.getListObjects().get(i).setSubtitle(monitors.get(0).getName());
                    }
                }


                if (title.equals(getString(R.string.info_origin))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterOrigin", null);
                    if (value != null && value.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(value);
                    }
                }

                // The title is the name resource followed by " *", so it matches only the row
                // whose label carries the required-field marker.
                if (title.equals(getString(R.string.name) + " *")) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterName", null);
                    if (value != null && value.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(value);
                    }
                }

                if (title.equals(getString(R.string.alias))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterAlias", null);
                    if (value != null && value.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(value);
                    }
                }

                if (title.equals(getString(R.string.cpf))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterCPF", null);
                    if (value != null && value.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(value);
                    }
                }

                if (title.equals(getString(R.string.rg))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterRG", null);
                    if (value != null && value.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(value);
                    }
                }

                if (title.equals(getString(R.string.birthdate))) {
                    String value = sharedPreferencesManager.getStringValue("FishermanRegisterBirthDate", null);
                    if (value != null && value.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(value);
                    }
                }
            }
        }
        // Ship rows are dispatched by a switch on literal Portuguese titles, so a title must match
        // a case exactly, including any " *" suffix. Unmatched titles keep the default text.
        if (formType.contains("ship")) {
            for (int i = 0; i < genericObject.getListObjects().size(); i++) {
                String title = genericObject.getListObjects().get(i).getTitle();
                genericObject.getListObjects().get(i).setSubtitle(getString(R.string.no_item_informed));
                switch (title) {
                    case "Inscrição na CP":
                        String cpValue = sharedPreferencesManager.getStringValue("ShipRegisterCP", null);
                        if (cpValue != null && cpValue.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(cpValue);
                        }
                        break;
                    case "Número do RGP":
                        String rgpValue = sharedPreferencesManager.getStringValue("ShipRegisterRGP", null);
                        if (rgpValue != null && rgpValue.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(rgpValue);
                        }
                        break;
                    // Codes 1 to 3 map to Artesanal, Industrial and Semi-Industrial. 0 and any
                    // other value leave the default.
                    case "Tipo de pesca *":
                        int fishingType = sharedPreferencesManager.getIntegerValue("ShipRegisterFishingType", 0);
                        switch (fishingType) {
                            case 0:
                                break;
                            case 1:
                                genericObject.getListObjects().get(i).setSubtitle("Artesanal");
                                break;
                            case 2:
                                genericObject.getListObjects().get(i).setSubtitle("Industrial");
                                break;
                            case 3:
                                genericObject.getListObjects().get(i).setSubtitle("Semi-Industrial");
                                break;
                        }
                        break;
                    case "Tipologia":
                        // A positive typology id is resolved through Realm, and the first result's
                        // name is shown.
                        int typologyId = sharedPreferencesManager.getIntegerValue("ShipRegisterTypology", 0);
                        if (typologyId > 0) {
                            RealmResults<Typology> typologyRealmResults = realm.where(Typology.class).equalTo("id", typologyId).findAll();
                            genericObject.getListObjects().get(i).setSubtitle(typologyRealmResults.get(0).getName());
                        }
                        break;
                    case "Nome *":
                        String nameValue = sharedPreferencesManager.getStringValue("ShipRegisterName", null);
                        if (nameValue != null && nameValue.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(nameValue);
                        }
                        break;
                    case "Equipamentos":
                        String gearShip = sharedPreferencesManager.getStringValue("ShipRegisterGear", null);
                        if (gearShip != null && gearShip.length() > 0) {
                            try {
                                JSONArray arr = new JSONArray(gearShip);
                                // Exactly one gear item shows "numQuantidade nameEquipamento", for
                                // example "2 Rede". Any other length shows a count, so "[]" yields
                                // "0 equipamentos selecionado(s)." and does not fall into the
                                // catch.
                                if (arr.length() == 1) {
                                    genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("numQuantidade") + " " + arr.getJSONObject(0).getString("nameEquipamento"));
                                } else {
                                    genericObject.getListObjects().get(i).setSubtitle(arr.length() + " equipamentos selecionado(s).");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "Propulsão":
                        String ps = sharedPreferencesManager.getStringValue("ShipRegisterPropulsion", null);
                        if (ps != null && ps.length() > 0) {
                            try {
                                JSONArray arr = new JSONArray(ps);
                                // More than one propulsion entry shows "N informado(s)". A single
                                // entry shows "namePropulsao". An empty array throws in
                                // getJSONObject and keeps the default.
                                if (arr.length() > 1) {
                                    genericObject.getListObjects().get(i).setSubtitle(arr.length() + " informado(s)");
                                } else {
                                    genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("namePropulsao"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "Bandeira":
                        int countryId = sharedPreferencesManager.getIntegerValue("ShipRegisterCountryCode", 0);
                        // Zero means no flag country saved. A positive id shows the matching
                        // Country's name.
                        if (countryId > 0) {
                            RealmResults<Country> realmResults = realm.where(Country.class).equalTo("id", countryId).findAll();
                            genericObject.getListObjects().get(i).setSubtitle(realmResults.get(0).getName());
                        }
                        break;
                    case "Capitania *":
                        int captaincyId = sharedPreferencesManager.getIntegerValue("ShipRegisterCaptaincy", 0);
                        // Same lookup pattern as the flag row, against Captaincy.
                        if (captaincyId > 0) {
                            RealmResults<Captaincy> realmResults = realm.where(Captaincy.class).equalTo("id", captaincyId).findAll();
                            genericObject.getListObjects().get(i).setSubtitle(realmResults.get(0).getName());
                        }
                        break;
                    case "Ano de construção":
                        // A construction year of 0 counts as not informed.
                        int value = sharedPreferencesManager.getIntegerValue("ShipRegisterConstructionYear", 0);
                        if (value > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(String.valueOf(value));
                        }
                        break;
                    case "Material do casco":
                        String shellMaterial = sharedPreferencesManager.getStringValue("ShipRegisterShellMaterial", null);
                        if (shellMaterial != null && shellMaterial.length() > 0) {
                            try {
                                JSONArray arr = new JSONArray(shellMaterial);
                                if (arr.length() > 1) {
                                    genericObject.getListObjects().get(i).setSubtitle(arr.length() + " materiais do casco.");
                                } else {
                                    genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("nameMaterialCasco"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "Comprimento (m)":
                        String lengthValue = sharedPreferencesManager.getStringValue("ShipRegisterLength", null);
                        if (lengthValue != null && lengthValue.length() > 0) {
                            // Decimal text is saved with a dot and shown with a comma, for example
                            // "12.5" becomes "12,5". The other measurement rows below do the same.
                            genericObject.getListObjects().get(i).setSubtitle(lengthValue.replace(".", ","));
                        }
                        break;
                    case "Boca (m)":
                        String mouthValue = sharedPreferencesManager.getStringValue("ShipRegisterMouth", null);
                        if (mouthValue != null && mouthValue.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(mouthValue.replace(".", ","));
                        }
                        break;
                    case "Pontal (m)":
                        String pontal = sharedPreferencesManager.getStringValue("ShipRegisterPoint", null);
                        if (pontal != null && pontal.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(pontal.replace(".", ","));
                        }
                        break;
                    case "Lotação":
                        // Crew capacity of 0 is treated as unset and keeps the default text.
                        int capacity = sharedPreferencesManager.getIntegerValue("ShipRegisterCapacity", 0);
                        if (capacity > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(String.valueOf(capacity));
                        }
                        break;
                    case "Arqueação bruta (t)":
                        String gruosTon = sharedPreferencesManager.getStringValue("ShipRegisterGrossTonnage", null);
                        if (gruosTon != null && gruosTon.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(gruosTon.replace(".", ","));
                        }
                        break;
                    case "Capacidade total de armazenagem (t)":
                        String storage = sharedPreferencesManager.getStringValue("ShipRegisterStorageSize", null);
                        if (storage != null && storage.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(storage.replace(".", ","));
                        }
                        break;
                    case "Tipo de armazenagem":
                        String storages = sharedPreferencesManager.getStringValue("ShipRegisterStorage", null);
                        if (storages != null && storages.length() > 0) {
                            try {
                                JSONArray arr = new JSONArray(storages);
                                // More than one storage type shows a count. A single one shows
                                // "nameArmazenagem".
                                if (arr.length() > 1) {
                                    genericObject.getListObjects().get(i).setSubtitle(arr.length() + " tipos de armazenagem.");
                                } else {
                                    genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("nameArmazenagem"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "Número de cilindros":
                        // The cylinder count and the RPM below show only positive values.
                        int cilinders = sharedPreferencesManager.getIntegerValue("ShipRegisterCilinders", 0);
                        if (cilinders > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(String.valueOf(cilinders));
                        }
                        break;
                    case "Potência (hp)":
                        String power = sharedPreferencesManager.getStringValue("ShipRegisterPotency", null);
                        if (power != null && power.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(power.replace(".", ","));
                        }
                        break;
                    case "RPM":
                        int rpm = sharedPreferencesManager.getIntegerValue("ShipRegisterRPM", 0);
                        if (rpm > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(String.valueOf(rpm));
                        }
                        break;
                    case "Marca do motor":
                        String brand = sharedPreferencesManager.getStringValue("ShipRegisterEngine", null);
                        if (brand != null && brand.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(brand);
                        }
                        break;
                    case "Posição da cabine":
                        int position = sharedPreferencesManager.getIntegerValue("ShipRegisterCabinPosition", 0);
                        // A positive cabin position id is resolved with findFirst, and its name is
                        // shown.
                        if (position > 0) {
                            CabinPosition cabinPosition = realm.where(CabinPosition.class).equalTo("id", position).findFirst();
                            genericObject.getListObjects().get(i).setSubtitle(cabinPosition.getName());
                        }
                        break;
                    case "Localização":
                        // Unlike the fisherman and floating forms, the ship form keeps its
                        // location id as an integer preference. The city and state walk and the
                        // output format are the same.
                        int cod = sharedPreferencesManager.getIntegerValue("ShipRegisterCodLocalidade", 0);
                        if (cod > 0) {
                            RealmResults<Locale> locales = realm.where(Locale.class).equalTo("id", cod).findAll();
                            RealmResults<Cities> cities = locales.isEmpty() ? null : realm.where(Cities.class).equalTo("id", locales.get(0).getParent_id()).findAll();
                            RealmResults<States> states = (cities == null || cities.isEmpty()) ? null : realm.where(States.class).equalTo("id", cities.get(0).getParent_id()).findAll();
                            String date = sharedPreferencesManager.getStringValue("ShipRegisterLocaleDate", null);
                            String dateString = "";
                            if (date != null && date.length() > 0)
                                dateString = " | (" + date + ")";

                            if (states != null && !states.isEmpty())
                                genericObject.getListObjects().get(i).setSubtitle(cities.get(0).getName() + "(" + states.get(0).getInitials() + ") -> " + locales.get(0).getName() + dateString);
                        }
                        break;
                    case "Origem da informação":
                        String origin = sharedPreferencesManager.getStringValue("ShipRegisterOrigin", null);
                        if (origin != null && origin.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(origin);
                        }
                        break;
                    case "Responsável pelo registro":
                        int id = sharedPreferencesManager.getIntegerValue("ShipRegisterInterviewer", 0);
                        if (id > 0) {
                            RealmResults<Monitor> monitors = realm.where(Monitor.class).equalTo("id", id).findAll();
                            genericObject.getListObjects().get(i).setSubtitle(monitors.get(0).getName());
                        }
                        break;
                    case "Fotografias":
                        // The photo count is shown only when the RealmShip's path list is
                        // non-null. A present but empty list shows "0 fotos.".
                        if (productiveUnitObject.getRealmShip().getPictures_path() != null) {
                            genericObject.getListObjects().get(i).setSubtitle(productiveUnitObject.getRealmShip().getPictures_path().size() + " fotos.");
                        }
                        break;
                    case "Ambientes de pesca":
                        String env = sharedPreferencesManager.getStringValue("ShipRegisterFishingEnvironment", null);
                        if (env != null && env.length() > 0) {
                            try {
                                JSONArray arr = new JSONArray(env);
                                String environment = "";
                                // Each known environment code, 1 to 4, adds " | Label" through
                                // String.format. %s does not depend on the locale, which is the
                                // subject of the DefaultLocale lint suppressed on this method.
                                // Unknown codes are skipped.
                                for (int j = 0; j < arr.length(); j++) {
                                    switch (arr.getInt(j)) {
                                        case 1:
                                            environment = String.format("%s | Marinho", environment);
                                            break;
                                        case 2:
                                            environment = String.format("%s | Estuarino", environment);
                                            break;
                                        case 3:
                                            environment = String.format("%s | Fluvial", environment);
                                            break;
                                        case 4:
                                            environment = String.format("%s | Lacustre", environment);
                                            break;
                                    }
                                }
                                // substring(3) removes the leading " | ". The example becomes
                                // "Marinho | Fluvial".
                                genericObject.getListObjects().get(i).setSubtitle(environment.substring(3));
                            } catch (JSONException | StringIndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "Modalidade de permissionamento":
                        String modality = sharedPreferencesManager.getStringValue("ShipRegisterModality", null);
                        if (modality != null && modality.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(modality);
                        }
                        break;
                    // Same shared ProductiveUnitRegisterDate default as the fisherman "Data" row,
                    // under the title "Data *".
                    case "Data *":
                        String date = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterDate", null);
                        if (date == null) {
                            Calendar calendarData = Calendar.getInstance();
                            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            sharedPreferencesManager.setStringValue("ProductiveUnitRegisterDate", dateFormat.format(calendarData.getTime()));
                            date = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterDate", null);
                        }
                        if (date.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(date);
                        }
                        break;
                    case "Período de inatividade":
                        // The ship form shows only a count of inactivity periods, unlike the
                        // fisherman form, which spells out a single period's dates.
                        String value2 = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterInactivity", null);
                        if (value2 != null && value2.length() > 0) {
                            try {
                                JSONArray arr = new JSONArray(value2);
                                genericObject.getListObjects().get(i).setSubtitle(arr.length() + " período(s) de inatividade.");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "Vínculos":
                        // Shared bonds key, formatted as in the fisherman loop: a count for more
                        // than one, otherwise "name | bondName".
                        String bonds = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterBonds", null);
                        if (bonds != null && bonds.length() > 0) {
                            try {
                                JSONArray arr = new JSONArray(bonds);
                                if (arr.length() > 1) {
                                    genericObject.getListObjects().get(i).setSubtitle(arr.length() + " vínculos.");
                                } else {
                                    genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("name") + " | " + arr.getJSONObject(0).getString("bondName"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "Observações":
                        // The ship form reads observations from its own ShipRegisterObservation
                        // key.
                        String observation = sharedPreferencesManager.getStringValue("ShipRegisterObservation", null);
                        if (observation != null && observation.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(observation);
                        }
                        break;
                }
            }
        }
        // A formType that contains both "ship" and "floating", or "floating" and "tackle", also
        // runs the other loop. Each loop first resets every row to the default text, so the later
        // loop's subtitles win.
        if (formType.contains("floating")) {
            for (int i = 0; i < genericObject.getListObjects().size(); i++) {
                String title = genericObject.getListObjects().get(i).getTitle();
                genericObject.getListObjects().get(i).setSubtitle(getString(R.string.no_item_informed));
                switch (title) {
                    case "Nome *":
                        String name = sharedPreferencesManager.getStringValue("FloatingsTackleRegisterName", null);
                        if (name != null && name.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(name);
                        }
                        break;
                    case "Número de RGP":
                        String rgp = sharedPreferencesManager.getStringValue("FloatingsTackleRegisterRGP", null);
                        if (rgp != null && rgp.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(rgp);
                        }
                        break;
                    case "Localização":
                        // The floating form saves its location id as text, like the fisherman
                        // form, so it goes through Integer.valueOf before the locale, city and
                        // state walk.
                        String codLocale = sharedPreferencesManager.getStringValue("FloatingRegisterLocationId", null);
                        if (codLocale != null && codLocale.length() > 0) {
                            RealmResults<Locale> locales = realm.where(Locale.class).equalTo("id", Integer.valueOf(codLocale)).findAll();
                            RealmResults<Cities> cities = locales.isEmpty() ? null : realm.where(Cities.class).equalTo("id", locales.get(0).getParent_id()).findAll();
                            RealmResults<States> states = (cities == null || cities.isEmpty()) ? null : realm.where(States.class).equalTo("id", cities.get(0).getParent_id()).findAll();
                            String date = sharedPreferencesManager.getStringValue("FloatingRegisterLocaleDate", null);
                            String dateString = "";
                            if (date != null && date.length() > 0)
                                dateString = " | (" + date + ")";

                            if (states != null && !states.isEmpty())
                                genericObject.getListObjects().get(i).setSubtitle(cities.get(0).getName() + "(" + states.get(0).getInitials() + ") -> " + locales.get(0).getName() + dateString);
                        }
                        break;
                    case "Definições de geometria":
                        int geometryType = sharedPreferencesManager.getIntegerValue("FloatingsTackleRegisterFishingAreaType", 0);
                        // Code 2 shows the area-vertices label. Every other value, including the
                        // fallback 0, shows the reference-point label.
                        switch (geometryType) {
                            case 1:
                                genericObject.getListObjects().get(i).setSubtitle(getString(R.string.reference_point));
                                break;
                            case 2:
                                genericObject.getListObjects().get(i).setSubtitle(getString(R.string.vertices_from_area));
                                break;
                            default:
                                genericObject.getListObjects().get(i).setSubtitle(getString(R.string.reference_point));
                                break;
                        }
                        break;
                    case "Origem da informação":
                        String origin = sharedPreferencesManager.getStringValue("FloatingsTackleRegisterOrigin", null);
                        if (origin != null && origin.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(origin);
                        }
                        break;
                    case "Fotos":
                        // The photo count is read from the RealmFloatingsTackle and shown only
                        // when its path list is non-null.
                        if (productiveUnitObject.getRealmFloatingsTackle().getPictures_path() != null) {
                            genericObject.getListObjects().get(i).setSubtitle(productiveUnitObject.getRealmFloatingsTackle().getPictures_path().size() + " fotos.");
                        }
                        break;
                    case "Responsável pelo registro":
                        // The interviewer id uses the key FloatingTackleRegisterInterviewer, which
                        // differs from the FloatingsTackle prefix of the other floating keys.
                        int id = sharedPreferencesManager.getIntegerValue("FloatingTackleRegisterInterviewer", 0);
                        if (id > 0) {
                            RealmResults<Monitor> monitors = realm.where(Monitor.class).equalTo("id", id).findAll();
                            genericObject.getListObjects().get(i).setSubtitle(monitors.get(0).getName());
                        }
                        break;
                    case "Data *":
                        // Same shared ProductiveUnitRegisterDate default as the fisherman and ship
                        // date rows.
                        String date = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterDate", null);
                        if (date == null) {
                            Calendar calendarData = Calendar.getInstance();
                            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            sharedPreferencesManager.setStringValue("ProductiveUnitRegisterDate", dateFormat.format(calendarData.getTime()));
                            date = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterDate", null);
                        }
                        if (date.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(date);
                        }
                        break;
                    case "Período de inatividade":
                        String value2 = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterInactivity", null);
                        if (value2 != null && value2.length() > 0) {
                            try {
                                JSONArray arr = new JSONArray(value2);
                                genericObject.getListObjects().get(i).setSubtitle(arr.length() + " período(s) de inatividade.");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "Vínculos":
                        String bonds = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterBonds", null);
                        if (bonds != null && bonds.length() > 0) {
                            try {
                                JSONArray arr = new JSONArray(bonds);
                                if (arr.length() > 1) {
                                    genericObject.getListObjects().get(i).setSubtitle(arr.length() + " vínculos.");
                                } else {
                                    genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("name") + " | " + arr.getJSONObject(0).getString("bondName"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case "Observações":
                        // Floating observations use their own FloatingObservation key.
                        String observation = sharedPreferencesManager.getStringValue("FloatingObservation", null);
                        if (observation != null && observation.length() > 0) {
                            genericObject.getListObjects().get(i).setSubtitle(observation);
                        }
                        break;


                }
            }
        }
        // The tackle loop tests titles with separate if blocks. It shares the date, inactivity and
        // bonds-style keys with the other productive-unit forms, and uses TackleRegister keys for
        // its own values.
        if (formType.contains("tackle")) {
            for (int i = 0; i < genericObject.getListObjects().size(); i++) {
                String title = genericObject.getListObjects().get(i).getTitle();
                genericObject.getListObjects().get(i).setSubtitle(getString(R.string.no_item_informed));
                if (title.equals("Data *")) {
                    String date = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterDate", null);
                    if (date == null) {
                        Calendar calendarData = Calendar.getInstance();
                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        sharedPreferencesManager.setStringValue("ProductiveUnitRegisterDate", dateFormat.format(calendarData.getTime()));
                        date = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterDate", null);
                    }
                    if (date.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(date);
                    }
                }

                if (title.equals("Responsável pelo registro")) {
                    int id = sharedPreferencesManager.getIntegerValue("TackleRegisterInterviewer", 0);
                    if (id > 0) {
                        RealmResults<Monitor> monitors = realm.where(Monitor.class).equalTo("id", id).findAll();
                        genericObject.getListObjects().get(i).setSubtitle(monitors.get(0).getName());
                    }
                }

                if (title.equals("Observações")) {
                    String observation = sharedPreferencesManager.getStringValue("TackleObservation", null);
                    if (observation != null && observation.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(observation);
                    }
                }

                if (title.equals("Origem da informação")) {
                    String origin = sharedPreferencesManager.getStringValue("TackleRegisterOrigin", null);
                    if (origin != null && origin.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(origin);
                    }
                }

                // Both ship selections are read on every pass, before the title tests, because the
                // "Nome" row needs them together. Each is a JSON object with a "name".
                String ship1 = sharedPreferencesManager.getStringValue("TackleRegisterShip1", null);
                if (title.equals("Embarcação 1 *")) {
                    if (ship1 != null && ship1.length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(ship1);
                            genericObject.getListObjects().get(i).setSubtitle(jsonObject.getString("name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (title.equals("Tipo de pesca *")) {
                    // The fishing-type codes are the same as the ship form's, read from the
                    // tackle's own key.
                    int fishingType = sharedPreferencesManager.getIntegerValue("TackleRegisterFishingType", 0);
                    switch (fishingType) {
                        case 0:
                            break;
                        case 1:
                            genericObject.getListObjects().get(i).setSubtitle("Artesanal");
                            break;
                        case 2:
                            genericObject.getListObjects().get(i).setSubtitle("Industrial");
                            break;
                        case 3:
                            genericObject.getListObjects().get(i).setSubtitle("Semi-Industrial");
                            break;
                    }
                }

                String ship2 = sharedPreferencesManager.getStringValue("TackleRegisterShip2", null);
                if (title.equals("Embarcação 2 *")) {
                    if (ship2 != null && ship2.length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(ship2);
                            genericObject.getListObjects().get(i).setSubtitle(jsonObject.getString("name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (title.equals("Período de inatividade")) {
                    String value2 = sharedPreferencesManager.getStringValue("ProductiveUnitRegisterInactivity", null);
                    if (value2 != null && value2.length() > 0) {
                        try {
                            JSONArray arr = new JSONArray(value2);
                            genericObject.getListObjects().get(i).setSubtitle(arr.length() + " período(s) de inatividade.");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // When both ships are set, their names are joined in case-insensitive order.
                // "zeca" and "Aurora" give "Aurora & zeca". Equal names go to the else branch,
                // which puts the second ship first.
                if (title.equals("Nome")) {
                    if (ship1 != null && ship1.length() > 0 && ship2 != null && ship2.length() > 0) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(ship1);
                            JSONObject jsonObject2 = new JSONObject(ship2);
                            if (jsonObject1.getString("name").compareToIgnoreCase(jsonObject2.getString("name")) < 0) {
                                genericObject.getListObjects().get(i).setSubtitle(jsonObject1.getString("name") + " & " + jsonObject2.getString("name"));
                            } else {
                                genericObject.getListObjects().get(i).setSubtitle(jsonObject2.getString("name") + " & " + jsonObject1.getString("name"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Trip-register rows are matched by literal titles, mostly from TripRegister keys. The
        // commercial_register loop reads many of the same keys, so the two forms show the same
        // stored trip values.
        if (formType.contains("trip_register")) {
            for (int i = 0; i < genericObject.getListObjects().size(); i++) {
                String title = genericObject.getListObjects().get(i).getTitle();
                genericObject.getListObjects().get(i).setSubtitle(getString(R.string.no_item_informed));
                if (title.equals("Data da entrevista *")) {
                    String register = sharedPreferencesManager.getStringValue("TripRegisterDate", null);
                    // Only an absent interview date gets today's date. An empty stored string is
                    // kept, and the row keeps its default text.
                    if (register == null) {
                        Calendar calendarData = Calendar.getInstance();
                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        sharedPreferencesManager.setStringValue("TripRegisterDate", String.valueOf(dateFormat.format(calendarData.getTime())));
                        register = sharedPreferencesManager.getStringValue("TripRegisterDate", null);
                    }
                    if (register != null && register.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(register);
                    }
                }
                if (title.equals("Localização *")) {
                    // The location is a JSON object, and only its "full_local" text is shown. An
                    // empty string fails to parse and the catch leaves the default.
                    String value = sharedPreferencesManager.getStringValue("TripRegisterLocation", null);
                    if (value != null) {
                        try {
                            JSONObject localeObject = new JSONObject(value);
                            genericObject.getListObjects().get(i).setSubtitle(localeObject.getString("full_local"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (title.equals("Unidade produtiva *")) {
                    String productiveUnity = sharedPreferencesManager.getStringValue("TripRegisterProductiveUnit", null);
                    if (productiveUnity != null) {
                        try {
                            JSONObject productiveUnit = new JSONObject(productiveUnity);
                            // An empty "value" clears the saved productive unit by storing null,
                            // so the next render skips the row. A missing "value" key throws
                            // JSONException, which is caught.
                            if (productiveUnit.getString("value").length() > 0) {
                                genericObject.getListObjects().get(i).setSubtitle(productiveUnit.getString("value"));
                            } else {
                                sharedPreferencesManager.setStringValue("TripRegisterProductiveUnit", null);
                            }
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (title.equals("Data da descarga *")) {
                    String downloadDate = sharedPreferencesManager.getStringValue("TripRegisterDownloadDate", null);
                    if (downloadDate != null && downloadDate.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(downloadDate);
                        String arrivelDate = sharedPreferencesManager.getStringValue("TripRegisterArrivelDate", null);
                        if (arrivelDate != null && arrivelDate.length() > 0) {
                            // The discharge row is marked with a warning when the controller
                            // reports more than 2 elapsed days from arrival to discharge, and
                            // unmarked for 2 or fewer. Without an arrival date the warning flag is
                            // left untouched.
                            if (fragmentController.getElapsedDays(arrivelDate, downloadDate) > 2) {
                                genericObject.getListObjects().get(i).setShouldDisplayWarning(true);
                            } else {
                                genericObject.getListObjects().get(i).setShouldDisplayWarning(false);
                            }
                        }
                    }
                }
                if (title.equals("Unidades produtivas parceiras")) {
                    String partnerProductiveUnits = sharedPreferencesManager.getStringValue("TripRegisterPartnerProductiveUnit", null);
                    // More than one partner unit shows a count, and a single one shows its
                    // "value". The empty-string check keeps "" from reaching the JSON parser.
                    if (partnerProductiveUnits != null && !partnerProductiveUnits.isEmpty()) {
                        try {
                            JSONArray arr = new JSONArray(partnerProductiveUnits);
                            if (arr.length() > 1) {
                                genericObject.getListObjects().get(i).setSubtitle(arr.length() + " unidades produtivas parceiras");
                            } else {
                                genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("value"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (title.equals("Aparelho de pesca")) {
                    // The tackle list is saved as a count plus numbered item keys. With exactly
                    // one item, only TripRegisterFishingTackleItem0 is read, and its "name" is
                    // shown.
                    int size = sharedPreferencesManager.getIntegerValue("TripRegisterFishingTackleSize", 0);
                    if (size > 0) {
                        if (size > 1) {
                            genericObject.getListObjects().get(i).setSubtitle(size + " aparelhos selecionados.");
                        } else {
                            String finalName = sharedPreferencesManager.getStringValue("TripRegisterFishingTackleItem0", null);
                            try {
                                JSONObject object = new JSONObject(finalName);
                                genericObject.getListObjects().get(i).setSubtitle(object.getString("name"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (title.equals("Porto de saída")) {
                    // The departure and arrival ports are JSON objects, and their "name" is shown.
                    // Only null is tested, so an empty string goes to the parser and ends in the
                    // catch.
                    String departurePort = sharedPreferencesManager.getStringValue("TripRegisterDeparturePort", null);
                    if (departurePort != null) {
                        try {
                            JSONObject departorePort = new JSONObject(departurePort);
                            genericObject.getListObjects().get(i).setSubtitle(departorePort.getString("name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (title.equals("Data da saída")) {
                    // The departure date and hour are shown as stored, with no reformatting.
                    String departureDate = sharedPreferencesManager.getStringValue("TripRegisterDepartureDate", null);
                    if (departureDate != null && departureDate.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(departureDate);
                    }
                }
                if (title.equals("Hora de saída")) {
                    String departureHour = sharedPreferencesManager.getStringValue("TripRegisterDepartureHour", null);
                    if (departureHour != null && departureHour.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(departureHour);
                    }
                }
                if (title.equals("Data de chegada")) {
                    // The arrival row applies the same more-than-2-days warning as the discharge
                    // row, so both rows agree after any change to either date.
                    String arrivelDate = sharedPreferencesManager.getStringValue("TripRegisterArrivelDate", null);
                    if (arrivelDate != null && arrivelDate.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(arrivelDate);
                        String downloadDate = sharedPreferencesManager.getStringValue("TripRegisterDownloadDate", null);
                        if (downloadDate != null && downloadDate.length() > 0) {
                            if (fragmentController.getElapsedDays(arrivelDate, downloadDate) > 2) {
                                genericObject.getListObjects().get(i).setShouldDisplayWarning(true);
                            } else {
                                genericObject.getListObjects().get(i).setShouldDisplayWarning(false);
                            }
                        }
                    }
                }
                if (title.equals("Hora de chegada")) {
                    String arrivelHour = sharedPreferencesManager.getStringValue("TripRegisterArrivelHour", null);
                    if (arrivelHour != null && arrivelHour.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(arrivelHour);
                    }
                }
                if (title.equals("Porto de chegada")) {
                    String arrivelPort = sharedPreferencesManager.getStringValue("TripRegisterArrivelPort", null);
                    if (arrivelPort != null) {
                        try {
                            JSONObject arrivelePort = new JSONObject(arrivelPort);
                            genericObject.getListObjects().get(i).setSubtitle(arrivelePort.getString("name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (title.equals("Modalidade de pesca")) {
                    // Here the fishing modality is a JSON object with a "name". The tackle form
                    // stores its fishing type under a different key, as an integer code.
                    String modality = sharedPreferencesManager.getStringValue("TripRegisterFishingType", null);
                    if (modality != null) {
                        try {
                            JSONObject modalityObject = new JSONObject(modality);
                            genericObject.getListObjects().get(i).setSubtitle(modalityObject.getString("name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (title.equals("Dias de pesca")) {
                    // The fallback of -2 sets "not saved" apart from a real zero, so a saved 0
                    // fishing days is shown as "0".
                    int fishingDays = sharedPreferencesManager.getIntegerValue("TripRegisterFishingDays", -2);
                    if (fishingDays >= 0) {
                        genericObject.getListObjects().get(i).setSubtitle(String.valueOf(fishingDays));
                    }
                }
                if (title.equals("Viagens agrupadas")) {
                    int groupTrip = sharedPreferencesManager.getIntegerValue("TripRegisterGroupedTrips", -2);
                    // Grouped trips are shown only when positive, so a saved 0 keeps the default
                    // text, unlike fishing days.
                    if (groupTrip > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(String.valueOf(groupTrip));
                    }
                }
                if (title.equals("Número de tripulantes")) {
                    // A crew count of 0 is shown, for the same reason as fishing days.
                    int crewNumber = sharedPreferencesManager.getIntegerValue("TripRegisterCrewNumber", -2);
                    if (crewNumber >= 0) {
                        genericObject.getListObjects().get(i).setSubtitle(String.valueOf(crewNumber));
                    }
                }
                if (title.equals("Tripulantes")) {
                    String crew = sharedPreferencesManager.getStringValue("TripRegisterCrew", null);
                    if (crew != null && !crew.isEmpty()) {
                        try {
                            // More than one crew member shows "N tripulantes". A single one shows
                            // "name | type".
                            JSONArray arr = new JSONArray(crew);
                            if (arr.length() > 1)
                                genericObject.getListObjects().get(i).setSubtitle(arr.length() + " tripulantes");
                            else
                                genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("name") + " | " + arr.getJSONObject(0).getString("type"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (title.equals("Observações")) {
                    String observations = sharedPreferencesManager.getStringValue("TripRegisterObservations", null);
                    if (observations != null && observations.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(observations);
                    }
                }
                if (title.equals("Fonte de dados *")) {
                    // A saved data-source name is used as it is. Otherwise a single DataFont in
                    // Realm is chosen automatically. If there are several, a preferred id is
                    // looked up. Both choices save the id and name, so later renders take the
                    // first path.
                    String dataFont = sharedPreferencesManager.getStringValue("TripRegisterDataFontName", null);
                    if (dataFont != null) {
                        genericObject.getListObjects().get(i).setSubtitle(dataFont);
                    } else {
                        RealmResults<DataFont> dataFonts = realm.where(DataFont.class).findAll();
                        // The preferred id is TripRegisterDataFontId, falling back to the integer
                        // parsed from the "fonte_dados" string preference, which itself falls back
                        // to "0". For example, with no saved id and fonte_dados "2", id 2 is
                        // looked up. With neither saved the result is 0 and nothing is chosen.
                        int preferenceEntry = sharedPreferencesManager.getIntegerValue("TripRegisterDataFontId", Integer.valueOf(sharedPreferencesManager.getStringValue("fonte_dados", "0")));
                        if (dataFonts.size() == 1) {
                            sharedPreferencesManager.setIntegerValue("TripRegisterDataFontId", dataFonts.get(0).getId());
                            sharedPreferencesManager.setStringValue("TripRegisterDataFontName", dataFonts.get(0).getName());
                            genericObject.getListObjects().get(i).setSubtitle(dataFonts.get(0).getName());

                        } else if (preferenceEntry > 0) {
                            DataFont dataFontEntry = realm.where(DataFont.class).equalTo("id", preferenceEntry).findFirst();
                            if (dataFontEntry != null) {
                                sharedPreferencesManager.setIntegerValue("TripRegisterDataFontId", dataFontEntry.getId());
                                sharedPreferencesManager.setStringValue("TripRegisterDataFontName", dataFontEntry.getName());
                                genericObject.getListObjects().get(i).setSubtitle(dataFontEntry.getName());
                            }
                        }

                    }
                }
                // The title without the asterisk only shows a stored interview date. It never
                // writes today's date.
                if (title.equals("Data da entrevista")) {
                    String register = sharedPreferencesManager.getStringValue("TripRegisterDate", null);
                    if (register != null && register.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(register);
                    }
                }
                if (title.equals("Entrevistador *")) {
                    int value = sharedPreferencesManager.getIntegerValue("TripRegisterInterviewer", 0);
                    // With no interviewer saved, the last User row in Realm is taken, and the
                    // Monitor whose "cod" equals that user's person id is saved as interviewer.
                    // When no monitor matches, nothing is saved and the default stays.
                    if (value <= 0) {
                        RealmResults<User> user = realm.where(User.class).findAll();
                        RealmResults<Monitor> monitor = realm.where(Monitor.class).equalTo("cod", user.get(user.size() - 1).getPerson().getId()).findAll();
                        if (monitor.size() > 0) {
                            sharedPreferencesManager.setIntegerValue("TripRegisterInterviewer", monitor.get(0).getId());
                            genericObject.getListObjects().get(i).setSubtitle(monitor.get(0).getName());
                        }

                    } else {
                        // A saved positive id is resolved by Monitor id, and the first result's
                        // name is shown.
                        RealmResults<Monitor> monitor = realm.where(Monitor.class).equalTo("id", value).findAll();
                        genericObject.getListObjects().get(i).setSubtitle(monitor.get(0).getName());
                    }
                }
                if (title.equals("Nome do entrevistado")) {
                    String name = sharedPreferencesManager.getStringValue("TripRegisterName", null);
                    if (name != null && name.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(name);
                    }
                }
                if (title.equals("Função a bordo")) {
                    String function = sharedPreferencesManager.getStringValue("TripRegisterRole", null);
                    if (function != null && function.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(function);
                    }
                }
                if (title.equals("Área de pesca")) {
                    String fishingArea = sharedPreferencesManager.getStringValue("TripRegisterFishingAreaText", null);
                    if (fishingArea != null && fishingArea.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(fishingArea);
                    }
                }
                if (title.equals("Distância mínima da costa (MN)")) {
                    String minimalDistance = sharedPreferencesManager.getStringValue("TripRegisterMinimalCoastDistance", null);
                    if (minimalDistance != null && minimalDistance.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(minimalDistance);
                    }
                }
                if (title.equals("Distância máxima da costa (MN)")) {
                    String maximumDistance = sharedPreferencesManager.getStringValue("TripRegisterMaximumCoastDistance", null);
                    if (maximumDistance != null && maximumDistance.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(maximumDistance);
                    }
                }
                if (title.equals("Quantidade de gelo usado na viagem(kg)")) {
                    String ice = sharedPreferencesManager.getStringValue("TripRegisterIce", null);
                    if (ice != null && ice.length() > 0) {
                        // Ice and oil amounts are saved with a dot decimal and shown with a comma.
                        // The distance and depth rows show their text unchanged.
                        genericObject.getListObjects().get(i).setSubtitle(ice.replace(".", ","));
                    }
                }
                if (title.equals("Quantidade de óleo gasto na viagem (l)")) {
                    String oil = sharedPreferencesManager.getStringValue("TripRegisterOil", null);
                    if (oil != null && oil.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(oil.replace(".", ","));
                    }
                }
                if (title.equals("Destino da produção")) {
                    // The production-destination list follows the same count-plus-Item0 layout as
                    // the tackle list.
                    int size = sharedPreferencesManager.getIntegerValue("TripRegisterDestinyListSize", 0);
                    if (size > 0) {
                        if (size > 1) {
                            genericObject.getListObjects().get(i).setSubtitle(size + " destinos selecionados.");
                        } else {
                            String finalName = sharedPreferencesManager.getStringValue("TripRegisterDestinyListItem0", null);
                            try {
                                JSONObject object = new JSONObject(finalName);
                                genericObject.getListObjects().get(i).setSubtitle(object.getString("name"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (title.equals("Profundidade mínima (m)")) {
                    String minimumDepth = sharedPreferencesManager.getStringValue("TripRegisterMinimumDepth", null);
                    if (minimumDepth != null && minimumDepth.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(minimumDepth);
                    }
                }
                if (title.equals("Profundidade máxima (m)")) {
                    String maximumDepth = sharedPreferencesManager.getStringValue("TripRegisterMaximumDepth", null);
                    if (maximumDepth != null && maximumDepth.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(maximumDepth);
                    }
                }
                if (title.equals("Dados de captura *")) {
                    int captureType = sharedPreferencesManager.getIntegerValue("TripRegisterCaptureType", 0);
                    // Capture code 1 shows the saved capture count, but only when it is positive.
                    // Codes 2 and 3 show the not-provided and no-capture labels. 0 and unknown
                    // codes keep the default.
                    switch (captureType) {
                        case 0:
                            break;
                        case 1:
                            int captureSize = sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectSize", 0);
                            if (captureSize > 0) {
                                genericObject.getListObjects().get(i).setSubtitle(captureSize + " captura(s).");
                            }
                            break;
                        case 2:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.not_provided));
                            break;
                        case 3:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.no_capture));
                            break;
                    }
                }
                if (title.equals("Dados de esforço *")) {
                    int effortType = sharedPreferencesManager.getIntegerValue("TripRegisterEffortType", 0);
                    // The effort codes mirror the capture codes, except that code 1 shows a fixed
                    // "provided" label, not a count.
                    switch (effortType) {
                        case 0:
                            break;
                        case 1:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.provided));
                            break;
                        case 2:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.not_provided));
                            break;
                        case 3:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.no_effort));
                            break;
                    }
                }
                if (title.equals("Espacialização *")) {
                    int areaType = sharedPreferencesManager.getIntegerValue("TripRegisterFishingAreaType", 0);
                    switch (areaType) {
                        case 1:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.fishing_area_points));
                            break;
                        case 2:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.fishing_area_blocs));
                            break;
                        case 3:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.fishing_area_selection));
                            break;
                        case 4:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.not_provided));
                            break;
                        // Any code outside 1 to 4, including the 0 fallback for a trip that never
                        // chose one, is shown as not provided and saved as 4. Later renders then
                        // take case 4 directly.
                        default:
                            // Any unknown type falls back to "not provided"
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.not_provided));
                            sharedPreferencesManager.setIntegerValue("TripRegisterFishingAreaType", 4);
                            break;
                    }
                }
            }
        }
        // The commercial-register loop shows a subset of the trip rows from the same TripRegister
        // keys. Writes here, such as the default interview date, interviewer, data source or area
        // type, also change what the trip form shows.
        if (formType.contains("comercial_register")) {
            for (int i = 0; i < genericObject.getListObjects().size(); i++) {
                String title = genericObject.getListObjects().get(i).getTitle();
                genericObject.getListObjects().get(i).setSubtitle(getString(R.string.no_item_informed));
                if (title.equals("Dados de captura *")) {
                    int captureType = sharedPreferencesManager.getIntegerValue("TripRegisterCaptureType", 0);
                    switch (captureType) {
                        case 0:
                            break;
                        case 1:
                            int captureSize = sharedPreferencesManager.getIntegerValue("TripRegisterCaptureObjectSize", 0);
                            if (captureSize > 0) {
                                genericObject.getListObjects().get(i).setSubtitle(captureSize + " captura(s).");
                            }
                            break;
                        case 2:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.not_provided));
                            break;
                        case 3:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.no_capture));
                            break;
                    }
                }
                if (title.equals("Unidades produtivas parceiras")) {
                    String partnerProductiveUnits = sharedPreferencesManager.getStringValue("TripRegisterPartnerProductiveUnit", null);
                    // Only null is tested here, so a saved empty string reaches the JSON parser,
                    // throws, and leaves the default text.
                    if (partnerProductiveUnits != null) {
                        try {
                            JSONArray arr = new JSONArray(partnerProductiveUnits);
                            if (arr.length() > 1)
                                genericObject.getListObjects().get(i).setSubtitle(arr.length() + " unidades produtivas parceiras");
                            else
                                genericObject.getListObjects().get(i).setSubtitle(arr.getJSONObject(0).getString("value"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (title.equals("Espacialização *")) {
                    int areaType = sharedPreferencesManager.getIntegerValue("TripRegisterFishingAreaType", 0);
                    switch (areaType) {
                        case 1:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.fishing_area_points));
                            break;
                        case 2:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.fishing_area_blocs));
                            break;
                        case 3:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.fishing_area_selection));
                            break;
                        case 4:
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.not_provided));
                            break;
                        default:
                            // Any unknown type falls back to "not provided"
                            genericObject.getListObjects().get(i).setSubtitle(getString(R.string.not_provided));
                            // Same fallback as the trip loop: an unknown area type is saved as 4.
                            sharedPreferencesManager.setIntegerValue("TripRegisterFishingAreaType", 4);
                            break;
                    }
                }
                if (title.equals("Data da entrevista *")) {
                    String register = sharedPreferencesManager.getStringValue("TripRegisterDate", null);
                    if (register == null) {
                        Calendar calendarData = Calendar.getInstance();
                        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        sharedPreferencesManager.setStringValue("TripRegisterDate", String.valueOf(dateFormat.format(calendarData.getTime())));
                        register = sharedPreferencesManager.getStringValue("TripRegisterDate", null);
                    }
                    if (register != null && register.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(register);
                    }
                }
                if (title.equals("Entrevistador *")) {
                    int value = sharedPreferencesManager.getIntegerValue("TripRegisterInterviewer", 0);
                    // Same automatic interviewer choice as the trip loop. It reads the last User's
                    // person id and saves the matching Monitor's id.
                    if (value <= 0) {
                        RealmResults<User> user = realm.where(User.class).findAll();
                        RealmResults<Monitor> monitor = realm.where(Monitor.class).equalTo("cod", user.get(user.size() - 1).getPerson().getId()).findAll();
                        if (monitor.size() > 0) {
                            sharedPreferencesManager.setIntegerValue("TripRegisterInterviewer", monitor.get(0).getId());
                            genericObject.getListObjects().get(i).setSubtitle(monitor.get(0).getName());
                        }

                    } else {
                        RealmResults<Monitor> monitor = realm.where(Monitor.class).equalTo("id", value).findAll();
                        genericObject.getListObjects().get(i).setSubtitle(monitor.get(0).getName());
                    }
                }
                if (title.equals("Localização *")) {
                    String value = sharedPreferencesManager.getStringValue("TripRegisterLocation", null);
                    if (value != null) {
                        try {
                            JSONObject localeObject = new JSONObject(value);
                            genericObject.getListObjects().get(i).setSubtitle(localeObject.getString("full_local"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (title.equals("Unidade produtiva *")) {
                    String productiveUnity = sharedPreferencesManager.getStringValue("TripRegisterProductiveUnit", null);
                    if (productiveUnity != null) {
                        try {
                            JSONObject productiveUnit = new JSONObject(productiveUnity);
                            if (productiveUnit.getString("value").length() > 0) {
                                genericObject.getListObjects().get(i).setSubtitle(productiveUnit.getString("value"));
                            } else {
                                sharedPreferencesManager.setStringValue("TripRegisterProductiveUnit", null);
                            }
                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (title.equals("Porto de chegada")) {
                    String arrivelPort = sharedPreferencesManager.getStringValue("TripRegisterArrivelPort", null);
                    if (arrivelPort != null) {
                        try {
                            JSONObject arrivelePort = new JSONObject(arrivelPort);
                            genericObject.getListObjects().get(i).setSubtitle(arrivelePort.getString("name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (title.equals("Data da entrevista")) {
                    String register = sharedPreferencesManager.getStringValue("TripRegisterDate", null);
                    if (register != null && register.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(register);
                    }
                }
                if (title.equals("Data de chegada")) {
                    String arrivelDate = sharedPreferencesManager.getStringValue("TripRegisterArrivelDate", null);
                    // Unlike the trip loop, the arrival and discharge rows here show only the
                    // dates and never set the elapsed-days warning.
                    if (arrivelDate != null && arrivelDate.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(arrivelDate);
                    }
                }
                if (title.equals("Data da descarga *")) {
                    String downloadDate = sharedPreferencesManager.getStringValue("TripRegisterDownloadDate", null);
                    if (downloadDate != null && downloadDate.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(downloadDate);
                    }
                }
                if (title.equals("Observações")) {
                    String observations = sharedPreferencesManager.getStringValue("TripRegisterObservations", null);
                    if (observations != null && observations.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(observations);
                    }
                }
                if (title.equals("Aparelho de pesca")) {
                    int size = sharedPreferencesManager.getIntegerValue("TripRegisterFishingTackleSize", 0);
                    if (size > 0) {
                        if (size > 1) {
                            genericObject.getListObjects().get(i).setSubtitle(size + " aparelhos selecionados.");
                        } else {
                            String finalName = sharedPreferencesManager.getStringValue("TripRegisterFishingTackleItem0", null);
                            try {
                                JSONObject object = new JSONObject(finalName);
                                genericObject.getListObjects().get(i).setSubtitle(object.getString("name"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (title.equals("Fonte de dados *")) {
                    String dataFont = sharedPreferencesManager.getStringValue("TripRegisterDataFontName", null);
                    if (dataFont != null) {
                        genericObject.getListObjects().get(i).setSubtitle(dataFont);
                    } else {
                        RealmResults<DataFont> dataFonts = realm.where(DataFont.class).findAll();
                        // Same preferred-id chain as the trip form, and it saves to the same
                        // TripRegisterDataFont keys.
                        int preferenceEntry = sharedPreferencesManager.getIntegerValue("TripRegisterDataFontId", Integer.valueOf(sharedPreferencesManager.getStringValue("fonte_dados", "0")));
                        if (dataFonts.size() == 1) {
                            sharedPreferencesManager.setIntegerValue("TripRegisterDataFontId", dataFonts.get(0).getId());
                            sharedPreferencesManager.setStringValue("TripRegisterDataFontName", dataFonts.get(0).getName());
                            genericObject.getListObjects().get(i).setSubtitle(dataFonts.get(0).getName());

                        } else if (preferenceEntry > 0) {
                            DataFont dataFontEntry = realm.where(DataFont.class).equalTo("id", preferenceEntry).findFirst();
                            if (dataFontEntry != null) {
                                sharedPreferencesManager.setIntegerValue("TripRegisterDataFontId", dataFontEntry.getId());
                                sharedPreferencesManager.setStringValue("TripRegisterDataFontName", dataFontEntry.getName());
                                genericObject.getListObjects().get(i).setSubtitle(dataFontEntry.getName());
                            }
                        }

                    }
                }
                if (title.equals("Área de pesca")) {
                    String fishingArea = sharedPreferencesManager.getStringValue("TripRegisterFishingAreaText", null);
                    if (fishingArea != null && fishingArea.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(fishingArea);
                    }
                }
                if (title.equals("Distância mínima da costa (MN)")) {
                    String minimalDistance = sharedPreferencesManager.getStringValue("TripRegisterMinimalCoastDistance", null);
                    if (minimalDistance != null && minimalDistance.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(minimalDistance);
                    }
                }
                if (title.equals("Distância máxima da costa (MN)")) {
                    String maximumDistance = sharedPreferencesManager.getStringValue("TripRegisterMaximumCoastDistance", null);
                    if (maximumDistance != null && maximumDistance.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(maximumDistance);
                    }
                }
                if (title.equals("Profundidade mínima (m)")) {
                    // The minimum-depth row reads TripRegisterMinimumDepth and the maximum-depth
                    // row reads TripRegisterMaximumDepth, whatever the local variable names say.
                    String maximumDistance = sharedPreferencesManager.getStringValue("TripRegisterMinimumDepth", null);
                    if (maximumDistance != null && maximumDistance.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(maximumDistance);
                    }
                }
                if (title.equals("Profundidade máxima (m)")) {
                    String minimumDepth = sharedPreferencesManager.getStringValue("TripRegisterMaximumDepth", null);
                    if (minimumDepth != null && minimumDepth.length() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(minimumDepth);
                    }
                }
            }
        }
        // The monitoring rows come from the MonitoringRegisterObject, not from preferences, except
        // for the fonte_dados fallback. Titles are compared with string resources in an else-if
        // chain, so each row matches at most one branch.
        if (formType.contains("monitoring_register")) {
            for (int i = 0; i < genericObject.getListObjects().size(); i++) {
                String title = genericObject.getListObjects().get(i).getTitle();
                genericObject.getListObjects().get(i).setSubtitle(getString(R.string.no_item_informed));
                if (title.equals(getContext().getString(R.string.location))) {
                    // The monitoring location is a JSON string, and its "full_local" is shown.
                    // Null and empty strings are skipped before parsing.
                    if (monitoringRegisterObject.getLocation() != null && !monitoringRegisterObject.getLocation().isEmpty()) {
                        try {
                            JSONObject object = new JSONObject(monitoringRegisterObject.getLocation());
                            genericObject.getListObjects().get(i).setSubtitle(object.getString("full_local"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (title.equals(getContext().getString(R.string.date))) {
                    if (monitoringRegisterObject.getMonitoringDate() != null && !monitoringRegisterObject.getMonitoringDate().isEmpty()) {
                        genericObject.getListObjects().get(i).setSubtitle(monitoringRegisterObject.getMonitoringDate());
                    }
                } else if (title.equals(getContext().getString(R.string.turn))) {
                    if (monitoringRegisterObject.getTurn() > 0) {
                        // Turn codes 1 to 4 map to morning, afternoon, night and full day. Other
                        // positive codes keep the default text.
                        switch (monitoringRegisterObject.getTurn()) {
                            case 1:
                                genericObject.getListObjects().get(i).setSubtitle("Manhã");
                                break;
                            case 2:
                                genericObject.getListObjects().get(i).setSubtitle("Tarde");
                                break;
                            case 3:
                                genericObject.getListObjects().get(i).setSubtitle("Noite");
                                break;
                            case 4:
                                genericObject.getListObjects().get(i).setSubtitle("Integral");
                                break;
                        }
                    }
                } else if (title.equals(getContext().getString(R.string.collection_plan))) {
                    // A collection-plan id of 0 means none. Otherwise the matching
                    // DataCollectionStrategy's strategy text is shown when it exists.
                    if (monitoringRegisterObject.getCollectionPlanId() != 0) {
                        DataCollectionStrategy dataCollectionStrategy = realm.where(DataCollectionStrategy.class).equalTo("id", monitoringRegisterObject.getCollectionPlanId()).findFirst();
                        if (dataCollectionStrategy != null) {
                            genericObject.getListObjects().get(i).setSubtitle(dataCollectionStrategy.getStrategy());
                        }
                    }
                } else if (title.equals(getContext().getString(R.string.number_performed))) {
                    // The performed, recovered, refused and lost counts are each shown only when
                    // positive, so a real zero keeps the default text.
                    if (monitoringRegisterObject.getPerformed() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(String.valueOf(monitoringRegisterObject.getPerformed()));
                    }
                } else if (title.equals(getContext().getString(R.string.number_recovered))) {
                    if (monitoringRegisterObject.getRecovered() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(String.valueOf(monitoringRegisterObject.getRecovered()));
                    }
                } else if (title.equals(getContext().getString(R.string.number_refused))) {
                    if (monitoringRegisterObject.getRefused() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(String.valueOf(monitoringRegisterObject.getRefused()));
                    }
                } else if (title.equals(getContext().getString(R.string.number_lost))) {
                    if (monitoringRegisterObject.getLost() > 0) {
                        genericObject.getListObjects().get(i).setSubtitle(String.valueOf(monitoringRegisterObject.getLost()));
                    }
                } else if (title.equals(getContext().getString(R.string.data_font))) {
                    if (monitoringRegisterObject.getRegisterDataFont() != null) {
                        genericObject.getListObjects().get(i).setSubtitle(monitoringRegisterObject.getRegisterDataFont().getName());
                    } else {
                        RealmResults<DataFont> dataFonts = realm.where(DataFont.class).findAll();
                        // Unlike the trip forms, no saved id is tried here. The preferred data
                        // source comes only from the "fonte_dados" preference, parsed from its "0"
                        // fallback.
                        int preferenceEntry = Integer.valueOf(sharedPreferencesManager.getStringValue("fonte_dados", "0"));
                        if (dataFonts.size() == 1) {
                            // When exactly one DataFont exists, its id and name are copied into a
                            // new RegisterDataFont made in this Realm and attached to the
                            // monitoring object. Later renders then take the first branch.
                            RegisterDataFont dataFont = realm.createObject(RegisterDataFont.class);
                            dataFont.setId(dataFonts.get(0).getId());
                            dataFont.setName(dataFonts.get(0).getName());
                            monitoringRegisterObject.setRegisterDataFont(dataFont);
                            genericObject.getListObjects().get(i).setSubtitle(monitoringRegisterObject.getRegisterDataFont().getName());
                        } else if (preferenceEntry > 0) {
                            DataFont dataFontEntry = realm.where(DataFont.class).equalTo("id", preferenceEntry).findFirst();
                            if (dataFontEntry != null) {
                                // With several sources, the preferred one is copied into a new
                                // RegisterDataFont the same way, but only when the id from
                                // fonte_dados exists.
                                RegisterDataFont dataFont = realm.createObject(RegisterDataFont.class);
                                dataFont.setId(dataFontEntry.getId());
                                dataFont.setName(dataFontEntry.getName());
                                monitoringRegisterObject.setRegisterDataFont(dataFont);
                                genericObject.getListObjects().get(i).setSubtitle(monitoringRegisterObject.getRegisterDataFont().getName());
                            }
                        }
                    }
                }
            }
        }
        // Closed after every loop has copied what it needs into subtitles. Realm objects and
        // results fetched from this instance must not be used after this point.
        realm.close();
        // Returns whichever layout was inflated, with the row subtitles already rewritten for the
        // form type.
        return rootView;
    }
}
