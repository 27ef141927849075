/*
 * Shows a circular, enlarged view of the area around a touch point on another View. setTarget
 * captures that View's drawing cache as a bitmap and wraps it in a clamping shader paint, and
 * update records the touch point and invalidates. onDraw then paints the background drawable and
 * fills a circle through the shader, whose matrix scales and shifts the bitmap. Nothing is drawn
 * until setTarget succeeds, and mLockObj keeps the shader swap and the drawing from overlapping.
 */
package com.pw.sdk.android.ext.widget;

import app.display.DensityUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pw.sdk.android.ext.R;

public class MagnifierView extends View {
    private static final String TAG = "MagnifierView";
    private Context mContext;

    // 目标View的Bitmap数据
    private Bitmap mBitmap;
    private BitmapShader mBitmapShader;
    private Paint mBitmapPaint;

    // 背景Drawable
    private Drawable mBgDrawable;
    private Paint mBgPaint;

    // 放大镜半径数值大小，单位：px
    private int mMagnifierRadius;
    // 需要放大的目标内容半径大小，单位：px
    private int mTargetRadius;

    // 矩阵
    private Matrix mMatrix;

    // 被点击View的大小信息
    private int mSrcW;
    private int mSrcH;

    private int mTouchX;
    private int mTouchY;

    private int mBitmapW;
    private int mBitmapH;

    public MagnifierView(Context context) {
        this(context, null);
    }

    public MagnifierView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mTargetRadius = DensityUtil.dp2px(mContext, 15);
        mMagnifierRadius = DensityUtil.dp2px(mContext, 37);
        mBgDrawable = ContextCompat.getDrawable(mContext, R.drawable.vector_magnifier_bg);
        mMatrix = new Matrix();
    }

    private void logInfo(String msgFmt, Object ... params) {
        Log.i(TAG, String.format(msgFmt, params));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        mBgDrawable.setBounds(0, 0, width, height);
        mBgDrawable.draw(canvas);

        synchronized (mLockObj) {
            mMatrix.reset();

            // 放大镜半径与目标内容半径的比例
            float scaleW = (float) mMagnifierRadius / mTargetRadius;

            mMatrix.setScale(scaleW, scaleW);//设置矩阵缩放
            // 将放大后的触摸点移动到放大镜中心
            mMatrix.postTranslate(-(mTouchX * scaleW-mMagnifierRadius), -(mTouchY * scaleW-mMagnifierRadius));

            mBitmapShader.setLocalMatrix(mMatrix);

            canvas.drawCircle(width / 2, width / 2, mMagnifierRadius, mBitmapPaint);//从中心点画
        }
    }

    /**
     * Guards the bitmap, shader and paint that setTarget replaces while onDraw reads them.
     */
    private final Object mLockObj = new Object();

    public void setTarget(View view) {
        if (view == null) {
            logInfo("setTarget() view is null.");
            return;
        }

        // Enabling the cache lets getDrawingCache return a bitmap; when it is still null, the
        // earlier target and shader stay in use.
        view.setDrawingCacheEnabled(true);
        view.getDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        if (bitmap == null) {
            logInfo("setTarget() bitmap is null.");
            return;
        }

        synchronized (mLockObj) {
            mBitmap = bitmap;
            mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapPaint = new Paint();
            mBitmapPaint.setAntiAlias(true);
            mBitmapPaint.setShader(mBitmapShader);
        }
    }

    /**
     * touchX and touchY are in the target View's pixels, since onDraw scales them together with
     * its bitmap.
     */
    public void update(int touchX, int touchY, int w, int h) {
        mTouchX = touchX;
        mTouchY = touchY;
        mSrcW = w;
        mSrcH = h;

        invalidate();
    }
}
