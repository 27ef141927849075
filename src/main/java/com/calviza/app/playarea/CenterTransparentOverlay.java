/*
 * Dims the whole view and cuts a white-outlined clear rectangle out of the dimming, which the user
 * moves by pressing or dragging. The rectangle is held in pixels in topLeft, areaWidth and
 * areaHeight; setDistViewPort, onSizeChanged and onMeasure derive those from a viewport given as
 * fractions of the view size. onTouchEvent moves it, clamping against the view edges, and reports
 * it to the delegate as fractions. onDraw rebuilds the selection bitmap only after a size change
 * and erases it out of the mask.
 */
package com.calviza.app.playarea;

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

import com.pw.sdk.pwsdkmodel.model.PwModViewPort;

/**
 * 半透明遮罩视图，中间保留一块可拖动的透明选区。
 */
public class CenterTransparentOverlay extends View {
    /**
     * SRC_OUT keeps source pixels only where the destination is transparent; paired with the fully
     * transparent selection bitmap, the selection rectangle comes out transparent, erasing the
     * mask beneath it.
     */
    Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    /**
     * Last known view size in pixels; zero before layout, and setDistViewPort defers the pixel
     * conversion while either is zero.
     */
    int viewWidth, viewHeight;
    private Bitmap maskBitmap;
    private Bitmap selectionBitmap;
    private int areaWidth = 200;
    private int areaHeight = 200;
    private Point topLeft = new Point(0, 0);
    private Paint paint;
    /**
     * Set when the selection size changes and cleared only once a new selection bitmap exists, so
     * a zero-size area leaves the rebuild pending.
     */
    private boolean boundsChanged = false;
    PlayAreaTouchCallback delegate;
    private PwModViewPort viewPort;

    public CenterTransparentOverlay(Context context) {
        super(context);
        paint = new Paint();
    }

    public CenterTransparentOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    private Bitmap createSelectionBitmap(int w, int h) {
        if (w > 0 && h > 0) {
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

            // 0xFFCC44 has a zero alpha byte, so this bitmap is fully transparent; only its extent
            // matters when it is drawn with SRC_OUT.
            p.setColor(0xFFCC44);
            Rect r = new Rect(0, 0, w, h);
            c.drawRect(r, p);
            return b;
        } else {
            return null;
        }

    }

    private Bitmap createMaskBitmap(int w, int h) {
        if (w > 0 && h > 0) {
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

            p.setColor(0x55000000);
            c.drawRect(0, 0, w, h, p);
            return b;
        }
        return null;
    }

    private void setArea(int x, int y, int w, int h) {
        // Position is always replaced, but the bitmap is flagged for rebuild only on a size
        // change, so a pure move reuses it.
        topLeft = new Point(x, y);
        if (w != areaWidth || h != areaHeight) {
            areaWidth = w;
            areaHeight = h;
            boundsChanged = true;
        }
        invalidate();
    }

    public PlayAreaTouchCallback getDelegate() {
        return delegate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, 0, 0, paint);
        }

        // The outline sits 3 px outside the area; a 3 px stroke centred there spans 1.5 to 4.5 px
        // out, so the erase, which covers only the area, leaves it intact.
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(topLeft.x - 3, topLeft.y - 3, topLeft.x + areaWidth + 3, topLeft.y + areaHeight + 3, paint);

        paint.setXfermode(clearXfermode);
        if (boundsChanged && areaWidth > 0 && areaHeight > 0) {
            selectionBitmap = createSelectionBitmap(areaWidth, areaHeight);
            if (selectionBitmap != null) {
                boundsChanged = false;
            }
        }

        if (selectionBitmap != null) {
            canvas.drawBitmap(selectionBitmap, topLeft.x, topLeft.y, paint);
        }
        // Reset because the paint is shared: the next frame draws the mask with it and must not
        // use SRC_OUT.
        paint.setXfermode(null);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Both sizes must be positive and each must differ from the stored one. Example: viewport
        // (0.25, 0.1, 0.5, 0.5) on 800 by 600 gives top-left (200, 60) and a 400 by 300 area.
        if (w > 0 && h > 0 && w != viewWidth && h != viewHeight) {
            viewWidth = w;
            viewHeight = h;

            if (viewPort != null) {
                float x = viewPort.getX();
                float y = viewPort.getY();
                topLeft.x = (int) (x * w);
                topLeft.y = (int) (y * h);
                areaWidth = (int) (viewPort.getWidth() * w);
                areaHeight = (int) (viewPort.getHeight() * h);
                boundsChanged = true;
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        maskBitmap = createMaskBitmap(w, h);

        if (viewPort != null && w != 0 && h != 0) {
            float x = viewPort.getX();
            float y = viewPort.getY();
            setArea((int) (x * w), (int) (y * h),
                    (int) (viewPort.getWidth() * w), (int) (viewPort.getHeight() * h));
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:


                Logs.Logger.debug("[TransparentOverlay]onTouchEvent, event.getX: %f, distWidth:%d, viewWidth:%d, topLeft.x:%d", event.getX(), areaWidth, viewWidth, topLeft.x);
                // A press inside the area's horizontal span changes nothing, leaving the drag to
                // ACTION_MOVE; elsewhere the area jumps so its centre lands on the touch x.
                if (event.getX() > topLeft.x && event.getX() < topLeft.x + areaWidth) {

                } else {
                    float cx = event.getX();
                    // With view 800 and area 400, a touch at 100 gives centre 200 (left 0) and a
                    // touch at 700 gives centre 600 (left 400).
                    if (cx < areaWidth / 2) {
                        cx = areaWidth / 2;
                    } else if (cx > viewWidth - areaWidth / 2) {
                        cx = viewWidth - areaWidth / 2;
                    }

                    float cy;
                    topLeft.x = (int) (cx - areaWidth / 2);

                    if (topLeft.y < 0) {
                        topLeft.y = 0;
                        cy = areaHeight * 1.0f / 2;
                        cy = cy / viewHeight;
                    } else {
                        cy = (float) (topLeft.y + areaHeight / 2);
                        cy = cy / viewHeight;
                    }
                    invalidate();
                    if (delegate != null) {
                        // Reports centre x and centre y plus width and height, each as a fraction
                        // of the view size.
                        delegate.selectedAreaChanged(cx / viewWidth, cy, areaWidth * 1.0f / viewWidth, areaHeight * 1.0f / viewHeight);
                    }

                }

                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:

                float x = event.getX();
                float y;
                if (x < areaWidth / 2) {
                    x = areaWidth / 2;
                } else if (x > (viewWidth - areaWidth / 2)) {
                    x = viewWidth - areaWidth / 2;
                }

                y = event.getY();
                // An area at least as tall as the view is pinned to the top; otherwise it centres
                // on the touch y and is clamped. Example: view 600, area 300, touch 550 gives top
                // 400, clamped to 300.
                if (areaHeight >= viewHeight) {
                    topLeft.y = 0;
                } else {
                    topLeft.y = (int) (y - areaHeight / 2);
                    if (topLeft.y < 0) {
                        topLeft.y = 0;
                    } else if (topLeft.y + areaHeight > viewHeight) {
                        topLeft.y = viewHeight - areaHeight;
                    }
                }

                topLeft.x = (int) (x - areaWidth / 2);

                invalidate();
                if (delegate != null) {
                    delegate.selectedAreaChanged(x / viewWidth, (topLeft.y + areaHeight / 2) * 1.0f / viewHeight,
                            areaWidth * 1.0f / viewWidth, areaHeight * 1.0f / viewHeight);
                }
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the following ACTION_MOVE events
        // coming to this view.
        return true;
    }

    public void setDelegate(PlayAreaTouchCallback delegate) {
        this.delegate = delegate;
    }

    public void setDistViewPort(PwModViewPort viewPort) {
        if (viewPort == null) {
            PlayAreaLog.Logger.debug("[TransparentOverlay]setDistViewPort() viewPort is null.");
            return;
        }

        // An equal viewport is ignored. A new one is stored before the size check, so
        // onSizeChanged or onMeasure can apply it once the view has a size.
        if (viewPort.equals(this.viewPort)) {
            return;
        }

        this.viewPort = viewPort;
        int w = viewWidth;
        int h = viewHeight;

        if (w == 0 || h == 0) {
            return;
        }

        float x = viewPort.getX();
        float y = viewPort.getY();
        setArea((int) (x * w), (int) (y * h), (int) (viewPort.getWidth() * w), (int) (viewPort.getHeight() * h));
    }
}
