/*
 * Turns touches on the small player views into a drag or a swap: the first scroll of each press
 * starts a system drag of the last touched view with an empty shadow, and a single tap swaps that
 * view's channel into the main player.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.log2.Logger3;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.un.componentax.widget.EmptyDragShadowBuilder;

public class DragGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final DragTouchListener touchListener;
    public boolean dragStarted = false;

    public DragGestureListener(DragTouchListener dragTouchListener) {
        this.touchListener = dragTouchListener;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        dragStarted = false;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 仅在首次滚动时开始拖动
        if (!dragStarted) {
            // Set before the drag starts so the later scrolls of the same press skip this block
            // until onDown clears the flag again.
            dragStarted = true;
            // 记录被拖动的View
            touchListener.listener.setTarget(ZoomGunBallLandPlayDelegate.getDragView(touchListener.delegate));
            // 创建空的拖动阴影
            EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(ZoomGunBallLandPlayDelegate.getDragView(touchListener.delegate));
            // 开始拖动操作
            ZoomGunBallLandPlayDelegate.getDragView(touchListener.delegate).startDrag(null, shadowBuilder, null, 0);
        }
        return true; // 返回true表示消费了该事件
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // While the main player's state cover is visible, the tap is consumed without any swap.
        if (touchListener.delegate.viewHolder.playerState1.getVisibility() == View.VISIBLE) {
            return true;
        }
        Logger3.logFormat("mainShowBall(%b).", ZoomGunBallLandPlayDelegate.checkSwitchLocation(touchListener.delegate));
        return true;
    }
}
