// Stand-in for Crashlytics (com.crashlytics.android), written from the app's callers: crash
// reports and keys are accepted and dropped; nothing is sent anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void logException(Throwable throwable) {
    }

    public static void setString(String key, String value) {
    }
}
