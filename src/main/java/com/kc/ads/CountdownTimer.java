/*
 * Counts down on the UI thread. start posts tick, and each tick subtracts step from remaining and
 * reports it with the total. While time is left, tick reposts itself after tickDelay.
 */
package com.kc.ads;

import com.kc.gw.base.utils.ThreadUtils;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 倒计时秒表
 */
@Keep
public final class CountdownTimer {
    public int totalDuration = 5000;
    public int step = 100;
    public long tickDelay = 100L;//每一次计时的等待时间
    public int remaining = 5000;

    public Runnable tickTask;
    public ProgressListener listener;
    /**
     * True while a tick is posted or running; it makes start do nothing while a countdown is
     * already under way.
     */
    public final AtomicBoolean scheduled = new AtomicBoolean(false);

    public CountdownTimer() {
        tickTask = CountdownTimer.this::tick;
    }

    private void tick() {
        if (remaining <= 0) {
            scheduled.set(false);
            return;
        }

        // With the 5000/100 defaults the first tick reports 4900 and the fiftieth reports 0. A
        // total that is not a multiple of step ends below zero: 250/100 gives 150, 50, then -50.
        remaining -= step;

        if (listener != null) {
            listener.onProgress(remaining, totalDuration);
        }

        scheduled.set(false);

        if (remaining > 0) {
            long delay = tickDelay;
            scheduled.set(true);
            ThreadUtils.runInUIThreadDelayed(tickTask, delay);
        }
    }

    public final void release() {
        cancel();
        tickTask = null;
        listener = null;
    }

    public final void start() {
        if (scheduled.get()) { // Already running.
            return;
        }

        scheduled.set(true);
        ThreadUtils.runInUIThread(tickTask);
    }

    public final void cancel() {
        ThreadUtils.removeFromUiThread(tickTask);
        scheduled.set(false);
    }

    public final void configure(int totalDuration, int step, long tickDelay, ProgressListener listener) {
        this.totalDuration = totalDuration;
        this.step = step;
        this.tickDelay = tickDelay;
        this.listener = listener;

        remaining = totalDuration;
    }
}
