/*
 * Caches the title TextView of a buzz row so binding skips the lookup.
 */
package com.app.buzznigeria.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.buzznigeria.R;

class BuzzHolder extends RecyclerView.ViewHolder {

    TextView txtBuzzNews;

    public BuzzHolder(View itemView) {
        super(itemView);
        txtBuzzNews = (TextView) itemView.findViewById(R.id.txtbuzznews);
    }
}
