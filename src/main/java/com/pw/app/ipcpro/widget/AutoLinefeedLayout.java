/*
 * Flow layout that places children left to right and starts a new row when the next child, plus
 * horizontal spacing, no longer fits the padded width. Spacings come from styleable indices 0 and
 * 1, and negative values become 0. onMeasure measures every child, then sizes itself for non-exact
 * specs with measureWrappedWidth and measureWrappedHeight; onLayout places children through
 * layoutChildren. measureWrappedHeight and layoutChildren use the same wrap rule, so the measured
 * height matches the rows actually placed, and changing one means changing the other.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pw.app.ipcpro.R;

public class AutoLinefeedLayout extends ViewGroup {
    public int horizontalSpacing;
    public int verticalSpacing;

    public AutoLinefeedLayout(Context context) {
        this(context, null);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinefeedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoLinefeedLayout);
            horizontalSpacing = a.getDimensionPixelOffset(0, 0);
            verticalSpacing = a.getDimensionPixelOffset(1, 0);
            a.recycle();
            if (horizontalSpacing < 0) {
                horizontalSpacing = 0;
            }

            if (verticalSpacing < 0) {
                verticalSpacing = 0;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Children are measured first because both wrap helpers read their measured sizes.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int measureWidth = widthMeasureSpec;

        if (modeWidth != MeasureSpec.EXACTLY) {
            int width = measureWrappedWidth(sizeWidth);
            measureWidth = MeasureSpec.makeMeasureSpec(width, modeWidth);
        }

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int measureHeight = heightMeasureSpec;

        if (modeHeight != MeasureSpec.EXACTLY) {
            int height = measureWrappedHeight(sizeWidth);
            // UNSPECIFIED becomes EXACTLY because View's default sizing takes the spec size only
            // for EXACTLY or AT_MOST and would otherwise ignore the computed height.
            measureHeight = MeasureSpec.makeMeasureSpec(height,
                    modeHeight == MeasureSpec.UNSPECIFIED ? MeasureSpec.EXACTLY : modeHeight);
        }

        super.onMeasure(measureWidth, measureHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    public final int measureWrappedHeight(int sizeWidth) {
        int possibleWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
        int colCount = 0;
        int heightUsed = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int remaining = possibleWidth;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The first child pays no spacing. With a usable width of 300, children 100 wide and
            // spacing 10, remaining goes 300, 200, 90; the third child needs 110, so it wraps and
            // each row holds two.
            int mustTake = (i == 0) ? childWidth : horizontalSpacing + childWidth;
            if (remaining < mustTake) {
                // next line
                colCount = 0;
                heightUsed += rowHeight;
                // A first child wider than the row also enters this branch, but rowHeight is 0 and
                // no spacing is added, so no empty row is counted.
                if (i > 0) {
                    heightUsed += verticalSpacing;
                }
                remaining = possibleWidth;
                rowHeight = 0;
            }
            // After a wrap colCount is 0, so the row's first child takes no leading gap.
            int extraSpace = colCount == 0 ? 0 : horizontalSpacing;
            colCount++;
            rowHeight = Math.max(childHeight, rowHeight);
            remaining -= childWidth + extraSpace;
        }
        heightUsed += rowHeight;
        return heightUsed;
    }

    /**
     * Lays all children out as one row. For a size of 300 with 100-wide children and spacing 10,
     * the sum reaches 320 on the third child, so it returns 300; a shorter total is returned as
     * is, padding included.
     */
    public final int measureWrappedWidth(int sizeWidth) {
        int widthUsed = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            if (i > 0) {
                widthUsed += horizontalSpacing;
            }
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            widthUsed += childWidth;
            if (widthUsed >= sizeWidth) {
                return sizeWidth;
            }

        }
        return widthUsed;
    }

    public final void layoutChildren() {
        int count = getChildCount();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Uses the measured width so placement wraps exactly where onMeasure assumed.
        int usefulWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        int remaining = usefulWidth;
        int colCount = 0;
        int rowHeight = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int mustTake = (i == 0) ? childWidth : horizontalSpacing + childWidth;
            if (remaining < mustTake) {
                // next line
                colCount = 0;
                top += rowHeight;
                if (i > 0) {
                    top += verticalSpacing;
                }
                remaining = usefulWidth;
                left = getPaddingLeft();
                rowHeight = 0;
            }

            int extraSpace = colCount == 0 ? 0 : horizontalSpacing;
            colCount++;
            rowHeight = Math.max(rowHeight, childHeight);

            // left moves first to the child's right edge, spacing included, and the child spans
            // back from it; with spacing 10, the second 100-wide child sits at 110 to 210.
            left += childWidth + extraSpace;
            child.layout(left - childWidth, top, left, top + childHeight);
            remaining -= childWidth + extraSpace;

        }
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    /**
     * Neither setter requests a layout, so new spacing applies on the next measure and layout
     * pass.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }
}
