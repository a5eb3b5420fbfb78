// Stand-in for Google Play services (com.google.android.gms.common), written from the app's
// callers: the type handed to OnConnectionFailedListener. The stand-in client never fails.
package com.google.android.gms.common;

public class ConnectionResult {
}
