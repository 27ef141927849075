/*
 * RecyclerView decoration that pads every item equally on all four sides by a spacing given in dp.
 */
package com.pw.app.ipcpro.widget;

import app.display.DensityUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationOutline extends RecyclerView.ItemDecoration {

    public FragmentActivity activity;

    public int spacing;

    public ItemDecorationOutline(FragmentActivity activity, int spacing) {
        this.activity = activity;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The dp value is converted on each call. For example, a spacing of 8 at density 2 gives
        // 16 px per side, so two neighbouring items end up 32 px apart.
        int decoSpacingPx = DensityUtils.dpToPx(activity, spacing);
        outRect.set(decoSpacingPx, decoSpacingPx, decoSpacingPx, decoSpacingPx);
    }
}
