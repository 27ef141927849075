/*
 * Holds one lazily built pool for SQLite work, created by getExecutor with double-checked locking
 * on the class and torn down by clearThreadPool. After a teardown, the next getExecutor call
 * builds a fresh pool. The field is volatile so a pool built in one thread is seen fully built by
 * others.
 */
package com.pw.sdk.android.thread;

import app.log2.Logger;

import app.check.ObjectUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * sqlite 数据库io操作线程池
 */
public class SqliteDbThreadPool {
    /**
     * Null until the first getExecutor call and again after clearThreadPool.
     */
    private static volatile ThreadPoolExecutor executor;

    public static void clearThreadPool() {
        if (ObjectUtil.isNotNull(executor)) {
            synchronized (SqliteDbThreadPool.class) {
                if (ObjectUtil.isNotNull(executor)) {
                    // Counts are read before shutdownNow so the log shows the pool as it was;
                    // shutdownNow interrupts running tasks and drops queued ones.
                    int activeCount = executor.getActiveCount();
                    long taskCount = executor.getTaskCount();
                    long completedTaskCount = executor.getCompletedTaskCount();

                    executor.shutdownNow();
                    Logger.i("SqliteDbThreadPool shutdown ," +
                            "pool statistic activeCount= "
                            + activeCount + "，taskCount = " + taskCount
                            + ",completedTaskCount = " + completedTaskCount);
                    // Cleared so getExecutor builds a new pool instead of returning the shut-down
                    // one.
                    executor = null;
                }
            }
        }
    }

    public static ThreadPoolExecutor getExecutor() {
        if (ObjectUtil.isNull(executor)) {
            synchronized (SqliteDbThreadPool.class) {
                if (ObjectUtil.isNull(executor)) {
                    // Threads 3 to 5 start only once the 5-slot queue is full. With 5 running and
                    // 5 queued, further tasks are rejected and run on the submitting thread.
                    executor = new ThreadPoolExecutor(
                            2, //corePoolSize 核心线程数
                            5, //maximumPoolSize 最大线程数
                            1L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingDeque<Runnable>(5),
                            Executors.defaultThreadFactory()
                    );

                    executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                            //此处实现 拒绝策略
                            Logger.e("SqliteDbThreadPool rejectedExecution." +
                                    " executor=" + executor + ",r=" + r);
                            // Once the pool is shut down, rejected tasks are logged and skipped
                            // instead of being run on the submitting thread.
                            if (!executor.isShutdown()) {
                                r.run();
                            }
                        }
                    });
                }
            }
        }
        return executor;
    }
}
