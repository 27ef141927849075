/*
 * Draws solid dividers in one color between RecyclerView items. getItemOffsets reserves
 * dividerSize pixels after every item, below it in vertical lists or to its right in horizontal
 * ones. onDraw paints a rectangle in that gap for each attached child except the last. The public
 * factory only builds vertical dividers.
 */
package com.pw.app.ipcpro.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RvDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider thickness in pixels; the constructor keeps the default of 1 when it is given zero or
     * a negative size.
     */
    private int dividerSize = 1;

    /**
     * 方向
     * */
    private int orientation;

    /**
     * Reused for every rectangle, so drawing allocates nothing per child.
     */
    private final Rect bounds = new Rect(0, 0, 0, 0);
    private final Paint paint = new Paint();

    private RvDividerItemDecoration(Context context, int orientation, @ColorInt int color, int dividerSize) {
        this.orientation = orientation;
        if(dividerSize > 0) {
            this.dividerSize = dividerSize;
        }
        paint.setColor(color);
    }

    public static RvDividerItemDecoration create(Context context, @ColorInt int color, int dividerSize) {
        return new RvDividerItemDecoration(context, RecyclerView.VERTICAL, color, dividerSize);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Space is reserved after the last item too, although no divider is drawn there.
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

    /**
     * Spans the parent's width inside its padding, with each divider starting just below a child's
     * bottom margin. For example, a child bottom at 100 with bottomMargin 8 and size 2 fills 108
     * to 110.
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        if (childCount < 1) {
            return;
        }

        for (int i = 0; i < childCount - 1; i++) {  // 最后一个不绘制

            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            bounds.set(left, top, right, bottom);
            canvas.drawRect(bounds, paint);
        }
    }

    /**
     * Mirror of drawVertical: each divider sits right of a child's right margin and spans the
     * height inside the padding.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        if (childCount < 1) {
            return;
        }

        for (int i = 0; i < childCount - 1; i++) {  // 最后一个不绘制

            View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            bounds.set(left, top, right, bottom);
            canvas.drawRect(bounds, paint);
        }
    }

}
