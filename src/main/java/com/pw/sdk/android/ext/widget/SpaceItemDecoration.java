/*
 * Item decoration giving every RecyclerView item the same offsets, optionally with separate
 * offsets for the first adapter position.
 */
package com.pw.sdk.android.ext.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView子项间距
 */

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final Rect mRect;
    private Rect mFirstRect;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        mRect = new Rect(left, top, right, bottom);
    }

    public void setFirstSpace(int left, int top, int right, int bottom) {
        mFirstRect = new Rect(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // mFirstRect applies only after setFirstSpace; an item with no adapter position gets the
        // default offsets.
        if (mFirstRect != null && parent.getChildAdapterPosition(view) == 0) {
            outRect.set(mFirstRect);
        } else {
            outRect.set(mRect);
        }
    }
}
