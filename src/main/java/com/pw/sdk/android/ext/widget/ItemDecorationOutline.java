/*
 * Adds the same pixel gap on every side of each RecyclerView item, taken from the value
 * DensityUtil.dp2px returns for radiusInDp, so neighbouring items end up separated by twice that
 * gap.
 */
package com.pw.sdk.android.ext.widget;

import app.display.DensityUtil;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationOutline extends RecyclerView.ItemDecoration {
    private FragmentActivity fragmentActivity;
    private int radiusInDp;

    public ItemDecorationOutline(FragmentActivity activity, int radiusInDp) {
        this.fragmentActivity = activity;
        this.radiusInDp = radiusInDp;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Converted again on each call using the activity given to the constructor, so that
        // activity must not be null.
        int innerPadding = DensityUtil.dp2px(fragmentActivity, radiusInDp);
        outRect.set(innerPadding, innerPadding, innerPadding, innerPadding);
    }
}
