/*
 * Draws solid-colour dividers between RecyclerView items. getItemOffsets reserves dividerSize
 * pixels below every item when vertical, or to its right otherwise. onDraw fills that gap with
 * paint for each attached child except the last, choosing drawVertical or drawHorizontal by
 * orientation. The same orientation field steers both methods, so rectangles are drawn only where
 * space was reserved.
 */
package com.calviza.shared_ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * description: RecyclerView的分割线
 */
public class RvDividerItemDecoration extends RecyclerView.ItemDecoration {
    public int orientation;
    /**
     * Stays 1 when the constructor receives zero or a negative size.
     */
    public int dividerSize = 1;
    /**
     * Reused for every rectangle, so drawing allocates no Rect per child.
     */
    public final Rect bounds = new Rect(0, 0, 0, 0);
    public final Paint paint = new Paint();


    public RvDividerItemDecoration(Context context, int orientation, @ColorInt int color,int dividerSize) {
        this.orientation = orientation;
        if (dividerSize > 0) {
            this.dividerSize = dividerSize;
        }
        paint.setColor(color);
    }

    /**
     * Factory for the common vertical-list case.
     */
    public static RvDividerItemDecoration create(Context context, @ColorInt int color, int dividerSize){
        return new RvDividerItemDecoration(context,RecyclerView.VERTICAL,color, dividerSize);
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        if (childCount < 1) {
            return;
        }
        // Stops one short of childCount, so the last attached child gets no line, though
        // getItemOffsets still reserves its gap.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;
            bounds.set(left, top, right, bottom);
            canvas.drawRect(bounds, paint);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        if (childCount < 1) {
            return;
        }
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just past the child's bottom margin: a child whose bottom is 100,
            // with bottomMargin 8 and dividerSize 2, gets a line from y 108 to 110 that spans the
            // parent's width minus its side padding.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            bounds.set(left, top, right, bottom);
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
}
