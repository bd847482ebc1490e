/*
 * Shows the latest posts from a remote JSON posts API as a paged list with pull-to-refresh at both
 * ends, and opens a search screen from the search box. The post list is shared with HomeActivity:
 * the fragment reuses the activity's list when one exists; otherwise getData fetches the first
 * page, and each successful page load stores the list back on the activity. A bottom pull fetches
 * the next page through getData, which appends. A top pull calls getNewData, which inserts posts
 * not yet listed. After either load, getDetailsOfPost sends per-post requests that fill in
 * category names and image links and refresh the adapter.
 */
package com.app.buzznigeria.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.buzznigeria.R;
import com.app.buzznigeria.activity.HomeActivity;
import com.app.buzznigeria.activity.SearchActivity;
import com.app.buzznigeria.adapter.RecyclerAdapter;
import com.app.buzznigeria.database.DbAdapter;
import com.app.buzznigeria.model.NewsBean;
import com.app.buzznigeria.utility.Common;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeViewFragment extends Fragment implements View.OnClickListener {
    private Context ctx;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private RecyclerView recyclerView;
    RecyclerAdapter adapter = null;
    /**
     * After onCreateView this is the same object as HomeActivity.newsList when that was set, so
     * appends and inserts here change the activity's list too.
     */
    private ArrayList<NewsBean> newsList;

    int firstVisibleItem, visibleItemCount, totalItemCount;

    private int previousTotal = 0;
    private boolean loading = false;


    private boolean isNetworkError = false;

    private int visibleThreshold = 2;

    /**
     * 1-based page number of the last page asked for; a bottom pull raises it before the request,
     * and getData lowers it again after a failure or with no connection, but only while the list
     * holds posts.
     */
    private int currentPage = 1;


    ImageView iconSearch, delete, iconApp, iconReload;
    EditText editSearch;
    TextView txtTitle;

    LinearLayoutManager linearLayoutManager;



    public HomeViewFragment() {
        // Required empty public constructor
    }

    private SwipyRefreshLayout mSwipyRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_view, container, false);
        ctx = getActivity();

        // Only makes sure the database singleton exists; the returned instance is not kept.
        DbAdapter.getInstance(ctx);


        linearLayoutManager = new LinearLayoutManager(ctx);

        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);

        iconSearch = (ImageView) view.findViewById(R.id.iconsearch);
        delete = (ImageView) view.findViewById(R.id.icondelete);
        editSearch = (EditText) view.findViewById(R.id.editsearch);
        // Header views come from the activity layout and are shared with other screens, so this
        // screen shows the app icon and hides the title.
        txtTitle = (TextView) getActivity().findViewById(R.id.txttitle);
        iconApp = (ImageView) getActivity().findViewById(R.id.iconapp);
        iconReload = (ImageView) view.findViewById(R.id.iconreload);

        iconApp.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.GONE);
        editSearch.setText("");


        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        mSwipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refresh);
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        mSwipyRefreshLayout.setDistanceToTriggerSync(15);

        // The cast requires the host to be HomeActivity; a null list there leads to a fresh fetch
        // below.
        newsList = ((HomeActivity) ctx).newsList;


        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {



            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // The direction is matched by its name. A top pull with an empty list has nothing
                // to compare new posts against, so it only stops the spinner.
                if (swipyRefreshLayoutDirection.toString().equals("TOP")) {
                    if (newsList.size() > 0) {
                        getNewData();
                    } else {
                        mSwipyRefreshLayout.setRefreshing(false);
                    }
                } else if (swipyRefreshLayoutDirection.toString().equals("BOTTOM")) {
                    // Until a page has loaded, a pull from the bottom asks for the first page.
                    if (newsList.size() > 0) {
                        // Example: with page 1 shown, a bottom pull requests page=2, and if that
                        // request fails getData sets currentPage back to 1.
                        currentPage++;
                    }
                    getData();
                }

            }
        });

        // Reusing the activity's list lets a recreated fragment show posts at once without a
        // network call.
        if (newsList == null) {
            newsList = new ArrayList<>();
            getData();
        } else {
            adapter = new RecyclerAdapter(ctx, newsList, HomeViewFragment.this);
            recyclerView.setAdapter(adapter);
        }


        delete.setOnClickListener(this);
        iconReload.setOnClickListener(this);



        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Four editor actions count as search, so keyboards that show Done, Next or Go
                // still search. Only spaces are stripped before the empty check, so "  " shows the
                // toast but a tab still starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO) {
                    // search pressed and perform your functionality.
                    if (editSearch.getText().toString().replaceAll(" ", "").equals("")) {
                        Toast.makeText(ctx, "Enter any text", Toast.LENGTH_LONG).show();

                    } else {

                        // The keyboard is hidden before the search screen starts; the raw text,
                        // spaces included, is passed as SearchKeyword.
                        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        Intent i = new Intent(ctx, SearchActivity.class);
                        i.putExtra("SearchKeyword", editSearch.getText().toString());
                        ctx.startActivity(i);

                    }
                    // Set even when the text was empty, so the editor never runs its own action
                    // for these four IDs.
                    handled = true;
                }
                return handled;
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the shared header, which another screen may have changed, and clears any
        // leftover search text.
        iconApp.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.GONE);
        editSearch.setText("");
    }

    @Override
    public void onClick(View v) {
        // The delete icon clears the search box; the reload icon retries getData with the current
        // page.
        if (v.getId() == delete.getId()) {
            editSearch.setText("");
        }
        if (v.getId() == editSearch.getId()) {

        }
        if (v.getId() == iconReload.getId()) {
            getData();
        }

    }

    /**
     * Fetches page currentPage with 10 posts per page, appends every parsed post to newsList, then
     * requests details for the posts. Only the first page shows the blocking progress dialog;
     * later pages rely on the swipe spinner.
     */
    public void getData() {
        Log.d("getdata", "in getdata");
        if (Common.isConnected(ctx)) {
            isNetworkError = false;
            if (currentPage == 1) {
                Common.showProgress(ctx);

            } else if (currentPage > 1) {
            }
            String url = "https://newsportal.example/wp-json/wp/v2/posts?page=" + currentPage + "&per_page=10";

            // setTimeout takes milliseconds, so each request here, like every other request in
            // this class, waits up to 50 seconds.
            Ion.with(HomeViewFragment.this).load(url).setTimeout(50 * 1000).asString().setCallback(new FutureCallback<String>() {

                @Override
                public void onCompleted(Exception e, String result) {
                    loading = false;
                    Log.d("onComplete", "home fragment");
                    // The dialog is hidden before success or failure is handled, so it closes
                    // whatever the result.
                    if (Common.isLoading(ctx)) {
                        Common.hideProgress(ctx);
                    }
                    if (e == null) {
                        if (result != null && result != "") {

                            mSwipyRefreshLayout.setRefreshing(false);

                            try {
                                JSONArray root = new JSONArray(result);

                                // Each post maps to one NewsBean that keeps only the first ID in
                                // its categories array. A JSONException, for example from an empty
                                // categories array, ends the loop, and posts parsed before it stay
                                // in the list.
                                for (int i = 0; i < root.length(); i++) {
                                    JSONObject post = root.getJSONObject(i);

                                    NewsBean news = new NewsBean();
                                    // Numeric IDs are stored as strings; getNewData compares them
                                    // with equals to find duplicates.
                                    news.setId("" + post.getInt("id"));
                                    news.setDate(post.getString("date"));
                                    news.setTitle(post.getJSONObject("title").getString("rendered"));
                                    news.setContent(post.getJSONObject("content").getString("rendered"));
                                    news.setLink(post.getString("link"));
                                    news.setCategory_id("" + post.getJSONArray("categories").getInt(0));
                                    news.setAuthor_id("" + post.getInt("author"));
                                    news.setFeatured_media_id("" + post.getInt("featured_media"));

                                    newsList.add(news);

                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            // Publishes the list back to HomeActivity and creates the adapter on
                            // first use; later pages reuse it through notifyDataSetChanged.
                            if (newsList.size() > 0) {

                                ((HomeActivity) ctx).newsList = newsList;

                                if (adapter == null) {
                                    adapter = new RecyclerAdapter(ctx, newsList, HomeViewFragment.this);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                recyclerView.setVisibility(View.VISIBLE);
                                iconReload.setVisibility(View.GONE);

                                // Details are requested for every post in the list, not only for
                                // the page just added.
                                getDetailsOfPost(newsList);

                            }

                        }
                    } else {
                        loading = false;
                        e.printStackTrace();
                        mSwipyRefreshLayout.setRefreshing(false);
                        Common.showToast(ctx, "Network Error.");
                        // The reload icon replaces the list only when nothing has loaded yet.
                        // Otherwise the existing posts stay visible after an error, and the page
                        // that failed is asked for again by the next pull.
                        if (newsList.size() <= 0) {
                            recyclerView.setVisibility(View.GONE);
                            iconReload.setVisibility(View.VISIBLE);
                        } else {
                            currentPage--;
                        }
                    }

                }
            });

        } else {
            // With no connection nothing is sent; this path matches the network-error path but
            // shows no toast.
            loading = false;
            mSwipyRefreshLayout.setRefreshing(false);
            if (newsList.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                iconReload.setVisibility(View.VISIBLE);
            } else {
                currentPage--;
            }

        }

    }

    /**
     * Fetches the five newest posts and inserts those not already listed, so the top of the list
     * follows the server's order. It leaves currentPage unchanged and shows no progress dialog.
     */
    public void getNewData() {
        if (Common.isConnected(ctx)) {


            String url = "https://newsportal.example/wp-json/wp/v2/posts?page=1&per_page=5" ;
            Ion.with(HomeViewFragment.this).load(url).setTimeout(50 * 1000).asString().setCallback(new FutureCallback<String>() {

                @Override
                public void onCompleted(Exception e, String result) {
                    Log.d("onComplete", "home fragment");
                    if (e == null) {
                        if (result != null && result != "") {

                            mSwipyRefreshLayout.setRefreshing(false);

                            try {
                                JSONArray root = new JSONArray(result);
                                int j = 0, added = 0;
                                // Example: list ids [10, 9, 8] and reply [12, 11, 10, 9, 8]. i=0
                                // inserts 12 at 0 and i=1 inserts 11 at 1, giving [12, 11, 10, 9,
                                // 8]; 10, 9 and 8 are then found, so added ends at 2.
                                for (int i = 0; i < root.length(); i++) {

                                    JSONObject post = root.getJSONObject(i);

                                    NewsBean news = new NewsBean();
                                    news.setId("" + post.getInt("id"));
                                    news.setDate(post.getString("date"));
                                    news.setTitle(post.getJSONObject("title").getString("rendered"));
                                    news.setContent(post.getJSONObject("content").getString("rendered"));
                                    news.setLink(post.getString("link"));
                                    news.setCategory_id("" + post.getJSONArray("categories").getInt(0));
                                    news.setAuthor_id("" + post.getInt("author"));
                                    news.setFeatured_media_id("" + post.getInt("featured_media"));


                                    // Insert the post at position i unless a post in the list has the same id
                                    for(j=0;j<newsList.size();j++){
                                        if(news.getId().equals(newsList.get(j).getId())){
                                            break;
                                        }
                                    }
                                    // j equals newsList.size() only when the inner loop ran to the
                                    // end without a match.
                                    if(j==newsList.size()){
                                        newsList.add(i,news);
                                        added++;
                                    }
                                }

                                // Shown whenever no post was inserted, which also covers an empty
                                // reply.
                                if(added==0){
                                    Toast.makeText(ctx,"No updated news to display.",Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            if (newsList.size() > 0) {

                                if (adapter == null) {
                                    adapter = new RecyclerAdapter(ctx, newsList, HomeViewFragment.this);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                recyclerView.setVisibility(View.VISIBLE);
                                iconReload.setVisibility(View.GONE);

                                getDetailsOfPost(newsList);

                            }
                        }
                    } else {
                        loading = false;
                        e.printStackTrace();
                        mSwipyRefreshLayout.setRefreshing(false);
                        Common.showToast(ctx, "Network Error.");
                        // Nothing is decremented here, unlike in getData, because a top pull never
                        // changes currentPage.
                        if (newsList.size() <= 0) {
                            recyclerView.setVisibility(View.GONE);
                            iconReload.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });

        } else {
            loading = false;
            mSwipyRefreshLayout.setRefreshing(false);
            if (newsList.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                iconReload.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Sends one category request and one media request per post. The replies can arrive in any
     * order, and each one writes to the post it was sent for.
     */
    private void getDetailsOfPost(ArrayList<NewsBean> newsList) {
        // Every category request is sent before any image request, and each call reads its post
        // from the list at the time of the call.
        for (int i = 0; i < newsList.size(); i++) {
            getCategoryName(i, newsList);
        }
        for (int i = 0; i < newsList.size(); i++) {
            getImagelink(i, newsList);
        }
    }

    /**
     * The callback writes to the post that was at position i when the request was sent, even if a
     * refresh has since moved it.
     */
    private void getImagelink(final int i, final ArrayList<NewsBean> newsList) {
        final NewsBean news = newsList.get(i);
        if (Common.isConnected(ctx)) {

            // The featured media ID selects the media record, and the source_url of its medium
            // size becomes the post's image path.
            String url = "http://newsportal.example/wp-json/wp/v2/media/" + news.getFeatured_media_id();
            Ion.with(HomeViewFragment.this).load(url).setTimeout(50 * 1000).asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    // Each detail reply calls Common.hideProgress, whether or not a dialog is
                    // still showing.
                    Common.hideProgress(ctx);
                    if (e == null) {

                        if (result != null && result != "") {

                            try {

                                JSONObject root = new JSONObject(result);


                                root.getString("media_type");

                                JSONObject mediadetailsObj = root.getJSONObject("media_details");
                                JSONObject sizesObj = mediadetailsObj.getJSONObject("sizes");
                                // A reply with no medium size throws JSONException and leaves the
                                // post without an image path.
                                JSONObject mediumObj = sizesObj.getJSONObject("medium");
                                String imgurl = mediumObj.getString("source_url");


                                news.setImage_path(imgurl);


                                // adapter is set by this point because getDetailsOfPost is only
                                // called after an adapter has been created or reused.
                                adapter.getImage();

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                    } else {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Looks up the author by ID, stores the name on the post and then refreshes the whole list.
     */
    private void getAuthorName(final int i, final ArrayList<NewsBean> newsList) {
        final NewsBean news = newsList.get(i);

        if (Common.isConnected(ctx)) {

            String url = "http://newsportal.example/wp-json/wp/v2/users/" + news.getAuthor_id();
            Ion.with(HomeViewFragment.this).load(url).setTimeout(50 * 1000).asString().setCallback(new FutureCallback<String>() {

                @Override
                public void onCompleted(Exception e, String result) {
                    Common.hideProgress(ctx);
                    if (e == null) {
                        if (result != null && result != "") {


                            try {

                                JSONObject root = new JSONObject(result);
                                news.setAuthor(root.getString("name"));

                                adapter.notifyDataSetChanged();

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                    } else {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Looks up the post's first category by ID and stores its name. Each reply refreshes the whole
     * adapter, so a page of 10 posts can cause up to 10 full refreshes.
     */
    private void getCategoryName(final int i, final ArrayList<NewsBean> newsList) {
        final NewsBean news = newsList.get(i);
        if (Common.isConnected(ctx)) {

            String url = "http://newsportal.example/wp-json/wp/v2/categories/" + news.getCategory_id();
            Ion.with(HomeViewFragment.this).load(url).setTimeout(50 * 1000).asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    Common.hideProgress(ctx);
                    if (e == null) {
                        if (result != null && result != "") {
                            try {

                                JSONObject root = new JSONObject(result);
                                news.setCategory(root.getString("name"));

                                adapter.notifyDataSetChanged();

                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }
                    } else {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

}
