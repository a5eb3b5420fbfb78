/*
 * Restores the app's Realm database by copying a backup file from the app's external files
 * directory over default.realm in internal storage. The Activity given at construction supplies
 * both directories. The copy runs in 1 KB chunks. Any IOException is printed and swallowed, so a
 * failed restore gives no signal to the caller.
 */
package br.com.sydara.utils.realm;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class RealmBackupRestore {

    private Activity activity;

    public RealmBackupRestore(Activity activity) {
        this.activity= activity;
    }

    /**
     * Overwrites the internal default.realm with sydara_backup.realm from the app's external
     * files dir.
     */
    public void restore(Context context) {
        // File.toString concatenation yields the absolute path of the external files dir followed
        // by /sydara_backup.realm.
        String realmFilePath = activity.getApplicationContext().
                getExternalFilesDir(null) + "/sydara_backup.realm";
        copyBundledRealmFile(realmFilePath, "default.realm", context);
    }


    private void copyBundledRealmFile(String oldFilePath, String outFileName,Context context) {
        FileOutputStream outputStream = null;
        FileInputStream inputStream = null;


        try {

            File file = new File(activity.getApplicationContext().getFilesDir(), outFileName);
            // The backup is opened before the destination, which opening empties, so a missing
            // backup file leaves default.realm as it was.
            inputStream = new FileInputStream(new File(oldFilePath));

            outputStream = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int bytesRead;
            // read returns -1 at end of stream, which ends the loop. Each chunk writes only the
            // bytesRead bytes actually filled.
            while ((bytesRead = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The streams are closed in the finally block whether or not the copy succeeded.
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
