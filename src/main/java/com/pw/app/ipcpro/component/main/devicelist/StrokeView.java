/*
 * Draws a dimming layer in the global colour over the whole view, with a transparent
 * rounded-rectangle hole inset by the gap on the left and right and spanning from the rect top to
 * the rect bottom. init computes default geometry from dp sizes and the screen width; config
 * replaces it with explicit pixel values. The hole comes from drawing the rounded rect first and
 * then filling the view with SRC_OUT, inside the software layer set in init.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import app.log2.Logger3;

import app.display.DensityUtil;
import app.display.DensityUtils;

import app.resource.ResourceUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.ipc360home.R;

public class StrokeView extends View {

    private int mRound;
    private int mGap;
    private int mRectTop;
    private int mRectBottom;
    private Paint mPaint = null;
    private static final String TAG = "StrokeView";
    private Xfermode mXfermode;
    private int mGlobalColor;

    public StrokeView(Context context) {
        this(context, null);
    }

    public StrokeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        Logger3.debug(TAG + ":init: " + context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGlobalColor = ResourceUtils.readColor(context, R.color.color_guide_dialog_bg);
        mRound = DensityUtils.dpToPx(context,13);
        mRectTop = DensityUtils.dpToPx(context,60);
        mGap = DensityUtils.dpToPx(context,5);
        DisplayMetrics displayMetrics = DensityUtil.getDisplayMetrics(context);
        if (displayMetrics == null) {
            // Without display metrics, the hole is a fixed 265 dp tall.
            mRectBottom = mRectTop + DensityUtils.dpToPx(context,265);
        } else {
            // Hole height is 16:9 of the screen width minus four gaps, rounded. At 1080 px wide
            // with a 15 px gap, (1080 - 60) * 9 / 16 = 573.75 becomes 574, so the bottom is 180 +
            // 180 + 574 = 934 px at density 3.
            int mRectHeight = (int)((displayMetrics.widthPixels - mGap * 4) * 9 / 16f + 0.5);
            mRectBottom = mRectTop + DensityUtils.dpToPx(context,60) + mRectHeight;
        }
        // SRC_OUT keeps the new pixels only where the destination is empty and clears what was
        // there, so the fill removes the shape drawn before it.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    }

    /**
     * <p/>
     * 配置直角矩形的位置，一旦配置，它的位置就不由view自己算了
     *
     * @param horGap       左右两边间距
     * @param strokeTop    描边直角背景的上部
     * @param strokeBottom 描边直角背景的下部
     * @param corner       直角背景的圆角
     */
    public void config(int horGap, int strokeTop, int strokeBottom, int corner) {
        Logger3.debug("config() horGap = [" + horGap + "], strokeTop = [" + strokeTop + "], strokeBottom = [" + strokeBottom + "], corner = [" + corner + "]");
        this.mGap = horGap;
        this.mRectTop = strokeTop;
        this.mRectBottom = strokeBottom;
        this.mRound = corner;
        // postInvalidate schedules a redraw and may be called from a non-UI thread.
        postInvalidate();
    }

    public int getGlobalColor() {
        return mGlobalColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();

        {
            // This rect serves only as the shape that the next draw cuts out, so its paint colour
            // does not matter.
            canvas.drawRoundRect(mGap, mRectTop, width - mGap, mRectBottom, mRound, mRound, mPaint);
        }
        {
            mPaint.setColor(mGlobalColor);
            mPaint.setXfermode(mXfermode);
            canvas.drawRect(0, 0, width, getHeight(), mPaint);
            // The transfer mode is cleared so the rounded rect in the next onDraw is drawn
            // normally.
            mPaint.setXfermode(null);
        }
    }

    /**
     * No invalidate is requested here, so the new colour appears at the next redraw.
     */
    public void setGlobalColor(int color) {
        mGlobalColor = color;
    }
}
