/*
 * SwipeRefreshLayout with the same opt-in rule: after a move step that is more horizontal than
 * vertical, the layout stops intercepting for the rest of the gesture, leaving the events to its
 * children.
 */
package com.pw.app.ipcpro.widget.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Off by default; while it stays false, every event goes straight to SwipeRefreshLayout.
     */
    public boolean forbidInterceptHorMove;
    public float downX, downY;
    public boolean horizontalMoveIntercepted;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (forbidInterceptHorMove) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = ev.getX();
                    downY = ev.getY();
                    horizontalMoveIntercepted = false;
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    // Returning false without calling super means the parent sees none of the
                    // latched moves, so it cannot start a refresh pull during a sideways drag.
                    if (horizontalMoveIntercepted) {
                        return false;
                    }
                    float offsetX = ev.getX() - downX;
                    float offsetY = ev.getY() - downY;
                    float offsetXAbs = Math.abs(offsetX);
                    float offsetYAbs = Math.abs(offsetY);
                    // 水平移动的距离 比 垂直移动的距离 大，则本次及后续移动事件都不拦截，交给子 View 处理
                    if (offsetXAbs > offsetYAbs) {
                        horizontalMoveIntercepted = true;
                        return false;
                    }
                    // A vertical step moves the baseline to the current point, so the next step is
                    // measured from here.
                    downX = ev.getX();
                    downY = ev.getY();
                    horizontalMoveIntercepted = false;
                }
                break;
            }
        }
        // Down and vertical moves still reach super, so a vertical pull can start a refresh as
        // usual.
        return super.onInterceptTouchEvent(ev);
    }

    public void setForbidInterceptHorMoveTouchEvent(boolean forbidInterceptHorMove) {
        this.forbidInterceptHorMove = forbidInterceptHorMove;
    }
}
