package com.evsadex.mangazenfull.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.evsadex.mangazenfull.R;
import com.evsadex.mangazenfull.model.ModelLatest;

import java.util.ArrayList;

/**
 * Plain anime list: name and status of each anime, without a cover.
 */
public class AdapterListAnime extends AdapterLatest {

    public AdapterListAnime(Context context, ArrayList<ModelLatest> dataList) {
        super(context, dataList);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent, R.layout.item_list_anime);
    }
}
