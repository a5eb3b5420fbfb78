/*
 * Activity screen that shows the app version, Android release, device model and brand, connection
 * type and stored API base URL, and lets the user save a JPEG of the whole window. onCreate
 * inflates the layout, then calls BaseActivity's _init, then sets up the toolbar. _init creates
 * the controller that setupToolbar needs and looks up the screenshot button. takeScreenshot writes
 * the image into the app's external files area and reports the outcome in a dialog. chkStatus
 * turns the Wi-Fi and mobile network state into a short label.
 */
package br.com.sydara.ui.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.utils.Constants;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * About model.
 */
public class AboutModel extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_view);

        // _init must follow setContentView, since it looks up the screenshot and search views in
        // this layout. It must also precede setupToolbar, which calls the controller that _init
        // creates.
        _init(this);

        /* Log content view to answers */
        ContentViewEvent contentViewEvent = new ContentViewEvent()
                .putContentType("About activity")
                .putContentId("About");

        Answers.getInstance().logContentView(contentViewEvent);

        Toolbar toolbar = findViewById(R.id.toolbar);
        FancyButton label8 = findViewById(R.id.buttonBack);

        TextView label1 = findViewById(R.id.label1);
        TextView label2 = findViewById(R.id.label2);
        TextView label3 = findViewById(R.id.label3);
        TextView label4 = findViewById(R.id.label4);
        TextView label5 = findViewById(R.id.label5);
        TextView label6 = findViewById(R.id.label6);
        TextView label7 = findViewById(R.id.label7);

        setupToolbar(toolbar, 8, 0, this, false, "about", false);

        label8.setOnClickListener(v -> {
            finish();
        });

        // The button was looked up from this layout, first in _init and again in setupToolbar just
        // above.
        getButtonScreenShot().setOnClickListener((v) -> {
            takeScreenshot();
        });

        label1.setText("Versão do app: "+ Constants.VersionControl.VERSION_NAME);
        label2.setText("Versão do Android: "+Build.VERSION.RELEASE);
        label3.setText("Modelo/Frabricante: "+Build.MODEL+ " - "+Build.BRAND);
        label4.setText("Status da conexão: "+chkStatus());

        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this);
        // Falls back to an empty string when no API_BASE_URL is stored, so the label then ends
        // right after the colon.
        label5.setText("Endereço da API: "+sharedPreferencesManager.getStringValue("API_BASE_URL", ""));

        label6.setText("Tipo de versão: Produção");
    }

    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // Screenshots go to a subfolder of the app-specific external files directory.
            File folder = new File(getExternalFilesDir(null), Constants.LocalPaths.PRINTS);

            boolean success = true;
            // mkdirs runs only when the folder is missing; if it returns false, the else branch
            // shows the permission dialog and nothing is written.
            if (!folder.exists()) {
                success = folder.mkdirs();
            }

            if (success) {
                // The name is built from Date.toString. The replacements below apply to the name
                // only, so it loses spaces, colons and hyphens and is lowercased; the folder is
                // kept as it is.
                String fileName = now + ".jpg";
                fileName = folder + "/" + fileName.trim().replace(" ", "_").replace(":", "").replace("-","").toLowerCase();
                // This matches lazily, without case, everything before the first "/Android" and
                // keeps that segment. For example, ".../0/Android/data/x.jpg" becomes
                // "/Android/data/x.jpg". The path is
                // unchanged if it has no such segment.
                String divider = "(?i).*?(?=/Android)";

                /* Shorter path shown to the user */
                String displayName = fileName.replaceFirst(divider, "");

                // Copies the root view's drawing cache into a new Bitmap before the cache is
                // disabled, because disabling it releases the cached bitmap.
                View v1 = getWindow().getDecorView().getRootView();
                v1.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
                v1.setDrawingCacheEnabled(false);

                File imageFile = new File(fileName);
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                // close runs in finally even if compress or flush throws. That exception then
                // reaches the outer catch, which shows the same error dialog as a failed mkdirs.
                try {
                    int quality = 100;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

                    outputStream.flush();
                } finally {
                    outputStream.close();
                }

                // The dialog gets only the shortened path; the file itself is written at the full
                // fileName.
                openScreenshot(displayName);
            } else {
                new MaterialDialog.Builder(this)
                        .title(R.string.attention)
                        .content("Não foi possível criar o arquivo de imagem. Verifique as permissões do aplicativo.")
                        .positiveText("Ok")
                        .build()
                        .show();
            }
        } catch (Throwable e) {
            // Several errors may come out with file handling
            new MaterialDialog.Builder(this)
                    .title(R.string.attention)
                    .content("Não foi possível criar o arquivo de imagem. Verifique as permissões do aplicativo.")
                    .positiveText("Ok")
                    .build()
                    .show();
        }
    }

    private void openScreenshot(String fileName)
    {
        new MaterialDialog.Builder(this)
                .title("Imagem gerada")
                .content("A imagem foi gerada e salva em: "+fileName)
                .positiveText("Ok")
                .build()
                .show();
    }

    /**
     * Wi-Fi is checked first, so when both networks are connected or connecting the label reads
     * "Wifi". A null NetworkInfo, for a network type the device lacks, counts as not connected,
     * and "Sem conexão" is returned only when neither type qualifies.
     */
    private String chkStatus(){

        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (ni != null && ni.isConnectedOrConnecting()) {
            return("Wifi");
        }
        else if (mobile != null && mobile.isConnectedOrConnecting()) {
            return("Móvel");
        }
        else {
            return("Sem conexão");
        }
    }
}
