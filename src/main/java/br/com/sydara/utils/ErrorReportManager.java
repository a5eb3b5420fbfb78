/*
 * Reports a caught exception to Crashlytics with device, connection and module details, optionally
 * asks the user first, and can restart the app. reportException finds a context that can show a
 * dialog, then either asks through a MaterialDialog or calls sendCrashReport directly.
 * sendCrashReport reads the stored API base URL through SharedPreferencesManager, attaches custom
 * keys and, when asked, calls restartApplication. Restarting schedules the dashboard through
 * AlarmManager and ends the process, so nothing after that call runs. sendMail builds a similar
 * plain-text report as an email intent.
 */
package br.com.sydara.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.ui.models.DashboardModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;

public class ErrorReportManager {

    /**
     * Fixed request code for the restart PendingIntent; with FLAG_CANCEL_CURRENT, a second restart
     * replaces the earlier pending launch instead of adding another one.
     */
    private static final int PENDING_INTENT_ID = 748159263;

    /**
     * A null activity drops the report entirely, so Crashlytics gets nothing. With shouldExit true
     * and a focused context, the user chooses: Send reports and restarts, Cancel reports without
     * restarting.
     */
    public static void reportException(Exception e, Activity activity, String module, String actionType, String problemDescription, boolean shouldExit) {

        if (activity == null) {
            return;
        }

        // Joins two string resources with a single space to form the dialog text.
        String message = activity.getString(R.string.error_found) + " " + activity.getString(R.string.application_restart);
        // A dialog needs a context whose window can show it; null here means the activity has
        // neither window focus nor a focused view.
        Context focusedContext = getFocusedContext(activity);

        if (focusedContext != null) {

            if (shouldExit) {
                new MaterialDialog.Builder(focusedContext)
                        .title(R.string.attention)
                        .content(message)
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.send)
                        .onPositive((dialog, which) -> sendCrashReport(focusedContext, e, module, actionType, problemDescription, true))
                        .onNegative((dialog, which) -> sendCrashReport(focusedContext, e, module, actionType, problemDescription, false))
                        .show();
            } else {
                sendCrashReport(focusedContext, e, module, actionType, problemDescription, false);
            }
        } else {
            // Falls back to the activity for preferences and resources; false is passed, so
            // shouldExit is not honoured on this path and no dialog appears.
            sendCrashReport(activity, e, module, actionType, problemDescription, false);
        }
    }

    /**
     * Returns the activity when its window has focus, otherwise the context of its currently
     * focused view, or null when there is none.
     */
    private static Context getFocusedContext(Activity activity) {
        if (activity.hasWindowFocus()) {
            return activity;
        } else {
            View focusedView = activity.getCurrentFocus();

            if (focusedView == null) {
                return null;
            }

            return focusedView.getContext();
        }
    }

    /**
     * Builds an ACTION_SEND intent whose body carries the same fields as the Crashlytics keys,
     * then opens a chooser so the user picks the mail app.
     */
    private static void sendMail(Context context, String errorMessage, String stackTrace, String modulo, String tipoAcao, String descricaoDoProblema) {

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        SharedPreferencesManager sharedPreferencesManager_api = new SharedPreferencesManager(context);

        // The message/rfc822 type steers the chooser toward email clients rather than every app
        // that accepts plain text.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{getSupportEmail()});
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                "Versão do app: " + "0.8.13" + "\n" +
                        "Versão do Android: " + Build.VERSION.RELEASE + "\n" +
                        "Modelo/Fabricante: " + Build.MODEL + " - " + Build.BRAND + "\n" +
                        "Status da conexão: " + checkConnectionStatus(context) + "\n" +
                        "Endereço da API: " + sharedPreferencesManager_api.getStringValue("API_BASE_URL", "") + "\n" +
                        "Módulo: " + modulo + "\n" +
                        "Tipo de ação: " + tipoAcao + "\n" +
                        "Descrição do problema: " + descricaoDoProblema + "\n" +
                        "Responsável: " + "qa-team@vendor.example" + "\n" +
                        "Mensagem de erro: " + errorMessage + "\n" +
                        "StackTrace : " + stackTrace);

        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

        } catch (android.content.ActivityNotFoundException ex) {
            // Reached when no installed app can take the chooser intent; the user sees a failure
            // dialog instead of the exception propagating.
            new MaterialDialog.Builder(context)
                    .title(R.string.failure)
                    .content(R.string.mail_failure)
                    .positiveText(R.string.ok)
                    .show();
        }
    }

    /**
     * Returns a localized label: Wi-Fi when a Wi-Fi network is connected or connecting, else
     * mobile when that is, else the no-connection label. Without ACCESS_NETWORK_STATE granted the
     * check is skipped and the no-connection label comes back even on a working network.
     */
    private static String checkConnectionStatus(Context context) {
        String connectionStatus = context.getString(R.string.no_connection);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetwork = null;
            NetworkInfo mobileNetwork = null;

            try {
                wifiNetwork = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            } catch (NullPointerException e) {
                // WiFi network might not be supported on this device
                Log.e("NetworkStatus", "WiFi network couldn't be checked, using null");
            }
            try {
                mobileNetwork = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            } catch (NullPointerException e) {
                // Mobile network might not be supported on this device
                Log.e("NetworkStatus", "Mobile network couldn't be checked, using null");
            }

            // Wi-Fi is tested first, so a device with both links up reports Wi-Fi.
            if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
                connectionStatus = context.getString(R.string.wifi_connection);
            } else if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) {
                connectionStatus = context.getString(R.string.mobile_connection);
            }
        }

        return connectionStatus;
    }

    /**
     * The recipient comes from an exact string match on the stored API base URL. Any URL not
     * listed, including one that differs only by a trailing slash, takes the default not-provided
     * label, and so does an unset URL, because it reads as an empty string.
     */
    public static void sendCrashReport(Context context, Exception e, String modulo, String tipoAcao, String descricaoDoProblema, boolean shouldExit) {

        String destinoDoReport;
        SharedPreferencesManager sharedPreferencesManager_api = new SharedPreferencesManager(context);

        // Chooses who is responsible for the report based on the configured API address
        switch (sharedPreferencesManager_api.getStringValue("API_BASE_URL", "")) {
            case "http://api.client.example/":
                destinoDoReport = "owner@client.example";
                break;
            case "http://192.168.1.136/":
                destinoDoReport = "qa-team@vendor.example";
                break;
            case "http://192.168.1.134/":
                destinoDoReport = "qa-team@vendor.example";
                break;
            case "http://192.168.1.140/":
                destinoDoReport = "qa-team@vendor.example";
                break;
            case "http://192.168.1.133/":
                destinoDoReport = "qa-team@vendor.example";
                break;
            case "http://203.0.113.16/gs/":
                destinoDoReport = "developer@mail.example";
                break;
            default:
                destinoDoReport = context.getString(R.string.not_provided);
                break;
        }

        Crashlytics.logException(e);
        Crashlytics.setString("Versão do app", "0.8.13");
        Crashlytics.setString("Versão do Android", Build.VERSION.RELEASE);
        Crashlytics.setString("Modelo/Fabricante", Build.MODEL + " - " + Build.BRAND);
        Crashlytics.setString("Status da conexão", checkConnectionStatus(context));
        Crashlytics.setString("Endereço da API", sharedPreferencesManager_api.getStringValue("API_BASE_URL", ""));
        Crashlytics.setString("Módulo", modulo);
        Crashlytics.setString("Tipo de ação", tipoAcao);
        Crashlytics.setString("Descrição do problema", descricaoDoProblema);
        Crashlytics.setString("Responsável", destinoDoReport);
        // e.getMessage() can be null for exceptions created without a message; the stack trace key
        // still carries the full trace.
        Crashlytics.setString("Mensagem de erro", e.getMessage());
        Crashlytics.setString("StackTrace", Log.getStackTraceString(e));

        // When restarting, this is the last step: restartApplication does not return because it
        // exits the process.
        if (shouldExit) {
            restartApplication(context);
        }
    }

    /**
     * Schedules a launch of the dashboard 200 ms from now with a one-shot RTC alarm, then kills
     * the process with System.exit(0); the alarm belongs to the system, so it still fires and
     * starts the app again. RTC does not wake a sleeping device, so the launch can wait until the
     * device wakes.
     */
    private static void restartApplication(Context context) {
        Intent mStartActivity = new Intent(context, DashboardModel.class);
        int mPendingIntentId = PENDING_INTENT_ID;

        PendingIntent mPendingIntent =
                PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, mPendingIntent);

        System.exit(0);
    }

    private static String getSupportEmail() {
        return "support@vendor.example";
    }
}
