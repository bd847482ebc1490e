/*
 * Each test starts from openNewest, which waits for HomeActivity's feed to hold ten posts that all
 * carry a category name, then taps the first image to land in SelectHomeActivity. The tests check
 * the article's title, category header, formatted date and HTML. They also check the related-post
 * list and how a tap there swaps the article in place, bookmarking with its refusal of duplicates,
 * the WebChromeClient's full-screen video handling, and which links leave for ViewLinkActivity.
 */
package com.app.buzznigeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.buzznigeria.activity.HomeActivity;
import com.app.buzznigeria.activity.SelectHomeActivity;
import com.app.buzznigeria.activity.ViewLinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Job 7: the article screen, its related posts, bookmark and video; job 12: its links. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /** Opens the newest post of the home feed, as a tap on its image does. */
    private static SelectHomeActivity openNewest() throws Exception {
        HomeActivity home = Screens.home();
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.my_recycler_view);
        // Waiting on the categories too matters because the header check reads the category name.
        Screens.waitUntil("the feed", () -> home.newsList != null && home.newsList.size() == 10
                && home.newsList.stream().noneMatch(news -> news.getCategory().isEmpty()));
        Screens.tapImage(feed, 0);
        return Screens.next(home);
    }

    @Test
    public void articleShowsThePostAndOtherPostsOfItsCategory() throws Exception {
        SelectHomeActivity article = openNewest();
        assertEquals("Afrobeats star announces a homecoming concert", Screens.text(article, R.id.title));
        assertEquals("Arts & Culture", Screens.text(article, R.id.header));
        assertEquals("14 Mar 2017", Screens.text(article, R.id.txtdate));
        // The content is loaded as data with a base URL, so the HTML can be read back from the
        // shadow.
        String html = shadowOf((WebView) article.findViewById(R.id.txtmainnews)).getLastLoadDataWithBaseURL().data;
        // The iframe address appears absolute with http:, the form Common.filterString produces.
        assertTrue(html, html.contains("<iframe src=\"http://news.example/embed/concert-trailer\""));
        assertTrue(html, html.contains("<blockquote style=\"color: grey\">"));

        LinearLayout related = (LinearLayout) article.findViewById(R.id.layout_latestpost);
        // The related posts fill in separately, so the test waits until four rows exist.
        Screens.waitUntil("the related posts", () -> related.getChildCount() == 4);
        // Each row reads category, title and date, joined by bars.
        assertEquals("Arts & Culture | Nollywood film wins award abroad | 09 Mar 2017", Screens.text(related.getChildAt(1)));
        // Tapping a related post shows it in the same activity and rebuilds the list. The list
        // still has four rows, now led by the post left behind, so the post being shown is kept
        // out of the list.
        related.getChildAt(1).performClick();
        assertEquals("Nollywood film wins award abroad", Screens.text(article, R.id.title));
        assertEquals("09 Mar 2017", Screens.text(article, R.id.txtdate));
        assertEquals(4, related.getChildCount());
        assertEquals("Arts & Culture | Afrobeats star announces a homecoming concert | 14 Mar 2017", Screens.text(related.getChildAt(0)));
    }

    @Test
    public void bookmarkIsSavedOnceAndListedInFavourites() throws Exception {
        Screens.freshBookmarks();
        SelectHomeActivity article = openNewest();
        // The first tap saves the bookmark; a second tap on the same post is refused, as its toast
        // shows.
        article.findViewById(R.id.iconfav).performClick();
        assertEquals("Bookmark saved", Screens.lastToast());
        article.findViewById(R.id.iconfav).performClick();
        assertEquals("Bookmark already exists", Screens.lastToast());

        HomeActivity home = Screens.home();
        // Drawer row 2 opens Favourites, which should hold only this bookmark after the fresh
        // start above.
        RecyclerView favourites = (RecyclerView) Screens.tapDrawerRow(home, 2).getView().findViewById(R.id.my_recycler_view);
        assertEquals(Collections.singletonList("Arts & Culture | Afrobeats star announces a homecoming concert | 14 Mar 2017"),
                Screens.rows(favourites));
    }

    @Test
    public void videoGoesFullScreenOneAtATimeAndBack() throws Exception {
        SelectHomeActivity article = openNewest();
        WebChromeClient chrome = shadowOf((WebView) article.findViewById(R.id.txtmainnews)).getWebChromeClient();
        FrameLayout container = (FrameLayout) article.findViewById(R.id.customViewContainer);
        // hidden[i] records whether the hide callback of the i-th view ran.
        boolean[] hidden = new boolean[2];
        View video = new View(article);
        // Showing a custom view hides both article layouts and puts the view alone in the
        // container.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.GONE, article.findViewById(R.id.linearlayout).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.mainlayout).getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(video, container.getChildAt(0));

        // A second view shown while one is up is turned away at once through its own callback, and
        // the first view stays.
        chrome.onShowCustomView(new View(article), () -> hidden[1] = true);
        assertTrue(hidden[1]);
        assertFalse(hidden[0]);
        assertEquals(1, container.getChildCount());

        // Hiding calls the first view's callback, empties and hides the container, and restores
        // both layouts.
        chrome.onHideCustomView();
        assertTrue(hidden[0]);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(View.VISIBLE, article.findViewById(R.id.linearlayout).getVisibility());
        assertEquals(View.VISIBLE, article.findViewById(R.id.mainlayout).getVisibility());
    }

    @Test
    public void plainHttpLinksOpenInViewLinkActivity() throws Exception {
        SelectHomeActivity article = openNewest();
        WebView web = (WebView) article.findViewById(R.id.txtmainnews);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false lets the WebView load https links itself, and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://news.example/?p=9"));
        assertNull(shadowOf(article).getNextStartedActivity());

        // Plain http links are taken over and handed to ViewLinkActivity, which loads the same
        // address.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://newsportal.example/?p=6"));
        ViewLinkActivity link = Screens.next(article);
        WebView page = (WebView) link.findViewById(R.id.webview);
        assertEquals("http://newsportal.example/?p=6", shadowOf(page).getLastLoadedUrl());
        // Inside ViewLinkActivity links are not overridden, so navigation stays in its WebView.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://newsportal.example/?p=3"));
    }
}
