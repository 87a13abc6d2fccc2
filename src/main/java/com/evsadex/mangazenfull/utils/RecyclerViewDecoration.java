package com.evsadex.mangazenfull.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same offset, read from a dimen resource, on every side of each item.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private final int itemOffset;

    public RecyclerViewDecoration(Context context, int itemOffsetId) {
        itemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(itemOffset, itemOffset, itemOffset, itemOffset);
    }
}
