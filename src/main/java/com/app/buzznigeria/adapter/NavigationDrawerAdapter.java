/*
 * Binds one row per label and colors each row by comparing its position with selectedPosition. A
 * tap moves the selection through gotoHome, which rebinds every row, and then reports the position
 * to the listener that FragmentDrawer passes in. The selection starts at 0, so the first row is
 * highlighted before any tap.
 */
package com.app.buzznigeria.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.buzznigeria.R;
import com.app.buzznigeria.activity.FragmentDrawer;

/**
 * Rows of the navigation drawer; the selected row is highlighted.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {

    private final Context context;
    private final String[] titles;
    private final FragmentDrawer.FragmentDrawerListener listener;
    private int selectedPosition = 0;

    public NavigationDrawerAdapter(Context context, String[] titles, FragmentDrawer.FragmentDrawerListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * Highlights the row at this position.
     */
    public void gotoHome(int position) {
        // There is no range check, so a position outside the labels leaves no row highlighted.
        // Rebinding all rows also clears the old highlight.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.nav_drawer_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Both colors are set in every bind because rows are recycled; a row reused from the
        // selected one would otherwise stay green.
        boolean selected = position == selectedPosition;
        holder.title.setText(titles[position]);
        holder.title.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.black));
        holder.title.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.green : R.color.white));
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, since the position bound
                // earlier can be stale after the list changes.
                int position = holder.getAdapterPosition();
                gotoHome(position);
                listener.onDrawerItemSelected(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
