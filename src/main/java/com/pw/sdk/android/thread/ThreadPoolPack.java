/*
 * ExecutorService that forwards every call to one private ThreadPoolExecutor. The pool is shared
 * through a lazily created singleton. After each execute or submit, it logs the size of the pool's
 * wait queue at rising levels. Because the singleton is shared, shutdown or shutdownNow from any
 * caller stops the pool for all of them.
 */
package com.pw.sdk.android.thread;

import app.log2.AppLog;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 简单线程池封装
 */
public class ThreadPoolPack implements ExecutorService {

    static final String TAG = "ThreadPoolPack";

    /**
     * Kept as a field so checkWorkQueueSize reads the same queue the pool uses. It is unbounded,
     * so once the 10 core threads are busy, new tasks wait here and the pool does not start
     * threads beyond those 10.
     */
    private final LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<>();
    private final ExecutorService threadPool = new ThreadPoolExecutor(
            //核心线程数(相当于公司里固定员工数)
            10,
            // 最大线程数,(临时工数就是最大线程数-核心线程数)
            20,
            //存活时间
            1L, TimeUnit.SECONDS,
            linkedBlockingQueue, Executors.defaultThreadFactory(),
            new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    // With an unbounded queue, tasks reach this only after shutdown; they are
                    // logged and not run.
                    AppLog.w("ThreadPoolPack"+"rejectedExecution - executor: " + executor);
                }
            }
    );

    private ThreadPoolPack() {
    }

    private static class SingletonInstance {
        /**
         * Built on the first getInstance call; class initialization makes that thread-safe.
         */
        private static final ThreadPoolPack INSTANCE = new ThreadPoolPack();
    }

    public static ThreadPoolPack getInstance() {
        return SingletonInstance.INSTANCE;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit)
            throws InterruptedException {
        return threadPool.awaitTermination(timeout, unit);
    }

    /**
     * Thresholds are checked from highest down, so one line is logged per call. For example, size
     * 75 is at least 60 but under 100, giving the TOO HIGH debug line. Under 30, nothing is
     * logged.
     */
    void checkWorkQueueSize() {
        int taskQueueSize = linkedBlockingQueue.size();
        if (taskQueueSize >= 200) {
            AppLog.w("ThreadPoolPack"+"checkWorkQueueSize - taskQueueSize is OH MY GOD: " + taskQueueSize);
        } else if (taskQueueSize >= 100) {
            AppLog.w("ThreadPoolPack"+"checkWorkQueueSize - taskQueueSize is TERROR HIGH: " + taskQueueSize);
        } else if (taskQueueSize >= 60) {
            AppLog.d("ThreadPoolPack"+"checkWorkQueueSize - taskQueueSize is TOO HIGH: " + taskQueueSize);
        } else if (taskQueueSize >= 30) {
            AppLog.d( "ThreadPoolPack"+"checkWorkQueueSize - taskQueueSize is HIGH: " + taskQueueSize);
        }
    }

    @Override
    public void execute(Runnable command) {
        threadPool.execute(command);
        // The size is read after handing the task over, so it counts this task if it was queued.
        checkWorkQueueSize();
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
            throws InterruptedException {
        // invokeAll and invokeAny do not call checkWorkQueueSize.
        return threadPool.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks,
                                         long timeout, TimeUnit unit) throws InterruptedException {
        return threadPool.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
            throws ExecutionException, InterruptedException {
        return threadPool.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks,
                           long timeout, TimeUnit unit) throws ExecutionException,
            InterruptedException, TimeoutException {
        return threadPool.invokeAny(tasks, timeout, unit);
    }


    @Override
    public boolean isShutdown() {
        return threadPool.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return threadPool.isTerminated();
    }

    @Override
    public void shutdown() {
        // Lets queued tasks finish but accepts no new ones; the singleton is never rebuilt.
        threadPool.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        // Returns the queued tasks that never started.
        return threadPool.shutdownNow();
    }

    /**
     * task is Callable,result is Future
     */
    @Override
    public <T> Future<T> submit(Callable<T> task) {
        Future<T> f = threadPool.submit(task);
        checkWorkQueueSize();
        return f;
    }

    /**
     * task is Runnable,result is T
     */
    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        Future<T> f = threadPool.submit(task, result);
        checkWorkQueueSize();
        return f;
    }

    /**
     * task is Runnable,result is Future
     */
    @Override
    public Future<?> submit(Runnable task) {
        Future<?> r = threadPool.submit(task);
        checkWorkQueueSize();
        return r;
    }
}
