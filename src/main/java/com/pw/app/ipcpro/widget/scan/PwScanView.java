/*
 * Draws a radar-style sweep: a disc shaded from the view colour to transparent is rotated about
 * the view's centre. startAnimation posts the first message. Each handled message lowers
 * sweepAngle by 3 degrees, invalidates the view, and reposts itself after 50 ms while running is
 * true. onSizeChanged fixes arcRect and the radii from the width. onDraw reads sweepAngle and
 * arcRect on every frame, so the handler loop and the drawing share those fields.
 */
package com.pw.app.ipcpro.widget.scan;

import app.resource.ResourceUtils;
import handler.WeakHandler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ipc360home.R;

public class PwScanView extends View {
    public Paint sweepPaint;//雷达扫描
    public Paint linePaint;//雷达扫描线
    public Paint arcPaint;//外圈
    public Paint innerPaint;//内圈
    public Paint dotPaint;

    public Paint borderPaint;
    public Paint defaultPaint;
    public Matrix rotateMatrix;

    public float viewWidth;//控件宽
    public float viewHeight;//控件高

    public float outerRadius;// 实线圆圈
    public float midRadius;// 实线圆圈
    public float innerRadius;
    public float centerRadius;

    public Path path;
    public RectF arcRect;// 圆弧画布

    /**
     * Read from the view's first styleable attribute, falling back to the theme's
     * color_default_main. It is set on the border, arc, inner, dot and line paints, and is the
     * opaque end of the sweep gradient.
     */
    public int color;//总体颜色
    /**
     * 扫描线开始角度
     */
    public float sweepAngle = 270;
    /**
     * Set through setRunning; the handler reads it after each tick to decide whether to post the
     * next one.
     */
    public boolean running = false;

    private synchronized void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Gives the view to WeakHandler's constructor; onAfterHandle receives the view with each
     * message and performs one animation tick.
     */
    public static class RotateHandler extends WeakHandler<PwScanView> {

        public RotateHandler(PwScanView scanView) {
            super(scanView);
        }

        /**
         * Worked trace: from 270 the angle goes 267, 264, … down to 0. At 0 it is below 1, so it
         * jumps to 360, then 357 and onward. That is 3 degrees every 50 ms, a full turn in about
         * 121 ticks (roughly 6 s). Message what 2 is the only message this loop uses.
         */
        @Override public void onAfterHandle(PwScanView pwScanView, Message msg) {
            super.onAfterHandle(pwScanView, msg);
            if (pwScanView.sweepAngle < 1) {
                pwScanView.sweepAngle = 360;
            } else {
                pwScanView.sweepAngle -= 3;
            }
            pwScanView.invalidate();
            if (pwScanView.running) {
                pwScanView.animHandler.sendEmptyMessageDelayed(2, 50);
            }
        }
    }

    /**
     * Built with this view at construction; message 2 drives the sweep loop.
     */
    public Handler animHandler = new RotateHandler(this);

    public void startAnimation() {
        setRunning(true);
        // Dropping any pending tick first keeps a single loop alive, so calling startAnimation
        // twice does not double the rotation speed.
        animHandler.removeMessages(2);
        animHandler.sendEmptyMessage(2);
    }

    public PwScanView(Context context) {
        super(context);
        initView(context, null);
    }

    public PwScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PwScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * 初始化各控件
     */
    public final void initView(Context context, AttributeSet attrs) {
        // Called from every constructor, before any measure or draw, so all paints exist by the
        // time onDraw runs.
        if (attrs != null) {
            // Index 0 is the first attribute of the PwScanView styleable; recycle returns the
            // array after the colour is read.
            TypedArray ta = context.obtainStyledAttributes(attrs, com.pw.app.ipcpro.R.styleable.PwScanView);
            color = ta.getColor(0, ResourceUtils.resolveAttrValue(context, R.attr.color_default_main));
            ta.recycle();
        } else {
            color = ResourceUtils.resolveAttrValue(context, R.attr.color_default_main);
        }
        //最底层矩形
        borderPaint = new Paint();
        borderPaint.setStrokeWidth(1f);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(color);

        //雷达扫描
        sweepPaint = new Paint();
        // Gets no colour of its own; drawSweep gives it a fresh shader on each frame.
        sweepPaint.setStrokeWidth(5f);

        //外圈
        arcPaint = new Paint();
        arcPaint.setStrokeWidth(3f);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(color);

        //内层圆圈
        innerPaint = new Paint();
        innerPaint.setStrokeWidth(2f);
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setColor(color);

        dotPaint = new Paint();
        dotPaint.setStrokeWidth(3f);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dotPaint.setColor(color);

        //雷达扫描线
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(1f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(color);

        defaultPaint = new Paint();

        path = new Path();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Exceptions thrown while drawing are printed and swallowed, so one failed frame does not
        // propagate out of onDraw.
        try {
            drawSweep(canvas);//雷达扫描
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制旋转扇形
     */
    public final void drawSweep(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width <= 0 || height <= 0) return;
        // Integer division, so an odd size rounds down: a 201-pixel width gives a centre of 100.
        float centerX = width / 2;
        float centerY = height / 2;
        // With null positions the four colours are spread evenly at 0, 1/3, 2/3 and 1 of the
        // circle. The opaque colour at 0 degrees therefore fades to transparent over the first 120
        // degrees, and the rest of the disc stays clear.
        SweepGradient shader = new SweepGradient(centerX, centerY,
                new int[]{
                        color,
                        Color.parseColor("#00ffffff"),
                        Color.parseColor("#00ffffff"),
                        Color.parseColor("#00ffffff"),
                }, null);
        sweepPaint.setShader(shader);
        // The rotation about the centre turns the gradient. Because it is concatenated onto the
        // canvas, anything drawn after this in the same frame is rotated too.
        rotateMatrix = new Matrix();
        rotateMatrix.postRotate(sweepAngle, centerX, centerY);
        canvas.concat(rotateMatrix);
        // arcRect uses the width for both axes, so the disc sits on the rotation point only when
        // the view is square. Sweeping 360 degrees with useCenter true fills the whole disc.
        canvas.drawArc(arcRect, 0, 360, true, sweepPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // AT_MOST, as with wrap_content, falls back to 80 dp, e.g. 240 px at density 3. EXACTLY
        // and UNSPECIFIED keep the size from the spec.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthSpecSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getContext().getResources().getDisplayMetrics());
        }

        if (heightSpecMode == MeasureSpec.AT_MOST) {
            heightSpecSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getContext().getResources().getDisplayMetrics());
        }

        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        // All geometry scales with the width. For a 200-pixel width the rect spans 20..180 on both
        // axes, and the radii are 80, 60, 40 and 20.
        arcRect = new RectF((float) (viewWidth * 0.1), (float) (viewWidth * 0.1), (float) (viewWidth * 0.9), (float) (viewWidth * 0.9));
        outerRadius = (float) (viewWidth * 0.4);
        midRadius = (float) (viewWidth * 0.3);
        innerRadius = (float) (viewWidth * 0.2);
        centerRadius = (float) (viewWidth * 0.1);
    }

    /**
     * 画布开始旋转
     */
    public void setStartAngle() {
        // Starts the loop from the current sweepAngle; the angle itself is not reset.
        startAnimation();
    }

}
