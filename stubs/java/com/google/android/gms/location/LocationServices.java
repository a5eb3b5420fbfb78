// Stand-in for Google Play services location (com.google.android.gms.location), written from the
// app's callers: the location API handle and the fused provider, which here hands on to
// android.location.LocationManager.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api API = new Api();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
