/*
 * RecyclerView that, when enabled by setForbidInterceptHorMoveTouchEvent, stops intercepting a
 * gesture once a move step is more horizontal than vertical, so a child can take that gesture. The
 * down position, the latch flag and the setting are fields shared between events of one gesture.
 */
package com.pw.app.ipcpro.widget.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecycleView extends RecyclerView {

    public boolean forbidInterceptHorMove;
    public float downX, downY;
    /**
     * Latch for the current gesture; only the next ACTION_DOWN clears it.
     */
    public boolean horizontalMoveIntercepted;

    public CustomRecycleView(@NonNull Context context) {
        super(context);
    }

    public CustomRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (forbidInterceptHorMove) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = e.getX();
                    downY = e.getY();
                    horizontalMoveIntercepted = false;
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    // Once latched, every further move of this gesture skips super entirely.
                    if (horizontalMoveIntercepted) {
                        return false;
                    }
                    float offsetX = e.getX() - downX;
                    float offsetY = e.getY() - downY;
                    float offsetXAbs = Math.abs(offsetX);
                    float offsetYAbs = Math.abs(offsetY);
                    // 水平移动的距离 比 垂直移动的距离 大，则本次及后续移动事件都不拦截，交给子 View 处理
                    if (offsetXAbs > offsetYAbs) {
                        horizontalMoveIntercepted = true;
                        return false;
                    }
                    downX = e.getX();
                    downY = e.getY();
                    horizontalMoveIntercepted = false;
                }
                break;
            }
        }
        // Up, cancel and other actions always reach super, as do all events while the setting is
        // off.
        return super.onInterceptTouchEvent(e);
    }

    public void setForbidInterceptHorMoveTouchEvent(boolean forbidInterceptHorMove) {
        this.forbidInterceptHorMove = forbidInterceptHorMove;
    }
}
