/*
 * Draws four guide lines that run from the midpoints of a box's sides out to the edges of a
 * display area. setPoint stores the box and restyles the paint as a 2-pixel white stroke.
 * setShowArea sets the area that bounds the lines, and a right or bottom edge of 0 stands for the
 * view's own width or height. clearCanvas hides the lines by making the paint transparent until
 * the next setPoint.
 */
package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class AimLineView extends View {
    /**
     * Stays all zero until setShowArea is called. Until then both getters return 0 and the lines
     * run out to the view's size.
     */
    private final Rect mShowArea = new Rect();
    float left;
    float width;
    float height;
    float top;
    private Paint paint;

    public AimLineView(Context context) {
        super(context);
        paint = new Paint(Paint.DITHER_FLAG);
    }

    public AimLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.DITHER_FLAG);
    }

    public void clearCanvas(){
        paint.reset();
        paint.setColor(Color.TRANSPARENT);
        invalidate();
    }

    public int getShowHeight(){
        return mShowArea.bottom - mShowArea.top;
    }

    public int getShowWidth(){
        return mShowArea.right - mShowArea.left;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: area (0,0)-(100,100) and a box with left 40, width 20, top 30, height 10.
        // centerY is 5, so the left line runs from (0,35) to (40,35) and the right from (60,35) to
        // (100,35). The top line runs from (50,0) to (50,30) and the bottom from (50,40) to
        // (50,100).
        float centerX = width / 2;
        float centerY = height / 2;

        final int startX = mShowArea.left;
        final int toX = mShowArea.right == 0 ? getWidth() : mShowArea.right;
        final int startY = mShowArea.top;
        final int toY = mShowArea.bottom == 0 ? getHeight() : mShowArea.bottom;

        /*左*/
        if(top + centerY >= startY && left >= startX){
            canvas.drawLine(startX, top + centerY, left, top + centerY, paint);
        }

        /*右*/
        if((left + width <= toX) && (top + centerY >= startY)){
            canvas.drawLine(left + width, top + centerY, toX, top + centerY, paint);
        }

        /*上*/
        if(top >= startY && left + centerX >= startX){
            canvas.drawLine(left + centerX, startY, left + centerX, top, paint);
        }

        /*下*/
        if(left + centerX >= startX && top + height <= toY){
            canvas.drawLine(left + centerX, top + height, left + centerX, toY, paint);
        }
    }

    public void setPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    /**
     * 设置当前框坐标和宽高
     * @param left 左上角x
     * @param width 宽
     * @param top y
     * @param height 高
     */
    public void setPoint(float left, float width, float top, float height) {
        this.left = left;
        this.width = width;
        this.top = top;
        this.height = height;
        setPaint();
        invalidate();
    }

    /**
     * 设置可绘制区域
     */
    public void setShowArea(int x, int y, int width, int height){
        mShowArea.left = x;
        mShowArea.right = x + width;
        mShowArea.top = y;
        mShowArea.bottom = y + height;
        invalidate();
    }

    /**
     * Use this when the new area should appear only at the next redraw, for example before a later
     * setPoint or invalidate.
     */
    public void setShowAreaNoInvalidate(int x, int y, int width, int height){
        mShowArea.left = x;
        mShowArea.right = x + width;
        mShowArea.top = y;
        mShowArea.bottom = y + height;
    }

}
