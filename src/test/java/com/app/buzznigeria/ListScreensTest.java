package com.app.buzznigeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.buzznigeria.activity.CategoryActivity;
import com.app.buzznigeria.activity.HomeActivity;
import com.app.buzznigeria.activity.SearchActivity;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Jobs 4, 5 and 6: search, categories and Buzz. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    private static List<String> titles(RecyclerView list) {
        return Screens.rows(list).stream().map(row -> row.split(" \\| ")[1]).collect(Collectors.toList());
    }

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
        Screens.waitUntil("the results", () -> list.getAdapter() != null && Screens.rows(list).get(1).startsWith("Politics"));
        assertEquals(Arrays.asList("Electoral commission publishes voter register", "Governors meet over the election timetable"),
                titles(list));
    }

    @Test
    public void searchSaysWhenNothingIsFoundOrNothingTyped() throws Exception {
        search(Screens.home(), "zebra");
        Screens.waitUntil("the reply", () -> "No results found".equals(Screens.lastToast()));

        HomeActivity home = Screens.home();
        ((EditText) home.findViewById(R.id.editsearch)).setText("  ");
        ((EditText) home.findViewById(R.id.editsearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Enter any text", Screens.lastToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void categoryOpensItsPostsPageByPage() throws Exception {
        HomeActivity home = Screens.home();
        ListView categories = (ListView) Screens.tapDrawerRow(home, 1).getView().findViewById(R.id.categorylist);
        Screens.waitUntil("the categories", () -> categories.getAdapter() != null);
        assertEquals(4, categories.getAdapter().getCount());
        TextView arts = (TextView) categories.getAdapter().getView(2, null, categories);
        assertEquals("Arts & Culture", arts.getText().toString());
        arts.performClick();

        CategoryActivity category = Screens.next(home);
        assertEquals("Arts & Culture", ((TextView) category.findViewById(R.id.header)).getText().toString());
        RecyclerView list = (RecyclerView) category.findViewById(R.id.my_recycler_view);
        Screens.waitUntil("the posts", () -> list.getAdapter() != null && !Screens.rows(list).get(4).startsWith("Lagos"));
        assertEquals(Arrays.asList("Afrobeats star announces a homecoming concert", "Book fair opens with a record number of stands",
                "Nollywood film wins award abroad", "Jollof & Suya festival draws crowds", "Lagos gallery shows young painters"),
                titles(list));

        Screens.pull(category.findViewById(R.id.refresh), SwipyRefreshLayoutDirection.BOTTOM);
        Screens.waitUntil("the next page", () -> "No more results found".equals(Screens.lastToast()));
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void buzzListsTheFeaturedPosts() throws Exception {
        HomeActivity home = Screens.home();
        RecyclerView list = (RecyclerView) Screens.tapDrawerRow(home, 3).getView().findViewById(R.id.my_recycler_view);
        Screens.waitUntil("the featured posts", () -> list.getAdapter() != null && Screens.rows(list).get(2).startsWith("Politics"));
        assertEquals(Arrays.asList("Afrobeats star announces a homecoming concert", "Jollof & Suya festival draws crowds",
                "Governors meet over the election timetable"), titles(list));
    }
}
