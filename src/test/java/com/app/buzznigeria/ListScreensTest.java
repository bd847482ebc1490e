/*
 * Tests the search, category and Buzz screens. A search types into the home screen's search box
 * and fires the keyboard's search action, which should start SearchActivity. Categories are
 * reached through drawer row 1 and Buzz through drawer row 3. Lists are read with Screens.rows,
 * which binds each position with the list's own adapter. The waits watch for a category name to
 * appear in a row, because a list can exist before its posts' categories arrive.
 */
package com.app.buzznigeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.buzznigeria.activity.CategoryActivity;
import com.app.buzznigeria.activity.HomeActivity;
import com.app.buzznigeria.activity.SearchActivity;
import com.app.buzznigeria.adapter.CategoryAdapter;
import com.app.buzznigeria.model.CategoryBean;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Jobs 4, 5 and 6: search, categories and Buzz. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Each row reads "category | title | date", so the second field split on " | " is the title:
     * "Politics | Senate opens debate on the new budget | …" gives "Senate opens debate on the new
     * budget".
     */
    private static List<String> titles(RecyclerView list) {
        return Screens.rows(list).stream().map(row -> row.split(" \\| ")[1]).collect(Collectors.toList());
    }

    /**
     * onEditorAction with IME_ACTION_SEARCH acts like the keyboard's search key. Screens.next
     * fails the test if the home screen started no activity.
     */
    private static SearchActivity search(HomeActivity home, String words) throws Exception {
        EditText box = (EditText) home.findViewById(R.id.editsearch);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Screens.next(home);
    }

    @Test
    public void searchListsOnlyMatchingPosts() throws Exception {
        SearchActivity results = search(Screens.home(), "election");
        RecyclerView list = (RecyclerView) results.findViewById(R.id.my_recycler_view);
        // The adapter can be set before the categories arrive, so the wait also needs row 1 to
        // start with its category.
        Screens.waitUntil("the results", () -> list.getAdapter() != null && Screens.rows(list).get(1).startsWith("Politics"));
        assertEquals(Arrays.asList("Electoral commission publishes voter register", "Governors meet over the election timetable"),
                titles(list));
    }

    @Test
    public void searchSaysWhenNothingIsFoundOrNothingTyped() throws Exception {
        // A query that matches nothing gets a toast in the search screen rather than a list.
        search(Screens.home(), "zebra");
        Screens.waitUntil("the reply", () -> "No results found".equals(Screens.lastToast()));

        // A fresh home screen is used, and text of only spaces counts as empty: it gets the "Enter
        // any text" toast and starts no activity.
        HomeActivity home = Screens.home();
        ((EditText) home.findViewById(R.id.editsearch)).setText("  ");
        ((EditText) home.findViewById(R.id.editsearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Enter any text", Screens.lastToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void categoryOpensItsPostsPageByPage() throws Exception {
        HomeActivity home = Screens.home();
        // Drawer row 1 shows the categories fragment, whose ListView is filled from the site.
        ListView categories = (ListView) Screens.tapDrawerRow(home, 1).getView().findViewById(R.id.categorylist);
        Screens.waitUntil("the categories", () -> categories.getAdapter() != null);
        assertEquals(4, categories.getAdapter().getCount());
        // Passing null as the reused view makes the adapter build a fresh row for position 2, and
        // clicking that row starts CategoryActivity.
        TextView arts = (TextView) categories.getAdapter().getView(2, null, categories);
        assertEquals("Arts & Culture", arts.getText().toString());
        arts.performClick();

        CategoryActivity category = Screens.next(home);
        assertEquals("Arts & Culture", ((TextView) category.findViewById(R.id.header)).getText().toString());
        RecyclerView list = (RecyclerView) category.findViewById(R.id.my_recycler_view);
        // Until its category arrives, row 4's text begins with its title "Lagos…", so the wait
        // ends once the category leads the row.
        Screens.waitUntil("the posts", () -> list.getAdapter() != null && !Screens.rows(list).get(4).startsWith("Lagos"));
        assertEquals(Arrays.asList("Afrobeats star announces a homecoming concert", "Book fair opens with a record number of stands",
                "Nollywood film wins award abroad", "Jollof & Suya festival draws crowds", "Lagos gallery shows young painters"),
                titles(list));

        // The category has only 5 posts, so asking for the next page gets the "No more results
        // found" toast and the count stays at 5.
        Screens.pull(category.findViewById(R.id.refresh), SwipyRefreshLayoutDirection.BOTTOM);
        Screens.waitUntil("the next page", () -> "No more results found".equals(Screens.lastToast()));
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryPullAfterAFailedPageAsksForThatPageAgain() throws Exception {
        // Starting offline makes the screen's first load fail. The category id "3" is the one the
        // site log shows in "filter[cat]=3".
        Screens.setOnline(false);
        CategoryActivity category = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("CategoryName", "Arts &amp; Culture").putExtra("CategoryId", "3"));
        SwipyRefreshLayout refresh = (SwipyRefreshLayout) category.findViewById(R.id.refresh);
        RecyclerView list = (RecyclerView) category.findViewById(R.id.my_recycler_view);
        Screens.setOnline(true);
        // After the failed start, a bottom pull loads the first page and stops the spinner.
        Screens.pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        Screens.waitUntil("the first page", () -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getItemCount());
        assertFalse(refresh.isRefreshing());

        Screens.setOnline(false);
        // The offline pull fails, and the online pull after it must still ask for page 2.
        Screens.pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        Screens.setOnline(true);
        Screens.pull(refresh, SwipyRefreshLayoutDirection.BOTTOM);
        Screens.waitUntil("the next page", () -> "No more results found".equals(Screens.lastToast()));
        // The reduce keeps the last category request in the log, which must end with
        // "page=2&per_page=10". get() throws if the log has no such request.
        assertTrue(Screens.siteLog().lines().filter(line -> line.contains("filter[cat]=3&page="))
                .reduce((earlier, later) -> later).get().endsWith("filter[cat]=3&page=2&per_page=10"));
    }

    @Test
    public void aCategoryWithNoNameLeavesTheRowItReusesBlank() {
        ArrayList<CategoryBean> names = new ArrayList<>();
        for (String name : new String[]{"Sports", ""}) {
            CategoryBean category = new CategoryBean();
            category.setName(name);
            names.add(category);
        }
        CategoryAdapter adapter = new CategoryAdapter(RuntimeEnvironment.getApplication(), names);
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // The row built for "Sports" is handed back as the view to reuse for the unnamed category.
        // The test expects its text emptied and no click listener left on it.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals("", Screens.text(row));
        assertFalse(row.hasOnClickListeners());
    }

    @Test
    public void buzzListsTheFeaturedPosts() throws Exception {
        HomeActivity home = Screens.home();
        // Drawer row 3 shows the Buzz fragment with the featured posts.
        RecyclerView list = (RecyclerView) Screens.tapDrawerRow(home, 3).getView().findViewById(R.id.my_recycler_view);
        Screens.waitUntil("the featured posts", () -> list.getAdapter() != null && Screens.rows(list).get(2).startsWith("Politics"));
        assertEquals(Arrays.asList("Afrobeats star announces a homecoming concert", "Jollof & Suya festival draws crowds",
                "Governors meet over the election timetable"), titles(list));
        // The row on screen takes its post's category when the reply arrives.
        Screens.waitUntil("the first row's category", () -> Screens.text(list.getChildAt(0)).startsWith("Arts & Culture"));
    }
}
