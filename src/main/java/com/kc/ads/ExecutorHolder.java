/*
 * Holds one process-wide cached thread pool, created when SingletonHolder's INSTANCE is first
 * accessed.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Keep
public final class ExecutorHolder {
    public final ExecutorService executor = Executors.newCachedThreadPool();

    @Keep
    public static final class SingletonHolder {
        public static final ExecutorHolder INSTANCE = new ExecutorHolder();
    }
}
