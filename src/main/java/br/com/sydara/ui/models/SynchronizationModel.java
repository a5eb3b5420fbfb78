/*
 * Runs the synchronization screen. When the controller's button is tapped, or at once when the
 * "autosync" extra is true, it checks connectivity, disables and animates the button, shows the
 * progress views and starts PhysicalPersonSynchronization. That run gets a random session id and
 * the Realm instance opened here. LifecycleController.syncActive is set true in onStart and false
 * in onDestroy. onResume shows the report whenever the controller's status is true.
 */
package br.com.sydara.ui.models;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.sydara.R;
import br.com.sydara.services.VersionRequest;
import br.com.sydara.synchronization.PhysicalPersonSynchronization;
import br.com.sydara.ui.controllers.SynchronizationController;
import br.com.sydara.utils.Constants;
import br.com.sydara.utils.LifecycleController;
import br.com.sydara.utils.NetworkUtil;
import br.com.sydara.utils.makeSHA1Hash;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import io.realm.Realm;

public class SynchronizationModel extends BaseActivity {
    private Realm realm;
    private SynchronizationController syncController;
    private Intent gpsIntent;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LifecycleController.syncActive = false;
        // Change listeners are removed before the instance opened in onCreate is closed.
        if (realm != null && !realm.isClosed()) {
            realm.removeAllChangeListeners();
            realm.close();
        }

        // Stops the GPS service started in onCreate.
        killGPSService();
    }

    @Override
    public void onStart(){
        super.onStart();
        LifecycleController.syncActive = true;
    }

    private void checkForSyncReport(){
        if (syncController != null && syncController.getSynchronizationStatus())
            syncController.showSynchronizationReport();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkForSyncReport();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerLifecycleCallBack(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.synchronization_view);
        _init(this);

        errorHandler(getLocalClassName());
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("Synchronization activity")
                .putContentId("Synchronization"));

        setupRealm();

        realm = Realm.getDefaultInstance();
        startGPSService(this);

        syncController = new SynchronizationController(this);

        setupToolbar(findViewById(R.id.toolbar), View.GONE, View.GONE, this, true, "sync", false);
        syncController.setObject(this);
        // The screen starts from markAllAsGone, and each sync start then calls
        // markAllProgressAsVisible.
        syncController.markAllAsGone();

        syncController.getBtn().setOnClickListener(v -> {
            if (NetworkUtil.isOnline(this)) {
                syncController.getBtn().startAnimation();
                // Disabling the button blocks a second start while a run is in progress; nothing
                // in this class enables it again.
                syncController.getBtn().setEnabled(false);
                syncController.markAllProgressAsVisible();

                // Each run gets a fresh session id from nextSessionId.
                PhysicalPersonSynchronization sync = new PhysicalPersonSynchronization(SynchronizationModel.this, syncController, nextSessionId(), realm, Constants.VersionControl.VERSION_CODE);
                sync.startSynchronization();
            } else {
                new MaterialDialog.Builder(this)
                        .title("Atenção")
                        .content("Não há conexão com a internet. Tente novamente mais tarde.")
                        .positiveText("Ok")
                        .show();
            }
        });

        // With no extras, or with autosync false, only the version check runs. With autosync true
        // the version check is skipped, and when offline an alert is shown and nothing starts.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getBoolean("autosync", false)) {
                if (NetworkUtil.isOnline(this)) {
                    syncController.getBtn().startAnimation();
                    syncController.getBtn().setEnabled(false);
                    syncController.markAllProgressAsVisible();
                    PhysicalPersonSynchronization sync = new PhysicalPersonSynchronization(SynchronizationModel.this, syncController, nextSessionId(), realm, Constants.VersionControl.VERSION_CODE);
                    sync.startSynchronization();
                } else {
                    new MaterialDialog.Builder(this)
                            .title("Atenção")
                            .content("Não há conexão com a internet. Tente novamente mais tarde.")
                            .positiveText("Ok")
                            .show();
                }
            } else {
                new VersionRequest().getLatestVersion(SynchronizationModel.this, null);
            }
        } else {
            new VersionRequest().getLatestVersion(SynchronizationModel.this, null);
        }
    }

    /**
     * Returns a new random string from makeSHA1Hash on every call, once for each sync start.
     */
    public String nextSessionId() {
        return makeSHA1Hash.randomString(this);
    }
}
