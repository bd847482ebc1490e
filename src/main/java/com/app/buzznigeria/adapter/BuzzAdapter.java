/*
 * Binds news titles from a list into RecyclerView rows. Tapping a title opens SelectHomeActivity
 * with that NewsBean put into the extras as a Serializable. Each title view is tagged with its
 * holder, so a click finds the row's position at the time of the tap.
 */
package com.app.buzznigeria.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.app.buzznigeria.R;
import com.app.buzznigeria.activity.SelectHomeActivity;
import com.app.buzznigeria.model.NewsBean;

import java.util.ArrayList;

public class BuzzAdapter extends RecyclerView.Adapter<BuzzHolder> {

    Context context;
    LayoutInflater inflater;
    ArrayList<NewsBean> mlist;
    /**
     * Fade from transparent to opaque. The constructor sets it to 1000 ms.
     */
    final Animation in = new AlphaAnimation(0.0f, 1.0f);
    Fragment frg;

    public BuzzAdapter(Context context, ArrayList<NewsBean> list, Fragment fragment) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The list is held by reference, so the caller's changes show once the adapter is
        // notified.
        mlist = list;
        frg = fragment;

        //Setup anim with desired properties
        in.setDuration(1000);
    }

    @Override
    public BuzzHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.buzz_list_item, parent, false);
        BuzzHolder viewHolder = new BuzzHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BuzzHolder holder, int position) {
        NewsBean news = mlist.get(position);

        // Html.fromHtml decodes entities, and concatenating with "" turns the result into a plain
        // String without spans.
        holder.txtBuzzNews.setText("" + Html.fromHtml(news.getTitle()));
        // The holder is stored on the view so the listener reads its current position at click
        // time, since a recycled view may now show another row.
        holder.txtBuzzNews.setTag(holder);
        holder.txtBuzzNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuzzHolder vholder = (BuzzHolder) v.getTag();
                int position = vholder.getPosition();
                NewsBean news = mlist.get(position);
                Intent i = null;
                Bundle bundle = new Bundle();

                i = new Intent(context, SelectHomeActivity.class);
                bundle.putString("hello", "hello");
                // When the list entry is null, the "News" key is left out of the extras.
                if (news != null) {
                    bundle.putSerializable("News", news);
                }
                i.putExtras(bundle);
                context.startActivity(i);

            }
        });


    }

    @Override
    public int getItemCount() {

        // The row count follows the list size, so an empty list shows no rows.
        return mlist.size();
    }
}
