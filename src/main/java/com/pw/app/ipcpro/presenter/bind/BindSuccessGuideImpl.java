/*
 * Decides which screen follows a successful bind. bindSuccessGuide opens the device-use page after
 * confirming the device is known locally. The static bindToLensMatch chooses between the
 * lens-matching page and its guide. It checks firmware ability first, then a cached auto-linkage
 * flag, and only when that flag is unknown does it query the device on a background thread. A
 * progress dialog covers the query, and the result is sent back to open one of the two activities.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.check.BooleanUtil;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.BizFlowBind;
import com.pw.app.ipcpro.component.bind.after.ActivityDeviceUse;
import com.pw.app.ipcpro.component.device.ActivityLensMatchingGuide;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityLensMatching;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.jni.AutoLinkageCorrectParam;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

public class BindSuccessGuideImpl implements BizFlowBind.IBindSuccessGuide {
    private final static String TAG = "BindSuccessGuideImpl";

    /**
     * Ends at ActivityLensMatching (opened with true) or ActivityLensMatchingGuide. The checks run
     * cheapest first, so the network query is reached only when the firmware supports local
     * matching and the cache holds no answer.
     */
    public static void bindToLensMatch(final FragmentActivity activity, PwDeviceBase device) {
        if (activity == null) {
            Logger3.log("[" + TAG + "]bindToLensMatch() activity is null.");
            return;
        }

        if (device == null) {
            Logger3.log("[" + TAG + "]bindToLensMatch() device is null.");
            return;
        }

        final int deviceId = device.getDeviceId();
        // The firmware version comes from the SDK cache, not from the device. BizFirmwareAbility
        // decides local-match support from it together with the device model.
        String firmware = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);

        boolean isSupportLocalMatch = BizFirmwareAbility.isSupportLocalMatch(device, firmware);
        if(!isSupportLocalMatch){
            Logger3.log("[" + TAG + "]bindToLensMatch() dev("+deviceId+") firmware not support LocalMatch, go to guide.");
            ActivityLensMatchingGuide.start(activity, deviceId);
            return;
        }

        // A nullable Boolean acts as three states: TRUE goes straight to matching, FALSE goes to
        // the guide, and null (nothing cached) falls through to the live query below.
        Boolean cachedAutoLinkageValid = PwSdkManager.getInstance().checkAutoLinkageValidFromCache(deviceId);
        Logger3.log("[" + TAG + "]bindToLensMatch() dev("+deviceId+") cached auto linkage valid=" + cachedAutoLinkageValid);
        if(BooleanUtil.isTrue(cachedAutoLinkageValid)){
            activity.startActivity(ActivityLensMatching.newIntent(activity, deviceId, true));
            return;
        }

        if(BooleanUtil.isFalse(cachedAutoLinkageValid)){
            ActivityLensMatchingGuide.start(activity, deviceId);
            return;
        }

        // The dialog is shown before the thread starts. Every branch of run() ends in onFinish,
        // which closes it, so the dialog is not left open on failure.
        DialogProgressModal.getInstance().postShow(activity);

        ThreadExecUtil.executeBackground("bindToLensMatchThread", new Runnable() {
            // Called on the worker thread. It closes the dialog and then hands the activity start
            // to ThreadExecUtil.postOrRun instead of starting the activity directly from the
            // background thread.
            private void onFinish(final boolean support){
                Logger3.log("[" + TAG + "]bindToLensMatch thread onFinish() support = [" + support + "]");
                DialogProgressModal.getInstance().postClose();

                ThreadExecUtil.postOrRun(new Runnable() {
                    @Override
                    public void run() {
                        if(support){
                            Intent intent = ActivityLensMatching.newIntent(activity, deviceId, true);
                            activity.startActivity(intent);
                        }else {
                            ActivityLensMatchingGuide.start(activity, deviceId);
                        }
                    }
                });
            }

            @Override
            public void run() {
                Logger3.log("[" + TAG + "]bindToLensMatch() dev("+deviceId+") thread start.");
                // A null response or one whose isSuc() is false is treated the same as an invalid
                // parameter, so a failed query leads to the guide.
                ResponseObject responseObject = PwSdkManager.getInstance().getAutoLinkageCorrectParam(deviceId);
                if(responseObject != null && responseObject.isSuc()){
                    AutoLinkageCorrectParam autoLinkageCorrectParam = (AutoLinkageCorrectParam) responseObject.getResponseObject0();
                    boolean valid = autoLinkageCorrectParam.isValid();
                    onFinish(valid);
                }else {
                    onFinish(false);
                }
            }
        });
    }

    @Override
    public void bindSuccessGuide(FragmentActivity activity, int device) {
        Logger3.log("[" + TAG + "]bindSuccessGuide() activity = [" + activity + "], device = ["+device+"]");
        if(activity == null){
            return;
        }

        PwDeviceBase dev = DataRepoDevice.getInstance().getDevice(device);
        if(dev == null){
            Logger3.log("[" + TAG + "]bindSuccessGuide() device = ["+device+"] DataRepoDeviceBase device is null.");

            dev = DeviceManager.getDataSource().getDevice(device);
        }
        if(dev == null){
            Logger3.log("[" + TAG + "]bindSuccessGuide() device = ["+device+"] DeviceManager device is null.");
            return;
        }

        Logger3.log("[" + TAG + "]bindSuccessGuide() device_use_enabled.");
        ActivityDeviceUse.start(activity, device, 0);
    }
}
