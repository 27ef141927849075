/*
 * Groups option rows in a vertical, centred LinearLayout and draws a horizontal divider under each
 * row. Every constructor reaches init, which reads the background style and the divider's
 * thickness, margins and colour from styled attributes, with dp defaults. It then builds one Paint
 * and applies the background. onDraw reuses those fields on every pass, stroking a line at the
 * bottom of each shown row that has height, inset by both margins; the last row never gets one.
 */
package com.pw.sdk.android.ext.widget.bar;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.pw.sdk.android.ext.R;

/**
 * 操作类组件分组
 */
public class OptionBarGroupLayout extends LinearLayout {

    // 背景样式，默认 DefaultBarBg
    @BarBackgroundStyle
    int backgroundStyle;
    // 分割线高度
    float dividerHeight;
    // 分割线开始边距
    float dividerMarginStart;
    // 分割线结束边距
    float dividerMarginEnd;
    // 分割线颜色
    @ColorInt
    int dividerColor;

    /**
     * Built once in init from dividerColor and dividerHeight, so later changes to those fields
     * never reach it, yet onDraw draws every line with it.
     */
    Paint dividerPaint;

    public OptionBarGroupLayout(@NonNull Context context) {
        this(context, null);
    }

    public OptionBarGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain down to here, so init runs exactly once
     * whichever constructor is used.
     */
    public OptionBarGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public OptionBarGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    void init(@NonNull Context context, AttributeSet attrs) {
        // The metrics turn the dp defaults into pixels; at density 3 the 0.5dp divider becomes
        // 1.5px and each 16dp margin becomes 48px.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 取出属性
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.OptionBarGroupLayout
        );
        // A missing attribute yields 0, which is DefaultBarBg, so the group gets the drawable
        // background unless the style is set.
        backgroundStyle = a.getInt(R.styleable.OptionBarGroupLayout_barGroupBackgroundStyle, 0);
        dividerHeight = a.getDimension(R.styleable.OptionBarGroupLayout_barGroupDividerHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, metrics));
        dividerMarginStart = a.getDimension(R.styleable.OptionBarGroupLayout_barGroupDividerMarginStart, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics));
        dividerMarginEnd = a.getDimension(R.styleable.OptionBarGroupLayout_barGroupDividerMarginEnd, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics));
        dividerColor = a.getColor(R.styleable.OptionBarGroupLayout_barGroupDividerColor, context.getColor(R.color.color_e4e4e4));
        a.recycle();

        // 画笔初始化
        dividerPaint = new Paint();
        // 抗锯齿
        dividerPaint.setAntiAlias(true);
        // 抖动
        dividerPaint.setDither(true);
        // 画笔样式
        dividerPaint.setStyle(Paint.Style.FILL);
        // 设置画笔颜色
        dividerPaint.setColor(dividerColor);
        // 设置画笔宽度
        dividerPaint.setStrokeWidth(dividerHeight);
        // 笔刷的形状
        dividerPaint.setStrokeCap(Paint.Cap.ROUND);

        // Vertical stacking makes each child's bottom the boundary with the next row, which onDraw
        // relies on.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // CustomBg and any unknown value take the default branch and keep whatever background the
        // view's own attributes set.
        switch (backgroundStyle) {
            case BarBackgroundStyle.DefaultBarBg:
                setBackgroundResource(R.drawable.shape_option_bar_bg);
                break;
            case BarBackgroundStyle.NoneBg:
                setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                break;
        }
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A thickness of zero or less, for example 0dp in the layout, turns every divider off.
        if (dividerHeight <= 0) {
            return;
        }
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        // Lines run from dividerMarginStart to width minus dividerMarginEnd, counted from the left
        // edge; a width of 1080 with 48px margins spans 48 to 1032.
        int width = getMeasuredWidth();
        View child;
        View nextChild;
        for (int i = 0; i < count - 1; i++) {
            child = getChildAt(i);
            // The line under the second-to-last child also needs the last child shown with height,
            // so a hidden final row leaves no trailing line; with three children and the third
            // GONE, only the first child's line is drawn.
            if (i == count - 2) {
                nextChild = getChildAt(i + 1);
                // 最后一个也需要判断下一个是否占用空间
                if (child != null && child.getHeight() > 0
                        && child.getVisibility() == View.VISIBLE
                        && nextChild != null && nextChild.getHeight() > 0
                        && nextChild.getVisibility() == View.VISIBLE) {
                    // 绘制分割线
                    canvas.drawLine(dividerMarginStart, child.getBottom(), width - dividerMarginEnd,
                            child.getBottom(), dividerPaint);
                }
            } else {
                // Earlier rows check only themselves, so with A, B (GONE), C and D, A gets its
                // line and B gets none.
                if (child != null && child.getHeight() > 0
                        && child.getVisibility() == View.VISIBLE) {
                    // 绘制分割线
                    canvas.drawLine(dividerMarginStart, child.getBottom(), width - dividerMarginEnd,
                            child.getBottom(), dividerPaint);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
