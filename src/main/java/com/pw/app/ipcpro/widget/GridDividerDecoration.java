/*
 * Reserves a gap to the right of each grid cell that does not end its row, and below each cell
 * that is not in the last row, then paints a separator drawable into those gaps. Column and row
 * are worked out from the adapter position and the span count, which is 1 for any layout manager
 * that is not a GridLayoutManager. getItemOffsets makes the gaps and onDraw fills them with the
 * same size.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

/**
 * Separator lines between the cells of a grid list: one to the right of each cell that is not last
 * in its row, one below each cell that is not in the last row. Other layout managers count as one
 * column.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    /**
     * Line thickness: the drawable's intrinsic height, or else 1dp rounded to pixels and at least
     * 1; density 2.75 gives 3.
     */
    private final int size;

    public GridDividerDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.shape_separator, context.getTheme());
        int intrinsic = divider.getIntrinsicHeight();
        size = intrinsic > 0 ? intrinsic : Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private static boolean isLastColumn(int position, int spanCount) {
        // Position 5 with 3 spans: (5 + 1) % 3 == 0, so it ends its row and gets no right line.
        return (position + 1) % spanCount == 0;
    }

    private static boolean isLastRow(int position, int spanCount, int itemCount) {
        // Rows are rounded up: 7 items in 3 spans make 3 rows, so positions 6 and up are in the
        // last row.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no gap.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = spanCount(parent);
        int itemCount = state.getItemCount();
        outRect.set(0, 0,
                isLastColumn(position, spanCount) ? 0 : size,
                isLastRow(position, spanCount, itemCount) ? 0 : size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (!isLastColumn(position, spanCount)) {
                // The vertical line runs size past the cell's bottom, filling the square where it
                // meets the horizontal line below.
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size);
                divider.draw(c);
            }
            if (!isLastRow(position, spanCount, itemCount)) {
                // The horizontal line sits in the bottom gap that getItemOffsets reserved, as wide
                // as the cell.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
                divider.draw(c);
            }
        }
    }
}
