/*
 * Shows a single category. It reads the category name and id from the launching intent, puts the
 * name in the header and hosts a SingleCategoryFragment in the container, passing it the id as an
 * argument. The back icon closes the screen.
 */
package com.app.buzznigeria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.buzznigeria.R;
import com.app.buzznigeria.fragment.SingleCategoryFragment;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener{

    TextView headerCategory;
    RelativeLayout back;
    public String categoryId,categoryname;
    Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        intent =getIntent();
        headerCategory = (TextView) findViewById(R.id.header);

        categoryname= intent.getStringExtra("CategoryName");
        // Both extras are read with no fallback, so the screen depends on the caller supplying
        // "CategoryName" and "CategoryId".
        categoryId=intent.getStringExtra("CategoryId");

        headerCategory.setText(""+ Html.fromHtml(categoryname));
        back = (RelativeLayout) findViewById(R.id.iconback);

        Fragment categoryFragment=new SingleCategoryFragment();
        Bundle b=new Bundle();
        // The id goes under "CategoryID", a different casing from the intent's "CategoryId" key,
        // so whatever reads these arguments must use this spelling.
        b.putString("CategoryID",categoryId);
        categoryFragment.setArguments(b);
        FragmentManager mfragmanager=getSupportFragmentManager();
        FragmentTransaction mfragtransaction=mfragmanager.beginTransaction();
        // Replace rather than add, so at most one fragment sits in container_body; this
        // transaction is not put on the back stack.
        mfragtransaction.replace(R.id.container_body, categoryFragment);
        mfragtransaction.commit();
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view given this listener, so any click simply closes the
        // activity.
        finish();
    }



}
