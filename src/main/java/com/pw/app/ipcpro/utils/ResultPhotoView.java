/*
 * Shows a bitmap with recognition results over it: while recognizing it animates a scan drawable
 * down the image, and afterwards it dims all but the selected target, frames it with corner
 * brackets and draws tap dots on the others. setImageBitmap records the bitmap size and starts
 * recognizing; setRecognizing must follow once the image is laid out, since it measures the
 * display rect and derives scaleRatio, and setupScrollWindow needs the displayHeight it stores.
 * onDraw puts the image matrix on the canvas so drawing is in bitmap pixels, while the touch
 * listener hit-tests dots, reports selections and drags the image vertically within computed
 * limits.
 */
package com.pw.app.ipcpro.utils;

import app.log2.Logger3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.core.content.ContextCompat;

import com.github.chrisbanes.photoview.PhotoView;
import com.ipc360home.R;
import com.pw.sdk.pwsdkmodel.model.RecoTargets;

import java.util.ArrayList;
import java.util.List;

/**
 * 透视结果展示
 */
public class ResultPhotoView extends PhotoView {

    // 透视结果列表
    public List<ResultTarget> results = new ArrayList<>();

    // 结果坐标点展示半径
    public float dotRadius = 25;
    // 结果坐标点展示半径（外边框）
    public float dotOuterRadius = 30;
    // 结果坐标点选中半径
    public float dotRadiusMin = 5;
    // 选中点的半径
    public float hitRadius = 20;
    // 最大半径
    public float hitRadiusMax = 40;
    // 点击判定距离的平方
    public float hitDistanceSquared = dotOuterRadius * dotOuterRadius;
    // 容器滚动差值
    public int scrollDelta;
    // 最大窗口顶部
    public int windowTop;
    // 最大窗口底部
    public int windowBottom;
    // 图宽
    public int imageWidth;
    // 图高
    public int imageHeight;
    // 显示宽
    public int displayWidth;
    // 显示高
    public int displayHeight;
    // 缩放
    public float scaleRatio;
    // 滚动最小坐标
    public int scrollUpLimit;
    // 滚动最大坐标
    public int scrollDownLimit;
    // 返回回调
    public OnResultClickListener resultClickListener;
    // 绘制选中框画笔
    public Paint paint;
    // 图片范围矩形
    public Rect imageBounds;
    // 扫描视图资源
    public Drawable scanDrawable;
    // 默认选中颜色
    public static final int DEFAULT_STROKE_COLOR = Color.parseColor("#FF39E39C");
    // 选中样式颜色
    public int strokeColor;
    // 滚动偏移量
    public float scrollOffset;
    // 顶部图片偏移量
    public int displayTopOffset;
    // 可滚动范围，为0时禁止拖动
    public int scrollLimit;
    // 图片矩阵
    public Matrix imageMatrix;
    // 选中框长度
    public float cornerLength = 45;
    // 选中框线宽
    public float cornerStrokeWidth = 15;
    // 滚动步长
    public int scanStep = 15;
    // 滚动高度
    public int scanTrailHeight;
    // 扫描滚动线坐标
    public int scanLinePos;
    // 扫描视图绘制矩形
    public Rect scanRect;
    // 选中目标
    public int selectedIndex = -1;
    // 识别状态
    public boolean recognizing;
    // 延迟初始化视图坐标
    public boolean scrollInitialized = false;
    // 延迟初始化识别状态
    public boolean pendingRecognize = false;
    // 允许拖动视图
    public boolean dragEnabled = false;

    /**
     * Both shorter constructors chain into the three-argument one, so initView runs once whichever
     * is used.
     */
    public ResultPhotoView(Context context) {
        this(context, null);
    }

    public ResultPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResultPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Replaces the pixel defaults from the field initializers with density-scaled sizes, creates
     * the shared paint and scan rect, and installs the touch handling.
     */
    public final void initView() {

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanRect = new Rect();
        dotRadius = dpToPx(7);
        hitRadiusMax = dpToPx(10);
        dotOuterRadius = dpToPx(10);
        hitRadius = dpToPx(7);
        dotRadiusMin = dpToPx(4);
        // Must be recomputed here because its initializer used the old dotOuterRadius of 30; at
        // density 3 the new radius is 30 px and this becomes 900.
        hitDistanceSquared = dotOuterRadius * dotOuterRadius;
        Logger3.debug("ResultPhotoView init: radius : " + dotRadius + " rediusMax = " + hitRadiusMax + " rediusEx : " + dotOuterRadius + " rediusMin : " + dotRadiusMin + " sqrtRaduis : " + hitDistanceSquared);
        // Returns true for every event, so the view's own onTouchEvent is not called for these
        // touches.
        setOnTouchListener(new OnTouchListener() {
            // Y of the previous event, used to turn each move into a pixel delta.
            public float lastY;
            public float downY;
            // 容器坐标点
            public int scrollPos;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果在扫描图片，禁止滑动
                if (recognizing) return true;
                // 获取事件类型
                switch (event.getAction()) {

                    // A press selects and reports: the nearest dot within dotOuterRadius wins;
                    // with one result every press reports 0; with several, a press hitting no dot
                    // selects results.size(), which drawSelectedCorners treats as the whole image;
                    // pressing the dot already selected does nothing. With no results a press
                    // reports 0.
                    case MotionEvent.ACTION_DOWN:
                        // 记录当前Y坐标
                        lastY = event.getY();
                        downY = event.getY();
                        float downX = event.getX();
                        // 初始化最短距离为最大半径
                        float minDis = hitDistanceSquared;
                        Logger3.debug("ResultPhotoView ACTION_DOWN sqrtRaduis = " + hitDistanceSquared);
                        Log.i("ResultPhotoView", "onTouch: minDis " + minDis);
                        //-1表示不在范围内，index表示在
                        int eventId = -1;
                        int index = 0;
                        // 遍历结果
                        for (ResultTarget result : results) {
                            // 计算结果区中心点和手按下的点的差值转化为不缩放的值，如果X差值和Y差值的平方和小于最短距离，记为距离终点最短的点，并重置最短距离为当前平方和
                            double dis = Math.pow(downX - result.getCenterX() / scaleRatio, 2) + Math.pow(downY - result.getCenterY() / scaleRatio - scrollOffset, 2);
                            Logger3.debug("ResultPhotoView ACTION_DOWN dis = " + dis);
                            // Dividing by scaleRatio maps bitmap coordinates to view pixels and
                            // scrollOffset adds the drag shift; minDis starts at
                            // hitDistanceSquared so only presses inside the outer dot count. E.g.
                            // ratio 2, center (1000, 600), offset 0 gives (500, 300); a press at
                            // (520, 320) scores 800, under 900.
                            if (dis < minDis) {
                                minDis = (float) dis;
                                eventId = index;
                            }
                            Logger3.debug("ResultPhotoView MotionEvent id = " + eventId);
                            index++;
                        }

                        // Only a different dot is a new selection; returning here skips the
                        // single-result and no-hit cases below.
                        if (eventId >= 0 && eventId != selectedIndex) {
                            selectedIndex = eventId;
                            invalidate();
                            if (resultClickListener != null)
                                resultClickListener.OnResultClick(selectedIndex);
                            return true;
                        }

                        //如果只有一个识别结果的话，已经默认设置选择标记，如果手点击在框内的话直接跳转，不需要特地点击点
                        if (index == 1) {
                            // Also reached when that one target was already selected, so each
                            // press on a one-result image reports 0 again.
                            selectedIndex = 0;
                            invalidate();
                            if (resultClickListener != null)
                                resultClickListener.OnResultClick(selectedIndex);
                        }

                        // A miss with zero or several results selects index results.size(), the
                        // whole-image choice.
                        if (eventId == -1 && index >= 0 && index != 1) {
                            selectedIndex = index;
                            invalidate();
                            if (resultClickListener != null)
                                resultClickListener.OnResultClick(selectedIndex);
                        }
                        return true;
                    // scrollDelta is positive when the finger moves up. scrollPos tracks the total
                    // drag, clamped to scrollUpLimit..scrollDownLimit; at a limit the delta is cut
                    // to the distance left. E.g. limits -200..1200, scrollPos -190, finger down 20
                    // px: -210 overshoots, so the delta becomes -10 and scrollPos -200.
                    case MotionEvent.ACTION_MOVE:
                        //记录当前Y坐标
                        float moveY = event.getY();
                        //每次移动记录前后Y变化量
                        scrollDelta = (int) (lastY - moveY);
                        // A scrollLimit of 0, set in setupScrollWindow, disables dragging.
                        if (scrollLimit == 0) return true;
                        if (moveY > lastY) {
                            if (scrollPos == scrollUpLimit)
                                scrollDelta = 0;
                            if (scrollPos > scrollUpLimit)
                                scrollPos += scrollDelta;
                            if (scrollPos < scrollUpLimit) {
                                //如果已经超出最大范围，则只滚动到最大范围，不发生位移
                                scrollDelta = scrollUpLimit - (scrollPos - scrollDelta);
                                scrollPos = scrollUpLimit;
                            }
                        }
                        if (moveY < lastY) {
                            if (scrollPos == scrollDownLimit)
                                scrollDelta = 0;
                            if (scrollPos < scrollDownLimit)
                                scrollPos += scrollDelta;
                            if (scrollPos > scrollDownLimit) {
                                //如果已经超出最大范围，则只滚动到最大范围，不发生位移
                                scrollDelta = scrollDownLimit - (scrollPos - scrollDelta);
                                scrollPos = scrollDownLimit;
                            }
                        }
                        // The delta is applied three ways kept in step: the view scrolls,
                        // scrollOffset records it for onDraw and the hit test, and the image
                        // matrix shifts the opposite way.
                        scrollBy(0, scrollDelta);
                        scrollOffset -= scrollDelta;
                        getImageMatrix().postTranslate(0, -scrollDelta);
                        // onDraw draws with this stored matrix.
                        imageMatrix = getImageMatrix();
                        //覆盖原本记录的Y坐标为移动后的Y坐标
                        lastY = moveY;
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // 获取扫描视图drawable
        scanDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_ai_scan);
        // Trail height in view pixels; drawScanLine divides it by scale to get bitmap pixels.
        scanTrailHeight = dpToPx(70);
        strokeColor = DEFAULT_STROKE_COLOR;
    }

    // 计算窗口大小
    public void setupScrollWindow(int actionBarHeight) {
        // With h = displayHeight - actionBarHeight, the down limit is max(1.2h, 0) and the up
        // limit min(1.2h, max(h, 0) - down limit). E.g. h 1000 gives 1200 and -200; a negative h
        // gives a down limit of 0, which disables dragging.
        windowBottom = Math.max(displayHeight - actionBarHeight, 0);
        windowTop = Math.min(displayHeight - actionBarHeight, 0);

        scrollDownLimit = (int) Math.max((double) (displayHeight - actionBarHeight) * 1.2, 0);
        scrollUpLimit = (int) Math.min((double) (displayHeight - actionBarHeight) * 1.2, windowBottom - scrollDownLimit);

        Logger3.debug("ResultPhotoView calMaxWindow maxBottom  = " + scrollDownLimit + " maxTop = " + scrollUpLimit);

        // Initial positioning runs once and only while not recognizing; a call during recognition
        // updates the limits but leaves the image unmoved.
        if (!recognizing && !scrollInitialized) {
            scrollLimit = scrollDownLimit;
            Logger3.debug("ResultPhotoView setRecognizing maxBottom  = " + scrollDownLimit + " maxTop = " + scrollUpLimit);
            // With a nonzero limit the view scrolls by the display rect's top and the matrix
            // shifts up by the same amount, kept as displayTopOffset for onDraw; otherwise it
            // scrolls by half the top and keeps that half in scrollOffset.
            if (scrollDownLimit != 0) {
                Logger3.debug("ResultPhotoView maxBottom != 0 setRecognizing scaledHeight = " + displayHeight);
                // 滚到合适位置
                scrollBy(0, (int) getDisplayRect().top);
                displayTopOffset = (int) getDisplayRect().top;
                // 移动图片
                getImageMatrix().postTranslate(0, -displayTopOffset);
                imageMatrix = getImageMatrix();

            } else {
                // 滚到合适位置
                scrollBy(0, (int) getDisplayRect().top / 2);
                displayTopOffset = (int) getDisplayRect().top;
                // 移动图片
                scrollOffset = displayTopOffset / 2;
                // displayTopOffset / 2 is integer division, so a top of 101 gives an offset of 50.
                getImageMatrix().postTranslate(0, -scrollOffset);
                imageMatrix = getImageMatrix();
            }
            // Set last, so repeated calls only refresh the limits.
            scrollInitialized = true;
        }
    }

    /**
     * dp转 px
     */
    public int dpToPx(float dpValue) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 7 dp at density 2.75 is 19.25 + 0.5,
        // giving 19.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 绘制选中目标视图
     */
    public final void drawSelectedCorners(Canvas canvas, float scale) {
        // One paint serves every step here, so each step resets color, style, alpha and xfermode
        // before drawing.
        paint.setColor(Color.BLACK);
        paint.setAlpha(100);
        paint.setStyle(Paint.Style.FILL);

        // Sizes are divided by scale because the canvas carries the image matrix: at scale 0.5 the
        // stroke is 20 bitmap px and shows as 10 on screen.
        cornerStrokeWidth = 10f / scale;
        cornerLength = 35f / scale;

        // Spans the whole bitmap in its own pixels, the canvas coordinates set in onDraw.
        imageBounds = new Rect(0, 0, imageWidth, imageHeight);

        int i = 0;
        // Each framed target gets a dimming layer with its rect cleared out, then eight lines
        // forming four corner brackets; a single result is framed whatever selectedIndex holds.
        for (ResultTarget target : results) {

            // 绘制每个result
            if (i == selectedIndex || results.size() == 1) {
                Rect rect = target.getRect();
                // 离屏缓存
                int chk = canvas.saveLayer(imageBounds.left, imageBounds.top, imageBounds.right, imageBounds.bottom, paint, Canvas.ALL_SAVE_FLAG);

                // 先画一个黑色半透明画布
                canvas.drawRect(imageBounds.left, imageBounds.top, imageBounds.right, imageBounds.bottom, paint);

                // 裁切目标部分
                PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
                // CLEAR erases the layer inside the target, so once the layer is composited only
                // the target stays undimmed; the hole is inset by half the stroke so its edge
                // meets the vertical bracket lines' centers.
                paint.setXfermode(xfermode);
                paint.setColor(Color.BLACK);
                paint.setAlpha(0);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(rect.left + cornerStrokeWidth / 2f,
                        rect.top + cornerStrokeWidth / 2f,
                        rect.right - cornerStrokeWidth / 2f,
                        rect.bottom - cornerStrokeWidth / 2f, paint);
                // Removed before restoring so later drawing with this paint blends normally.
                paint.setXfermode(null);
                // 还原
                canvas.restoreToCount(chk);

                // setColor also replaces the alpha of 0 set above with the stroke color's own.
                paint.setColor(strokeColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(cornerStrokeWidth);

                // ┌
                canvas.drawLine(rect.left, rect.top + cornerStrokeWidth / 2f, rect.left + cornerLength, rect.top + cornerStrokeWidth / 2f, paint); // 顶部横线
                canvas.drawLine(rect.left + cornerStrokeWidth / 2f, rect.top, rect.left + cornerStrokeWidth / 2f, rect.top + cornerLength, paint); // 左侧竖线
                // ┐
                canvas.drawLine(rect.right, rect.top + cornerStrokeWidth / 2f, rect.right - cornerLength, rect.top + cornerStrokeWidth / 2f, paint); // 顶部横线
                canvas.drawLine(rect.right - cornerStrokeWidth / 2f, rect.top, rect.right - cornerStrokeWidth / 2f, rect.top + cornerLength, paint); // 右侧竖线
                // └
                canvas.drawLine(rect.left, rect.bottom - cornerStrokeWidth / 2f, rect.left + cornerLength, rect.bottom - cornerStrokeWidth / 2f, paint); // 底部横线
                canvas.drawLine(rect.left + cornerStrokeWidth / 2f, rect.bottom, rect.left + cornerStrokeWidth / 2f, rect.bottom - cornerLength, paint); // 左侧竖线
                // ┘
                canvas.drawLine(rect.right, rect.bottom - cornerStrokeWidth / 2f, rect.right - cornerLength, rect.bottom - cornerStrokeWidth / 2f, paint); // 底部横线
                canvas.drawLine(rect.right - cornerStrokeWidth / 2f, rect.bottom, rect.right - cornerStrokeWidth / 2f, rect.bottom - cornerLength, paint); // 右侧竖线
            }
            i++;
        }

        // After the loop i equals results.size(), so the whole-image frame is drawn when that
        // index is selected, when several results exist and none is chosen, or when there are
        // none; it has no dimming layer.
        if (i == selectedIndex || (i > 0 && selectedIndex == -1 && i != 1) || results.size() == 0) {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(cornerStrokeWidth);

            // ┌
            canvas.drawLine(imageBounds.left, imageBounds.top + cornerStrokeWidth / 2f, imageBounds.left + cornerLength, imageBounds.top + cornerStrokeWidth / 2f, paint); // 顶部横线
            canvas.drawLine(imageBounds.left + cornerStrokeWidth / 2f, imageBounds.top, imageBounds.left + cornerStrokeWidth / 2f, imageBounds.top + cornerLength, paint); // 左侧竖线
            // ┐
            canvas.drawLine(imageBounds.right, imageBounds.top + cornerStrokeWidth / 2f, imageBounds.right - cornerLength, imageBounds.top + cornerStrokeWidth / 2f, paint); // 顶部横线
            canvas.drawLine(imageBounds.right - cornerStrokeWidth / 2f, imageBounds.top, imageBounds.right - cornerStrokeWidth / 2f, imageBounds.top + cornerLength, paint); // 右侧竖线
            // └
            canvas.drawLine(imageBounds.left, imageBounds.bottom - cornerStrokeWidth / 2f, imageBounds.left + cornerLength, imageBounds.bottom - cornerStrokeWidth / 2f, paint); // 底部横线
            canvas.drawLine(imageBounds.left + cornerStrokeWidth / 2f, imageBounds.bottom, imageBounds.left + cornerStrokeWidth / 2f, imageBounds.bottom - cornerLength, paint); // 左侧竖线
            // ┘
            canvas.drawLine(imageBounds.right, imageBounds.bottom - cornerStrokeWidth / 2f, imageBounds.right - cornerLength, imageBounds.bottom - cornerStrokeWidth / 2f, paint); // 底部横线
            canvas.drawLine(imageBounds.right - cornerStrokeWidth / 2f, imageBounds.bottom, imageBounds.right - cornerStrokeWidth / 2f, imageBounds.bottom - cornerLength, paint); // 右侧竖线
        }
    }


    /**
     * 绘制结果坐标点
     */
    public final void drawResultPoints(Canvas canvas, float scale) {
        paint.setStyle(Paint.Style.FILL);
        // 重置点击距离
        hitDistanceSquared = dotOuterRadius * dotOuterRadius;
        Logger3.debug("ResultPhotoView drawResultPoint sqrtRaduis = " + hitDistanceSquared);
        int index = 0;
        // 绘制每个result
        for (ResultTarget target : results) {

            // Only unselected targets get a dot, and none at all with a single result, since that
            // one is always framed.
            if (index != selectedIndex && results.size() != 1) {
                paint.setColor(Color.WHITE);
                // Radii are divided by scale so dots keep a fixed on-screen size: a white ring of
                // dotOuterRadius under a filled dot of dotRadius.
                canvas.drawCircle(target.getRect().centerX(), target.getRect().centerY(), dotOuterRadius / scale, paint);
                paint.setColor(strokeColor);
                // Makes the inner dot opaque whatever alpha strokeColor carries.
                paint.setAlpha(255);
                canvas.drawCircle(target.getRect().centerX(), target.getRect().centerY(), dotRadius / scale, paint);
            }
            index++;
        }
    }

    // 绘制扫描线
    public final void drawScanLine(Canvas canvas, float scale) {

        // scanLinePos is the line's Y in bitmap pixels; each frame adds scanStep / scale,
        // truncated by the int compound assignment, and wraps to 0 past the bottom. At scale 0.5
        // it moves 30 px a frame.
        if (scanLinePos >= imageHeight)
            scanLinePos = 0;
        else
            scanLinePos += scanStep / scale;

        scanRect.left = 0;
        // The drawable spans the trail height above the line, so near the top its rect starts
        // above the bitmap.
        scanRect.top = (int) (scanLinePos - scanTrailHeight / scale);
        scanRect.right = imageWidth;
        scanRect.bottom = scanLinePos;

        if (scanDrawable != null) {
            scanDrawable.setBounds(scanRect);
            scanDrawable.draw(canvas);
        }
        // Schedules the next frame 30 ms later; onDraw calls this only while recognizing, so the
        // animation stops once that flag is false.
        postInvalidateDelayed(30L);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Taken from the view only when no drag or setup has stored one.
        if (imageMatrix == null) imageMatrix = getImageMatrix();
        // 获取缩放比例
        float[] mValues = new float[9];
        imageMatrix.getValues(mValues);
        // scale is the X scale factor the draw helpers divide by; index 5 is the Y translation,
        // set to the display rect's top minus displayTopOffset plus scrollOffset so drawing
        // follows the initial shift and drags.
        float scale = mValues[Matrix.MSCALE_X];
        // 显示的图片范围Top + 偏移量
        mValues[5] = getDisplayRect().top - displayTopOffset + scrollOffset;

        // With this matrix on the canvas, ResultTarget rects are drawn in bitmap pixels without
        // conversion.
        imageMatrix.setValues(mValues);
        // 设置画布矩阵
        canvas.setMatrix(imageMatrix);

        // 如果正在识别
        if (recognizing) {
            // 绘制滚动线
            drawScanLine(canvas, scale);
        } else {
            // 绘制选中目标框
            drawSelectedCorners(canvas, scale);
            // 绘制目标坐标点
            drawResultPoints(canvas, scale);
        }
    }

    /**
     * Needs a non-null bitmap, since its size is read after the base call; each new image starts
     * in the recognizing state with the scan animation.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // 记录图片信息
        imageWidth = bm.getWidth();
        imageHeight = bm.getHeight();
        recognizing = true;
    }

    /**
     * 设置返回监听事件
     */
    public void setOnResultClickListener(OnResultClickListener resultClickListener) {
        // One listener is held; a new one replaces the old, and null stops callbacks since onTouch
        // checks for it.
        this.resultClickListener = resultClickListener;
    }

    /**
     * Receives the selected result index, or results.size() for the whole image.
     */
    public interface OnResultClickListener {
        void OnResultClick(int index);
    }

    /**
     * Besides the flag, snapshots the display rect size and sets scaleRatio = imageWidth /
     * displayWidth for the hit test; call it after layout and after setImageBitmap. E.g. a
     * 1920-wide bitmap shown 960 wide gives 2.
     */
    public void setRecognizing(boolean recognizing) {
        this.recognizing = recognizing;
        displayWidth = (int) getDisplayRect().width();
        displayHeight = (int) getDisplayRect().height();
        Logger3.debug("ResultPhotoView setRecognizing scaledHeight = " + displayHeight);
        scaleRatio = (float) imageWidth / displayWidth;
    }

    /**
     * 外部调用设置识别结果列表
     */
    public void setResultList(List<RecoTargets> rects) {
        // 创建识别结果区域数组
        for (RecoTargets target : rects) {
            // Targets are appended to any already held; nothing here clears the list or resets
            // selectedIndex.
            results.add(new ResultTarget(target));
        }
        // 结果放置后需要调用刷新，否则视图不更新
        invalidate();
    }

    /**
     * 设置视图主题色彩
     * @param viewTheme 视图主题
     */
    @MainThread
    public void setViewTheme(ResultViewTheme viewTheme) {
        // A null theme is ignored; a resource resolving to no drawable keeps the current scan
        // drawable, but the color is applied either way.
        if (viewTheme == null)
            return;

        int resId = viewTheme.getResId();

        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);

        if (drawable != null)
            scanDrawable = drawable;

        strokeColor = viewTheme.getColor();

        invalidate();
    }
    
    /**
     * 编辑样式
     */
    public static class ResultViewTheme {
        /**
         * Defaults equal the view's own, so a theme with only one setter called keeps the other
         * default.
         */
        public int resId = R.drawable.ic_ai_scan;
        public int color = DEFAULT_STROKE_COLOR;

        public int getColor() {
            return color;
        }

        public int getResId() {
            return resId;
        }

        /**
         * Setters return this so calls can be chained.
         */
        public ResultViewTheme setColor(int color) {
            this.color = color;
            return this;
        }

        public ResultViewTheme setResId(int resId) {
            this.resId = resId;
            return this;
        }
    }

    /**
     * 结果区域实例
     */
    public static class ResultTarget {
        // 结果区域
        public Rect rect;
        public Point center;

        public ResultTarget(RecoTargets target) {
            // The corners are used as bitmap pixels, the space the canvas works in after onDraw.
            this.rect = new Rect(target.getLeftTopX(), target.getLeftTopY(), target.getRightBottomX(), target.getRightBottomY());
            // Computed once with integer halving, e.g. left 10 and right 21 give 15; later changes
            // to rect don't move it.
            this.center = new Point(rect.centerX(), rect.centerY());
        }

        public int getCenterX() {
            return center.x;
        }

        public int getCenterY() {
            return center.y;
        }

        public Rect getRect() {
            return rect;
        }
    }
}
