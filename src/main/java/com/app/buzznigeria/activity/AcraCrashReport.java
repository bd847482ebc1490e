/*
 * Application subclass that starts ACRA crash reporting when the app process is created, with
 * reports sent by mail to the annotated address.
 */
package com.app.buzznigeria.activity;

import android.app.Application;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
        mailTo = "crash.reports@mail.example"
)

public class AcraCrashReport extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        ACRA.init(this);
    }
}
