/*
 * Tracks which device ids have a stream player and drives those players' creation, playback and
 * teardown as tasks posted to the play manager. The id set is updated at once under its own lock,
 * while the create, start, stop and destroy calls run later on the manager's queue, so a player
 * exists there only after its setup task has run. setDeviceId keeps the previous id alongside the
 * current one.
 */
package com.pw.app.ipcpro.viewmodel.aidetection;

import app.log2.AppLog;

import app.playback.event.FirstFrameEvent;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.HashSet;
import java.util.Set;

public class VmMonitorIdentify extends AndroidViewModel {

    private static final String TAG = "VmMonitorIdentify";
    /**
     * Prevents a second player for the same id and holds at most four ids, as enforced in
     * setupStreamHandler.
     */
    private final Set<Integer> mHandlerDeviceIdSet = new HashSet<>();

    public final LiveDataSetDirect<FirstFrameEvent> liveDataGetStream = new LiveDataSetDirect<>();

    private int mDeviceId;
    private int mLastDeviceId;

    public VmMonitorIdentify(@NonNull Application application) {
        super(application);
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getLastDeviceId() {
        return mLastDeviceId;
    }

    public void releaseAllStreamHandler() {
        synchronized (mHandlerDeviceIdSet) {
            // Passes a copy because the queued task iterates later, after clear() below has
            // emptied this set.
            releaseStreamHandler(new HashSet<>(mHandlerDeviceIdSet));
            mHandlerDeviceIdSet.clear();
        }
    }

    public void releaseStreamHandler(Set<Integer> handlerDeviceIdSet) {
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                for (Integer deviceId : handlerDeviceIdSet) {
                    AppLog.info("releaseStreamHandler() deviceId = " + deviceId);
                    PwPlayManager.getInstance().destroyPlayer(deviceId);
                }
            }
        });
    }

    public void setDeviceId(int deviceId) {
        AppLog.info("[VmMonitorIdentify]setDeviceId() called with: deviceId = [" + deviceId + "]");
        // Setting 7 then 9 leaves current 9 and last 7; setting the same id twice makes both
        // equal.
        mLastDeviceId = mDeviceId;
        mDeviceId = deviceId;
    }

    public void setupStreamHandler(int deviceId) {
        if (mHandlerDeviceIdSet.contains(deviceId)) {
            AppLog.infoFormat("[%s]HandlerThread already exist. deviceId = %d", TAG, deviceId);
            return;
        }

        // At most this many stream handlers are kept; beyond that all are released first.
        final int MAX_COUNT = 4;
        synchronized (mHandlerDeviceIdSet) {
            // With ids 1, 2, 3 and 4 held, setting up 5 queues destruction of all four and leaves
            // only 5 in the set.
            if (mHandlerDeviceIdSet.size() >= MAX_COUNT) {
                releaseStreamHandler(new HashSet<>(mHandlerDeviceIdSet));
                mHandlerDeviceIdSet.clear();
            }

            mHandlerDeviceIdSet.add(deviceId);
        }

        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // The decoder type is read from settings inside the task, when the player is
                // created, not when this method is called.
                int videoDecoderProvider = BizSpConfig.getVideoDecodeType(getApplication());
                AppLog.info("setupStreamHandler() deviceId = " + deviceId);
                PwPlayManager.getInstance().createPlayer(deviceId, videoDecoderProvider);
            }
        });
    }

    /**
     * Queues the start only; whether setupStreamHandler registered this id is not checked here.
     */
    public void startPlay(final int deviceId) {
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().startRealPlay(deviceId, 0);
            }
        });
    }

    public void stopPlay(final int deviceId) {
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().stopPlay(deviceId);
            }
        });
    }

}
