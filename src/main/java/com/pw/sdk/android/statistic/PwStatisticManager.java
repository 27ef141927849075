/*
 * Holds a process-wide registry from event names to reporters and a single-thread scheduler for
 * delayed statistic work. getReporter never returns null. Null or unregistered names get a default
 * reporter: its create() hands out a fresh builder that is not tracked, and its other operations
 * return null or do nothing. Callers can therefore use any name without checking registration
 * first.
 */
package com.pw.sdk.android.statistic;

import app.log2.Logger3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PwStatisticManager {
    private static final String TAG = "PwStatisticManager";

    /**
     * Fallback returned by getReporter; it records and reports nothing.
     */
    private final PwStatisticReporter mDefaultReporter;
    /**
     * Maps an event name to its registered reporter; registering the same name again replaces the
     * earlier reporter.
     */
    private final ConcurrentHashMap<String, PwStatisticReporter> mEventMap;

    private final ScheduledExecutorService mScheduledExecutor;

    public static PwStatisticManager getInstance() {
        return Singleton.INSTANCE;
    }
    public static PwStatisticReporter getEventReporter(@PwStatisticEvent String event){
        return getInstance().getReporter(event);
    }
    /**
     * A negative delay is clamped to 0, so the runnable runs as soon as the single scheduler
     * thread is free. Tasks run one at a time on that thread.
     */
    public static void postDelay(Runnable r, long delayMs){
        if (r == null) {
            Logger3.info("[PwStatisticManager]postDelay() cancel, runnable is null.");
            return;
        }
        long delay = delayMs;
        if (delay < 0) {
            delay = 0;
        }
        getInstance().mScheduledExecutor.schedule(r, delay, TimeUnit.MILLISECONDS);
    }

    public static class Singleton {
        private Singleton() {
        }

        private static final PwStatisticManager INSTANCE = new PwStatisticManager();
    }

    @NonNull
    public PwStatisticReporter getReporter(@PwStatisticEvent String event) {
        if (event == null) {
            return mDefaultReporter;
        }
        // The null check above is required because ConcurrentHashMap rejects null keys even in
        // getOrDefault.
        return mEventMap.getOrDefault(event,  mDefaultReporter);
    }

    /**
     * Returns 0 on success and -1 if event or reporter is null. An existing entry is overwritten;
     * contains is only logged.
     */
    public int registerEvent(@PwStatisticEvent String event, PwStatisticReporter reporter) {
        if (event == null) {
            Logger3.error("[PwStatisticManager]registerEvent() fail, event is null. event = [" + event + "], reporter = [" + reporter + "]");
            return -1;
        }
        if (reporter == null) {
            Logger3.error("[PwStatisticManager]registerEvent() fail, uploader is null. event = [" + event + "], reporter = [" + reporter + "]");
            return -1;
        }
        boolean contains = mEventMap.containsKey(event);
        mEventMap.put(event, reporter);
        Logger3.info("[PwStatisticManager]registerEvent() suc. event = [" + event + "], reporter = [" + reporter + "], contains = [" + contains + "].");
        return 0;
    }


    private PwStatisticManager() {
        Logger3.info("[PwStatisticManager]PwStatisticManager() new instance@" + Integer.toHexString(hashCode()));
        // One core thread. Rejected tasks are logged and dropped instead of throwing
        // RejectedExecutionException, which the executor's default policy would do.
        mScheduledExecutor = new ScheduledThreadPoolExecutor(1, new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                Logger3.error("[PwStatisticManager]rejectedExecution() r = [" + r + "], executor = [" + executor + "]");
            }
        });
        mEventMap = new ConcurrentHashMap<>();
        mDefaultReporter = new PwStatisticReporter() {
            @Override
            @NonNull
            public EventBuilder create(long id) {
                // The new builder is not stored anywhere, so update, cancel and complete(id)
                // cannot find it and return null.
                return new EventBuilder(id);
            }

            @Override
            @Nullable
            public EventBuilder update(long id, String key, Object value) {
                return null;
            }

            @Override
            public EventBuilder cancel(long id) {
                return null;
            }

            @Override
            public EventBuilder complete(long id) {
                return null;
            }

            @Override
            public void complete(EventBuilder builder) {

            }

            @Override
            public @PwStatisticEvent @NonNull String getEvent() {
                return PwStatisticEvent.UNDEFINE;
            }
        };
    }
}
