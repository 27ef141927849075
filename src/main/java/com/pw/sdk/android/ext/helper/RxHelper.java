/*
 * Runs repeating timers on handles that can be stopped: a static interval that forwards each tick
 * count, and two per-instance timers, a countdown and an interval, each kept in its own field.
 * Every start method first stops the timer it replaces, so an instance holds at most one countdown
 * and one interval handle; stopAll releases both.
 */
package com.pw.sdk.android.ext.helper;

import A54F2.A5406_2;

import A54F3.A5401;

import A54F5.A5402;

import A5501.A5400_2;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.pw.sdk.android.cb.ICallbackP1;

import java.util.concurrent.TimeUnit;

public class RxHelper {

    public enum TimerUnit {
        Second, MilliSecond;
    }

    /**
     * Receives hasEnd false with the remaining count on each tick, then hasEnd true with 0 once
     * the countdown finishes.
     */
    public interface Callback<T> {
        void onCallback(boolean hasEnd, T value);
    }

    A5401 countDownDisposable;

    /**
     * Any unit other than Second maps to milliseconds; this method keeps no reference to the
     * returned handle, so the caller must stop it.
     */
    public static A5401 Interval(@IntRange(from = 1) int time, @NonNull TimerUnit unit, final @NonNull ICallbackP1<Long> callback) {
        return A5406_2
                .A5402(0, time, unit == TimerUnit.Second ? TimeUnit.SECONDS : TimeUnit.MILLISECONDS)
                .A5409(A5400_2.A5401())
                .A5404(A54F1.A5401.A5404())
                .A5406(new A5402<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        callback.onCallback(aLong);
                    }
                });
    }

    public void startCountDown(@IntRange(from = 1) final int countDownTime, final @NonNull Callback<Long> callback) {
        startCountDown(countDownTime, TimerUnit.Second, callback);
    }

    public void startCountDown(@IntRange(from = 1) final int countDownTime, @NonNull TimerUnit unit, final @NonNull Callback<Long> callback) {
        stopCountDown();

        countDownDisposable = A5406_2.A5402(0, 1, unit == TimerUnit.Second ? TimeUnit.SECONDS : TimeUnit.MILLISECONDS)
                .A5409(A5400_2.A5401())
                .A5404(A54F1.A5401.A5404())
                .A5406(new A5402<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // With countDownTime 3 and ticks 0, 1, 2, 3 the callback gets (false,3),
                        // (false,2), (false,1), then (true,0) after the timer is stopped.
                        if (aLong >= countDownTime) {
                            stopCountDown();
                            callback.onCallback(true, 0L);
                        } else {
                            callback.onCallback(false, countDownTime - aLong);
                        }
                    }
                });

    }

    A5401 intervalTimerDisposable;

    public void startIntervalTimer(@IntRange(from = 1) final int time, @NonNull TimerUnit unit, final @NonNull ICallbackP1<Long> callback) {
        stopIntervalTimer();
        intervalTimerDisposable = Interval(time, unit, callback);
    }

    public void startIntervalTimerDefSecond(@IntRange(from = 1) final int time, final @NonNull ICallbackP1<Long> callback) {
        startIntervalTimer(time, TimerUnit.Second, callback);
    }

    public void stopAll() {
        stopCountDown();
        stopIntervalTimer();
    }

    public void stopCountDown() {
        if (countDownDisposable == null) {
            return;
        }

        if (!countDownDisposable.A5403()) {
            countDownDisposable.dispose();
        }
        // Nulling the field makes later stop calls return at the null check.
        countDownDisposable = null;
    }

    public void stopIntervalTimer() {
        if (intervalTimerDisposable == null) {
            return;
        }
        if (!intervalTimerDisposable.A5403()) {
            intervalTimerDisposable.dispose();
        }
        intervalTimerDisposable = null;
    }
}
