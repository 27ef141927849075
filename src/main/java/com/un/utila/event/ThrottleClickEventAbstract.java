package com.un.utila.event;

import android.view.View;

/**
 * 按钮防抖: subclasses get onThrottleClick for the first click and then for the first click after
 * each interval, measured from the last accepted click.
 */
public abstract class ThrottleClickEventAbstract implements View.OnClickListener {
    public int intervalMillis = 1000; // 间隔

    /**
     * Starting at zero lets the first click always pass.
     */
    public long lastClickTime = 0;

    public ThrottleClickEventAbstract() {
    }

    public ThrottleClickEventAbstract(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public abstract void onThrottleClick(View v);

    public final boolean isIntervalElapsed() {
        // abs keeps a wall clock set backwards from blocking clicks until the old time comes round
        // again.
        return Math.abs(System.currentTimeMillis() - lastClickTime) >= intervalMillis;
    }

    @Override
    public void onClick(View v) {
        if (isIntervalElapsed()) {
            lastClickTime = System.currentTimeMillis();
            onThrottleClick(v);
        }
    }
}
