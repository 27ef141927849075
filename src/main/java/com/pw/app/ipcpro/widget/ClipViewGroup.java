/*
 * FrameLayout that masks its children to the shape of a drawable resource. onSizeChanged renders
 * the drawable chosen by setBackgroundShape into a bitmap the size of the view. dispatchDraw draws
 * the children into an offscreen layer, then draws that bitmap with DST_IN, so only pixels under
 * opaque mask areas remain. The resource must be set before sizing, since setting it later does
 * not rebuild the mask. The mask is freed on detach and rebuilt on reattach when the view has a
 * size.
 */
package com.pw.app.ipcpro.widget;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * 自定义view根据提供的drawable形状裁剪
 */
public class ClipViewGroup extends FrameLayout {

    public PorterDuffXfermode xfermode;
    public Rect srcRect = new Rect(), destRect = new Rect();
    public int backgroundShape;
    public Bitmap clipBitmap;
    public Paint maskPaint = new Paint();

    /**
     * Bounds match the bitmap, so the shape is stretched to the full view size.
     */
    public static android.graphics.Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);//drawable的绘制区域与位图大小一致
        drawable.draw(canvas);
        return bitmap;
    }

    public void recycleBitmap() {
        if (null != clipBitmap) {
            clipBitmap.recycle();
            clipBitmap = null;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The offscreen layer limits DST_IN to the children, leaving whatever is already beneath
        // this view on the canvas untouched.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        try {
            // Any exception from drawing the mask is swallowed, so the children still appear,
            // unmasked.
            canvas.drawBitmap(clipBitmap, srcRect, destRect, maskPaint);
        } catch (Exception e) {
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The xfermode is set on attach, so before the first attach the mask would draw as a plain
        // bitmap.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        maskPaint.setXfermode(xfermode);
        // Reattaching at an unchanged size may not trigger onSizeChanged, so it is called directly
        // to rebuild the freed mask.
        if (clipBitmap == null && getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The mask is freed here; it is rebuilt when the view is attached again.
        recycleBitmap();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old mask is freed before a new one is made, so a resize never holds two bitmaps.
        recycleBitmap();
        if (w <= 0 || h <= 0) {
            return;
        }
        // The resource id is read only here, which is why setBackgroundShape must come before the
        // view is sized.
        Drawable drawable = ContextCompat.getDrawable(getContext(), backgroundShape);
        clipBitmap = drawableToBitmap(drawable, w, h);
        srcRect.set(0, 0, clipBitmap.getWidth(), clipBitmap.getHeight());
        destRect.set(0, 0, w, h);
    }

    public void setBackgroundShape(int backgroundShape) {
        this.backgroundShape = backgroundShape;
    }

    public ClipViewGroup(@NonNull Context context) {
        super(context);
    }

    public ClipViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
