/*
 * Process-wide holder for network state during device binding, with an Integer LiveData for that
 * state and EVENT_ codes for reporting results to callers. A lazily created singleton keeps a
 * handler thread whose handler takes MSG_START and MSG_STOP. stopApNetThread marks the start as
 * canceled, posts MSG_STOP, quits the thread and drops both references. The timeout check compares
 * wall-clock time with a deadline and, once past it, posts MSG_STOP and reports EVENT_TIMEOUT.
 */
package com.pw.sdk.android.ext.model.datarepo.bind;

import app.log2.AppLog;

import callback.ResultCallback;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.concurrent.atomic.AtomicBoolean;

public class DataRepoBindNetState {
    private static final String TAG = "DataRepoBindNetState";

    public static final int EVENT_SUC = 0;
    public static final int EVENT_TIMEOUT = 1;//超时
    public static final int EVENT_UNHANDLE_CMD = 2;
    public static final int STATE_NOT_CONNECT = 0;
    public static final int STATE_CONNECTED = 1;//手机已连接ap
    public static final int STATE_CONNECTING = 2;

    public static final int MSG_START = 0;
    public static final int MSG_STOP = 1;
    private static volatile DataRepoBindNetState sInstance;
    /**
     * Starts true and is read through getModuleBindHasBeenReleased.
     */
    private final AtomicBoolean moduleBindHasBeenReleased = new AtomicBoolean(true);
    private HandlerThread apNetStateHandlerThread;
    private Handler apNetStateHandler;
    /**
     * Set to true by stopApNetThread and not reset anywhere in this class, so once a stop happens
     * getStartHasBeenCanceled keeps reporting true for this instance.
     */
    private volatile Boolean startHasBeenCanceled = false;

    private DataRepoBindNetState() {

    }

    /**
     * Only the static reference is cleared; the handler thread is not stopped here, and the next
     * getInstance builds a fresh instance with default flags.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoBindNetState.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static DataRepoBindNetState getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoBindNetState.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoBindNetState();
                }
            }
        }
        return sInstance;
    }

    public LiveDataSetDirect<Integer> liveDataNetState = new LiveDataSetDirect<>();

    public boolean getModuleBindHasBeenReleased() {
        return moduleBindHasBeenReleased.get();
    }

    public Boolean getStartHasBeenCanceled() {
        return startHasBeenCanceled;
    }

    public void startApNetThread(final Context context, final long outDatetimeMilli, final ResultCallback callback) {

    }

    /**
     * Returns true once the current time is past outDatetimeMilli, so a deadline of now plus 30000
     * ms stays false for about 30 s. On expiry it posts MSG_STOP if a handler exists and reports
     * EVENT_TIMEOUT with a null payload if a callback is given.
     */
    private boolean isSearchDeviceWifiTimeout(final long outDatetimeMilli, ResultCallback callback) {
        long nowDatetimeMilli = System.currentTimeMillis();
        if (nowDatetimeMilli > outDatetimeMilli) {

            AppLog.log(TAG + ":MSG_START, outdate");
            if (apNetStateHandler != null) {
                AppLog.log(TAG + ":sendEmptyMessage MSG_STOP in MSG_START");
                apNetStateHandler.sendEmptyMessage(MSG_STOP);
            }

            if (callback != null) {
                AppLog.log(TAG + ":MSG_START, onResult EVENT_TIMEOUT");
                callback.onResult(EVENT_TIMEOUT, null);
            }
            return true;
        }
        return false;
    }

    public void stopApNetThread() {
        AppLog.log(TAG + ":stopApNetThread() called");
        // The cancel flag is set before MSG_STOP is posted and the thread is quit.
        startHasBeenCanceled = true;

        if (apNetStateHandler != null) {
            apNetStateHandler.sendEmptyMessage(MSG_STOP);
        }

        if (apNetStateHandlerThread != null) {
            if (apNetStateHandlerThread.isAlive()) {
                // quitSafely still delivers messages that are already due, so the MSG_STOP posted
                // just above is handled before the looper ends.
                apNetStateHandlerThread.quitSafely();
            }
        }
        // Both references are cleared even when the thread was not alive, so a repeated call only
        // sets the flag and logs.
        apNetStateHandlerThread = null;
        apNetStateHandler = null;
    }
}
