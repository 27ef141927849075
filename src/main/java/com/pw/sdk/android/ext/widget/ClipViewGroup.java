/*
 * Clips its children to the shape of a drawable resource. On each size change the drawable is
 * rendered into a bitmap the size of the view. dispatchDraw then draws the children into an
 * offscreen layer and draws that bitmap over them with DST_IN, which keeps child pixels only where
 * the mask is opaque. The mask is freed on detach and rebuilt on attach if the view already has a
 * size.
 */
package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class ClipViewGroup extends FrameLayout {

    Paint mPaint = new Paint();
    Rect mSrcRect = new Rect();
    Rect mDstRect = new Rect();
    PorterDuffXfermode mXfermode;
    Bitmap mBitmapMask;

    /**
     * 背景形状
     */
    int mBackgroundShape;

    public ClipViewGroup(@NonNull Context context) {
        super(context);
    }

    public ClipViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 将Drawable转化为Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // ARGB_8888 keeps the drawable's alpha, which DST_IN uses as the mask. Width and height
        // must be positive, and onSizeChanged ensures that.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public void setBackgroundShape(@DrawableRes int backgroundShape) {
        this.mBackgroundShape = backgroundShape;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void clearMask() {
        // After recycling, dispatchDraw has no mask until it is rebuilt on the next attach or size
        // change.
        if (null != mBitmapMask) {
            mBitmapMask.recycle();
            mBitmapMask = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(mXfermode);
        // Reattaching at the same size brings no onSizeChanged call, so the mask freed on detach
        // is rebuilt here.
        if (mBitmapMask == null && getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        clearMask();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        clearMask();
        if (w <= 0 || h <= 0) {
            return;
        }

        // setBackgroundShape must be called before layout. Changing it later has no effect until
        // the next size change.
        mBitmapMask = drawableToBitmap(ContextCompat.getDrawable(getContext(), mBackgroundShape), w, h);

        mSrcRect.set(0, 0, mBitmapMask.getWidth(), mBitmapMask.getHeight());
        mDstRect.set(0, 0, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer limits DST_IN to the children's pixels, so the mask does not cut
        // into whatever is already drawn behind this view. restoreToCount then composites the
        // result.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);

        try{
            // Any exception here, such as when no mask has been built yet, is swallowed, so the
            // children still appear, only unmasked.
            canvas.drawBitmap(mBitmapMask, mSrcRect, mDstRect, mPaint);
        }catch (Exception e){

        }
        canvas.restoreToCount(layer);
    }
}
