/*
 * Opens Favourites through drawer row 2 and checks both states. With no bookmarks there is a toast
 * and no adapter. With one stored post there is a single row, which opens SelectFavouriteActivity
 * showing the saved title, category, formatted date and content.
 */
package com.app.buzznigeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.app.buzznigeria.activity.HomeActivity;
import com.app.buzznigeria.activity.SelectFavouriteActivity;
import com.app.buzznigeria.model.NewsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Job 8: Favourites lists the bookmarks and opens them. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private static RecyclerView favourites(HomeActivity home) {
        return (RecyclerView) Screens.tapDrawerRow(home, 2).getView().findViewById(R.id.my_recycler_view);
    }

    @Test
    public void noBookmarksSaysSo() {
        Screens.freshBookmarks();
        RecyclerView list = favourites(Screens.home());
        assertEquals("No Bookmark Exist", Screens.lastToast());
        // The list is left without an adapter when there is nothing to show.
        assertNull(list.getAdapter());
    }

    @Test
    public void bookmarkIsListedAndOpensTheSavedArticle() throws Exception {
        NewsBean news = new NewsBean();
        news.setId("5");
        // Stored raw; both the row and the article show it as 05 Mar 2017.
        news.setDate("2017-03-05T10:20:00");
        news.setTitle("Local derby ends in a draw");
        // The protocol-relative iframe address is checked below to come out absolute with http:.
        news.setContent("<p>The derby ended 1-1.</p><iframe src=\"//news.example/embed/derby\" width=\"560\"></iframe>");
        news.setLink("http://newsportal.example/?p=5");
        news.setCategory("Sports");
        // The bookmark is stored before HomeActivity opens, so the list reads it.
        Screens.freshBookmarks().setFavouriteList(news);

        HomeActivity home = Screens.home();
        RecyclerView list = favourites(home);
        assertEquals(Collections.singletonList("Sports | Local derby ends in a draw | 05 Mar 2017"), Screens.rows(list));
        Screens.tapImage(list, 0);

        SelectFavouriteActivity article = Screens.next(home);
        assertEquals("Local derby ends in a draw", Screens.text(article, R.id.title));
        assertEquals("Sports", Screens.text(article, R.id.header));
        assertEquals("05 Mar 2017", Screens.text(article, R.id.txtdate));
        String html = shadowOf((WebView) article.findViewById(R.id.txtmainnews)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<iframe src=\"http://news.example/embed/derby\""));
    }
}
