/*
 * Draws a horizontal zoom slider and turns touches into an integer zoom step. The slider has a
 * rounded track with dots, a round thumb, end labels and the current zoom text. Touch handlers map
 * the x position to a 0–100 percentage in mCurrentDegrees, round it to a step with computeValue
 * and store it through setValue, which also refreshes the optional float TextView. Drawing reads
 * the step back with percentToValue. Track geometry (mLineLeft, mLineRight, mLineY, mSingle) is
 * recomputed on each draw and read by the touch math, so touches are mapped against the last drawn
 * layout. Steps above mPointIndex are shown multiplied by mPointRate, and the listener gets the
 * final step when the finger lifts.
 */
package com.pw.app.ipcpro.widget;

import app.log2.Logger3;

import app.display.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

@Deprecated
public class MultiLensZoomView extends View {

    /**
     * Called on ACTION_UP with the step held in mValue_last; setValue and ACTION_CANCEL never call
     * it.
     */
    public interface OnProgressListener {
        void onProgressChanged(@NonNull MultiLensZoomView view, int progress);
    }
    public OnProgressListener mProgressListener;

    /**
     * Shared by the track background and all text; each draw step sets the color and style it
     * needs before drawing, because the other steps change them.
     */
    public Paint mPaint;
    public Paint mDotPaint;
    /**
     * Fill for the thumb circle.
     */
    public Paint mTobPaint;
    public int mBackgroundColor;
    // ---------- Config ----------
    public int mZoomMax = 10;
    /**
     * Lowest step: setValue rejects anything below it, and computeValue maps 0% to it.
     */
    public int mMinValue = 1;

    /**
     * Step after which the displayed zoom grows by mPointRate per step; 0 turns that mapping off.
     * The dot at i == mPointIndex - 1 is also drawn with markRadius.
     */
    public int mPointIndex;

    public int mPointRate;
    public int mDotColor;
    /**
     * Radius of ordinary dots; markRadius is the larger radius used for every third dot and for
     * the mPointIndex dot.
     */
    public int mDotRadius;

    public int markRadius;
    /**
     * Radius of the thumb and of the track's end caps; it also insets the first and last step
     * centers from mLineLeft and mLineRight.
     */
    public int mTouchRadius;
    public int mThumbColor;

    public TextView mFloatTextView;
    /**
     * Set on ACTION_DOWN; ACTION_UP compares against it to tell a tap (200 ms or less) from a
     * drag.
     */
    public long mTouchDownTime = 0;
    public float mTouchX;
    /**
     * Thumb position as a percentage 0–100 of mZoomMax, not of the min-to-max range; every draw
     * derives the step from it.
     */
    public float mCurrentDegrees = 0;

    /**
     * Last step accepted by setValue; it is reported to the listener and restored on
     * ACTION_CANCEL.
     */
    public int mValue_last = 1;
    public float mDefaultScale = 6;

    public int mNumber = 0;
    public int mLineY;
    public int mLineRight;
    public int mLineLeft;
    public int mLineLength = 0;
    /**
     * Pixel distance between neighbouring steps, set in drawTrack from an integer division so it
     * is always whole; it stays 0 until the first draw.
     */
    public float  mSingle=0;
    public int mTextSize ;
    public int mTextColor;
    public int mHighlightFontColor;


    public MultiLensZoomView(Context context) {
        this(context, null);
    }
    public MultiLensZoomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MultiLensZoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initDefaults also creates hideFloatTextRunnable, so any cancel or schedule call after
        // construction has a runnable to post or remove.
        initDefaults(context);
        initPaints();

    }

    /* ======================= API ======================= */

    public void setFloatTextView(TextView tv) {
        mFloatTextView = tv;
    }

    /**
     * Ignores values outside mMinValue..mZoomMax and an empty range. The percentage is value over
     * mZoomMax: 5 of 10 gives 50, and percentToValue(50) gives back 5. Does not notify the
     * listener.
     */
    public void setValue(int value) {
        Logger3.debug("MultiLensZoomView:setValue() called with: value = [" + value + "]");
        if (value < mMinValue || value > mZoomMax) return;
        if (mMinValue >= mZoomMax) return;
        mValue_last = value;
        mCurrentDegrees = (float) (((double) value / mZoomMax) * 100);
        Logger3.debug("MultiLensZoomView:setValue mCurrentDegrees = [" + mCurrentDegrees + "]");
        updateFloatText();
        invalidate();
    }

    /**
     * Keeps mCurrentDegrees, so the drawn step is re-derived from the same percentage against the
     * new maximum.
     */
    public void setZoomMax(int zoomMax) {
        mZoomMax = zoomMax;
        invalidate();
    }

    public int getPointRate() {
        return mPointRate;
    }
    public int getPointIndex() {
        return mPointIndex;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        mProgressListener = listener;
        Logger3.debug("setOnProgressListener: ");
    }


    /**
     * 下面几个状态监听
     * MotionEvent.ACTION_DOWN
     * MotionEvent.ACTION_MOVE
     * MotionEvent.ACTION_UP
     * MotionEvent.ACTION_CANCEL
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true while disabled, consuming the gesture without moving the thumb.
        if (!isEnabled()) {
            return true;
        }
        // Step span used to scale x in MOVE and in a tap UP; DOWN divides by mZoomMax - 1 instead,
        // which equals this only while mMinValue is 1.
        int mMax = mZoomMax - mMinValue;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = event.getX();
                // Offset from the first step center over the full track span, as a percentage.
                // With mLineLeft 20, mTouchRadius 20, mSingle 35 and max 10, x = 197.5 gives 157.5
                // / 315 * 100 = 50.
                mCurrentDegrees = (event.getX() - mTouchRadius - mLineLeft) / (mSingle * (mZoomMax -1)) * 100;
                Logger3.debug("MultiLensZoomView:onTouchEvent: down mCurrentDegrees ==" +mCurrentDegrees);
                // Clamped to 0–100 so touches beyond the end steps land on the first or last step.
                if (mCurrentDegrees > 100) {
                    mCurrentDegrees = 100;
                }
                if (mCurrentDegrees < 0) {
                    mCurrentDegrees = 0;
                }
                // 按照传入的分段进行赋值
                int valueDegrees = computeValue(mCurrentDegrees, mZoomMax, mMinValue);
                // computeValue rounds onto the step range: 50% with max 10 and min 1 gives
                // round(5.5) = 6, which setValue then turns back into 60%.
                Logger3.debug("onTouchEvent:  down  value   :   " + valueDegrees);
                Logger3.debug("onTouchEvent setValue 1: " + valueDegrees);
                setValue(valueDegrees);

                // Removes a hide still pending from an earlier release, so the popup stays visible
                // while the finger is down.
                cancelHideFloatText();
                setFloatTextViewVisible(VISIBLE);
                mTouchDownTime = SystemClock.elapsedRealtime();
                break;
            case MotionEvent.ACTION_MOVE:
                Logger3.debug("onTouchEvent: move (event.getX()-mTouchX)   " + (event.getX() - mTouchX));
                mCurrentDegrees = (event.getX() - mTouchRadius - mLineLeft ) / (mSingle *mMax) * 100;
                Logger3.debug("onTouchEvent: move mCurrentDegrees ==" + mCurrentDegrees);
                if (mCurrentDegrees > 100) {
                    mCurrentDegrees = 100;
                }
                if (mCurrentDegrees < 0) {
                    mCurrentDegrees = 0;
                }
                int value_up_move = computeValue(mCurrentDegrees, mZoomMax, mMinValue);
                Logger3.debug("onTouchEvent:  moving  value_up_time   :   " + value_up_move);
                Logger3.debug("onTouchEvent setValue 2: " + value_up_move);
                //用户滑动过程中,不触发更新状态
                setValue(value_up_move);


                mTouchX = event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                long upTime = SystemClock.elapsedRealtime();
                // A press longer than 200 ms counts as the end of a drag: the step already set
                // during MOVE is reported as it is, without remapping the release x.
                if (upTime - mTouchDownTime > 200L) {
                    scheduleHideFloatText();
                    if (mProgressListener != null) {
                        mProgressListener.onProgressChanged(this, mValue_last);
                    }
                    break;
                }
                Logger3.debug("onTouchEvent: up event.getX()=   " + event.getX());
                Logger3.debug("onTouchEvent: up (event.getX()-mLineLeft)=   " + (event.getX() - mLineLeft));
                // A quick tap maps the release x the same way, so a tap makes the thumb jump to
                // that step.
                mCurrentDegrees = (event.getX() - mTouchRadius - mLineLeft ) / (mSingle * mMax) * 100;
                if (mCurrentDegrees > 100) {
                    mCurrentDegrees = 100;
                }
                if (mCurrentDegrees < 0) {
                    mCurrentDegrees = 0;
                }
                // 按照传入的分段进行重新赋值
                int value_up = computeValue(mCurrentDegrees, mZoomMax, mMinValue);
                Logger3.debug("onTouchEvent:  up  value_up   :   " + value_up);

                Logger3.debug("onTouchEvent setValue 4: " + value_up);
                setValue(value_up);
                scheduleHideFloatText();

                if (mProgressListener != null) {
                    Logger3.debug("onTouchEvent:   has value_up" + value_up);
                    mProgressListener.onProgressChanged(this, mValue_last);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                Logger3.debug("onTouchEvent:  moving  mLastValue   :   " + mValue_last);
                Logger3.debug("onTouchEvent setValue 3: " + mValue_last);
                // Re-applies the last stored step to bring mCurrentDegrees back in line with it,
                // without notifying the listener.
                setValue(mValue_last);
                scheduleHideFloatText();
                break;
        }
        // Always consumed, so this view keeps receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending hide so the runnable is not left queued after detach.
        cancelHideFloatText();
    }

    /* ======================= Draw ======================= */

    @Override
    public void onDraw(Canvas canvas) {

        int measuredWidth = getWidth();
        getHeight();
        super.onDraw(canvas);

         // Must run first: it sets mLineY, mLineLeft, mLineRight and mSingle, which the thumb and
         // text steps below read.
         drawTrack(canvas, measuredWidth);



        // The thumb is drawn before the value text, so the text is painted on top of it.
        drawThumb(canvas);

        drawEndLabels(canvas);

        drawCurrentValueText(canvas);
    }
    /**
     * Draws the min label centered on the first step and the max label on the last, hiding each
     * when the thumb sits on that end. The left label needs a step above mMinValue; the right
     * label needs a step of at most mZoomMax - 1.
     */
    public final void drawEndLabels(Canvas canvas) {
        if (mZoomMax > mMinValue) {
            float y = mLineY;
            mPaint.setTextSize(mTextSize);
            mPaint.setTypeface(Typeface.DEFAULT);
            int value = mZoomMax;
            float left = 0f;


            // The right label shows the mapped zoom: with the defaults (rate 2, index 10, max 10)
            // it is 2*10 - 1*10 = 10.
            if (mPointIndex != 0 && mZoomMax >= mPointIndex) {
                value = mPointRate * mZoomMax - (mPointRate - 1) * mPointIndex;
            }


            int valueDegrees = percentToValue(mCurrentDegrees);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Shifts the baseline by half of ascent plus descent so the text is centered
            // vertically on the track line.
            float offsetY = Math.abs((fontMetrics.ascent + fontMetrics.descent) / 2);
            y = y + offsetY;
            if (valueDegrees > mMinValue) {
                String text = String.format(Locale.getDefault(), "%dx", mMinValue);
                float textWidth = mPaint.measureText(text);
                left = mLineLeft + mTouchRadius - textWidth / 2f;
                Logger3.debug("MultiLensZoomView drawText: first x : "+left);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mHighlightFontColor);
                canvas.drawText(text, left, y, mPaint);
            }



            if (valueDegrees <= (mZoomMax-1)) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mHighlightFontColor);
                Logger3.debug("MultiLensZoomView drawText: last x : "+left);
                String text = String.format(Locale.getDefault(), "%dx", value);
                float textWidth = mPaint.measureText(text);

                left = mLineRight-mTouchRadius - textWidth / 2f ;

                canvas.drawText(text,left , y,mPaint);
                Logger3.debug("MultiLensZoomView drawText: text size last x :" + mPaint.measureText(text));
            }
        }

    }
    /**
     * Builds a pill shape from two half circles of radius mTouchRadius and a rectangle between
     * them, then draws dots for the inner steps.
     */
    public final void drawTrack(Canvas canvas, int measuredWidth) {
        mLineY = mTouchRadius + getPaddingTop();
        // 直线右边距离边界
        mLineRight = measuredWidth - mTouchRadius;
        // 直线左边距离边界
        mLineLeft = mTouchRadius;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBackgroundColor);

        RectF oval = new RectF(mLineLeft, mLineY - mTouchRadius, mLineLeft + mTouchRadius * 2, mLineY + mTouchRadius);
        RectF oval2 = new RectF(mLineRight - mTouchRadius * 2, mLineY - mTouchRadius, mLineRight, mLineY + mTouchRadius);
        RectF rect = new RectF(mLineLeft + mTouchRadius, mLineY - mTouchRadius, mLineRight - mTouchRadius, mLineY + mTouchRadius);
        Path path = new Path();
        // The left cap sweeps 180° from the bottom (90°) through the left side; the right cap
        // sweeps from the top (270°) through the right side.
        path.addArc(oval, 90, 180);
        path.addArc(oval2, 270, 180);
        path.addRect(rect, Path.Direction.CCW);
        canvas.drawPath(path, mPaint);

        if (mZoomMax > mMinValue) {
            mNumber = mZoomMax;

            if (mNumber >= 1) {
                // Length between the first and last step centers: width 400 with mTouchRadius 20
                // gives 380 - 20 - 40 = 320.
                mLineLength = mLineRight - mLineLeft - (mTouchRadius * 2);

                // 整数相除，刻度间距取整
                mSingle = mLineLength / (mNumber - 1);
                Logger3.debug("drawLine: +single = " + mSingle);
                mDotPaint.setColor(mDotColor);

                int startX;
                int startY = mLineY;
                int radius = mDotRadius;

                // Every third dot is enlarged only for ranges of up to 10 steps.
                boolean isDrawInterval = (mZoomMax <= 10);
                // Dots cover only the inner steps, i = 1..mZoomMax-2; the first and last steps sit
                // at the end-cap centers.
                for (int i = 1; i <= mZoomMax - 2; i++) {
                    startX = (int) (mLineLeft + mTouchRadius + (mSingle * i));
                    if (isDrawInterval && i % 3 == 0) {
                        canvas.drawCircle(startX, startY, markRadius, mDotPaint);
                        continue;
                    }
                    if (i == mPointIndex-1) {
                        canvas.drawCircle(startX, startY, markRadius, mDotPaint);
                    } else {
                        canvas.drawCircle(startX, startY, radius, mDotPaint);
                    }
                }
            }
        }
    }


    /**
     * Step n is centered mSingle*(n-1) past the first step center. The top step is pinned to the
     * right cap center, so the truncated mSingle cannot leave the thumb short of the end.
     */
    public final void drawThumb(Canvas canvas) {
        final float startX;
        float startY;
        startY = mLineY;
        int i = percentToValue(mCurrentDegrees);
        Logger3.debug("drawThumb getCurrentDegrees: " + (i - 1));
        startX = mLineLeft + mTouchRadius + (mSingle * (i - 1));
        Logger3.debug("MultiLensZoomViewdrawThumb: x: " + startX);
        mTobPaint.setColor(mThumbColor);
        if (i < mZoomMax) {
            canvas.drawCircle(startX, startY, mTouchRadius, mTobPaint);
        } else {
            canvas.drawCircle(mLineRight- mTouchRadius, startY, mTouchRadius, mTobPaint);
        }
    }

    /**
     * Value text centered on the thumb, positioned the same way as in drawThumb. Steps above
     * mPointIndex show the mapped zoom: with index 5 and rate 2, step 7 shows 2*7 - 5 = 9x.
     */
    public void drawCurrentValueText(Canvas canvas) {
        int number = percentToValue(mCurrentDegrees);
        mPaint.setTextSize(mTextSize);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColor);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        String text = String.format(Locale.getDefault(), "%dx", number);
        if (number > mPointIndex && (mPointIndex!=0)) {
            int value = mPointRate * number - (mPointRate - 1) * mPointIndex;
            text = String.format(Locale.getDefault(), "%dx", value);
        }
        float textWidth = mPaint.measureText(text);
        float x = mLineLeft + mTouchRadius + (mSingle * (number - 1)) - textWidth / 2f;
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float offsetY = Math.abs((fontMetrics.ascent + fontMetrics.descent) / 2);
        float y = mLineY + offsetY;
        if (number < mZoomMax) {
            canvas.drawText(text, x, y, mPaint);
        } else {
            canvas.drawText(text, mLineRight- mTouchRadius - textWidth/2, y, mPaint);
        }
    }

    /**
     * Rounds half up: 50% of 10 gives 5. A result of 0 (below 5% with max 10) becomes 1.
     */
    public int percentToValue(float percent) {
        int number = 0;
        number = (int) (percent * mZoomMax / 100f + 0.5d);
        if (number == 0) {
            number = 1;
        }
        return number;
    }

    /**
     * Maps 0% to minValue and 100% to zoomMax; Math.round rounds .5 upward.
     */
    public final int computeValue(float percent, int zoomMax, int minValue) {
        Logger3.info("MultiLensZoomView computeValue: percent = " + percent);
        int result = (int) Math.round((percent * 0.01) * (zoomMax - minValue) + minValue);
        Logger3.debug("MultiLensZoomView computeValue:  "+ result);
        return result;
    }
    /* ======================= Init ======================= */

    public final void initDefaults(Context ctx) {
        mBackgroundColor = Color.parseColor("#99111111");
        mZoomMax = 10;
        mMinValue = 1;
        mPointIndex = 10;
        mPointRate = 2;
        mDotColor = Color.WHITE;
        // Half of 3 dp, rounded, so ordinary dots are about half the size of markRadius dots.
        mDotRadius = (int) (DensityUtils.dpToPx(ctx, 3) / 2f + 0.5d);
        markRadius = DensityUtils.dpToPx(ctx, 3);
        mTouchRadius = DensityUtils.dpToPx(ctx, 18);
        mThumbColor = Color.WHITE;

        // 13 sp converted to pixels, plus one, truncated.
        mTextSize = (int) (13f * getResources().getDisplayMetrics().scaledDensity + 1f);

        Logger3.info("MultiLensZoomViewinit: mTextSize = " + mTextSize);
        mTextColor = Color.parseColor("#333333");
        mHighlightFontColor = Color.WHITE;

        // Created once here, so removeCallbacks and postDelayed always refer to the same instance.
        hideFloatTextRunnable = new Runnable() {
            @Override
            public void run() {
                setFloatTextViewVisible(GONE);
            }
        };
    }

    public final void initPaints() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mDotPaint = new Paint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setDither(true);

        mTobPaint = new Paint();
        mTobPaint.setAntiAlias(true);
        mTobPaint.setDither(true);
    }

    /* ======================= FloatText popup ======================= */

    public Runnable hideFloatTextRunnable;

    public final void cancelHideFloatText() {
        removeCallbacks(hideFloatTextRunnable);
    }

    /**
     * Posts the hide 1 s later; earlier posts are removed only by cancelHideFloatText, not here.
     */
    public final void scheduleHideFloatText() {
        postDelayed(hideFloatTextRunnable, 1000);
    }

    private void setFloatTextViewVisible(int visibility) {
        if (mFloatTextView != null) {
            mFloatTextView.setVisibility(visibility);
        }
    }

    /**
     * Text for the float view, using the same mapping above mPointIndex as drawCurrentValueText.
     */
    public String getValueText() {
        String defaultValue = String.format(Locale.getDefault(), "1x");
        int valueDegrees = percentToValue(mCurrentDegrees);
        if (valueDegrees == 0) {
            return defaultValue;
        }
        if (valueDegrees > mPointIndex && (mPointIndex!=0)) {
            valueDegrees = mPointRate * valueDegrees - (mPointRate-1) * mPointIndex;
        }

        return String.format(Locale.getDefault(), "%dx", valueDegrees);
    }

    /**
     * Does nothing without a float view; setValue calls it so the popup follows each step.
     */
    public final void updateFloatText() {
        if (mFloatTextView == null) return;
        mFloatTextView.setText(getValueText());
    }

}
