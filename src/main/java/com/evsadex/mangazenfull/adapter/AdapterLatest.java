/*
 * Binds ModelLatest anime entries to rows, showing each anime's name and status. Where the row
 * layout has an image view, it also loads the cover through Glide. AdapterListAnime reuses this
 * binding with a layout that has no cover.
 */
package com.evsadex.mangazenfull.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsadex.mangazenfull.R;
import com.evsadex.mangazenfull.model.ModelLatest;

import java.util.ArrayList;

/**
 * Anime list: cover, name and status of each anime.
 */
public class AdapterLatest extends RecyclerView.Adapter<ItemViewHolder> {

    private final Context context;
    private final ArrayList<ModelLatest> dataList;

    public AdapterLatest(Context context, ArrayList<ModelLatest> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses change only this layout; onBindViewHolder copes with a layout that lacks the
        // image view.
        return new ItemViewHolder(parent, R.layout.item_row);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ModelLatest anime = dataList.get(position);
        holder.title.setText(anime.getCategoryName());
        holder.subtitle.setText(anime.getAnimeStatus());
        // The plain list rows of AdapterListAnime have no cover.
        if (holder.image != null) {
            Glide.with(context).load(anime.getCategoryImageUrl()).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
