/*
 * Draws a vertical zoom ruler with a round slider and turns touches on them into zoom levels from
 * 1 to maxZoomValue. onMeasure, or the first onDraw if points are still missing, runs
 * calculateParam, which builds rulerCenterPoints from bottom (1x) to top, then rulerRect and the
 * slider position; drawing and every hit test read these shared points. onTouchEvent routes down,
 * move and up/cancel events to handleTouchDown, handleTouchMove and handleTouchUp. While a finger
 * is down they track slideZoomValue, report each newly reached level once through
 * reportedZoomValue, and commit zoomValue on release. A countdown of 8, restarted on release and
 * on value or fold changes, folds the ruler and parks the slider on the 1x tick until it is
 * touched again; stateListener receives every notification, and each one is skipped when no
 * listener is set.
 */
package com.pw.app.ipcpro.widget;

import app.log2.Logger;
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

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calviza.lib_common_base.base.helper.PwRxHelper;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;

import java.util.ArrayList;

/**
 * <pre>
 * <p>@Description: 拖拽变焦
 * </pre>
 */
public class FocusZoomView extends View {

    /**
     * 默认颜色
     */
    public int defaultColor;
    /**
     * 刻度小短线宽度、高度
     */
    public float zoomLineWidth, zoomLineHeight;
    /**
     * 刻度小短画笔
     */
    public Paint zoomLinePaint;
    /**
     * 刻度值大小、字体高度
     */
    public float zoomTextSize, zoomTextFontHeight;
    /**
     * 刻度值画笔
     */
    public Paint zoomTextPaint;
    /**
     * 标尺颜色
     */
    public int rulerColor;
    /**
     * 标尺宽度
     */
    public float rulerWidth;
    /**
     * 标尺画笔
     */
    public Paint rulerPaint;
    /**
     * 标尺区域，控件左上角为坐标原点
     */
    public RectF rulerRect;
    /**
     * 当前在哪一个index刻度之上
     */
    public int rulerIndex;
    /**
     * 滑块半径
     */
    public float sliderRadius;
    /**
     * 滑块画笔
     */
    public Paint sliderPaint;
    /**
     * 滑块实圆圆心，控件左上角为坐标原点，XY可用于绘制圆
     */
    public PointF sliderCenter;
    /**
     * 针对滑块的的触摸区域，控件左上角为坐标原点
     */
    public RectF sliderRect;
    /**
     * 滑块中展示字体颜色
     */
    public int sliderTextColor;
    /**
     * 滑块中展示字体大小、字体高度
     */
    public float sliderTextSize, sliderTextFontHeight;
    /**
     * 滑块中展示字体画笔
     */
    public Paint sliderTextPaint;

    /**
     * 支持的Lens变焦档数
     */
    public LensFocusZoomMode lensZoomMode = LensFocusZoomMode.DoubleLensZoomMax10;
    /**
     * 最大变焦档位，实际就是刻度个数
     */
    public int maxZoomValue = 10;
    /**
     * 设备正在使用的档数
     */
    public int zoomValue = 1;
    /**
     * 拖拽滑块滑动过程中的档位
     */
    public int slideZoomValue = 1;
    /**
     * 上报了的滑动中变焦发生时候的最后一次档位
     */
    public int reportedZoomValue = 1;
    /**
     * 刻度标尺顶点Y、底点Y，顶点刻度是变焦最大值
     */
    public float rulerTopY, rulerBottomY;
    /**
     * 刻度间距
     */
    public float rulerStep;
    /**
     * 记录各个刻度点中心位置，针对滑块的展示或隐藏工作获取位置
     * 索引0位置为变光刻度最小值，滑块最大值
     * 索引(maxZoomValue-1)位置为变光刻度最大值，滑块最小值
     */
    public ArrayList<PointF> rulerCenterPoints = new ArrayList<>();
    /**
     * 一段时间无操作后
     * 触发标尺自动收缩，仅展示滑块
     */
    public PwRxHelper foldCountDownHelper;
    /**
     * 是否展开标尺
     */
    public boolean isExpandRuler;
    /**
     * 标尺上下留白
     */
    public float rulerMarginSide;
    /**
     * 是否触摸到滑块
     */
    public boolean isTouchSlider;
    /**
     * 最近一次触摸的Y位置
     */
    public float touchDownY;
    /**
     * 滑块是否发生过位置改变
     */
    public boolean isSliderMove;
    /**
     * 状态监听器
     */
    public OnFocusZoomStateListener stateListener;

    /**
     * Construction from code: chains with null attributes and default style 0 down to the
     * three-argument constructor.
     */
    public FocusZoomView(Context context) {
        this(context, null);
    }

    public FocusZoomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passes defStyleRes 0 to View; both the three- and four-argument paths call initParams, which
     * also resets all zoom state to its defaults.
     */
    public FocusZoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        initParams();
    }

    public FocusZoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initParams();
    }

    /**
     * 初始化参数
     */
    public void initParams() {
        setBackgroundColor(Color.TRANSPARENT);
        // White is shared by the tick lines, the end labels and the slider circle.
        defaultColor = Color.WHITE;

        //刻度小短线
        zoomLineWidth = DensityUtil.dpToPx(getContext(), 8);
        // zoomLineHeight is also the stroke width of the tick paint, so each tick is a line of
        // that thickness rather than a filled rectangle.
        zoomLineHeight = DensityUtil.dpToPx(getContext(), 2);
        zoomLinePaint = new Paint();
        zoomLinePaint.setAntiAlias(true);
        zoomLinePaint.setDither(true);
        zoomLinePaint.setStrokeWidth(zoomLineHeight);
        zoomLinePaint.setColor(defaultColor);
        //刻度值
        zoomTextSize = DensityUtil.spToPx(getContext(), 12);
        zoomTextPaint = new Paint();
        zoomTextPaint.setAntiAlias(true);
        zoomTextPaint.setDither(true);
        zoomTextPaint.setColor(defaultColor);
        zoomTextPaint.setTextSize(zoomTextSize);
        zoomTextPaint.setTypeface(Typeface.DEFAULT);
        zoomTextPaint.setStyle(Paint.Style.FILL);
        zoomTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = zoomTextPaint.getFontMetrics();
        // ascent is negative and descent positive, so the absolute value of their sum approximates
        // the glyph height above the baseline. For example, ascent -11 and descent 3 give 8, and a
        // label drawn at center y + 4 appears vertically centred on that point.
        zoomTextFontHeight = Math.abs(fontMetrics.ascent + fontMetrics.descent);
        //标尺，刻度小短线与滑块的连接线
        rulerColor = Color.parseColor("#60111111");
        // 44 is added in raw pixels, not dp, so the ruler bar is 44 px wider than a tick on every
        // screen density.
        rulerWidth = zoomLineWidth + 44;
        rulerPaint = new Paint();
        rulerPaint.setAntiAlias(true);
        rulerPaint.setDither(true);
        rulerPaint.setStyle(Paint.Style.FILL);
        rulerPaint.setColor(rulerColor);
        // The ruler is drawn as one thick line, so this stroke width and the ROUND cap below
        // produce a bar with rounded ends.
        rulerPaint.setStrokeWidth(rulerWidth);
        rulerPaint.setStrokeCap(Paint.Cap.ROUND);
        rulerRect = new RectF();
        rulerIndex = -1;
        //实心滑块
        sliderRadius = DensityUtil.dpToPx(getContext(), 20);
        sliderPaint = new Paint();
        sliderPaint.setAntiAlias(true);
        sliderPaint.setDither(true);
        sliderPaint.setColor(defaultColor);
        sliderCenter = new PointF();
        sliderRect = new RectF();
        //滑块中展示的当前变焦数
        sliderTextColor = Color.parseColor("#333333");
        sliderTextSize = DensityUtil.spToPx(getContext(), 14);
        sliderTextPaint = new Paint();
        sliderTextPaint.setAntiAlias(true);
        sliderTextPaint.setDither(true);
        sliderTextPaint.setColor(sliderTextColor);
        sliderTextPaint.setTextSize(sliderTextSize);
        sliderTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        sliderTextPaint.setStyle(Paint.Style.FILL);
        sliderTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics sliderFontMetrics = sliderTextPaint.getFontMetrics();
        // Measured the same way as the label height so that the slider text can be centred in the
        // circle.
        sliderTextFontHeight = Math.abs(sliderFontMetrics.ascent + sliderFontMetrics.descent);

        // Zoom state is reset to the same defaults as the field initializers: 10 ticks, level 1,
        // ruler expanded.
        lensZoomMode = LensFocusZoomMode.DoubleLensZoomMax10;
        maxZoomValue = 10;
        zoomValue = 1;
        reportedZoomValue = 1;
        slideZoomValue = 1;
        isExpandRuler = true;
        rulerMarginSide = DensityUtil.dpToPx(getContext(), 2);

        Logger.d("[FocusZoomView] init" +
                " - zoomLineWidth: " + zoomLineWidth +
                " zoomLineHeight: " + zoomLineHeight +
                " zoomTextSize: " + zoomTextSize +
                " zoomTextFontHei: " + zoomTextFontHeight +
                "\n sliderRadius: " + sliderRadius +
                " sliderTextSize: " + sliderTextSize +
                " sliderTextFontHei: " + sliderTextFontHeight +
                "\n maxZoomValue: " + maxZoomValue +
                " currZoomValue: " + zoomValue +
                " drMarginSide: " + rulerMarginSide);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels any pending fold so that the countdown callback cannot call foldZoomRuler after
        // the view has left the window.
        stopRulerFoldCountDown();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The points stay empty until calculateParam succeeds. In that case this frame draws
        // nothing, and refreshSliderAndParams recalculates and invalidates so that the next frame
        // can draw. If the size is still too small, the points remain empty and no invalidate is
        // issued.
        if (rulerCenterPoints.isEmpty()) {
            Logger.i("[FocusZoomView] onDraw - param not ready, calculate it");
            refreshSliderAndParams(true);
        } else {
            //绘制标尺
            drawRuler(canvas);
            //绘制滑块
            drawSlider(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.d("[FocusZoomView] onMeasure - call");
        // While a drag has moved the slider, a re-measure would snap sliderCenter back to the tick
        // of zoomValue. Skipping the recalculation keeps the slider under the finger until
        // onTouchEvent clears isSliderMove.
        if (!isSliderMove) {
            calculateParam(true);
        }
    }

    /**
     * 计算各个位置、偏移等参数
     *
     * @param isFromOnMeasure 是否由OnMeasure时机调起，为true时候才发通知
     */
    public void calculateParam(boolean isFromOnMeasure) {
        Logger.d("[FocusZoomView] calculateParam - isFromOnMeasure: " + isFromOnMeasure);

        int viewW = getMeasuredWidth();
        int viewH = getMeasuredHeight();
        // Both early returns leave the points, rects and slider from the previous successful
        // layout unchanged.
        if (viewW <= 0 || viewH <= 0) {
            Logger.w("[FocusZoomView] calculateParam - onMeasure width or height is valid");
            return;
        }
        int validW = viewW - getPaddingStart() - getPaddingEnd();
        int validH = viewH - getPaddingTop() - getPaddingBottom();
        // Each padded dimension must exceed the slider diameter, because the ruler ends are inset
        // by the slider radius on both sides.
        if (validW <= sliderRadius * 2 || validH <= sliderRadius * 2) {
            Logger.w("[FocusZoomView] calculateParam - draw view to small!!!");
            return;
        }

        //ruler
        int drCenterX = viewW / 2;
        // The end ticks are inset by padding, rulerMarginSide and sliderRadius, so a slider
        // centred on the top or bottom tick stays fully inside the view.
        rulerTopY = getPaddingTop() + rulerMarginSide + sliderRadius;
        rulerBottomY = viewH - getPaddingBottom() - rulerMarginSide - sliderRadius;
        // maxZoomValue ticks leave maxZoomValue - 1 gaps. For example, with rulerTopY 40,
        // rulerBottomY 400 and 10 ticks, the step is 40, tick i sits at 400 - 40*i, and index 9
        // sits at 40. maxZoomValue is at least 6 in every mode setLensZoomMode picks, so the
        // divisor is never zero.
        rulerStep = (rulerBottomY - rulerTopY) / (maxZoomValue - 1f);
        // The list is rebuilt from scratch; index i holds the centre of zoom level i+1, running
        // upward from the bottom.
        rulerCenterPoints.clear();
        for (int i = 0; i < maxZoomValue; i++) {
            PointF centerXy = new PointF();
            centerXy.x = drCenterX;
            // The top tick is assigned rulerTopY directly rather than computed, so float rounding
            // in the step cannot leave it short of the top.
            if (i == maxZoomValue - 1) {
                //最后一个刻度值顶点
                centerXy.y = rulerTopY;
            } else {
                //刻度值底点
                centerXy.y = rulerBottomY - i * rulerStep;
            }
            rulerCenterPoints.add(centerXy);
        }
        // rulerRect reads the rulerTopY and rulerBottomY just computed, so this call must follow
        // them.
        calculateRulerRect();

        //slider
        calculateSlidePoint();

        Logger.d("[FocusZoomView] calculateParam END" +
                " - zoomValue: " + zoomValue +
                " sliderCenterP: " + sliderCenter
                + "\n sliderRect: " + sliderRect
                + "\n rulerRect: " + rulerRect
                + "\n zoomCenterXyList: " + rulerCenterPoints);

        // Only the measure path notifies the listener and restarts the fold countdown;
        // refreshSliderAndParams sends its own notification after calling this method with false.
        if (isFromOnMeasure) {
            //ruler
            callOnZoomRulerStateChange(isExpandRuler);
            startRulerFoldCountDown();
        }
    }

    /**
     * 计算标尺的矩形
     */
    public void calculateRulerRect() {
        int viewW = getMeasuredWidth();
        if (viewW <= 0) {
            return;
        }
        int drCenterX = viewW / 2;
        //ruler
        rulerRect.left = drCenterX - rulerWidth / 2;
        rulerRect.right = drCenterX + rulerWidth / 2;
        // The 10 px extension matches the ends of the bar drawn in drawRuler, so taps slightly
        // past either end tick still count as ruler hits.
        rulerRect.top = rulerTopY - 10;
        rulerRect.bottom = rulerBottomY + 10;
    }

    /**
     * 计算滑块的中心点
     */
    public void calculateSlidePoint() {
        Logger.d("[FocusZoomView] calculateSlidePoint - isExpandRuler: " + isExpandRuler
                + " zoomValue:" + zoomValue + " rulerCenterXyList.size: " + rulerCenterPoints.size());

        if (rulerCenterPoints.isEmpty()) {
            Logger.w("[FocusZoomView] calculateSlidePoint - rulerCenterXyList is empty");
            return;
        }

        //标尺收缩的时候，Slide位置悬停在第一个刻度(1x)位置
        int index = 0;
        // When the ruler is expanded the slider sits on the tick for zoomValue, for example index
        // 2 for 3x. When the ruler is folded it stays on index 0 whatever zoomValue is.
        if (isExpandRuler) {
            index = zoomValue - 1;
        }
        Logger.d("[FocusZoomView] calculateSlidePoint - index: " + index);

        // An out-of-range zoomValue leaves sliderCenter and sliderRect where they were.
        if (index >= 0 && index < rulerCenterPoints.size()) {
            PointF centerXy = rulerCenterPoints.get(index);
            sliderCenter.x = centerXy.x;
            sliderCenter.y = centerXy.y;
            calculateSliderRect();
        } else {
            Logger.w("[FocusZoomView] calculateSlidePoint - zoomValue is valid, " + zoomValue);
        }
    }

    /**
     * 计算滑块的矩形
     */
    public void calculateSliderRect() {
        //滑块矩形
        sliderRect.left = sliderCenter.x - sliderRadius;
        sliderRect.right = sliderCenter.x + sliderRadius;
        sliderRect.top = sliderCenter.y - sliderRadius;
        sliderRect.bottom = sliderCenter.y + sliderRadius;
    }

    /**
     * 状态监听抽象
     */
    public interface OnFocusZoomStateListener {

        /**
         * 手按下滑块的时候
         */
        void onHandDownSlide();

        /**
         * 滑块被手指拖动，正在滑动变焦的最后一次变焦值
         *
         * @param focusZoomValue 变焦值
         */
        void onSlidingZoomChange(int focusZoomValue);

        /**
         * 手离开的时候触发变焦
         *
         * @param isNeedChange 是否需要变焦到remoteFocusValue，若为false说明变焦值未改变，无需再发变焦操作
         * @param remoteFocusValue 需要变焦到该值
         */
        void onHandUpSlideZoom(boolean isNeedChange, int remoteFocusValue);

        /**
         * 展开或收缩后的监听
         *
         * @param isExpandRuler isExpandRuler
         */
        void onZoomRulerStateChange(boolean isExpandRuler);

    }

    /**
     * 通知手指按下滑块
     */
    public void notifyHandDownSlide() {
        // Each notify method does nothing when no listener is set, so the view also works without
        // one.
        if (stateListener == null) {
            return;
        }
        stateListener.onHandDownSlide();
    }

    /**
     * 通知滑块正在滑动变焦
     *
     * @param focusZoomValue 变焦值
     */
    public void notifySlidingZoomChange(int focusZoomValue) {
        if (stateListener == null) {
            return;
        }
        stateListener.onSlidingZoomChange(focusZoomValue);
    }

    /**
     * 手离开屏幕的时候，调起一次变焦命令
     *
     * @param isNeedChange 是否需要变焦到remoteFocusValue，若为false说明变焦值未改变，无需再发变焦操作
     * @param remoteFocusValue 需要变焦到该值
     */
    public void notifyHandUpSlideZoom(boolean isNeedChange, int remoteFocusValue) {
        if (stateListener == null) {
            return;
        }
        stateListener.onHandUpSlideZoom(isNeedChange, remoteFocusValue);
    }

    /**
     * 通知变焦标尺的状态
     *
     * @param isExpandRuler isExpandRuler
     */
    public void callOnZoomRulerStateChange(boolean isExpandRuler) {
        if (stateListener == null) {
            return;
        }
        Logger.d("[FocusZoomView] callOnZoomRulerStateChange" +
                " - isExpand: " + isExpandRuler +
                " zoomValue: " + zoomValue);
        stateListener.onZoomRulerStateChange(isExpandRuler);
    }

    //region draw

    /**
     * 绘制滑块
     */
    public void drawSlider(@NonNull Canvas canvas) {
        //滑块(实圆)
        canvas.drawCircle(sliderCenter.x, sliderCenter.y, sliderRadius, sliderPaint);

        //变焦值
        int useZoomValue = zoomValue;
        //正在操作，显示滑动变焦值
        if (slideZoomValue != zoomValue) {
            useZoomValue = slideZoomValue;
        }
        String valueStr = useZoomValue + "x";
        // In triple-lens mode the tick level is converted by PwMultiLensZoom.toDisplayZoomValue
        // before "x" is appended, so the label need not equal the tick number.
        if (lensZoomMode == LensFocusZoomMode.TripleLensZoomMax20) {
            valueStr = PwMultiLensZoom.toDisplayZoomValue(useZoomValue) + "x";
        }
        // The baseline is placed half the text height below the centre so that the digits sit
        // vertically centred in the circle.
        canvas.drawText(valueStr, sliderCenter.x, sliderCenter.y + sliderTextFontHeight / 2, sliderTextPaint);
    }

    /**
     * 绘制标尺
     */
    public void drawRuler(@NonNull Canvas canvas) {
        // When folded, only the slider is drawn.
        if (!isExpandRuler) {
            return;
        }
        PointF lineStartXy = new PointF();
        PointF lineEndXy = new PointF();
        //底线
        lineStartXy.x = rulerCenterPoints.get(0).x;
        // The bar extends 10 px beyond the bottom and top ticks, the same margin that rulerRect
        // adds for hit testing.
        lineStartXy.y = rulerCenterPoints.get(0).y + 10;
        lineEndXy.x = rulerCenterPoints.get(rulerCenterPoints.size() - 1).x;
        lineEndXy.y = rulerCenterPoints.get(rulerCenterPoints.size() - 1).y - 10;
        canvas.drawLine(lineStartXy.x, lineStartXy.y, lineEndXy.x, lineEndXy.y, rulerPaint);
        //各个短线刻度、值
        for (int i = 0; i < rulerCenterPoints.size(); i++) {
            // The two end ticks show text labels instead of tick marks; every tick between them
            // gets a short horizontal line.
            if (i == 0) {
                //第一个1x
                lineStartXy.x = rulerCenterPoints.get(0).x;
                lineStartXy.y = rulerCenterPoints.get(0).y + zoomTextFontHeight / 2;
                canvas.drawText("1x", lineStartXy.x, lineStartXy.y, zoomTextPaint);
            } else if (i == rulerCenterPoints.size() - 1) {
                //最后一个刻度值
                String lastValueS = maxZoomValue + "x";
                if (lensZoomMode == LensFocusZoomMode.TripleLensZoomMax20) {
                    // In triple-lens mode the top label is fixed at 20x while the ruler has 15
                    // ticks.
                    lastValueS = "20x";
                }
                lineStartXy.x = rulerCenterPoints.get(maxZoomValue - 1).x;
                lineStartXy.y = rulerCenterPoints.get(maxZoomValue - 1).y + zoomTextFontHeight / 2;
                canvas.drawText(lastValueS, lineStartXy.x, lineStartXy.y, zoomTextPaint);
            } else {
                //刻度短线
                lineStartXy.x = rulerCenterPoints.get(i).x - zoomLineWidth / 2;
                // Both ends use the same y, so each tick is a horizontal line of width
                // zoomLineWidth centred on the tick x.
                lineStartXy.y = rulerCenterPoints.get(i).y - zoomLineHeight / 2;
                lineEndXy.x = rulerCenterPoints.get(i).x + zoomLineWidth / 2;
                lineEndXy.y = rulerCenterPoints.get(i).y - zoomLineHeight / 2;
                canvas.drawLine(lineStartXy.x, lineStartXy.y, lineEndXy.x, lineEndXy.y, zoomLinePaint);
            }
        }
    }
    //endregion draw

    //region touch

    /**
     * 立即收缩标尺
     */
    public void foldZoomRuler() {
        Logger.d("[FocusZoomView] foldZoomRuler - impl, isExpandRuler: " + isExpandRuler);
        // Folding an already folded ruler returns early, so the listener never receives a repeated
        // fold notification.
        if (!isExpandRuler) {
            Logger.w("[FocusZoomView] foldZoomRuler - ruler has fold");
            return;
        }

        if (rulerCenterPoints.isEmpty()) {
            Logger.w("[FocusZoomView] foldZoomRuler - calculate param not ok");
            return;
        }
        // The slider is moved to the 1x tick without changing zoomValue. handleTouchUp later
        // recognises this parked state because the slider y equals rulerBottomY, the y of point 0.
        PointF firstCenterPointF = rulerCenterPoints.get(0);
        isExpandRuler = false;
        sliderCenter.x = firstCenterPointF.x;
        sliderCenter.y = firstCenterPointF.y;
        calculateSliderRect();

        // The view is redrawn without the ruler before the listener hears about the new folded
        // state.
        invalidate();
        callOnZoomRulerStateChange(isExpandRuler);
    }

    /**
     * 手指按下到屏幕上事件
     *
     * @param pointX 手指X坐标
     * @param pointY 手指Y坐标
     * @return 是否消耗事件
     */
    public boolean handleTouchDown(float pointX, float pointY) {
        boolean returnV = false;
        // Both flags are reset on every down event so that drag state from the previous gesture
        // cannot carry over.
        isTouchSlider = false;
        isSliderMove = false;

        // The slider is tested first, so a touch on the slider inside the ruler grabs it instead
        // of jumping. When folded, sliderRect surrounds the 1x tick, so touching it there works
        // too.
        if (sliderRect.contains(pointX, pointY)) {
            // 触摸到滑块
            isTouchSlider = true;
            touchDownY = pointY;
            // A drag starts from the committed value, and reporting starts from it as well, so the
            // first reported change is a real change.
            slideZoomValue = zoomValue;
            reportedZoomValue = slideZoomValue;
            returnV = true;

            Logger.d("[FocusZoomView] handleTouchDown"
                    + " - touched the slider"
                    + ", zoomValue: " + zoomValue);

            // The countdown is paused while the finger is down; handleTouchUp restarts it.
            stopRulerFoldCountDown();
            //直接展开标尺
            if (!isExpandRuler) {
                isExpandRuler = true;
                invalidate();
                callOnZoomRulerStateChange(isExpandRuler);
            }
            notifyHandDownSlide();
        } else if (isExpandRuler && rulerRect.contains(pointX, pointY)) {
            //触摸到标尺
            reportedZoomValue = zoomValue;
            slideZoomValue = zoomValue;
            returnV = true;
            boolean isEnableMoveSlider = false;

            Logger.d("[FocusZoomView] handleTouchDown"
                    + " - touched the ruler"
                    + ", zoomValue: " + zoomValue);

            stopRulerFoldCountDown();
            // Taps in rulerRect's extensions beyond the end ticks snap to level 1 or maxZoomValue.
            if (pointY > rulerBottomY) {
                //滑块到最底下，只调节第一个刻度值
                if (slideZoomValue != 1) {
                    slideZoomValue = 1;
                    isEnableMoveSlider = true;
                }
            } else if (pointY < rulerTopY) {
                //滑块到最顶上，只开放最后一个刻度值
                if (slideZoomValue != maxZoomValue) {
                    slideZoomValue = maxZoomValue;
                    isEnableMoveSlider = true;
                }
            } else {
                //在中间的可调节区域，判断手指位于一个刻度和索引
                float halfRulerStep = rulerStep / 2f;
                for (int i = 0; i < rulerCenterPoints.size(); i++) {
                    PointF centerPxy = rulerCenterPoints.get(i);
                    if (i == 0) {
                        //首位为1x刻度点
                        if (pointY > (centerPxy.y - halfRulerStep) && slideZoomValue != 1) {
                            isEnableMoveSlider = true;
                            slideZoomValue = 1;
                        }
                    } else if (i == rulerCenterPoints.size() - 1) {
                        //末位
                        if (pointY < (centerPxy.y + halfRulerStep) && slideZoomValue != maxZoomValue) {
                            isEnableMoveSlider = true;
                            slideZoomValue = maxZoomValue;
                        }
                    } else {
                        //中间刻度值
                        if (pointY < (centerPxy.y + halfRulerStep)
                                && pointY > (centerPxy.y - halfRulerStep)
                                && slideZoomValue != i + 1) {
                            isEnableMoveSlider = true;
                            slideZoomValue = i + 1;
                        }
                    }
                }
            }
            Logger.d("[FocusZoomView] handleTouchDown"
                    + " - isEnableMoveSlider: " + isEnableMoveSlider
                    + " slideZoomValue: " + slideZoomValue
            );

            // Only a tap on a different tick jumps the slider. Setting isSliderMove and
            // isTouchSlider lets the following moves drag it and lets handleTouchUp commit the
            // level. sliderRect is recomputed there, not here.
            if (isEnableMoveSlider) {
                //允许滑块位置变化
                PointF centerPxy = rulerCenterPoints.get(slideZoomValue - 1);
                sliderCenter.y = centerPxy.y;
                invalidate();

                isSliderMove = true;
                isTouchSlider = true;
                touchDownY = pointY;
                //通知变焦
                reportedZoomValue = slideZoomValue;
                // A tap-jump reports the new level immediately, before any move event arrives.
                notifySlidingZoomChange(slideZoomValue);
            }
        } else {
            Logger.d("[FocusZoomView] handleTouchDown - no touched the slider or ruler"
                    + ", isExpandRuler: " + isExpandRuler);
        }
        // Returns true for any touch on the slider or on the expanded ruler, so this view receives
        // the rest of the gesture; other touches return false.
        return returnV;
    }

    /**
     * 触摸滑动事件
     *
     * @param pointX 手指X坐标
     * @param pointY 手指Y坐标
     * @return 是否消耗事件
     */
    public boolean handleTouchMove(float pointX, float pointY) {
        boolean returnV = false;
        // Moves are ignored unless the slider was grabbed or a tap-jump occurred; tapping the
        // current tick on the ruler does not start a drag.
        if (!isTouchSlider) {
            return returnV;
        }

        // Moves under half a pixel are consumed without work. touchDownY is updated only on
        // processed moves, so it holds the last handled y rather than the down point.
        if (Math.abs(touchDownY - pointY) < 0.5f) {
            return true;
        }

        boolean canInvalidate = false;
        //移动滑块
        touchDownY = pointY;
        isSliderMove = true;
        // Beyond the end ticks the slider is clamped to the end tick's y, and it is redrawn only
        // if it was not already there.
        if (pointY > rulerBottomY) {
            //滑块滑动到标尺底部，禁止继续下拉，只调节1x变焦
            if (sliderCenter.y < rulerBottomY) {
                sliderCenter.y = rulerBottomY;
                canInvalidate = true;
            }
            if (slideZoomValue != 1) {
                slideZoomValue = 1;
                //通知变焦
                if (1 != reportedZoomValue) {
                    reportedZoomValue = 1;
                    notifySlidingZoomChange(1);
                }
            }
        } else if (pointY < rulerTopY) {
            //滑块滑动到标尺顶部，禁止继续上滑，只调节最大值变焦
            if (sliderCenter.y > rulerTopY) {
                sliderCenter.y = rulerTopY;
                canInvalidate = true;
            }
            if (slideZoomValue != maxZoomValue) {
                slideZoomValue = maxZoomValue;
                //通知变焦
                if (maxZoomValue != reportedZoomValue) {
                    reportedZoomValue = maxZoomValue;
                    notifySlidingZoomChange(maxZoomValue);
                }
            }
        } else {
            //滑块在可移动区域位置设置
            canInvalidate = true;
            sliderCenter.y = pointY;
            //拖动的同时变焦
            float halfRulerStep = rulerStep / 2f;
            for (int i = 0; i < rulerCenterPoints.size(); i++) {
                PointF centerPxy = rulerCenterPoints.get(i);
                if (i == 0) {
                    //首位为1x刻度点
                    if (pointY > (centerPxy.y - halfRulerStep)) {
                        slideZoomValue = 1;
                        //通知变焦
                        if (1 != reportedZoomValue) {
                            reportedZoomValue = 1;
                            notifySlidingZoomChange(1);
                        }
                    }
                } else if (i == rulerCenterPoints.size() - 1) {
                    //末位
                    if (pointY < (centerPxy.y + halfRulerStep)) {
                        slideZoomValue = maxZoomValue;
                        //通知变焦
                        if (maxZoomValue != reportedZoomValue) {
                            reportedZoomValue = maxZoomValue;
                            notifySlidingZoomChange(maxZoomValue);
                        }
                    }
                } else {
                    //中间刻度值
                    if (pointY < (centerPxy.y + halfRulerStep)
                            && pointY > (centerPxy.y - halfRulerStep)) {
                        slideZoomValue = i + 1;
                        //通知变焦
                        if ((i + 1) != reportedZoomValue) {
                            reportedZoomValue = i + 1;
                            notifySlidingZoomChange(reportedZoomValue);
                        }
                    }
                }
            }
        }


        // The clamped branches skip the redraw when the slider already sits on the end tick.
        if (canInvalidate) {
            invalidate();
        }
        returnV = true;
        return returnV;
    }

    /**
     * 手指离开屏幕
     *
     * @param y 手指Y坐标
     * @return 是否消耗事件
     */
    public boolean handleTouchUp(float y) {
        boolean returnV = false;

        Logger.d("[FocusZoomView] handleTouchUp"
                + " - isTouchSlider: " + isTouchSlider
                + " isSliderMove: " + isSliderMove
                + " zoomValue: " + zoomValue
                + " slideZoomValue: " + slideZoomValue
        );

        // Every release restarts the fold countdown; handleTouchDown stopped it while the finger
        // was down.
        startRulerFoldCountDown();
        if (isTouchSlider) {
            returnV = true;
            //1.可能会发变焦
            if (isSliderMove) {
                // On release the drag's level becomes zoomValue, and the listener is told whether
                // a zoom command is needed or whether the value ended where it started.
                if (zoomValue != slideZoomValue) {
                    zoomValue = slideZoomValue;
                    reportedZoomValue = zoomValue;
                    notifyHandUpSlideZoom(true, slideZoomValue);
                } else {
                    //变焦值未变化，无需发变焦
                    notifyHandUpSlideZoom(false, zoomValue);
                }
                // The slider snaps from the finger position to the committed tick, and sliderRect
                // is updated so that the next touch hits it there.
                PointF centerXy = rulerCenterPoints.get(zoomValue - 1);
                sliderCenter.y = centerXy.y;
                invalidate();
                calculateSliderRect();
            } else {
                //滑块停在1x位置而变焦值不等于1x时，滑块回到当前变焦值的位置
                if (zoomValue != 1 && sliderCenter.y == rulerBottomY) {
                    PointF centerXy = rulerCenterPoints.get(zoomValue - 1);
                    sliderCenter.y = centerXy.y;
                    invalidate();
                    calculateSliderRect();
                }
            }
        }
        return returnV;
    }
    //endregion touch

    //region interface

    /**
     * 可供外部使用控制FocusZoom功能
     */
    public interface OnFocusZoomStateCtrl {

        /**
         * @return 当前FocusZoomView的可见和功能状态
         */
        boolean onIsFocusZoomViewVisible();

        /**
         * 复位FocusZoomView的可见和功能状态
         *
         * @param isVisible 控制FocusZoomView的可见和使能
         */
        void onCtrlFocusZoomVisible(boolean isVisible);

        /**
         * 更新FocusZoomView当前变焦值
         *
         * @param curFocusZoomValue 当前变焦值
         */
        void onCtrlFocusZoomUpdateValue(int curFocusZoomValue);

        /**
         * 立即收缩标尺，悬停于默认1x档
         */
        void onCtrlFocusZoomFoldRuler();

    }

    /**
     * 面板是否展开
     *
     * @return true：展开，false：折叠
     */
    public boolean isExpandRuler() {
        // Only reports the flag; folding and expanding go through foldZoomRuler, setExpandRuler or
        // touches.
        Logger.d("[FocusZoomView] isExpandRuler - isExpandRuler: " + isExpandRuler);
        return isExpandRuler;
    }

    /**
     * 滑块是否在原点位置
     *
     * @return true：在原点
     */
    public boolean isSliderOriPosition() {
        Logger.d("[FocusZoomView] isSliderOriPosition - zoomValue: " + zoomValue);
        // Level 1 puts the slider on the bottom tick whether the ruler is folded or expanded.
        return (zoomValue == 1);
    }

    /**
     * 刷新滑块，不强制重新计算各个位置参数
     */
    public void refreshSlider() {
        refreshSliderAndParams(false);
    }

    /**
     * 调用方控制是否刷新滑块及其参数
     * 此方法可以手动刷新一次滑块位置及其标尺状态
     *
     * @param isReCalculateParam 调用方控制是否重新计算各个位置参数
     */
    public void refreshSliderAndParams(boolean isReCalculateParam) {
        Logger.d("[FocusZoomView] makeSetValidate"
                + " - isReCalculateParam: " + isReCalculateParam
                + " rulerCenterXyList.size: " + rulerCenterPoints.size()
        );
        // Layout is recalculated when forced or when it was never built; otherwise only the slider
        // is placed from zoomValue and the fold state.
        if (isReCalculateParam || rulerCenterPoints.isEmpty()) {
            calculateParam(false);
        } else {
            calculateSlidePoint();
        }
        // Redraw and notification happen only once a layout exists, so callers before measurement
        // trigger neither.
        if (!rulerCenterPoints.isEmpty()) {
            invalidate();
            callOnZoomRulerStateChange(isExpandRuler);
        }
    }

    /**
     * 通知标尺状态
     */
    public void notifyRulerStateChange() {
        Logger.d("[FocusZoomView] needCallOnZoomRulerStateChange - isExpandRuler: " + isExpandRuler);

        callOnZoomRulerStateChange(isExpandRuler);
    }
    //endregion interface

    //region set & get

    /**
     * 设置是否展开Ruler
     *
     * @param expandRuler true：展开标尺
     * @return FocusZoomView
     */
    public FocusZoomView setExpandRuler(boolean expandRuler) {
        // Nothing happens unless the state actually changes. A change repositions the slider for
        // the new state (the 1x tick when folded), redraws, notifies, and restarts the fold
        // countdown.
        boolean isChange = isExpandRuler != expandRuler;
        isExpandRuler = expandRuler;

        Logger.d("[FocusZoomView] setExpandRuler - isChange: " + isChange);
        if (isChange) {
            refreshSlider();
            startRulerFoldCountDown();
        }
        return this;
    }

    /**
     * 设置镜头类型
     *
     * @param zoomMode 镜头类型
     * @return FocusZoomView
     */
    public FocusZoomView setLensZoomMode(@NonNull LensFocusZoomMode zoomMode) {
        Logger.d("[FocusZoomView] setLensZoomMode - ori zoomMode: " + lensZoomMode + " zoomMode: " + zoomMode);

        boolean isChange = lensZoomMode != zoomMode;
        lensZoomMode = zoomMode;
        // Tick counts per mode: 6, 15 for triple-lens (top label shows 20x), and 10 for the
        // default.
        if (zoomMode == LensFocusZoomMode.DoubleLensZoomMax6) {
            maxZoomValue = 6;
        } else if (zoomMode == LensFocusZoomMode.TripleLensZoomMax20) {
            maxZoomValue = 15;
        } else {
            maxZoomValue = 10;
        }
        // A zoomValue above the new tick count is clamped, and the slide and reported values are
        // synced so that the label shows the committed value.
        if (zoomValue > maxZoomValue) {
            zoomValue = maxZoomValue;
        }
        reportedZoomValue = zoomValue;
        slideZoomValue = zoomValue;

        Logger.d("[FocusZoomView] setLensZoomMode - isChange: " + isChange);
        if (isChange) {
            // A different tick count changes every point position, so the whole layout is rebuilt.
            refreshSliderAndParams(true);
        }
        return this;
    }

    /**
     * 设置状态监听
     *
     * @param stateListener 状态监听
     * @return FocusZoomView
     */
    public FocusZoomView setOnFocusZoomStateListener(OnFocusZoomStateListener stateListener) {
        this.stateListener = stateListener;
        return this;
    }

    /**
     * 直接设置对焦变焦值，直接反应在滑块和标尺视觉上
     *
     * @param curZoomValue 变焦值
     * @return FocusZoomView
     */
    public FocusZoomView setZoomValue(@IntRange(from = 1, to = 20) int curZoomValue) {
        Logger.d("[FocusZoomView] setZoomValue - ori zoomValue: " + zoomValue + " zoomValue: " + curZoomValue);

        // Values below 1 are rejected and values above maxZoomValue are clamped, for example 9
        // becomes 6 with 6 ticks. isChange is computed before clamping, so setting 9 while 6 is
        // shown still counts as a change and refreshes the view.
        if (curZoomValue < 1) {
            Logger.w("[FocusZoomView] setZoomValue - invalid zoomValue = " + curZoomValue);
            return this;
        }
        boolean isChange = zoomValue != curZoomValue;
        zoomValue = curZoomValue;
        if (zoomValue > maxZoomValue) {
            zoomValue = maxZoomValue;
        }
        reportedZoomValue = zoomValue;
        slideZoomValue = zoomValue;

        Logger.d("[FocusZoomView] setZoomValue - isChange: " + isChange);
        if (isChange) {
            refreshSlider();
            // An external value change counts as activity, so the ruler stays expanded for a full
            // countdown.
            startRulerFoldCountDown();
        }
        return this;
    }

    /**
     * 获取当前变焦值
     *
     * @return 变焦值
     */
    public int getZoomValue() {
        Logger.d("[FocusZoomView] getZoomValue - zoomValue: " + zoomValue);
        return zoomValue;
    }

    //endregion set & get

    //region module

    /**
     * 开始一次收缩标尺的倒计时
     */
    public void startRulerFoldCountDown() {
        Logger.d("[FocusZoomView] startRulerFoldCountDown - impl");
        // The previous countdown is stopped first so that only one fold is ever pending; each
        // start uses a new helper.
        stopRulerFoldCountDown();
        foldCountDownHelper = new PwRxHelper();
        //计时时间到，无操作就触发一次收缩标尺
        foldCountDownHelper.startCountdown(8, new PwRxHelper.Callback<Long>() {
            @Override
            public void onCallback(boolean success, Long stepOrCount) {
                // Only a successful completion folds the ruler; any other outcome reported by the
                // helper is ignored.
                if (success) {
                    foldZoomRuler();
                }
            }
        });
    }

    /**
     * 停止一次收缩标尺的倒计时
     */
    public void stopRulerFoldCountDown() {
        Logger.d("[FocusZoomView] stopRulerFoldCountDown - impl");
        // Null until the first countdown has been started.
        if (foldCountDownHelper == null) {
            return;
        }
        foldCountDownHelper.stopCountdown();
    }

    /**
     * 镜头类型
     */
    public enum LensFocusZoomMode {
        /**
         * 双镜头，最大变焦6x
         */
        DoubleLensZoomMax6,
        /**
         * 双镜头，最大变焦10x
         */
        DoubleLensZoomMax10,
        /**
         * 三镜头，15个刻度，最大显示20x
         */
        TripleLensZoomMax20;
    }

    //endregion module

    //region SysOver

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes no touches and keeps its current state.
        if (!isEnabled()) {
            return false;
        }
        boolean returnV = false;
        // getAction is not masked, so down and up events of additional fingers match no case and
        // return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                returnV = handleTouchDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                returnV = handleTouchMove(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                returnV = handleTouchUp(event.getY());
                // The flags are cleared after handleTouchUp has read them, so the next gesture
                // starts clean and onMeasure may recalculate again.
                isSliderMove = false;
                isTouchSlider = false;
                break;
        }

        return returnV;
    }

    //endregion SysOver
}
