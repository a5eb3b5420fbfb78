/*
 * Checks the server for a newer app version at most once every 30 minutes, and only while online.
 * A token-authenticated call fetches the latest version code. When that code exceeds the built-in
 * VERSION_CODE, the update bar is shown, the updated flag is stored as false and a dialog offers
 * to open the store page. Other outcomes, apart from a null version, store updated as true and
 * record the check time, which starts the next 30-minute wait. The context must be an Activity,
 * since both callbacks cast it to check isDestroyed.
 */
package br.com.sydara.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.interfaces.BasilaresService;
import br.com.sydara.objects.Version;
import br.com.sydara.utils.Constants;
import br.com.sydara.utils.NetworkUtil;
import br.com.sydara.utils.customViews.GenericProgressDialog;

import com.afollestad.materialdialogs.MaterialDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionRequest {

    public void getLatestVersion(final Context context, final RelativeLayout updateBar) {

        long currentTime = System.currentTimeMillis();

        Boolean online = NetworkUtil.isOnline(context);

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);

        long lastUpdateCheck = sharedPreferencesManager.getLongValue(context.getString(R.string.last_update_check), 0L);

        // 30 × 60 × 1000 = 1,800,000 ms. The default of 0 lets the first online call run. After a
        // check recorded at 1,000,000 ms, the next one runs only once currentTime exceeds
        // 2,800,000.
        long delay = 30 * 60 * 1000;

        long updateDelay = lastUpdateCheck + delay;

        if (currentTime > updateDelay && online) {

            GenericProgressDialog genericProgressDialog = new GenericProgressDialog();

            ProgressDialog progressDialog = genericProgressDialog.createGenericProgressDialog(context, context.getString(R.string.version_check_message));

            progressDialog.show();

            String token = sharedPreferencesManager.getStringValue(context.getString(R.string.token), "");

            // The token overload attaches LogoutInterceptor headers and 60-second timeouts to this
            // call.
            BasilaresService service = ServiceGenerator.createService(BasilaresService.class, token, String.valueOf(Constants.VersionControl.VERSION_CODE), context);
            Call<Version> call = service.basicVersao();
            call.enqueue(new Callback<Version>() {
                @Override
                public void onResponse(@NonNull Call<Version> call, @NonNull Response<Version> response) {

                    Boolean updated;
                    long currentTime;
                    boolean upToDate = true;
                    if (response.isSuccessful()) {
                        try {

                            // A null version leaves the flag and the timestamp untouched, so the
                            // next call checks again.
                            if(response.body().getVersion() != null) {

                                // Example: built-in code 12 and server "13" give 12 >= 13 false,
                                // so the app is out of date; server "12" or "11" counts as up to
                                // date.
                                upToDate = (Constants.VersionControl.VERSION_CODE >= Integer.parseInt(response.body().getVersion()));

                                // This branch does not record last_update_check, so each later
                                // call repeats the check and the prompt until the server version
                                // is reached.
                                if(!upToDate){

                                    updated = false;

                                    if(updateBar != null){
                                        updateBar.setVisibility(View.VISIBLE);
                                    }

                                    sharedPreferencesManager.setBooleanValue(context.getString(R.string.updated), updated);

                                    // Skipped when the activity is already destroyed, so no dialog
                                    // is built for it.
                                    if (!((Activity) context).isDestroyed()) {
                                    new MaterialDialog.Builder(context)
                                            .title(R.string.attention)
                                            .content(context.getString(R.string.out_of_date_message))
                                            .positiveText(context.getString(R.string.update))
                                            .onPositive((dialog, which) -> {
                                                String appPackageName = context.getPackageName();
                                                // Opens the store app's market URI; when no activity
                                                // handles it, the web store page is opened instead.
                                                try {
                                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                } catch (android.content.ActivityNotFoundException anfe) {
                                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                }
                                            })
                                            .build()
                                            .show();
                                    }
                                } else {
                                    updated = true;
                                    if(updateBar != null){
                                        updateBar.setVisibility(View.GONE);
                                    }
                                    sharedPreferencesManager.setBooleanValue(context.getString(R.string.updated), updated);

                                    currentTime = System.currentTimeMillis();
                                    sharedPreferencesManager.setLongValue(context.getString(R.string.last_update_check), currentTime);
                                }
                            }

                        } catch(NumberFormatException e){
                            // A version string that is not an integer is treated as up to date, so
                            // no prompt is shown and the 30-minute wait restarts.
                            updated = true;

                            sharedPreferencesManager.setBooleanValue(context.getString(R.string.updated), updated);

                            currentTime = System.currentTimeMillis();
                            sharedPreferencesManager.setLongValue(context.getString(R.string.last_update_check), currentTime);
                        }
                    } else {
                        // An unsuccessful HTTP status is also treated as up to date and
                        // timestamped.
                        updated = true;

                        sharedPreferencesManager.setBooleanValue(context.getString(R.string.updated), updated);

                        currentTime = System.currentTimeMillis();
                        sharedPreferencesManager.setLongValue(context.getString(R.string.last_update_check), currentTime);
                    }

                    // Dismissed only while the activity is alive, for every response outcome.
                    if (!((Activity) context).isDestroyed()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Version> call, @NonNull Throwable t) {

                    // Dismissed here with the same destroyed check used in onResponse.
                    if (!((Activity) context).isDestroyed()) {
                        progressDialog.dismiss();
                    }

                    // A network failure counts as up to date, so the next check waits another 30
                    // minutes.
                    Boolean updated = true;

                    sharedPreferencesManager.setBooleanValue(context.getString(R.string.updated), updated);

                    long currentTime = System.currentTimeMillis();
                    sharedPreferencesManager.setLongValue(context.getString(R.string.last_update_check), currentTime);
                }
            });
        }
    }
}
