/*
 * Shared base for the app's activities. _init starts Crashlytics through Fabric, builds the
 * BaseActivityController, asks it to check for an update and caches the screenshot button and
 * toolbar search view. setupToolbar, addLogEntry and errorHandler then forward to that controller,
 * so _init must run first. The class also starts and stops GPSService. Through an inner callback
 * registered on the application, it uses LifecycleController's static fields to decide when a
 * start of the watched activity runs the GPS service briefly and writes an event log entry.
 * onBackPressed asks the controller whether to confirm leaving.
 */
package br.com.sydara.ui.models;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import br.com.sydara.R;
import br.com.sydara.services.GPSService;
import br.com.sydara.ui.controllers.BaseActivityController;
import br.com.sydara.ui.interfaces.IbaseActivity;
import br.com.sydara.utils.LifecycleController;
import br.com.sydara.utils.realm.CreateEventLog;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base activity
 */
 public class BaseActivity extends AppCompatActivity
        implements ComponentCallbacks2, IbaseActivity {

    /**
     * Null until _init runs; setupToolbar, addLogEntry and errorHandler dereference it.
     */
    private BaseActivityController controller;
    private SearchView searchView;
    /**
     * Last intent used to start GPSService, from startGPSService or the lifecycle callback;
     * killGPSService and the delayed stops act on whatever it holds then.
     */
    private Intent gpsIntent;
    public ImageView buttonScreenShot;

    public BaseActivity() {}

    /**
     * Hold app lifecycle and writes log.
     */
    public void registerLifecycleCallBack(Activity activity){
        // Every call registers a new callback object on the application; each one unregisters
        // itself when its own activity is destroyed.
        getApplication().registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks(activity));
    }

    public void _init(Context context){
        /* Setup Twitter's Fabric */

        Fabric.with(context, new Crashlytics());

        controller = new BaseActivityController(context);

        /* Checks for version before all */
        controller.checkForUpdate();

        /* Setup ScreenShot button */
        setButtonScreenShot();

        /* Setup SearchView */
        setSearchView();
    }

    public void startGPSService(Context context)
    {
        // When a GPSService is already running, no new start happens and gpsIntent keeps its
        // previous value, which may be null.
        if(!isMyServiceRunning(GPSService.class)) {

            gpsIntent = new Intent(context, GPSService.class);

            startService(gpsIntent);
        }
    }

    /*
    * GPS intent kill method
     */
    public void killGPSService()
    {
        if(gpsIntent!=null){
            stopService(gpsIntent);
        }
    }

    /**
     * Check if there is a specific service running
     * @param serviceClass Service class
     * @return Return true if there is a running service. False otherwise.
     */
    private Boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        if (manager != null) {
            // Integer.MAX_VALUE puts no cap on the list; a match is decided by fully qualified
            // class name.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private Observable<Boolean> isMyServiceRunningObservable(Class<?> serviceClass){

        // Runs on the subscribing thread and keeps looping until the service stops, so it must be
        // subscribed off the main thread. onActivityStarted does this with Schedulers.newThread.
        // Disposal stops the service held in gpsIntent.
        return Observable.create(e -> {
            Boolean serviceRunning = true;

            // Polls with no delay between checks until the service is no longer listed.
            while(serviceRunning) {
                serviceRunning = isMyServiceRunning(serviceClass);
            }
            // serviceRunning is always false once the loop exits, so the single emitted value is
            // false.
            e.onNext(serviceRunning);

            e.setCancellable(() -> stopService(gpsIntent));
        });
    }

    public void addLogEntry(){
        controller.addLogEntry();
    }

    public void errorHandler(String error){
        controller.errorHandler(error);
    }

    public SearchView getSearchView(){
        return this.searchView;
    }

    public ImageView getButtonScreenShot(){
        return this.buttonScreenShot;
    }

    public void setButtonScreenShot(){
        this.buttonScreenShot = findViewById(R.id.buttonScreenShot);
    }

    public void setupToolbar(Toolbar toolbar, int resId, int customIcon, Context context,
                             Boolean backOption, String title, Boolean innerActivity){

        this.searchView = findViewById(R.id.toolbarSearchView);
        this.buttonScreenShot = findViewById(R.id.buttonScreenShot);

        // The controller receives the freshly looked-up screenshot button and search view and
        // returns the toolbar that becomes the support action bar.
        setSupportActionBar(controller.setupToolbar(toolbar, resId, customIcon, context, backOption,
                title, innerActivity, buttonScreenShot, searchView));
    }

    public void setupRealm(){}

    @Override
    public void onBackPressed() {
        String contentString = getString(R.string.back_confirmation);

        /* Checks if SyncView was called */
        if(controller!=null&&controller.getTitle()!=null&&controller.getTitle().equals("sync")){
            contentString = "Deseja realmente voltar ?";
        }

        // A NullPointerException here, for example from a controller that _init never created,
        // just finishes the activity without a dialog.
        try{
            if(controller.getBackController()) {

                controller.getBuilder()
                        .title("Atenção")
                        .content(contentString)
                        .positiveText("Sim")
                        .negativeText("Não")
                        .onPositive((dialog, which) -> {
                            // On "Sim", an activity not marked inner sets the shared rollback flag
                            // before finishing; an inner activity only finishes.
                            if(!controller.getInnerActivity()){
                                LifecycleController.rollback = true;
                            }
                            finish();
                        });

                controller.getBuilder().build().show();

            }else{
                finish();
            }
        }catch (NullPointerException npe){
            // Failed silently
            finish();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Sets the searchView instance
     */
    public void setSearchView(){
        this.searchView = findViewById(R.id.toolbarSearchView);
    }

    /* Checks if user has opened location */
    /**
     * Gets the gps status
     * @param context Context that the method is being called from
     * @return  Return true if gps is enabled. False otherwise
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();

            return false;
        }

        // Any mode other than LOCATION_MODE_OFF counts as enabled, and a missing setting returns
        // false.
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    /**
     * Class to register life cycle for log purpose
     */
    public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks{

        /**
         * The activity this callback watches. Only its own start, pause and destroy events change
         * shouldLog or unregister the callback, while events from any activity overwrite
         * LifecycleController.hashCode.
         */
        private Activity activity;

        MyActivityLifecycleCallbacks(Activity activity){
                this.activity = activity;
            }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // When a created activity has the same hash as the last event seen, shouldLog is set
            // true, which suppresses the GPS and log step at its next start.
            if(LifecycleController.hashCode == activity.hashCode()){
                LifecycleController.shouldLog=true;
            }

            LifecycleController.hashCode = activity.hashCode();
        }

        @Override
        public void onActivityStarted(Activity activity) {

            if(this.activity == activity){

                // The step runs only when shouldLog is false and the last event came from this
                // same activity. For example, after this activity is paused and stopped with no
                // other activity's events in between, its next start runs the step.
                if(!LifecycleController.shouldLog && LifecycleController.hashCode == activity.hashCode()) {

                    gpsIntent = new Intent(activity, GPSService.class);
                    startService(gpsIntent);

                    // The service is stopped after 5000 ms in any case; the observable below keeps
                    // polling until the service disappears.
                    new Handler().postDelayed(() -> stopService(gpsIntent), 5000);

                    isMyServiceRunningObservable(GPSService.class)
                            .subscribeOn(Schedulers.newThread())
                            .filter(state -> {
                                // Runs once, after polling sees the service stop, and writes the
                                // event log entry on that background thread.
                                CreateEventLog createEventLog = new CreateEventLog();
                                createEventLog.addNewEntry(activity);

                                return state;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(b -> stopService(gpsIntent));
                }

                // Marks the start as handled, so later starts skip the step until this activity is
                // paused again.
                LifecycleController.shouldLog = true;
                LifecycleController.hashCode = activity.hashCode();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LifecycleController.hashCode = activity.hashCode();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LifecycleController.hashCode = activity.hashCode();

            if(this.activity == activity) {
                LifecycleController.shouldLog=false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LifecycleController.hashCode = activity.hashCode();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LifecycleController.hashCode = activity.hashCode();
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LifecycleController.hashCode = activity.hashCode();

            if(this.activity == activity){
                // Removing itself only for its own activity keeps each registered callback alive
                // exactly as long as that activity.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    }
}
