package com.pw.sdk.android.ext.widget.stickydecoration.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hook with the same signature as RecyclerView.ItemDecoration.getItemOffsets, so the per-item
 * offsets can be supplied from outside.
 */
public interface ItemOffsetsListener {

    /**
     * Retrieve any offsets for the given item.
     * @param outRect  Rect in which you can set the offsets
     * @param view  The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param state  The current state of RecyclerView
     */
    void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state);
}
