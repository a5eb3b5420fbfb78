/*
 * Drives a productive-unit register form whose field values are kept under named keys in a
 * SharedPreferencesManager between screens and are written to Realm on save. The two ViewPager
 * setup methods build a ViewPagerAdapter from the FormObject, and initViewPager also keeps a
 * MaterialTabHost in step with the pages. Saving runs in a fixed order. First
 * checkForObligatoryFields and a physical-person check build the error text in flag and may set
 * nameFlag through checkDuplicateUPNames. Then saveFieldsIntoRealmObject copies the cached keys
 * onto the unit's child objects, and cleanCache wipes them. populateCache does the reverse for
 * editing: it fills the same keys from a stored unit, including the id that the duplicate scan
 * then leaves out.
 */
package br.com.sydara.ui.controllers;

import android.content.Context;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.RegisterFishingArea;
import br.com.sydara.objects.TripRegisterObject;
import br.com.sydara.objects.api_objects.RealmString;
import br.com.sydara.objects.api_objects.basilares.EntityConfig;
import br.com.sydara.objects.api_objects.basilares.PhysicalPerson;
import br.com.sydara.objects.api_objects.productive_units.Fisherman;
import br.com.sydara.objects.api_objects.productive_units.FloatingTackle;
import br.com.sydara.objects.api_objects.productive_units.Ship;
import br.com.sydara.objects.api_objects.productive_units.Tackle;
import br.com.sydara.ui.adapters.ViewPagerAdapter;
import br.com.sydara.ui.models.ProductiveUnitFormModel;
import br.com.sydara.utils.makeSHA1Hash;
import br.com.sydara.utils.realm.PrimaryKeyGenerator;

import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import it.neokree.materialtabs.MaterialTabHost;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductiveUnitFormController {

    /**
     * Held for the controller's lifetime. It is used to build the adapter, open preference
     * managers, read string resources, create dialogs and generate random tokens.
     */
    private Context context;

    /**
     * FormObject
     */
    private FormObject formObject;

    /**
     * Set by updateViewPager or initViewPager, and each call replaces the previous adapter.
     * refreshAdapter needs one of them to have run first.
     */
    private ViewPagerAdapter adapter;

    /**
     * Error text for the current save attempt. cleanCache in the constructor makes it an empty
     * string. checkForObligatoryFields then overwrites it, and the physical-person checks append
     * to it. If it is still empty after all of them, the unit may be saved.
     */
    private String flag;

    /**
     * True when checkDuplicateUPNames answered show_alert. That means a name clash exists but the
     * configuration allows saving once the user confirms. It is reset to false at the start of
     * checkForObligatoryFields and in cleanCache.
     */
    private boolean nameFlag;

    /**
     * The FormObject supplies the tab count, list items, type and tab items for every adapter this
     * controller builds.
     */
    public ProductiveUnitFormController(FormObject object, Context context){
        this.formObject = object;
        this.context = context;

        SharedPreferencesManager prefs = new SharedPreferencesManager(context);

        // Every cached form key is wiped before anything else runs. A new form therefore never
        // starts with values left by an earlier register or edit. For an edit, populateCache must
        // be called after construction, or its values would be erased.
        cleanCache(prefs);
    }

    /**
     * Sets the ViewPager's adapter and gives the number of pages to be stored without being destroyed
     *
     * @param viewPager
     * @param fragmentManager
     * @param editingObj
     */
    public void updateViewPager(ViewPager viewPager, FragmentManager fragmentManager, ProductiveUnitObject editingObj, SearchView dashboardSearchView, String queryString) {

        // The adapter is built with no trip object (null), but with the unit being edited, the
        // dashboard search view and the query string. The formObject's tab size, list items, type
        // and tab items decide which pages exist.
        adapter = new ViewPagerAdapter(fragmentManager, formObject.getMaterialTabSize(), formObject.getListItens(), formObject.getType(), context, formObject.getMaterialTabItens(), null, editingObj, null, dashboardSearchView, queryString);

        viewPager.setAdapter(adapter);
        // Keeps up to 50 pages on each side of the current one alive. Fragments holding entered
        // form values are then not destroyed and recreated while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(50);
    }

    /**
     * Sets the ViewPager's adapter and gives the number of pages to be stored without being destroyed
     * Makes the link between the ViewpPager and the MaterialTabHost
     * Configures the tab ListChange with the mainform
     *
     * @param viewPager
     * @param materialTabHost
     * @param fragmentManager
     * @param mainFormModel
     * @param editingObj
     * @param tripObj
     */
    public ViewPagerAdapter initViewPager(ViewPager viewPager, final MaterialTabHost materialTabHost, FragmentManager fragmentManager, ProductiveUnitFormModel mainFormModel, ProductiveUnitObject editingObj, TripRegisterObject tripObj, SearchView dashboardSearchView, String queryString) {

        // Same adapter as in updateViewPager, except that the trip object is passed through
        // instead of null.
        adapter = new ViewPagerAdapter(fragmentManager, formObject.getMaterialTabSize(), formObject.getListItens(), formObject.getType(), context, formObject.getMaterialTabItens(), tripObj, editingObj, null, dashboardSearchView, queryString);

        viewPager.setAdapter(adapter);
        // Only page selection matters here: a swipe moves the tab host's highlight to the new page
        // position, which keeps tabs and pages in step. The two scroll callbacks do nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // when user do a swipe the selected tab change
                materialTabHost.setSelectedNavigationItem(position);

            }
        });

        // As in updateViewPager, up to 50 pages on either side stay in memory, so values entered
        // on other tabs survive swiping.
        viewPager.setOffscreenPageLimit(50);

        // insert all tabs from pagerAdapter data
        for (int i = 0; i < adapter.getCount(); i++) {
            // Adds one tab per adapter page, titled by getPageTitle, with mainFormModel as its
            // listener so tab clicks go to the form model. The tabs are appended, so calling
            // initViewPager twice on the same tab host adds a second set.
            materialTabHost.addTab(materialTabHost.newTab().setText(adapter.getPageTitle(i)).setTabListener(mainFormModel));
        }

        // The adapter returned is the same instance stored in the field, so the caller and
        // refreshAdapter work on one object.
        return adapter;
    }

    /**
     * Asks the current adapter to rebuild its pages. If neither setup method has run, adapter is
     * still null and this call throws NullPointerException.
     */
    public void refreshAdapter() { adapter.notifyDataSetChanged(); }

    /**
     * Returns the current date and time formatted with its time zone
     * @return String formatted as yyyy-MM-dd HH:mmZZZ
     */
    private String getCurrentMilliSeconds() {
        // The pattern gives minute precision, with a numeric zone offset such as -0300 appended
        // directly after the minutes; there are no seconds. SimpleDateFormat uses the default
        // locale and time zone. The result is only used as the fallback date in the location JSON.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mmZZZ");
        Date dateNow = new Date();
        return format.format(dateNow);
    }

    /**
     * Builds an alert dialog to show erros
     * Checks if all obligatories fields are filled and saves the productive unit object into local database
     * @param object
     */
    public MaterialDialog.Builder insertIntoRealm(ProductiveUnitObject object, SharedPreferencesManager appSettings, ProductiveUnitFormModel mainFormModel){
        /**
         * AlertDialog
         */
        MaterialDialog.Builder mBuilder;

        /**
         * Realm
         */
        final Realm realm = Realm.getDefaultInstance();

        // Order matters here. checkForObligatoryFields resets nameFlag and replaces flag, while
        // checkPhysicalPersonInsert, called next, only appends to them; swapping the two would
        // lose the fisherman errors. The Realm opened above stays open until one of the exits
        // below closes it, and the dialog callbacks also use it.
        flag = checkForObligatoryFields(object);

        /**
         * Check if User has chosen or created a Fisherman
         */
        checkPhysicalPersonInsert(object, realm);

        // Packs the last cached position into a JSON string. Each coordinate string defaults to 0
        // when its key is absent and is parsed with Double.valueOf. The catch below covers only
        // the JSONException that put can throw.
        JSONObject json = new JSONObject();
        // A new random token is set on every insert attempt, before the validation result is
        // looked at. An attempt that ends in an error dialog therefore still changes the object's
        // token.
        object.setToken(makeSHA1Hash.randomString(context));
        // lat
        try {
            // The cached latitude, longitude and precision keys become the latitude, longitude and
            // numPrecisao members of the JSON.
            json.put("latitude", Double.valueOf(appSettings.getStringValue("latitude", "0")));
            json.put("longitude",Double.valueOf(appSettings.getStringValue("longitude","0")));
            json.put("numPrecisao", Double.valueOf(appSettings.getStringValue("precision","0")));
            // A cached date string is used as is. Without one, the current time from
            // getCurrentMilliSeconds is stored.
            json.put("date", appSettings.getStringValue("date",getCurrentMilliSeconds()));
            // The location keys are kept until the unit has been inserted, so a second attempt
            // after an error still finds them. cleanCache does not remove these keys.
            object.setInitialLocalization(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // There are three outcomes. If flag holds errors, an error dialog is returned and nothing
        // is saved. If there are no errors but nameFlag is set, a confirmation dialog is returned
        // that saves only on Sim. Otherwise the unit is saved at once and null is returned.
        if (flag.length() == 0){

            // The Realm is not closed before this builder is returned; each of its two button
            // callbacks closes it.
            if (nameFlag) {
                mBuilder = new MaterialDialog.Builder(context);
                mBuilder.title("Erro");
                mBuilder.positiveText("Sim");
                mBuilder.negativeText("Não");
                mBuilder.content("Já existe uma unidade produtiva com este nome, deseja salvar ?");
                // The Sim callback runs the same steps as the direct save. The cached fields are
                // copied onto the object's child objects first, so the copy inserted below already
                // carries them.
                mBuilder.onPositive((dialog, which) ->  {
                    saveFieldsIntoRealmObject(object, appSettings, realm);

                    // Id assignment and copyToRealm run in one transaction, so the key and the new
                    // record are committed together.
                    realm.executeTransaction(r -> {

                        // The key source is chosen by type. Tackle, floating, ship and fisherman
                        // each pass their child class together with ProductiveUnitObject to
                        // getNextKeyPU. Any other type string leaves the object's id as it was.
                        switch (object.getType()) {
                            case "tackle":
                                object.setId(PrimaryKeyGenerator.getNextKeyPU(realm, Tackle.class, ProductiveUnitObject.class));
                                break;
                            case "floating":
                                object.setId(PrimaryKeyGenerator.getNextKeyPU(realm, FloatingTackle.class, ProductiveUnitObject.class));
                                break;
                            case "ship":
                                object.setId(PrimaryKeyGenerator.getNextKeyPU(realm, Ship.class, ProductiveUnitObject.class));
                                break;
                            case "fisherman":
                                object.setId(PrimaryKeyGenerator.getNextKeyPU(realm, Fisherman.class, ProductiveUnitObject.class));
                                break;
                        }

                        // Inserts the filled object together with the child objects that
                        // saveFieldsIntoRealmObject wrote into.
                        r.copyToRealm(object);
                    });

                    // With the unit stored, the four location keys are dropped, so the next unit
                    // gets a fresh reading or the defaults.
                    appSettings.removeStringValue("latitude");
                    appSettings.removeStringValue("longitude");
                    appSettings.removeStringValue("precision");
                    appSettings.removeStringValue("date");
                    // Closes the instance opened at the top of insertIntoRealm, which both
                    // callbacks share through the lambdas.
                    realm.close();

                    // finishFormModel is called only on this dialog path. The direct save below
                    // returns null instead and does not call it.
                    mainFormModel.finishFormModel();

                });

                // Declining saves nothing and leaves the cached form keys, flag and nameFlag as
                // they are. The next attempt recomputes them from the cache.
                mBuilder.onNegative((dialog, which) -> {
                    realm.close();
                    dialog.dismiss();
                });

                // Returned before the direct save, so nothing reaches the database until the user
                // picks Sim.
                return mBuilder;
            }

            // Direct save when there are no errors and no name clash. The steps match the Sim
            // callback except that finishFormModel is not called.
            saveFieldsIntoRealmObject(object, appSettings, realm);

            realm.executeTransaction(r -> {
                switch (object.getType()) {
                    case "tackle":
                        object.setId(PrimaryKeyGenerator.getNextKeyPU(realm, Tackle.class, ProductiveUnitObject.class));
                        break;
                    case "floating":
                        object.setId(PrimaryKeyGenerator.getNextKeyPU(realm, FloatingTackle.class, ProductiveUnitObject.class));
                        break;
                    case "ship":
                        object.setId(PrimaryKeyGenerator.getNextKeyPU(realm, Ship.class, ProductiveUnitObject.class));
                        break;
                    case "fisherman":
                        object.setId(PrimaryKeyGenerator.getNextKeyPU(realm, Fisherman.class, ProductiveUnitObject.class));
                        break;
                }

                r.copyToRealm(object);
            });

            appSettings.removeStringValue("latitude");
            appSettings.removeStringValue("longitude");
            appSettings.removeStringValue("precision");
            appSettings.removeStringValue("date");
            realm.close();

        } else {
            // Validation failed. The Realm is closed at once, and the cached values stay in place
            // so the form can be corrected and saved again.
            realm.close();
            mBuilder = new MaterialDialog.Builder(context);
            mBuilder.title("Erro");
            mBuilder.positiveText("Ok");
            // Every message in flag starts with line separators, so the dialog text begins with
            // blank lines. For example, two missing ship fields give separator, separator, first
            // message, separator, separator, second message.
            mBuilder.content(flag);

            return mBuilder;
        }

        // null tells the caller the unit was stored and no dialog is needed.
        return null;
    }

    /**
     * Builds an alert dialog to show erros
     * Checks if all the obligatories fields are filled and updates the productive unit object into local database
     * @param object
     */
    public MaterialDialog.Builder updateIntoRealm(ProductiveUnitObject object, SharedPreferencesManager appSettings, ProductiveUnitFormModel mainFormModel) {
        /**
         * AlertDialog
         */
        MaterialDialog.Builder mBuilder;

        /**
         * Realm
         */
        final Realm realm = Realm.getDefaultInstance();

        // The same ordering rule as in insertIntoRealm applies: the obligatory-field check
        // overwrites flag and nameFlag, then checkPhysicalPersonUpdate adds to them. No token is
        // generated on update.
        flag = checkForObligatoryFields(object);

        /**
         * Check if User has chosen or created a Fisherman
         */
        checkPhysicalPersonUpdate(object, realm);

        // Builds the same location JSON as insertIntoRealm, but stores it as the edition location
        // and sets it inside a write transaction.
        JSONObject json = new JSONObject();

        try {
            json.put("latitude",Double.valueOf(appSettings.getStringValue("latitude","0")));
            json.put("longitude",Double.valueOf(appSettings.getStringValue("longitude","0")));
            json.put("numPrecisao", Double.valueOf(appSettings.getStringValue("precision","0")));
            json.put("date", appSettings.getStringValue("date",getCurrentMilliSeconds()));

            // The edition location is set before the flag is checked, so it is written even when
            // the update then ends in an error dialog.
            realm.executeTransaction(r -> object.setEditionLocalization(json.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (flag.length() == 0){

            // Same confirmation dialog as for insertion. On Sim the cached fields are written onto
            // the object and the form model is finished; no id or copy step is needed.
            if (nameFlag) {
                mBuilder = new MaterialDialog.Builder(context);
                mBuilder.title("Erro");
                mBuilder.positiveText("Sim");
                mBuilder.negativeText("Não");
                mBuilder.content("Já existe uma unidade produtiva com este nome, deseja salvar ?");
                mBuilder.onPositive((dialog, which) -> {
                    saveFieldsIntoRealmObject(object, appSettings, realm);
                    realm.close();

                    mainFormModel.finishFormModel();
                });

                // Declining closes the Realm and leaves the object and the cached keys as they
                // were, apart from the edition location set above.
                mBuilder.onNegative((dialog, which) -> {
                    realm.close();
                });

                return mBuilder;
            }

            // Unlike insertion, the update path leaves the latitude, longitude, precision and date
            // keys in the cache after saving.
            saveFieldsIntoRealmObject(object, appSettings, realm);
            realm.close();

        } else {
            realm.close();
            mBuilder = new MaterialDialog.Builder(context);
            mBuilder.title("Erro");
            mBuilder.positiveText("Ok");
            mBuilder.content(flag);

            return mBuilder;
        }

        // null again means the update was written without a dialog.
        return null;
    }

    /**
     * Checks if all the obligatories fields are filled | Checks if production unit name is different than others already registered
     * @param object
     * @return
     */
    private String checkForObligatoryFields(ProductiveUnitObject object) {
        // Builds the error text for the required fields of the cached unit type and runs the
        // name-clash check. Each message is prefixed by two line separators. A clash reported as
        // show_alert sets nameFlag instead of adding text. The Realm opened here is only used to
        // read the tackle feature flag.
        Realm realm = Realm.getDefaultInstance();

        String checkString = "";

        SharedPreferencesManager appSettings = new SharedPreferencesManager(context);

        String lineBreak = System.getProperty("line.separator");

        // Cleared here so that a clash reported by an earlier attempt does not carry over into
        // this one.
        nameFlag = false;

        // The type key must be present, because switching on a null String throws
        // NullPointerException. There is no fisherman case: fishermen get an empty result here,
        // and their checks run in the physical-person methods. Any unknown type also yields no
        // errors.
        switch (appSettings.getStringValue("ProductiveUnitType", null)) {
            case "tackle":

                // A tackle needs both ship JSON strings and the register date. Each missing or
                // empty value adds its own message.
                String ship1 = appSettings.getStringValue("TackleRegisterShip1", null);
                String ship2 = appSettings.getStringValue("TackleRegisterShip2", null);
                String productiveUnitDatetackle = appSettings.getStringValue("ProductiveUnitRegisterDate", null);

                if (ship1 == null || ship1.length() == 0) checkString += lineBreak + lineBreak + context.getString(R.string.no_tackle_ship_1);
                if (ship2 == null || ship2.length() == 0) checkString += lineBreak + lineBreak + context.getString(R.string.no_tackle_ship_2);
                if (productiveUnitDatetackle == null || productiveUnitDatetackle.length() == 0) checkString += lineBreak + lineBreak + context.getString(R.string.no_tackle_register_date);

                // The fishing type becomes required only when the feature-flag entity exists with
                // valor habilitar. If the row is absent or has any other value, the check is
                // skipped. 0 is the default for an unset integer key.
                EntityConfig entityConfig = realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_escolher_tipo_pesca_parelha").findFirst();
                if (entityConfig != null && entityConfig.getValor().equals("habilitar") && appSettings.getIntegerValue("TackleRegisterFishingType", 0) == 0)
                    checkString += lineBreak + lineBreak + context.getString(R.string.no_fishing_type);

                try {
                    // Both ships are parsed from their cached JSON to build the tackle name. A
                    // missing or malformed ship string throws into the catch below, and the clash
                    // check is skipped; the missing-field messages above already report that case.
                    JSONObject jsonShip1 = new JSONObject(ship1);
                    JSONObject jsonShip2 = new JSONObject(ship2);

                    // The name is the first ship's name up to the first '(' plus ' & ' plus the
                    // whole second name. For example, Alpha (X1) and Beta (Y2) give 'Alpha  & Beta
                    // (Y2)', keeping the space before the bracket. checkDuplicateUPNames rebuilds
                    // stored tackle names the same way, so the two can match.
                    String tackle_name = jsonShip1.getString("name").split("\\(")[0] + " & " + jsonShip2.getString("name");

                    // checkDuplicateUPNames returns one of three things: empty means no blocking
                    // clash, show_alert means a clash the user may confirm, and any other text is
                    // an error to show.
                    String errorResult = checkDuplicateUPNames(tackle_name);
                    if (errorResult.length() > 0) {
                        if (!errorResult.equals("show_alert")) checkString += lineBreak + lineBreak + errorResult;
                        else nameFlag = true;
                    }
                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }

                break;
            case "floating":
                // A floating tackle needs a name and a register date. The clash check runs only
                // when there is a name to compare.
                String floatingName = appSettings.getStringValue("FloatingsTackleRegisterName", null);
                String productiveUnitDate = appSettings.getStringValue("ProductiveUnitRegisterDate", null);

                if (floatingName == null || floatingName.length() == 0) checkString = lineBreak + lineBreak + context.getString(R.string.no_floating_name);
                if (productiveUnitDate == null || productiveUnitDate.length() == 0) checkString += lineBreak + lineBreak + context.getString(R.string.productive_unit_no_register_date);

                if (floatingName != null && floatingName.length() > 0) {
                    String errorResult = checkDuplicateUPNames(floatingName);
                    if (errorResult.length() > 0) {
                        if (!errorResult.equals("show_alert")) checkString += lineBreak + lineBreak + errorResult;
                        else nameFlag = true;
                    }
                }

                break;
            case "ship":
                // A ship needs a name, a fishing type, a captaincy and a register date. The two
                // integers count as missing while they are 0, the default for an absent key.
                String shipName = appSettings.getStringValue("ShipRegisterName", null);
                String productiveUnitDateShip = appSettings.getStringValue("ProductiveUnitRegisterDate", null);

                if (shipName == null || shipName.length() == 0) checkString = lineBreak + lineBreak + context.getString(R.string.no_ship_name);
                if (appSettings.getIntegerValue("ShipRegisterFishingType", 0) == 0) checkString += lineBreak + lineBreak + context.getString(R.string.no_fishing_type);
                if (appSettings.getIntegerValue("ShipRegisterCaptaincy", 0) == 0) checkString += lineBreak + lineBreak + context.getString(R.string.no_ship_captaincy);
                if (productiveUnitDateShip == null || productiveUnitDateShip.length() == 0) checkString += lineBreak + lineBreak + context.getString(R.string.productive_unit_no_register_date);

                if (shipName != null && shipName.length() > 0) {
                    String errorResult = checkDuplicateUPNames(shipName);
                    if (errorResult.length() > 0) {
                        if (!errorResult.equals("show_alert")) checkString += lineBreak + lineBreak + errorResult;
                        else nameFlag = true;
                    }
                }

                break;
        }

        // checkString is returned as built; an empty string means every required field for the
        // cached type is present and no blocking clash was found.
        realm.close();
        return checkString;
    }

    /**
     * Filter through Production Units from local database checking if a name has already been used
     * @param upName
     * @return
     */
    private String checkDuplicateUPNames(String upName) {
        // Decides whether upName clashes with an existing productive unit and, if it does, what
        // the EntityConfig row feature_flag_habilitar_validacao_nome_unidade_produtiva says to do.
        // A clash is either a stored Fisherman, Ship, Tackle or FloatingTackle with exactly that
        // name, or a scanned ProductiveUnitObject whose computed name matches. The result is an
        // error string, the marker show_alert, or empty.
        Realm realm = Realm.getDefaultInstance();
        SharedPreferencesManager appSettings = new SharedPreferencesManager(context);

        EntityConfig entity_config = realm.where(EntityConfig.class).equalTo("id", "feature_flag_habilitar_validacao_nome_unidade_produtiva").findFirst();

        // These exact-match queries count every stored record of each kind with that name. Unlike
        // the scan below, they do not leave out the unit being edited.
        RealmResults<Fisherman> realmObjFisherman = realm.where(Fisherman.class).equalTo("name", upName).findAll();
        RealmResults<Ship> realmObjboat = realm.where(Ship.class).equalTo("name", upName).findAll();
        RealmResults<Tackle> realmObjtackle = realm.where(Tackle.class).equalTo("name", upName).findAll();
        RealmResults<FloatingTackle> realmObjfloating = realm.where(FloatingTackle.class).equalTo("name", upName).findAll();

        // permit stays false throughout, so assigning it to doesntRepeat just marks a match.
        // doesntRepeat stays true until some unit's name equals upName.
        Boolean permit = false;

        Boolean doesntRepeat = true;

        Integer flagValue = 0;

        // populateCache caches ProductiveUnitID when editing; 0, the default, means a new unit.
        int productiveUnitID = appSettings.getIntegerValue("ProductiveUnitID", 0);

        RealmResults<ProductiveUnitObject> realmResultsProductiveUnit = null;
        // Only units with both visible and is_synced equal to 0 are scanned. When editing, the
        // unit's own id is excluded so its current name does not clash with itself.
        if (productiveUnitID > 0) {
            realmResultsProductiveUnit = realm.where(ProductiveUnitObject.class).equalTo("visible", flagValue).equalTo("is_synced", flagValue).notEqualTo("id", productiveUnitID).findAll();
        } else {
            realmResultsProductiveUnit = realm.where(ProductiveUnitObject.class).equalTo("visible", flagValue).equalTo("is_synced", flagValue).findAll();
        }

        // Each unit's name comes from the child object chosen by its type: for a tackle, the name
        // rebuilt from both ship JSONs; for a ship, TxtNomeExibicao; for a floating tackle or
        // fisherman, its name. Units with other type strings are skipped.
        for (int x = 0; x < realmResultsProductiveUnit.size(); x++) {
            switch (realmResultsProductiveUnit.get(x).getType()) {
                case "tackle":

                    try {
                        JSONObject jsonShip1 = new JSONObject(realmResultsProductiveUnit.get(x).getRealmTackle().getShip_1());
                        JSONObject jsonShip2 = new JSONObject(realmResultsProductiveUnit.get(x).getRealmTackle().getShip_2());

                        String realm_name = jsonShip1.getString("name").split("\\(")[0] + " & " + jsonShip2.getString("name");

                        if (realm_name.equals(upName)) {
                            doesntRepeat = permit;
                        }

                    } catch (JSONException e) {
                        // A stored tackle whose ship JSON cannot be parsed is treated as not
                        // matching, and the scan goes on.
                        e.printStackTrace();
                    }

                    break;
                case "ship":

                    if (realmResultsProductiveUnit.get(x).getRealmShip().getTxtNomeExibicao().equals(upName)) {
                        doesntRepeat = permit;
                    }

                    break;
                case "floating":

                    if (realmResultsProductiveUnit.get(x).getRealmFloatingsTackle().getName().equals(upName)) {
                        doesntRepeat = permit;
                    }

                    break;
                case "fisherman":

                    if (realmResultsProductiveUnit.get(x).getRealmFisherman().getName().equals(upName)) {
                        doesntRepeat = permit;
                    }

                    break;
            }

            // Stops at the first match, since one clash is enough to decide the result.
            if (!doesntRepeat) break;
        }

        // A clash from the scan or from any of the four queries leads to the configuration check.
        // With no clash, the method falls through and returns empty.
        if (!doesntRepeat || realmObjFisherman.size() > 0 || realmObjboat.size() > 0 || realmObjtackle.size() > 0 || realmObjfloating.size() > 0) {
            // If the configuration row is missing, or its value is neither habilitar nor
            // nao_habilitar, a clash is ignored and empty is returned, so the unit saves normally.
            if (entity_config != null) {

                // habilitar blocks the save by returning the localized same-name message, which
                // the callers append to flag.
                if (entity_config.getValor().equals("habilitar")) {
                    realm.close();
                    return context.getString(R.string.same_names_not_allowed);
                } else if (entity_config.getValor().equals("nao_habilitar")) {
                    realm.close();
                    return "show_alert";
                }

            }
        }

        realm.close();
        return "";
    }

    /**
     * Creates a physical person for a new fisherman or checks the chosen fisherman's name for duplicates
     * @param object
     */
    private void checkPhysicalPersonInsert(ProductiveUnitObject object, Realm realm) {
        // Only fisherman units are handled here, and the type key must exist, or equals on null
        // throws. FishermanRegisterPhysicalPerson selects the case. -1 (absent) does nothing. 0
        // asks for a new physical person built from the cached name and details. A positive id
        // means an existing person was chosen, whose name is only checked for clashes. Errors are
        // appended with a single line separator, unlike the double one used in
        // checkForObligatoryFields.
        String lineBreak = System.getProperty("line.separator");

        SharedPreferencesManager appSettings = new SharedPreferencesManager(context);

        /**
         * Check if Production Unit is a Fisherman
         */
        if (appSettings.getStringValue("ProductiveUnitType", null).equals("fisherman")) {
            String fishermanName = appSettings.getStringValue("FishermanRegisterName", null);
            String fishermanAlias = appSettings.getStringValue("FishermanRegisterAlias", null);
            String fishermanBirthDate = appSettings.getStringValue("FishermanRegisterBirthDate", null);
            String fishermanCPF = appSettings.getStringValue("FishermanRegisterCPF", null);
            String fishermanRG = appSettings.getStringValue("FishermanRegisterRG", null);

            int fishermanID = appSettings.getIntegerValue("FishermanRegisterPhysicalPerson", -1);

            // The whole check, including any creation, runs in one write transaction on the Realm
            // that insertIntoRealm passed in.
            if (fishermanID >= 0) {
                realm.executeTransaction(r -> {
                    if (fishermanID == 0) {
                        if (fishermanName != null && fishermanName.length() > 0) {
                            // The person is created only when a name is given, before its name is
                            // checked, and it is committed with this transaction whatever the
                            // outcome of the save.
                            PhysicalPerson newPhysicalPerson = r.createObject(PhysicalPerson.class, PrimaryKeyGenerator.getNextKey(realm, PhysicalPerson.class));

                            // A new person's name is checked against existing units just like
                            // other unit names. A blocking clash adds text to flag, but the person
                            // is still filled in and stored below.
                            String errorResult = checkDuplicateUPNames(fishermanName);
                            if (errorResult.length() > 0) {
                                if (!errorResult.equals("show_alert")) flag += lineBreak + errorResult;
                                else nameFlag = true;
                            }

                            newPhysicalPerson.setName(fishermanName);
                            if (fishermanAlias != null) newPhysicalPerson.setAlias(fishermanAlias);
                            if (fishermanBirthDate != null) newPhysicalPerson.setBirthdate(fishermanBirthDate);
                            if (fishermanCPF != null) newPhysicalPerson.setFederalCode(fishermanCPF);
                            if (fishermanRG != null) newPhysicalPerson.setRg(fishermanRG);
                            // Each new person gets a random temporary identifier from
                            // makeSHA1Hash.randomString and is marked with origin true.
                            newPhysicalPerson.setTempIdentifier(makeSHA1Hash.randomString(context));
                            newPhysicalPerson.setOrigin(true);

                            r.copyToRealmOrUpdate(newPhysicalPerson);

                            // The new id is written back to the cache. saveFieldsIntoRealmObject
                            // then links it to the fisherman. A retry after an error also sees a
                            // positive id and takes the existing-person branch instead of creating
                            // a second person.
                            appSettings.setIntegerValue("FishermanRegisterPhysicalPerson", newPhysicalPerson.getId());
                        } else flag += lineBreak + context.getString(R.string.no_physical_person_name_insert); // Update error message
                    } else {

                        // For a person chosen from the list, only the cached name is checked for
                        // clashes; nothing is created or changed.
                        String errorResult = checkDuplicateUPNames(fishermanName);
                        if (errorResult.length() > 0) {
                            if (!errorResult.equals("show_alert")) flag += lineBreak + errorResult;
                            else nameFlag = true;
                        }
                    }
                });
            }
        }
    }

    /**
     * Update counterpart of checkPhysicalPersonInsert, run in a write transaction on the caller's
     * Realm. With id 0 it creates a person as the insert does, but caches the new key before the
     * clash check. A missing name replaces flag with the update message instead of appending. Any
     * other id is compared with FishermanRegisterOriginalPhysicalPerson, which populateCache sets
     * to the stored person, and the clash check runs only when they differ. An absent id reads as
     * -1, and if no original is cached either, both are -1 and nothing happens.
     */
    private void checkPhysicalPersonUpdate(ProductiveUnitObject object, Realm realm) {
        String lineBreak = System.getProperty("line.separator");

        SharedPreferencesManager appSettings = new SharedPreferencesManager(context);

        /**
         * Check if Production Unit is a Fisherman
         */
        if (appSettings.getStringValue("ProductiveUnitType", null).equals("fisherman")) {
            String fishermanName = appSettings.getStringValue("FishermanRegisterName", null);
            String fishermanAlias = appSettings.getStringValue("FishermanRegisterAlias", null);
            String fishermanBirthDate = appSettings.getStringValue("FishermanRegisterBirthDate", null);
            String fishermanCPF = appSettings.getStringValue("FishermanRegisterCPF", null);
            String fishermanRG = appSettings.getStringValue("FishermanRegisterRG", null);

            int fishermanID = appSettings.getIntegerValue("FishermanRegisterPhysicalPerson", -1);

            realm.executeTransaction(r -> {

                if (fishermanID == 0) {
                    if (fishermanName != null && fishermanName.length() > 0) {
                        // The key is read once into nextKey, so the new object and the cache entry
                        // get the same value.
                        int nextKey = PrimaryKeyGenerator.getNextKey(realm, PhysicalPerson.class);
                        PhysicalPerson newPhysicalPerson = r.createObject(PhysicalPerson.class, nextKey);
                        newPhysicalPerson.setName(fishermanName);

                        appSettings.setIntegerValue("FishermanRegisterPhysicalPerson", nextKey);

                        String errorResult = checkDuplicateUPNames(fishermanName);
                        if (errorResult.length() > 0) {
                            if (!errorResult.equals("show_alert")) flag += lineBreak + errorResult;
                            else nameFlag = true;
                        }
                        newPhysicalPerson.setOrigin(true);
                        if (fishermanAlias != null) newPhysicalPerson.setAlias(fishermanAlias);
                        if (fishermanBirthDate != null) newPhysicalPerson.setBirthdate(fishermanBirthDate);
                        if (fishermanCPF != null) newPhysicalPerson.setFederalCode(fishermanCPF);
                        if (fishermanRG != null) newPhysicalPerson.setRg(fishermanRG);
                        newPhysicalPerson.setTempIdentifier(makeSHA1Hash.randomString(context));

                        r.copyToRealmOrUpdate(newPhysicalPerson);
                    } else flag = context.getString(R.string.no_physical_person_name_update);
                } else {
                    // The original defaults to the current id, so a unit cached without an
                    // original never triggers the clash check in this branch.
                    int originIdentifier = appSettings.getIntegerValue("FishermanRegisterOriginalPhysicalPerson", fishermanID);
                    if (originIdentifier != fishermanID) {
                        String errorResult = checkDuplicateUPNames(fishermanName);
                        if (errorResult.length() > 0) {
                            if (!errorResult.equals("show_alert")) flag += lineBreak + errorResult;
                            else nameFlag = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Save field into corresponding columns and sub-columns (physical, ship, fisherman, tackle)
     * @param object
     * @param appSettings
     * @param realm
     */
    /**
     * Saves from SharedPreferencesManager to Realm
     * @param object
     * @param appSettings
     * @param realm
     */
    private void saveFieldsIntoRealmObject(ProductiveUnitObject object, SharedPreferencesManager appSettings, Realm realm){
        // All copies run in one write transaction. An integer key counts as set only when greater
        // than 0, and a string key only when non-null and non-empty, except where noted. A key
        // that is absent, empty or 0 leaves the stored value unchanged. Writes are not filtered by
        // type except in the switches, so each write needs the matching child object to exist
        // whenever its key is cached.
        realm.executeTransaction(r -> {
            // The type comes from the cache, not from the object, and drives the bonds, inactivity
            // and locale switches.
            String type = appSettings.getStringValue("ProductiveUnitType", null);

            int productionActivity;
            String documents;
            int fishingType;
            String fishingEnvironment;
            String commercialType;
            int fishingAreaType;
            String flowPoints;
            String gear;
            String bonds;
            String propulsion;
            String shellMaterial;
            String storage;
            String downloadLocales;
            String problems;
            String wishes;
            String timeOfInactivity;
            String numTamanhoBoca;
            String numTamanhoPontal;
            String numComprimento;
            String numPotencia;
            String numAb;
            String numArmazenagem;
            String otherProblemsDescription;
            String otherWishesDescription;
            String observation;
            String rgp;
            String txtObservation;
            String floatingsTackleObservation;
            String tackleObservation;
            String shipLocaleDate;
            String fishermanLocaleDate;
            String floatingLocaleDate;
            String shipLocaleFieldOrder;
            String fishermanLocaleFieldOrder;
            String floatingLocaleFieldOrder;
            String fishermanLocationId;
            String floatingLocationId;
            String noFishingPeriod;
            String fishermanName;
            String fishermanAlias;
            String birthdate;
            String cpf;
            String rg;
            int physicalPerson;
            String tackleName;
            String shipName;
            String floatingsTackleName;

            productionActivity = appSettings.getIntegerValue("FishermanRegisterProductionActivity", 0);
            if (productionActivity > 0)
                object.getRealmFisherman().setProductionActivity(productionActivity);

            documents = appSettings.getStringValue("FishermanRegisterDocuments", null);
            if (documents != null && documents.length() > 0)
                object.getRealmFisherman().setDocuments(documents);

            fishingType = appSettings.getIntegerValue("FishermanRegisterFishingType", 0);
            if (fishingType > 0)
                object.getRealmFisherman().setFishingType(fishingType);

            // The same local holds three different keys in turn, each written to its own child
            // object: fisherman, ship and tackle.
            fishingType = appSettings.getIntegerValue("ShipRegisterFishingType", 0);
            if (fishingType > 0)
                object.getRealmShip().setIndTipoPesca(fishingType);

            fishingType = appSettings.getIntegerValue("TackleRegisterFishingType", 0);
            if (fishingType > 0)
                object.getRealmTackle().setIndTipoPesca(fishingType);

            // Only a null check applies here and for the commercial type below, so an empty string
            // is written as is.
            fishingEnvironment = appSettings.getStringValue("ShipRegisterFishingEnvironment", null);
            if (fishingEnvironment != null)
                object.getRealmShip().setIndsAmbientePesca(fishingEnvironment);

            commercialType = appSettings.getStringValue("FishermanRegisterCommercialType", null);
            if (commercialType != null)
                object.getRealmFisherman().setCommercialType(commercialType);

            // A positive area type first attaches a new area without points. If point counts are
            // cached too, the block near the end replaces it with an area carrying both point
            // lists.
            fishingAreaType = appSettings.getIntegerValue("FloatingsTackleRegisterFishingAreaType", 0);
            if (fishingAreaType > 0) {
                RegisterFishingArea registerFishingArea = realm.createObject(RegisterFishingArea.class);
                registerFishingArea.setPoints(null);
                registerFishingArea.setConvertedPoints(null);
                registerFishingArea.setType(fishingAreaType);
                object.getRealmFloatingsTackle().setFishingArea(registerFishingArea);
            }

            flowPoints = appSettings.getStringValue("FishermanRegisterFlowPoints", null);
            if (flowPoints != null && flowPoints.length() > 0)
                object.getRealmFisherman().setFlowPoints(flowPoints);

            gear = appSettings.getStringValue("ShipRegisterGear", null);
            if (gear != null && gear.length() > 0)
                object.getRealmShip().setGear(gear);

            // Bonds go to the child named by the type. There is no tackle branch, so a cached
            // bonds value is not written for tackles.
            bonds = appSettings.getStringValue("ProductiveUnitRegisterBonds", null);
            if (type != null && type.length() > 0 && bonds != null && bonds.length() > 0) {

                switch (type) {
                    case "ship":
                        object.getRealmShip().setBonds(bonds);
                        break;
                    case "fisherman":
                        object.getRealmFisherman().setBonds(bonds);
                        break;
                    case "floating":
                        object.getRealmFloatingsTackle().setBonds(bonds);
                        break;
                }
            }

            propulsion = appSettings.getStringValue("ShipRegisterPropulsion", null);
            if (propulsion != null && propulsion.length() > 0)
                object.getRealmShip().setPropulsao(propulsion);

            shellMaterial = appSettings.getStringValue("ShipRegisterShellMaterial", null);
            if (shellMaterial != null && shellMaterial.length() > 0)
                object.getRealmShip().setMaterial(shellMaterial);

            storage = appSettings.getStringValue("ShipRegisterStorage", null);
            if (storage != null && storage.length() > 0)
                object.getRealmShip().setStorage(storage);

            downloadLocales = appSettings.getStringValue("FishermanRegisterDownloadLocales", null);
            if (downloadLocales != null && downloadLocales.length() > 0)
                object.getRealmFisherman().setDownloadLocales(downloadLocales);

            problems = appSettings.getStringValue("FishermanRegisterProblems", null);
            if (problems != null && problems.length() > 0)
                object.getRealmFisherman().setProblems(problems);

            wishes = appSettings.getStringValue("FishermanRegisterWishes", null);
            if (wishes != null && wishes.length() > 0)
                object.getRealmFisherman().setYearnings(wishes);

            // Inactivity goes to whichever of the four children matches the cached type; unknown
            // types write nothing.
            timeOfInactivity = appSettings.getStringValue("ProductiveUnitRegisterInactivity", null);
            if (type != null && type.length() > 0 && timeOfInactivity != null && timeOfInactivity.length() > 0) {

                switch (type) {
                    case "tackle":
                        object.getRealmTackle().setTimeOfInactivity(timeOfInactivity);
                        break;
                    case "ship":
                        object.getRealmShip().setTimeOfInactivity(timeOfInactivity);
                        break;
                    case "fisherman":
                        object.getRealmFisherman().setTimeOfInactivity(timeOfInactivity);
                        break;
                    case "floating":
                        object.getRealmFloatingsTackle().setTimeOfInactivity(timeOfInactivity);
                        break;
                }
            }

            // Decimal strings may use a comma, which is turned into a point before parsing, so
            // 12,5 becomes 12.5. Text that still does not parse makes Float.parseFloat throw.
            // executeTransaction then cancels the transaction and rethrows, and cleanCache below
            // is not reached.
            numTamanhoBoca = appSettings.getStringValue("ShipRegisterMouth", null);
            if (numTamanhoBoca != null && numTamanhoBoca.length() > 0)
                object.getRealmShip().setNumTamanhoBoca(Float.parseFloat(numTamanhoBoca.replace(",", ".")));

            numTamanhoPontal = appSettings.getStringValue("ShipRegisterPoint", null);
            if (numTamanhoPontal != null && numTamanhoPontal.length() > 0)
                object.getRealmShip().setNumTamanhoPontal(Float.parseFloat(numTamanhoPontal.replace(",", ".")));

            numComprimento = appSettings.getStringValue("ShipRegisterLength", null);
            if (numComprimento != null && numComprimento.length() > 0)
                object.getRealmShip().setNumComprimento(Float.parseFloat(numComprimento.replace(",", ".")));

            numPotencia = appSettings.getStringValue("ShipRegisterPotency", null);
            if (numPotencia != null && numPotencia.length() > 0)
                object.getRealmShip().setNumPotenciaMotor(Float.parseFloat(numPotencia.replace(",", ".")));

            numAb = appSettings.getStringValue("ShipRegisterGrossTonnage", null);
            if (numAb != null && numAb.length() > 0)
                object.getRealmShip().setNumAb(Float.parseFloat(numAb.replace(",", ".")));

            numArmazenagem = appSettings.getStringValue("ShipRegisterStorageSize", null);
            if (numArmazenagem != null && numArmazenagem.length() > 0)
                object.getRealmShip().setNumCapacidadeArmazenagem(Float.parseFloat(numArmazenagem.replace(",", ".")));

            otherProblemsDescription = appSettings.getStringValue("FishermanRegisterProblemDescription", null);
            if (otherProblemsDescription != null && otherProblemsDescription.length() > 0)
                object.getRealmFisherman().setOtherProblemsDescription(otherProblemsDescription);

            otherWishesDescription = appSettings.getStringValue("FishermanRegisterWishesDescription", null);
            if (otherWishesDescription != null && otherWishesDescription.length() > 0)
                object.getRealmFisherman().setOtherYearningsDescription(otherWishesDescription);

            observation = appSettings.getStringValue("FishermanRegisterObservation", null);
            if (observation != null && observation.length() > 0)
                object.getRealmFisherman().setObservation(observation);

            rgp = appSettings.getStringValue("ShipRegisterRGP", null);
            if (rgp != null && rgp.length() > 0)
                object.getRealmShip().setTxtNumeroRegistroGeralPesca(rgp);

            txtObservation = appSettings.getStringValue("ShipRegisterObservation", null);
            if (txtObservation != null && txtObservation.length() > 0)
                object.getRealmShip().setTxtObservacao(txtObservation);

            tackleObservation = appSettings.getStringValue("TackleObservation", null);
            if (tackleObservation != null && tackleObservation.length() > 0)
                object.getRealmTackle().setObservation(tackleObservation);

            floatingsTackleObservation = appSettings.getStringValue("FloatingObservation", null);
            if (floatingsTackleObservation != null && floatingsTackleObservation.length() > 0)
                object.getRealmFloatingsTackle().setObservation(floatingsTackleObservation);

            // Year, count and code fields below use 0 as unset, so a cached 0 is never written.
            int startingYears = appSettings.getIntegerValue("FishermanRegisterStartingYears", 0);
            if (startingYears > 0)
                object.getRealmFisherman().setStartingYears(startingYears);

            int constructionYear = appSettings.getIntegerValue("ShipRegisterConstructionYear", 0);
            if (constructionYear > 0)
                object.getRealmShip().setNumAnoConstrucao(constructionYear);

            int cilinders = appSettings.getIntegerValue("ShipRegisterCilinders", 0);
            if (cilinders > 0)
                object.getRealmShip().setNumCilindros(cilinders);

            int rpm = appSettings.getIntegerValue("ShipRegisterRPM", 0);
            if (rpm > 0) object.getRealmShip().setNumRpm(rpm);

            int capacity = appSettings.getIntegerValue("ShipRegisterCapacity", 0);
            if (capacity > 0)
                object.getRealmShip().setNumLotacao(capacity);

            tackleName = appSettings.getStringValue("TackleRegisterName", null);
            if (tackleName != null && tackleName.length() > 0)
                object.getRealmTackle().setName(tackleName);

            // The ship name goes into TxtNomeExibicao, the field checkDuplicateUPNames reads for
            // stored ships.
            shipName = appSettings.getStringValue("ShipRegisterName", null);
            if (shipName != null && shipName.length() > 0)
                object.getRealmShip().setTxtNomeExibicao(shipName);

            String origin = appSettings.getStringValue("TackleRegisterOrigin", null);
            if (origin != null && origin.length() > 0)
                object.getRealmTackle().setOrigin(origin);

            floatingsTackleName = appSettings.getStringValue("FloatingsTackleRegisterName", null);
            if (floatingsTackleName != null && floatingsTackleName.length() > 0)
                object.getRealmFloatingsTackle().setName(floatingsTackleName);

            String floatingsOrigin = appSettings.getStringValue("FloatingsTackleRegisterOrigin", null);
            if (floatingsOrigin != null && floatingsOrigin.length() > 0)
                object.getRealmFloatingsTackle().setOrigin(floatingsOrigin);


            String fisherOrigin = appSettings.getStringValue("FishermanRegisterOrigin", null);
            if (fisherOrigin != null && fisherOrigin.length() > 0)
                object.getRealmFisherman().setOrigin(fisherOrigin);

            String ship_origin = appSettings.getStringValue("ShipRegisterOrigin", null);
            if (ship_origin != null && ship_origin.length() > 0)
                object.getRealmShip().setTxtOrigemInformacao(ship_origin);

            String floatingsRGP = appSettings.getStringValue("FloatingsTackleRegisterRGP", null);
            if (floatingsRGP != null && floatingsRGP.length() > 0)
                object.getRealmFloatingsTackle().setRgp(floatingsRGP);

            String ship_cp = appSettings.getStringValue("ShipRegisterCP", null);
            if (ship_cp != null && ship_cp.length() > 0)
                object.getRealmShip().setTxtInscricaoCapitaniaPortos(ship_cp);

            String ship_modality = appSettings.getStringValue("ShipRegisterModality", null);
            if (ship_modality != null && ship_modality.length() > 0)
                object.getRealmShip().setTxtModalidadePermissionamento(ship_modality);

            String ship_engine = appSettings.getStringValue("ShipRegisterEngine", null);
            if (ship_engine != null && ship_engine.length() > 0)
                object.getRealmShip().setTxtMarcaMotor(ship_engine);

            // Location details are taken only for the cached type. Ships use an integer locality
            // code, while fishermen and floating tackles use a location id string.
            if (type != null && type.length() > 0) {

                int value;
                switch (type) {
                    case "ship":
                        value = appSettings.getIntegerValue("ShipRegisterCodLocalidade", 0);
                        if (value > 0)
                            object.getRealmShip().setCodLocalidade(value);

                        shipLocaleDate = appSettings.getStringValue("ShipRegisterLocaleDate", null);
                        if (shipLocaleDate != null && shipLocaleDate.length() > 0)
                            object.getRealmShip().setLocaleDate(shipLocaleDate);

                        shipLocaleFieldOrder = appSettings.getStringValue("ShipRegisterLocaleFieldOrder", null);
                        if (shipLocaleFieldOrder != null && shipLocaleFieldOrder.length() > 0)
                            object.getRealmShip().setLocaleFieldOrder(shipLocaleFieldOrder);
                        break;
                    case "fisherman":
                        fishermanLocationId = appSettings.getStringValue("FishermanRegisterLocationId", null);
                        if (fishermanLocationId != null && fishermanLocationId.length() > 0)
                            object.getRealmFisherman().setLocationId(fishermanLocationId);

                        fishermanLocaleDate = appSettings.getStringValue("FishermanRegisterLocaleDate", null);
                        if (fishermanLocaleDate != null && fishermanLocaleDate.length() > 0)
                            object.getRealmFisherman().setLocaleDate(fishermanLocaleDate);

                        fishermanLocaleFieldOrder = appSettings.getStringValue("FishermanRegisterLocaleFieldOrder", null);
                        if (fishermanLocaleFieldOrder != null && fishermanLocaleFieldOrder.length() > 0)
                            object.getRealmFisherman().setLocaleFieldOrder(fishermanLocaleFieldOrder);
                        break;
                    case "floating":
                        floatingLocationId = appSettings.getStringValue("FloatingRegisterLocationId", null);
                        if (floatingLocationId != null && floatingLocationId.length() > 0)
                            object.getRealmFloatingsTackle().setLocationId(floatingLocationId);

                        floatingLocaleDate = appSettings.getStringValue("FloatingRegisterLocaleDate", null);
                        if (floatingLocaleDate != null && floatingLocaleDate.length() > 0)
                            object.getRealmFloatingsTackle().setLocaleDate(floatingLocaleDate);

                        floatingLocaleFieldOrder = appSettings.getStringValue("FloatingRegisterLocaleFieldOrder", null);
                        if (floatingLocaleFieldOrder != null && floatingLocaleFieldOrder.length() > 0)
                            object.getRealmFloatingsTackle().setLocaleFieldOrder(floatingLocaleFieldOrder);
                        break;
                }
            }

            noFishingPeriod = appSettings.getStringValue("FishermanRegisterNoFishingPeriod", null);
            if (noFishingPeriod != null && noFishingPeriod.length() > 0)
                object.getRealmFisherman().setNoFishingPeriod(noFishingPeriod);

            fishermanName = appSettings.getStringValue("FishermanRegisterName", null);
            if (fishermanName != null && fishermanName.length() > 0) {
                object.getRealmFisherman().setName(fishermanName);
            }

            fishermanAlias = appSettings.getStringValue("FishermanRegisterAlias", null);
            if (fishermanAlias != null && fishermanAlias.length() > 0)
                object.getRealmFisherman().setAlias(fishermanAlias);

            birthdate = appSettings.getStringValue("FishermanRegisterBirthDate", null);
            if (birthdate != null && birthdate.length() > 0)
                object.getRealmFisherman().setBirthdate(birthdate);

            cpf = appSettings.getStringValue("FishermanRegisterCPF", null);
            if (cpf != null && cpf.length() > 0)
                object.getRealmFisherman().setCpf(cpf);

            rg = appSettings.getStringValue("FishermanRegisterRG", null);
            if (rg != null && rg.length() > 0)
                object.getRealmFisherman().setRg(rg);

            // -1 is the unset value here, so 0 would also be written. For a fisherman, the
            // physical-person checks have by now either replaced 0 with a new key or set an error
            // that stops the save.
            physicalPerson = appSettings.getIntegerValue("FishermanRegisterPhysicalPerson", -1);
            if (physicalPerson >= 0)
                object.getRealmFisherman().setPhysicalPerson(physicalPerson);

            int cabinPosition = appSettings.getIntegerValue("ShipRegisterCabinPosition", 0);
            if (cabinPosition > 0)
                object.getRealmShip().setCodPosicaoCabine(cabinPosition);

            int userId = appSettings.getIntegerValue("TackleRegisterInterviewer", 0);
            if (userId > 0)
                object.getRealmTackle().setUserId(userId);

            int userIdFloating = appSettings.getIntegerValue("FloatingTackleRegisterInterviewer", 0);
            if (userIdFloating > 0)
                object.getRealmFloatingsTackle().setUserId(userIdFloating);

            int typology = appSettings.getIntegerValue("ShipRegisterTypology", 0);
            if (typology > 0)
                object.getRealmShip().setCodTipologiaEmbarcacao(typology);

            int captaincy = appSettings.getIntegerValue("ShipRegisterCaptaincy", 0);
            if (captaincy > 0)
                object.getRealmShip().setCodCapitania(captaincy);

            int countryCode = appSettings.getIntegerValue("ShipRegisterCountryCode", 0);
            if (countryCode > 0)
                object.getRealmShip().setCodPais(countryCode);

            int fishermanInterviewer = appSettings.getIntegerValue("FishermanRegisterInterviewer", 0);
            if (fishermanInterviewer > 0)
                object.getRealmFisherman().setUserId(fishermanInterviewer);

            int shipInterviewer = appSettings.getIntegerValue("ShipRegisterInterviewer", 0);
            if (shipInterviewer > 0)
                object.getRealmShip().setCodPessoaRespEntrevista(shipInterviewer);

            // The ship JSON strings are stored exactly as cached; they are the same strings
            // checkForObligatoryFields parsed to build the tackle name.
            String tackle_ship1 = appSettings.getStringValue("TackleRegisterShip1", null);
            if (tackle_ship1 != null && tackle_ship1.length() > 0)
                object.getRealmTackle().setShip_1(tackle_ship1);

            String tackle_ship2 = appSettings.getStringValue("TackleRegisterShip2", null);
            if (tackle_ship2 != null && tackle_ship2.length() > 0)
                object.getRealmTackle().setShip_2(tackle_ship2);

            // Point lists need a positive area type and both counts. Each count says how many
            // indexed keys to read; a size of 3 reads FloatingTackleRegisterPoint0 to
            // FloatingTackleRegisterPoint2.
            int pointsSize = appSettings.getIntegerValue("FloatingTackleRegisterPointsSize", 0);
            int convertedPointsSize = appSettings.getIntegerValue("FloatingTackleRegisterConvertedPointsSize", 0);
            if (fishingAreaType > 0 && pointsSize > 0 && convertedPointsSize > 0) {
                RegisterFishingArea registerFishingArea = realm.createObject(RegisterFishingArea.class);

                RealmList<RealmString> points = new RealmList<>();
                RealmList<RealmString> converted_points = new RealmList<>();

                // Missing or empty indexed keys are skipped, so a list can be shorter than its
                // count. With size 3 and key 1 empty, two points are stored.
                for (int i = 0; i < pointsSize; i++) {
                    String appSettingsValue = appSettings.getStringValue("FloatingTackleRegisterPoint" + i, null);
                    if (appSettingsValue != null && appSettingsValue.length() > 0) {
                        RealmString string = realm.createObject(RealmString.class);
                        string.setValue(appSettingsValue);

                        points.add(string);
                    }
                }

                for (int i = 0; i < convertedPointsSize; i++) {
                    String appSettingsValue = appSettings.getStringValue("FloatingTackleRegisterConvertedPoint" + i, null);
                    if (appSettingsValue != null && appSettingsValue.length() > 0) {
                        RealmString string = realm.createObject(RealmString.class);
                        string.setValue(appSettingsValue);

                        converted_points.add(string);
                    }
                }

                // This area replaces the point-free one attached earlier in the same transaction.
                registerFishingArea.setPoints(points);
                registerFishingArea.setConvertedPoints(converted_points);
                registerFishingArea.setType(fishingAreaType);
                object.getRealmFloatingsTackle().setFishingArea(registerFishingArea);
            }

            // The register date is copied whenever it is present, even if empty, and goes on the
            // unit itself rather than on a child.
            String productiveUnitDate = appSettings.getStringValue("ProductiveUnitRegisterDate", null);
            if (productiveUnitDate != null) object.setRegisterDate(productiveUnitDate);
        });

        // Runs after the transaction, so the cached values are wiped only once the copy has
        // succeeded. It also resets flag and nameFlag. The location keys are left for the callers
        // to handle.
        cleanCache(appSettings);
    }

    /**
     * Erase All values from the cache
     * @param appSettings
     */
    private void cleanCache(SharedPreferencesManager appSettings) {

        // Removes every key that the save and populate paths use, each with the accessor that
        // matches how it is stored, integer or string.
        appSettings.removeIntegerValue("ProductiveUnitID");
        appSettings.removeStringValue("ProductiveUnitType");

        appSettings.removeIntegerValue("FishermanRegisterProductionActivity");
        appSettings.removeStringValue("FishermanRegisterDocuments");
        appSettings.removeIntegerValue("FishermanRegisterFishingType");
        appSettings.removeIntegerValue("ShipRegisterFishingType");
        appSettings.removeIntegerValue("TackleRegisterFishingType");
        appSettings.removeStringValue("ShipRegisterFishingEnvironment");
        appSettings.removeStringValue("FishermanRegisterCommercialType");
        appSettings.removeIntegerValue("FloatingsTackleRegisterFishingAreaType");
        appSettings.removeStringValue("FishermanRegisterFlowPoints");
        appSettings.removeStringValue("ShipRegisterGear");
        appSettings.removeStringValue("ProductiveUnitRegisterBonds");
        appSettings.removeStringValue("ShipRegisterPropulsion");
        appSettings.removeStringValue("ShipRegisterShellMaterial");
        appSettings.removeStringValue("ShipRegisterStorage");
        appSettings.removeStringValue("FishermanRegisterDownloadLocales");
        appSettings.removeStringValue("FishermanRegisterProblems");
        appSettings.removeStringValue("FishermanRegisterWishes");
        appSettings.removeStringValue("ProductiveUnitRegisterInactivity");
        appSettings.removeStringValue("ShipRegisterMouth");
        appSettings.removeStringValue("ShipRegisterPoint");
        appSettings.removeStringValue("ShipRegisterLength");
        appSettings.removeStringValue("ShipRegisterPotency");
        appSettings.removeStringValue("ShipRegisterGrossTonnage");
        appSettings.removeStringValue("ShipRegisterStorageSize");
        appSettings.removeStringValue("FishermanRegisterProblemDescription");
        appSettings.removeStringValue("FishermanRegisterWishesDescription");
        appSettings.removeStringValue("FishermanRegisterObservation");
        appSettings.removeStringValue("ShipRegisterRGP");
        appSettings.removeStringValue("ShipRegisterObservation");
        appSettings.removeStringValue("TackleObservation");
        appSettings.removeStringValue("FloatingObservation");
        appSettings.removeIntegerValue("FishermanRegisterStartingYears");
        appSettings.removeIntegerValue("ShipRegisterConstructionYear");
        appSettings.removeIntegerValue("ShipRegisterCilinders");
        appSettings.removeIntegerValue("ShipRegisterRPM");
        appSettings.removeIntegerValue("ShipRegisterCapacity");
        appSettings.removeStringValue("TackleRegisterName");
        appSettings.removeStringValue("ShipRegisterName");
        appSettings.removeStringValue("TackleRegisterOrigin");
        appSettings.removeStringValue("FloatingsTackleRegisterName");
        appSettings.removeStringValue("FloatingsTackleRegisterOrigin");
        appSettings.removeStringValue("FishermanRegisterOrigin");
        appSettings.removeStringValue("ShipRegisterOrigin");
        appSettings.removeStringValue("FloatingsTackleRegisterRGP");
        appSettings.removeStringValue("ShipRegisterCP");
        appSettings.removeStringValue("ShipRegisterModality");
        appSettings.removeStringValue("ShipRegisterEngine");
        appSettings.removeStringValue("FishermanRegisterLocationId");
        appSettings.removeStringValue("FishermanRegisterLocaleDate");
        appSettings.removeStringValue("FishermanRegisterLocaleFieldOrder");
        appSettings.removeStringValue("FloatingRegisterLocationId");
        appSettings.removeStringValue("FloatingRegisterLocaleDate");
        appSettings.removeStringValue("FloatingRegisterLocaleFieldOrder");
        appSettings.removeIntegerValue("ShipRegisterCodLocalidade");
        appSettings.removeStringValue("ShipRegisterLocaleDate");
        appSettings.removeStringValue("ShipRegisterLocaleFieldOrder");
        appSettings.removeStringValue("FishermanRegisterNoFishingPeriod");
        appSettings.removeStringValue("FishermanRegisterName");
        appSettings.removeStringValue("FishermanRegisterAlias");
        appSettings.removeStringValue("FishermanRegisterBirthDate");
        appSettings.removeStringValue("FishermanRegisterCPF");
        appSettings.removeStringValue("FishermanRegisterRG");
        appSettings.removeIntegerValue("FishermanRegisterPhysicalPerson");
        appSettings.removeIntegerValue("FishermanRegisterOriginalPhysicalPerson");
        appSettings.removeIntegerValue("ShipRegisterCabinPosition");
        appSettings.removeIntegerValue("TackleRegisterInterviewer");
        appSettings.removeIntegerValue("FloatingTackleRegisterInterviewer");
        appSettings.removeIntegerValue("ShipRegisterTypology");
        appSettings.removeIntegerValue("ShipRegisterCaptaincy");
        appSettings.removeIntegerValue("ShipRegisterCountryCode");
        appSettings.removeIntegerValue("FishermanRegisterInterviewer");
        appSettings.removeIntegerValue("ShipRegisterInterviewer");
        appSettings.removeStringValue("TackleRegisterShip1");
        appSettings.removeStringValue("TackleRegisterShip2");

        // The indexed point keys are found through the two counts, so the counts are read before
        // these loops and removed only after them. Removing the counts first would leave the
        // indexed keys behind.
        int size = appSettings.getIntegerValue("FloatingTackleRegisterPointsSize", 0);
        int converted_size = appSettings.getIntegerValue("FloatingTackleRegisterConvertedPointsSize", 0);
        for (int i = 0; i < size; i++) {
            appSettings.removeStringValue("FloatingTackleRegisterPoint" + i);
        }

        for (int i = 0; i < converted_size; i++) {
            appSettings.removeStringValue("FloatingTackleRegisterConvertedPoint" + i);
        }

        appSettings.removeIntegerValue("FloatingsTackleRegisterFishingAreaType");
        appSettings.removeIntegerValue("FloatingTackleRegisterPointsSize");
        appSettings.removeIntegerValue("FloatingTackleRegisterConvertedPointsSize");
        appSettings.removeStringValue("ProductiveUnitRegisterDate");

        // Also resets the validation state, so the constructor and every successful save start the
        // next attempt with no errors and no clash.
        nameFlag = false;
        flag = "";
    }

    /**
     * Population appSettings with realmObject fields for edition
     * @param realmObject
     */
    public void populateCache(ProductiveUnitObject realmObject) {

        // Reverse of saveFieldsIntoRealmObject for editing. Each value the stored unit has is
        // written under the key the save path reads, with the same 0, null and empty rules, so an
        // unchanged form saves back the same values. The cache is not cleared first; this relies
        // on the constructor's cleanCache. A null unit writes nothing.
        if (realmObject != null) {
            SharedPreferencesManager appSettings = new SharedPreferencesManager(context);

            // Caching the id lets checkDuplicateUPNames leave this unit out of its name scan, and
            // the type key is what every validation and save switch reads.
            appSettings.setIntegerValue("ProductiveUnitID", realmObject.getId());
            appSettings.setStringValue("ProductiveUnitType", realmObject.getType());

            // Each child is null-checked before its values are read, since a unit has only the
            // child matching its type.
            if (realmObject.getRealmFisherman() != null && realmObject.getRealmFisherman().getProductionActivity() > 0)
                appSettings.setIntegerValue("FishermanRegisterProductionActivity", realmObject.getRealmFisherman().getProductionActivity());

            if (realmObject.getRealmFisherman() != null && realmObject.getRealmFisherman().getDocuments() != null && realmObject.getRealmFisherman().getDocuments().length() > 0)
                appSettings.setStringValue("FishermanRegisterDocuments", realmObject.getRealmFisherman().getDocuments());

            if (realmObject.getRealmFisherman() != null && realmObject.getRealmFisherman().getFishingType() > 0)
                appSettings.setIntegerValue("FishermanRegisterFishingType", realmObject.getRealmFisherman().getFishingType());

            if (realmObject.getRealmShip() != null && realmObject.getRealmShip().getIndTipoPesca() > 0)
                appSettings.setIntegerValue("ShipRegisterFishingType", realmObject.getRealmShip().getIndTipoPesca());

            // The tackle fishing type is compared against null before the greater-than test,
            // unlike the ship's.
            if (realmObject.getRealmTackle() != null && realmObject.getRealmTackle().getIndTipoPesca() != null && realmObject.getRealmTackle().getIndTipoPesca() > 0)
                appSettings.setIntegerValue("TackleRegisterFishingType", realmObject.getRealmTackle().getIndTipoPesca());

            if (realmObject.getRealmShip() != null && realmObject.getRealmShip().getIndsAmbientePesca() != null && realmObject.getRealmShip().getIndsAmbientePesca().length() > 0)
                appSettings.setStringValue("ShipRegisterFishingEnvironment", realmObject.getRealmShip().getIndsAmbientePesca());

            if (realmObject.getRealmFisherman() != null && realmObject.getRealmFisherman().getCommercialType() != null && realmObject.getRealmFisherman().getCommercialType().length() > 0)
                appSettings.setStringValue("FishermanRegisterCommercialType", realmObject.getRealmFisherman().getCommercialType());

            // Only area type 1 is cached; its points are copied further down under the same
            // condition.
            if (realmObject.getRealmFloatingsTackle() != null && realmObject.getRealmFloatingsTackle().getFishingArea() != null)
                if (realmObject.getRealmFloatingsTackle().getFishingArea().getType() == 1)
                    appSettings.setIntegerValue("FloatingsTackleRegisterFishingAreaType", realmObject.getRealmFloatingsTackle().getFishingArea().getType());

            if (realmObject.getRealmFisherman() != null && realmObject.getRealmFisherman().getFlowPoints() != null && realmObject.getRealmFisherman().getFlowPoints().length() > 0)
                appSettings.setStringValue("FishermanRegisterFlowPoints", realmObject.getRealmFisherman().getFlowPoints());

            if (realmObject.getRealmShip() != null && realmObject.getRealmShip().getGear() != null && realmObject.getRealmShip().getGear().length() > 0)
                appSettings.setStringValue("ShipRegisterGear", realmObject.getRealmShip().getGear());

            // Ship and floating bonds are written even when null or empty; only the fisherman
            // branch checks the value first.
            if (realmObject.getType() != null && realmObject.getType().length() > 0) {

                switch (realmObject.getType()) {
                    case "ship":
                        appSettings.setStringValue("ProductiveUnitRegisterBonds", realmObject.getRealmShip().getBonds());
                        break;
                    case "fisherman":
                        if (realmObject.getRealmFisherman() != null && realmObject.getRealmFisherman().getBonds() != null)
                            appSettings.setStringValue("ProductiveUnitRegisterBonds", realmObject.getRealmFisherman().getBonds());
                        break;
                    case "floating":
                        appSettings.setStringValue("ProductiveUnitRegisterBonds", realmObject.getRealmFloatingsTackle().getBonds());
                        break;
                }
            }

            if (realmObject.getRealmShip() != null) {
                if (realmObject.getRealmShip().getPropulsao() != null && realmObject.getRealmShip().getPropulsao().length() > 0)
                    appSettings.setStringValue("ShipRegisterPropulsion", realmObject.getRealmShip().getPropulsao());

                if (realmObject.getRealmShip().getMaterial() != null && realmObject.getRealmShip().getMaterial().length() > 0)
                    appSettings.setStringValue("ShipRegisterShellMaterial", realmObject.getRealmShip().getMaterial());

                if (realmObject.getRealmShip().getStorage() != null && realmObject.getRealmShip().getStorage().length() > 0)
                    appSettings.setStringValue("ShipRegisterStorage", realmObject.getRealmShip().getStorage());
            }

            if (realmObject.getRealmFisherman() != null) {
                if (realmObject.getRealmFisherman().getDownloadLocales() != null && realmObject.getRealmFisherman().getDownloadLocales().length() > 0)
                    appSettings.setStringValue("FishermanRegisterDownloadLocales", realmObject.getRealmFisherman().getDownloadLocales());

                if (realmObject.getRealmFisherman().getProblems() != null && realmObject.getRealmFisherman().getProblems().length() > 0)
                    appSettings.setStringValue("FishermanRegisterProblems", realmObject.getRealmFisherman().getProblems());

                if (realmObject.getRealmFisherman().getYearnings() != null && realmObject.getRealmFisherman().getYearnings().length() > 0)
                    appSettings.setStringValue("FishermanRegisterWishes", realmObject.getRealmFisherman().getYearnings());
            }

            // Inactivity is read from the child named by the type, mirroring the save switch; only
            // the fisherman branch checks for null.
            if (realmObject.getType() != null && realmObject.getType().length() > 0) {

                switch (realmObject.getType()) {
                    case "tackle":
                        appSettings.setStringValue("ProductiveUnitRegisterInactivity", realmObject.getRealmTackle().getTimeOfInactivity());
                        break;
                    case "ship":
                        appSettings.setStringValue("ProductiveUnitRegisterInactivity", realmObject.getRealmShip().getTimeOfInactivity());
                        break;
                    case "fisherman":
                        if (realmObject.getRealmFisherman() != null && realmObject.getRealmFisherman().getTimeOfInactivity() != null)
                            appSettings.setStringValue("ProductiveUnitRegisterInactivity", realmObject.getRealmFisherman().getTimeOfInactivity());
                        break;
                    case "floating":
                        appSettings.setStringValue("ProductiveUnitRegisterInactivity", realmObject.getRealmFloatingsTackle().getTimeOfInactivity());
                        break;
                }
            }

            if (realmObject.getRealmShip() != null) {
                // Floats are cached as String.valueOf text such as 12.5, which the save path
                // parses back with Float.parseFloat.
                if (realmObject.getRealmShip().getNumTamanhoBoca() > 0)
                    appSettings.setStringValue("ShipRegisterMouth", String.valueOf(realmObject.getRealmShip().getNumTamanhoBoca()));

                if (realmObject.getRealmShip().getNumTamanhoPontal() > 0)
                    appSettings.setStringValue("ShipRegisterPoint", String.valueOf(realmObject.getRealmShip().getNumTamanhoPontal()));

                if (realmObject.getRealmShip().getNumComprimento() > 0)
                    appSettings.setStringValue("ShipRegisterLength", String.valueOf(realmObject.getRealmShip().getNumComprimento()));

                if (realmObject.getRealmShip().getNumPotenciaMotor() > 0)
                    appSettings.setStringValue("ShipRegisterPotency", String.valueOf(realmObject.getRealmShip().getNumPotenciaMotor()));

                if (realmObject.getRealmShip().getNumAb() > 0)
                    appSettings.setStringValue("ShipRegisterGrossTonnage", String.valueOf(realmObject.getRealmShip().getNumAb()));

                if (realmObject.getRealmShip().getNumCapacidadeArmazenagem() > 0)
                    appSettings.setStringValue("ShipRegisterStorageSize", String.valueOf(realmObject.getRealmShip().getNumCapacidadeArmazenagem()));
            }

            if (realmObject.getRealmFisherman() != null) {
                if (realmObject.getRealmFisherman().getOtherProblemsDescription() != null && realmObject.getRealmFisherman().getOtherProblemsDescription().length() > 0)
                    appSettings.setStringValue("FishermanRegisterProblemDescription", realmObject.getRealmFisherman().getOtherProblemsDescription());

                if (realmObject.getRealmFisherman().getOtherYearningsDescription() != null && realmObject.getRealmFisherman().getOtherYearningsDescription().length() > 0)
                    appSettings.setStringValue("FishermanRegisterWishesDescription", realmObject.getRealmFisherman().getOtherYearningsDescription());

                if (realmObject.getRealmFisherman().getObservation() != null && realmObject.getRealmFisherman().getObservation().length() > 0)
                    appSettings.setStringValue("FishermanRegisterObservation", realmObject.getRealmFisherman().getObservation());
            }

            if (realmObject.getRealmTackle() != null && realmObject.getRealmTackle().getObservation() != null && realmObject.getRealmTackle().getObservation().length() > 0)
                appSettings.setStringValue("TackleObservation", realmObject.getRealmTackle().getObservation());

            if (realmObject.getRealmFloatingsTackle() != null && realmObject.getRealmFloatingsTackle().getObservation() != null && realmObject.getRealmFloatingsTackle().getObservation().length() > 0)
                appSettings.setStringValue("FloatingObservation", realmObject.getRealmFloatingsTackle().getObservation());

            if (realmObject.getRealmShip() != null) {
                if (realmObject.getRealmShip().getTxtNumeroRegistroGeralPesca() != null && realmObject.getRealmShip().getTxtNumeroRegistroGeralPesca().length() > 0)
                    appSettings.setStringValue("ShipRegisterRGP", realmObject.getRealmShip().getTxtNumeroRegistroGeralPesca());

                if (realmObject.getRealmShip().getTxtObservacao() != null && realmObject.getRealmShip().getTxtObservacao().length() > 0)
                    appSettings.setStringValue("ShipRegisterObservation", realmObject.getRealmShip().getTxtObservacao());
            }

            if (realmObject.getRealmFisherman() != null && realmObject.getRealmFisherman().getStartingYears() > 0)
                appSettings.setIntegerValue("FishermanRegisterStartingYears", realmObject.getRealmFisherman().getStartingYears());

            if (realmObject.getRealmShip() != null) {
                if (realmObject.getRealmShip().getNumAnoConstrucao() > 0)
                    appSettings.setIntegerValue("ShipRegisterConstructionYear", realmObject.getRealmShip().getNumAnoConstrucao());

                if (realmObject.getRealmShip().getNumCilindros() > 0)
                    appSettings.setIntegerValue("ShipRegisterCilinders", realmObject.getRealmShip().getNumCilindros());

                if (realmObject.getRealmShip().getNumRpm() > 0)
                    appSettings.setIntegerValue("ShipRegisterRPM", realmObject.getRealmShip().getNumRpm());

                if (realmObject.getRealmShip().getNumLotacao() > 0)
                    appSettings.setIntegerValue("ShipRegisterCapacity", realmObject.getRealmShip().getNumLotacao());
            }

            if (realmObject.getRealmFisherman() != null && realmObject.getRealmFisherman().getOrigin() != null && realmObject.getRealmFisherman().getOrigin().length() > 0)
                appSettings.setStringValue("FishermanRegisterOrigin", realmObject.getRealmFisherman().getOrigin());

            if (realmObject.getRealmTackle() != null) {
                if (realmObject.getRealmTackle().getName() != null && realmObject.getRealmTackle().getName().length() > 0)
                    appSettings.setStringValue("TackleRegisterName", realmObject.getRealmTackle().getName());

                if (realmObject.getRealmTackle().getOrigin() != null && realmObject.getRealmTackle().getOrigin().length() > 0)
                    appSettings.setStringValue("TackleRegisterOrigin", realmObject.getRealmTackle().getOrigin());
            }

            if (realmObject.getRealmFloatingsTackle() != null) {
                if (realmObject.getRealmFloatingsTackle().getName() != null && realmObject.getRealmFloatingsTackle().getName().length() > 0)
                    appSettings.setStringValue("FloatingsTackleRegisterName", realmObject.getRealmFloatingsTackle().getName());

                if (realmObject.getRealmFloatingsTackle().getOrigin() != null && realmObject.getRealmFloatingsTackle().getOrigin().length() > 0)
                    appSettings.setStringValue("FloatingsTackleRegisterOrigin", realmObject.getRealmFloatingsTackle().getOrigin());

                if (realmObject.getRealmFloatingsTackle().getRgp() != null && realmObject.getRealmFloatingsTackle().getRgp().length() > 0)
                    appSettings.setStringValue("FloatingsTackleRegisterRGP", realmObject.getRealmFloatingsTackle().getRgp());
            }

            if (realmObject.getRealmShip() != null) {
                if (realmObject.getRealmShip().getTxtNomeExibicao() != null && realmObject.getRealmShip().getTxtNomeExibicao().length() > 0)
                    appSettings.setStringValue("ShipRegisterName", realmObject.getRealmShip().getTxtNomeExibicao());

                if (realmObject.getRealmShip().getTxtOrigemInformacao() != null && realmObject.getRealmShip().getTxtOrigemInformacao().length() > 0)
                    appSettings.setStringValue("ShipRegisterOrigin", realmObject.getRealmShip().getTxtOrigemInformacao());

                if (realmObject.getRealmShip().getTxtInscricaoCapitaniaPortos() != null && realmObject.getRealmShip().getTxtInscricaoCapitaniaPortos().length() > 0)
                    appSettings.setStringValue("ShipRegisterCP", realmObject.getRealmShip().getTxtInscricaoCapitaniaPortos());

                if (realmObject.getRealmShip().getTxtModalidadePermissionamento() != null && realmObject.getRealmShip().getTxtModalidadePermissionamento().length() > 0)
                    appSettings.setStringValue("ShipRegisterModality", realmObject.getRealmShip().getTxtModalidadePermissionamento());

                if (realmObject.getRealmShip().getTxtMarcaMotor() != null && realmObject.getRealmShip().getTxtMarcaMotor().length() > 0)
                    appSettings.setStringValue("ShipRegisterEngine", realmObject.getRealmShip().getTxtMarcaMotor());
            }

            // Locale details are cached only for the unit's own type, matching the type switch in
            // the save path.
            if (realmObject.getType() != null && realmObject.getType().length() > 0) {

                switch (realmObject.getType()) {
                    case "ship":
                        if (realmObject.getRealmShip() != null) {

                            if (realmObject.getRealmShip().getCodLocalidade() > 0)
                                appSettings.setIntegerValue("ShipRegisterCodLocalidade", realmObject.getRealmShip().getCodLocalidade());

                            if (realmObject.getRealmShip().getLocaleDate() != null && realmObject.getRealmShip().getLocaleDate().length() > 0)
                                appSettings.setStringValue("ShipRegisterLocaleDate", realmObject.getRealmShip().getLocaleDate());

                            if (realmObject.getRealmShip().getLocaleFieldOrder() != null && realmObject.getRealmShip().getLocaleFieldOrder().length() > 0)
                                appSettings.setStringValue("ShipRegisterLocaleFieldOrder", realmObject.getRealmShip().getLocaleFieldOrder());
                        }
                        break;
                    case "fisherman":
                        if (realmObject.getRealmFisherman() != null) {
                            if (realmObject.getRealmFisherman().getLocationId() != null && realmObject.getRealmFisherman().getLocationId().length() > 0)
                                appSettings.setStringValue("FishermanRegisterLocationId", realmObject.getRealmFisherman().getLocationId());

                            if (realmObject.getRealmFisherman().getLocaleDate() != null && realmObject.getRealmFisherman().getLocaleDate().length() > 0)
                                appSettings.setStringValue("FishermanRegisterLocaleDate", realmObject.getRealmFisherman().getLocaleDate());

                            if (realmObject.getRealmFisherman().getLocaleFieldOrder() != null && realmObject.getRealmFisherman().getLocaleFieldOrder().length() > 0)
                                appSettings.setStringValue("FishermanRegisterLocaleFieldOrder", realmObject.getRealmFisherman().getLocaleFieldOrder());
                        }
                        break;
                    case "floating":
                        if (realmObject.getRealmFloatingsTackle() != null) {
                            if (realmObject.getRealmFloatingsTackle().getLocationId() != null && realmObject.getRealmFloatingsTackle().getLocationId().length() > 0)
                                appSettings.setStringValue("FloatingRegisterLocationId", realmObject.getRealmFloatingsTackle().getLocationId());

                            if (realmObject.getRealmFloatingsTackle().getLocaleDate() != null && realmObject.getRealmFloatingsTackle().getLocaleDate().length() > 0)
                                appSettings.setStringValue("FloatingRegisterLocaleDate", realmObject.getRealmFloatingsTackle().getLocaleDate());

                            if (realmObject.getRealmFloatingsTackle().getLocaleFieldOrder() != null && realmObject.getRealmFloatingsTackle().getLocaleFieldOrder().length() > 0)
                                appSettings.setStringValue("FloatingRegisterLocaleFieldOrder", realmObject.getRealmFloatingsTackle().getLocaleFieldOrder());
                        }
                        break;
                }
            }

            if (realmObject.getRealmFisherman() != null && realmObject.getRealmFisherman().getNoFishingPeriod() != null && realmObject.getRealmFisherman().getNoFishingPeriod().length() > 0)
                appSettings.setStringValue("FishermanRegisterNoFishingPeriod", realmObject.getRealmFisherman().getNoFishingPeriod());

            if (realmObject.getRealmFisherman() != null) {
                if (realmObject.getRealmFisherman().getName() != null && realmObject.getRealmFisherman().getName().length() > 0)
                    appSettings.setStringValue("FishermanRegisterName", realmObject.getRealmFisherman().getName());

                if (realmObject.getRealmFisherman().getAlias() != null && realmObject.getRealmFisherman().getAlias().length() > 0)
                    appSettings.setStringValue("FishermanRegisterAlias", realmObject.getRealmFisherman().getAlias());

                if (realmObject.getRealmFisherman().getBirthdate() != null && realmObject.getRealmFisherman().getBirthdate().length() > 0)
                    appSettings.setStringValue("FishermanRegisterBirthDate", realmObject.getRealmFisherman().getBirthdate());

                if (realmObject.getRealmFisherman().getCpf() != null && realmObject.getRealmFisherman().getCpf().length() > 0)
                    appSettings.setStringValue("FishermanRegisterCPF", realmObject.getRealmFisherman().getCpf());

                if (realmObject.getRealmFisherman().getRg() != null && realmObject.getRealmFisherman().getRg().length() > 0)
                    appSettings.setStringValue("FishermanRegisterRG", realmObject.getRealmFisherman().getRg());

                // The same id goes into both keys. checkPhysicalPersonUpdate compares them and
                // runs the clash check only when the user later picks a different person. A value
                // of 0 also passes this test.
                if (realmObject.getRealmFisherman().getPhysicalPerson() >= 0) {
                    appSettings.setIntegerValue("FishermanRegisterPhysicalPerson", realmObject.getRealmFisherman().getPhysicalPerson());
                    appSettings.setIntegerValue("FishermanRegisterOriginalPhysicalPerson", realmObject.getRealmFisherman().getPhysicalPerson());
                }
            }

            if (realmObject.getRealmShip() != null) {
                if (realmObject.getRealmShip().getCodPosicaoCabine() > 0)
                    appSettings.setIntegerValue("ShipRegisterCabinPosition", realmObject.getRealmShip().getCodPosicaoCabine());

                if (realmObject.getRealmShip().getCodTipologiaEmbarcacao() > 0)
                    appSettings.setIntegerValue("ShipRegisterTypology", realmObject.getRealmShip().getCodTipologiaEmbarcacao());

                if (realmObject.getRealmShip().getCodCapitania() > 0)
                    appSettings.setIntegerValue("ShipRegisterCaptaincy", realmObject.getRealmShip().getCodCapitania());

                if (realmObject.getRealmShip().getCodPais() > 0)
                    appSettings.setIntegerValue("ShipRegisterCountryCode", realmObject.getRealmShip().getCodPais());

                if (realmObject.getRealmShip().getCodPessoaRespEntrevista() > 0)
                    appSettings.setIntegerValue("ShipRegisterInterviewer", realmObject.getRealmShip().getCodPessoaRespEntrevista());

            }

            if (realmObject.getRealmTackle() != null) {
                if (realmObject.getRealmTackle().getUserId() > 0)
                    appSettings.setIntegerValue("TackleRegisterInterviewer", realmObject.getRealmTackle().getUserId());

                if (realmObject.getRealmTackle().getShip_1() != null && realmObject.getRealmTackle().getShip_1().length() > 0)
                    appSettings.setStringValue("TackleRegisterShip1", realmObject.getRealmTackle().getShip_1());

                if (realmObject.getRealmTackle().getShip_2() != null && realmObject.getRealmTackle().getShip_2().length() > 0)
                    appSettings.setStringValue("TackleRegisterShip2", realmObject.getRealmTackle().getShip_2());

            }

            if (realmObject.getRealmFloatingsTackle() != null && realmObject.getRealmFloatingsTackle().getUserId() > 0)
                appSettings.setIntegerValue("FloatingTackleRegisterInterviewer", realmObject.getRealmFloatingsTackle().getUserId());

            if (realmObject.getRealmFisherman() != null && realmObject.getRealmFisherman().getUserId() > 0)
                appSettings.setIntegerValue("FishermanRegisterInterviewer", realmObject.getRealmFisherman().getUserId());

            // Only area type 1 is handled; any other type falls to default, and its points are not
            // cached.
            if (realmObject.getRealmFloatingsTackle() != null && realmObject.getRealmFloatingsTackle().getFishingArea() != null) {
                switch (realmObject.getRealmFloatingsTackle().getFishingArea().getType()) {
                    case 1:
                        appSettings.setIntegerValue("FloatingsTackleRegisterFishingAreaType", realmObject.getRealmFloatingsTackle().getFishingArea().getType());

                        // The point lists and their counts are cached only when both lists are
                        // non-empty. This matches the save path, which rebuilds the area only when
                        // both counts are positive. Each point goes to a key ending in its index.
                        if (realmObject.getRealmFloatingsTackle().getFishingArea().getPoints().size() > 0 && realmObject.getRealmFloatingsTackle().getFishingArea().getConvertedPoints().size() > 0) {
                            appSettings.setIntegerValue("FloatingTackleRegisterPointsSize", realmObject.getRealmFloatingsTackle().getFishingArea().getPoints().size());
                            for (int i = 0; i < realmObject.getRealmFloatingsTackle().getFishingArea().getPoints().size(); i++) {
                                appSettings.setStringValue("FloatingTackleRegisterPoint" + i, realmObject.getRealmFloatingsTackle().getFishingArea().getPoints().get(i).getValue());

                            }

                            appSettings.setIntegerValue("FloatingTackleRegisterConvertedPointsSize", realmObject.getRealmFloatingsTackle().getFishingArea().getConvertedPoints().size());
                            for (int i = 0; i < realmObject.getRealmFloatingsTackle().getFishingArea().getConvertedPoints().size(); i++) {
                                appSettings.setStringValue("FloatingTackleRegisterConvertedPoint" + i, realmObject.getRealmFloatingsTackle().getFishingArea().getConvertedPoints().get(i).getValue());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            // The register date is the last key written; it is the unit-level date that the
            // obligatory-field check requires.
            if (realmObject.getRegisterDate() != null)
                appSettings.setStringValue("ProductiveUnitRegisterDate", realmObject.getRegisterDate());
        }
    }
}
