/*
 * Starts the app the way the launcher does, then prints what the home screen shows and asserts
 * nothing. It launches the package's launch activity and advances the main looper three seconds so
 * that activity can start the next one, taken as HomeActivity. It then waits until either the
 * reload icon shows or every loaded post has a category. Finally it prints the toolbar, the drawer
 * rows and the feed rows to standard output.
 */
package com.app.buzznigeria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.buzznigeria.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: launches the app as the launcher does and prints what the home screen shows. Run
 * with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // idleFor runs the tasks due within three seconds. The launch activity must start its
        // successor in that time, or Screens.next fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final HomeActivity home = Screens.next(splash);
        final RecyclerView feed = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        // Offline, the wait ends when the reload icon appears; online, it ends when every loaded
        // post has a category.
        Screens.waitUntil("the home feed", () -> home.findViewById(R.id.iconreload).getVisibility() == View.VISIBLE
                || home.newsList != null && home.newsList.stream().noneMatch(news -> news.getCategory().isEmpty()));

        System.out.println("== " + home.getClass().getSimpleName());
        System.out.println("Toolbar: " + Screens.text(home.findViewById(R.id.toolbar))
                + (home.findViewById(R.id.iconapp).getVisibility() == View.VISIBLE ? "[app icon]" : ""));
        System.out.println("Drawer: " + String.join(" | ", Screens.rows((RecyclerView) home.findViewById(R.id.drawerList))));
        // A null adapter means the feed never got posts, so the last toast is printed with the
        // reload icon. Screens.rows then returns no rows and the loop below prints nothing.
        if (feed.getAdapter() == null) {
            System.out.println("Feed: reload icon (" + Screens.lastToast() + ")");
        }
        for (String row : Screens.rows(feed)) {
            System.out.println("Feed: " + row);
        }
    }
}
