/*
 * Initializes Realm and its migration setup at process start, then compares the installed version
 * code with the one saved in shared preferences to set the update flag in
 * Constants.VersionControl, publishes the version name and code there, and saves the current code
 * for the next launch.
 */
package br.com.sydara;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import br.com.sydara.cache.SharedPreferencesManager;
import br.com.sydara.utils.Constants;
import br.com.sydara.utils.realm.RealmConfig;

import io.realm.Realm;

public class SydaRaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        setupRealm();
        setVersionCode();
    }

    private void setupRealm() {
        // Realm must be initialized before RealmConfig.migrate uses it.
        Realm.init(this);
        RealmConfig.migrate(this);
    }

    private void setVersionCode() {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(getApplicationContext());
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(),
                    0
            );

            // A stored version code of 0 means first run; only then is the update flag left untouched
            if (sharedPreferencesManager.getIntegerValue("version_code", 0) != 0) {
                // Stored 113 and installed 114 gives true.
                Constants.VersionControl.UPDATED = packageInfo.versionCode > sharedPreferencesManager.getIntegerValue("version_code", 0);
            }

            // For example, versionName 0.8.13 and code 114 give 0.8.13.114.
            Constants.VersionControl.VERSION_NAME = packageInfo.versionName + "." + packageInfo.versionCode;
            Constants.VersionControl.VERSION_CODE = packageInfo.versionCode;

            // Saved only after the comparison, so the next launch compares against this run's
            // code.
            sharedPreferencesManager.setIntegerValue("version_code", Constants.VersionControl.VERSION_CODE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

}
