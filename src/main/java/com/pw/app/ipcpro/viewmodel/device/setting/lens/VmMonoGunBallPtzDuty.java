/*
 * Loads and writes the alarm-linkage state for one device, showing a modal progress dialog while
 * the load runs in the background. initialize records the device id and starts the load. The
 * result arrives through liveDataMotionTracking, or a placeholder with status code -1 if the load
 * fails. A volatile flag drops repeat loads while one is pending.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmMonoGunBallPtzDuty extends AndroidViewModel {

    private final static String TAG = "VmMonoGunBallPtzDuty";

    private int mDeviceId;
    /**
     * Set while a load is pending so that overlapping requests return at once; it is cleared on
     * both the success and failure paths.
     */
    private volatile boolean mRequestingGet = false;
    private final Object mObj = new Object();
    public final LiveDataSetDirect<AlarmLinkageState> liveDataMotionTracking = new LiveDataSetDirect<>();

    public VmMonoGunBallPtzDuty(@NonNull Application application) {
        super(application);
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public boolean initialize(int deviceId, FragmentActivity activity) {

        Logger3.log(TAG + ":initialize() called with: deviceId = [" + deviceId + "]");

        synchronized (mObj) {
            mDeviceId = deviceId;
        }

        // Success means only that the id is non-zero; the load is still started for id 0.
        boolean succ = deviceId != 0;
        requestGetDevAlarmLinkageState(activity, deviceId);
        Logger3.log(TAG + ":initialize: returned " + succ);

        return succ;
    }

    public void requestGetDevAlarmLinkageState(FragmentActivity activity, int deviceId) {

        // A dropped request shows no dialog and posts nothing; its caller gets the pending load's
        // result instead.
        if (mRequestingGet) {
            return;
        }
        mRequestingGet = true;

        DialogProgressModal.getInstance().postShow(activity);
        ThreadExecUtil.executeBackground("GetDevAlarmLinkageState", new Runnable() {
            @Override
            public void run() {
                ResponseObject respObj =
                        PwSdkManager.getInstance().getAlarmLinkageState(deviceId);
                if (respObj != null && respObj.isSuc()) {
                    AlarmLinkageState info = (AlarmLinkageState) respObj.getResponseObject0();
                    if (info != null) {
                        liveDataMotionTracking.postValue(info);
                        requestFinish();
                        DialogProgressModal.getInstance().postClose();
                        return;
                    }
                }
                // Observers tell failure apart by status code -1 on an otherwise default state, so
                // they always receive a non-null value.
                AlarmLinkageState info = new AlarmLinkageState();
                info.setStatusCode(-1);
                liveDataMotionTracking.postValue(info);
                requestFinish();
                DialogProgressModal.getInstance().postClose();
            }

            public void requestFinish() {
                mRequestingGet = false;
            }
        });
    }

    /**
     * Blocks the caller on the SDK write for the id set in initialize and returns its success
     * flag. Nothing is posted to liveDataMotionTracking, so observers must reload to see the
     * change.
     */
    public boolean setDeviceMotionTracking(int alarmLinkageState, int autoCalibration, int monoGunBallPtzScreen) {

        AlarmLinkageState state = new AlarmLinkageState();
        state.setAlarmLinkageState(alarmLinkageState);
        state.setAutoCalibration(autoCalibration);
        state.setMonoGunBallPtzScreen(monoGunBallPtzScreen);

        return PwSdkManager.getInstance().setAlarmLinkageState(mDeviceId, state);
    }
}
