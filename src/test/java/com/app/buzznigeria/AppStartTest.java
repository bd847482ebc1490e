/*
 * Robolectric tests of start-up. They cover the launcher's Splash and its three-second hand-off to
 * HomeActivity, a crash report travelling through ACRA's job to a mail intent, and push-token
 * registration with and without Play Services. The main looper is driven by hand through wait, so
 * delayed posts run only when a test advances the clock. The token tests share the MyPref
 * preferences that PushMessageReceiver also reads: registration_id holds the token and appVersion
 * the version it was stored under.
 */
package com.app.buzznigeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.app.buzznigeria.activity.AcraCrashReport;
import com.app.buzznigeria.activity.HomeActivity;
import com.app.buzznigeria.activity.Splash;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Jobs 0 and 1: the launcher's splash, and push registration on the way. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

    /**
     * Advances the main looper's clock by millis and runs whatever falls due, so a three-second
     * delay costs no real time.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Tests that skip this see the error dialog instead of a registration.
     */
    private void installPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    @Test
    public void launcherShowsTheSplashForThreeSecondsThenHome() throws Exception {
        assertTrue(app instanceof AcraCrashReport);
        Splash splash = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // A back press during the splash must not cancel the pending start of HomeActivity.
        splash.onBackPressed();
        // At 2900 ms nothing has started. 100 ms more reaches 3000 ms, when HomeActivity starts
        // and the splash finishes.
        wait(2900);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        wait(100);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeWaitsWhileTheSplashIsPaused() {
        // Paused before the delay ends: 3000 ms pass with no start, and resume then starts
        // HomeActivity at once, with no further wait.
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup().pause();
        wait(3000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.resume();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The system's JobScheduler, keeping the work queued for a job as the device's does. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueueingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static so the test can read it after the scheduler runs. Each enqueue overwrites it, so
         * it holds the latest item.
         */
        static JobWorkItem queued;

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            queued = work;
            return super.enqueue(job, work);
        }
    }

    @Test
    @Config(shadows = QueueingJobScheduler.class)
    public void aCrashIsMailedToTheCrashReportAddress() throws Exception {
        // A mail app that answers ACTION_SENDTO with mailto data, so the report's mail intent
        // resolves to an activity.
        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        // ACRA keeps the first Application of this JVM; the app's own start is to set it up for this one.
        ReflectionHelpers.setStaticField(ACRA.class, "mApplication", null);
        ((AcraCrashReport) app).onCreate();

        // nanoTime makes the message unique, so the final check cannot match a report from another
        // run.
        String crash = "crash " + System.nanoTime();
        ACRA.getErrorReporter().handleSilentException(new RuntimeException(crash));
        // The JobScheduler's part: it runs only a job service that the app declares, behind its permission.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        // Resolving the job's component through the package manager shows that SenderService is
        // declared; its permission is checked next.
        ServiceInfo declared = app.getPackageManager().getServiceInfo(job.getService(), 0);
        assertEquals(SenderService.class.getName(), declared.name);
        assertEquals(JobService.PERMISSION_BIND, declared.permission);
        SenderService sender = Robolectric.buildService(SenderService.class).create().get();
        // Runs the sender's work on the queued intent directly, as the system would deliver it.
        ReflectionHelpers.callInstanceMethod(sender, "onHandleWork",
                ReflectionHelpers.ClassParameter.from(Intent.class, QueueingJobScheduler.queued.getIntent()));

        // The sender starts the mail activity from the application context, so the start is
        // recorded on the application.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The recipient is the crash-report address.
        assertEquals("crash.reports@mail.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("RuntimeException: " + crash));
    }

    @Test
    public void firstLaunchRegistersAndSendsTheToken() throws Exception {
        installPlayServices();
        Robolectric.buildActivity(Splash.class).setup();
        // The token is sent only after both the token and the version are stored.
        Screens.waitUntil("the stored token at the server", () -> {
            String token = prefs.getString("registration_id", "");
            return !token.isEmpty() && Screens.siteLog().contains("register token=" + token + " os=Android lang=en");
        });
        // 1 is the version stored with a fresh token; the next test stores 1 to mark its token as
        // current.
        assertEquals(1, prefs.getInt("appVersion", 0));
    }

    @Test
    public void aStoredTokenOfThisVersionIsSentAgain() throws Exception {
        installPlayServices();
        String token = "stored-" + System.nanoTime();
        // commit writes synchronously, so Splash reads these values when it starts.
        prefs.edit().putString("registration_id", token).putInt("appVersion", 1).commit();
        Robolectric.buildActivity(Splash.class).setup();
        // The space after the token stops a longer token that begins with this one from matching.
        Screens.waitUntil("the token at the server", () -> Screens.siteLog().contains("register token=" + token + " "));
        assertEquals(token, prefs.getString("registration_id", ""));
    }

    @Test
    public void withoutPlayServicesTheErrorShowsAndHomeStillOpens() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // With no Play Services package installed, Splash shows an error dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        wait(3000);
        // Nothing was registered, yet the 3000 ms hand-off to HomeActivity still happens.
        assertEquals("", prefs.getString("registration_id", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
