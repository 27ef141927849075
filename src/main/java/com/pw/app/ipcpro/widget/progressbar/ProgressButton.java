/*
 * Draws a button whose background turns into a horizontal progress bar. initAttributes reads
 * colors, corner radius, stroke width and the progress range from XML into three
 * GradientDrawables. setProgress swaps the background to progressDrawable and redraws. onDraw
 * paints fillDrawable over it with a width proportional to progress within [minProgress,
 * maxProgress], inset by the stroke width. When progress reaches maxProgress, the background goes
 * back to normalDrawable and finished is set, after which setProgress calls are ignored.
 */
package com.pw.app.ipcpro.widget.progressbar;

import app.resource.ResourceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

import com.ipc360home.R;

public class ProgressButton extends AppCompatButton {
    public float cornerRadius = 0;
    public int progress;
    public float strokeWidth = 0;
    public boolean finished;
    public int maxProgress = 100;
    public int minProgress = 0;
    /**
     * normalDrawable is the idle background, progressDrawable is the background while progress
     * runs, and fillDrawable is the bar drawn on top.
     */
    public GradientDrawable  progressDrawable, fillDrawable, normalDrawable;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        progressDrawable = new GradientDrawable();
        fillDrawable = new GradientDrawable();
        normalDrawable = new GradientDrawable();
        @ColorInt final int normal_default = ResourceUtils.resolveAttrValue(context, R.attr.color_default_main_background);
        @ColorInt final int progress_default = ResourceUtils.resolveAttrValue(context, R.attr.color_default_main);
        @ColorInt final int fill_default = ResourceUtils.resolveAttrValue(context, R.attr.color_default_main_background);
        TypedArray attributes = context.obtainStyledAttributes(attrs, com.pw.app.ipcpro.R.styleable.ProgressButton);
        try {

            strokeWidth = attributes.getDimension(7, strokeWidth);
            cornerRadius = attributes.getDimension(1, cornerRadius);

            @ColorInt int normalColor = attributes.getColor(0, normal_default);
            normalDrawable.setColor(normalColor);

            @ColorInt int progressColor = attributes.getColor(5, fill_default);
            progressDrawable.setColor(progressColor);

            @ColorInt int fillColor = attributes.getColor(6, progress_default);
            fillDrawable.setColor(fillColor);

            progress = attributes.getInteger(4, progress);

            minProgress = attributes.getInteger(3, minProgress);

            maxProgress = attributes.getInteger(2, maxProgress);
        }finally {
            attributes.recycle();
        }
        normalDrawable.setCornerRadius(cornerRadius);
        progressDrawable.setCornerRadius(cornerRadius);
        // The fill is inset by strokeWidth on every side, so its corner radius shrinks by the same
        // amount and its curves stay parallel to the outer corners.
        fillDrawable.setCornerRadius(cornerRadius - strokeWidth);
        setBackgroundDrawable(normalDrawable);
        finished = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The fill is drawn only for progress in (minProgress, maxProgress]. Progress equal to
        // minProgress draws no bar.
        if (progress > minProgress && progress <= maxProgress && !finished) {
            // For example, with a width of 200, a range of 0 to 100 and progress 25, the width is
            // 200 * 0.25 = 50.
            float width = (getMeasuredWidth()) * ((float) (progress - minProgress) / (maxProgress - minProgress));
            // The bar is kept at least two corner radii wide, so both rounded ends fit. A radius
            // of 10 gives a minimum width of 20.
            if(width<cornerRadius*2)width = cornerRadius*2;
            fillDrawable.setBounds((int) (strokeWidth), (int) (strokeWidth),
                                   (int) (width-strokeWidth),
                                   (getMeasuredHeight()-(int) (strokeWidth)));
            fillDrawable.draw(canvas);

            // At maxProgress the full bar is drawn once and finished is set. Later draws skip the
            // fill and show only normalDrawable.
            if (progress == maxProgress){
                setBackgroundDrawable(normalDrawable);
                finished = true;
            }
        }
        super.onDraw(canvas);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress=maxProgress;
    }

    public void setMinProgress(int minProgress){
        this.minProgress=minProgress;
    }

    public void setProgress(int progress) {
        // After finished is set, new values are ignored and the background is no longer switched.
        if (!finished) {
            this.progress=progress;
            setBackgroundDrawable(progressDrawable);
            invalidate();
        }
    }
}
