/*
 * Runs background tasks through a fast and a slow service. Each service limits how many of its
 * tasks run at once. A task is wrapped in a TaskRunnable and put on a wait queue.
 * promoteAndExecute then moves waiting tasks into free slots of the execution queue and hands them
 * to a thread pool. A finishing task leaves the execution queue and promotes again, so waiting
 * tasks start without a separate scheduler. If a wait queue is at its limit, the task runs on a
 * single-thread executor that both services share.
 */
package com.pw.sdk.android.thread;

import app.log2.AppLog;

import app.log2.Logger;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PwTaskThreadExecutor {
    static final private String TAG = "PwTaskThreadExecutor";
    static final private boolean DEBUG = false;

    final private TaskThreadService mFastTaskThreadService;
    final private TaskThreadService mSlowTaskThreadService;
    /**
     * Passed to both services, so overflow tasks from either one run one after another on this one
     * thread.
     */
    private final ExecutorService mErrorHandlerExecutor = Executors.newSingleThreadExecutor();

    static final class TaskThreadService {
        private final ThreadPoolExecutor mExecutor;
        private final LinkedBlockingQueue<TaskRunnable> mWaitQueue;
        /**
         * Holds tasks handed to mExecutor that have not finished; its size is the running count
         * compared with mCapacity. Entries are added under mObjLock and removed by the task itself
         * in onExeFinish.
         */
        private final LinkedBlockingQueue<TaskRunnable> mExeQueue;
        private final int mCapacity;
        private final long mAlarmExeTimeMs;
        private final int mMaxTaskCount;
        /**
         * Guards promotion so two threads cannot both count the same free slots and start more
         * than mCapacity tasks.
         */
        private final Object mObjLock = new Object();
        private final ExecutorService mErrorHandlerExecutor;

        public TaskThreadService(long idleMs, TimeUnit timeUnit, int capacity, int maxTaskCount, long slowExeMs, ExecutorService errorHandlerExecutor) {
            // Zero core threads, no thread limit and a SynchronousQueue, so each execute hands the
            // task to an idle thread or starts a new one. Threads idle longer than idleMs end.
            // Queuing and the cap come from mWaitQueue and mCapacity instead; the handler only
            // logs a rejected task.
            mExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, idleMs, timeUnit, new SynchronousQueue<>(), new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(final Runnable r, final ThreadPoolExecutor executor) {
                    final String msg = "[PwTaskThreadExecutor]rejectedExecution() r = [" + r + "], executor = [" + executor + "]";
                    AppLog.i(msg);
                }
            });
            this.mWaitQueue = new LinkedBlockingQueue<TaskRunnable>();
            this.mExeQueue = new LinkedBlockingQueue<TaskRunnable>();
            mCapacity = capacity;
            mMaxTaskCount = maxTaskCount;
            mAlarmExeTimeMs = slowExeMs;
            if (errorHandlerExecutor == null) {
                this.mErrorHandlerExecutor = Executors.newSingleThreadExecutor();
            } else {
                mErrorHandlerExecutor = errorHandlerExecutor;
            }
        }

        /**
         * The raw runnable runs here, not wrapped in TaskRunnable, so it never enters either
         * queue, the thread is not renamed and onExeRun does not catch its exceptions.
         */
        private void errorHandler(final Runnable r) {
            mErrorHandlerExecutor.execute(r);
        }

        /**
         * Takes waiting tasks from the head, at most mCapacity minus the running count. Example:
         * capacity 20 with 18 running and 5 waiting gives promoteSize 2, so the first two move and
         * three keep waiting. Nothing moves when the wait queue is empty or no slot is free.
         */
        private void promoteAndExecute() {
            final List<TaskRunnable> promoteArray = new ArrayList<>();
            synchronized (mObjLock) {
                if (mWaitQueue.isEmpty()) {
                    return;
                }
                final int exeSize = mExeQueue.size();
                final int waitSize = mWaitQueue.size();
                final int promoteSize = mCapacity - exeSize;
                if (promoteSize <= 0) {
                    return;
                }
                for (final Iterator<TaskRunnable> iterator = mWaitQueue.iterator(); iterator.hasNext(); ) {
                    final TaskRunnable taskRunnable = iterator.next();
                    promoteArray.add(taskRunnable);
                    iterator.remove();
                    mExeQueue.add(taskRunnable);
                    if (promoteArray.size() >= promoteSize) {
                        break;
                    }
                }
            }
            int currentExeSize = mExeQueue.size();
            if (currentExeSize > mCapacity) {
                Logger.w("[PwTaskThreadExecutor]promote size=[" + promoteArray.size() + "] exe size=[" + currentExeSize + "].");
            }
            // Executor calls happen after the lock is released, so starting threads does not hold
            // mObjLock.
            for (final TaskRunnable runnable : promoteArray) {
                mExecutor.execute(runnable);
            }
        }

        public void execute(TaskStat taskStat, final Runnable runnable) {
            if (runnable == null) {
                return;
            }
            int waitSize = mWaitQueue.size();
            // The fast service allows 256 waiting tasks; with 256 already waiting, the next one
            // goes to the error-handler thread, and promotion is still attempted.
            if (waitSize >= mMaxTaskCount) {
                final String msg = "[PwTaskThreadExecutor]execute() wait queue over flow, size=[" + waitSize + "], max=[" + mMaxTaskCount + "].";
                AppLog.i(msg);
                errorHandler(runnable);
                promoteAndExecute();
                return;
            }
            if (taskStat == null) {
                Thread thread = Thread.currentThread();
                // A missing TaskStat is built from the calling thread, so a call from thread id 42
                // is named "PwTaskThreadExecutor-42".
                taskStat = TaskStat.newInstance("PwTaskThreadExecutor-" + thread.getId(), thread);
            }
            final TaskRunnable tr = new TaskRunnable(runnable, taskStat) {
                @Override
                protected void onExeBegin() {
                    // The pool thread carries the task's name while it runs and gets DEFAULT_NAME
                    // back afterwards; the hasTaskIn lookups match queued tasks by this same name.
                    Thread.currentThread().setName(getTaskStat().getThreadName());
                    super.onExeBegin();
                }

                @Override
                protected void onExeFinish(long exeTimeMs, Runnable r) {
                    try {
                        super.onExeFinish(exeTimeMs, r);
                        if (mAlarmExeTimeMs > 0) {
                            long alarmExeTimeMs = mAlarmExeTimeMs;
                        }
                    } catch (Exception e) {
                        AppLog.e("[PwTaskThreadExecutor]onExeFinish() exeTimeMs = [" + exeTimeMs + "], runn = [" + r + "] exception catched.", e);
                    }
                    Thread.currentThread().setName(ThreadExeUtil.DEFAULT_NAME);
                    // Removes this wrapper by identity, freeing its slot before promoteAndExecute
                    // starts the next waiting task.
                    boolean remove = mExeQueue.remove(this);
                    if (!remove) {
                        AppLog.w("[PwTaskThreadExecutor]onExeFinish() remove fail, remain=[" + mExeQueue.size() + "].");
                    }
                    promoteAndExecute();
                }
            };
            // Queued behind older waiters, so it starts in this call only if enough slots are free
            // for every task ahead of it too.
            mWaitQueue.offer(tr);
            promoteAndExecute();
        }

        /**
         * Returns true on the first task whose TaskStat name equals threadName; null or empty
         * names give false. Tasks sent to the error-handler thread are in neither queue.
         */
        public boolean hasTaskInExeQueue(String threadName) {
            if (mExeQueue == null || TextUtils.isEmpty(threadName)) {
                return false;
            }
            synchronized (mExeQueue) {
                Iterator<TaskRunnable> iterator = mExeQueue.iterator();
                while (iterator.hasNext()) {
                    TaskRunnable next = iterator.next();
                    TaskStat taskStat = next.getTaskStat();
                    if (TextUtils.equals(taskStat.getThreadName(), threadName)) {
                        return true;
                    }
                }
                return false;
            }
        }

        public boolean hasTaskInWaitQueue(String threadName) {
            if (mWaitQueue == null || TextUtils.isEmpty(threadName)) {
                return false;
            }
            synchronized (mWaitQueue) {
                Iterator<TaskRunnable> iterator = mWaitQueue.iterator();
                while (iterator.hasNext()) {
                    TaskRunnable next = iterator.next();
                    TaskStat taskStat = next.getTaskStat();
                    if (TextUtils.equals(taskStat.getThreadName(), threadName)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * The FutureTask catches what the runnable throws and reports it through Future.get, so
         * TaskRunnable's logging does not see it.
         */
        protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            return new FutureTask<>(runnable, value);
        }

        /**
         * Unlike execute, a null task throws NullPointerException; the future still completes if
         * overflow sends it to the error-handler thread.
         */
        public Future<?> submit(TaskStat taskStat, Runnable runnable) {
            if (runnable == null) {
                throw new NullPointerException();
            }
            RunnableFuture<Void> future = newTaskFor(runnable, null);
            execute(taskStat, future);
            return future;
        }

        protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            return new FutureTask<>(callable);
        }

        public <T> Future<T> submit(TaskStat taskStat, Runnable runnable, T result) {
            if (runnable == null) {
                throw new NullPointerException();
            }
            RunnableFuture<T> future = newTaskFor(runnable, result);
            execute(taskStat, future);
            return future;
        }

        public <T> Future<T> submit(TaskStat taskStat, Callable<T> task) {
            if (task == null) {
                throw new NullPointerException();
            }
            RunnableFuture<T> future = newTaskFor(task);
            execute(taskStat, future);
            return future;
        }
    }

    /**
     * Fast service: 60 s idle time, 20 running, 256 waiting, slowExeMs 500; slow service: 5 s,
     * 128, 5120 and 8000.
     */
    private PwTaskThreadExecutor() {
        mFastTaskThreadService = new TaskThreadService(60L, TimeUnit.SECONDS, 20, 256, 500, mErrorHandlerExecutor);
        mSlowTaskThreadService = new TaskThreadService(5L, TimeUnit.SECONDS, 128, 5120, 8000, mErrorHandlerExecutor);
    }

    private static class Singleton {
        private static final PwTaskThreadExecutor INSTANCE = new PwTaskThreadExecutor();
    }

    public static PwTaskThreadExecutor getInstance() {
        return Singleton.INSTANCE;
    }

    public void executeFast(TaskStat taskStat, Runnable runnable) {
        mFastTaskThreadService.execute(taskStat, runnable);
    }

    public void executeSlow(TaskStat taskStat, Runnable runnable) {
        mSlowTaskThreadService.execute(taskStat, runnable);
    }

    /**
     * Only the slow service is searched, so tasks from executeFast are never found; the submit
     * methods below also use the slow service.
     */
    public boolean hasTaskInExeQueue(String threadName) {
        TaskThreadService service = mSlowTaskThreadService;
        return service.hasTaskInExeQueue(threadName);
    }

    public boolean hasTaskInWaitQueue(String threadName) {
        TaskThreadService service = mSlowTaskThreadService;
        return service.hasTaskInWaitQueue(threadName);
    }

    public Future<?> submit(TaskStat taskStat, Runnable runnable) {
        return mSlowTaskThreadService.submit(taskStat, runnable);
    }

    public <T> Future<T> submit(TaskStat taskStat, Callable<T> task) {
        return mSlowTaskThreadService.submit(taskStat, task);
    }
}
