/*
 * Hosts the main screen: a toolbar, a navigation drawer fragment and a content container. Drawer
 * selections arrive as positions through onDrawerItemSelected and are turned into fragment
 * transactions by resetFragment. Home is added without a back-stack entry and every other screen
 * is pushed onto the back stack, so popping the whole stack always returns to Home. Back on Home
 * needs two presses within two seconds to exit, and back anywhere else jumps straight to Home.
 */
package com.app.buzznigeria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.buzznigeria.R;
import com.app.buzznigeria.adapter.NavigationDrawerAdapter;
import com.app.buzznigeria.fragment.BuzzFragment;
import com.app.buzznigeria.fragment.CategoriesFragment;
import com.app.buzznigeria.fragment.ContactUsFragment;
import com.app.buzznigeria.fragment.FavouriteFragment;
import com.app.buzznigeria.fragment.HomeViewFragment;
import com.app.buzznigeria.fragment.SettingsFragment;
import com.app.buzznigeria.model.NewsBean;
import com.app.buzznigeria.utility.Common;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

    Fragment currentFragment = null;
    String title;
    TextView txtTitle;
    ImageView iconApp;
    Toolbar mToolbar;
    NavigationDrawerAdapter nav;
    public ArrayList<NewsBean> newsList;
    /**
     * True for 2000 ms after a first back press on Home; a second press in that window finishes
     * the activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtTitle = (TextView) findViewById(R.id.txttitle);
        iconApp = (ImageView) findViewById(R.id.iconapp);
        // The drawer fragment is looked up from the inflated layout and must be set up before its
        // listener and adapter are used below.
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
        //display the first home by default
        nav = drawerFragment.getNavigationDrawerObject();

        // On a fresh start the back stack is empty and the container is empty, so case 0 adds a
        // HomeViewFragment.
        displayView(0);
        //setup the homescreen page
        nav.gotoHome(0);

    }

    /**
     * Assigned in onCreate and used again by onBackPressed, so back presses depend on that lookup
     * having found the drawer.
     */
    FragmentDrawer drawerFragment;

    private void resetFragment(int pos)  {

        FragmentManager fManager = getSupportFragmentManager();
        // The transaction is begun up front but committed only in branches that change the screen;
        // when no branch commits it, it has no effect.
        FragmentTransaction fTransaction = fManager.beginTransaction();

        Fragment frag = fManager.findFragmentById(R.id.container_body);
        // The soft keyboard is hidden before every screen switch, including a tap on the entry
        // that is already shown.
        Common.hideSoftKeyBoard(HomeActivity.this);

        // Positions 0 to 5 map to drawer entries; any other position matches no case, so only the
        // title update below runs.
        switch(pos){
            case 0:
                // Home is added once, not replaced, and kept off the back stack; popping everything
                // else reveals it.
                if (fManager.getBackStackEntryCount() > 0) {
                    fManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else if(!(frag instanceof HomeViewFragment)){
                frag = new HomeViewFragment();
                fTransaction.add(R.id.container_body, frag);
                fTransaction.commit();

                }
                break;
            case 1:
                // Each non-home case skips the transaction when that fragment type is already
                // shown, so tapping the current entry again stacks no duplicate. Otherwise it
                // replaces the container and pushes a named back-stack entry.
                if(!(frag instanceof CategoriesFragment)){
                    frag = new CategoriesFragment();
                    fTransaction.replace(R.id.container_body, frag).addToBackStack("cat");
                    fTransaction.commit();
                    // Only Categories and Favourite set title. The other cases keep whatever title
                    // was stored last, and title stays null until one of these two runs.
                    title = "Categories";
                }
                break;
          case 2:
                if(!(frag instanceof FavouriteFragment)){
                    frag = new FavouriteFragment();
                    fTransaction.replace(R.id.container_body, frag).addToBackStack("fav");
                    fTransaction.commit();
                    title="Favourite";
                }
             break;

            case 3:
                if(!(frag instanceof BuzzFragment)){
                    frag = new BuzzFragment();
                    fTransaction.replace(R.id.container_body, frag).addToBackStack("buzz");
                    fTransaction.commit();
                }
                break;
            case 4:
                if(!(frag instanceof SettingsFragment)){
                    frag = new SettingsFragment();
                    fTransaction.replace(R.id.container_body, frag).addToBackStack("sett");
                    fTransaction.commit();

                }
                break;
            case 5 :
                if(!(frag instanceof ContactUsFragment)){
                    frag = new ContactUsFragment();
                    fTransaction.replace(R.id.container_body, frag).addToBackStack("cont");
                    fTransaction.commit();
                }
                break;
        }
        getSupportActionBar().setTitle(title);
    }

    private void displayView(int position) {
        // Both the initial screen in onCreate and every drawer selection go through resetFragment.
        resetFragment(position);
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The drawer is closed on every back press, whichever branch runs next.
        drawerFragment.closeDrawer();
        Fragment crf = getSupportFragmentManager().findFragmentById(R.id.container_body);
        // The check uses whatever fragment currently fills the container, not the drawer's
        // selection.
        if (crf instanceof HomeViewFragment) {
            if (doubleBackToExitPressedOnce) {
                finish();
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                // The no-argument Handler posts to the thread that handles back presses, so the
                // flag is reset there two seconds after the first press.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
        else {
            // The drawer adapter's gotoHome(0) is called as in onCreate. Popping every back-stack
            // entry then removes the pushed screens and reveals the Home fragment, which was added
            // without an entry.
            nav.gotoHome(0);
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }



}
