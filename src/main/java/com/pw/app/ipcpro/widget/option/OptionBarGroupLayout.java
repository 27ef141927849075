/*
 * Vertical LinearLayout that groups option rows, takes its background from a style attribute and
 * paints a thin divider between its children. Construction reads the divider width, margins and
 * colour from the OptionBarGroupLayout styleable into fields, builds one Paint from them, and
 * fixes orientation and gravity. onDraw then reuses that Paint on every frame. The colour and
 * width are copied into dividerPaint only once, in initAttrs, so changing lineColor or lineWidth
 * afterwards does not change the drawn line.
 */
package com.pw.app.ipcpro.widget.option;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;

/**
 * 功能模块布局，支持背景和子项之间的分割线
 */
public class OptionBarGroupLayout extends LinearLayout {

    /**
     * Divider stroke width in pixels; a value of zero or less turns every divider off in onDraw.
     */
    public float lineWidth;
    /**
     * Left inset of each divider from this layout's left edge, in pixels.
     */
    public float lineStartMargin;
    /**
     * Right inset, subtracted from the measured width to find where each divider stops.
     */
    public float lineEndMargin;
    @ColorInt
    public int lineColor;
    public Paint dividerPaint;

    /**
     * Raw value read from the styleable: 0 gives the default shape background, 1 a transparent
     * one, and any other value leaves the background untouched.
     */
    public int backgroundStyle;

    public OptionBarGroupLayout(@NonNull Context context) {
        this(context, null);
    }

    public OptionBarGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionBarGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public OptionBarGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
    }

    /**
     * Called by both attribute-taking constructors after super, so the base LinearLayout is fully
     * set up before orientation and background are changed here.
     */
    public void initAttrs(@NonNull Context context, AttributeSet attrs) {
        final Resources resources = getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // Attributes are read by position in the styleable array, so the indices below must match
        // its declared attribute order.
        final TypedArray ta = context.obtainStyledAttributes(attrs, com.pw.app.ipcpro.R.styleable.OptionBarGroupLayout);

        this.backgroundStyle = ta.getInt(0, 0);

        // The default is 0.5dp converted to pixels; at a density of 2.0 that gives 1px, and the
        // 16dp margin defaults give 32px.
        lineWidth = ta.getDimension(2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, displayMetrics));
        lineStartMargin = ta.getDimension(4,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, displayMetrics));
        lineEndMargin = ta.getDimension(3,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, displayMetrics));

        lineColor = ta.getColor(1,
                context.getColor(R.color.color_e4e4e4));

        // The TypedArray must be recycled after the last read; nothing reads from ta past this
        // point.
        ta.recycle();

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setDither(true);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(lineColor);
        dividerPaint.setStrokeWidth(lineWidth);
        dividerPaint.setStrokeCap(Paint.Cap.ROUND);

        // 设置方向
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // There is no default branch, so an unexpected style keeps whatever background the XML or
        // theme already set.
        switch (this.backgroundStyle) {
            case 1:
                // 无背景
                setBackgroundColor(Color.TRANSPARENT);
                break;
            case 0:
                // 默认背景
                setBackgroundResource(R.drawable.shape_option_bar_bg);
                break;
        }
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineWidth <= 0) {
            // line not visible
            return;
        }
        final int childCount = getChildCount();
        // With fewer than two children there is no gap between rows to divide.
        if (childCount < 2) {
            return;
        }
        final int mw = getMeasuredWidth();
        // The loop stops before the last child, so dividers go only between rows: with four
        // children, lines are drawn under children 0, 1 and 2 at most.
        for (int i = 0, last = childCount - 1; i < last; i++) {
            final View child = getChildAt(i);
            boolean visible;
            if (i == last) {
                View child2 = getChildAt(i + 1);
                visible = (null != child && child.getHeight() > 0
                        && child.getVisibility() == View.VISIBLE);
                if (visible) {
                    visible = (null != child2 && child2.getHeight() > 0
                            && child2.getVisibility() == View.VISIBLE);
                }
            } else {
                // A child is skipped when gone, invisible, or laid out with zero height, so a
                // collapsed row leaves no line behind.
                visible = (null != child && child.getHeight() > 0
                        && child.getVisibility() == View.VISIBLE);
            }
            if (visible) {
                // The line's y is the child's bottom in this layout's coordinates; x runs from
                // lineStartMargin to the measured width minus lineEndMargin.
                canvas.drawLine(lineStartMargin, child.getBottom(),
                        mw - lineEndMargin, child.getBottom(),
                        dividerPaint);
            }
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
