/*
 * Runs a periodic check that calls onSuccess(1) on every registered Callback3, first after 3000 ms
 * and then every 30000 ms. It uses AlarmManagerWrapper when the app's target SDK or the device is
 * below API 31, and a java.util.Timer otherwise. register starts the schedule on the first call
 * and only adds callbacks afterwards. unregister stops it when the last callback leaves. Each
 * schedule captures a generation number, and onCheck ignores ticks whose generation no longer
 * matches, so a task that fires late after a stop or restart notifies nobody. lock guards
 * callbacks, generation and the start/stop sequence.
 */
package com.kc.ads;

import android.content.Context;
import android.os.Build;

import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public final class CheckerScheduler {
    /**
     * Null while stopped; stop clears it and sets it back to null.
     */
    public static CopyOnWriteArraySet<Callback3<Integer>> callbacks;
    public static AlarmManagerWrapper alarm = null;
    public static Timer timer = null;
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public static final Object lock = new Object();
    /**
     * Bumped by register and unregister whenever the schedule is started or torn down; stop itself
     * leaves it alone.
     */
    public static long generation = 0;

    /**
     * Not synchronized itself; register and unregister call it while holding lock. Errors during
     * cancel or release are swallowed so that the timer, callbacks and started flag are still
     * reset.
     */
    public static void stop() {
        AlarmManagerWrapper alarmManagerWrapper = alarm;
        if (alarmManagerWrapper != null) {
            try {
                // Request id 10 matches the one used when scheduling in register.
                AlarmManagerWrapper.AlarmTask task = alarmManagerWrapper.tasks.get(10);
                if (task != null) {
                    alarmManagerWrapper.alarmManager.cancel(task.pendingIntent);
                    alarmManagerWrapper.tasks.remove(10);
                }
                alarm.release();
            } catch (Throwable th) {
            }
            alarm = null;
        }
        if (timer != null) {
            try {
                timer.cancel();
            } catch (Throwable th2) {
            }
            timer = null;
        }
        if (callbacks != null) {
            callbacks.clear();
            callbacks = null;
        }
        started.set(false);
    }

    // notifies the registered callbacks, unless the schedule was restarted since
    public static void onCheck(long scheduledGeneration) {
        try {
            CopyOnWriteArraySet<Callback3<Integer>> set;
            synchronized (lock) {
                // Generation and set are read under lock, but delivery happens outside it on the
                // copy-on-write set, so callbacks may register or unregister during delivery.
                if (scheduledGeneration != generation || callbacks == null) {
                    return;
                }
                set = callbacks;
            }
            for (Callback3<Integer> next : set) {
                if (next != null) {
                    // Each callback is isolated so that one throwing does not stop delivery to the
                    // rest.
                    try {
                        next.onSuccess(1);
                    } catch (Throwable th2) {
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    public static void register(Context context, Callback3<Integer> callback) {
        Context appContext = ContextUtil.getContext(context);
        synchronized (lock) {
            // A null context tears down any running schedule and invalidates its pending ticks.
            if (appContext == null) {
                stop();
                generation++;
                return;
            }
            // Already running: the callback joins the existing schedule, and no new timer or alarm
            // is created.
            if (started.get()) {
                if (callback != null) {
                    if (callbacks == null) {
                        callbacks = new CopyOnWriteArraySet<>();
                    }
                    callbacks.add(callback);
                }
                return;
            }
            stop();
            final long currentGeneration = generation + 1;
            generation = currentGeneration;
            if (callback != null) {
                if (callbacks == null) {
                    callbacks = new CopyOnWriteArraySet<>();
                }
                callbacks.add(callback);
            }
            // The alarm path is taken if either the target SDK or the device is below 31; only
            // when both are 31 or higher does the in-process Timer run.
            if (appContext.getApplicationInfo().targetSdkVersion < 31 || Build.VERSION.SDK_INT < 31) {
                AlarmManagerWrapper alarmManagerWrapper = new AlarmManagerWrapper(appContext, appContext.getPackageName() + ".common.action.alarm.checker");
                alarm = alarmManagerWrapper;
                alarmManagerWrapper.schedule(10, 3000L, 30000L, new AlarmManagerWrapper.AlarmCallback() {
                    @Override
                    public final void onAlarm() {
                        CheckerScheduler.onCheck(currentGeneration);
                    }
                });
            } else {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        CheckerScheduler.onCheck(currentGeneration);
                    }
                }, 3000L, 30000L);
            }
            started.set(true);
        }
    }

    /**
     * Removing the last callback stops the schedule, and the generation bump makes any tick
     * already in flight do nothing.
     */
    public static void unregister(Callback3<Integer> callback) {
        if (callback == null) {
            return;
        }
        synchronized (lock) {
            if (callbacks != null) {
                callbacks.remove(callback);
                if (callbacks.isEmpty()) {
                    stop();
                    generation++;
                }
            }
        }
    }
}
