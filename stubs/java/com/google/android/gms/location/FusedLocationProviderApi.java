// Stand-in for Google Play services location (com.google.android.gms.location), written from the
// app's callers: hands location requests on to android.location.LocationManager. Updates are asked
// from every enabled provider (from every provider when none is enabled yet), on the main looper.
package com.google.android.gms.location;

import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = client.getLocationManager();
        List<String> providers = new ArrayList<>(manager.getProviders(true));
        // The passive provider only repeats the fixes of the others.
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        if (providers.isEmpty()) {
            providers.addAll(manager.getAllProviders());
            providers.remove(LocationManager.PASSIVE_PROVIDER);
        }
        for (String provider : providers) {
            manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(),
                    listener, Looper.getMainLooper());
        }
        client.addLocationListener(listener);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        client.getLocationManager().removeUpdates(listener);
        client.removeLocationListener(listener);
    }
}
