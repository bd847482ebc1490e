/*
 * Looks up the category, title, time and writer labels and the image of a news row once per
 * inflated view, so binding can set them directly. A field is null if its id is not found in the
 * inflated layout.
 */
package com.app.buzznigeria.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.buzznigeria.R;

class RecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView lblCategory, lblTitle, lblTime, lblWriter;
    ImageView imageView;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        lblCategory = (TextView) itemView.findViewById(R.id.lblCategory);
        lblTitle = (TextView) itemView.findViewById(R.id.lblTitle);
        imageView = (ImageView) itemView.findViewById(R.id.imageView);
        lblTime = (TextView) itemView.findViewById(R.id.lblTime);
        lblWriter = (TextView) itemView.findViewById(R.id.lblWriter);
    }
}
