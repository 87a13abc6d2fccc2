package com.evsadex.mangazenfull.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsadex.mangazenfull.R;
import com.evsadex.mangazenfull.activity.ActivityKomikDetail;
import com.evsadex.mangazenfull.model.ModelKomikList;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Manga grid: cover and name; a cell opens the manga's detail screen.
 */
public class AdapterKomikList extends RecyclerView.Adapter<ItemViewHolder> {

    private final Context context;
    private final ArrayList<ModelKomikList> dataList;
    /** Every manga given, from which filter picks what dataList shows. */
    private final ArrayList<ModelKomikList> allList;

    public AdapterKomikList(Context context, ArrayList<ModelKomikList> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.allList = new ArrayList<>(dataList);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.item_grid);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ModelKomikList manga = dataList.get(position);
        holder.title.setText(manga.getMangaName());
        Glide.with(context).load(manga.getMangaImage()).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ActivityKomikDetail.class);
            intent.putExtra("CAT_ID", manga.getMangaId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Shows the manga whose name holds the text, which the caller has lowercased; an empty text
     * shows all.
     */
    public void filter(String text) {
        dataList.clear();
        for (ModelKomikList manga : allList) {
            if (manga.getMangaName().toLowerCase(Locale.getDefault()).contains(text)) {
                dataList.add(manga);
            }
        }
        notifyDataSetChanged();
    }
}
