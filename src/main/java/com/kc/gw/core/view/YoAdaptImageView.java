/*
 * Shows an image scaled to fill its content area without distorting it, centering the image and
 * cropping whatever overflows. onMeasure sizes the view from the configured width-to-height ratio.
 * onDraw builds a scale-and-translate matrix and caches it against the drawable and content sizes.
 * Setting a new image or a new ratio clears that cache, so the next draw recomputes the matrix.
 */
package com.kc.gw.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 可根据比例自适应展示图片，不会被拉伸
 */
@Keep
public class YoAdaptImageView extends AppCompatImageView {

    /**
     * Width divided by height. The 16:9 default is replaced only by a positive img_wh_ratio
     * attribute.
     */
    public float ratio = 16.0f / 9.0f;
    public final Matrix imageMatrix = new Matrix();

    // 缓存上次布局参数，用于判断是否需要重算
    public int lastDrawableWidth = -1;
    public int lastDrawableHeight = -1;
    public int lastViewWidth = -1;
    public int lastViewHeight = -1;

    public YoAdaptImageView(Context context) {
        this(context, null);
    }

    public YoAdaptImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoAdaptImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * The typed array is recycled in finally even if reading it fails. MATRIX scale type is
     * required because an ImageView applies setImageMatrix only in that mode.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        if (context != null) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.YoAdaptImageView);
                if (typedArray != null) {
                    float ratioValue = typedArray.getFloat(R.styleable.YoAdaptImageView_img_wh_ratio, 0);
                    if (ratioValue > 0) {
                        this.ratio = ratioValue;
                    }
                }
            } catch (Exception e) {
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
        setScaleType(ScaleType.MATRIX);
    }

    public final void resetMatrixCache() {
        // The null check matters because the superclass constructor may set an image before this
        // class's field initializers have run.
        if (imageMatrix != null) {
            imageMatrix.reset();
        }
        lastDrawableWidth = -1;
        lastDrawableHeight = -1;
        lastViewWidth = -1;
        lastViewHeight = -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int viewWidth = getWidth() - paddingLeft - paddingRight;
        int viewHeight = getHeight() - paddingTop - paddingBottom;
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        // Drawables without an intrinsic size, such as plain colors, are drawn by the default
        // path.
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            super.onDraw(canvas);
            return;
        }

        // 避免重复计算
        if (drawableWidth != lastDrawableWidth || drawableHeight != lastDrawableHeight
                || viewWidth != lastViewWidth || viewHeight != lastViewHeight) {
            imageMatrix.reset();
            float scale;
            float translateX = paddingLeft;
            float translateY = paddingTop;
            // An image wider than ratio is fitted to the height and centered horizontally,
            // overflowing left and right. For example, a 200x100 drawable with ratio 16/9 in a
            // 320x180 area scales by 1.8 to 360 wide, so translateX is -20 plus the left padding.
            // Otherwise the image is fitted to the width and centered vertically.
            if ((float) drawableWidth / drawableHeight > ratio) {
                scale = (float) viewHeight / drawableHeight;
                float scaledWidth = drawableWidth * scale;
                translateX += (viewWidth - scaledWidth) / 2;
            } else {
                scale = (float) viewWidth / drawableWidth;
                float scaledHeight = drawableHeight * scale;
                translateY += (viewHeight - scaledHeight) / 2;
            }
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate(translateX, translateY);
            // 更新缓存
            lastDrawableWidth = drawableWidth;
            lastDrawableHeight = drawableHeight;
            lastViewWidth = viewWidth;
            lastViewHeight = viewHeight;
        }
        // Applied on every draw, reusing the cached matrix when nothing changed.
        setImageMatrix(imageMatrix);
        super.onDraw(canvas);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Any new image invalidates the cached sizes.
        resetMatrixCache();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrixCache();
    }

    /**
     * Also re-measures, because the measured size depends on ratio.
     */
    public void setRatio(float newRatio) {
        if (this.ratio != newRatio) {
            this.ratio = newRatio;
            resetMatrixCache();
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the drawable and derives the size from ratio alone. With an exact width of 1080
        // and ratio 16/9, height is 607 and width is recomputed from it as 1079. If height is also
        // exact at 500, height is capped at 500 and width becomes 888. With no exact dimension,
        // width is the screen width.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth, finalHeight;
        if (widthMode == MeasureSpec.EXACTLY) {
            finalHeight = (int) (widthSize / ratio);
            if (heightMode == MeasureSpec.EXACTLY) {
                finalHeight = Math.min(finalHeight, heightSize);
            }
            finalWidth = (int) (finalHeight * ratio);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            finalWidth = (int) (heightSize * ratio);
            if (widthMode == MeasureSpec.EXACTLY) {
                finalWidth = Math.min(finalWidth, widthSize);
            }
            finalHeight = (int) (finalWidth / ratio);
        } else {
            finalWidth = getResources().getDisplayMetrics().widthPixels;
            finalHeight = (int) (finalWidth / ratio);
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }
}
