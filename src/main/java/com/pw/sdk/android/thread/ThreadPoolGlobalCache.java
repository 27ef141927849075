/*
 * Gives the SDK one shared thread pool: getInstance() returns a lazily built singleton, and every
 * ExecutorService method forwards to a ThreadPoolExecutor it owns. The pool keeps five core
 * threads and grows without limit, because a SynchronousQueue hands each task straight to a thread
 * instead of queuing it; threads beyond the core die after one idle second. Threads come from a
 * factory whose uncaught-exception handler drops exceptions.
 */
package com.pw.sdk.android.thread;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
* Desc: 全局线程池缓存
**/
public class ThreadPoolGlobalCache implements ExecutorService {
    private ExecutorService threadPool;

    /*
     * 单例
     */
    public static ThreadPoolGlobalCache getInstance() {
        // The holder class is initialised on the first call, which the JVM does once under its
        // class-initialisation lock.
        return SingletonInstance.INSTANCE;
    }

    /*
     * 线程工厂
     */
    ThreadFactory factory = new ThreadFactory() {

        @Override
        public Thread newThread(Runnable r) {
            // Each thread runs r directly with the default name and priority.
            Thread t = new Thread(r);
            // This sets a handler for this pool thread only. It discards the exception.
            t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {

                }
            });
            return t;
        }
    };
    private ThreadPoolGlobalCache() {
        // Field initialisers run before the constructor body, so factory is already set here. With
        // five threads busy, a sixth task starts a sixth thread; threads above five exit after 1
        // second idle.
        this.threadPool = new ThreadPoolExecutor(5, Integer.MAX_VALUE, 1L,
                TimeUnit.SECONDS, new SynchronousQueue(), factory);

    }

    /*
     * 内部类实现单例模式
     */
    private static class SingletonInstance {
        private static final ThreadPoolGlobalCache INSTANCE = new ThreadPoolGlobalCache();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit)
            throws InterruptedException {
        return threadPool.awaitTermination(timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        // An exception from a Runnable passed to execute reaches the discarding handler, while
        // submit() keeps it in the returned Future.
        threadPool.execute(command);
    }

    @Override
    public <T> List<Future<T>> invokeAll(
            Collection<? extends Callable<T>> tasks)
            throws InterruptedException {
        return threadPool.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(
            Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException {
        return threadPool.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
            throws InterruptedException, ExecutionException {
        return threadPool.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks,
                          long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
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
        // Shutting down affects every caller, since all of them share this one instance.
        threadPool.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return threadPool.shutdownNow();
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return threadPool.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return threadPool.submit(task, result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return threadPool.submit(task);
    }
}
