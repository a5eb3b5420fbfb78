/*
 * Handles login for an Android activity: it asks for location permissions and exact-alarm access,
 * then posts an auth JSON through a Retrofit service and, on success, stores the returned token in
 * shared preferences and the user in Realm before opening the dashboard. setAPIConstants writes
 * the institution's API_BASE_URL preference, which login reads back when logging analytics events.
 * The Realm instance opened in the constructor is shared with the asynchronous login callback, so
 * it must stay open until the response arrives and be closed through releaseRealm. The context
 * must be an Activity, since several methods cast it.
 */
package br.com.sydara.ui.controllers;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.interfaces.LoginService;
import br.com.sydara.objects.RegisteredErrors;
import br.com.sydara.objects.api_objects.auth.UserObject;
import br.com.sydara.services.ServiceGenerator;
import br.com.sydara.ui.models.DashboardModel;
import br.com.sydara.utils.Constants;
import br.com.sydara.utils.factories.JSONFactory;
import br.com.sydara.utils.realm.PrimaryKeyGenerator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginController {
    private Context context;
    /**
     * Opened once per controller and reused by both transactions in the login callback;
     * releaseRealm is the only place it is closed.
     */
    private Realm realm;
    /**
     * Request codes handed to requestPermissions and startActivityForResult so the activity's
     * result callbacks can tell the location request apart from the exact-alarm settings screen.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private static final int REQUEST_SCHEDULE_EXACT_ALARM_PERMISSION = 2;

    public LoginController(Context context) {
        this.context = context;
        realm = Realm.getDefaultInstance();
    }

    /**
     * Verifica as permissões necessárias, solicitando-as
     * se ainda não estiverem concedidas.
     */
    public void checkAndRequestPermissions() {
        // Each check yields PERMISSION_GRANTED or PERMISSION_DENIED; only the denied ones are
        // collected, so a device with coarse granted but fine denied requests just the fine
        // permission.
        int locationFine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int locationCoarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (locationFine != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (locationCoarse != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        // Verifica a permissão de alarme exato para Android 12+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // canScheduleExactAlarms exists only from API 31, hence the version guard; this dialog
            // is independent of the location request, so both prompts may appear in the same call.
            if (alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
                showScheduleExactAlarmPermissionDialog();
            }
        }

        // Skips the system prompt entirely when both location permissions are already granted,
        // avoiding an empty request.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * Mostra um diálogo para o usuário conceder a permissão
     * SCHEDULE_EXACT_ALARM.
     */
    private void showScheduleExactAlarmPermissionDialog() {
        // ACTION_REQUEST_SCHEDULE_EXACT_ALARM is also API 31+, so the guard is repeated here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.necessary_permission)
                    .setMessage(R.string.alarm_permission_reason)
                    .setPositiveButton(R.string.configuration, (dialog, which) -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                        // The package: URI points the settings screen at this app's own entry
                        // rather than a generic list.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        ((Activity) context).startActivityForResult(intent, REQUEST_SCHEDULE_EXACT_ALARM_PERMISSION);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        // O usuário optou por não conceder a permissão
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Used to make the basic login and configure the needed keys.
     */
    @SuppressWarnings("ThrowablePrintedToSystemOut")
    public void login(final ProgressDialog mProgressDialog, String loginID, String senha) {
        JSONFactory jsonFactory = new JSONFactory();
        final SharedPreferencesManager sharedPreferences = new SharedPreferencesManager(context);
        RequestBody body = null;

        try {
            // The body is built from createAuthJSON; if that throws JSONException, body stays null
            // and the call below is still made with it.
            body = RequestBody.create(MediaType.parse("application/json"), String.valueOf(jsonFactory.createAuthJSON(context)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Credentials and the numeric version code are handed to the service factory, which builds
        // the LoginService; basicLogin posts the JSON body.
        Call<UserObject> call = ServiceGenerator.createService(LoginService.class,
                loginID,
                senha,
                String.valueOf(Constants.VersionControl.VERSION_CODE),
                context).basicLogin(body);

        // One dialog is built up front and its content is replaced by whichever failure branch
        // runs, so each outcome shows a single message.
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.attention)
                .content(R.string.failure_login)
                .positiveText(R.string.ok).build();

        // Enqueued asynchronously; Retrofit on Android delivers these callbacks on the main
        // thread, which lets them touch dialogs and start activities directly.
        call.enqueue(new Callback<UserObject>() {
            @Override
            public void onResponse(Call<UserObject> call, Response<UserObject> response) {
                // Dismissed first in both onResponse and onFailure so the spinner never outlives
                // the request.
                mProgressDialog.dismiss();

                if (response.isSuccessful()) {
                    try {
                        Answers.getInstance().logLogin(new LoginEvent()
                                .putMethod(sharedPreferences.getStringValue("API_BASE_URL", "_no_address_available"))
                                .putSuccess(true)
                                .putCustomAttribute("code", 200));

                        // Takes the first entry of the returned token list; an empty list makes
                        // get(0) throw IndexOutOfBoundsException, which the catch below handles
                        // before the user is stored or the dashboard opens.
                        new SharedPreferencesManager(context).setStringValue(
                                context.getString(R.string.token),
                                response.body().getUser().getTokens().get(0).getToken());

                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // copyToRealmOrUpdate inserts the user or replaces an existing
                                // record with the same primary key, so repeated logins do not
                                // duplicate it.
                                realm.copyToRealmOrUpdate(response.body().getUser());
                            }
                        });

                        startDashboardActivity();
                    } catch (IndexOutOfBoundsException iofbe) {
                        String message = context.getString(R.string.fail_default);

                        // Produces text like "<default failure message> (418)." so this case is
                        // distinguishable from real HTTP codes.
                        dialog.setContent(String.format("%s (%s).", message, "418"));
                        dialog.show();

                        // Records the failure locally with the app version, timestamp and
                        // exception message so it can be inspected later.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                RegisteredErrors registeredErrors = new RegisteredErrors();
                                // Id comes from PrimaryKeyGenerator for RegisteredErrors, computed
                                // inside the same transaction that inserts the row.
                                registeredErrors.setId(PrimaryKeyGenerator.getNextKey(realm, RegisteredErrors.class));
                                registeredErrors.setAppVersion(Constants.VersionControl.VERSION_NAME);
                                registeredErrors.setDateTime(Calendar.getInstance().getTime().toString());
                                registeredErrors.setStackTrace(iofbe.getMessage());
                                registeredErrors.setOrigin("Login");
                                realm.copyToRealm(registeredErrors);
                            }
                        });
                    }
                } else {
                    String message;
                    String errorCode;
                    // Maps the HTTP status to a user message; for example a 401 ends up as "Falha
                    // no login. <incorrect user/password text> (401)." and any unlisted code uses
                    // the default failure text.
                    switch (response.code()) {
                        case 401:
                            message = context.getString(R.string.incorrect_user_password);
                            break;
                        case 404:
                            message = context.getString(R.string.fail_request);
                            break;
                        case 403:
                            message = context.getString(R.string.access_denied);
                            break;
                        case 500:
                            message = context.getString(R.string.fail_support);
                            break;
                        case 412:
                            message = context.getString(R.string.fail_update);
                            break;
                        default:
                            message = context.getString(R.string.fail_default);
                            break;
                    }

                    // Failed attempts are logged with the stored base URL, or the fallback string
                    // when none was chosen, plus the actual status code.
                    Answers.getInstance().logLogin(new LoginEvent()
                            .putMethod(sharedPreferences.getStringValue("API_BASE_URL", "_no_address_available"))
                            .putSuccess(false)
                            .putCustomAttribute("code", response.code()));

                    errorCode = String.valueOf(response.code());
                    dialog.setContent(String.format("Falha no login. %s (%s).", message, errorCode));
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Call<UserObject> call, Throwable t) {
                mProgressDialog.dismiss();

                String message = "Falha na conexão. Verifique a conexão do dispositivo e tente novamente.";

                // Messages containing "Failed to connect to", and null messages, keep the generic
                // connection text; any other error shows the failure prefix followed by the
                // exception message.
                if (t.getMessage() != null && !t.getMessage().contains("Failed to connect to")) {
                    message = context.getString(R.string.login_failure_cod) + t.getMessage();
                }

                dialog.setContent(message);
                dialog.show();
            }
        });
    }

    /**
     * Used to set the right parameters to the access process.
     *
     * @param choice         The choice of the user.
     * @param institutionSet The TextView that shows the chosen institution.
     * @param logoAPI        The logo to be available after choose.
     * @param sharedPreferencesManager        A Shared Preferences to be editable at this point.
     * @param context        A context from the provider.
     */
    public void setAPIConstants(Integer choice, TextView institutionSet,
                                ImageView logoAPI, SharedPreferencesManager sharedPreferencesManager,
                                Context context) {
        // Switching on an Integer unboxes it, so a null choice throws NullPointerException; values
        // outside 1 to 8 leave the label, logo and base URL unchanged.
        switch (choice) {
            case 1:
                institutionSet.setText(R.string.instituto_de_pesca);
                logoAPI.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_pesca_grande));
                // Each case stores a different base URL under the same key, so choosing again
                // overwrites the previous institution's address.
                sharedPreferencesManager.setStringValue("API_BASE_URL", "http://api-one.example/");
                break;

            case 2:
                institutionSet.setText(R.string.univali);
                logoAPI.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_univali_grande));
                sharedPreferencesManager.setStringValue("API_BASE_URL", "http://api-two.example/");
                break;

            case 3:
                institutionSet.setText(R.string.fundepag);
                logoAPI.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_fundepag_grande));
                sharedPreferencesManager.setStringValue("API_BASE_URL", "http://203.0.113.10/");
                break;

            case 4:
                institutionSet.setText(R.string.FIPERJ);
                logoAPI.setImageDrawable(context.getResources().getDrawable(R.drawable.fiperj_big));
                sharedPreferencesManager.setStringValue("API_BASE_URL", "http://203.0.113.11/gs/");
                break;

            case 5:
                institutionSet.setText(R.string.pmap_mg_es);
                logoAPI.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_pmap_mg_es_grande));
                sharedPreferencesManager.setStringValue("API_BASE_URL", "http://203.0.113.12/");
                break;

            case 6:
                institutionSet.setText(R.string.instituto_de_pesca_homolocacao);
                logoAPI.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_pesca_grande_homologacao));
                sharedPreferencesManager.setStringValue("API_BASE_URL", "http://203.0.113.13:8080/");
                break;

            case 7:
                institutionSet.setText(R.string.pmap_mg_es_homolocacao);
                logoAPI.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_pmap_mg_es_grande_homologacao));
                sharedPreferencesManager.setStringValue("API_BASE_URL", "http://203.0.113.13:8081/");
                break;

            case 8:
                institutionSet.setText(R.string.geo);
                logoAPI.setImageDrawable(context.getResources().getDrawable(R.drawable.logo_gs_big));
                sharedPreferencesManager.setStringValue("API_BASE_URL", "http://192.168.1.135/");
                break;
        }
    }
    /**
     * Closes the realm instance when the activity is destroyed.
     */
    public void releaseRealm() {
        // After this, the login callback's Realm transactions can no longer use this instance, so
        // call it only once no request is pending.
        realm.close();
    }

    /**
     * Starts the DashboardModel activity and finishes the current one.
     */
    private void startDashboardActivity() {
        // Opens the dashboard and finishes the login activity, so pressing back from the dashboard
        // does not return to the login screen.
        Intent it = new Intent(context, DashboardModel.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(it);
        ((Activity) context).finish();
    }
}
