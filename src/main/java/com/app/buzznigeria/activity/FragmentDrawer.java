/*
 * Builds the drawer's list and wires it to the host. onCreateView fills a RecyclerView from the
 * nav_drawer_labels array and gives the adapter an inner listener. That listener passes each tap
 * to the host's listener and then closes the drawer. setUp is called by the host with the drawer's
 * view id, the DrawerLayout and the Toolbar; it stores the two views closeDrawer needs and
 * attaches the toolbar toggle. Both setUp and setDrawerListener must run before the first tap,
 * since the inner listener uses their fields without null checks.
 */
package com.app.buzznigeria.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.buzznigeria.R;
import com.app.buzznigeria.adapter.NavigationDrawerAdapter;

/**
 * The navigation drawer of HomeActivity: a list of the drawer labels; a tap tells the listener the
 * row's position and closes the drawer.
 */
public class FragmentDrawer extends Fragment {

    /**
     * Null until onCreateView runs. The host reaches it through getNavigationDrawerObject to move
     * the highlight.
     */
    private NavigationDrawerAdapter adapter;
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        adapter = new NavigationDrawerAdapter(getActivity(), getResources().getStringArray(R.array.nav_drawer_labels),
                new FragmentDrawerListener() {
                    @Override
                    public void onDrawerItemSelected(View view, int position) {
                        // The host hears of the choice before the drawer starts closing.
                        drawerListener.onDrawerItemSelected(view, position);
                        closeDrawer();
                    }
                });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return layout;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // closeDrawer passes this view to DrawerLayout, so it must be the drawer child itself,
        // looked up in the activity by the id the host gives.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(drawerToggle);
        // syncState is posted so it runs after the current layout pass, which lets the toolbar
        // icon match the drawer's open or closed state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }

    public NavigationDrawerAdapter getNavigationDrawerObject() {
        return adapter;
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(containerView);
    }
}
