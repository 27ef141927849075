/*
 * Posts work to a Handler on the main looper or runs it on a fixed pool of five threads, where
 * extra tasks wait in the queue. Either call drops the task if its field is null.
 */
package com.kc.ads;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Keep
public final class ThreadUtil {
	public static ExecutorService ioExecutor = Executors.newFixedThreadPool(5);
	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void runOnMainThread(Runnable action) {
		Handler iHandler = mainHandler;
		if (iHandler != null) {
			iHandler.post(action);
		}
	}

	public static void runInBackground(Runnable pRunnable) {
		Executor iExecutor = ioExecutor;
		if (iExecutor != null) {
			iExecutor.execute(pRunnable);
		}
	}
}
