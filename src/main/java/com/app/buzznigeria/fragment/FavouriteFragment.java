/*
 * Shows the bookmarked news posts stored in the local database as a vertical list. onCreateView
 * loads the favourites once from the DbAdapter singleton and builds a RecyclerAdapter only when at
 * least one exists; otherwise it shows a toast. It also sets the activity's shared header, hiding
 * the app icon and showing the title text, and onResume repeats that so the header is right again
 * after another screen has changed it.
 */
package com.app.buzznigeria.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.buzznigeria.R;
import com.app.buzznigeria.adapter.RecyclerAdapter;
import com.app.buzznigeria.database.DbAdapter;
import com.app.buzznigeria.model.NewsBean;

import java.util.ArrayList;

public class FavouriteFragment extends Fragment implements View.OnClickListener {

    private Context ctx;

    ImageView iconSearch, delete, iconApp;
    EditText editSearch;
    TextView txtTitle;
    LinearLayout linearLayout;


    private RecyclerView recyclerView;
    /**
     * Replaced by the database result in onCreateView; this empty list is only the starting value.
     */
    ArrayList<NewsBean> list = new ArrayList<>();

    public FavouriteFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        ctx = getActivity();

        iconSearch = (ImageView) view.findViewById(R.id.iconsearch);
        delete = (ImageView) view.findViewById(R.id.icondelete);
        editSearch = (EditText) view.findViewById(R.id.editsearch);
        // The title and app icon live in the activity layout, not in this fragment's view, so
        // other fragments change these same views.
        txtTitle = (TextView) getActivity().findViewById(R.id.txttitle);
        iconApp = (ImageView) getActivity().findViewById(R.id.iconapp);
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Favourite");

        linearLayout = (LinearLayout) view.findViewById(R.id.rlayout1);
        linearLayout.setVisibility(View.GONE);

        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
        recyclerView.setLayoutManager(layoutManager);

        DbAdapter dbAdapter = DbAdapter.getInstance(ctx);

        // Read once each time the view is built; bookmarks added while this view exists do not
        // appear until it is built again.
        list = dbAdapter.getFavouriteList();

        // Any exception in this block, such as from a null list, is caught and leaves the
        // RecyclerView with no adapter and no toast.
        try {
            if (list.size() > 0) {
                RecyclerAdapter adapter = new RecyclerAdapter(getActivity(), list, FavouriteFragment.this);
                recyclerView.setAdapter(adapter);
            }
            else{
                if(list.size()==0){
                    Toast.makeText(ctx,"No Bookmark Exist",Toast.LENGTH_LONG).show();
                }

            }
        } catch (Exception e) {
        }



        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Returning true consumes the search key so the editor does not run its default
                // action; no search is started from this screen.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handled = true;
                }

                return handled;
            }
        });

        delete.setOnClickListener(this);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        iconApp.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("Favourite");
    }

    @Override
    public void onClick(View v) {
        // Only the delete icon is registered with this listener, and it just clears the search
        // text.
        if (v.getId() == delete.getId()) {
            editSearch.setText("");
        }
    }

}
