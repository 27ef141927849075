/*
 * Decides whether a camera supports cloud clip length. Only a low-power device whose firmware
 * passes BizFirmware.isGeFirmwareVersion against "5.20.24" gets true; every other path logs why
 * and returns false.
 */
package com.pw.sdk.android.biz;

import app.log2.AppLog;

import android.text.TextUtils;

import com.pw.sdk.pwsdkmodel.model.PwDevice;

/**
 * 摄像头功能
 */
public class BizIpcFeature {

    private static final String TAG = "BizIpcFeature";

    /**
     * 判断摄像头是否支持分片时长
     */
    public static boolean isSupportCloudClipLength(int devId, PwDevice devInfo, String firmware) {
        // Starts false so the non-low-power branch falls through to false without its own
        // assignment.
        boolean isSupport = false;
        if (null == devInfo) {
            AppLog.d("[" + TAG + "]isSupportCloudClipLength devInfo is null. dev=" + devId);
            return false;
        }
        if (TextUtils.isEmpty(firmware)) {
            AppLog.d("[" + TAG + "]isSupportCloudClipLength firmware is empty. dev=" + devId);
            return false;
        }
        // Low-power devices are the only kind checked against the firmware threshold.
        if (devInfo.isLowPower()) {
            isSupport = BizFirmware.isGeFirmwareVersion(firmware, "5.20.24");
            AppLog.d("[" + TAG + "]isSupportCloudClipLength low power dev=[" + devId + "], fw=[" + firmware + "] support=[" + isSupport + "]");
        } else {
            AppLog.d("[" + TAG + "]isSupportCloudClipLength dev=[" + devId + "] not support.");
        }
        return isSupport;
    }
}
