/*
 * Process-wide singleton that runs tasks through two TaskPools, one for executeMain and one for
 * background calls. Both are plain thread pools, so "main" tasks do not run on the Android main
 * thread. Each pool keeps a FIFO wait queue and a running queue: enqueue wraps the task, promote
 * moves tasks into the running set up to a limit and starts them, and each finishing task removes
 * itself and calls promote again. When the wait queue is full, the task skips both queues and runs
 * on one single-thread executor shared by the two pools.
 */
package threading;

import app.log.LogUtil;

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

public class ThreadDispatcher {
    private final TaskPool mainPool;
    private final TaskPool backgroundPool;
    /**
     * Shared by both pools, so overflow from either pool runs one task at a time on this single
     * thread.
     */
    private final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    public static ThreadDispatcher getInstance() {
        return DispatcherHolder.get();
    }

    public void executeMain(TaskStat taskStat, Runnable runnable) {
        this.mainPool.enqueue(taskStat, runnable);
    }

    public void executeBackground(TaskStat taskStat, Runnable runnable) {
        this.backgroundPool.enqueue(taskStat, runnable);
    }

    public boolean isRunning(String threadName) {
        return this.backgroundPool.isRunning(threadName);
    }

    public boolean isQueued(String threadName){
        return this.backgroundPool.isWaiting(threadName);

    }
    public Future<?> submit(TaskStat stat, Runnable r) {
        return this.backgroundPool.submit(stat, r);
    }

    public <T> Future<T> submitCallable(TaskStat stat, Callable<T> r) {
        return this.backgroundPool.submitCallable(stat, r);
    }

    private ThreadDispatcher() {
        // Main pool: idle workers live 60 s, at most 20 tasks run and 256 wait, and 500 ms is
        // stored as warnTimeMs; the background pool uses 5 s, 128, 5120 and 8000 ms.
        this.mainPool =
                new TaskPool(
                        60L,
                        TimeUnit.SECONDS,
                        20,
                        256,
                        500L,
                        this.singleThreadExecutor);
        this.backgroundPool = new TaskPool(
                5L,
                TimeUnit.SECONDS,
                128,
                5120,
                8000L,
                this.singleThreadExecutor);
    }

    /**
     * Caps concurrency with its own queues instead of the executor's, because the executor never
     * holds tasks, so maxRunning is the only limit on running tasks.
     */
    private static final class TaskPool {
        private final Object lock = new Object();
        private final ThreadPoolExecutor executor;
        private final LinkedBlockingQueue<TaskRunnable> waitQueue;
        private final LinkedBlockingQueue<TaskRunnable> runningQueue;
        private final int maxRunning;
        private final int maxWaiting;
        private final long warnTimeMs;
        private final ExecutorService dispatcher;

        private TaskPool(
                long keepAliveTime,
                TimeUnit unit,
                int maxRunning,
                int maxWaiting,
                long warnTimeMs,
                ExecutorService dispatcher) {
            // With zero core threads, an unbounded maximum and a SynchronousQueue, execute hands
            // each task straight to an idle worker or starts a new thread; idle workers end after
            // keepAliveTime.
            this.executor =
                    new ThreadPoolExecutor(
                            0,
                            Integer.MAX_VALUE,
                            keepAliveTime,
                            unit,
                            new SynchronousQueue(),
                            new RejectedExecutionHandler() {
                                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                                    LogUtil.info("[PwTaskThreadExecutor]rejectedExecution() r = [" + r + "], executor = [" + executor + "]");
                                }
                            });
            this.waitQueue = new LinkedBlockingQueue();
            this.runningQueue = new LinkedBlockingQueue();
            this.maxRunning = maxRunning;
            this.maxWaiting = maxWaiting;
            this.warnTimeMs = warnTimeMs;
            // A null dispatcher gets its own single-thread executor; both pools here are given the
            // shared one.
            if (dispatcher == null) {
                this.dispatcher = Executors.newSingleThreadExecutor();
            } else {
                this.dispatcher = dispatcher;
            }

        }

        private void dispatch(Runnable r) {
            this.dispatcher.execute(r);
        }

        public void enqueue(TaskStat taskStat, Runnable runnable) {
            // A null runnable is ignored silently, whereas submit and submitCallable throw
            // NullPointerException for null.
            if (runnable == null) return;
            int size = this.waitQueue.size();
            // Overflow path: once maxWaiting tasks wait, e.g. 256 in the main pool, the new task
            // runs raw on the dispatcher without a TaskStat, thread name or exception guard, and
            // isRunning and isWaiting cannot see it. promote is still called, to start waiting
            // tasks if slots have opened.
            if (size >= this.maxWaiting) {
                LogUtil.info(
                        "[PwTaskThreadExecutor]execute() wait queue over flow, size=[" + size + "]" + ", max=[" + this.maxWaiting + "].");
                this.dispatch(runnable);
                this.promote();
            } else {
                // With no stat, one is built from the calling thread; e.g. thread id 42 gives the
                // name "PwTaskThreadExecutor-42".
                if (taskStat == null) {
                    Thread currentThread = Thread.currentThread();
                    taskStat = TaskStat.of("PwTaskThreadExecutor-" + currentThread.getId(), currentThread);
                }

                TaskRunnable taskRunnable = new TaskRunnable(runnable, taskStat) {
                    public void onExeStart() {
                        Thread currentThread = Thread.currentThread();
                        // Names the worker thread after the task while it runs, and onExeFinish
                        // resets it to ThreadExecUtil.idleThreadName.
                        currentThread.setName(this.getStat().getThreadName());
                        super.onExeStart();
                    }

                    public void onExeFinish(long exeTimeMs, Runnable runnable) {
                        try {
                            super.onExeFinish(exeTimeMs, runnable);
                            if (TaskPool.this.warnTimeMs > 0L) {
                            }
                        } catch (Exception e) {
                            LogUtil.infoFormat("[PwTaskThreadExecutor]onExeFinish() exeTimeMs = [" + exeTimeMs + "], runn = [" + runnable + "] exception catched.", new Object[]{e});
                        }

                        Thread currentThread = Thread.currentThread();
                        currentThread.setName(ThreadExecUtil.idleThreadName);
                        // Removal comes before promote so the slot this task held counts as free,
                        // since promote computes free slots as maxRunning minus the running queue
                        // size.
                        if (!TaskPool.this.runningQueue.remove(this)) {
                            LogUtil.error("[PwTaskThreadExecutor]onExeFinish() remove fail, remain=[" + TaskPool.this.runningQueue.size() + "].");
                        }

                        TaskPool.this.promote();
                    }
                };
                // The queue itself is unbounded, so only the size check above enforces maxWaiting.
                this.waitQueue.offer(taskRunnable);
                this.promote();
            }
        }

        public boolean isRunning(String taskName) {
            // Exact, case-sensitive match on the task name in each TaskStat; a null or empty name
            // returns false without scanning.
            if (this.runningQueue != null && !TextUtils.isEmpty(taskName)) {
                synchronized (this.runningQueue) {
                    Iterator iterator = this.runningQueue.iterator();
                    while (iterator.hasNext()) {
                        TaskRunnable taskRunnable = (TaskRunnable) iterator.next();
                        if (TextUtils.equals(taskRunnable.getStat().getThreadName(), taskName)) {
                            return true;
                        }
                    }
                    return false;
                }
            } else {
                return false;
            }
        }

        public boolean isWaiting(String taskName) {
            if (this.waitQueue != null && !TextUtils.isEmpty(taskName)) {
                synchronized (this.waitQueue) {
                    Iterator iterator = this.waitQueue.iterator();
                    while (iterator.hasNext()) {
                        TaskRunnable taskRunnable = (TaskRunnable) iterator.next();
                        if (TextUtils.equals(taskRunnable.getStat().getThreadName(), taskName)) {
                            return true;
                        }
                    }
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * A Runnable future completes with the given value, which submit passes as null, so get
         * returns null on success.
         */
        protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            return new FutureTask<>(runnable, value);
        }

        protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            return new FutureTask(callable);
        }

        /**
         * Moves waiting tasks in FIFO order into the running queue under the lock, then starts
         * them after releasing it, so the lock covers only the queue moves. Example: maxRunning
         * 20, with 18 running and 5 waiting, gives availableSize 2, so two tasks start and three
         * keep waiting.
         */
        private void promote() {
            List<TaskRunnable> localList = new ArrayList();
            synchronized (this.lock) {
                if (this.waitQueue.isEmpty()) {
                    return;
                }
                int runSize = this.runningQueue.size();
                int waitSize = this.waitQueue.size();
                int availableSize = this.maxRunning - runSize;
                // Zero or negative free slots leave everything waiting until a running task
                // finishes and calls promote.
                if (availableSize <= 0) {
                    return;
                }

                Iterator<TaskRunnable> it = this.waitQueue.iterator();
                while (it.hasNext()) {
                    TaskRunnable taskRunnable = it.next();
                    localList.add(taskRunnable);
                    it.remove();
                    this.runningQueue.add(taskRunnable);
                    if (localList.size() >= availableSize) {
                        break;
                    }
                }
            }
            int runSize = this.runningQueue.size();
            if (runSize > this.maxRunning) {
                LogUtil.warn("[PwTaskThreadExecutor]promote size=[" + localList.size() + "] exe size=[" + runSize + "].");
            }

            Iterator<TaskRunnable> it = localList.iterator();

            while (it.hasNext()) {
                TaskRunnable task = (TaskRunnable) it.next();
                executor.execute(task);
            }

        }

        public Future<?> submit(TaskStat taskStat, Runnable runnable) {
            if (runnable == null) {
                throw new NullPointerException();
            } else {
                // The FutureTask catches the task's own exceptions and keeps them for Future.get,
                // so runSafely never sees them, and a failure shows only to callers of get.
                RunnableFuture<Void> futureTask = newTaskFor(runnable, null);
                enqueue(taskStat, futureTask);
                return futureTask;
            }
        }

        public <T> Future<T> submitCallable(TaskStat taskStat, Callable<T> callable) {
            if (callable == null) {
                throw new NullPointerException();
            } else {
                RunnableFuture<T> futureTask = newTaskFor(callable);
                enqueue(taskStat, futureTask);
                return futureTask;
            }
        }
    }

    /**
     * INSTANCE is created on the first getInstance call, and JVM class initialization makes that
     * creation happen once, even across threads.
     */
    private static class DispatcherHolder {
        private static final ThreadDispatcher INSTANCE = new ThreadDispatcher();

        public static ThreadDispatcher get() {
            return INSTANCE;
        }
    }
}
