// Stand-in for Google Play services location (com.google.android.gms.location), written from the
// app's callers: GPSService implements it next to android.location.LocationListener.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
