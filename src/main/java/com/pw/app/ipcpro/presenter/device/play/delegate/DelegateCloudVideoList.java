/*
 * Connects the cloud video playback screen's user actions to its VmCloudVideoList view model and
 * to device play helpers. init must run first with a non-null view model and activity, because
 * every other method reads both fields. Capture and download show a storage permission explanation
 * popup next to the tapped view and request scoped storage permission. Their work runs only from
 * the permission callback, and only when the grant is true. The speed, pause, audio and record
 * methods read the view model's current state and write the chosen or toggled value back to it.
 */
package com.pw.app.ipcpro.presenter.device.play.delegate;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import app.check.BooleanUtil;

import threading.ThreadExecUtil;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import app.calviza.util.callback.ICallback;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnFloatResult;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.component.common.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewmodel.device.play.VmCloudVideoList;
import com.pw.sdk.android.biz.BizPermission;

import java.util.Objects;

import app.log2.Logger3;

public class DelegateCloudVideoList {
    private static final String TAG = "DelegateCloudVideoList";
    private FragmentActivity mFragmentActivity;
    private VmCloudVideoList mActivityVm;

    /**
     * Both null checks run before either assignment, so a null argument throws
     * NullPointerException with the given message and leaves both fields as they were.
     */
    public void init(VmCloudVideoList vm, FragmentActivity activity) {
        Log.d(TAG, "init() called with: activityVm = [" + vm + "], activity = [" + activity + "]");
        Objects.requireNonNull(vm, "vm must not null.");
        Objects.requireNonNull(activity, "activity must not null.");
        mActivityVm = vm;
        mFragmentActivity = activity;
    }

    /**
     * Saves a snapshot of the current device and toasts success or failure; isWatermark is passed
     * through to DevicePlayBiz.captureImage, and vImageCapture anchors the permission popup.
     */
    public void capture(boolean isWatermark, View vImageCapture) {
        ICallback<Boolean> callback = new ICallback<Boolean>() {
            @Override
            public void onCallback(Boolean objGranted, int accuracyIndex, String message, Object protectRole) {
                // BooleanUtil.isTrue guards a Boolean that may be null or false; only a true grant
                // starts the capture.
                if (BooleanUtil.isTrue(objGranted)) {
                    captureAsync();
                }
            }

            private void captureAsync() {
                // The capture runs on a background task named CaptureImage, and the device id is
                // read from the view model when the task runs, not when capture was called.
                ThreadExecUtil.executeBackground("CaptureImage", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = mActivityVm.getDeviceId();

                        boolean captureSuccess = DevicePlayBiz.captureImage(mFragmentActivity, deviceId, isWatermark);
                        // The toast text follows the boolean returned by captureImage: true shows
                        // the success string and false the failure string.
                        @StringRes int strResId = captureSuccess ? R.string.str_success : R.string.str_failed;

                        ToastUtils.showToastRes(mFragmentActivity, strResId);
                    }
                });

            }
        };

        // The popup can come back null, which the check before dismiss covers.
        PopupWindow popupWindow = PermissionPopupHelper.showPermissionInstructPopup(mFragmentActivity, vImageCapture, "STORAGE");

        //检查权限，并通过回调通知结果
        BizPermission.requestScopedStoragePermission(callback);

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Follows the same permission flow as capture, anchored on vDownloadIcon; a granted result
     * hands the download to the view model.
     */
    public void download(View vDownloadIcon) {
        ICallback<Boolean> callback = new ICallback<Boolean>() {
            @Override
            public void onCallback(Boolean objGranted, int accuracyIndex, String message, Object protectRole) {
                if (BooleanUtil.isTrue(objGranted)) {
                    mActivityVm.download();
                }
            }
        };

        PopupWindow popupWindow = PermissionPopupHelper.showPermissionInstructPopup(mFragmentActivity, vDownloadIcon, "STORAGE");

        //检查权限，并通过回调通知结果
        BizPermission.requestScopedStoragePermission(callback);

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void callChangePlaySpeed() {
        // A play speed not yet set in the LiveData is treated as 1x, so the dialog always gets a
        // current value.
        Float currentPlaySpeed = mActivityVm.mLiveDataPlaySpeed.getValue();
        if (currentPlaySpeed == null) {
            currentPlaySpeed = 1f;
        }
        // The second newInstance flag is true whenever the orientation is not portrait, for
        // example in landscape.
        boolean isPortrait = mFragmentActivity.getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT;
        DialogPlaySpeedSelect.newInstance(false, !isPortrait)
                .setCurrentSpeed(currentPlaySpeed)
                .setOnFloatResult(new OnFloatResult() {
                    @Override
                    public void onResult(float resultFloat) {
                        // postValue delivers the chosen speed to the LiveData's observers on the
                        // main thread.
                        mActivityVm.mLiveDataPlaySpeed.postValue(resultFloat);
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * Returns the paused state read back from the view model after the toggle, so the caller sees
     * what the view model reports rather than the state it asked for.
     */
    public boolean switchPauseResume() {
        Logger3.debug("[DelegateCloudVideoList]changePausedAndResume() called");

        boolean isPaused = mActivityVm.isPaused();
        if (isPaused) {
            mActivityVm.resume();
        } else {
            mActivityVm.pause();
        }

        return mActivityVm.isPaused();
    }

    public void switchVoice() {

        // A null audio state leaves nothing to flip, so the call only logs and returns without
        // changing audio.
        Boolean isAudioEnabled = mActivityVm.isAudioEnabled();
        if (isAudioEnabled == null) {
            Logger3.debug("[DelegateCloudVideoList]vPlayFunction: voice_on audioEnabled == null.");
            return;
        }
        mActivityVm.setAudioEnabled(!isAudioEnabled);
    }

    /**
     * Passes the device id, the current record state (which may be null) and isAutoStop to the
     * view model, which decides whether recording stops.
     */
    public void checkStopRecord(boolean isAutoStop) {
        int deviceId = mActivityVm.getDeviceId();
        Integer recordState = mActivityVm.getRecordState();
        mActivityVm.checkStopRecord(deviceId, recordState, isAutoStop);
    }

    public void cancelRecord() {
        mActivityVm.cancelRecord();
    }
}
