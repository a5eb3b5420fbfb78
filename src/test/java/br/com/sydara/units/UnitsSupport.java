package br.com.sydara.units;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.interfaces.BasilaresService;
import br.com.sydara.interfaces.LoginService;
import br.com.sydara.objects.AreasBasilar;
import br.com.sydara.objects.ProductiveUnitObject;
import br.com.sydara.objects.api_objects.auth.UserObject;
import br.com.sydara.objects.api_objects.basilares.Basilares;
import br.com.sydara.objects.api_objects.productive_units.ProductiveUnit;
import br.com.sydara.services.ServiceGenerator;
import br.com.sydara.ui.controllers.DashboardController;
import br.com.sydara.ui.models.FragmentModel;
import br.com.sydara.ui.models.ProductiveUnitFormModel;
import br.com.sydara.utils.Constants;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import io.realm.Realm;
import io.realm.RealmModel;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Setup shared by the productive-unit tests: login and reference data from the server stand-in, and the unit screens. */
final class UnitsSupport {

    /**
     * Logs in and downloads the reference data from the server stand-in through the app's own
     * services, storing them as LoginController and BasilaresSynchronization do.
     */
    static StandInServer loadReferenceData() throws IOException {
        StandInServer server = new StandInServer().start();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesManager prefs = new SharedPreferencesManager(context);
        prefs.setStringValue("API_BASE_URL", server.baseUrl());
        // As after a recent version check, so the screens start no request.
        prefs.setLongValue(context.getString(R.string.last_update_check), System.currentTimeMillis());
        String version = String.valueOf(Constants.VersionControl.VERSION_CODE);

        UserObject login = ServiceGenerator.createService(LoginService.class, "ana", "ana123", version, context)
                .basicLogin(RequestBody.create(MediaType.parse("application/json"), "{}")).execute().body();
        String token = login.getUser().getTokens().get(0).getToken();
        prefs.setStringValue(context.getString(R.string.token), token);

        BasilaresService service = ServiceGenerator.createService(BasilaresService.class, token, version, context);
        Basilares basilares = service.basicBasilar().execute().body();
        ProductiveUnit units = service.basicProductiveUnits().execute().body();
        AreasBasilar areas = service.basicAreas().execute().body();
        store(login.getUser(), basilares, units, areas);
        return server;
    }

    static void store(RealmModel... objects) {
        Realm.getDefaultInstance().executeTransaction(r -> {
            for (RealmModel object : objects) {
                r.copyToRealmOrUpdate(object);
            }
        });
    }

    /** An unsynced ship as a save leaves it on the device. */
    static ProductiveUnitObject ship(int id, String name, String token) {
        ProductiveUnitObject unit = new ProductiveUnitObject();
        unit.setId(id);
        unit.setType("ship");
        unit.setToken(token);
        unit.setRegisterDate("01/02/2024");
        unit.getRealmShip().setTxtNomeExibicao(name);
        unit.getRealmShip().setIndTipoPesca(1);
        unit.getRealmShip().setCodCapitania(1);
        return unit;
    }

    /** An unsynced pair trawl of two ships given as the form stores them ({"id": ..., "name": ...}). */
    static ProductiveUnitObject tackle(int id, String ship1, String ship2) {
        ProductiveUnitObject unit = new ProductiveUnitObject();
        unit.setId(id);
        unit.setType("tackle");
        unit.setToken("tackle-" + id);
        unit.setRegisterDate("01/02/2024");
        unit.getRealmTackle().setShip_1(ship1);
        unit.getRealmTackle().setShip_2(ship2);
        return unit;
    }

    static ProductiveUnitObject unit(int id) {
        return Realm.getDefaultInstance().where(ProductiveUnitObject.class).equalTo("id", id).findFirst();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (boundedly) for work on background threads, such as Realm's async transactions. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits until the async Realm transactions started so far are done (they run one at a time). */
    static void awaitRealm() {
        boolean[] done = {false};
        Realm.getDefaultInstance().executeTransactionAsync(r -> { }, () -> done[0] = true);
        waitFor(() -> done[0]);
    }

    /** The unit list, started as the Dashboard's button starts it. */
    static ActivityController<ProductiveUnitFormModel> openList() {
        Intent intent = new DashboardController(RuntimeEnvironment.getApplication())
                .getListIntent(ProductiveUnitFormModel.class, "productive_unit_list");
        ActivityController<ProductiveUnitFormModel> list = Robolectric.buildActivity(ProductiveUnitFormModel.class, intent).setup();
        idle();
        awaitRealm();
        return list;
    }

    /** Back on the list after a form closed: it is paused, stopped and resumed as Android does. */
    static void back(ActivityController<ProductiveUnitFormModel> list) {
        list.pause().stop().restart().start().resume();
        idle();
        awaitRealm();
    }

    /** Starts the form the given screen has just asked for. */
    static ProductiveUnitFormModel next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        ProductiveUnitFormModel form = Robolectric.buildActivity(ProductiveUnitFormModel.class, intent).setup().get();
        idle();
        return form;
    }

    /** A form opened from the list's FAB with this label ("Pescador", "Embarcação", ...). */
    static ProductiveUnitFormModel openForm(ActivityController<ProductiveUnitFormModel> list, String fab) {
        FloatingActionMenu menu = page(list.get(), 0).findViewById(R.id.menu_red);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton && fab.equals(((FloatingActionButton) child).getLabelText())) {
                child.performClick();
                return next(list.get());
            }
        }
        throw new AssertionError("no FAB " + fab);
    }

    /** The form the list opens for a unit of the device (a tap on its row). */
    static ProductiveUnitFormModel openUnit(ActivityController<ProductiveUnitFormModel> list, String title) {
        tap(list.get(), 0, title);
        return next(list.get());
    }

    static View page(Activity activity, int position) {
        for (Fragment f : ((ProductiveUnitFormModel) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentModel && f.getArguments().getInt("page") == position && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    static RecyclerView list(Activity activity, int page) {
        return page(activity, page).findViewById(R.id.recycler_view);
    }

    /** The row at this position of a page, scrolled into view. */
    static View row(Activity activity, int page, int position) {
        RecyclerView list = list(activity, page);
        // A page the scroll brought in is laid out at the next scroll, so the scroll is done twice.
        for (int i = 0; i < 2 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            list.scrollToPosition(position);
            idle();
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row with this title on a page, scrolled into view. */
    static View row(Activity activity, int page, String title) {
        RecyclerView list = list(activity, page);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(activity, page, i);
            if (title.equals(text(row, R.id.title))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The titles of a page's rows, read by scrolling down the list as a person does. */
    static List<String> titles(Activity activity, int page) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list(activity, page).getAdapter().getItemCount(); i++) {
            titles.add(text(row(activity, page, i), R.id.title));
        }
        return titles;
    }

    /** Taps a row, seconds after the last tap (the form ignores a second tap within 1 s). */
    static Dialog tap(Activity activity, int page, String title) {
        View row = row(activity, page, title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static String subtitle(Activity activity, int page, String title) {
        return text(row(activity, page, title), R.id.subtitle);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Types text into an emptied EditText one character at a time, as a keyboard does. */
    static void type(EditText field, String text) {
        field.requestFocus();
        field.getText().clear();
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
        idle();
    }

    /** The first view of this class under root whose text is the given one (any text when null). */
    static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.equals(((TextView) root).getText().toString())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View content(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Opens a searchable spinner's dialog (once its items arrived) and picks the item starting with this text. */
    static void pick(Spinner spinner, String item) {
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        spinner.performClick();
        idle();
        ListView items = find(content(ShadowDialog.getLatestDialog()), ListView.class, null);
        for (int i = 0; i < items.getCount(); i++) {
            if (String.valueOf(items.getItemAtPosition(i)).startsWith(item)) {
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** The text of the latest dialog (a MaterialDialog's content). */
    static String message() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** Clicks the field dialog's button (btnNext). */
    static void next(Dialog dialog) {
        dialog.findViewById(R.id.btnNext).performClick();
        idle();
    }
}
