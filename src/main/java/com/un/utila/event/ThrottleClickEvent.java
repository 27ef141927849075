/*
 * Debounces clicks by forwarding a click to the wrapped listener only when at least intervalMillis
 * have passed since the last forwarded click.
 */
package com.un.utila.event;

import android.view.View;

/**
 * 按钮防抖
 */
public class ThrottleClickEvent implements View.OnClickListener {
    public int intervalMillis = 1000; // 间隔

    /**
     * Starting at zero makes the first click always pass, since the current epoch time far exceeds
     * any interval.
     */
    public long lastClickTime = 0;
    public View.OnClickListener delegate; // 点击事件


    public ThrottleClickEvent(int intervalMillis, View.OnClickListener delegate) {
        this.intervalMillis = intervalMillis;
        this.delegate = delegate;
    }

    public ThrottleClickEvent(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    public final boolean isIntervalElapsed() {
        // With interval 1000 and last click at 5000, a click at 5600 gives 600 and is dropped; abs
        // also lets a clock set backwards count as elapsed.
        return Math.abs(System.currentTimeMillis() - lastClickTime) >= intervalMillis;
    }


    @Override
    public void onClick(View view) {
        if (isIntervalElapsed()) {
            // The timestamp updates before, and regardless of, the delegate call, so throttling
            // holds even with a null delegate.
            lastClickTime = System.currentTimeMillis();
            if (delegate != null) delegate.onClick(view);
        }
    }
}
