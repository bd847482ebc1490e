/*
 * Search results screen: onCreateView reads the search key from the arguments, wires up the list
 * and the reload icon, and starts getData at once. getData fetches the matching posts and parses
 * each one into a NewsBean appended to newsList. It calls getDetailsOfPost only after the adapter
 * is attached. The per-post callbacks then write into the newsList entry at their captured index
 * and refresh the adapter, so newsList and adapter are shared by every callback and must exist
 * before those callbacks run. The reload icon is the retry path after a network failure or when
 * there is no connection.
 */
package com.app.buzznigeria.fragment;

import android.content.Context;
import android.net.Uri;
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
import android.widget.Toast;

import com.app.buzznigeria.R;
import com.app.buzznigeria.adapter.RecyclerAdapter;
import com.app.buzznigeria.model.NewsBean;
import com.app.buzznigeria.utility.Common;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment is named as SearchFragment in this app. It shows posts matching one search key from the
 * site's posts endpoint, then loads each post's category name and medium-size image with one
 * request per post.
 **/
public class SearchFragment extends Fragment implements View.OnClickListener {
    /**
     * Created in getData only after at least one post has parsed; the detail callbacks call it, so
     * they must not start before it is set.
     */
    RecyclerAdapter adapter;
    LinearLayout linearLayout;
    ImageView iconReload;
    /**
     * Taken from the "SearchKey" argument and URL-encoded into the query string in getData.
     */
    String searchkey;

    private RecyclerView recyclerView;
    private Context ctx;
    /**
     * Filled by getData and read by index in each detail callback, so entries must not be removed
     * or reordered while those requests are in flight.
     */
    private ArrayList<NewsBean> newsList;

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // The activity serves as the Context for network checks, progress, toasts and the adapter.
        ctx = getActivity();
        if (getArguments() != null) {
            searchkey = getArguments().getString("SearchKey");
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        linearLayout = (LinearLayout) view.findViewById(R.id.rlayout1);
        linearLayout.setVisibility(View.GONE);

        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(linearLayoutManager);

        iconReload = (ImageView) view.findViewById(R.id.iconreload);

        newsList = new ArrayList<>();

        iconReload.setOnClickListener(this);

        // The first request starts while the view is still being created; results arrive later
        // through the Ion callback.
        getData();

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the reload icon registers this listener, so a tap here retries the search.
        if (v.getId() == iconReload.getId()) {
            getData();
        }
    }

    public void getData() {
        // When offline, no request is made; the list is hidden and the reload icon is shown so the
        // search can be retried.
        if (Common.isConnected(ctx)) {
            Common.showProgress(ctx);

            /**
             **** API You can use in WP CMS website
             **/
            String url = "https://newsportal.example/wp-json/wp/v2/posts?search=" + Uri.encode(searchkey);

            // Fetches the body as a string with a 50 000 ms (50 second) timeout; the callback
            // receives either a non-null exception or the response text.
            Ion.with(this)
                    .load(url)
                    .setTimeout(50 * 1000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Log.d("onComplete", "home fragment");
                            // Hides the progress indicator shown before the request, whatever the
                            // outcome.
                            Common.hideProgress(ctx);
                            if (e == null) {
                                // Bodies of 20 characters or fewer count as no results; an empty
                                // JSON array such as "[]" is 2 characters long and ends here with
                                // the toast.
                                if (result != null && result != "" && result.length() > 20) {
                                    // One try covers the whole loop, so a JSONException at post 3
                                    // of 10 keeps posts 1 and 2 in newsList and drops the rest.
                                    try {
                                        JSONObject post;
                                        JSONArray root = new JSONArray(result);
                                        for (int i = 0; i < root.length(); i++) {
                                            post = root.getJSONObject(i);
                                            NewsBean newsBean = new NewsBean();
                                            // Numeric ids are stored as strings, so id 42 becomes
                                            // "42"; they are later concatenated into the detail
                                            // request URLs.
                                            newsBean.setId("" + post.getInt("id"));
                                            newsBean.setDate(post.getString("date"));
                                            newsBean.setTitle(post.getJSONObject("title").getString("rendered"));
                                            newsBean.setContent(post.getJSONObject("content").getString("rendered"));
                                            newsBean.setLink(post.getString("link"));
                                            // Only the first category id is kept; a post whose
                                            // categories array is empty throws here and stops the
                                            // loop.
                                            newsBean.setCategory_id("" + post.getJSONArray("categories").getInt(0));
                                            newsBean.setAuthor_id("" + post.getInt("author"));
                                            newsBean.setFeatured_media_id("" + post.getInt("featured_media"));
                                            newsList.add(newsBean);
                                        }
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                    // If every post failed to parse, the list stays empty and says
                                    // that nothing was found.
                                    if (newsList.size() > 0) {
                                        adapter = new RecyclerAdapter(ctx, newsList, SearchFragment.this);
                                        recyclerView.setAdapter(adapter);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        iconReload.setVisibility(View.GONE);
                                        // Detail requests start only now, after the adapter is
                                        // attached, because their callbacks call it.
                                        getDetailsOfPost();
                                    } else {
                                        Toast.makeText(ctx, "No results found", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(ctx, "No results found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // On a network failure the list is hidden and the reload icon is
                                // shown, so onClick can retry.
                                e.printStackTrace();
                                Common.showToast(ctx, "Network Error.");
                                recyclerView.setVisibility(View.GONE);
                                iconReload.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } else {
            recyclerView.setVisibility(View.GONE);
            iconReload.setVisibility(View.VISIBLE);
        }
    }


    //Fetches the category name and featured image of every post
    private void getDetailsOfPost() {
        // All category requests are issued before any image request, but each runs asynchronously,
        // so responses may finish in any order; each callback touches only its own index.
        for (int i = 0; i < newsList.size(); i++) {
            getCategoryName(i);
        }

        for (int i = 0; i < newsList.size(); i++) {
            getImagelink(i);
        }
    }

    /**
     * Requests the media record named by the post's featured_media id and stores the medium-size
     * source URL on the post at index i.
     */
    private void getImagelink(final int i) {
        // When offline, the post keeps no image and no retry is scheduled.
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
                                        // The value is discarded, but the call throws when the key
                                        // is missing, which skips that post's image.
                                        root.getString("media_type");

                                        // If any of the media_details, sizes or medium levels is
                                        // missing, a JSONException is thrown and image_path stays
                                        // unset for this post.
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
     * Fetches the user record for the post's author id, stores its name field on the entry at
     * index i, then notifies the adapter.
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
     * Fetches the category record for the post's first category id and stores its name on the
     * entry at index i; each response redraws the whole list through notifyDataSetChanged.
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
