/*
 * Binds a list of ModelEpisode entries to item_row rows through the shared ItemViewHolder. Each
 * row gets the episode title, the category name and the category image, loaded with Glide. The
 * adapter keeps the caller's list itself, so changes to it show once the caller notifies the
 * adapter.
 */
package com.evsadex.mangazenfull.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsadex.mangazenfull.R;
import com.evsadex.mangazenfull.model.ModelEpisode;

import java.util.ArrayList;

/**
 * Episode list: cover of the anime, episode title and anime name.
 */
public class AdapterEpisodeList extends RecyclerView.Adapter<ItemViewHolder> {

    private final Context context;
    private final ArrayList<ModelEpisode> dataList;

    public AdapterEpisodeList(Context context, ArrayList<ModelEpisode> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.item_row);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ModelEpisode episode = dataList.get(position);
        holder.title.setText(episode.getVideo_title());
        holder.subtitle.setText(episode.getCategory_name());
        // The cover is the anime category's image, so every episode of one anime shows the same
        // picture.
        Glide.with(context).load(episode.getCategory_image()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
