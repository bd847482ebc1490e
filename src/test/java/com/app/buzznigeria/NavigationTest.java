/*
 * Tests HomeActivity's drawer, BACK handling and Settings switch. Drawer rows 0 to 5 show, in
 * order, the home, categories, favourites, Buzz, settings and contact fragments in container_body.
 * Screens.tapDrawerRow clicks a row and idles the main looper, so the fragment transaction has run
 * before the shown fragment is read. The switch writes "isNotificationEnabled" in the "MyPref"
 * shared preferences.
 */
package com.app.buzznigeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;

import com.app.buzznigeria.activity.HomeActivity;
import com.app.buzznigeria.fragment.BuzzFragment;
import com.app.buzznigeria.fragment.CategoriesFragment;
import com.app.buzznigeria.fragment.ContactUsFragment;
import com.app.buzznigeria.fragment.FavouriteFragment;
import com.app.buzznigeria.fragment.HomeViewFragment;
import com.app.buzznigeria.fragment.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the drawer and BACK; job 9: the Settings switch. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void eachDrawerRowOpensItsScreenAndBackReturnsHome() {
        HomeActivity home = Screens.home();
        Class<?>[] screens = {HomeViewFragment.class, CategoriesFragment.class, FavouriteFragment.class,
                BuzzFragment.class, SettingsFragment.class, ContactUsFragment.class};
        assertEquals(HomeViewFragment.class, Screens.shown(home).getClass());
        // The loop starts at row 1 because row 0 is the home screen already shown, and each BACK
        // must lead home again.
        for (int row = 1; row < screens.length; row++) {
            assertEquals(screens[row], Screens.tapDrawerRow(home, row).getClass());
            home.onBackPressed();
            assertEquals(HomeViewFragment.class, Screens.shown(home).getClass());
        }
        // On the home screen the first BACK only shows a toast, and the second finishes the
        // activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Please click BACK again to exit", Screens.lastToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeRowFromAnotherScreenReturnsToTheFirstHome() {
        HomeActivity home = Screens.home();
        Fragment first = Screens.shown(home);
        Screens.tapDrawerRow(home, 1);
        // Tapping the home row returns the same fragment instance. The empty back stack and single
        // child show nothing was stacked or added twice.
        assertSame(first, Screens.tapDrawerRow(home, 0));
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.container_body)).getChildCount());
    }

    @Test
    public void settingsSwitchStoresTheNotificationChoice() {
        HomeActivity home = Screens.home();
        SwitchCompat toggle = (SwitchCompat) Screens.tapDrawerRow(home, 4).getView().findViewById(R.id.btnswitch);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // The default passed here is true, so a false result proves false was written. The check
        // on the second click uses the opposite default for the same reason.
        assertFalse(home.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("isNotificationEnabled", true));
        assertEquals("Breaking news notification disabled.", Screens.lastToast());
        toggle.performClick();
        assertTrue(home.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("isNotificationEnabled", false));
    }
}
