/*
 * Draws a vertical zoom ruler with a round slider and turns taps and drags on it into zoom steps
 * from 1 up to a maximum that depends on the lens mode. calculateParam fills rulerCenterXyList
 * with one centre point per step, from 1x at the bottom to the maximum at the top, and then
 * derives rulerRect and the slider position from it. Drawing and touch handling depend on that
 * list, so nothing is drawn until it is filled. A gesture runs through handleTouchDown,
 * handleTouchMove and handleTouchUp: the slide value follows the finger and is reported to
 * OnFocusZoomStateListener, while zoomValue changes only when the finger lifts. A DelayTimer,
 * restarted after measure, after touch-up and by several setters, folds the ruler and parks the
 * slider on the 1x tick until a touch on the slider expands it again.
 */
package com.pw.sdk.android.ext.widget;

import app.log2.AppLog;

import timer.DelayTimer;

import app.display.DensityUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;

import java.util.ArrayList;

/**
 * 变焦拉杆
 */
public class FocusZoomView extends View {
    static final String TAG = "FocusZoomView";

    /**
     * Selects the lens layout. setLensZoomMode maps each constant to a step count, and
     * TripleLensZoomMax20 also changes the top label and the slider text.
     */
    public enum LensFocusZoomMode {
        /**
         * 双目6倍
         */
        DoubleLensZoomMax6,
        /**
         * 双目10倍
         */
        DoubleLensZoomMax10,
        /**
         * 三目20倍
         */
        TripleLensZoomMax20,
    }

    /**
     * Step counts per mode, which is the number of ticks in rulerCenterXyList. The triple-lens
     * mode has 15 steps even though its top label is drawn as "20x".
     */
    public static final int DOUBLE_LENS_ZOOM_6_MAX = 6;
    public static final int DOUBLE_LENS_ZOOM_MAX = 10;
    public static final int TRIPLE_LENS_ZOOM_MAX = 15;

    /**
     * 画笔：缩放刻度
     */
    Paint zoomLinePaint;
    /**
     * 画笔：缩放刻度文字
     */
    Paint zoomTextPaint;
    /**
     * 画笔：缩放刻度背景
     */
    Paint rulerBgPaint;
    /**
     * 画笔：滑块
     */
    Paint sliderPaint;
    /**
     * 画笔：滑块文字
     */
    Paint sliderTextPaint;

    /**
     * setLensZoomMode and setZoomMaxValue keep this in step with zoomMaxValue. Drawing reads it
     * only to choose the label format.
     */
    LensFocusZoomMode zoomMode = LensFocusZoomMode.DoubleLensZoomMax10;
    /**
     * 最大变焦级数
     */
    int zoomMaxValue = 10;
    /**
     * 当前变焦级数(不包括滑动过程中的临时级数)。变量范围[1, zoomMaxValue]
     */
    int zoomValue = 1;
    /**
     * 前一次回调的滑动变焦级数
     */
    int prevSlideZoomValue = 1;
    /**
     * 滑动变焦时实时的缩放级数，变量范围[1, zoomMaxValue]
     */
    int slideZoomValue = 1;
    /**
     * 变焦控件尺的缩放线颜色
     */
    int zoomColor;
    /**
     * 变焦尺刻度线宽
     */
    float zoomLineWidth;
    /**
     * 变焦尺刻度线高
     */
    float zoomLineHeight;
    /**
     * 对焦变焦刻度文字字号
     */
    float zoomTextSize;
    /**
     * 变焦尺刻度文字高度
     */
    float zoomTextFontHei;
    /**
     * 变焦尺背景色
     */
    int rulerBgColor;
    /**
     * 变焦尺背景宽度
     */
    float rulerWid;

    /**
     * 变焦尺区域Rect(缩放级数所在的矩形区域)
     */
    RectF rulerRect;
    /**
     * 变焦尺是否展开
     */
    boolean isExpandRuler;

    /**
     * 滑块颜色
     */
    int sliderColor;
    /**
     * 滑块半径
     */
    float sliderRadius;
    /**
     * 滑块圆心坐标点
     */
    PointF sliderCenterP;
    /**
     * 滑块区域Rect
     */
    RectF sliderRect;
    /**
     * 缩放级数文字颜色
     */
    int sliderTextColor;
    /**
     * 变焦级数字号
     */
    float sliderTextSize;
    /**
     * 变焦级数文字高度
     */
    float sliderTextFontHei;

    /**
     * 缩放顶尺刻度的Y坐标
     */
    float zoomRulerTopY;
    /**
     * 缩放底尺刻度的Y坐标
     */
    float zoomRulerBtmY;
    /**
     * 各缩放刻度(直线)的居中点坐标
     */
    ArrayList<PointF> rulerCenterXyList = new ArrayList<>();
    /**
     * 缩放刻度的空隙高度
     */
    float zoomRulerSpaceHei;

    /**
     * 上、下边(左、右最小到最大级数)边的延长
     */
    static final int RULER_BOTH_ENDS_EXPAND = 10;
    /**
     * 是否触摸滑块
     */
    boolean isTouchSlider;
    /**
     * 滑块是否有移动
     */
    boolean isSliderMove;
    /**
     * 滑动事件之前的手指按下时Y轴值
     */
    float prevTouchDownY;
    /**
     * 折叠变焦尺的倒计时
     */
    DelayTimer rulerFoldCountDown;

    /**
     * Gap of 2dp, set in init, between the padded edge and the slider circle at each end of the
     * ruler, so the slider fits completely when it sits on the first or last tick.
     */
    float drMarginSide;

    /**
     * May be null. Every callOn* helper returns early when it is null, so events raised before
     * setZoomStateListener are dropped.
     */
    OnFocusZoomStateListener zoomStateListener;

    public FocusZoomView(Context context) {
        this(context, null);
    }

    public FocusZoomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both richer constructors run init, so the paints and default state exist before the first
     * measure.
     */
    public FocusZoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        init();
    }

    public FocusZoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    void init() {
        // The background is transparent, so only the ruler band and the slider show over whatever
        // lies behind the view.
        setBackgroundColor(Color.TRANSPARENT);

        zoomColor = Color.WHITE;
        zoomLineWidth = DensityUtil.dp2px(getContext(), 8.0F);
        zoomLineHeight = DensityUtil.dp2px(getContext(), 2.0F);
        zoomLinePaint = new Paint();
        zoomLinePaint.setAntiAlias(true);
        zoomLinePaint.setDither(true);
        zoomLinePaint.setStrokeWidth(zoomLineHeight);
        zoomLinePaint.setColor(zoomColor);

        zoomTextSize = DensityUtil.sp2px(getContext(), 12.0F);
        zoomTextPaint = new Paint();
        zoomTextPaint.setAntiAlias(true);
        zoomTextPaint.setDither(true);
        zoomTextPaint.setColor(zoomColor);
        zoomTextPaint.setTextSize(zoomTextSize);
        zoomTextPaint.setTypeface(Typeface.DEFAULT);
        zoomTextPaint.setStyle(Paint.Style.FILL);
        zoomTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = zoomTextPaint.getFontMetrics();
        // Ascent is negative and descent is positive, so this gives an approximate glyph height.
        // The draw calls add half of it to y so the text is centred vertically on a point.
        zoomTextFontHei = Math.abs(fontMetrics.ascent + fontMetrics.descent);

        rulerBgColor = Color.parseColor("#60111111");
        // The band width is the tick width plus 44 raw pixels, and those 44 pixels are not scaled
        // by density.
        rulerWid = zoomLineWidth + 44;
        rulerBgPaint = new Paint();
        rulerBgPaint.setAntiAlias(true);
        rulerBgPaint.setDither(true);
        rulerBgPaint.setStyle(Paint.Style.FILL);
        rulerBgPaint.setColor(rulerBgColor);
        // The background band is drawn as one thick line. The stroke width therefore sets the band
        // width, and the round cap rounds both ends.
        rulerBgPaint.setStrokeWidth(rulerWid);
        rulerBgPaint.setStrokeCap(Paint.Cap.ROUND);
        rulerRect = new RectF();

        sliderColor = Color.WHITE;
        sliderRadius = DensityUtil.dp2px(getContext(), 20.0F);
        sliderPaint = new Paint();
        sliderPaint.setAntiAlias(true);
        sliderPaint.setDither(true);
        sliderPaint.setColor(zoomColor);
        sliderCenterP = new PointF();
        sliderRect = new RectF();

        sliderTextColor = Color.parseColor("#333333");
        sliderTextSize = DensityUtil.sp2px(getContext(), 14.0F);
        sliderTextPaint = new Paint();
        sliderTextPaint.setAntiAlias(true);
        sliderTextPaint.setDither(true);
        sliderTextPaint.setColor(sliderTextColor);
        sliderTextPaint.setTextSize(sliderTextSize);
        sliderTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        sliderTextPaint.setStyle(Paint.Style.FILL);
        sliderTextPaint.setTextAlign(Paint.Align.CENTER);
        fontMetrics = sliderTextPaint.getFontMetrics();
        sliderTextFontHei = Math.abs(fontMetrics.ascent + fontMetrics.descent);

        // Defaults: the 10-step mode, zoom 1, and the committed, previous and live slide values
        // all equal.
        zoomMode = LensFocusZoomMode.DoubleLensZoomMax10;
        zoomMaxValue = DOUBLE_LENS_ZOOM_MAX;
        zoomValue = 1;
        prevSlideZoomValue = 1;
        slideZoomValue = 1;

        // The view starts expanded. The first measure reports this state and starts the fold
        // countdown.
        isExpandRuler = true;

        drMarginSide = DensityUtil.dp2px(getContext(), 2.0F);
        AppLog.d(TAG + " init - zoomLineWidth: " + zoomLineWidth + " zoomLineHeight: " + zoomLineHeight + " zoomTextSize: " + zoomTextSize + " zoomTextFontHei: " + zoomTextFontHei
                + "\n sliderRadius: " + sliderRadius + " sliderTextSize: " + sliderTextSize + " sliderTextFontHei: " + sliderTextFontHei
                + "\n maxZoomValue: " + zoomMaxValue + " currZoomValue: " + zoomValue + " drMarginSide: " + drMarginSide);
    }

    /**
     * 变焦控件外部控制
     */
    public interface OnFocusZoomStateCtrl {
        /**
         * 控制变焦尺缩合
         */
        void onCtrlFocusZoomFoldRuler();

        /**
         * 控制变焦级数更新
         *
         * @param zoomValue 变焦级数
         */
        void onCtrlFocusZoomUpdateValue(int zoomValue);

        /**
         * 控制变焦尺是否可见
         *
         * @param isVisible true控制可见，false控制隐藏
         */
        void onCtrlFocusZoomVisible(boolean isVisible);

        /**
         * 变焦控件是否可见
         *
         * @return true为可见状态
         */
        boolean onIsFocusZoomViewVisible();
    }

    /**
     * 变焦控件状态监听者
     */
    public interface OnFocusZoomStateListener {
        /**
         * 手指按下缩放滑块(调整缩放级数前)
         */
        void onHandDownSlide();

        /**
         * 手指抬起让缩放滑块复位缩放级数(调整缩放级数后)
         *
         * @param isChanged 调整后级数是否更改
         * @param zoom      手指滑动后变更的级数(若isChanged不变，zoom跟变更前的级数一致)。变量范围[1, 20]
         */
        void onHandUpSlideZoom(boolean isChanged, int zoom);

        /**
         * 手指滑动添加(减)缩放级数
         *
         * @param zoom 手指滑动时的缩放级数变变化时回调。变量范围[1, 20]
         */
        void onSlidingZoomChange(int zoom);

        /**
         * 变焦尺状态切换
         *
         * @param isExpand true展开状态，否则缩合
         */
        void onZoomRulerStateChange(boolean isExpand);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AppLog.d(TAG + " onMeasure - call");

        // Skipped while a drag is in progress, because calculateParam resets sliderCenterP to the
        // tick of the committed value and would pull the slider away from the finger. Every other
        // measure also reports the ruler state and restarts the fold countdown.
        if (!isSliderMove) {
            calculateParam(true);
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // An empty list means the layout has not been calculated yet, or the view is too small.
        // makeValidate(true) tries to calculate it now and invalidates only if points were
        // produced, so a view that is still too small does not keep redrawing.
        if (rulerCenterXyList.isEmpty()) {
            AppLog.i(TAG + " onDraw - param not ready, calculate it");
            makeValidate(true);
            return;
        }

        drawZoomRuler(canvas);
        drawSlider(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending fold countdown before the view detaches.
        stopRulerFoldCountDown();

        super.onDetachedFromWindow();
    }

    /**
     * 重新校准相关参数
     *
     * @param isFromOnMeasure 是否在onMeasure时调用
     */
    void calculateParam(boolean isFromOnMeasure) {
        AppLog.d(TAG + " calculateParam - isFromOnMeasure: " + isFromOnMeasure);

        // Measured sizes are 0 before the first measure. The early return leaves all derived
        // geometry as it was.
        int wid = getMeasuredWidth();
        int hei = getMeasuredHeight();
        if (wid <= 0 || hei <= 0) {
            AppLog.w(TAG + " calculateParam - onMeasure width or height is valid");
            return;
        }

        // The centre comes from the full width before padding is removed, so the ruler is centred
        // in the whole view. The padded width is used only for the size check.
        int centerX = wid / 2;

        wid = wid - getPaddingStart() - getPaddingEnd();
        hei = hei - getPaddingTop() - getPaddingBottom();

        // Each padded dimension must be larger than a slider diameter. Otherwise the method
        // returns before it rebuilds the points.
        if (wid <= sliderRadius * 2 || hei <= sliderRadius * 2) {
            AppLog.w(TAG + " calculateParam - draw view to small!!!");
            return;
        }

        // The ruler ends are inset by the padding, drMarginSide and sliderRadius, so a slider
        // centred on an end tick stays inside the view.
        zoomRulerTopY = getPaddingTop() + drMarginSide + sliderRadius;
        zoomRulerBtmY = getMeasuredHeight() - getPaddingBottom() - drMarginSide - sliderRadius;
        // Gap between neighbouring ticks. zoomMaxValue is only ever 6, 10 or 15 here, so the
        // divisor is never zero. Example: top 22, bottom 382 and 10 steps give 360 / 9 = 40.
        zoomRulerSpaceHei = (zoomRulerBtmY - zoomRulerTopY) / (zoomMaxValue - 1.0F);
        rulerCenterXyList.clear();
        // Index i holds step i + 1, counting from the bottom up. With the numbers above, step 1 is
        // at y 382, step 2 at 342 and step 10 at 22.
        for (int i = 0; i < zoomMaxValue; i++) {
            PointF p = new PointF();
            p.x = centerX;
            // The top tick takes zoomRulerTopY directly instead of the computed product, so float
            // rounding cannot move it off the exact end.
            if (i == zoomMaxValue - 1) {
                p.y = zoomRulerTopY;
            } else {
                p.y = zoomRulerBtmY - i * zoomRulerSpaceHei;
            }
            rulerCenterXyList.add(p);
        }
        // The order matters: both helpers read the values computed just above, and
        // calculateSlidePoint needs the new list.
        calculateRulerRect();
        calculateSlidePoint();

        AppLog.d(TAG + " calculateParam END - zoomValue: " + zoomValue + " sliderCenterP: " + sliderCenterP
                + "\n sliderRect: " + sliderRect
                + "\n rulerRect: " + rulerRect
                + "\n zoomCenterXyList: " + rulerCenterXyList);

        // Only the measure path reports the state and restarts the fold timer here. makeValidate
        // calls this with false and reports the state itself afterwards.
        if (isFromOnMeasure) {
            callOnZoomRulerStateChange(isExpandRuler);
            startRulerFoldCountDown();
        }
    }

    /**
     * 重新校准变焦尺Rect
     */
    void calculateRulerRect() {
        int wid = getMeasuredWidth();
        if (wid <= 0) return;

        int centerX = wid / 2;
        rulerRect.left = centerX - rulerWid / 2;
        rulerRect.right = centerX + rulerWid / 2;
        // The band reaches RULER_BOTH_ENDS_EXPAND pixels past both end ticks. This is the same
        // overhang drawZoomRuler uses for the background line, so touches just beyond an end still
        // land in the ruler.
        rulerRect.top = zoomRulerTopY - RULER_BOTH_ENDS_EXPAND;
        rulerRect.bottom = zoomRulerBtmY + RULER_BOTH_ENDS_EXPAND;
    }

    /**
     * 重新校准滑块圆心坐标并调整复位滑块
     */
    void calculateSlidePoint() {
        AppLog.d(TAG + " calculateSlidePoint - isExpandRuler: " + isExpandRuler + " zoomValue:" + zoomValue + " rulerCenterXyList.size: " + rulerCenterXyList.size());

        if (rulerCenterXyList.isEmpty()) {
            AppLog.w(TAG + " calculateSlidePoint - rulerCenterXyList is empty");
            return;
        }

        // When folded, the slider sits on the 1x tick whatever zoomValue is. When expanded, it
        // sits on the tick of the committed value; for example, zoomValue 3 uses index 2.
        int index = isExpandRuler ? zoomValue - 1 : 0;
        AppLog.d(TAG + " calculateSlidePoint - index: " + index);
        // An index outside the list leaves the slider and its rect unchanged.
        if (index < 0 || index >= rulerCenterXyList.size()) {
            AppLog.w(TAG + " calculateSlidePoint - zoomValue is valid, " + zoomValue);
            return;
        }

        PointF p = rulerCenterXyList.get(index);
        sliderCenterP.x = p.x;
        sliderCenterP.y = p.y;
        calculateSliderRect();
    }

    /**
     * 重新校检滑块Rect
     */
    void calculateSliderRect() {
        // sliderRect is the square around the circle, and handleTouchDown hit-tests against it. It
        // must be recomputed whenever sliderCenterP settles.
        sliderRect.left = sliderCenterP.x - sliderRadius;
        sliderRect.right = sliderCenterP.x + sliderRadius;

        sliderRect.top = sliderCenterP.y - sliderRadius;
        sliderRect.bottom = sliderCenterP.y + sliderRadius;
    }

    void drawZoomRuler(@NonNull Canvas canvas) {
        // A folded ruler draws nothing here, so only the slider remains visible.
        if (!isExpandRuler) return;

        PointF p1 = new PointF();
        PointF p2 = new PointF();

        // The background band runs from 10 px below the 1x point to 10 px above the top point,
        // matching rulerRect.
        PointF first = rulerCenterXyList.get(0);
        p1.x = first.x;
        p1.y = first.y + RULER_BOTH_ENDS_EXPAND;
        PointF last = rulerCenterXyList.get(rulerCenterXyList.size() - 1);
        p2.x = last.x;
        p2.y = last.y - RULER_BOTH_ENDS_EXPAND;
        canvas.drawLine(p1.x, p1.y, p2.x, p2.y, rulerBgPaint);

        for (int i = 0; i < rulerCenterXyList.size(); i++) {
            // The first and last points show a text label instead of a tick mark. Every point
            // between them gets a short horizontal line.
            if (i == 0) {
                PointF p = rulerCenterXyList.get(0);
                p1.x = p.x;
                p1.y = p.y + zoomTextFontHei / 2;
                canvas.drawText("1x", p1.x, p1.y, zoomTextPaint);
            } else if (i == rulerCenterXyList.size() - 1) {
                // Triple-lens mode labels its top step "20x" although it has 15 steps. The other
                // modes print their step count.
                String text = zoomMode == LensFocusZoomMode.TripleLensZoomMax20 ?
                        "20x"
                        : zoomMaxValue + "x";
                PointF p = rulerCenterXyList.get(zoomMaxValue - 1);
                p1.x = p.x;
                p1.y = p.y + zoomTextFontHei / 2;
                canvas.drawText(text, p1.x, p1.y, zoomTextPaint);
            } else {
                PointF p = rulerCenterXyList.get(i);
                // Both ends of the line share one y, so this draws a horizontal tick of width
                // zoomLineWidth, raised by half its stroke.
                p1.x = p.x - zoomLineWidth / 2;
                p1.y = p.y - zoomLineHeight / 2;
                p2.x = p.x + zoomLineWidth / 2;
                p2.y = p.y - zoomLineHeight / 2;
                canvas.drawLine(p1.x, p1.y, p2.x, p2.y, zoomLinePaint);
            }
        }
    }

    void drawSlider(@NonNull Canvas canvas) {
        canvas.drawCircle(sliderCenterP.x, sliderCenterP.y, sliderRadius, sliderPaint);
        // During a drag the slide value differs from the committed one and is shown; otherwise the
        // committed value is shown. A folded slider still prints zoomValue, so it can read above
        // 1x while it sits at the bottom.
        int v = zoomValue != slideZoomValue ? slideZoomValue : zoomValue;
        // In triple-lens mode the value goes through PwMultiLensZoom.toDisplayZoomValue before the
        // "x" suffix is added. Other modes show the step number as it is.
        String text = zoomMode == LensFocusZoomMode.TripleLensZoomMax20 ?
                PwMultiLensZoom.toDisplayZoomValue(v) + "x"
                : v + "x";
        canvas.drawText(text, sliderCenterP.x, sliderCenterP.y + sliderTextFontHei / 2, sliderTextPaint);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view does not consume the event, so it passes on to other handlers.
        if (!isEnabled()) return false;

        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ret = handleTouchDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                ret = handleTouchMove(event.getX(), event.getY());
                break;
            // Cancel is handled exactly like a lift, so an interrupted drag still commits its
            // slide value.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                ret = handleTouchUp(event.getY());

                // The flags are cleared only after handleTouchUp, because handleTouchUp reads them
                // to decide whether to commit.
                isSliderMove = false;
                isTouchSlider = false;
                break;
            default:
        }

        return ret;
    }

    /**
     * 手指按下逻辑处理
     */
    boolean handleTouchDown(float touchX, float touchY) {
        // The flags are reset so that a down outside both areas leaves nothing for the move and up
        // handlers to act on.
        isTouchSlider = false;
        isSliderMove = false;
        // The slider is hit-tested first, even when the ruler is folded, because touching the
        // slider is the only way for a touch on this view to expand a folded ruler.
        if (sliderRect.contains(touchX, touchY)) {
            // 按下的是滑块区域
            isTouchSlider = true;
            prevTouchDownY = touchY;
            // Both slide trackers are seeded from the committed value, so later moves report only
            // real changes.
            slideZoomValue = prevSlideZoomValue = zoomValue;
            AppLog.d(TAG + " handleTouchDown - touched the slider, zoomValue: " + zoomValue);

            stopRulerFoldCountDown();
            // Touching a folded slider expands the ruler but leaves the slider on the 1x tick. If
            // no drag follows, handleTouchUp moves it to the committed tick.
            if (!isExpandRuler) {
                isExpandRuler = true;
                invalidate();
                callOnZoomRulerStateChange(isExpandRuler);
            }
            callOnHandDownSlide();

            // Returning true claims the gesture, so the move and up events follow.
            return true;
        } else if (isExpandRuler && rulerRect.contains(touchX, touchY)) {
            // 按下的是变焦尺区域(滑块以外所有区域)
            slideZoomValue = prevSlideZoomValue = zoomValue;
            AppLog.d(TAG + " handleTouchDown - touched the ruler, zoomValue: " + zoomValue);

            stopRulerFoldCountDown();

            // A tap on the ruler jumps the slider to the step whose band contains the touch. Each
            // band extends half a gap on either side of its tick: with a 40 px gap and step 3 at y
            // 302, touches between 282 and 322 select step 3.
            boolean isEnableMoveSlider = false;
            // Touches in the overhang beyond either end pick that end's step.
            if (touchY > zoomRulerBtmY) {
                if (slideZoomValue != 1) {
                    slideZoomValue = 1;
                    isEnableMoveSlider = true;
                }
            } else if (touchY < zoomRulerTopY) {
                if (slideZoomValue != zoomMaxValue) {
                    slideZoomValue = zoomMaxValue;
                    isEnableMoveSlider = true;
                }
            } else {
                float halfSpaceHei = zoomRulerSpaceHei / 2;
                for (int i = 0; i < rulerCenterXyList.size(); i++) {
                    PointF p = rulerCenterXyList.get(i);
                    // The bands of the first and last ticks are open towards the ends. A touch
                    // exactly on a band edge can match no band and leaves the value as it was.
                    if (i == 0) {
                        if (touchY > p.y - halfSpaceHei) {
                            if (slideZoomValue != 1) {
                                slideZoomValue = 1;
                                isEnableMoveSlider = true;
                            }
                        }
                    } else if (i == rulerCenterXyList.size() - 1) {
                        if (touchY < p.y + halfSpaceHei) {
                            if (slideZoomValue != zoomMaxValue) {
                                slideZoomValue = zoomMaxValue;
                                isEnableMoveSlider = true;
                            }
                        }
                    } else {
                        if (touchY < p.y + halfSpaceHei && touchY > p.y - halfSpaceHei) {
                            if (slideZoomValue != i + 1) {
                                slideZoomValue = i + 1;
                                isEnableMoveSlider = true;
                            }
                        }
                    }
                }
            }
            AppLog.d(TAG + " handleTouchDown - isEnableMoveSlider: " + isEnableMoveSlider + " slideZoomValue: " + slideZoomValue);

            // Only a change turns the tap into a drag: the flags let the following moves continue
            // from this point, and the lift commits the value. Tapping the current step sets
            // neither flag, so the gesture is consumed, the moves do nothing, and the lift only
            // restarts the fold countdown.
            if (isEnableMoveSlider) {
                // slideZoomValue is between 1 and zoomMaxValue here, so the index is valid. Only y
                // changes, because all ticks share one x.
                PointF p = rulerCenterXyList.get(slideZoomValue - 1);
                sliderCenterP.y = p.y;
                invalidate();

                isSliderMove = true;
                isTouchSlider = true;
                prevTouchDownY = touchY;
                prevSlideZoomValue = slideZoomValue;

                callOnSlidingZoomChange(slideZoomValue);
            }

            return true;
        } else {
            AppLog.d(TAG + " handleTouchDown - no touched the slider or ruler, isExpandRuler: " + isExpandRuler);
        }

        return false;
    }

    /**
     * 手势移动逻辑处理
     */
    boolean handleTouchMove(float touchX, float touchY) {
        // Moves are ignored unless the down hit the slider or a ruler tap moved it.
        if (!isTouchSlider) return false;

        float diff = Math.abs(prevTouchDownY - touchY);
        // Jitter under half a pixel is consumed without doing anything. The reference y is then
        // replaced by the latest touch, so the threshold applies between consecutive events.
        if (diff < 0.5f) return true;

        prevTouchDownY = touchY;
        // Marking a move here makes onMeasure skip layout and makes the lift commit the value.
        isSliderMove = true;

        boolean isChangeSliderY = false;
        // Past either end, the slider is clamped to the end position and the value is pinned to
        // the end step. isChangeSliderY is set only when the slider actually moves, so dragging
        // further past the end causes no extra redraws.
        if (touchY > zoomRulerBtmY) {
            if (sliderCenterP.y < zoomRulerBtmY) {
                sliderCenterP.y = zoomRulerBtmY;
                isChangeSliderY = true;
            } 
            if (slideZoomValue != 1) {
                slideZoomValue = 1;
                if (slideZoomValue != prevSlideZoomValue) {
                    prevSlideZoomValue = 1;

                    callOnSlidingZoomChange(prevSlideZoomValue);
                }
            }
        } else if (touchY < zoomRulerTopY) {
            if (sliderCenterP.y > zoomRulerTopY) {
                sliderCenterP.y = zoomRulerTopY;
                isChangeSliderY = true;
            }
            if (slideZoomValue != zoomMaxValue) {
                slideZoomValue = zoomMaxValue;
                if (slideZoomValue != prevSlideZoomValue) {
                    prevSlideZoomValue = zoomMaxValue;

                    callOnSlidingZoomChange(prevSlideZoomValue);
                }
            }
        } else {
            // Inside the range, the slider follows the finger freely while the step snaps to the
            // band under it, using the same bands as handleTouchDown. A callback fires only when
            // the step differs from the last one reported. sliderRect is not updated here;
            // handleTouchUp recomputes it.
            isChangeSliderY = true;
            sliderCenterP.y = touchY;

            float halfSpaceHei = zoomRulerSpaceHei / 2;
            for (int i = 0; i < rulerCenterXyList.size(); i++) {
                PointF p = rulerCenterXyList.get(i);
                if (i == 0) {
                    if (touchY > p.y - halfSpaceHei) {
                        slideZoomValue = 1;
                        if (slideZoomValue != prevSlideZoomValue) {
                            prevSlideZoomValue = 1;

                            callOnSlidingZoomChange(prevSlideZoomValue);
                        }
                    }
                } else if (i == rulerCenterXyList.size() - 1) {
                    if (touchY < p.y + halfSpaceHei) {
                        slideZoomValue = zoomMaxValue;
                        if (slideZoomValue != prevSlideZoomValue) {
                            prevSlideZoomValue = zoomMaxValue;

                            callOnSlidingZoomChange(prevSlideZoomValue);
                        }
                    }
                } else {
                    if (touchY < p.y + halfSpaceHei && touchY > p.y - halfSpaceHei) {
                        slideZoomValue = i + 1;
                        if (slideZoomValue != prevSlideZoomValue) {
                            prevSlideZoomValue = slideZoomValue;

                            callOnSlidingZoomChange(prevSlideZoomValue);
                        }
                    }
                }
            }
        }

        if (isChangeSliderY) {
            invalidate();
        }

        return true;
    }

    /**
     * 手指抬起逻辑处理
     */
    boolean handleTouchUp(float touchY) {
        AppLog.d(TAG + " handleTouchUp - isTouchSlider: " + isTouchSlider + " isSliderMove: " + isSliderMove + " zoomValue: " + zoomValue + " slideZoomValue: " + slideZoomValue);

        // Read before anything changes, so the return value tells whether this gesture had the
        // slider.
        boolean isHandUpSlider = isTouchSlider;
        // The fold countdown restarts on every lift, including after taps outside the slider or on
        // the current step.
        startRulerFoldCountDown();
        if (isHandUpSlider) {
            if (isSliderMove) {
                // Commits the slide value and reports whether it changed. In both cases the slider
                // then snaps from the finger position to the exact tick of zoomValue, and its hit
                // rect is refreshed.
                if (zoomValue != slideZoomValue) {
                    zoomValue = slideZoomValue;
                    prevSlideZoomValue = slideZoomValue;

                    callOnHandUpSlideZoom(true, slideZoomValue);
                } else {
                    callOnHandUpSlideZoom(false, zoomValue);
                }

                PointF p = rulerCenterXyList.get(zoomValue - 1);
                sliderCenterP.y = p.y;
                invalidate();

                calculateSliderRect();
            } else if (zoomValue != 1) {
                if (sliderCenterP.y == zoomRulerBtmY) {
                    PointF p = rulerCenterXyList.get(zoomValue - 1);
                    sliderCenterP.y = p.y;
                    invalidate();

                    calculateSliderRect();
                }
            }
        }

        return isHandUpSlider;
    }

    /**
     * 变更变焦尺的展开状态，并重新校准View
     *
     * @param expandRuler true展开状态
     */
    public FocusZoomView setExpandRuler(boolean expandRuler) {
        // Only a real change moves the slider, redraws, reports the state and restarts the
        // countdown.
        boolean isChange = isExpandRuler != expandRuler;
        isExpandRuler = expandRuler;
        AppLog.d(TAG + " setExpandRuler - isChange: " + isChange);

        if (isChange) {
            makeValidate();
            startRulerFoldCountDown();
        }

        return this;
    }

    /**
     * 变更当前缩放尺
     */
    public FocusZoomView setLensZoomMode(@NonNull LensFocusZoomMode zoomMode) {
        AppLog.d(TAG + " setLensZoomMode - ori zoomMode: " + this.zoomMode + " zoomMode: " + zoomMode);

        boolean isChange = this.zoomMode != zoomMode;
        this.zoomMode = zoomMode;
        // Maps the mode to a step count. Any mode other than the 6x and triple-lens modes gets 10
        // steps.
        if (zoomMode == LensFocusZoomMode.DoubleLensZoomMax6) {
            zoomMaxValue = DOUBLE_LENS_ZOOM_6_MAX;
        } else if (zoomMode == LensFocusZoomMode.TripleLensZoomMax20) {
            zoomMaxValue = TRIPLE_LENS_ZOOM_MAX;
        } else {
            zoomMaxValue = DOUBLE_LENS_ZOOM_MAX;
        }
        // Clamps the committed value into the new range and resets both slide trackers to it; for
        // example, zoom 8 becomes 6 when switching to the 6x mode.
        if (zoomValue > zoomMaxValue) {
            zoomValue = zoomMaxValue;
        }
        prevSlideZoomValue = slideZoomValue = zoomValue;
        AppLog.d(TAG + " setLensZoomMode - isChange: " + isChange);

        // A new step count needs the tick points recomputed, so this calls makeValidate(true)
        // instead of the path that only moves the slider.
        if (isChange) {
            makeValidate(true);
        }

        return this;
    }

    /**
     * 设置最大放大级别<br/>
     * 已过期,请使用{@link #setLensZoomMode(LensFocusZoomMode)}
     */
    @Deprecated
    public FocusZoomView setZoomMaxValue(@IntRange(from = 5, to = 20) int maxValue) {
        AppLog.d(TAG + " setLensZoomMode - ori zoomMaxValue: " + zoomMaxValue + " zoomMaxValue: " + maxValue);

        boolean isChange = zoomMaxValue != maxValue;
        // Only 6 and 15 select their own modes. Any other value, such as 20, falls back to the
        // 10-step mode.
        if (maxValue == DOUBLE_LENS_ZOOM_6_MAX) {
            zoomMode = LensFocusZoomMode.DoubleLensZoomMax6;
            zoomMaxValue = DOUBLE_LENS_ZOOM_6_MAX;
        } else if (maxValue == TRIPLE_LENS_ZOOM_MAX) {
            zoomMode = LensFocusZoomMode.TripleLensZoomMax20;
            zoomMaxValue = TRIPLE_LENS_ZOOM_MAX;
        } else {
            zoomMode = LensFocusZoomMode.DoubleLensZoomMax10;
            zoomMaxValue = DOUBLE_LENS_ZOOM_MAX;
        }
        if (zoomValue > zoomMaxValue) {
            zoomValue = zoomMaxValue;
        }
        prevSlideZoomValue = slideZoomValue = zoomValue;
        AppLog.d(TAG + " setZoomMaxValue - isChange: " + isChange);

        if (isChange) {
            makeValidate(true);
            startRulerFoldCountDown();
        }

        return this;
    }

    public FocusZoomView setZoomStateListener(OnFocusZoomStateListener zoomStateListener) {
        this.zoomStateListener = zoomStateListener;
        return this;
    }

    /**
     * 获取真实变焦级数
     */
    public int getZoomValue() {
        AppLog.d(TAG + " getZoomValue - zoomValue: " + zoomValue);
        return zoomValue;
    }

    /**
     * 设置缩放级数
     */
    public FocusZoomView setZoomValue(@IntRange(from = 1, to = 20) int value) {
        AppLog.d(TAG + " setZoomValue - ori zoomValue: " + zoomValue + " zoomValue: " + value);

        // Values below 1 are ignored with a warning. Values above zoomMaxValue are clamped; for
        // example, 12 with 10 steps becomes 10.
        if (value < 1) {
            AppLog.w(TAG + " setZoomValue - invalid zoomValue = " + value);
            return this;
        }

        boolean isChange = zoomValue != value;
        zoomValue = value;
        if (zoomValue > zoomMaxValue) {
            zoomValue = zoomMaxValue;
        }
        prevSlideZoomValue = slideZoomValue = zoomValue;
        AppLog.d(TAG + " setZoomValue - isChange: " + isChange);

        // No slide or hand-up callbacks fire for a set value. Only the ruler state is reported,
        // through makeValidate.
        if (isChange) {
            makeValidate();
            startRulerFoldCountDown();
        }

        return this;
    }

    /**
     * 重新校准并重绘
     */
    public void makeValidate() {
        makeValidate(false);
    }

    /**
     * 重新校准并重绘
     *
     * @param isReValidate 是否刷新参数(用于ZoomMax变更使用)
     */
    public void makeValidate(boolean isReValidate) {
        AppLog.d(TAG + " makeSetValidate - isReCalculateParam: " + isReValidate + " rulerCenterXyList.size: " + rulerCenterXyList.size());

        // Recomputes everything when asked to or when no layout exists yet. Otherwise it only
        // moves the slider onto its tick, which is enough for a change of value or expand state.
        if (isReValidate || rulerCenterXyList.isEmpty()) {
            calculateParam(false);
        } else {
            calculateSlidePoint();
        }

        // The redraw and the state report happen only once geometry exists, so calls made before
        // the first measure neither invalidate nor call the listener.
        if (!rulerCenterXyList.isEmpty()) {
            invalidate();
            callOnZoomRulerStateChange(isExpandRuler);
        }
    }

    /**
     * 设置变焦尺的当前状态需要返回callOnZoomRulerStateChange
     */
    public void needCallOnZoomRulerStateChange() {
        // Reports the current state to the listener again without changing anything.
        AppLog.d(TAG + " needCallOnZoomRulerStateChange - isExpandRuler: " + isExpandRuler);
        callOnZoomRulerStateChange(isExpandRuler);
    }

    /**
     * @param value 放大级数。变量范围{@code [1, zoomMaxValue]}
     */
    void callOnSlidingZoomChange(int value) {
        if (zoomStateListener == null) return;

        zoomStateListener.onSlidingZoomChange(value);
    }

    /**
     * 手指按下调整缩放滑块
     */
    void callOnHandDownSlide() {
        if (zoomStateListener == null) return;

        zoomStateListener.onHandDownSlide();
    }

    /**
     * 手指调整完缩放滑块后抬起
     *
     * @param isChanged true时级数有变化，此时zoom为新调整的级数。变量范围{@code [1, zoomMaxValue]}
     */
    void callOnHandUpSlideZoom(boolean isChanged, int zoom) {
        if (zoomStateListener == null) return;

        zoomStateListener.onHandUpSlideZoom(isChanged, zoom);
    }

    /**
     * 变焦尺的状态变更需要回调
     */
    void callOnZoomRulerStateChange(boolean isExpand) {
        if (zoomStateListener == null) return;
        AppLog.d(TAG + " callOnZoomRulerStateChange - isExpand: " + isExpand + " zoomValue: " + zoomValue);

        zoomStateListener.onZoomRulerStateChange(isExpand);
    }

    /**
     * 获取变焦尺展开状态
     *
     * @return true为展开状态
     */
    public boolean isExpandRuler() {
        AppLog.d(TAG + " isExpandRuler - isExpandRuler: " + isExpandRuler);
        return isExpandRuler;
    }

    /**
     * 折叠变焦尺
     */
    public void foldZoomRuler() {
        AppLog.d(TAG + " foldZoomRuler - impl, isExpandRuler: " + isExpandRuler);

        // Folding a ruler that is already folded, or one with no layout yet, does nothing.
        if (!isExpandRuler) {
            AppLog.w(TAG + " foldZoomRuler - ruler has fold");
            return;
        }

        if (rulerCenterXyList.isEmpty()) {
            AppLog.w(TAG + " foldZoomRuler - calculate param not ok");
            return;
        }

        // The slider is parked on the 1x tick, but zoomValue is kept, so expanding again returns
        // the slider to the committed step.
        PointF p = rulerCenterXyList.get(0);
        isExpandRuler = false;
        sliderCenterP.x = p.x;
        sliderCenterP.y = p.y;
        calculateSliderRect();

        invalidate();
        callOnZoomRulerStateChange(isExpandRuler);
    }

    /**
     * 滑块是否处在初始位置
     *
     * @return true为处于初始位置
     */
    public boolean isSliderOriPosition() {
        // Based on the committed value, not the drawn position: a folded slider at the bottom with
        // zoomValue 4 returns false.
        AppLog.d(TAG + " isSliderOriPosition - zoomValue: " + zoomValue);
        return zoomValue == 1;
    }

    /**
     * 处理父控件的触摸事件逻辑(用于父控件存在触摸事件)
     */
    void handleParentViewTouch() {
        // Waits for the first global layout, when the parent is attached, and then removes itself
        // so the parent listener is installed once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ViewParent viewParent = getParent();
                AppLog.d(TAG + " handleParentViewTouch - viewParent: " + viewParent);
                // Replaces any touch listener the parent already had. A down on the parent while
                // the ruler is expanded folds it and consumes the event; every other event returns
                // false.
                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).setOnTouchListener(new OnTouchListener() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (!isEnabled()) return false;

                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    AppLog.d(TAG + " handleParentViewTouch - ACTION_DOWN isExpandRuler: " + isExpandRuler);
                                    if (isExpandRuler) {
                                        foldZoomRuler();
                                        return true;
                                    }
                                    break;
                                default:
                                    break;
                            }

                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * 自启动定时器折叠变焦尺
     */
    void startRulerFoldCountDown() {
        AppLog.d(TAG + " startRulerFoldCountDown - impl");
        // Any running countdown is stopped first, so each restart pushes the fold back instead of
        // adding another timer.
        stopRulerFoldCountDown();
        rulerFoldCountDown = new DelayTimer();
        // The callback folds the ruler only when DelayTimer reports validate as true. DelayTimer
        // defines the unit of the 8.
        rulerFoldCountDown.start(8, new DelayTimer.TimeoutCallback<Long>() {
            @Override
            public void onCallback(boolean validate, Long r) {
                if (validate) {
                    foldZoomRuler();
                }
            }
        });
    }

    /**
     * 停止变焦尺自动折叠
     */
    void stopRulerFoldCountDown() {
        AppLog.d(TAG + " stopRulerFoldCountDown - impl");
        // Before the first start there is nothing to cancel. The reference is kept after cancel.
        if (rulerFoldCountDown == null) return;

        rulerFoldCountDown.cancel();
    }

}
