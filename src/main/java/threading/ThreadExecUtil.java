/*
 * Static front end: most methods wrap the task name and the calling thread into a TaskStat and
 * forward to the ThreadDispatcher singleton. executeNamed uses DbThreadPool instead, and postOrRun
 * uses a Handler on the main Looper. Name checks look only at the background pool's running and
 * waiting queues.
 */
package threading;

import app.log.LogUtil;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class ThreadExecUtil {
    private static final Handler mainHandler;
    /**
     * Public and mutable; TaskPool workers and executeNamed both set threads to this name after
     * each task, so changing it relabels idle threads.
     */
    public static String idleThreadName = "IDLE";

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }


    @NonNull
    private static TaskStat createStat(String taskName, Thread thread) {
        return TaskStat.of(taskName, thread);
    }

    public static void executeMain(@NonNull String taskName, @NonNull Runnable runnable) {
        TaskStat stat = createStat(taskName, Thread.currentThread());
        ThreadDispatcher.getInstance().executeMain(stat, runnable);
    }

    public static  <T> Future<T> submit(@NonNull String taskName, @NonNull Runnable runnable) {
        TaskStat stat = createStat(taskName, Thread.currentThread());
        // The unchecked cast only retypes the Future; a Runnable's future holds null, so get
        // returns null for any T.
        return (Future<T>) ThreadDispatcher.getInstance().submit(stat, runnable);
    }

    /**
     * Raw Callable and Future, so results come back untyped; submitCallable is the typed form.
     */
    @Deprecated
    public static Future submitRaw(@NonNull String taskName, @NonNull Callable task) {
        TaskStat taskStat = createStat(taskName, Thread.currentThread());
        return ThreadDispatcher.getInstance().submitCallable(taskStat, task);
    }

    public static void executeBackground(@NonNull String taskName, @NonNull Runnable runnable) {
        TaskStat stat = createStat(taskName, Thread.currentThread());
        ThreadDispatcher.getInstance().executeBackground(stat, runnable);
    }

    public static <T> Future<T> submitCallable(@NonNull String taskName, @NonNull Callable<T> callable) {
        TaskStat taskStat = createStat(taskName, Thread.currentThread());
        return ThreadDispatcher.getInstance().submitCallable(taskStat, callable);
    }

    public static void executeIfNotQueued(@NonNull String taskName, @NonNull Runnable runnable) {
        // Pending means running or waiting under the same name in the background pool. Tasks sent
        // through executeMain, executeNamed or the overflow path are not seen, so they never block
        // this call.
        if (isPending(taskName)) {
            LogUtil.warn("ThreadExeUtil execGlobalWithoutInQueue - TASK: " + taskName + " has in queue");
        } else {
            executeBackground(taskName, runnable);
        }
    }

    public static void executeNamed(String taskName, @NonNull final Runnable task) {
        // Runs on DbThreadPool, not the dispatcher, so isRunning and isQueued cannot see the task;
        // the worker thread carries the task name while it runs.
        DbThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Thread currentThread = Thread.currentThread();
                currentThread.setName(taskName);
                task.run();
                currentThread.setName(idleThreadName);
            }
        });
    }

    @NonNull
    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean isRunning(String taskName) {
        if (TextUtils.isEmpty(taskName)) {
            return false;
        }
        return ThreadDispatcher.getInstance().isRunning(taskName);
    }


    public static boolean isPending(String taskName) {
        return isRunning(taskName) || isQueued(taskName);
    }

    public static boolean isQueued(String taskName) {
        if (TextUtils.isEmpty(taskName)) {
            return false;
        }
        return ThreadDispatcher.getInstance().isQueued(taskName);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Returns false for null. On the main thread it runs the task at once and returns true;
     * otherwise it returns Handler.post's result, which is false when the main looper is exiting.
     */
    public static boolean postOrRun(Runnable runnable) {
        if (runnable == null) {
            return false;
        } else {
            if (isMainThread()) {
                runnable.run();
            } else {
                return mainHandler.post(runnable);
            }
            return true;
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
}
