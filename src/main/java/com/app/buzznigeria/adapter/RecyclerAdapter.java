/*
 * Binds news cards showing category, date, title and an image loaded by Ion. Tapping an image
 * hides the keyboard and opens a detail screen. The fragment passed to the constructor decides
 * which screen: SelectHomeActivity for the home, search, single-category and buzz fragments, and
 * SelectFavouriteActivity for the favourites fragment. The extras carry the NewsBean, its position
 * and its category.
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
import android.view.inputmethod.InputMethodManager;

import com.app.buzznigeria.R;
import com.app.buzznigeria.activity.SelectFavouriteActivity;
import com.app.buzznigeria.activity.SelectHomeActivity;
import com.app.buzznigeria.fragment.BuzzFragment;
import com.app.buzznigeria.fragment.FavouriteFragment;
import com.app.buzznigeria.fragment.HomeViewFragment;
import com.app.buzznigeria.fragment.SearchFragment;
import com.app.buzznigeria.fragment.SingleCategoryFragment;
import com.app.buzznigeria.model.NewsBean;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    Context context;
    LayoutInflater inflater;
    ArrayList<NewsBean> mlist;
    /**
     * Holds the most recently inflated row. Each onCreateViewHolder call replaces it.
     */
    View v;
    final Animation in = new AlphaAnimation(0.0f, 1.0f);
    Fragment frg;

    public RecyclerAdapter(Context context, ArrayList<NewsBean> list, Fragment fragment) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mlist = list;
        frg = fragment;

        //Setup anim with desired properties
        in.setDuration(1000);

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        v = inflater.inflate(R.layout.home_list_item, parent, false);
        final RecyclerViewHolder viewHolder = new RecyclerViewHolder(v);
        return viewHolder;
    }


    /**
     * Index 0 is empty so the parsed month number indexes directly: "03" parses to 3, which gives
     * "Mar".
     */
    String[] month = new String[]{"", "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        NewsBean news = mlist.get(position);

        holder.lblCategory.setText("" + Html.fromHtml(news.getCategory()));
        // Apply the animation to the View
        holder.lblCategory.setAnimation(in);
        // The first 10 characters must read year-month-day with dashes. The parts come out as
        // year, month and day, and are rebuilt as day, month name and year. A shorter string
        // throws StringIndexOutOfBoundsException, and a month that is not a number throws
        // NumberFormatException.
        String[] date1 = news.getDate().substring(0, 10).split("-");
        String date = date1[2] + " " + month[Integer.parseInt(date1[1])] + " " + date1[0];

        holder.lblTime.setText(date);
        holder.lblTitle.setText("" + Html.fromHtml(news.getTitle()));
        // A post with no image path yet skips the image load.
        if (!"".equals(news.getImage_path())) {
            // Shows the bg placeholder while loading and the app icon if the load fails.
            Ion.with(holder.imageView)
                    .placeholder(R.mipmap.bg)
                    .error(R.mipmap.app_icon)
                    .load(news.getImage_path());
        }

        // A single listener is shared by all rows; the holder tag set below tells it which row was
        // tapped.
        holder.imageView.setOnClickListener(clickListener);

        holder.imageView.setTag(holder);
    }

    @Override
    public int getItemCount() {

        return mlist.size();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides any open soft keyboard before leaving the screen.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            RecyclerViewHolder vholder = (RecyclerViewHolder) v.getTag();
            int position = vholder.getPosition();
            NewsBean news = mlist.get(position);
            Intent i = null;
            Bundle bundle = new Bundle();
            // The fragment must be one of these five types. With any other type i stays null and
            // putExtras below throws a NullPointerException.
            if (frg instanceof HomeViewFragment || frg instanceof SearchFragment || frg instanceof SingleCategoryFragment
                    || frg instanceof BuzzFragment) {
                bundle.putString("Type", "Home");
                i = new Intent(context, SelectHomeActivity.class);
            } else if (frg instanceof FavouriteFragment) {
                bundle.putString("Type", "Fav");
                i = new Intent(context, SelectFavouriteActivity.class);
            }
            bundle.putString("hello", "hello");
            if (news != null) {
                bundle.putSerializable("News", news);
            }
            // Position and category are passed along with the bean.
            bundle.putInt("Position", position);
            bundle.putString("Category", mlist.get(position).getCategory());
            i.putExtras(bundle);
            context.startActivity(i);
        }
    };

    /**
     * Only asks the RecyclerView to rebind every visible row.
     */
    public void getImage() {
        this.notifyDataSetChanged();
    }
}
