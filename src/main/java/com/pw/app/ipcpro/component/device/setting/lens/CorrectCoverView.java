/*
 * Draws a dashed white crosshair across the whole view and a target drawable centred on a point
 * given as fractions of the view's width and height. setPoint stores the fractions and asks for a
 * redraw; onDraw turns them into pixels from the current size each time, so the marker follows
 * resizes. The point starts at the centre, (0.5, 0.5).
 */
package com.pw.app.ipcpro.component.device.setting.lens;

import app.display.DensityUtils;
import app.log2.Logger3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ipc360home.R;

public class CorrectCoverView extends View {

    private static final String TAG = "CorrectCoverView";
    private final Context mContext;
    private int mDrawWidth = 0;
    private int mDrawHeight = 0;

    private Paint mLinePaint;
    private Path mPath;
    /**
     * Holds fractions of width and height, where 0 is the left or top edge and 1 the right or
     * bottom; mDrawPoint holds the pixel result.
     */
    private PointF mPoint;
    private Point mDrawPoint;
    private Drawable mDrawable;
    /**
     * Half the side of the target's square bounds in pixels: 8dp, giving a 16dp square.
     */
    private int mHalfSideLen;


    public CorrectCoverView(@NonNull Context context) {
        this(context, null);
    }

    public CorrectCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CorrectCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Logger3.debug("["+TAG+"]CorrectCoverView() called.");
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        Logger3.debug("["+TAG+"]init() context = [" + context + "]");
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(DensityUtils.dpToPx(mContext, 1));
        mLinePaint.setColor(0xffffffff);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // The dash intervals alternate drawn and gap lengths: 3dp of line, then a 4dp gap.
        float intv = DensityUtils.dpToPx(mContext, 3), len = DensityUtils.dpToPx(mContext, 4);
        PathEffect effect = new DashPathEffect(new float[] {intv, len}, 0);
        mLinePaint.setPathEffect(effect);
        mPath = new Path();

        mPoint = new PointF();
        mDrawPoint = new Point();
        mHalfSideLen = DensityUtils.dpToPx(mContext, 8);

        mDrawable = ContextCompat.getDrawable(mContext, R.drawable.vector_lens_matching_target);

        mPoint.set(0.5f, 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mDrawWidth = getWidth();
        mDrawHeight = getHeight();

        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative values, e.g.
        // width 1081 and x 0.5 give 540.5 + 0.5 = 541.
        int l = (int)(mDrawWidth * mPoint.x + 0.5f);
        int t = (int)(mDrawHeight * mPoint.y + 0.5f);
        mDrawPoint.set(l, t);

        // The path is reset before each line, or the next drawPath would draw the earlier segment
        // again.
        mPath.reset();
        mPath.moveTo(0, mDrawPoint.y);
        mPath.lineTo(mDrawWidth, mDrawPoint.y);
        canvas.drawPath(mPath, mLinePaint);

        mPath.reset();
        mPath.moveTo(mDrawPoint.x, 0);
        mPath.lineTo(mDrawPoint.x, mDrawHeight);
        canvas.drawPath(mPath, mLinePaint);

        // getDrawable can return null, in which case only the crosshair is drawn.
        if(mDrawable != null) {
            int left = l - mHalfSideLen, right = l + mHalfSideLen, top = t - mHalfSideLen, bottom = t + mHalfSideLen;
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
     */
    public void setPoint(float x, float y) {
        Logger3.debug("["+TAG+"]setPoint(x="+x+", y="+y+")");
        mPoint.set(x, y);
        postInvalidate();
    }

}
