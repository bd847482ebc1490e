/*
 * ListView adapter over category names that highlights the last tapped row in white on green and
 * opens CategoryActivity for it. getView reuses rows through a MyViewHolder stored in each view's
 * tag. The selectedItem field is shared between getView and every click listener, and each tap
 * updates it and redraws the list.
 */
package com.app.buzznigeria.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.buzznigeria.R;
import com.app.buzznigeria.activity.CategoryActivity;
import com.app.buzznigeria.model.CategoryBean;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater inflater;
    ArrayList<CategoryBean> list;
    /**
     * -1 means no row is selected. A tap sets it to that row's position, and nothing in this
     * adapter clears it.
     */
    int selectedItem = -1;

    public CategoryAdapter(Context ctx, ArrayList<CategoryBean> list) {
        this.ctx = ctx;
        this.list = list;
        inflater = LayoutInflater.from(this.ctx);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the row position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder mViewHolder;
        // Inflate and cache the holder only for a new view; a recycled view already carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.categories_list_item, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        // Rows with an empty name are left blank, with no highlight and no click listener.
        if (!list.get(position).getName().equals("")) {
            // Both colours are set in each branch because a recycled view keeps the colours of the
            // row it showed before.
            if (selectedItem == position) {
                mViewHolder.categoryName.setTextColor(ctx.getResources().getColor(R.color.white));
                mViewHolder.categoryName.setBackgroundColor(ctx.getResources().getColor(R.color.green));
            } else {
                mViewHolder.categoryName.setTextColor(ctx.getResources().getColor(R.color.black));
                mViewHolder.categoryName.setBackgroundColor(ctx.getResources().getColor(R.color.white));
            }
            // Renders the name as HTML, so entities are decoded.
            mViewHolder.categoryName.setText(Html.fromHtml(list.get(position).getName()));
            mViewHolder.categoryName.setTag(mViewHolder);
            // A final copy so the anonymous listener can use it.
            final MyViewHolder holder = mViewHolder;
            mViewHolder.categoryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is recorded and the list redrawn before the launch, so the row
                    // shows as highlighted when the user returns.
                    selectedItem = position;
                    notifyDataSetChanged();

                    Intent i = new Intent(ctx, CategoryActivity.class);
                    // Passes the name as it is displayed, after HTML decoding.
                    i.putExtra("CategoryName", holder.categoryName.getText().toString());
                    i.putExtra("CategoryId", list.get(position).getId());
                    ctx.startActivity(i);
                }
            });
        } else {
            mViewHolder.categoryName.setText("");
            mViewHolder.categoryName.setBackgroundColor(ctx.getResources().getColor(R.color.white));
            // Removes any listener left over from a named row that used this view before.
            mViewHolder.categoryName.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Holds the row's single TextView, found once per inflated view.
     */
    private class MyViewHolder {
        TextView categoryName;

        public MyViewHolder(View item) {
            categoryName = (TextView) item.findViewById(R.id.categoryname);
        }
    }


}
