/*
 * Looks up the id of a device with a given MAC that the current user owns. It uses the server's
 * last-modify time of the user's rights summary to decide whether to scan the device list. A
 * static lastAbsModifyTime is seeded from the value stored per server and user. When the server
 * reports a different time, the new time is stored and the cached device list is read and
 * searched. Every path that finds nothing returns 0.
 */
package com.pw.app.ipcpro.biz;

import app.convert.CollectUtil;

import app.log2.Logger3;

import android.content.Context;
import android.text.TextUtils;

import app.util.collection.ListUtils;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceListPack;
import com.pw.sdk.pwsdkmodel.model.PwSdkUserRightAbs;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.util.List;

public class DeviceBindHelper {
    /**
     * Zero means unseeded: findBoundDeviceId fills it from storage, and resetLastAbsModifyTime
     * sets it back to zero.
     */
    public static long lastAbsModifyTime;

    /**
     * 获取用户已绑定的设备id
     */
    public static int findBoundDeviceId(Context context, String mac) {
        Logger3.info("[BizSpPwSdk]checkMacBindState===begin " + "=====param==" + mac);
        final int userId = AppClient.getInstance().getUserId();
        final String serverHost = AppClient.getInstance().getLoginServerCode();
        final long cachedLastAbsModifyTime = BizSpConfig.getUserRightAbsLastModifyTime(context, serverHost, userId);

        // Seeds only while the field is zero, so later calls keep the in-memory value even if
        // storage changes.
        if (lastAbsModifyTime == 0) {
            lastAbsModifyTime = cachedLastAbsModifyTime;
        }

        int deviceId = 0;
        ResponseObject object = PwSdk.PwModuleBind.getUserRightAbs();
        // A failed rights query returns 0 without touching storage.
        if (object.isSuc()) {
            PwSdkUserRightAbs abs = (PwSdkUserRightAbs) object.getResponseObject0();
            if (!abs.hasIpcDevice()) {
                Logger3.info("[BizSpPwSdk]checkMacBindState===abs.hasIpcDevice() is fail");
                return 0;
            } else {
                Logger3.info("[BizSpPwSdk]checkMacBindState=== cachedLastAbsModifyTime  ===" + cachedLastAbsModifyTime);
                Logger3.info("[BizSpPwSdk]checkMacBindState=== server lastAbsModifyTime ===" + abs.getLastModifyTime());
                // When the times match, the list is not scanned and the method falls through to
                // return 0. A match is only reported when the server time differs from the
                // in-memory one.
                if (lastAbsModifyTime != abs.getLastModifyTime()) {
                    // The new time is stored before the list is read, so it is saved even when the
                    // list turns out empty.
                    BizSpConfig.setUserRightAbsLastModifyTime(context, serverHost, userId, abs.getLastModifyTime());
                    PwDeviceListPack devicePack = PwSdkManager.getInstance().getDeviceListWithCache();
                    List<PwDeviceBase> devices = null;
                    if (devicePack != null) {
                        devices = devicePack.getDataList();
                    }

                    Logger3.info("[BizSpPwSdk][GetDevice]checkMacBindState - getDevices: " + (devices != null ? devices.size() : "null"));


                    if (ListUtils.isNullOrEmpty(devices)) {
                        Logger3.info("[BizSpPwSdk]checkMacBindState===getDeviceId ===" + "devices is null");
                        return 0;
                    }
                    BizSpConfig.setLocalQueryDeviceListTime(context, userId, System.currentTimeMillis());
                    for (PwDeviceBase device : devices) {
                        // Shared devices are skipped even if their MAC matches, and the first
                        // owned device with an equal MAC wins. TextUtils.equals treats two nulls
                        // as equal.
                        if (TextUtils.equals(mac, device.getMac()) && !device.isShared()) {
                            deviceId = device.getDeviceId();
                            Logger3.info("[BizSpPwSdk]checkMacBindState===getDeviceId ===" + deviceId);
                            return deviceId;
                        }
                    }
                }
            }
        } else {
            Logger3.info("[BizSpPwSdk]checkMacBindState===object.isSuc() is fail");
            return 0;
        }

        Logger3.info("[BizSpPwSdk]checkMacBindState===final return ===" + deviceId);
        return deviceId;
    }

    public static void resetLastAbsModifyTime() {
        lastAbsModifyTime = 0;
    }
}
