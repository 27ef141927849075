/*
 * Sets RecyclerView item offsets for a grid so that columns get even spacing. Optionally, the same
 * spacing is also added around the outer edges. Each item's column is its adapter position modulo
 * spanCount, so every item is assumed to span one column.
 */
package com.un.componentax.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings(value = {"unused", "WeakerAccess"})
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    // 列数
    public int spanCount;
    // 列间距
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean statyEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = statyEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Integer division splits the spacing across the columns. With spanCount 3 and spacing
            // 30, the left/right offsets are 30/10, 20/20 and 10/30, so each gap between columns
            // totals 30, as do both outer edges. Spacings not divisible by spanCount are
            // truncated.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets top spacing here; every row gets bottom spacing, so rows are
            // separated by exactly one spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, spanCount 3 and spacing 30 give left/right offsets of 0/20, 10/10 and
            // 20/0. Inner gaps stay at 30 and the outer sides are flush.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
            // Every row but the first gets top spacing, so there is no spacing above the first row
            // or below the last.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
