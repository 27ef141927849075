/*
 * Gives every RecyclerView item the same fixed offsets, with optional separate offsets for the
 * item at adapter position 0.
 */
package com.pw.app.ipcpro.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final Rect itemRect;
    public Rect firstItemRect;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        this.itemRect = new Rect(left, top, right, bottom);
    }

    public void setFirstItemOffsets(int left, int top, int right, int bottom) {
        this.firstItemRect = new Rect(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Until setFirstItemOffsets is called, the first item uses the shared offsets. A view with
        // no adapter position (-1) also falls back to them.
        if (firstItemRect != null && parent.getChildAdapterPosition(view) == 0) {
            // 第一个条目使用单独的间距
            outRect.set(firstItemRect);
        } else {
            outRect.set(itemRect);
        }
    }
}
