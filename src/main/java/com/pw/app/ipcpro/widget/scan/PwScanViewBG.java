/*
 * Draws the static radar backdrop: four concentric circles and eight dashed spokes around the
 * view's centre, in the colour from the PwScanViewBG styleable or the theme default. onSizeChanged
 * derives the radii from the width. On each frame, onDraw paints the rings first and then the
 * spokes.
 */
package com.pw.app.ipcpro.widget.scan;

import app.resource.ResourceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ipc360home.R;

public class PwScanViewBG extends View {
    public Paint ringPaint;//外圈
    public Paint outerRingPaint;//中圈
    public Paint innerRingPaint;//内圈
    public Paint dashPaint;//虚线

    public Paint defaultPaint;
    public Path dashPath;

    public float viewWidth;//控件宽
    public float viewHeight;//控件高

    public float outerRadius;// 实线圆圈
    public float midRadius;// 实线圆圈
    public float innerRadius;
    public float centerRadius;

    public RectF arcRect;// 圆弧画布

    public int color;//总体颜色

    public PwScanViewBG(Context context) {
        super(context);
        initView(context, null);
    }

    public PwScanViewBG(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PwScanViewBG(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * 初始化各控件
     */
    public final void initView(Context context, AttributeSet attrs) {
        // Same colour lookup as the sweep view: attribute index 0, else the theme's
        // color_default_main. The TypedArray is recycled once the colour is read.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, com.pw.app.ipcpro.R.styleable.PwScanViewBG);
            color = ta.getColor(0, ResourceUtils.resolveAttrValue(getContext(), R.attr.color_default_main));
            ta.recycle();
        } else {
            color = ResourceUtils.resolveAttrValue(getContext(), R.attr.color_default_main);
        }

        // One-pixel stroke, used for both middle circles.
        outerRingPaint = new Paint();
        outerRingPaint.setStrokeWidth(1f);
        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setColor(color);

        ringPaint = new Paint();
        ringPaint.setStrokeWidth(3f);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(color);

        //内层圆圈
        innerRingPaint = new Paint();
        innerRingPaint.setStrokeWidth(2f);
        innerRingPaint.setAntiAlias(true);
        innerRingPaint.setStyle(Paint.Style.STROKE);
        innerRingPaint.setColor(color);

        //虚线
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStrokeWidth(1f);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(color);

        defaultPaint = new Paint();

        dashPath = new Path();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRings(canvas); // 画4个圈
        drawDashes(canvas); // 画虚线
    }

    public final void drawRings(Canvas canvas) {
        // Centre is half of width and height. The radii are 0.4, 0.3, 0.2 and 0.1 of the width.
        // The outer ring is 3 px, the two middle ones 1 px, and the innermost 2 px.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, outerRadius, ringPaint); // 画最大圈
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, midRadius, outerRingPaint); // 画次外圈
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, innerRadius, outerRingPaint); // 画次内圈
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, centerRadius, innerRingPaint); // 画最内圈
    }

    public final void drawDashes(Canvas canvas) {
        // 8条虚线
        for (int i = 0; i < 8; i++) {
            dashPath.moveTo(viewWidth / 2, viewHeight / 2);
            dashPath.lineTo(outerRadius, centerRadius);
            // Dash and gap lengths scale with the width: at 200 px each dash is 1 px followed by a
            // 4 px gap.
            float[] intervals = new float[]{(float) (viewWidth * 0.005),
                    (float) (viewWidth * 0.02),
                    (float) (viewWidth * 0.005),
                    (float) (viewWidth * 0.02)};
            DashPathEffect effects = new DashPathEffect(intervals, 0);
            dashPaint.setPathEffect(effects);
            canvas.drawPath(dashPath, dashPaint);
            canvas.rotate(45, viewWidth / 2, viewHeight / 2);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        // Sizes come from the width only: for 200 px the radii are 80, 60, 40 and 20, and arcRect
        // spans 20..180.
        arcRect = new RectF((float) (viewWidth * 0.1), (float) (viewWidth * 0.1), (float) (viewWidth * 0.9), (float) (viewWidth * 0.9));
        outerRadius = (float) (viewWidth * 0.4);
        midRadius = (float) (viewWidth * 0.3);
        innerRadius = (float) (viewWidth * 0.2);
        centerRadius = (float) (viewWidth * 0.1);
    }
}
