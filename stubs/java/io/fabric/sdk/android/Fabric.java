// Stand-in for the Fabric SDK (io.fabric.sdk.android), written from the app's callers: with() only
// returns an instance; nothing is started and nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
