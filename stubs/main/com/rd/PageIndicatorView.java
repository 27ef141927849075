/*
 * Draws count dots in one row from fixed sizes and colours. Unlike the library, only standard View
 * attributes such as padding come from attrs, and the colours cannot be changed.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.type.AnimationType;

/**
 * Stands for PageIndicatorView (com.romandanylyk:pageindicatorview, not served by any registry): a
 * row of count dots, the selected one drawn in the selected colour. The selection moves without
 * animation whatever AnimationType is set.
 */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private AnimationType animationType = AnimationType.NONE;
    private final float radius;
    private final float padding;
    private final int selectedColor = Color.parseColor("#33AAFF");
    private final int unselectedColor = Color.parseColor("#33FFFFFF");

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * At density 2.0 the radius is 6px and the gap between dots is 12px.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        padding = 6 * density;
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        if (selection >= this.count) {
            selection = Math.max(0, this.count - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Selects the dot at position; positions outside 0..count-1 are clamped.
     */
    public void setSelected(int position) {
        selection = Math.max(0, Math.min(position, count - 1));
        invalidate();
    }

    public void setAnimationType(AnimationType type) {
        animationType = type == null ? AnimationType.NONE : type;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * padding) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            float cx = getPaddingLeft() + radius + i * (2 * radius + padding);
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
