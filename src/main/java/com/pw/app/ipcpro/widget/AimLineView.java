/*
 * Draws up to four guide lines that join the edges of a display area to the midpoints of a target
 * box's sides, like a crosshair around the box. setPoint stores the box's top-left corner and
 * size, turns the paint into a white 2px anti-aliased stroke and redraws. setShowArea and
 * setShowAreaNoInvalidate set the bounding area. clearPaint resets the paint to transparent, so
 * the lines draw invisibly until setPoint restyles it.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AimLineView extends View {

    public Paint paint;
    public float lineX;
    public float lineWidth;
    public float lineY;
    public float lineHeight;
    public final Rect showRect = new Rect();

    public AimLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.DITHER_FLAG);
    }

    public AimLineView(Context context) {
        super(context);
        paint = new Paint(Paint.DITHER_FLAG);
    }

    public void clearPaint() {
        paint.reset();
        paint.setColor(Color.TRANSPARENT);
        invalidate();
    }

    /**
     * Reports the area as stored, so it returns 0 while the area is unset even though onDraw then
     * uses the view's height.
     */
    public int getShowHeight() {
        return showRect.bottom - showRect.top;
    }

    public int getShowWidth() {
        return showRect.right - showRect.left;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // 原始坐标点
        float originPointX = lineX;
        float originPointY = lineY;

        float halfW = lineWidth / 2f;
        float halfH = lineHeight / 2f;

        // 显示区域框
        int shpLeft = showRect.left;
        // A right or bottom of 0 means the area was never set on that axis, so the view's own
        // width or height is used instead.
        int shpRight = showRect.right == 0 ? getWidth() : showRect.right;
        int shpTop = showRect.top;
        int shpBottom = showRect.bottom == 0 ? getHeight() : showRect.bottom;

        // top，bottom线
        float topLineX = originPointX + halfW;
        float topLineY = originPointY;
        float bottomLineX = originPointX + halfW;
        float bottomLineY = originPointY + lineHeight;
        // left，right线
        float leftLineX = originPointX;
        float leftLineY = originPointY + halfH;
        float rightLineX = originPointX + lineWidth;
        float rightLineY = originPointY + halfH;

        // Box x=100, y=50, w=40, h=20 gives a side midpoint y of 60, so this line runs from
        // (shpLeft, 60) to (100, 60); rightLineY and leftLineY are equal, so the line stays
        // horizontal.
        if (leftLineY >= shpTop && leftLineX >= shpLeft) {
            // 左侧水平线，从显示区域左边到框左边中点
            canvas.drawLine(shpLeft, rightLineY, leftLineX, leftLineY, paint);
        }

        // With the same box, this line runs from (140, 60) to (shpRight, 60).
        if (rightLineX <= shpRight && rightLineY >= shpTop) {
            // 右侧水平线，从框右边中点到显示区域右边
            canvas.drawLine(rightLineX, rightLineY, shpRight, leftLineY, paint);
        }

        // With the same box, this line runs from (120, shpTop) down to (120, 50), and the bottom
        // line below runs from (120, 70) to shpBottom.
        if (topLineY >= shpTop && topLineX >= shpLeft) {
            // 上方垂直线，从显示区域顶部到框上边中点
            canvas.drawLine(topLineX, shpTop, topLineX, topLineY, paint);
        }

        if (bottomLineX >= shpLeft && bottomLineY <= shpBottom) {
            // 下方垂直线，从框下边中点到显示区域底部
            canvas.drawLine(bottomLineX, bottomLineY, bottomLineX, shpBottom, paint);
        }

    }

    public void setPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    /**
     * 设置目标框的位置与大小
     *
     * @param centerX 框左边 x 坐标
     * @param width   框宽度
     * @param centerY 框上边 y 坐标
     * @param height  框高度
     */
    public void setPoint(float centerX, float width, float centerY, float height) {
        // onDraw treats these as the box's left and top edges, not its centre.
        lineX = centerX;
        lineWidth = width;
        lineY = centerY;
        lineHeight = height;
        // Calling setPaint here restores a visible stroke after clearPaint made it transparent.
        setPaint();
        invalidate();
    }

    public void setShowArea(int x, int y, int w, int h) {
        this.showRect.left = x;
        this.showRect.right = x + w;
        this.showRect.top = y;
        this.showRect.bottom = y + h;
        invalidate();
    }

    /**
     * The new area only shows on the next redraw that something else triggers.
     */
    public void setShowAreaNoInvalidate(int x, int y, int w, int h) {
        this.showRect.left = x;
        this.showRect.right = x + w;
        this.showRect.top = y;
        this.showRect.bottom = y + h;
    }
}
