package com.evsadex.mangazenfull.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsadex.mangazenfull.R;

/**
 * The views of one grid cell or list row of the adapters; a view that the layout lacks is null.
 */
class ItemViewHolder extends RecyclerView.ViewHolder {

    final ImageView image;
    final TextView title, subtitle;

    ItemViewHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        image = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subtitle);
    }
}
