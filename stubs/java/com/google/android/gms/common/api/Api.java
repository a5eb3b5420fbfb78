// Stand-in for Google Play services (com.google.android.gms.common.api), written from the app's
// callers: the type of LocationServices.API, handed to GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api {

    public Api() {
    }
}
