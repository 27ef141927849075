// Stand-in for the jenly1314 ViewfinderView library (com.king.view.viewfinderview, not served here):
// the scanning frame drawn over the camera preview; it keeps its style settings.
package com.king.view.viewfinderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library view, which draws the frame, corners and laser, this one has no onDraw, so
 * the stored style values never show.
 */
public class ViewfinderView extends View {

    public enum FrameGravity {
        CENTER, LEFT, TOP, RIGHT, BOTTOM
    }

    private int viewfinderStyle;
    private int laserColor;
    private int frameColor;
    private int frameCornerColor;
    private FrameGravity frameGravity = FrameGravity.CENTER;
    private int framePaddingTop;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewfinderStyle(int style) {
        viewfinderStyle = style;
        invalidate();
    }

    public void setLaserColor(int color) {
        laserColor = color;
        invalidate();
    }

    public void setFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    public void setFrameCornerColor(int color) {
        frameCornerColor = color;
        invalidate();
    }

    public void setFrameGravity(FrameGravity gravity) {
        frameGravity = gravity;
        requestLayout();
    }

    public void setFramePaddingTop(int paddingTop) {
        framePaddingTop = paddingTop;
        requestLayout();
    }
}
