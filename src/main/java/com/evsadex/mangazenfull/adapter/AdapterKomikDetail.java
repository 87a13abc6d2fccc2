/*
 * Binds chapters to item_grid cells. Each cell shows the chapter name and its image, loaded by
 * Glide, and a tap starts ActivityInitialize with the chapter id. ActivityChapterList builds this
 * adapter over its arrayOfChapter.
 */
package com.evsadex.mangazenfull.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsadex.mangazenfull.R;
import com.evsadex.mangazenfull.activity.ActivityInitialize;
import com.evsadex.mangazenfull.model.ModelKomikDetail;

import java.util.ArrayList;

/**
 * Chapter grid: image and name; a cell opens the chapter for reading.
 */
public class AdapterKomikDetail extends RecyclerView.Adapter<ItemViewHolder> {

    private final Context context;
    private final ArrayList<ModelKomikDetail> dataList;

    public AdapterKomikDetail(Context context, ArrayList<ModelKomikDetail> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.item_grid);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The listener below captures this chapter object, so a tap opens the chapter bound to the
        // cell at that moment.
        final ModelKomikDetail chapter = dataList.get(position);
        holder.title.setText(chapter.getChapterName());
        Glide.with(context).load(chapter.getChapterImage()).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ActivityInitialize.class);
            // The reader receives only the chapter id, under CHAP_ID.
            intent.putExtra("CHAP_ID", chapter.getChapterId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
