/*
 * Lists the posts of one category, ten per page, using the "CategoryID" argument. onCreateView
 * builds the list, registers a bottom-pull refresh and calls getData for page 1; each pull raises
 * currentPage and calls getData again, and every page's posts are appended to the same newsList.
 * The adapter is created on the first non-empty page and only notified after that.
 * getDetailsOfPost then requests the category name and medium image for every post in newsList,
 * earlier pages included. The detail callbacks write into entries by index and call the adapter,
 * so they run only after it exists.
 */
package com.app.buzznigeria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.buzznigeria.R;
import com.app.buzznigeria.adapter.RecyclerAdapter;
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

public class SingleCategoryFragment extends Fragment {
    /**
     * Stays null until the first page with posts arrives; whether it is null decides between
     * creating an adapter and notifying it in the callback.
     */
    RecyclerAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    int visibleItemCount, totalItemCount, firstVisibleItem;
    private int previousTotal = 0;
    private boolean loading = false;
    private int visibleThreshold = 2;
    /**
     * The page number starts at 1 and is raised before each bottom pull once posts are shown; a
     * failed page is undone, so the next pull asks for it again, while an empty page is not.
     */
    private int currentPage = 1;
    /**
     * Read from the "CategoryID" argument and inserted into the posts query as is, without
     * encoding.
     */
    String categoryKey;

    private Context ctx;
    private ImageView iconReload;
    private RecyclerView recyclerView;
    /**
     * Every page is appended here, so positions from earlier pages stay fixed and the detail
     * callbacks can address posts by index.
     */
    private ArrayList<NewsBean> newsList;
    /**
     * A pull from the bottom starts its spinner; getData's callback and its offline branch call
     * setRefreshing(false) to stop it.
     */
    private SwipyRefreshLayout mSwipyRefreshLayout;

    public SingleCategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_singlecategory, container, false);
        ctx = getActivity();
        if (getArguments() != null) {
            categoryKey = getArguments().getString("CategoryID");
        }
        linearLayoutManager = new LinearLayoutManager(ctx);

        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        iconReload = (ImageView) view.findViewById(R.id.iconreload);

        recyclerView.setLayoutManager(linearLayoutManager);

        //pulling up from the bottom loads the next page
        mSwipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refresh);
        mSwipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
        mSwipyRefreshLayout.setDistanceToTriggerSync(15);
        mSwipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Until a page has loaded, a pull asks for the first page.
                if (newsList.size() > 0) {
                    // Example: with page 1 shown, a pull sets currentPage to 2 and getData asks
                    // for page=2; a failure sets it back to 1, so the next pull asks for 2 again.
                    currentPage++;
                }
                getData();
            }
        });

        // Must be created before getData runs, because getData reads its size.
        newsList = new ArrayList<>();

        getData();

        // A reload tap calls getData without changing currentPage, and the code shows this icon
        // only while newsList is empty, so a tap retries page 1.
        view.findViewById(R.id.iconreload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        return view;
    }

    public void getData() {
        if (Common.isConnected(ctx)) {
            // Only the first page calls Common.showProgress; later pages rely on the refresh
            // spinner already running from the pull.
            if (currentPage == 1) {
                Common.showProgress(ctx);
            } else if (currentPage > 1) {
            }

            /**
             **** API You can use in WP CMS website
             **/
            String url = "https://newsportal.example/wp-json/wp/v2/posts?filter[cat]=" + categoryKey +
                    "&page=" + currentPage + "&per_page=10";

            // Page size is fixed at 10 through per_page and the page parameter is currentPage, so
            // page 3 covers posts 21 to 30 of the category; the timeout is 50 000 ms.
            Ion.with(this)
                    .load(url)
                    .setTimeout(50 * 1000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            loading = false;
                            Log.d("onComplete", "home fragment");
                            // Hides the progress indicator only when Common reports one showing,
                            // since later pages never showed it.
                            if (Common.isLoading(ctx))
                                Common.hideProgress(ctx);

                            if (e == null) {
                                // A body of 20 characters or fewer, such as an empty array "[]",
                                // counts as no more results.
                                if (result != null && result != "" && result.length() > 20) {
                                    // One try wraps the loop, so a JSONException at the fourth
                                    // post of a page keeps its first three posts and drops the
                                    // remaining six.
                                    try {
                                        JSONObject post;
                                        JSONArray root = new JSONArray(result);
                                        for (int i = 0; i < root.length(); i++) {
                                            post = root.getJSONObject(i);
                                            NewsBean newsBean = new NewsBean();
                                            newsBean.setId("" + post.getInt("id"));
                                            newsBean.setDate(post.getString("date"));
                                            newsBean.setTitle(post.getJSONObject("title").getString("rendered"));
                                            newsBean.setContent(post.getJSONObject("content").getString("rendered"));
                                            newsBean.setLink(post.getString("link"));
                                            // Only the first category id is kept; an empty
                                            // categories array throws and ends the loop for this
                                            // page.
                                            newsBean.setCategory_id("" + post.getJSONArray("categories").getInt(0));

                                            newsBean.setAuthor_id("" + post.getInt("author"));
                                            newsBean.setFeatured_media_id("" + post.getInt("featured_media"));
                                            newsList.add(newsBean);
                                        }
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }

                                    if (newsList.size() > 0) {
                                        // Later pages only notify the existing adapter, which was
                                        // given this same newsList object, so appended posts
                                        // appear below the earlier ones.
                                        if (adapter == null) {
                                            adapter = new RecyclerAdapter(ctx, newsList, SingleCategoryFragment.this);
                                            recyclerView.setAdapter(adapter);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                        // A pull may have asked for the first page too, after it
                                        // failed.
                                        mSwipyRefreshLayout.setRefreshing(false);

                                        recyclerView.setVisibility(View.VISIBLE);
                                        iconReload.setVisibility(View.GONE);
                                        // Re-requests the category and image for every post in
                                        // newsList, so after page 3 each of the thirty entries
                                        // gets new requests.
                                        getDetailsOfPost();
                                    }
                                } else {
                                    mSwipyRefreshLayout.setRefreshing(false);
                                    // currentPage stays at the page that came back empty, so if
                                    // page 4 is empty the next pull asks for page 5.
                                    Common.showToast(ctx, "No more results found");
                                }

                            } else {
                                loading = false;
                                e.printStackTrace();
                                mSwipyRefreshLayout.setRefreshing(false);
                                Common.showToast(ctx, "Network Error.");

                                // Keeps posts already loaded on screen when a later page fails,
                                // and asks for that page again on the next pull; the reload icon
                                // appears only when nothing is loaded yet.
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
            // Offline handling mirrors the failure branch: the spinner stops, and when posts are
            // on screen the pull's increment is undone; on the first load the reload icon appears
            // instead.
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

    //Fetches the category name and featured image of every post
    private void getDetailsOfPost() {
        // Category requests for the whole list are queued before any image request; each completes
        // asynchronously and writes only to its own index.
        for (int i = 0; i < newsList.size(); i++) {
            getCategoryName(i);
        }

        for (int i = 0; i < newsList.size(); i++) {
            getImagelink(i);
        }
    }

    /**
     * Looks up the post's featured media record and stores the URL of its medium size as the image
     * path at index i.
     */
    private void getImagelink(final int i) {
        if (Common.isConnected(ctx)) {
            String url = "http://newsportal.example/wp-json/wp/v2/media/" + newsList.get(i).getFeatured_media_id();

            Ion.with(this)
                    .load(url)
                    .setTimeout(50 * 1000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Log.d("onComplete", "home fragment");
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null && result != "") {
                                    try {
                                        JSONObject root = new JSONObject(result);
                                        // The returned value is unused; the call only checks that
                                        // the key exists, and a missing key skips the image.
                                        root.getString("media_type");

                                        // If media_details, sizes or medium is missing, this
                                        // throws and the post is left without an image path.
                                        String img_src = root.getJSONObject("media_details").getJSONObject("sizes").getJSONObject("medium").getString("source_url");
                                        newsList.get(i).setImage_path(img_src);
                                        adapter.getImage();


                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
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
     * Looks up the user record for the post's author and copies its name onto the entry at index
     * i, then refreshes the adapter.
     */
    private void getAuthorName(final int i) {
        if (Common.isConnected(ctx)) {
            String url = "http://newsportal.example/wp-json/wp/v2/users/" + newsList.get(i).getAuthor_id();

            Ion.with(this)
                    .load(url)
                    .setTimeout(50 * 1000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Log.d("onComplete", "home fragment");
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null && result != "") {
                                    try {
                                        JSONObject root = new JSONObject(result);
                                        newsList.get(i).setAuthor(root.getString("name"));

                                        adapter.notifyDataSetChanged();

                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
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
     * Looks up the category record by the stored first category id and copies its name onto entry
     * i; every response triggers a full notifyDataSetChanged.
     */
    private void getCategoryName(final int i) {
        if (Common.isConnected(ctx)) {
            String url = "http://newsportal.example/wp-json/wp/v2/categories/" + newsList.get(i).getCategory_id();

            Ion.with(this)
                    .load(url)
                    .setTimeout(50 * 1000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Log.d("onComplete", "home fragment");
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null && result != "") {
                                    try {
                                        JSONObject root = new JSONObject(result);
                                        newsList.get(i).setCategory(root.getString("name"));

                                        adapter.notifyDataSetChanged();

                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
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
