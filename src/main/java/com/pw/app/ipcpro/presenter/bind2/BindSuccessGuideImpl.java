/*
 * Routes the user after a device has been bound. The result is the device-use screen, the lens
 * matching screen, the lens matching guide, or no screen. bindSuccessGuide finds the device in the
 * cache manager or the device data source, checks a build flag and the device's pan and gun-ball
 * traits, then hands off to bindToLensMatch. bindToLensMatch decides from firmware support and a
 * cached auto-linkage flag. Only when that flag is neither true nor false does it ask the device,
 * on a background thread behind a modal progress dialog, and then choose a screen on the UI
 * thread.
 */
package com.pw.app.ipcpro.presenter.bind2;

import app.log2.AppLog;

import DeviceRepoAccess.DeviceCacheManager;

import CoverStateHelper.BooleanHelper;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.component.device.ActivityLensMatchingGuide;
import com.pw.app.ipcpro.component.bind2.after.ActivityDeviceUse;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityLensMatching;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.biz.BizFlowBind;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.AutoLinkageCorrectParam;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

public class BindSuccessGuideImpl implements BizFlowBind.IBindSuccessGuide {
    private static final String TAG = "BindSuccessGuideImpl";

    /**
     * Chooses between ActivityLensMatching, opened with true, and ActivityLensMatchingGuide. A
     * null activity or device only logs and returns, so no screen opens.
     */
    public static void bindToLensMatch(FragmentActivity activity, PwDevice device) {
        if (activity == null) {
            AppLog.log("BindSuccessGuideImpl bindToLensMatch() activity is null.");
            return;
        }
        if (device == null) {
            AppLog.log("BindSuccessGuideImpl bindToLensMatch() device is null.");
            return;
        }
        // Copied to a final local so the background runnable and its UI-thread callback can both
        // read it.
        final int deviceId = device.getDeviceId();

        //判断本地固件支持Local镜头校正
        if (!BizFirmwareAbility.isSupportLocalMatch(device, PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId))) {
            AppLog.log("BindSuccessGuideImpl bindToLensMatch() dev(" + deviceId + ") firmware not support LocalMatch, go to guide.");
            ActivityLensMatchingGuide.start(activity, deviceId);
            return;
        }
        //获取缓存的设备镜头匹配状态
        Boolean valid = PwSdkManager.getInstance().checkAutoLinkageValidFromCache(deviceId);
        AppLog.log("BindSuccessGuideImpl bindToLensMatch() dev(" + deviceId + ") cached auto linkage valid=" + valid);

        if (BooleanHelper.isTrue(valid)) {
            activity.startActivity(ActivityLensMatching.newIntent(activity, deviceId, true));
            return;
        }

        if (BooleanHelper.isFalse(valid)) {
            ActivityLensMatchingGuide.start(activity, deviceId);
            return;
        }
        // Shown before the work is queued and closed in onFinish, which both the success and the
        // failure paths reach, so each run closes the dialog once.
        DialogProgressModal.getInstance().postShow(activity);
        ThreadExeUtil.execGlobal("bindToLensMatchThread", new Runnable() {
            @Override
            public void run() {
                AppLog.log("BindSuccessGuideImpl bindToLensMatch() dev(" + deviceId + ") thread start.");
                ResponseObject<AutoLinkageCorrectParam> res = PwSdkManager.getInstance().getAutoLinkageCorrectParam(deviceId);
                // A null or unsuccessful response counts as not supported, which sends the user to
                // the guide instead of the matching screen.
                if (res == null || !res.isSuc()) {
                    onFinish(false);
                    return;
                }
                onFinish(res.getResponseObject0().isValid());
            }

            // Runs on the worker thread. It closes the dialog through postClose and moves the
            // screen launch onto the UI thread with runOnUiThread.
            private void onFinish(boolean support) {
                AppLog.log("BindSuccessGuideImpl bindToLensMatch thread onFinish() support = [" + support + "]");
                DialogProgressModal.getInstance().postClose();
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (support) {
                            Intent intent = ActivityLensMatching.newIntent(activity, deviceId, true);
                            activity.startActivity(intent);
                        } else {
                            ActivityLensMatchingGuide.start(activity, deviceId);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void bindSuccessGuide(FragmentActivity activity, int deviceId) {
        AppLog.log("BindSuccessGuideImpl bindSuccessGuide() activity = [" + activity + "], device = [" + deviceId + "]");
        if (activity == null) {
            return;
        }
        //获取设备
        PwDevice device = DeviceCacheManager.getInstance().getDevice(deviceId);
        if (device == null) {
            AppLog.log("BindSuccessGuideImpl bindSuccessGuide() device = [" + deviceId + "] DataRepoDeviceBase device is null.");
            // Fallback lookup when the cache manager has no entry for this id.
            device = DeviceManager.getDataSource().getDevice(deviceId);
        }
        if (device == null) {
            AppLog.log("BindSuccessGuideImpl bindSuccessGuide() device = [" + deviceId + "] DeviceManager device is null.");
            return;
        }

        AppLog.log("BindSuccessGuideImpl bindSuccessGuide() device_use_enabled = " + GlobalBuildConfig.device_use_enabled);
        // When this build flag is on, the device-use screen opens with 0 and lens matching is
        // skipped entirely.
        if (GlobalBuildConfig.device_use_enabled) {
            ActivityDeviceUse.start(activity, deviceId, 0);
            return;
        }

        //判断设备是否支持校正
        if (!device.isPan() || !device.isSupportGunBall() || device.isLinkageDisabled() || (device.isSupportMulGunBall() && device.getMulGunLensNum() == 4)) {
            return;
        }
        bindToLensMatch(activity, device);
    }
}
