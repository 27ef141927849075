/*
 * Draws a circular progress view with an outer ring, an optional filled inner circle, centered
 * text showing the progress followed by a unit, and a progress arc. The constructor reads colors,
 * sizes, max, the style and the unit from XML by styleable index. setProgress is synchronized,
 * rejects negative values, caps the value at max and uses postInvalidate so it can be called from
 * any thread. In onDraw, style 0 draws a stroked arc with the text, and style 1 draws a filled pie
 * with no text. reverse sweeps over the remaining part instead of the completed part.
 */
package com.pw.app.ipcpro.widget.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.pw.app.ipcpro.R;

public class PwRoundProgressBar extends View {
    /**
     * 画笔对象
     */
    public Paint paint = new Paint();
    public Paint fillPaint;

    public int circleColor;//圆环的颜色
    public int circleProgressColor;//圆环进度的颜色
    public int textColor;//中间进度百分比的字符串的颜色
    public int innerCircleColor; //圆心颜色

    public float textSize;//中间进度百分比的字符串的字体大小
    public float roundWidth;//圆环的宽度
    /**
     * The 100 here is overwritten in the constructor, where the attribute default for max is 60.
     */
    public int max = 100;//最大进度
    public int progress = 0;//当前进度
    public String progressUnit = "s";//进度单位
    public boolean showText;
    /**
     * Only styles 0 and 1 draw an arc. Any other value draws just the ring and inner circle.
     */
    public int style;
    public boolean reverse = false;
    public boolean showCircle;
    public boolean showInnerCircle;

    public PwRoundProgressBar(Context context) {
        // Both shorter constructors chain to the three-argument one, where all the setup happens.
        this(context, null);
    }

    public PwRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int getCricleColor() {
        return circleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.circleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return circleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.circleProgressColor = cricleProgressColor;
    }


    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted, and onDraw then skips the arc entirely to avoid dividing by max.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步, 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are capped: with max 60, a call with 75 stores 60.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate lets the redraw be requested from a non-UI thread.
            postInvalidate();
        }
    }

    public PwRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);  //消除锯齿
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTypeface(Typeface.DEFAULT_BOLD);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        //获取自定义属性和默认值
        circleColor = mTypedArray.getColor(7, Color.LTGRAY);
        circleProgressColor = mTypedArray.getColor(8, Color.GREEN);
        textColor = mTypedArray.getColor(11, Color.GREEN);
        innerCircleColor = mTypedArray.getColor(2, Color.GREEN);
        textSize = mTypedArray.getDimension(13, 15);
        roundWidth = mTypedArray.getDimension(9, 5);
        max = mTypedArray.getInteger(3, 60);
        showText = mTypedArray.getBoolean(12, true);
        showCircle = mTypedArray.getBoolean(1, true);
        showInnerCircle = mTypedArray.getBoolean(0, false);
        style = mTypedArray.getInt(10, 0);
        String unit = mTypedArray.getString(4);
        if (unit != null) progressUnit = unit;
        mTypedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre is taken from the width only and used for both x and y, so the circle fits in
        // a square whose side equals the width.
        int centre = getWidth() / 2; //获取圆心的x坐标
        // The radius is inset by half the stroke so the ring stays inside the view. A width of 100
        // with roundWidth 10 gives centre 50 and radius 45, and the stroke then reaches 50 from
        // the centre.
        int radius = (int) (centre - roundWidth / 2); //圆环的半径
        paint.setColor(circleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿

        if (showCircle)
            canvas.drawCircle(centre, centre, radius, paint); //画出圆环

        /**
         * 画内圆
         */
        if (showInnerCircle) {
            fillPaint.setColor(innerCircleColor);
            fillPaint.setStrokeWidth(roundWidth);
            // The fill is drawn after the ring at the same radius, so it covers the inner half of
            // the ring's stroke.
            canvas.drawCircle(centre, centre, radius, fillPaint);
        }


        /**
         * 画字
         */
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3.0f);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        // The shown value is progress capped at max, for example "45s" with the default unit.
        int percent = progress >= max ? max : progress;
        String content = new StringBuilder().append(percent).append(progressUnit).toString();
        float textWidth = paint.measureText(content);   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间

        if (showText && percent >= 0 && style == 0) {
            // Putting the baseline half a text size below the centre roughly centers the text
            // vertically.
            canvas.drawText(content, centre - textWidth / 2, centre + textSize / 2, paint); //画出进度百分比
        }


        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setColor(circleProgressColor);  //设置进度的颜色

        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限

        if (max > 0) switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                if (reverse) {
                    // The sweep uses integer math starting from the top (-90). For example,
                    // progress 15 with max 60 gives 15*360/60 = 90 degrees, while reverse gives
                    // (60-15)*360/60 = 270.
                    canvas.drawArc(oval, -90, ((max-progress)) * 360 / max, false, paint);  //根据进度画圆弧
                } else {
                    canvas.drawArc(oval, -90, ((progress)) * 360 / max, false, paint);  //根据进度画圆弧
                }

                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Pie mode draws nothing at progress 0, even when reverse is set.
                if (progress != 0)
                {
                    if (reverse) {
                        canvas.drawArc(oval, -90, ((max-progress)) * 360 / max, true, paint);
                    } else {
                        canvas.drawArc(oval, -90, ((progress)) * 360 / max, true, paint);
                    }
                }
                break;
        }
    }

    /**
     * There is no redraw here, so the change shows on the next draw.
     */
    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}
