/*
 * Vertical zoom slider that maps the thumb position to an integer zoom level from mMinValue to
 * mMaxValue (1 to 6 by default). The thumb position is stored as a percentage, mCurrentDegrees,
 * from 0 at the bottom to 100 at the top. Dragging changes this percentage continuously. On
 * release the position is rounded to a level through setValue, which snaps the thumb and records
 * mLastValue before the listener is called. onDraw draws the track, then the thumb, then the "Nx"
 * labels; drawLine computes the track geometry that the other two draw steps read, so it must run
 * first.
 */
package com.pw.sdk.android.ext.widget;

import app.display.DensityUtil;
import app.log2.AppLog;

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

@Deprecated
public class ZoomControlView extends View {
    private static final String TAG = "ZoomControlView";

    private int mMaxValue = 6;
    private int mMinValue = 1;


    private int mBackgroundColor;//后背线条颜色
    private int mBackgroundLineWidth;//背景线条宽度
    private RectF mBackgroundLineRect = new RectF();


    private int mThumbColor;
    private int mThumbDiameter;

    private int mThumbInsideColor;
    private int mThumbInSideDiameter;

    private int mLineTextGap = 0;

    private int mTextColor;
    private int mTextHighColor;
    private int mTextSize;


    /**
     * Raw screen Y of the previous touch event, updated on every move so each drag step is
     * measured from the last one.
     */
    private float mTouchY;
    private int mLineCenterX;

    /**
     * Thumb position as a percentage of track length, from 0 at the bottom to 100 at the top.
     */
    private float mCurrentDegrees = 0;
    private int mLineTop;
    private int mLineBottom;

    private Paint mPaint;

    private int mPointColor;
    private int mPointDiameter;

    private Paint mPointPaint;

    private Paint mThumbPaint ;

    /**
     * Level most recently accepted by setValue, starting at the minimum. It is reported on release
     * and restored on cancel.
     */
    private int mLastValue = mMinValue;

    public interface OnProgressListener{
        void onProgressNumber(@NonNull ZoomControlView view , int value);
    }
    private OnProgressListener mOnProgressListener;

    public ZoomControlView(Context context) {
        this(context, null);
    }

    public ZoomControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initPaint();
    }

    /**
     * Converts a percentage to a level by linear interpolation and rounding. For example, 50 % on
     * the range 1..6 gives 0.5 * 5 + 1 = 3.5, which rounds to 4.
     */
    private int computeValue(float degrees , int maxValue, int minValue){
        final int value = (int) Math.round((0.01 * degrees) * (maxValue - minValue) + minValue);
        return value;
    }

    private void drawLine(Canvas canvas, int width, int height){
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        // Half the thumb diameter, rounded, is used to inset both track ends so the thumb circle
        // stays inside the view at 0 % and 100 %.
        final int lineRadius = (int)(0.5 * mThumbDiameter + 0.5);

        // These track coordinates are stored in fields for drawThumb and drawText to use later in
        // the same onDraw call.
        mLineCenterX = (paddingLeft + lineRadius);
        mLineTop = (paddingTop + lineRadius);
        mLineBottom = (height - lineRadius - paddingBottom);

        mBackgroundLineRect.set((int)(mLineCenterX - 0.5 * mBackgroundLineWidth),
                mLineTop, (int)(mLineCenterX + 0.5 * mBackgroundLineWidth), mLineBottom);

        mPaint.setColor(mBackgroundColor);
        canvas.drawRoundRect(mBackgroundLineRect, 2, 2, mPaint);


        if(mMaxValue <= mMinValue){
            return;
        }

        final int valueRange = mMaxValue - mMinValue;
        if(valueRange < 1){
            return;
        }

        mPointPaint.setColor(mPointColor);
        final double heightPerValue = ((double)((mLineBottom - mLineTop)))/valueRange;
        final int pointCenterX = mLineCenterX;
        final int pointRadius = (int) (mPointDiameter*0.5 + 0.5);
        // Dots are drawn only at interior levels; the two end levels sit at the track ends. With
        // the range 1..6, i runs from 1 to 4, giving four dots.
        for(int i=1; i<valueRange; i++){
            canvas.drawCircle(pointCenterX, (int)(mLineBottom - heightPerValue * i), pointRadius, mPointPaint);
        }
    }

    private void drawText(Canvas canvas, int width, int height){
        if(mMaxValue <= mMinValue){
            return;
        }
        final int valueRange = mMaxValue - mMinValue;
        if(valueRange+1 < 2){
            return;
        }
        // Labels start to the right of the thumb's outer edge plus the fixed gap.
        final float textStartX = (float) (mLineCenterX + 0.5*mThumbDiameter + mLineTextGap);
        mPaint.setTextSize(mTextSize);
        final double heightPerValue = ((double)((mLineBottom - mLineTop)))/valueRange;
        // The label to highlight is found by rounding the live percentage, so it changes during a
        // drag before any value is committed.
        final int currentValue = computeValue(mCurrentDegrees, mMaxValue, mMinValue);
        for(int value=mMinValue; value<=mMaxValue; value++){
            final String text = String.format(Locale.getDefault(),"%dx", value);
            final float textX = textStartX;
            // Each label's baseline is moved down by half the text size so the text sits roughly
            // centred on its level's position.
            final float textY = (float) (mLineBottom - ((value - mMinValue) * heightPerValue) + (mTextSize) * 0.5);
            if(currentValue == value){
                mPaint.setColor(mTextHighColor);
            }else{
                mPaint.setColor(mTextColor);
            }
            canvas.drawText(text, textX, textY, mPaint);
        }
    }

    private void drawThumb(Canvas canvas, int width, int height) {
        int thumbCenterX = mLineCenterX;
        // Maps the percentage onto the track: 0 puts the thumb at mLineBottom and 100 puts it at
        // mLineTop.
        int thumbCenterY = (int) (mLineBottom - (mLineBottom - mLineTop) * mCurrentDegrees * 0.01);

        //画外圆
        mThumbPaint.setColor(mThumbColor);
        final int thumbRadius = (int) (0.5 * mThumbDiameter);
        canvas.drawCircle(thumbCenterX, thumbCenterY, thumbRadius, mThumbPaint);

        //画内圆
        mThumbPaint.setColor(mThumbInsideColor);
        final int thumbInSideRadius = (int) (0.5 * mThumbInSideDiameter);
        canvas.drawCircle(thumbCenterX, thumbCenterY, thumbInSideRadius, mThumbPaint);
    }

    private void init(Context context) {
        mBackgroundColor = Color.parseColor("#DBDBDB");
        mBackgroundLineWidth = DensityUtil.dpToPx(context, 2);

        mMaxValue = 6;
        mMinValue = 1;

        //小圆点
        mPointColor = Color.parseColor("#7D7D7D");
        mPointDiameter = DensityUtil.dpToPx(context, 1);

        //拖拽圆点
        mThumbDiameter = DensityUtil.dpToPx(context, 13);
        mThumbInSideDiameter = DensityUtil.dpToPx(context, 7);
        mThumbColor = Color.argb(128, 255, 255, 255);
        mThumbInsideColor = 0xFFFFFFFF;

        //文字
        mLineTextGap = DensityUtil.dpToPx(context, 3);
        // 11 sp converted to pixels with the scaled density, rounded to the nearest pixel.
        mTextSize = (int) (getResources().getDisplayMetrics().scaledDensity * 11.0f + 0.5);
        // Labels reuse the thumb colours: half-transparent white normally and opaque white for the
        // current level.
        mTextColor = mThumbColor;
        mTextHighColor = mThumbInsideColor;
    }

    private void initPaint(){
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        drawLine(canvas, width, height);
        drawThumb(canvas, width, height);
        drawText(canvas, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, touches are still consumed but nothing moves.
        if (!isEnabled()) {
            return true;
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mTouchY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Moving upward increases the percentage in proportion to view height. For
                // example, in a 300 px tall view, a 30 px upward drag adds 10. Raw coordinates are
                // used, so moving the view does not shift the reference point.
                mCurrentDegrees += 1.0f * (mTouchY - event.getRawY()) / getHeight() * 100;

                if (mCurrentDegrees > 100) {
                    mCurrentDegrees = 100;
                }

                if (mCurrentDegrees < 0) {
                    mCurrentDegrees = 0;
                }
                mTouchY = event.getRawY();
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // Snaps to the nearest level. The listener then receives mLastValue, which keeps
                // its previous value if setValue rejected the computed level.
                setValue(computeValue(mCurrentDegrees, mMaxValue, mMinValue));
                if(mOnProgressListener != null){
                    mOnProgressListener.onProgressNumber(ZoomControlView.this, mLastValue);
                }
                break;

            case MotionEvent.ACTION_CANCEL :
                // Restores the thumb to the last committed level, discarding the partial drag.
                setValue(mLastValue);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Only the maximum changes; the stored percentage is kept, so the thumb keeps its height and
     * that height maps to a level in the new range.
     */
    public void setMaxValue(@IntRange(from = 1, to = 6) int value) {
        mMaxValue = value;
        invalidate();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.mOnProgressListener = listener;
    }

    public void setValue(int value) {
        AppLog.log(TAG + ":setValue() called with: value = [" + value + "]");
        // Values outside the range, or an empty range, are ignored and leave the position and
        // mLastValue unchanged.
        if(value < mMinValue || value > mMaxValue || mMinValue >= mMaxValue){
            return;
        }

        mLastValue = value;
        // Inverse of computeValue. For example, a value of 3 on the range 1..6 gives 2 / 5 * 100 =
        // 40 %.
        mCurrentDegrees = (float) ( (1.0 * (value - mMinValue) / (mMaxValue - mMinValue)) * 100 );

        invalidate();
    }
}
