/*
 * Copies the raw screen coordinates of each finger-down event into the TopContainer behind the
 * listener, and leaves every touch unconsumed.
 */
package com.kc.ads;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 顶部容器触摸监听器，记录按下时的坐标
 */
@Keep
public final class TopContainerTouchListener implements View.OnTouchListener{
    public final ActionListener listener;

    public TopContainerTouchListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            Logger3.info("showTopContainer-onTouch：", event.getRawX(), "/", event.getRawY());
            ActionListener callback = this.listener;
            if (callback != null) {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // The cast expects the listener to be a TopContainer.TouchHandler; any other
                // ActionListener throws ClassCastException here.
                TopContainer container = ((TopContainer.TouchHandler) callback).container;
                container.touchX = rawX;
                container.touchY = rawY;
            }
            // Returning false lets the view go on handling the event, for example as a click.
            return false;
        } else {
            return false;
        }
    }
}
