/*
 * Robolectric tests drive HomeActivity's news feed through the Screens helpers. Each test builds
 * the activity, then runs the main looper until the post list reaches an expected size with every
 * category and image path filled in. A pull on the SwipyRefreshLayout from the bottom appends the
 * next page, and a pull from the top fetches newer posts. Screens.setOnline swaps the connectivity
 * manager's active network, and the After hook turns it back on so a test that ends offline leaves
 * the next test online.
 */
package com.app.buzznigeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.buzznigeria.activity.HomeActivity;
import com.app.buzznigeria.model.NewsBean;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** Job 3: the home feed, its pages, its refresh and its reload icon. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @After
    public void online() {
        // Screens.setOnline saves the first network info it sees in a static field, so going
        // online here puts that saved network back.
        Screens.setOnline(true);
    }

    /**
     * A page counts as loaded only when the list holds exactly the expected number of posts and
     * none has an empty category or image path, so a list of the right length with blank fields
     * keeps the wait going.
     */
    private static boolean complete(HomeActivity home, int posts) {
        return home.newsList != null && home.newsList.size() == posts
                && home.newsList.stream().noneMatch(news -> news.getCategory().isEmpty() || news.getImage_path().isEmpty());
    }

    @Test
    public void feedListsTenPostsThenPagesUpAndRefreshesDown() throws Exception {
        HomeActivity home = Screens.home();
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        // The first page holds 10 posts, and each becomes one row of the form "category | title |
        // date".
        Screens.waitUntil("the first page", () -> complete(home, 10));
        assertEquals(10, Screens.rows(feed).size());
        assertEquals("Arts & Culture | Afrobeats star announces a homecoming concert | 14 Mar 2017", Screens.rows(feed).get(0));
        NewsBean first = home.newsList.get(0);
        assertEquals("http://newsportal.example/wp-content/uploads/media-114.png", first.getImage_path());

        // A bottom pull appends the second page: 10 + 4 = 14 posts.
        Screens.pull(home.findViewById(R.id.refresh), SwipyRefreshLayoutDirection.BOTTOM);
        Screens.waitUntil("the second page", () -> complete(home, 14));
        // Index 13 is the last post of the second page.
        assertEquals("Politics | Senate opens debate on the new budget | 01 Mar 2017", Screens.rows(feed).get(13));

        // As if the two newest posts came out after the feed was loaded.
        List<String> ids = home.newsList.stream().map(NewsBean::getId).collect(Collectors.toList());
        // Dropping the two newest posts and notifying the adapter keeps the list and the rows in
        // step before the top pull.
        home.newsList.subList(0, 2).clear();
        feed.getAdapter().notifyDataSetChanged();
        Screens.pull(home.findViewById(R.id.refresh), SwipyRefreshLayoutDirection.TOP);
        Screens.waitUntil("the two newest posts", () -> complete(home, 14));
        // The top pull puts back exactly the two removed posts, at the front, so the ids match the
        // saved list in the same order.
        assertEquals(ids, home.newsList.stream().map(NewsBean::getId).collect(Collectors.toList()));
        assertNotEquals("No updated news to display.", Screens.lastToast());

        // A second top pull finds nothing newer, so the app shows the toast and leaves the 14
        // posts and the first post in place.
        Screens.pull(home.findViewById(R.id.refresh), SwipyRefreshLayoutDirection.TOP);
        Screens.waitUntil("the refresh", () -> "No updated news to display.".equals(Screens.lastToast()));
        assertEquals(14, Screens.rows(feed).size());
        assertEquals(first.getId(), home.newsList.get(0).getId());
    }

    @Test
    public void offlineShowsTheReloadIconWhichLoadsTheFeed() throws Exception {
        // Going offline before the activity is built means its start-up sees no network, so the
        // reload icon shows and the feed stays hidden.
        Screens.setOnline(false);
        HomeActivity home = Screens.home();
        View reload = home.findViewById(R.id.iconreload);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.my_recycler_view).getVisibility());

        Screens.setOnline(true);
        // Once online, a tap on the reload icon loads the first page and swaps the two views'
        // visibility.
        reload.performClick();
        Screens.waitUntil("the feed", () -> complete(home, 10));
        assertEquals(View.GONE, reload.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.my_recycler_view).getVisibility());

        // A pull from the bottom while offline leaves the second page to the next pull.
        Screens.setOnline(false);
        // This pull fails while offline, and the pull after it still brings 10 + 4 = 14 posts, so
        // the failed pull did not skip the second page.
        Screens.pull(home.findViewById(R.id.refresh), SwipyRefreshLayoutDirection.BOTTOM);
        Screens.setOnline(true);
        Screens.pull(home.findViewById(R.id.refresh), SwipyRefreshLayoutDirection.BOTTOM);
        Screens.waitUntil("the second page", () -> complete(home, 14));
    }
}
