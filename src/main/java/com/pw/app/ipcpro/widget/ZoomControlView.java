/*
 * Draws a vertical zoom slider that runs from minValue at the bottom to maxValue at the top (1x to
 * 6x by default). It has a track, tick dots, a thumb and a text label for each step. Dragging
 * moves a continuous percent from 0 to 100. Releasing snaps that percent to the nearest whole
 * value and reports it to the listener. drawTrack computes centerX, trackTop and trackBottom, and
 * drawThumb and drawLabels then reuse them, so onDraw must call drawTrack first.
 */
package com.pw.app.ipcpro.widget;

import app.log2.Logger3;

import app.display.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * 电子变倍 x1 x2 x3 x4 x5 x6 控制
 *
 */
@Deprecated
public class ZoomControlView extends View {

    public interface OnProgressListener {
        void onProgressChanged(@NonNull ZoomControlView view, int value);
    }

    /*轨道的尺寸*/
    public int trackWidth;

    public int maxValue = 6;
    public int minValue = 1;

    public RectF trackRect;

    public int tickColor;
    public int tickRadius;

    public int thumbSize;
    public int thumbInnerSize;
    public int thumbColor;
    public int thumbInnerColor;

    public int textPadding = 0;
    public int textSize; // 文字尺寸
    public int textColor; // 文字颜色
    public int selectedTextColor; // 选中时的文字颜色


    /**
     * The last committed whole zoom value. percent holds the live thumb position from 0 to 100 and
     * can differ from value while a drag is in progress.
     */
    public int value;
    /**
     * A raw screen Y coordinate, so each move is measured independently of where the view sits on
     * screen.
     */
    public float lastTouchY;

    public float percent = 0;

    public OnProgressListener progressListener;

    public Paint trackPaint;
    public Paint tickPaint;
    public Paint thumbPaint;

    public int centerX;
    public int trackColor;
    public int trackTop;
    public int trackBottom;

    public ZoomControlView(Context context) {
        this(context, null);
    }

    public ZoomControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackRect = new RectF();

        initDefaults(context);
        initPaints();
        // Starting at minValue matches the initial percent of 0, which places the thumb at the
        // bottom.
        value = minValue;
    }


    public final int percentToValue(float percent, int max, int min) {
        // Maps the percent linearly onto min..max and rounds to the nearest step. For example,
        // percent 50 with min 1 and max 6 gives 0.5*5+1 = 3.5, which rounds to 4.
        return (int) Math.round(percent * 0.01 * (max - min) + min);
    }


    public final void drawTrack(Canvas canvas, int w, int h) {
        // This is half the thumb size, rounded. The track is inset by that amount at its top and
        // bottom so the thumb circle fits at both ends.
        int diameter = (int) (0.5 + thumbSize * 0.5);
        centerX = getPaddingLeft() + diameter;
        trackTop = getPaddingTop() + diameter;
        trackBottom = h - diameter - getPaddingBottom();

        trackRect.set((int) (centerX - trackWidth * 0.5),
                trackTop,
                (int) (centerX + trackWidth * 0.5),
                trackBottom);

        trackPaint.setColor(trackColor);
        canvas.drawRoundRect(trackRect, 2, 2, trackPaint);

        if (maxValue <= minValue || maxValue - minValue < 1) {
            return;
        }

        tickPaint.setColor(tickColor);
        int count = maxValue - minValue;

        // The vertical spacing between steps. For a 100 px track and 5 steps this gives a gap of
        // 20 px, with ticks drawn at 20, 40, 60 and 80 px above trackBottom.
        double gap = (double) (trackBottom - trackTop) / count;
        int cx = centerX;
        int radius = (int) (0.5 + tickRadius * 0.5);

        for (int i = 1; i < count; i++) { // 首尾不画，因为轨道比刻度大
            canvas.drawCircle(cx, (int) (trackBottom - i * gap), radius, tickPaint);
        }
    }

    public final void drawLabels(Canvas canvas, int w, int h) {
        if (maxValue <= minValue || (maxValue - minValue) + 1 < 2) {
            return;
        }

        float x = (float) (centerX + thumbSize * 0.5 + textPadding);
        int count = maxValue - minValue;
        double gap = (double) (trackBottom - trackTop) / count;

        // The text is drawn with trackPaint, so its colour and size are overwritten here.
        // drawTrack resets the colour on the next frame.
        trackPaint.setTextSize(textSize);

        // The highlighted label follows the rounded live percent, so during a drag it changes
        // before the value is committed.
        int val = percentToValue(percent, maxValue, minValue);

        for (int i = minValue; i <= maxValue; i++) {
            String text = String.format(Locale.getDefault(),"%dx", i);
            // Adding half the text size shifts the baseline down so the text sits roughly centred
            // on the step's height.
            float y = (float) (trackBottom - (i - minValue) * gap + textSize * 0.5);

            if (val == i) {
                trackPaint.setColor(selectedTextColor);
            } else {
                trackPaint.setColor(textColor);
            }
            canvas.drawText(text, x, y, trackPaint);
        }
    }

    public final void drawThumb(Canvas canvas, int w, int h) {
        int cx = centerX;
        // A percent of 0 puts the thumb centre at trackBottom and 100 puts it at trackTop.
        int cy = (int) (trackBottom - (trackBottom - trackTop) * percent * 0.01);
        thumbPaint.setColor(thumbColor);
        canvas.drawCircle(cx, cy, (int) (thumbSize * 0.5), thumbPaint);
        thumbPaint.setColor(thumbInnerColor);
        canvas.drawCircle(cx, cy, (int) (thumbInnerSize * 0.5), thumbPaint);
    }

    public final void initDefaults(Context context) {
        trackColor = Color.parseColor("#DBDBDB");
        trackWidth = DensityUtils.dpToPx(context,2);

        maxValue = 6;
        minValue = 1;

        tickColor = Color.parseColor("#7D7D7D");
        tickRadius = DensityUtils.dpToPx(context,1);
        thumbSize = DensityUtils.dpToPx(context,13);
        thumbInnerSize = DensityUtils.dpToPx(context,7);

        thumbColor = Color.argb(128, 255, 255, 255);
        thumbInnerColor = Color.WHITE;

        textPadding = DensityUtils.dpToPx(context, 3);
        // Converts 11 sp to pixels using the font-scaled density and rounds the result.
        textSize = (int)(0.5 + 11 * getResources().getDisplayMetrics().scaledDensity );
        textColor = thumbColor;
        selectedTextColor = thumbInnerColor;
    }

    public final void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(true);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setDither(true);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setDither(true);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        drawTrack(canvas, w, h);
        drawThumb(canvas, w, h);
        drawLabels(canvas, w, h);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning true while disabled still consumes the touch, so the gesture is not handed
            // on to other views.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging upward lowers rawY and so raises percent. The change is relative to the
                // full view height, not the track. For a 200 px view, moving up 20 px adds 10.
                percent += (lastTouchY - event.getRawY()) * 1f / getHeight() * 100;

                if (percent > 100) {
                    percent = 100;
                }
                if (percent < 0) {
                    percent = 0;
                }
                lastTouchY = event.getRawY();
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // Snapping makes setValue recompute percent from the whole value, so the thumb
                // jumps onto the nearest step.
                setValue(percentToValue(percent, maxValue, minValue));
                if (progressListener != null) {
                    progressListener.onProgressChanged(this, value);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture restores percent from the last committed value and drops the
                // unfinished drag.
                setValue(value);
                break;
        }


        return true;
    }

    public void setMaxValue(@IntRange(from = 1, to = 6) int maxValue) {
        // value and percent are left unchanged here, so the thumb may now sit on a different step
        // or lie outside the new range until setValue is called.
        this.maxValue = maxValue;
        invalidate();
    }

    public void setOnProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setValue(int value) {
        Logger3.log("ZoomControlView:setValue() called with: value = [" + value + "]");
        // Values outside min..max, or a range with max not above min, are ignored and leave the
        // state untouched.
        if (value >= minValue && value <= maxValue && minValue < maxValue) {
            this.value = value;
            // For example, value 3 with min 1 and max 6 gives (3-1)/5*100 = 40 percent.
            percent = (float) ((value - minValue) / (double) (maxValue - minValue) * 100);
            invalidate();
        }
    }
}
