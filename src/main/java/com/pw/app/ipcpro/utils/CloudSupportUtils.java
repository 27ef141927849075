package com.pw.app.ipcpro.utils;

import android.content.Context;

import app.log2.Logger3;

import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class CloudSupportUtils {
    //判定设备是否支持云存储服务
    public static boolean isCloudSupported(Context context, PwDeviceBase deviceInfo) {
        if (context == null || deviceInfo == null) {
            return false;
        }

        String mac = deviceInfo.getMac();
        if (deviceInfo.isShared()) {
            Logger3.debug("[DeviceUtils]isCloudSupported() mac = [" + mac + "] shared not support.");
            return false;
        }
        if (!deviceInfo.isSupport4g()) {
            Logger3.debug("[DeviceUtils]isCloudSupported() mac = [" + mac + "] is not 4g, support.");
            return true;
        }
        if (deviceInfo.isSupportCloudStorage4g()) {
            Logger3.debug("[DeviceUtils]isCloudSupported() mac = [" + mac + "] is 4g support cloud.");
            return true;
        }
        Logger3.debug("[DeviceUtils]isCloudSupported() mac = [" + mac + "] not support.");

        return false;
    }
}
