/*
 * Static entry points for running work off the calling thread. Each exec method records a TaskStat
 * naming the task and capturing the caller. It then hands the task to the fast or slow service of
 * PwTaskThreadExecutor, or, for SQLite work, to SqliteDbThreadPool. The WithoutInQueue variants
 * skip a task when one of the same name is waiting or running in the slow service. Helpers also
 * run code on the main thread and test whether the caller is on it.
 */
package com.pw.sdk.android.thread;

import app.log2.AppLog;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class ThreadExeUtil {
    static final String TAG = "ThreadExeUtil";
    /**
     * Name given back to a pooled thread after its task ends.
     */
    public static String DEFAULT_NAME = "IDLE";

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    @NonNull
    private static TaskStat createTaskStat(String name, Thread thread) {
        return TaskStat.newInstance(name, thread);
    }

    /**
     * 异步快速,适合需要快速返回的异步任务
     */
    public static void execFast(@NonNull String name, @NonNull Runnable runnable) {
        PwTaskThreadExecutor.getInstance().executeFast(createTaskStat(name, Thread.currentThread()), runnable);
    }

    /**
     * 异步任务,尽量使用此.
     *
     * @param name     任务名称,调试时参考
     * @param runnable 任务
     * @param <T>      t
     * @return 异步任务对象, 此方法的后台任务处理池内部有限制,避免负载过高.
     */
    public static <T> Future<T> execFuture(@NonNull String name, @NonNull Runnable runnable) {
        // The Future wraps a FutureTask with a null result, so get returns null on success; the
        // cast to Future<T> is unchecked.
        return (Future<T>) PwTaskThreadExecutor.getInstance().submit(createTaskStat(name, Thread.currentThread()), runnable);
    }

    public static <T> Future<T> execFutureWithoutInQueue(@NonNull String name, @NonNull Runnable runnable) {
        // Returns null rather than a Future when skipped, so callers must check. Only the slow
        // service is searched, so tasks sent through execFast never cause a skip.
        if (hasTaskInQueue(name)) {
            AppLog.d( "ThreadExeUtil execFutureWithoutInQueue - runnable TASK: " + name + " has in queue");
            return null;
        }
        return execFuture(name, runnable);
    }

    /**
     * 异步任务,尽量使用此.
     *
     * @param taskName 任务名称,调试时参考
     * @param runn     任务
     */
    public static void execGlobal(@NonNull String taskName, @NonNull Runnable runn) {
        // No Future comes back, so an Exception from the task is only logged by TaskRunnable.
        PwTaskThreadExecutor.getInstance().executeSlow(createTaskStat(taskName, Thread.currentThread()), runn);
    }

    /**
     * 异步任务,尽量使用此.
     *
     * @param taskName 任务名称,调试时参考
     * @param runn     任务
     * @return 返回一个Future, 如果有需要的话, Future.get() 会阻塞, 可以用future.isDone() 来先判断下.
     */
    public static Future<?> execGlobalFuture(@NonNull String taskName, @NonNull Runnable runn) {
        return PwTaskThreadExecutor.getInstance().submit(createTaskStat(taskName, Thread.currentThread()), runn);
    }

    public static void execGlobalWithoutInQueue(@NonNull String name, @NonNull Runnable runnable) {
        if (hasTaskInQueue(name)) {
            AppLog.d( "ThreadExeUtil execGlobalWithoutInQueue - TASK: " + name + " has in queue");
            return;
        }
        execGlobal(name, runnable);
    }

    /**
     * sqlite 数据库io操作线程池
     *
     * @param threadName 线程名
     * @param runnable   任务
     */
    public static void execSqLiteThread(final String threadName, @NonNull final Runnable runnable) {
        SqliteDbThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The worker takes the task's name while it runs; the name is reset only if the
                // runnable returns without throwing.
                Thread.currentThread().setName(threadName);
                runnable.run();
                Thread.currentThread().setName(ThreadExeUtil.DEFAULT_NAME);
            }
        });
    }

    @NonNull
    public static Handler getUiHandler() {
        return uiHandler;
    }

    public static boolean hasTaskInExeQueue(String threadName) {
        // A null or empty name returns false without asking the executor.
        if (TextUtils.isEmpty(threadName)) {
            return false;
        }
        return PwTaskThreadExecutor.getInstance().hasTaskInExeQueue(threadName);
    }

    public static boolean hasTaskInWaitQueue(String threadName) {
        if (TextUtils.isEmpty(threadName)) {
            return false;
        }
        return PwTaskThreadExecutor.getInstance().hasTaskInWaitQueue(threadName);
    }

    public static boolean hasTaskInQueue(String threadName) {
        return hasTaskInExeQueue(threadName) || hasTaskInWaitQueue(threadName);
    }

    public static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        return mainLooper.getThread() == Thread.currentThread();
    }

    /**
     * On the main thread r runs at once and true is returned; otherwise the result of Handler.post
     * is returned, which is false when the main looper is quitting.
     */
    public static boolean runOnUiThread(Runnable r) {
        if (r == null) {
            return false;
        }
        if (isMainThread()) {
            r.run();
            return true;
        } else {
            return uiHandler.post(r);
        }
    }

    /**
     * An interrupt ends the sleep early; the exception is printed and the interrupt status is kept.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 异步任务,尽量使用此.
     *
     * @param name     任务名称,调试时参考
     * @param callable 任务
     * @param <T>      任务结果类型
     * @return 异步任务对象, 此方法的后台任务处理池内部有限制,避免负载过高.
     */
    public static <T> Future<T> execFuture(@NonNull String name, @NonNull Callable<T> callable) {
        return PwTaskThreadExecutor.getInstance()
                .submit(createTaskStat(name, Thread.currentThread()), callable);
    }

    @Deprecated
    public static Future execGlobal(@NonNull String taskName, @NonNull Callable callable) {
        return PwTaskThreadExecutor.getInstance()
                .submit(createTaskStat(taskName, Thread.currentThread()), callable);
    }

    public static <T> Future<T> execFutureWithoutInQueue(@NonNull String name, @NonNull Callable<T> callable) {
        // Same skip rule as the Runnable variant: null when a task with this name is waiting or
        // running in the slow service.
        if (hasTaskInQueue(name)) {
            AppLog.d( "ThreadExeUtil execFutureWithoutInQueue - callable TASK: " + name + " has in queue");
            return null;
        }
        return execFuture(name, callable);
    }
}
