/*
 * Lazily builds one shared ThreadPoolExecutor with double-checked locking on the class and hands
 * it out until shutdown stops it and clears the field. The next getExecutor call after that builds
 * a new pool.
 */
package threading;

import app.check.ObjectUtil;
import app.log.LogUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DbThreadPool {
  /**
   * Volatile, so a thread that passes the unlocked null check sees a fully built executor.
   */
  private static volatile ThreadPoolExecutor executor = null;

  public static void shutdown() {
    // The check outside the lock skips locking when there is nothing to stop, and the check inside
    // lets only one caller stop and log the pool.
    if (ObjectUtil.isNotNull(executor)) {
      synchronized (DbThreadPool.class) {
        if (ObjectUtil.isNotNull(executor)) {
          // Counts are read before shutdownNow, which interrupts running workers and drains the
          // queue, so the log shows the pool as it stood.
          int activeCount = executor.getActiveCount();
          long taskCount = executor.getTaskCount();
          long completedTaskCount = executor.getCompletedTaskCount();
          executor.shutdownNow();
          LogUtil.info(
              "SqliteDbThreadPool shutdown ,pool statistic activeCount= "
                  + activeCount
                  + "，taskCount = "
                  + taskCount
                  + ",completedTaskCount = "
                  + completedTaskCount);
          executor = null;
          return;
        }
      }
    }
  }

  public static ThreadPoolExecutor getExecutor() {
    if (ObjectUtil.isNull(executor)) {
      synchronized (DbThreadPool.class) {
        if (ObjectUtil.isNull(executor)) {
          // Extra threads beyond 2 start only once the 5-slot queue is full, so at most 10 tasks
          // are held (5 running, 5 queued). The 11th is rejected and runs on the submitting thread.
          executor =
              new ThreadPoolExecutor(
                  2, 5, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<>(5), Executors.defaultThreadFactory());
          executor.setRejectedExecutionHandler(
              new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                  LogUtil.error("SqliteDbThreadPool rejectedExecution. executor=" + executor + ",r=" + r);
                  // After shutdown, a rejected task is only logged and dropped; it is not run on
                  // the caller.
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
