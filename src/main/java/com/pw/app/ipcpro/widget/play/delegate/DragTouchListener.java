/*
 * Serves as the touch listener for the small player parents: it records the touched view as the
 * delegate's drag view, lifts it above the view touched before, then hands the event to a gesture
 * detector built over this listener.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;

class DragTouchListener implements View.OnTouchListener {

    public final ZoomGunBallLandPlayDelegate delegate;
    public final RegionOnDragListener listener;

    public GestureDetectorCompat gestureDetector; // 自定义手势检测器

    public DragTouchListener(ZoomGunBallLandPlayDelegate delegate, RegionOnDragListener dragListener) {
        super();
        this.delegate = delegate;
        this.listener = dragListener;
        // 初始化GestureDetectorCompat
        gestureDetector = new GestureDetectorCompat(delegate.context, new DragGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 上一次touch的view
        View lastDragView = delegate.getDragView(delegate);
        delegate.setDragView(delegate, v); // set to last touch view.
        // 拖动时应该置顶该view
        if (lastDragView != null) {
            // Elevation changes only when the touch moves to a different view, e.g. touching the
            // third parent after the second sets 9 on the second and 10 on the third.
            if (lastDragView != delegate.getDragView(delegate)) {
                lastDragView.setElevation(9);
                delegate.getDragView(delegate).setElevation(10);
            }
        }
        // 将触摸事件交给手势检测器处理
        gestureDetector.onTouchEvent(event);
        return true; // 返回true表示消费了该事件
    }
}
