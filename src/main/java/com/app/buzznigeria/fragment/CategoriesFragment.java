/*
 * Lists content categories fetched from a JSON web API in a ListView. onCreateView wires the
 * views, sets the activity's shared header to "Categories", starts with an empty list and calls
 * getData. The callback appends one CategoryBean per array entry and installs a CategoryAdapter
 * once the list has entries. onResume puts the header title back because other fragments set the
 * same header.
 */
package com.app.buzznigeria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.buzznigeria.R;
import com.app.buzznigeria.adapter.CategoryAdapter;
import com.app.buzznigeria.model.CategoryBean;
import com.app.buzznigeria.utility.Common;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesFragment extends Fragment {
    private Context ctx;
    private ArrayList<CategoryBean> categoryList;
    private ListView listView;
    CategoryAdapter adapter;
    TextView txtTitle;
    ImageView iconApp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        ctx = getActivity();

        listView = (ListView) view.findViewById(R.id.categorylist);
        txtTitle = (TextView) getActivity().findViewById(R.id.txttitle);
        iconApp = (ImageView) getActivity().findViewById(R.id.iconapp);
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Categories");

        // A fresh list is created for each view, so recreating the view does not add the
        // categories on top of an earlier load.
        categoryList = new ArrayList<>();

        if (categoryList.size() > 0) {
        }
        getData();


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Categories");
    }

    public void getData() {
        // Offline, nothing is requested and no message is shown.
        if (Common.isConnected(ctx)) {
            Common.showProgress(ctx);
            Ion.with(this)
                    .load("http://newsportal.example/wp-json/wp/v2/categories?page=1&per_page=100")
                    .setTimeout(50 * 1000)
                    .asString()
                    .setCallback(new FutureCallback<String>() {
                        @Override
                        public void onCompleted(Exception e, String result) {
                            Log.d("onComplete", "home fragment");
                            // Progress is hidden on every completion, whether it succeeded or not.
                            Common.hideProgress(ctx);
                            if (e == null) {
                                if (result != null && result != "") {

                                    try {

                                        JSONArray rootArray = new JSONArray(result);

                                        for (int i = 0; i < rootArray.length(); i++) {

                                            JSONObject rootObject = rootArray.getJSONObject(i);
                                            CategoryBean model = new CategoryBean();
                                            // The numeric id is kept as a string, e.g. 7 becomes
                                            // "7".
                                            model.setId(rootObject.getInt("id") + "");
                                            model.setLink(rootObject.getString("link"));
                                            model.setName(rootObject.getString("name"));

                                            categoryList.add(model);
                                        }
                                        // A JSONException jumps past this check, so a malformed
                                        // entry leaves the categories parsed before it in the list
                                        // but never shown. An empty array also leaves the ListView
                                        // without an adapter and shows no message.
                                        if (categoryList.size() > 0) {

                                            adapter = new CategoryAdapter(ctx, categoryList);
                                            listView.setAdapter(adapter);
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                }

                            } else {
                                e.printStackTrace();
                                // Only transport errors reach here and get a toast; a parse
                                // failure is just printed.
                                Common.showToast(ctx, "Network Error.");
                            }
                        }
                    });
        }
    }
}
