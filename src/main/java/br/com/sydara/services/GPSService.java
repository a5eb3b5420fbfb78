/*
 * Foreground service that captures one fresh location fix and caches it in shared preferences.
 * onCreate moves the previous coordinates to old_ keys, posts the ongoing notification, takes a
 * ten-minute partial wake lock and builds a Google API client with a high-accuracy request.
 * onStartCommand connects, onConnected subscribes to fused updates, and onLocationChanged stores
 * the first fix younger than five minutes and calls stopSelf. onDestroy then releases the lock,
 * disconnects and removes the notification.
 */
package br.com.sydara.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import br.com.sydara.R;
import br.com.sydara.cache.SharedPreferencesManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GPSService extends Service
        implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        com.google.android.gms.location.LocationListener {

    private Boolean update;
    private int id;
    private String type;
    /**
     * Five minutes in nanoseconds: 5 × 60 × 10^9 = 300,000,000,000, compared against
     * elapsed-realtime timestamps; the long literal keeps the product in long range.
     */
    private static final long MAX_ELAPSED_TIME_NS = 5 * 60 * 1000000000L;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    public static final String NOTIFICATION_CHANNEL_ID_SERVICE = "br.com.sydara.services.GPSService";
    private PowerManager.WakeLock wakeLock;

    public Boolean getUpdate() {
        return update;
    }

    public void setUpdate(Boolean update) {
        this.update = update;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Promotes the service to the foreground with notification id 2; the immutable PendingIntent
     * attached to the notification targets this same service.
     */
    private void runAsForeground(){
        Intent notificationIntent = new Intent(this.getApplicationContext(), GPSService.class);

        PendingIntent pendingIntent = PendingIntent.getService(this, 2, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // Notification channels do not exist below Android O, so the empty id is passed there and
        // NotificationCompat does not use it.
        String CHANNEL_ID =  "";

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            CHANNEL_ID = this.createChannel();
        }

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getNotificationIcon())
                .setContentText("Serviço de GPS ativo.")
                .setContentTitle("SydaRa")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();

        startForeground(2, notification);
    }

    /**
     * Registers a low-importance channel with blue lights. If no NotificationManager is available
     * the service stops itself, yet the id is still returned for the builder.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private synchronized String createChannel() {

        NotificationManager mNotificationManager =  (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        String name = "gps service";

        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_SERVICE, name, importance);

        mChannel.enableLights(true);

        mChannel.setLightColor(Color.BLUE);

        if(mNotificationManager != null){
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            stopSelf();
        }

        return NOTIFICATION_CHANNEL_ID_SERVICE;
    }

    private int getNotificationIcon() {
        // Lollipop and later get the dedicated notification icon; earlier versions fall back to
        // the launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notification : R.drawable.ic_launcher;
    }

    @Override
    public void onCreate() {

        // Runs before updates start, so the current keys stay empty until a fresh fix is written.
        clearCachedLocation();

        runAsForeground();

        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);

        PowerManager.WakeLock wakeLock = null;

        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
        }
        this.wakeLock = wakeLock;

        if(this.wakeLock != null) {
            // Timeout of 600,000 ms, which is 10 minutes: the lock frees itself if the service is
            // not destroyed before then.
            this.wakeLock.acquire(600000L);
        }

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Highest accuracy, 1 m minimum displacement and 1 ms intervals ask the fused provider to
        // deliver fixes as often as it can.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(1);
        mLocationRequest.setInterval(1);
        mLocationRequest.setFastestInterval(1);

        Criteria criteria = new Criteria();

        criteria.setHorizontalAccuracy(Criteria.ACCURACY_LOW);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_LOW);
        criteria.setBearingAccuracy(Criteria.ACCURACY_LOW);
        criteria.setSpeedAccuracy(Criteria.ACCURACY_LOW);
    }

    /**
     * Formats an epoch-millisecond time in the default zone to minute precision, followed by an
     * RFC 822 offset such as -0300.
     */
    private static String getDate(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mmZZZ");
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        return sdf.format(cal.getTime());
    }

    @Override
    public void onDestroy() {
        // release() is skipped if the 10-minute timeout already freed the lock. The catch keeps
        // destruction from crashing.
        try{
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            mGoogleApiClient.disconnect();
            // Passing true also removes the foreground notification.
            stopForeground(true);
        } catch(RuntimeException e){
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try{
            // Connecting leads to onConnected; a NullPointerException here stops the service.
            // START_STICKY asks the system to recreate the service if it is killed.
            mGoogleApiClient.connect();
        } catch (NullPointerException e){
            e.printStackTrace();
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * One method serves both the platform and the fused LocationListener interfaces, since both
     * declare this signature. Example: a fix two minutes old is 120,000,000,000 ns old, under the
     * 300,000,000,000 limit, so it is stored. A fix cached ten minutes ago is only logged, and the
     * service keeps waiting.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            if(isLocationRecent(location.getElapsedRealtimeNanos())) {
                Log.d("LocationRecent", location.toString());
                updateContent(location);
            } else {
                Log.d("LocationNotRecent", location.toString());
            }
        }
    }

    /**
     * Copies latitude, longitude and precision to old_ keys, writing 0 when a value is absent,
     * then removes the current keys and the date.
     */
    private void clearCachedLocation(){
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(getApplicationContext());

        String latitude = sharedPreferencesManager.getStringValue("latitude", "0");
        sharedPreferencesManager.setStringValue("old_latitude", latitude);

        String longitude = sharedPreferencesManager.getStringValue("longitude", "0");
        sharedPreferencesManager.setStringValue("old_longitude", longitude);

        String gpsPrecision = sharedPreferencesManager.getStringValue("precision", "0");
        sharedPreferencesManager.setStringValue("old_precision", gpsPrecision);

        sharedPreferencesManager.removeStringValue("latitude");
        sharedPreferencesManager.removeStringValue("longitude");
        sharedPreferencesManager.removeStringValue("precision");
        sharedPreferencesManager.removeStringValue("date");
    }

    /**
     * Writes the fix as strings plus the formatted date, then stops the service after this first
     * recent fix.
     */
    private void updateContent(Location location){
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(getApplicationContext());
        Log.d("json", String.valueOf(getDate(location.getTime())));
        sharedPreferencesManager.setStringValue("latitude", String.valueOf(location.getLatitude()));
        sharedPreferencesManager.setStringValue("longitude", String.valueOf(location.getLongitude()));
        sharedPreferencesManager.setStringValue("precision", String.valueOf(location.getAccuracy()));
        sharedPreferencesManager.setStringValue("date", getDate(location.getTime()));
        stopSelf();
    }

    /**
     * These empty callbacks satisfy android.location.LocationListener; updates arrive through the
     * fused API instead.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without fine or coarse location permission no update is requested, and nothing in this
        // method stops the service.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Updates are removed only while the client is still connected.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Measures age on the monotonic elapsed-realtime clock used by the fix timestamp, so
     * wall-clock changes do not affect it.
     */
    private boolean isLocationRecent(long locationTime) {
        return (MAX_ELAPSED_TIME_NS > (SystemClock.elapsedRealtimeNanos() - locationTime));
    }
}
