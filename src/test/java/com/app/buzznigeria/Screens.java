package com.app.buzznigeria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.buzznigeria.activity.HomeActivity;
import com.app.buzznigeria.database.DbAdapter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the tests share: starting screens as Android does, waiting for the news site's replies,
 * and reading what a screen shows.
 */
public class Screens {

    /** Runs the main looper until the condition holds, as replies from the site come in. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Replies come in on other threads, so each round sleeps 20 ms, then runs what they posted
        // to the main looper. Waiting gives up after 20 seconds.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity that an intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // The intent must name a component. The unchecked cast fails at the caller if T is not
        // that activity. setup() runs create, start, resume and visible.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the next activity that this one started. */
    public static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call gives the following
        // start, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
    }

    /** The rows that a list shows, bound by its own adapter; each row's text views joined. */
    @SuppressWarnings("unchecked")
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Every position is bound into a fresh holder, so rows not laid out count too. A null
        // adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView));
        }
        return rows;
    }

    /** The text of a view's text views, in order, joined by " | ". */
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder joined = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = text(group.getChildAt(i));
                // Empty texts are skipped: an empty category next to a title "X" gives "X", not "
                // | X".
                if (!child.isEmpty()) {
                    joined.append(joined.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return joined.toString();
    }

    /** The text of one view of a screen. */
    public static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** Taps the image of a list's row, bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    public static void tapImage(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        row.itemView.findViewById(R.id.imageView).performClick();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the news site stand-in logged: each request, and each registration or form it took. */
    public static String siteLog() throws IOException {
        // The site.log system property must name the log file.
        return new String(Files.readAllBytes(Paths.get(System.getProperty("site.log"))), StandardCharsets.UTF_8);
    }

    /** HomeActivity as the splash opens it. */
    public static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps a row of the home screen's drawer and returns the screen it shows. */
    public static Fragment tapDrawerRow(HomeActivity home, int row) {
        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.drawerList);
        // The row must already be laid out, or findViewHolderForAdapterPosition gives null.
        drawer.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shown(home);
    }

    public static Fragment shown(HomeActivity home) {
        // Runs the fragment transaction posted by the tap before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** A pull on a SwipyRefreshLayout from one side, as its gesture ends: its indicator spins. */
    public static void pull(View refresh, SwipyRefreshLayoutDirection direction) {
        SwipyRefreshLayout layout = (SwipyRefreshLayout) refresh;
        // The spinner is set as the gesture would set it. The listener is then called through its
        // private field, with no touch event.
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipyRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh(direction);
    }

    /**
     * The first active network seen, kept so that going online can restore it. Offline sets none.
     */
    private static NetworkInfo network;

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    /** A new bookmark store: the app keeps one open for the whole process. */
    public static DbAdapter freshBookmarks() {
        // Dropping the static helper makes getInstance build a new one.
        ReflectionHelpers.setStaticField(DbAdapter.class, "mDbHelper", null);
        return DbAdapter.getInstance(RuntimeEnvironment.getApplication());
    }
}
