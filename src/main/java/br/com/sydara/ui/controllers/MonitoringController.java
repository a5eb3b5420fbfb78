/*
 * Supports the monitoring-register screens: it builds the tabbed pager for a form, checks a
 * register for missing, malformed or duplicated values, and saves, edits or hides registers in the
 * default Realm. The caller runs checkForObligatoryFields first and passes the returned text to
 * insertIntoRealm or updateIntoRealm, where an empty string is the only thing that lets the write
 * go ahead. Both save methods read the last known position from SharedPreferencesManager, store it
 * as JSON on the register, and add a LogHistoryObject whose content comes from getObjectContent.
 * Each write method opens its own Realm instance and closes it on every return path.
 */
package br.com.sydara.ui.controllers;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.FormObject;
import br.com.sydara.objects.LogHistoryObject;
import br.com.sydara.objects.MonitoringRegisterObject;
import br.com.sydara.ui.adapters.ViewPagerAdapter;
import br.com.sydara.ui.models.MonitoringModel;
import br.com.sydara.utils.ErrorReportManager;
import br.com.sydara.utils.makeSHA1Hash;
import br.com.sydara.utils.realm.PrimaryKeyGenerator;

import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import it.neokree.materialtabs.MaterialTabHost;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitoringController {

    /**
     * Created by initViewPager; refreshAdapter needs that call to have happened first or this is
     * still null.
     */
    private ViewPagerAdapter adapter;
    private FormObject formObject;
    private Activity activity;

    public MonitoringController(FormObject formObject, Activity activity) {
        this.formObject = formObject;
        this.activity = activity;
    }

    /**
     * Redraws the pages, for example after a register has been changed elsewhere.
     */
    public void refreshAdapter(){
        this.adapter.notifyDataSetChanged();
    }

    public void initViewPager(final ViewPager viewPager, final MaterialTabHost materialTabHost,
                              FragmentManager supportFragmentManager, MonitoringModel monitoringModel,
                              MonitoringRegisterObject monitoringRegisterObject, SearchView materialSearchView) {

        // Each tab page comes from the form's tab count, items and type; the register and the
        // search view are handed to the adapter so the pages can read and filter it.
        adapter = new ViewPagerAdapter(
                supportFragmentManager,
                formObject.getMaterialTabSize(),
                formObject.getListItens(),
                formObject.getType(),
                activity,
                formObject.getMaterialTabItens(),
                null,
                null,
                monitoringRegisterObject,
                materialSearchView,
                ""
        );

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Refreshing on every page change makes the newly shown page rebuild from current
                // data, and the tab host is moved to match a swipe.
                adapter.notifyDataSetChanged();
                materialTabHost.setSelectedNavigationItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A limit of 50 keeps up to 50 pages on each side alive, so forms with that many tabs or
        // fewer never destroy their fragments while swiping.
        viewPager.setOffscreenPageLimit(50);
        // One tab per page, titled from the adapter, with tab clicks handled by monitoringModel.
        for (int i = 0; i < formObject.getMaterialTabSize(); i++) {
            materialTabHost.addTab(
                    materialTabHost.newTab()
                            .setText(adapter.getPageTitle(i))
                            .setTabListener(monitoringModel)
            );
        }
    }

    /**
     * Despite the name this returns a minute-precision local timestamp with a numeric zone offset
     * (pattern yyyy-MM-dd HH:mmZZZ), used as the fallback "date" when no stored position date
     * exists.
     */
    private String getCurrentMilliSeconds() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mmZZZ");
        return simpleDateFormat.format(new Date());
    }

    /**
     * Incicidades dos campos que são obrigatórios e válidos:
     *
     * - Localização;
     * - Fonte de dados;
     * - Data do monitoramento:
     *     Data inválida, já existente, no futuro;
     * - Turno real:
     *     Turno inválido;
     * - Plano de coleta;
     *
     * @param monitoringRegisterObject Objeto para validar;
     * */
    public String checkForObligatoryFields(MonitoringRegisterObject monitoringRegisterObject, Realm realm) {

        // Collects every failed check instead of stopping at the first; an empty result means the
        // register passed all of them.
        String errorsStrings = "";
        // Each message is preceded by two platform line separators, so the messages appear as
        // blank-line-separated paragraphs in the error dialog.
        String NEW_LINE = System.getProperty("line.separator");
        if ((monitoringRegisterObject.getLocation() == null) ||
                (monitoringRegisterObject.getLocation().isEmpty())) {
            errorsStrings += NEW_LINE + NEW_LINE +
                    activity.getString(R.string.invalid_location);
        }

        if(monitoringRegisterObject.getRegisterDataFont() == null) {
            errorsStrings += NEW_LINE + NEW_LINE +
                    activity.getString(R.string.invalid_data_font);
        } else {
            // A data font that is present but has an empty name counts the same as a missing one.
            if(monitoringRegisterObject.getRegisterDataFont().getName().isEmpty()) {
                errorsStrings += NEW_LINE + NEW_LINE +
                        activity.getString(R.string.invalid_data_font);
            }
        }

        if (monitoringRegisterObject.getMonitoringDate() == null ||
                (monitoringRegisterObject.getMonitoringDate().isEmpty())) {
            errorsStrings += NEW_LINE + NEW_LINE +
                    activity.getString(R.string.invalid_monitoring_date);
        } else {
            // Looks for another visible (visible 0), unsynced register with the same date and
            // location, excluding the register itself: a record counts when its id or its
            // tempIdentifier differs from this one.
            RealmResults<MonitoringRegisterObject> monitoringRegisterObjects =
                    realm.where(MonitoringRegisterObject.class)
                            .equalTo("monitoringDate", monitoringRegisterObject.getMonitoringDate())
                            .equalTo("location", monitoringRegisterObject.getLocation())
                            .equalTo("visible", 0)
                            .equalTo("is_synced", 0)
                            .beginGroup()
                            .notEqualTo("id", monitoringRegisterObject.getId())
                            .or()
                            .notEqualTo("tempIdentifier", monitoringRegisterObject.getTempIdentifier())
                            .endGroup()
                            .findAll();

            Calendar calendar = Calendar.getInstance();

            // Data no formato dd/MM/yyyy
            try {
                // The date is split on "/" as day/month/year; for example parts 5, 3 and a year
                // set DAY_OF_MONTH 5 and MONTH 2, because Calendar months start at zero. The time
                // of day stays at the current time.
                calendar.set(Calendar.DAY_OF_MONTH,
                        Integer.parseInt(monitoringRegisterObject.getMonitoringDate().split("/")[0])
                );

                calendar.set(Calendar.MONTH,
                        Integer.parseInt(monitoringRegisterObject.getMonitoringDate().split("/")[1]) - 1
                );

                calendar.set(Calendar.YEAR,
                        Integer.parseInt(monitoringRegisterObject.getMonitoringDate().split("/")[2])
                );
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                // A date with fewer than three parts or non-numeric parts is reported and turned
                // into the invalid-date message; fields set before the failure keep their new
                // values.
                ErrorReportManager.reportException(
                        e, activity,"MonitoringController",
                        "checkForObligatoryFields",
                        "Erro ao converter data para inteiros (" +
                                monitoringRegisterObject.getMonitoringDate() + ")",
                        true);

                errorsStrings += NEW_LINE + NEW_LINE +
                        activity.getString(R.string.invalid_monitoring_date);
            }

            // Compared with the current instant, so only a day after today counts as the future;
            // today always passes because the time of day is now.
            if (calendar.getTime().after(new Date())) {
                errorsStrings += NEW_LINE + NEW_LINE + " - " +
                        activity.getString(R.string.date_in_future);
            }

            // Any match from the query above makes the register a duplicate.
            if (monitoringRegisterObjects.size() > 0) {
                errorsStrings += NEW_LINE + NEW_LINE +
                        activity.getString(R.string.duplicated_monitoring);
            }
        }

        // Zero turn and zero collection plan id are treated as "not chosen".
        if (monitoringRegisterObject.getTurn() == 0) {
            errorsStrings += NEW_LINE + NEW_LINE +
                    activity.getString(R.string.invalid_turn);
        }

        if (monitoringRegisterObject.getCollectionPlanId() == 0) {
            errorsStrings += NEW_LINE + NEW_LINE +
                    activity.getString(R.string.invalid_collection_plan);
        }

        return errorsStrings;
    }

    /**
     * Returns false when the register was saved and true when it was not, either because
     * errorsStrings is non-empty (shown in a dialog) or because the position JSON could not be
     * built.
     */
    public Boolean insertIntoRealm(
            MonitoringRegisterObject monitoringRegisterObject,
            SharedPreferencesManager sharedPreferencesManager,
            String errorsStrings) {

        Realm realm = Realm.getDefaultInstance();
        JSONObject initialPositionJSON = new JSONObject();

        // The temporary identifier is assigned before anything else so the error report below can
        // name the register.
        monitoringRegisterObject.
                setTempIdentifier(makeSHA1Hash.randomString(activity));

        //Setar a localização inicial do monitoramento
        try {
            // Position values are stored as strings in preferences; a missing key gives 0 for each
            // number and the current time for the date.
            initialPositionJSON.put("latitude", Double.valueOf(
                    sharedPreferencesManager.getStringValue("latitude", "0")));
            initialPositionJSON.put("longitude", Double.valueOf(
                    sharedPreferencesManager.getStringValue("longitude", "0")));
            initialPositionJSON.put("numPrecisao", Double.valueOf(
                    sharedPreferencesManager.getStringValue("precision", "0")));
            initialPositionJSON.put("date",
                    sharedPreferencesManager.getStringValue("date", getCurrentMilliSeconds()));

            monitoringRegisterObject.setInitialLocalization(initialPositionJSON.toString());
        } catch (JSONException e) {
            ErrorReportManager.reportException(
                    e, activity,"MonitoringController",
                    "insertIntoRealm()",
                    "Não foi possível converter a localização para JSON -> { " +
                            monitoringRegisterObject.getTempIdentifier() + " }",
                    false);
            realm.close();
            return true;
        }

        if(errorsStrings.length() == 0) {
            // The primary key is taken only when the register is about to be written, so rejected
            // registers never consume a key.
            monitoringRegisterObject.setId(
                    PrimaryKeyGenerator.getNextKey(realm, MonitoringRegisterObject.class)
            );
            realm.copyToRealm(monitoringRegisterObject);

            //Salva ID de fonte de dados para setar por default no próximo cadastro
            sharedPreferencesManager.setStringValue(
                    "fonte_dados",
                    String.valueOf(monitoringRegisterObject.getRegisterDataFont().getId())
            );

            // The log entry records the insertion together with a readable summary of the
            // register's values.
            realm.insert(new LogHistoryObject(
                    PrimaryKeyGenerator.getNextKey(realm, LogHistoryObject.class),
                    "Inserção",
                    "MonitoringRegisterObject",
                    monitoringRegisterObject.getId(),
                    getObjectContent(monitoringRegisterObject)
            ));

            realm.close();
            return false;
        } else {
            // The non-empty check repeats what the else branch already guarantees, so the dialog
            // always has content here.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title("Erro");
            builder.positiveText("Ok");
            if (errorsStrings.length() > 0) {
                builder.content(errorsStrings);
            }
            builder.show();
            realm.close();
            return true;
        }
    }

    /**
     * Same return convention as insertIntoRealm: false once the edit is logged, true when it is
     * rejected or the edition position cannot be built.
     */
    public Boolean updateIntoRealm(
            MonitoringRegisterObject monitoringRegisterObject,
            SharedPreferencesManager sharedPreferencesManager,
            String errorsStrings) {

        Realm realm = Realm.getDefaultInstance();
        JSONObject lastPositionJSON = new JSONObject();

        // Unlike insertion, the position is only built when there are no errors, and it is stored
        // as the edition position, so the initial position is kept.
        if(errorsStrings.length() == 0) {
            //Setar a localização da edição do monitoramento
            try {
                lastPositionJSON.put("latitude", Double.valueOf(
                        sharedPreferencesManager.getStringValue("latitude", "0")));
                lastPositionJSON.put("longitude", Double.valueOf(
                        sharedPreferencesManager.getStringValue("longitude", "0")));
                lastPositionJSON.put("numPrecisao", Double.valueOf(
                        sharedPreferencesManager.getStringValue("precision", "0")));
                lastPositionJSON.put("date",
                        sharedPreferencesManager.getStringValue("date", getCurrentMilliSeconds()));

                monitoringRegisterObject.setEditionLocalization(lastPositionJSON.toString());
            } catch (JSONException e) {
                ErrorReportManager.reportException(
                        e, activity,"MonitoringController",
                        "updateIntoRealm()",
                        "Não foi possível converter a localização para JSON -> { " +
                                monitoringRegisterObject.getTempIdentifier() + " }",
                        false);
                realm.close();
                return true;
            }

            // The only Realm write in this method is this "Edição" log entry carrying the current
            // summary of the register.
            realm.insert(new LogHistoryObject(
                    PrimaryKeyGenerator.getNextKey(realm, LogHistoryObject.class),
                    "Edição",
                    "MonitoringRegisterObject",
                    monitoringRegisterObject.getId(),
                    getObjectContent(monitoringRegisterObject)
            ));

            realm.close();
            return false;
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
            builder.title("Erro");
            builder.positiveText("Ok");
            if (errorsStrings.length() > 0) {
                builder.content(errorsStrings);
            }
            builder.show();
            realm.close();
            return true;
        }

    }

    /**
     * Hides the register rather than removing it: visible 1 takes it out of the visible-0
     * duplicate query, and the object is written with copyToRealmOrUpdate. Always returns false.
     */
    public Boolean deleteFromRealm(MonitoringRegisterObject monitoringRegisterObject){
        Realm realm = Realm.getDefaultInstance();
        monitoringRegisterObject.setVisible(1);
        realm.copyToRealmOrUpdate(monitoringRegisterObject);
        realm.close();
        return false;
    }

    /**
     * Builds a one-line summary of labelled values in parentheses for the history log.
     */
    private String getObjectContent(MonitoringRegisterObject monitoringRegisterObject) {
        String contentString = "(Localizacao=" + monitoringRegisterObject.getLocation() + ")";
        contentString += "(Realizadas=" + monitoringRegisterObject.getPerformed() + ")";
        contentString += "(Resgatadas=" + monitoringRegisterObject.getRecovered() + ")";
        contentString += "(Recusadas=" + monitoringRegisterObject.getRefused() + ")";
        contentString += "(Perdidas=" + monitoringRegisterObject.getLost() + ")";
        contentString += "(ColetaPlanejada=" + monitoringRegisterObject.getCollectionPlanId() + ")";
        // The turn is logged one lower than stored; a stored turn of 1 appears as Turn=0.
        contentString += "(Turn=" + (monitoringRegisterObject.getTurn() - 1) + ")";
        contentString += "(Data=" + monitoringRegisterObject.getMonitoringDate() + ")";
        contentString += "(FonteDados=" + monitoringRegisterObject.getRegisterDataFont() + ")";
        return contentString;
    }
}
