/*
 * Wraps a runnable with hooks around its execution. run calls onExeBegin, then runs the task
 * through onExeRun, which logs and swallows any Exception. It then passes the elapsed time to
 * onExeFinish. Both hooks are empty here for subclasses to fill.
 */
package com.pw.sdk.android.thread;

import app.log2.Logger;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.Objects;

public class TaskRunnable implements Runnable {
    static private final String TAG = "TaskRunnable";
    final private TaskStat mTaskStat;
    final private Runnable mRunnable;

    TaskRunnable(Runnable runnable, @NonNull TaskStat taskStat) {
        Objects.requireNonNull(taskStat);
        this.mRunnable = runnable;
        this.mTaskStat = taskStat;
    }

    @NonNull
    public TaskStat getTaskStat() {
        return mTaskStat;
    }

    protected void onExeBegin() {

    }

    protected void onExeFinish(long exeTimeMs, final Runnable r) {

    }

    /**
     * Only Exception is caught; an Error propagates out of run and onExeFinish is not called. A
     * null runnable is skipped.
     */
    protected void onExeRun(final TaskStat taskStat, final Runnable run) {
        if (run != null) {
            try {
                run.run();
            } catch (Exception e) {
                final String msg = "[TaskRunnable]TaskRunnable onExeRun error. taskStat=[" + taskStat + "],e=" + e;
                Logger.e(msg);
            }
        }
    }

    @Override
    public void run() {
        onExeBegin();
        // elapsedRealtime is monotonic, so exeTimeMs is not affected by wall-clock changes.
        long beginMs = SystemClock.elapsedRealtime();
        onExeRun(mTaskStat, mRunnable);
        long endMs = SystemClock.elapsedRealtime();
        long exeTimeMs = endMs - beginMs;
        onExeFinish(exeTimeMs, mRunnable);
    }
}
