/*
 * Holds the device id and video size for an alarm-zone settings screen, and drives that device's
 * live player by posting create, start, stop and destroy tasks to the shared PwPlayManager task
 * queue. Each posted task reads mDeviceId when it runs, not when it is posted, so initData must
 * come before any of them. No method here writes the two LiveData fields.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.playback.event.FirstFrameEvent;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.List;

public class VmAlarmZoneSetting extends AndroidViewModel {
    private static final String TAG = "VmAlarmZoneSetting";

    /**
     * Set only by initData. Until then it stays 0, and every queued task below targets device 0.
     */
    private int mDeviceId;

    /**
     * Stored by the setters and returned by the getters; nothing in this class derives or checks
     * it.
     */
    private int videoWidth;
    private int videoHeight;

    public final LiveDataSetDirect<FirstFrameEvent> liveDataGetStream = new LiveDataSetDirect<>();

    public LiveDataSetDirect<List<PwModAlarmZone>> liveDataAlarmZones = new LiveDataSetDirect<>();

    public VmAlarmZoneSetting(@NonNull Application application) {
        super(application);
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void initData(int deviceId) {
        Logger3.info("[VmAlarmZoneSetting]initData() deviceId = [" + deviceId + "]");
        this.mDeviceId = deviceId;
    }

    public void releaseStreamHandler() {
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().destroyPlayer(mDeviceId);
            }
        });
    }

    /**
     * Runs on a ThreadExecUtil background thread rather than the play queue, so it has no ordering
     * with the player tasks. It sets the IPC sensor to 1, the same call startPlay makes for mono
     * gun-ball devices.
     */
    public void resetMonoGunBallSensor() {
        ThreadExecUtil.executeBackground("resetMonoGunBallSensor", new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().setIpcSensor(getDeviceId(), 1);
            }
        });
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setupStreamHandler() {
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // The decode type is read from saved config when the task runs, so a changed
                // preference applies to the next player created.
                int decodeType = BizSpConfig.getVideoDecodeType(getApplication());
                PwPlayManager.getInstance().createPlayer(mDeviceId, decodeType);
                // Queued after createPlayer in the same task, so the forced sensor value 1 is set
                // right after the player for this device is created.
                PwSdk.PwModuleMedia.setForceSensor(mDeviceId, 1);
            }
        });
    }

    public void startPlay() {
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().startRealPlay(mDeviceId, 0);
                // Only devices that report mono gun-ball support get the sensor set to 1, after
                // startRealPlay is called with argument 0.
                if (DataRepoDevice.getInstance().getDevice(mDeviceId).isSupportMonoGunBall()) {
                    PwSdkManager.getInstance().setIpcSensor(mDeviceId, 1);
                }
            }
        });
    }

    public void stopPlay() {
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // This only stops playback; in this class, releaseStreamHandler is the only method
                // that calls destroyPlayer.
                PwPlayManager.getInstance().stopPlay(mDeviceId);
            }
        });
    }
}
