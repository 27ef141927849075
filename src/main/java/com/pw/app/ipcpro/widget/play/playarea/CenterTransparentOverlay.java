/*
 * Dims the whole view with a translucent mask and cuts a clear rectangle, outlined in white, out
 * of it to mark a selected area. The rectangle is set in pixels through setSelectionRect. It can
 * also come from fractional PwModViewPort values, scaled by the view size in setDistViewPort,
 * onSizeChanged and onMeasure. Touches move the rectangle while keeping it inside the view, and
 * report its centre and size to the delegate as fractions of the view. A size change only sets
 * needsRebuild, and onDraw rebuilds the cut-out bitmap lazily.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log.LogUtil;

import app.log2.Logger3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pw.app.ipcpro.widget.play.playarea.feature.CenterTransparentOverlayDelegate;
import com.pw.sdk.pwsdkmodel.model.PwModViewPort;

public class CenterTransparentOverlay extends View {

    /**
     * SRC_OUT writes the source scaled by one minus the destination alpha. Drawing a fully
     * transparent bitmap with it therefore replaces the mask pixels under the selection with clear
     * ones.
     */
    public Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

    /**
     * Selection size in pixels. It stays 200 by 200 until setSelectionRect or a viewport replaces
     * it.
     */
    public int distWidth = 200;
    public int distHeight = 200;
    public Point topLeft = new Point(0, 0);

    public Paint paint;

    public Bitmap backgroundBitmap;
    public Bitmap highlightBitmap;

    /**
     * Set whenever the selection size changes. onDraw rebuilds highlightBitmap and clears the flag
     * only when the rebuild returns a bitmap.
     */
    public boolean needsRebuild = false;

    public CenterTransparentOverlayDelegate delegate;

    /**
     * Last known view size, used to scale viewport fractions and to clamp touch positions. It is
     * zero until the view is measured or sized.
     */
    public int viewWidth;
    public int viewHeight;

    public PwModViewPort viewPort;

    public CenterTransparentOverlay(Context context) {
        super(context);
        paint = new Paint();
    }

    public CenterTransparentOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    /**
     * Returns null for a non-positive size; onDraw then simply skips the background.
     */
    public final Bitmap createMaskBitmap(int width, int height) {
        if (width <= 0 || height <= 0) return null;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 半透明黑色遮罩
        maskPaint.setColor(0x55000000); // 透明度33%

        canvas.drawRect(0, 0, width, height, maskPaint);
        return bitmap;
    }

    // Fill for the cut-out area; fully transparent colour so SRC_OUT clears the mask there
    public final Bitmap createHighlightBitmap(int width, int height) {
        if (width <= 0 || height <= 0) return null;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        highlightPaint.setColor(0x00ffcc44);
        canvas.drawRect(new Rect(0, 0, width, height), highlightPaint);
        return bitmap;
    }

    //读取外部对矩形的设置
    public final void setSelectionRect(int x, int y, int width, int height) {
        // Only a size change marks the highlight for rebuilding. A pure move reuses the bitmap,
        // because onDraw draws it at topLeft.
        topLeft = new Point(x, y);

        if (width != distWidth || height != distHeight) {
            distWidth = width;
            distHeight = height;
            needsRebuild = true;
        }

        invalidate();
    }

    public CenterTransparentOverlayDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        }

        int borderSize = 3;
        //绘画矩形边框
        paint.setColor(0xffffffff);
        //设定画笔宽度
        paint.setStrokeWidth(borderSize);
        //设定画笔模式
        paint.setStyle(Paint.Style.STROKE);
        // Drawn before the blend mode is set and pushed outward by borderSize, so the stroke lies
        // outside the area that is cleared and survives the cut-out. A 3 px stroke centred on that
        // outline spans about 1.5 to 4.5 px outside the selection.
        canvas.drawRect(topLeft.x - borderSize, topLeft.y - borderSize, topLeft.x + distWidth + borderSize, topLeft.y + distHeight + borderSize, paint);

        paint.setXfermode(xfermode); // 设置混合模式

        if (needsRebuild && distWidth > 0 && distHeight > 0) {
            highlightBitmap = createHighlightBitmap(distWidth, distHeight);
            if (highlightBitmap != null) {
                needsRebuild = false;
            }
        }

        // Drawn at topLeft with SRC_OUT, which clears exactly distWidth by distHeight pixels of
        // the mask.
        if (highlightBitmap != null) {
            canvas.drawBitmap(highlightBitmap, topLeft.x, topLeft.y, paint);
        }
        paint.setXfermode(null); // 重置混合模式
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();
        // Stops when either dimension is unchanged, so viewport scaling runs here only when both
        // width and height differ from the stored size.
        if (newWidth <= 0 || newHeight <= 0 || newWidth == viewWidth || newHeight == viewHeight) {
            return;
        }
        viewWidth = newWidth;
        viewHeight = newHeight;
        if (viewPort != null) {
            // Scales the viewport fractions to pixels without calling invalidate, so the result
            // shows at the next draw. For example, a 1000 px width with x 0.25 and width 0.5 gives
            // topLeft.x 250 and distWidth 500.
            float scaleX = viewWidth * viewPort.getX();
            float scaleY = viewHeight * viewPort.getY();
            topLeft.x = (int) scaleX;
            topLeft.y = (int) scaleY;

            distWidth = (int) (viewWidth * viewPort.getWidth());
            distHeight = (int) (viewHeight * viewPort.getHeight());
            needsRebuild = true;

        }


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Rebuilds the mask at the new full size on every size change (null for a zero size). The
        // stored viewport is then applied through setSelectionRect.
        backgroundBitmap = createMaskBitmap(w, h);

        if (viewPort != null && w != 0 && h != 0) {
            float scaleX = w * viewPort.getX();
            float scaleY = h * viewPort.getY();
            setSelectionRect((int) scaleX, (int) scaleY, (int) (viewWidth * viewPort.getWidth()), (int) (viewHeight * viewPort.getHeight()));
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every action, so the view keeps receiving MOVE and UP events after
        // DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.infoFormat("[TransparentOverlay]onTouchEvent, event.getX: %f, distWidth:%d, viewWidth:%d, topLeft.x:%d", event.getX(), distWidth, viewWidth, topLeft.x);
                // Only the horizontal span is tested. A down touch inside it leaves the selection
                // unchanged.
                if (event.getX() > topLeft.x && event.getX() < topLeft.x + distWidth) {
                    //触摸中心区域
                } else {
                    //触摸外部区域
                    float x = event.getX();
                    // Centres the selection on the touch x, clamped so it stays in the view. With
                    // viewWidth 1000 and distWidth 200, x 50 becomes 100 and gives topLeft.x 0; x
                    // 950 becomes 900 and gives topLeft.x 800.
                    if (x < distWidth / 2) {
                        x = distWidth / 2;
                    } else if (x > viewWidth - distWidth / 2) {
                        x = viewWidth - distWidth / 2;
                    }
                    topLeft.x = (int) (x - distWidth / 2);

                    float y;
                    // The vertical position is kept and only pulled back to 0 if it is above the
                    // view. y is the selection centre that is reported to the delegate.
                    if (topLeft.y < 0) {
                        topLeft.y = 0;
                        y = (distHeight / 2.f);
                    } else {
                        y = (topLeft.y + distHeight / 2);
                    }
                    invalidate();
                    if (delegate != null) {
                        // Reports centre x, centre y, width and height, each as a fraction of the
                        // view size.
                        delegate.selectedAreaChanged(x / viewWidth, y / viewHeight, distWidth / (float) viewWidth, distHeight / (float) viewHeight);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                //防止滑动时超出高亮区域范围
                float x = event.getX();
                if (x < distWidth / 2) {
                    x = distWidth / 2;
                } else if (x > viewWidth - distWidth / 2) {
                    x = viewWidth - distWidth / 2;
                }
                float y = event.getY();
                //防止滑动时超出高亮区域范围
                if( distHeight >= viewHeight){
                    topLeft.y = 0;
                }else{
                    topLeft.y = (int) (event.getY() - distHeight / 2);
                    if (topLeft.y < 0) {
                        topLeft.y = 0;
                    } else if (topLeft.y + distHeight > viewHeight) {
                        topLeft.y = viewHeight - distHeight;
                    }
                }
                topLeft.x = (int) (x - distWidth / 2);

                invalidate();

                if (delegate != null) {
                    delegate.selectedAreaChanged(x / viewWidth, ((topLeft.y + distHeight / 2) * 1.f) / viewHeight, distWidth * 1.f / viewWidth, distHeight * 1.f / viewHeight);
                }

                break;
            case MotionEvent.ACTION_UP:

                break;
        }
        return true;
    }

    public void setDelegate(CenterTransparentOverlayDelegate delegate) {
        this.delegate = delegate;
    }

    public void setDistViewPort(PwModViewPort viewPort) {
        // A null viewport is logged and ignored, and the current selection is kept.
        if (viewPort == null) {
            Logger3.info("[TransparentOverlay]setDistViewPort() viewPort is null.");
            return;
        }
        if (!viewPort.equals(this.viewPort)) {
            this.viewPort = viewPort;
            // Before the view has a size, the viewport is only stored; onSizeChanged applies it
            // once the size is known.
            if (viewWidth != 0 && viewHeight != 0) {
                float scaleX = viewWidth * viewPort.getX();
                float scaleY = viewHeight * viewPort.getY();
                setSelectionRect((int) scaleX, (int) scaleY, (int) (viewWidth * viewPort.getWidth()), (int) (viewHeight * viewPort.getHeight()));
            }

        }
    }
}
