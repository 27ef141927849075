/*
 * Draws a horizontal zoom slider and turns touches into whole zoom steps. The slider has a rounded
 * dark track, dots for the interior steps, a white thumb showing the current zoom as text, and
 * labels for the minimum and maximum. A touch x position becomes a 0–100 percentage in
 * mCurrentDegrees, computeValue maps that onto a step between mMinValue and mMaxValue, and
 * setValue stores the step in mLastValue, rewrites the percentage from it, refreshes an optional
 * floating TextView and redraws. Steps above mPointIndex are shown multiplied by mPointRate, so
 * labels can exceed the step count. The stop spacing single is set only while drawing the track,
 * so touch mapping depends on onDraw having run first. The listener gets mLastValue when a touch
 * ends, and the floating text is shown on press and hidden one second after release or cancel.
 */
package com.pw.sdk.android.ext.widget;

import app.log2.AppLog;
import app.display.DensityUtil;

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
     * Step counts meant for setZoomMax; with mPointIndex 10 and rate 2, a maximum of 15 labels its
     * last step 2*15 - 1*10 = 20x.
     */
    public static final int DOUBLE_LENS_ZOOM_MAX = 10;
    public static final int TRIPLE_LENS_ZOOM_MAX = 15;

    private Paint mPaint;
    private Paint mPointPaint;
    private Paint mThumbPaint;

    private int mMaxValue = DOUBLE_LENS_ZOOM_MAX;
    private int mMinValue = 1;
    /**
     * Step after which each further step adds mPointRate to the shown zoom; 0 switches that
     * scaling off in all three label builders.
     */
    private int mPointIndex;
    private int mPointRate;
    private int mPointColor;
    private int mThumbColor;
    private int mBackgroundColor;
    private int mTextSize; //textsize

    private float mTouchX;
    private long mTouchBeginTime = 0;

    //current value in percentage
    private float mCurrentDegrees = 0;
    /**
     * Used as a radius for the ordinary dots, like mPointDiameterMid for the enlarged ones.
     */
    private int mPointDiameter;
    private int mPointDiameterMid;
    /**
     * Also used as a radius: the thumb circle has this radius and the track is twice this tall.
     */
    private int mThumbDiameter;
    private int mLineLeft;
    private int mLineRight;
    /**
     * Last step accepted by setValue; reported to the listener on release and restored on cancel.
     */
    private int mLastValue = 1;
    private int mThumbTextColor;
    private int mTextColor;
    private int mLineCenterY;
    private float mStrokeWidth = 6;
    private TextView mFloatTextView;
    private OnProgressListener mOnProgressListener;
    private Runnable mFloatGoneRunnable;
    private static final String TAG = "MultiLensZoomView";

    public int getPointRate() {
        return mPointRate;
    }

    public int getPointIndex() {
        return mPointIndex;
    }

    /**
     * Maps a percentage linearly onto lower..upper and rounds to the nearest step; 50 with upper
     * 10 and lower 1 gives 0.5*9 + 1 = 5.5, which Math.round makes 6.
     */
    private int computeValue(float degrees, int upper, int lower) {
        AppLog.debug("MultiLensZoomView computeValue: percent = " + degrees);
        int corrected = (int) Math.round((0.01 * degrees) * (upper - lower) + lower);
        AppLog.info("MultiLensZoomView computeValue:  " + corrected);

        return corrected;
    }

    public MultiLensZoomView(Context context) {
        this(context, null);
    }

    public MultiLensZoomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLensZoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initPaint();
    }

    private void init(Context context) {

        mBackgroundColor = Color.parseColor("#99111111");
        mMaxValue = DOUBLE_LENS_ZOOM_MAX;
        mMinValue = 1;
        mPointIndex = DOUBLE_LENS_ZOOM_MAX;
        mPointRate = 2;
        mPointColor = Color.WHITE;
        // Half of 3 dp, rounded to whole pixels, for the ordinary dots; the full 3 dp is used for
        // the enlarged ones.
        mPointDiameter = (int) (DensityUtil.dpToPx(context, 3) / 2f + 0.5);
        mPointDiameterMid = DensityUtil.dpToPx(context, 3);
        mThumbDiameter = DensityUtil.dpToPx(context, 18);
        mThumbColor = Color.WHITE;
        // Thirteen scaled pixels plus one, truncated, so the labels follow the user's font scale.
        mTextSize = (int) ((getResources().getDisplayMetrics().scaledDensity * 13) + 1.0f);
        AppLog.debug("MultiLensZoomViewinit: mTextSize = " + mTextSize);
        mThumbTextColor = Color.parseColor("#333333");
        mTextColor = Color.WHITE;

        // Kept in a field so removeCallbacks can cancel the same instance that sendFloatViewGone
        // posts.
        mFloatGoneRunnable = new Runnable() {
            @Override public void run() {
                setFloatTextViewVisible(View.GONE);
            }
        };
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setDither(true);

        mThumbPaint = new Paint();
        mThumbPaint.setAntiAlias(true);
        mThumbPaint.setDither(true);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending hide so it does not run after the view has left the window.
        removeFloatViewGone();
    }

    /**
     * Layout cache written by drawLine and read by drawThumb, drawThumbText and onTouchEvent;
     * single stays 0 until the first successful draw.
     */
    private int count = 0;
    private int lineWidth = 0;
    private float single = 0;

    private void drawLine(Canvas canvas, int width) {
        // The track is inset one thumb radius from each side and is two radii tall, so the thumb
        // fits inside it.
        mLineCenterY = getPaddingTop() + mThumbDiameter;
        mLineRight = width - mThumbDiameter;
        mLineLeft = mThumbDiameter;
        //draw background track

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBackgroundColor);

        RectF circleLeft = new RectF(mLineLeft, mLineCenterY - mThumbDiameter,
                mLineLeft + mThumbDiameter * 2, mLineCenterY + mThumbDiameter);
        RectF circleRight = new RectF(mLineRight - mThumbDiameter * 2, mLineCenterY - mThumbDiameter, mLineRight,
                mLineCenterY + mThumbDiameter);

        RectF lineCenter = new RectF(mLineLeft + mThumbDiameter, mLineCenterY - mThumbDiameter,
                mLineRight - mThumbDiameter, mLineCenterY + mThumbDiameter);

        // Two half-circle caps and the middle rectangle together form a pill shape filled in one
        // draw call.
        Path path = new Path();
        path.addArc(circleLeft, 90, 180);
        path.addArc(circleRight, 270, 180);
        path.addRect(lineCenter, Path.Direction.CCW);
        canvas.drawPath(path, mPaint);

        // With an empty or inverted range no stops are drawn, and single keeps whatever value it
        // had before.
        if (mMaxValue <= mMinValue) {
            //illegal max and min value.
            return;
        }

        count = mMaxValue;
        if (count < 1) return;
        // Stops run from mLineLeft + mThumbDiameter to mLineRight - mThumbDiameter; with width 400
        // and mThumbDiameter 54 that gives lineLeft 54, lineRight 346, lineWidth 184 and single
        // 184/9 = 20 for ten steps.
        lineWidth = mLineRight - mLineLeft - mThumbDiameter * 2;
        // integer division: spacing between two adjacent points in whole pixels
        single = lineWidth / (count - 1);

        AppLog.info("drawLine: +single = " + single);

        mPointPaint.setColor(mPointColor);
        int x = 0;
        int y = 0;

        y = mLineCenterY;
        int middle = mPointDiameter;
        // Set when the maximum is at most DOUBLE_LENS_ZOOM_MAX; then every third interior stop
        // gets the larger dot.
        boolean isTriple = mMaxValue <= DOUBLE_LENS_ZOOM_MAX;
        // Loop index i stands for step i + 1, so only steps 2..max-1 get dots and the two ends
        // stay clear for the labels.
        for (int i = 1; i <= mMaxValue - 2; ++i) {
            x = (int) ((mLineLeft + mThumbDiameter) + single * i);
            if (isTriple && i % 3 == 0) {
                canvas.drawCircle(x, y, mPointDiameterMid, mPointPaint);
            } else if (i == mPointIndex -1) {
                canvas.drawCircle(x,y,mPointDiameterMid, mPointPaint);
            } else {
                canvas.drawCircle(x, y, middle, mPointPaint);
            }
        }

    }

    private void drawText(Canvas canvas) {
        if (mMaxValue <= mMinValue) {
            return;
        }
        float x = 0;
        float y = mLineCenterY;
        mPaint.setTextSize(mTextSize);

        mPaint.setTypeface(Typeface.DEFAULT);
        // Label for the last step: rate 2, index 10, max 15 gives 2*15 - 1*10 = 20; when the index
        // is 0 or above the maximum the step count is shown unchanged.
        int realMaxValue =
                mPointIndex == 0 || mMaxValue < mPointIndex ? mMaxValue : (mPointRate * mMaxValue - (mPointRate - 1) * mPointIndex);
        int currentDegrees = getCurrentDegrees(mCurrentDegrees);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Half of ascent plus descent moves the baseline so the text sits vertically centred on
        // the track line.
        float fontHeight = Math.abs(fontMetrics.ascent + fontMetrics.descent) / 2;
        // The minimum label is hidden while the thumb is on step 1, where the thumb would cover
        // it.
        if (currentDegrees > mMinValue) {
            String textOne = String.format(Locale.getDefault(), "%dx", mMinValue);
            float xone = mPaint.measureText(textOne);
            x = (mLineLeft + mThumbDiameter) - xone / 2;
            AppLog.info("MultiLensZoomView drawText: first x : " + x);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTextColor);
            canvas.drawText(textOne, x, y + fontHeight, mPaint);
        }

        int maxValue = mMaxValue - 1;
        // The maximum label is likewise drawn only while the thumb is below the last step.
        if (currentDegrees <= (maxValue)) {

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTextColor);
            AppLog.info("MultiLensZoomView drawText: last x : " + x);
            String textThree = String.format(Locale.getDefault(), "%dx", realMaxValue);
            float xthree = mPaint.measureText(textThree);
            // Centred on mLineRight - mThumbDiameter, the same x drawThumb uses at the maximum.
            canvas.drawText(textThree, mLineRight - mThumbDiameter - xthree / 2, y + fontHeight, mPaint);
            AppLog.info("MultiLensZoomView drawText: text size last x :" + mPaint.measureText(textThree));
        }
    }

    private void drawThumb(Canvas canvas) {
        float x, y;

        float z = mThumbDiameter;
        y = mLineCenterY;

        int currentDegrees = getCurrentDegrees(mCurrentDegrees);
        // Zero-based stop index, so step 1 sits at the first stop with no offset.
        int k = currentDegrees - 1;
        AppLog.info("drawThumb getCurrentDegrees: " + k);


        x = (mLineLeft + mThumbDiameter) + single * k;
        AppLog.info("MultiLensZoomViewdrawThumb: x: " + x);

        mThumbPaint.setColor(mThumbColor);

        // At the maximum the thumb is pinned to the track end because integer spacing can fall
        // short: in the example above, stop 9 is at 108 + 20*9 = 288 while the end is at 292.
        if (currentDegrees < mMaxValue) {
            canvas.drawCircle(x, y, z, mThumbPaint);
        } else {
            canvas.drawCircle(mLineRight - mThumbDiameter, y, z, mThumbPaint);
        }
    }

    public void drawThumbText(Canvas canvas) {
        int currentDegrees = getCurrentDegrees(mCurrentDegrees);
        mPaint.setTextSize(mTextSize);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mThumbTextColor);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);

        String textnew = String.format(Locale.getDefault(), "%dx", currentDegrees);
        // Same scaling as text(), so the thumb and the floating label always agree.
        if (currentDegrees > mPointIndex && mPointIndex != 0) {
            int i = mPointRate * currentDegrees - (mPointRate - 1) * mPointIndex;
            textnew = String.format(Locale.getDefault(), "%dx", i);
        }
        float thumbTextLen = mPaint.measureText(textnew);

        // Centres the text on the thumb's stop by subtracting half its measured width.
        float x = (mLineLeft + mThumbDiameter) + single * (currentDegrees - 1) - thumbTextLen / 2;
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float fontHeight = Math.abs(fontMetrics.ascent + fontMetrics.descent) / 2;
        float y = mLineCenterY + fontHeight;
        if (currentDegrees < mMaxValue) {
            canvas.drawText(textnew, x, y, mPaint);
        } else {
            canvas.drawText(textnew, mLineRight - mThumbDiameter - thumbTextLen / 2, y, mPaint);
        }
    }

    /**
     * Builds the floating label; with rate 2 and index 10, step 12 reads 2*12 - 10 = 14x.
     */
    public String text() {
        int currentDegrees = getCurrentDegrees(mCurrentDegrees);

        if (currentDegrees == 0) {
            return String.format(Locale.getDefault(), "%dx", 1);
        }

        int real;

        // steps beyond the point index grow by the point rate
        if (currentDegrees > mPointIndex && mPointIndex != 0) {
            real = mPointRate * currentDegrees - (mPointRate - 1) * mPointIndex;
        } else {
            real = currentDegrees;
        }

        return String.format(Locale.getDefault(), "%dx", real);

    }

    /**
     * drawLine must run first because it sets mLineLeft, mLineRight, mLineCenterY and single for
     * the other steps; the thumb text is drawn last so it lies on top of the thumb.
     */
    @Override protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        super.onDraw(canvas);

        drawLine(canvas, width);
        drawThumb(canvas);
        drawText(canvas);
        drawThumbText(canvas);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // A disabled view still consumes every touch, so views beneath it never receive them.
        if (!isEnabled()) {
            return true;
        }
        int value_up, value, value_up_time;

        int diff = mMaxValue - mMinValue;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                mTouchX = event.getX();
                float v = mTouchX - mThumbDiameter - mLineLeft;
                // Divides by the whole stop span single*(max-1); with single 20, max 10 and a
                // touch at x 198, (198 - 108) / 180 * 100 = 50.
                mCurrentDegrees = (v / (single * (mMaxValue - 1))) * 100;
                AppLog.info("MultiLensZoomView:onTouchEvent: down mCurrentDegrees ==" + mCurrentDegrees);

                if (mCurrentDegrees > 100) {
                    mCurrentDegrees = 100;
                }

                if (mCurrentDegrees < 0) {
                    mCurrentDegrees = 0;
                }

                // That 50 gives step 6, and setValue rewrites mCurrentDegrees to 60, snapping the
                // thumb onto a stop.
                value = computeValue(mCurrentDegrees, mMaxValue, mMinValue);

                AppLog.info("onTouchEvent:  down  value   :   " + value);
                AppLog.info("onTouchEvent setValue 1: " + value);
                setValue(value);
                // Cancels a hide queued by an earlier release so the label does not vanish during
                // this touch.
                removeFloatViewGone();
                setFloatTextViewVisible(View.VISIBLE);
                // The press time lets ACTION_UP tell a short tap from a drag.
                mTouchBeginTime = SystemClock.elapsedRealtime();

                break;
            case MotionEvent.ACTION_MOVE:
                AppLog.info("onTouchEvent: move (event.getX()-mTouchX)   " + (event.getX() - mTouchX));
                float v1 = event.getX() - mThumbDiameter - mLineLeft;
                // diff equals max - 1 while the minimum is 1, so moves use the same span as the
                // press.
                mCurrentDegrees = (v1 / (single * diff)) * 100;
                AppLog.info("onTouchEvent: move mCurrentDegrees ==" + mCurrentDegrees);

                if (mCurrentDegrees > 100) {
                    mCurrentDegrees = 100;
                }

                if (mCurrentDegrees < 0) {
                    mCurrentDegrees = 0;
                }

                value_up_time = computeValue(mCurrentDegrees, mMaxValue, mMinValue);
                AppLog.info("onTouchEvent:  moving  value_up_time   :   " + value_up_time);
                AppLog.info("onTouchEvent setValue 2: " + value_up_time);
                setValue(value_up_time);
                // Stored only so the next move can log its delta.
                mTouchX = event.getX();
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // Presses held over 200 ms keep the step already set by the moves; shorter presses
                // are treated as taps and recomputed from the release x.
                if (SystemClock.elapsedRealtime() - mTouchBeginTime > 200) {
                    sendFloatViewGone();

                    if (mOnProgressListener != null) {
                        mOnProgressListener.onProgressNumber(this, mLastValue);
                    }
                } else {
                    AppLog.info("onTouchEvent: up event.getX()=   " + event.getX());
                    AppLog.info("onTouchEvent: up (event.getX()-mLineLeft)=   " + (event.getX() - mLineLeft));

                    float v2 = event.getX() - mThumbDiameter - mLineLeft;
                    mCurrentDegrees = (v2 / (diff * single)) * 100;
                    if (mCurrentDegrees > 100) {
                        mCurrentDegrees = 100;
                    }

                    if (mCurrentDegrees < 0) {
                        mCurrentDegrees = 0;
                    }

                    value_up = computeValue(mCurrentDegrees, mMaxValue, mMinValue);
                    AppLog.info("onTouchEvent:  up  value_up   :   " + value_up);
                    AppLog.info("onTouchEvent setValue 4: " + value_up);
                    setValue(value_up);

                    sendFloatViewGone();
                    if (mOnProgressListener != null) {
                        AppLog.info("onTouchEvent:   has value_up" + value_up);
                        // mLastValue only changes when setValue accepts a value, so a rejected
                        // step reports the previous one.
                        mOnProgressListener.onProgressNumber(this, mLastValue);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                AppLog.info("onTouchEvent:  moving  mLastValue   :   " + mLastValue);
                AppLog.info("onTouchEvent setValue 3: " + mLastValue);
                // Reapplies the last accepted step, snapping the percentage back to its stop, and
                // hides the label without notifying the listener.
                setValue(mLastValue);
                sendFloatViewGone();
                break;
            default:
                break;
        }
        return true;
    }

    /*
     * compute current seek bar degrees
     */
    public int getCurrentDegrees(float degrees) {
        // Adds 0.5 before truncating, so 55 with max 10 gives 5.5 + 0.5 = 6; results of 0 become
        // step 1, keeping the thumb on the first stop or later.
        int deg = (int) ((degrees * mMaxValue) / 100 + 0.5);
        return deg == 0 ? 1 : deg;
    }

    public void setFloatTextView(TextView textView) {
        this.mFloatTextView = textView;
    }

    private void updateFloatText() {
        if (this.mFloatTextView != null) {
            this.mFloatTextView.setText(text());
        }
    }

    private void removeFloatViewGone() {
        removeCallbacks(mFloatGoneRunnable);
    }

    private void sendFloatViewGone() {
        // Hides the floating text one second later on the view's message queue unless
        // removeFloatViewGone cancels it first.
        postDelayed(mFloatGoneRunnable, 1000);
    }

    private void setFloatTextViewVisible(int visibility) {
        if (mFloatTextView != null) mFloatTextView.setVisibility(visibility);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.mOnProgressListener = listener;
        AppLog.info("setOnProgressListener: ");
    }

    public void setValue(int value) {
        AppLog.info("MultiLensZoomView:setValue() called with: value = [" + value + "]");
        // set validate value for progress.
        if (value >= mMinValue && value <= mMaxValue && mMinValue < mMaxValue) {
            mLastValue = value;
            // Stores value/max, not (value-min)/(max-min): step 6 of 10 becomes 60, which
            // getCurrentDegrees turns back into 6.
            this.mCurrentDegrees = (float) (1.0 * value / mMaxValue * 100);
            AppLog.info("MultiLensZoomView:setValue mCurrentDegrees = [" + this.mCurrentDegrees + "]");
            updateFloatText();
            this.invalidate();
        }
    }

    /**
     * Only the maximum changes; the stored percentage is kept, so 50% shows step 5 with max 10 and
     * step 8 with max 15, while mLastValue stays until setValue runs.
     */
    public void setZoomMax(int max) {
        this.mMaxValue = max;
        this.invalidate();
    }

    public interface OnProgressListener {
        /**
         * Receives this view and the last accepted step, not the scaled label value.
         */
        void onProgressNumber(@NonNull MultiLensZoomView progressNumber, int value);
    }
}
