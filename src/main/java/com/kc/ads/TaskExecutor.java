/*
 * Gives one lazily created shared instance through the holder class. Its executor runs submitted
 * tasks one at a time on a single thread.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务执行器
 */
@Keep
public final class TaskExecutor {
  public final ExecutorService executor = Executors.newSingleThreadExecutor();

  @Keep
  public static final class SingletonHolder {
    public static final TaskExecutor instance = new TaskExecutor();
  }
}
