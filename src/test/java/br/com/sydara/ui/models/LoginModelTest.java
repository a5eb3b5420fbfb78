/*
 * Robolectric tests of the login activity. setUp starts a StandInServer, builds the login screen,
 * drops the permission intent it launches first, and opens the preferences on that activity. The
 * helpers drive the UI. chooseInstitution opens the institution dialog and picks its first logo,
 * and tapLogin fills both fields and taps the button. loginFails waits for two more shown dialogs,
 * the progress dialog and the answer's, then returns the text of the last one. The tests cover the
 * first start, the one-time upgrade notice, choosing an institution and the empty-field checks, a
 * good login that stores token and user, and the message for each kind of failed login.
 */
package br.com.sydara.ui.models;

import static br.com.sydara.TestSupport.dialogText;
import static br.com.sydara.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.com.sydara.R;
import br.com.sydara.SydaRaApplication;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.objects.RegisteredErrors;
import br.com.sydara.objects.api_objects.auth.User;
import br.com.sydara.utils.Constants;
import io.realm.Realm;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {
    private StandInServer server;
    private LoginModel login;
    private SharedPreferencesManager preferences;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start();
        login = Robolectric.buildActivity(LoginModel.class).setup().get();
        // With this start dropped, later getNextStartedActivity calls see only what the login
        // itself opens.
        shadowOf(login).getNextStartedActivity(); // the location permission request
        preferences = new SharedPreferencesManager(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the institution area, then the first logo (Instituto de Pesca). */
    private void chooseInstitution() {
        login.findViewById(R.id.selectInstitution).performClick();
        // The idle lets the institution dialog show, so getLatestDialog below returns it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.institution1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapLogin(String user, String password) {
        ((EditText) login.findViewById(R.id.input_user)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String loginFails(String user, String password) throws InterruptedException {
        // The count of dialogs already shown is taken before the tap, so the wait is relative to
        // this attempt and works when several failures run in one test.
        int shown = ShadowDialog.getShownDialogs().size();
        tapLogin(user, password);
        // The progress dialog, then the answer's.
        waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + 2);
        return dialogText();
    }

    @Test
    public void appStartsIntoTheLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SydaRaApplication);
        // The version code in Constants and the one the application start stored in the
        // preferences must agree; the stored "version_code" is what the upgrade test lowers.
        assertEquals(114, Constants.VersionControl.VERSION_CODE);
        assertEquals(114, preferences.getIntegerValue("version_code", 0));
        assertEquals("0.8.13.114", ((TextView) login.findViewById(R.id.textViewVersion)).getText().toString());
        // A fresh install leaves "firstrun" true, which the dashboard later turns to false when it
        // starts the sync.
        assertTrue(preferences.getBooleanValue("firstrun", false));
    }

    @Test
    public void anUpgradeShowsTheUpdatedNoticeOnce() {
        // Storing an older code and running the application's onCreate again acts as the first
        // start after an upgrade; onCreate writes the current code back, as the next assert
        // checks.
        preferences.setIntegerValue("version_code", 113);
        RuntimeEnvironment.getApplication().onCreate(); // the first start after the upgrade
        assertEquals(114, preferences.getIntegerValue("version_code", 0));
        // Two login screens are built after the upgrade, and the count over every shown dialog
        // must be exactly 1, so the notice appears on the first screen and not again on the
        // second.
        Robolectric.buildActivity(LoginModel.class).setup();
        Robolectric.buildActivity(LoginModel.class).setup();
        int notices = 0;
        // Only MaterialDialogs that have a content view are inspected, since only those hold text
        // to match.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getContentView() != null
                    && ((MaterialDialog) dialog).getContentView().getText().toString().contains("foi atualizado para a versão 0.8.13.114")) {
                notices++;
            }
        }
        assertEquals(1, notices);
    }

    @Test
    public void choosingAnInstitutionShowsItAndStoresItsAddress() {
        // Logging in before any institution is chosen is refused with a prompt to select one.
        tapLogin("ana", "ana123");
        assertEquals("Favor selecionar uma instituição.", dialogText());

        chooseInstitution();
        assertEquals("Instituto de Pesca", ((TextView) login.findViewById(R.id.institutionName)).getText().toString());
        assertNotNull(((ImageView) login.findViewById(R.id.icon)).getDrawable());
        // Choosing the first logo stores institution 1 and that institution's API base address.
        assertEquals(1, preferences.getIntegerValue("institution", 0));
        assertEquals("http://api-one.example/", preferences.getStringValue("API_BASE_URL", null));

        // Once an institution is set, an empty password is refused with the empty-fields message
        // before any request is made.
        tapLogin("ana", "");
        assertEquals(login.getString(R.string.empty_user_password), dialogText());
    }

    @Test
    public void loginStoresTokenAndUserAndOpensTheDashboard() throws Exception {
        chooseInstitution();
        // The institution's address is replaced by the local server's, so the login request
        // reaches it.
        preferences.setStringValue("API_BASE_URL", server.baseUrl());
        tapLogin("ana", "ana123");
        // The login screen finishing marks a completed login; waitFor polls until then.
        waitFor(() -> login.isFinishing());

        String token = preferences.getStringValue(login.getString(R.string.token), null);
        // knowsToken confirms that the stored token is one this server issued.
        assertTrue(server.knowsToken(token));
        Realm realm = Realm.getDefaultInstance();
        User user = realm.where(User.class).findFirst();
        assertEquals("Ana Monitora", user.getAuthPerson().getTxt_nome());
        assertEquals(101, (int) user.getPerson().getId());
        realm.close();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DashboardModel.class.getName(), next.getComponent().getClassName());
        // Building the dashboard from the started intent checks that the user the login stored
        // gives the toolbar subtitle.
        DashboardModel dashboard = Robolectric.buildActivity(DashboardModel.class, next).setup().get();
        assertEquals("Ana Monitora", ((Toolbar) dashboard.findViewById(R.id.toolbar)).getSubtitle().toString());
    }

    @Test
    public void loginErrorsShowTheirMessages() throws Exception {
        chooseInstitution();
        preferences.setStringValue("API_BASE_URL", server.baseUrl());
        // Each failure message ends with the HTTP status in parentheses, for example 401 for a
        // wrong password.
        assertEquals("Falha no login. " + login.getString(R.string.incorrect_user_password) + " (401).",
                loginFails("ana", "errada"));

        // Raising the server's minimum version one above the app's code makes it refuse the login
        // with 412 and the update message.
        server.setMinimumVersion(Constants.VersionControl.VERSION_CODE + 1);
        assertEquals("Falha no login. " + login.getString(R.string.fail_update) + " (412).",
                loginFails("ana", "ana123"));

        // A server whose answer holds the user but no token.
        HttpServer noToken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler answers 200 with a user whose tokens array is empty, so the login cannot
        // take a token from the reply.
        noToken.createContext("/api/login", exchange -> {
            byte[] body = "{\"user\":{\"id\":1,\"tokens\":[]}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        noToken.start();
        preferences.setStringValue("API_BASE_URL", "http://127.0.0.1:" + noToken.getAddress().getPort() + "/");
        // A reply with no token shows the default failure text with code 418 and records a
        // RegisteredErrors row whose origin is "Login".
        assertEquals(login.getString(R.string.fail_default) + " (418).", loginFails("ana", "ana123"));
        noToken.stop(0);
        Realm realm = Realm.getDefaultInstance();
        assertEquals("Login", realm.where(RegisteredErrors.class).findFirst().getOrigin());
        realm.close();

        // The port is read before the server stops, so the next attempt targets a port where
        // nothing listens; that gives a connection failure instead of an HTTP status.
        int closedPort = server.port();
        server.stop();
        preferences.setStringValue("API_BASE_URL", "http://127.0.0.1:" + closedPort + "/");
        assertTrue(loginFails("ana", "ana123").startsWith("Falha na conexão."));
        // After a failed connection, as after the earlier failures, the login screen stays open.
        assertFalse(login.isFinishing());
    }
}
