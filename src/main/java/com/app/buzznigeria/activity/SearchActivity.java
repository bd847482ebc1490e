/*
 * Hosts SearchFragment for a search term passed in the launching intent: onCreate reads the
 * SearchKeyword extra, gives it to a new fragment as its SearchKey argument and places that
 * fragment in container_body.
 */
package com.app.buzznigeria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.buzznigeria.R;
import com.app.buzznigeria.fragment.SearchFragment;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout back;
    public String SearchKeyword;
    Intent i;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        i = getIntent();
        // A missing extra gives null, and that null is passed on to the fragment unchanged.
        SearchKeyword = i.getStringExtra("SearchKeyword");
        back = (RelativeLayout) findViewById(R.id.iconback);

        Fragment search = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SearchKey", SearchKeyword);
        search.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // replace installs a fresh fragment on every onCreate, removing any fragment already in
        // the container.
        fragmentTransaction.replace(R.id.container_body, search);
        fragmentTransaction.commit();
        back.setOnClickListener(this);
    }

    /**
     * Only the back icon registers this listener, so any click here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
