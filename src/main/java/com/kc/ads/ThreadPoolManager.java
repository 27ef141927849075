/*
 * Holds one process-wide thread pool, created when ExecutorHolder is first used, with sizes taken
 * from NetworkConfig. When the bounded queue is full the oldest queued task is dropped for the new
 * one. Core threads also exit after the keep-alive time in seconds, so an idle pool can shrink to
 * no threads.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Keep
public final class ThreadPoolManager
{
  public ThreadPoolExecutor executor;
  
  public final void initExecutor() {
    NetworkConfig config = NetworkConfig.Holder.instance;
    ArrayBlockingQueue<Runnable> arrayBlockingQueue = new ArrayBlockingQueue<>(config.queueCapacity);
    this.executor = new ThreadPoolExecutor(config.corePoolSize, config.maxPoolSize, config.keepAliveTime, TimeUnit.SECONDS, arrayBlockingQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
    this.executor.allowCoreThreadTimeOut(true);
  }
  
  public ThreadPoolManager() {
    initExecutor();
  }

  
  @Keep
  public static final class ExecutorHolder
  {
    public static final ThreadPoolManager instance = new ThreadPoolManager();
  }
}
