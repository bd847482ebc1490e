package com.app.buzznigeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.app.buzznigeria.activity.AcraCrashReport;
import com.app.buzznigeria.activity.HomeActivity;
import com.app.buzznigeria.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs 0 and 1: the launcher's splash, and push registration on the way. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void installPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    @Test
    public void launcherShowsTheSplashForThreeSecondsThenHome() throws Exception {
        assertTrue(app instanceof AcraCrashReport);
        Splash splash = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        splash.onBackPressed();
        wait(2900);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        wait(100);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeWaitsWhileTheSplashIsPaused() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup().pause();
        wait(3000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.resume();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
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
        assertEquals(1, prefs.getInt("appVersion", 0));
    }

    @Test
    public void aStoredTokenOfThisVersionIsSentAgain() throws Exception {
        installPlayServices();
        String token = "stored-" + System.nanoTime();
        prefs.edit().putString("registration_id", token).putInt("appVersion", 1).commit();
        Robolectric.buildActivity(Splash.class).setup();
        Screens.waitUntil("the token at the server", () -> Screens.siteLog().contains("register token=" + token + " "));
        assertEquals(token, prefs.getString("registration_id", ""));
    }

    @Test
    public void withoutPlayServicesTheErrorShowsAndHomeStillOpens() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        wait(3000);
        assertEquals("", prefs.getString("registration_id", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
