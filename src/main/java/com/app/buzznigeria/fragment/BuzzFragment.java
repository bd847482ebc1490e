/*
 * Shows a list of posts loaded from a JSON web API in a RecyclerView, then fills in each post's
 * category name and image path with further requests. onCreateView wires the views, sets the
 * activity's shared header to "Buzz" and calls getData. getData parses the post array into
 * NewsBean objects, installs a RecyclerAdapter on them and then calls getDetailsOfPost. That
 * method starts one category request and one media request per post. Their callbacks write into
 * the same NewsBean objects by list index, so the adapter shows the changes once it is refreshed.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.buzznigeria.R;
import com.app.buzznigeria.adapter.RecyclerAdapter;
import com.app.buzznigeria.model.CategoryBean;
import com.app.buzznigeria.model.NewsBean;
import com.app.buzznigeria.utility.Common;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuzzFragment extends Fragment implements View.OnClickListener {

    LinearLayout linearLayout;
    String selectedCat;
    RecyclerView recyclerView;
    private Context ctx;
    ImageView iconApp;
    TextView txtTitle;
    RecyclerAdapter buzzAdapter;
    ArrayList<NewsBean> list = new ArrayList<>();
    /**
     * Replaced by a fresh list on each getData response; the adapter and the detail callbacks keep
     * references to the list they were given.
     */
    ArrayList<NewsBean> newsList;
    private ArrayList<CategoryBean> categoryList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        ctx = getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        // The title and icon views belong to the host activity, not to this fragment's layout, so
        // the fragment swaps the app icon for its own title text. onResume repeats this because
        // other fragments set the same header.
        txtTitle = (TextView) getActivity().findViewById(R.id.txttitle);
        iconApp = (ImageView) getActivity().findViewById(R.id.iconapp);
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Buzz");
        // The favourite layout is reused here; its rlayout1 section stays hidden and only the
        // RecyclerView is used.
        linearLayout = (LinearLayout) view.findViewById(R.id.rlayout1);
        linearLayout.setVisibility(View.GONE);

        // Declares that adapter changes do not alter the RecyclerView's own size, so the many
        // refreshes from detail responses need not re-measure it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Buzz");
    }

    @Override
    public void onClick(View view) {

    }

    public void getData() {
        Log.d("getdata", "in getdata");
        // With no connection nothing is requested and no message is shown, so the list stays
        // empty.
        if (Common.isConnected(ctx)) {

            String url = "https://newsportal.example/wp-json/wp/v2/posts?filter[tag]=featured";
            Common.showProgress(ctx);
            // Ion.with(this) ties the request to this fragment, and 50 * 1000 sets a 50000 ms
            // timeout.
            Ion.with(this)
                    .load(url)
                    .setTimeout(50 * 1000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Log.d("onComplete", "home fragment");

                            // Progress is hidden only if it is still showing, and before any
                            // branch, so it is cleared on success, on error and on an empty body.
                            if (Common.isLoading(ctx)) {
                                Common.hideProgress(ctx);
                            }
                            if (e == null) {
                                if (result != null && result != "") {

                                    try {
                                        // A JSONException stops the loop but keeps the posts
                                        // parsed before it, so a malformed entry shortens the list
                                        // instead of emptying it. The size check below then still
                                        // shows those posts.
                                        newsList = new ArrayList<>();

                                        JSONArray rootArray = new JSONArray(result);
                                        for (int i = 0; i < rootArray.length(); i++) {
                                            JSONObject rootObject = rootArray.getJSONObject(i);

                                            NewsBean model = new NewsBean();
                                            // Numeric ids are stored as strings, e.g. id 123
                                            // becomes "123"; the later detail URLs append these
                                            // strings.
                                            model.setId(rootObject.getInt("id") + "");
                                            model.setDate(rootObject.getString("date"));
                                            // Title and content are objects whose rendered field
                                            // holds the text shown.
                                            JSONObject titleObj = rootObject.getJSONObject("title");
                                            model.setTitle(titleObj.getString("rendered"));
                                            JSONObject contentObj = rootObject.getJSONObject("content");
                                            model.setContent(contentObj.getString("rendered"));
                                            model.setLink(rootObject.getString("link"));

                                            // Only the first category id is kept. An entry with an
                                            // empty categories array throws here and ends parsing
                                            // at that entry.
                                            JSONArray categoryArray = rootObject.getJSONArray("categories");
                                            model.setCategory_id(categoryArray.getInt(0) + "");
                                            model.setAuthor_id(rootObject.getInt("author") + "");
                                            model.setFeatured_media_id(rootObject.getInt("featured_media") + "");
                                            newsList.add(model);
                                        }


                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }

                                    // Both branches install a new adapter, so the previous results
                                    // are replaced. Detail requests start only when there is at
                                    // least one post, and an empty result also shows a toast.
                                    if (newsList.size() > 0) {

                                        buzzAdapter = new RecyclerAdapter(ctx, newsList, BuzzFragment.this);
                                        recyclerView.setAdapter(buzzAdapter);
                                        getDetailsOfPost(newsList);
                                    } else if (newsList.size() == 0) {

                                        buzzAdapter = new RecyclerAdapter(ctx, newsList, BuzzFragment.this);
                                        recyclerView.setAdapter(buzzAdapter);
                                        Common.showToast(ctx, "No data to show.");
                                    }
                                }

                            } else {
                                e.printStackTrace();
                                Common.showToast(ctx, "Network Error.");
                            }
                        }
                    });
        }
    }

    /**
     * All category requests start before any media request, but responses can arrive in any order;
     * each callback updates only the post at its own index in the list passed here.
     */
    private void getDetailsOfPost(ArrayList<NewsBean> newsList) {

        for (int i = 0; i < newsList.size(); i++) {
            getCategoryName(i, newsList);
        }
        for (int i = 0; i < newsList.size(); i++) {
            getImagelink(i, newsList);
        }
    }

    /**
     * Looks up the post's featured media and stores the URL of its medium size as the post's image
     * path. A response without media_details.sizes.medium throws and leaves the path unset.
     */
    private void getImagelink(final int i, final ArrayList<NewsBean> newsList) {
        if (Common.isConnected(ctx)) {

            String url = "http://newsportal.example/wp-json/wp/v2/media/" + newsList.get(i).getFeatured_media_id();
            Ion.with(this)
                    .load(url)
                    .setTimeout(50 * 1000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            // Every detail response hides the progress indicator again, even
                            // though getData has already hidden it.
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null && result != "") {
                                    try {
                                        JSONObject rootObject = new JSONObject(result);
                                        // The value is discarded, but the call throws when
                                        // media_type is missing, so such a response sets no image.
                                        rootObject.getString("media_type");

                                        JSONObject mediadetailsObj = rootObject.getJSONObject("media_details");
                                        JSONObject sizesObj = mediadetailsObj.getJSONObject("sizes");
                                        JSONObject mediumObj = sizesObj.getJSONObject("medium");


                                        String imgurl = mediumObj.getString("source_url");

                                        newsList.get(i).setImage_path(imgurl);
                                        buzzAdapter.getImage();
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
     * Fetches the author record for the post at index i and stores its name on that post. Unlike
     * the category lookup, it does not refresh the adapter.
     */
    private void getAuthorName(final int i, final ArrayList<NewsBean> newsList) {
        if (Common.isConnected(ctx)) {

            String url = "http://newsportal.example/wp-json/wp/v2/users/" + newsList.get(i).getAuthor_id();
            Ion.with(this)
                    .load(url)
                    .setTimeout(50 * 1000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null && result != "") {
                                    try {
                                        JSONObject rootObject = new JSONObject(result);
                                        newsList.get(i).setAuthor(rootObject.getString("name"));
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
     * Fetches the category record for the post at index i and stores its name on that post.
     */
    private void getCategoryName(final int i, final ArrayList<NewsBean> newsList) {
        if (Common.isConnected(ctx)) {

            String url = "http://newsportal.example/wp-json/wp/v2/categories/" + newsList.get(i).getCategory_id();
            Ion.with(this)
                    .load(url)
                    .setTimeout(50 * 1000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null && result != "") {
                                    try {
                                        JSONObject rootObject = new JSONObject(result);
                                        newsList.get(i).setCategory(rootObject.getString("name"));
                                        // Each response refreshes the whole list, so N posts cause
                                        // N full refreshes as their categories arrive.
                                        buzzAdapter.notifyDataSetChanged();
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
