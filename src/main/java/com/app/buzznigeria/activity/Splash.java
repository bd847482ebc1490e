/*
 * Shows the splash layout, then opens HomeActivity once a 3-second timer fires, while also
 * registering the device for push messages. onCreate posts the timer and then runs init before it
 * returns. init checks for Play services and a network connection, reuses or obtains a GCM
 * registration id, and posts it to the server. The id is cached in the "MyPref" preferences
 * together with the app's version code, so an app update forces a new registration.
 * checkThreadStart, splashLoaded and the static counter let a timer that fires while the activity
 * is paused hand the navigation over to onResume.
 */
package com.app.buzznigeria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.app.buzznigeria.R;
import com.app.buzznigeria.utility.Common;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

public class Splash extends Activity {
    /**
     * Splash delay in milliseconds: 3000 ms is 3 seconds before mRunnable runs.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private GoogleCloudMessaging gcm;
    private boolean isPause = false;
    private static final String PROPERTY_APP_VERSION = "appVersion";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9001;
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private String regId;
    Context ctx;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Static, so it outlives this activity instance. It is 1 once HomeActivity has been started
     * and 0 when navigation was skipped because of a pause. onResume retries only while it is 0.
     */
    private static int counter = 0;
    SharedPreferences prefs;
    /**
     * True from onPause until onResume. While it is true, moveToNextScreen does not navigate.
     */
    private boolean checkThreadStart = false;

    private Handler handler;
    private boolean isFinished;
    /**
     * Set only when the timer has run, so onResume can tell whether the delay has already passed.
     */
    private boolean splashLoaded = false;
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            splashLoaded = true;
            moveToNextScreen();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        // Must be assigned before init, because getRegistrationId and storeRegistrationId read
        // prefs.
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        ctx = this;
        handler = new Handler();
        // The timer is posted before any registration work starts.
        handler.postDelayed(mRunnable, SPLASH_TIME_OUT);
        class Multi extends Thread {

            @Override
            public void run() {
                System.out.println("Thread running");
                init();
            }
        }
        Multi m1 = new Multi();
        // run() is called directly, so init executes synchronously here, on the same thread as
        // onCreate.
        m1.run();

    }

    /**
     * Example: the timer fires while paused, so counter becomes 0 and nothing opens. The next
     * onResume sees splashLoaded true and counter 0, calls this again with the flag cleared, and
     * HomeActivity starts.
     */
    private void moveToNextScreen() {
        if (!checkThreadStart) {
            startActivity(new Intent(Splash.this, HomeActivity.class));
            finish();
            counter = 1;
        } else {
            counter = 0;
        }

    }

    public void registration() {
    }

    /**
     * Left empty so the back key is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();

        checkThreadStart = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        checkThreadStart = false;
        // If the timer has not fired yet, the posted runnable does the navigation itself, so
        // nothing is done here.
        if (splashLoaded) {
            if (counter == 0) {
                moveToNextScreen();
            }
        }

    }

    /**
     * Nothing is registered unless Play services are available and the device is online. A cached
     * id is sent to the server again on every launch, and an empty one triggers a fresh
     * registration in the background.
     */
    private void init() {
        if (checkPlayServices()) {
            if (Common.isInternetOn(this)) {
                gcm = GoogleCloudMessaging.getInstance(this);
                regId = getRegistrationId(this);
                if (regId.isEmpty()) {
                    registerInBackground();
                } else {
                    registerTokenToServer(regId);
                }
            }
        }
    }

    /**
     * Asynchronous form POST through Ion with the token, the OS name and the language. On failure
     * the callback only prints the stack trace.
     */
    private void registerTokenToServer(String token) {
        Ion.with(getApplicationContext())
                .load("http://news-portal.example/pnfw/register/")
                .setBodyParameter("token", token)
                .setBodyParameter("os", "Android")
                .setBodyParameter("lang", "en").asString()
                .withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        Log.d("onComplete", "home fragment");
                        if (e == null) {
                            if (result != null) {
                                if (result.getHeaders().code() == 200) {

                                }
                            }
                        } else {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns true only for SUCCESS. A user-recoverable error shows the resolution dialog with
     * request code 9001, and any other error finishes the activity. Both of those paths return
     * false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    /*
    * Return the stored reg id, or empty if none is stored for this app version
    */
    private String getRegistrationId(Context context) {
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }

        //check if app is updated
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        // The Integer.MIN_VALUE default means an id stored without a version never matches a real
        // version code, so it is treated as missing.
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    /*
    *registration of app for GCM
     */
    private void registerInBackground() {

        // The network registration runs on a worker thread and onPostExecute runs on the main
        // thread. If register throws, regId keeps the empty value init gave it, so the upload is
        // skipped.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(ctx);
                    }
                    regId = gcm.register(SENDER_ID);
                    msg = "Device registered, registration ID=" + regId;
                    // Persist the regID - no need to register again.
                    storeRegistrationId(ctx, regId);
                } catch (Exception ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                if (regId != null && regId.length() > 0) {
                    registerTokenToServer(regId);
                }

            }
        }.execute();

    }

    /**
     * Writes the id together with the current version code so getRegistrationId can detect an app
     * update. Each commit writes synchronously.
     */
    private void storeRegistrationId(Context context, String regId) {
        int appVersion = getAppVersion(context);
        prefs.edit().putString(PROPERTY_REG_ID, regId).commit();
        prefs.edit().putInt(PROPERTY_APP_VERSION, appVersion).commit();
    }

    /*
    * return application version
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // This is the version code that the stored version is compared with.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

}
