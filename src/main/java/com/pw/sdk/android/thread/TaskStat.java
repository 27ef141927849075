/*
 * Records a task's origin: the name its worker thread should take, plus the submitting thread's
 * id, name and stack trace. PwTaskThreadExecutor renames its worker to threadName and matches
 * queued tasks by it.
 */
package com.pw.sdk.android.thread;

import androidx.annotation.NonNull;

public class TaskStat {
    final private String callThreadName;
    final private long callThreadId;
    final private StackTraceElement[] callStackTrace;
    final private String threadName;

    @NonNull
    public static TaskStat newInstance(String threadName, Thread thread) {
        // Every caller detail comes from the passed thread, so passing Thread.currentThread()
        // captures the submit site.
        return new TaskStat(threadName
                , thread.getId(), thread.getName(), thread.getStackTrace()
        );
    }

    public TaskStat(String threadName, long callThreadId, String callThreadName, StackTraceElement[] stackTrace) {
        this.threadName = threadName;
        this.callThreadName = callThreadName;
        this.callThreadId = callThreadId;
        this.callStackTrace = stackTrace;
    }

    /**
     * A null trace gives "[]"; otherwise each non-null frame goes on its own line between
     * brackets, so frames A and B give "[\nA\nB\n]".
     */
    public String callStackTraceString() {
        if (this.callStackTrace == null) {
            return "[]";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append('[').append("\n");
        for (StackTraceElement stat : this.callStackTrace) {
            if (stat != null) {
                stringBuilder.append(stat).append("\n");
            }
        }
        stringBuilder.append(']');
        return stringBuilder.toString();
    }

    /**
     * Returns the stored array, not a copy.
     */
    public StackTraceElement[] getCallStackTrace() {
        return callStackTrace;
    }

    public long getCallThreadId() {
        return callThreadId;
    }

    public String getCallThreadName() {
        return callThreadName;
    }

    public String getThreadName() {
        return threadName;
    }

    @NonNull
    @Override
    public String toString() {
        return "TaskStat{" +
                "threadName='" + threadName + '\'' +
                ", callThreadName='" + callThreadName + '\'' +
                ", callThreadId=" + callThreadId +
                '}';
    }
}
