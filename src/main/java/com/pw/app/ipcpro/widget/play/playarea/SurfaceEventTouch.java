/*
 * Turns raw touch events into gesture callbacks for subclasses: single-finger drag deltas, scaled
 * pinch distances around a midpoint, taps and double taps. State carries across the events of one
 * gesture. ACTION_DOWN resets it, ACTION_POINTER_DOWN with exactly two pointers starts a pinch,
 * ACTION_MOVE sends drag or zoom, and ACTION_UP decides whether the gesture was a tap.
 * onTouchEvent sees every event before any of this. onTouch is final and consumes every event.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public abstract class SurfaceEventTouch implements View.OnTouchListener {
    /**
     * Point of the last drag dispatch, updated after each one so every delta covers only the
     * latest move.
     */
    public int mLastTouchPointX = 0;
    public int mLastTouchPointY = 0;
    /**
     * Point where the finger went down, used for the 12 px tap tolerance.
     */
    public int mDownTouchPointX = 0;
    public int mDownTouchPointY = 0;

    /**
     * Pointer positions at the last pinch step; each zoom amount is measured against them.
     */
    public int mPinchPointStartX1 = 0, mPinchPointStartX2 = 0;
    public int mPinchPointStartY1 = 0, mPinchPointStartY2 = 0;
    /**
     * Pinch midpoint, set when the second finger lands and kept for the whole pinch.
     */
    public int mPinchPointX = 0, mPinchPointY = 0;

    /**
     * Once set by a second finger it stays set until the next ACTION_DOWN, so single-finger moves
     * after a pinch are not sent as drags and the final lift is not a tap.
     */
    public boolean zooming = false;
    public boolean clicking = true;

    /**
     * Time of the last tap from elapsedRealtime; the first tap never counts as a double tap.
     */
    public long lastTapTimeMs = 0;

    public abstract void onActionUpEvent(View view, MotionEvent event);

    public abstract void onActionDownEvent(View view, MotionEvent event);

    public abstract void onSingleClickTap(View view, MotionEvent event);

    public abstract void onTouchEvent(View view, MotionEvent event);

    //单个手指点下拖动
    public abstract void onSingleDragEvent(View view, int deltaX, int deltaY);

    //双指放大
    public abstract void onZoomEvent(View view, int distanceX1, int PointX, int PointY);

    //双击
    public abstract void onDoubleTap(View view, MotionEvent event);

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Masking to the low byte drops the pointer index, so ACTION_POINTER_DOWN matches its case
        // for any pointer.
        final int action = event.getAction() & 0xFF;
        onTouchEvent(view, event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                //手指按下屏幕时
                mLastTouchPointX = (int) event.getX();
                mLastTouchPointY = (int) event.getY();
                mDownTouchPointX = mLastTouchPointX;
                mDownTouchPointY = mLastTouchPointY;
                zooming = false;
                clicking = true;
                onActionDownEvent(view, event);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                //移动中
                if (event.getPointerCount() == 1) {
                    if (!zooming) {
                        final int touchX = (int) event.getX();
                        final int touchY = (int) event.getY();
                        int moveX = touchX - mLastTouchPointX;
                        int moveY = touchY - mLastTouchPointY;
                        // A zero delta sends nothing and leaves the last point unchanged.
                        if (moveX != 0 || moveY != 0) {
                            //底纹的拖动
                            onSingleDragEvent(view, moveX, moveY);
                            /**
                             * ！！！上一步，拖动底纹xy时，会有位置改变，会使下次拖动时，点位置偏移，需要重置到最新位置
                             */
                            mLastTouchPointX = (int) event.getX();
                            mLastTouchPointY = (int) event.getY();
                        }
                        // Measured from the down point, not the last point; three 5 px moves total
                        // 15 px, which cancels the tap even though each step is small.
                        final int offsetX = mDownTouchPointX - touchX;
                        final int offsetY = mDownTouchPointY - touchY;
                        if (Math.abs(offsetX) > 12 || Math.abs(offsetY) > 12) {
                            clicking = false;
                        }
                    }
                } else {
                    //双指放大
                    final int x1 = (int) event.getX(0);
                    final int x2 = (int) event.getX(1);
                    final int y1 = (int) event.getY(0);
                    final int y2 = (int) event.getY(1);
                    final int distanceX1 = x2 - x1;
                    final int distanceY1 = y2 - y1;
                    // Any pointer count other than 1 takes this branch but reads only pointers 0
                    // and 1. A spread going from 100 to 110 gives 10, scaled by 2.5 to 25 and
                    // truncated toward zero.
                    final int distance1 = (int) Math.sqrt(distanceX1 * distanceX1 + distanceY1 * distanceY1);
                    final int distanceX2 = mPinchPointStartX2 - mPinchPointStartX1;
                    final int distanceY2 = mPinchPointStartY2 - mPinchPointStartY1;
                    final int distance2 = (int) Math.sqrt(distanceX2 * distanceX2 + distanceY2 * distanceY2);
                    final int xOffsetEx = distance1 - distance2;
                    //比例放大
                    final int distanceX = (int) (xOffsetEx * 2.5);
                    onZoomEvent(view, distanceX, mPinchPointX, mPinchPointY);
                    // Storing the current positions makes the next step report only the new change
                    // in spread.
                    mPinchPointStartX1 = (int) event.getX(0);
                    mPinchPointStartX2 = (int) event.getX(1);
                    mPinchPointStartY1 = (int) event.getY(0);
                    mPinchPointStartY2 = (int) event.getY(1);
                    clicking = false;
                }
                break;
            case MotionEvent.ACTION_UP: {
                // When two taps are 500 ms or less apart, the second one sends onSingleClickTap
                // and then onDoubleTap. The time is updated after every tap, so taps at 0, 300 and
                // 600 ms give double taps at 300 and at 600.
                if (!zooming && clicking) {
                    //点击事件
                    onSingleClickTap(view, event);

                    //双击判断
                    long current = SystemClock.elapsedRealtime();
                    if ((current - lastTapTimeMs) < 500) {
                        onDoubleTap(view, event);
                    }
                    lastTapTimeMs = current;
                }
                // Runs for every lift of the last finger, after any tap handling.
                onActionUpEvent(view, event);
                break;
            }
            //有新的手指点到屏幕上，当前必须有一个手指点在屏幕上时，才可能触发ACTION_POINTER_DOWN
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Only the second finger starts a pinch; a third finger does not reset the start
                // points.
                if (event.getPointerCount() == 2) {
                    //双指放大
                    //获取屏幕上两点初始位置
                    mPinchPointStartX1 = (int) event.getX(0);
                    mPinchPointStartX2 = (int) event.getX(1);
                    mPinchPointStartY1 = (int) event.getY(0);
                    mPinchPointStartY2 = (int) event.getY(1);
                    // Midpoint of the two pointers; for example, x 100 and x 300 give 200.
                    mPinchPointX = Math.abs((mPinchPointStartX1 + mPinchPointStartX2) / 2);
                    mPinchPointY = Math.abs((mPinchPointStartY1 + mPinchPointStartY2) / 2);

                    zooming = true;
                    clicking = false;
                }
                break;
            }
        }
        return true;
    }
}
