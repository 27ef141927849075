/*
 * Draws four straight lines that join the edges of a show area to the middle of each side of an
 * aim rectangle. setShowArea stores the area as absolute edges in showRect. setPoint stores the
 * rectangle, gives the paint a white two-pixel stroke and asks for a redraw. onDraw reads both.
 * resetPaint makes the paint transparent, so the lines vanish until setPoint is called again.
 */
package com.pw.app.ipcpro.widget;

import app.log.LogUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Draws four lines from the edges of the show area to the sides of the aim rectangle.
 */
public class UnitGunAimLineView extends View {
    public final Rect showRect = new Rect();
    public float aimX;
    public float aimWidth;
    public float aimY;
    public float aimHeight;
    public Paint paint;

    public UnitGunAimLineView(Context context) {
        super(context);
        paint = new Paint(Paint.DITHER_FLAG);
    }

    public UnitGunAimLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.DITHER_FLAG);
    }

    public void resetPaint() {
        // Clearing the paint and making it transparent hides the lines but keeps the aim values.
        paint.reset();
        paint.setColor(Color.TRANSPARENT);
        invalidate();
    }

    public int getShowHeight() {
        return showRect.bottom - showRect.top;
    }

    public int getShowTop() {
        return showRect.top;
    }

    public int getShowWidth() {
        return showRect.right - showRect.left;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while the aim width or height is zero or negative, as before the first
        // setPoint. With x=40, width=20, y=30 and height=10, the horizontal lines run at y=35 up
        // to x=40 and from x=60, and the vertical ones run at x=50 down to y=30 and from y=40.
        if (!(aimWidth <= 0) && !(aimHeight <= 0)) {
            float halfWidth = aimWidth / 2;
            float halfHeight = aimHeight / 2;
            int showX = showRect.left;
            // This holds the right edge, not a width. A zero edge falls back to the view's width,
            // so the lines still reach the view border.
            int showWidth = showRect.right;
            if (showWidth == 0) showWidth = getWidth();
            int showX2 = showRect.top;
            int showHeight = showRect.bottom;
            if (showHeight == 0) showHeight = getHeight();
            // left
            canvas.drawLine(showX, aimY + halfHeight, aimX, aimY + halfHeight, paint);
            // right
            canvas.drawLine(aimX + aimWidth, aimY + halfHeight, showWidth, aimY + halfHeight, paint);
            // top
            canvas.drawLine(aimX + halfWidth, showX2, aimX + halfWidth, aimY, paint);
            // bottom
            canvas.drawLine(aimX + halfWidth, aimY + aimHeight, aimX + halfWidth, showHeight, paint);
        }
    }

    public void setPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    public void setPoint(float x, float width, float y, float height) {
        this.aimX = x;
        this.aimWidth = width;
        this.aimY = y;
        this.aimHeight = height;
        setPaint();
        invalidate();
    }

    public void setShowArea(int displayX, int displayY, int displayWidth, int displayHeight) {
        LogUtil.info("UnitGunAimLineView[Drag]setShowArea() displayX=" + displayX + " displayY=" + displayY + " displayWidth=" + displayWidth + " displayHeight=" + displayHeight);
        // A non-positive width or height keeps the previous area. For example, (10, 20, 100, 50)
        // gives left 10, right 110, top 20 and bottom 70. No redraw is requested here.
        if (displayWidth > 0 && displayHeight > 0) {
            showRect.left = displayX;
            showRect.right = displayX + displayWidth;
            showRect.top = displayY;
            showRect.bottom = displayY + displayHeight;
        }
    }

}
