/*
 * Process-wide holder of the network-state data used while binding a device: an observable
 * connection state, a release flag, and a handler thread and handler for the AP net state work.
 * stopApNetThread marks the start as canceled, posts MSG_STOP, quits the thread and drops both
 * references. isSearchDeviceWifiTimeout checks an absolute deadline; once it has passed, it posts
 * the same MSG_STOP and reports EVENT_TIMEOUT. The single instance is created lazily by
 * getInstance and dropped by clearInstance.
 */
package com.pw.app.ipcpro.model.datarepo.bind;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.calviza.lib_common_base.base.itf.OnEventResult;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data Repository for State of NET
 */
public class DataRepoBindNetState {

    private static final String TAG = "DataRepoBindNetState";
    /**
     * Event codes passed as the first argument of OnEventResult.onEvent; isSearchDeviceWifiTimeout
     * sends EVENT_TIMEOUT with a null payload.
     */
    public static final int EVENT_SUC = 0;
    public static final int EVENT_TIMEOUT = 1;
    public static final int EVENT_UNHANDLE_CMD = 2;
    ///////////////////////////////////////////////////////////////////////////
    // AP Net State
    ///////////////////////////////////////////////////////////////////////////
    public static final int MSG_START = 0;
    public static final int MSG_STOP = 1;
    private HandlerThread apNetStateHandlerThread;
    private Handler apNetStateHandler;

    public static final int STATE_NOT_CONNECT = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;

    // Live Data Net State
    public LiveDataSetDirect<Integer> liveDataNetState = new LiveDataSetDirect<>();
    /**
     * Starts as true; the AtomicBoolean lets getModuleBindHasBeenReleased read it without a lock.
     */
    private final AtomicBoolean moduleBindHasBeenReleased = new AtomicBoolean(true);

    private volatile Boolean startHasBeenCanceled = false;

    private DataRepoBindNetState() {
    }

    //==============================================================================================
    // Module State
    //==============================================================================================
    public boolean getModuleBindHasBeenReleased() {
        return moduleBindHasBeenReleased.get();
    }

    //===========================================================================
    // Singleton
    //===========================================================================
    @SuppressLint("StaticFieldLeak")
    private static volatile DataRepoBindNetState sInstance = null;

    /**
     * Only drops the shared reference and does not call stopApNetThread; the next getInstance
     * builds a fresh instance with new LiveData and flags.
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

    /////////////////////////////////
    // AP Net
    /////////////////////////////////

    @SuppressLint("HandlerLeak")
    public void startApNetThread(Context context, long waitForEndTime, OnEventResult onResult) {

    }

    private boolean isSearchDeviceWifiTimeout(long waitForEndTime, OnEventResult onResult) {
        // waitForEndTime is an absolute wall-clock time in milliseconds, not a duration. With a
        // deadline of now plus 30000, this returns false until 30 seconds have passed and true
        // from then on.
        if (System.currentTimeMillis() > waitForEndTime) {

            Logger3.log(TAG + ":MSG_START, outdate");

            if (apNetStateHandler != null) {
                Logger3.log(TAG + ":sendEmptyMessage MSG_STOP in MSG_START");

                apNetStateHandler.sendEmptyMessage(MSG_STOP);
            }

            if (onResult != null) {
                Logger3.log(TAG + ":MSG_START, onResult EVENT_TIMEOUT");
                onResult.onEvent(EVENT_TIMEOUT, null);
            }

            return true;
        }
        return false;
    }

    public Boolean getStartHasBeenCanceled() {
        return startHasBeenCanceled;
    }

    public void stopApNetThread() {
        Logger3.log(TAG + ":stopApNetThread() called");

        startHasBeenCanceled = true;

        if (apNetStateHandler != null) {
            // MSG_STOP is queued before quitSafely, which still delivers messages already due, so
            // the handler receives the stop message before its looper ends.
            apNetStateHandler.sendEmptyMessage(MSG_STOP);
        }

        if (apNetStateHandlerThread != null && apNetStateHandlerThread.isAlive()) {
            apNetStateHandlerThread.quitSafely();
        }

        // Both references are cleared, so a second call only sets the flag again, and any later
        // setup has to create a new thread and handler.
        apNetStateHandlerThread = null;
        apNetStateHandler = null;
    }
}
