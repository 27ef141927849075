/*
 * Builds display text for devices: a name that falls back to the MAC when blank, with an optional
 * lens suffix for gun-ball devices, plus a zoom label formatted to one decimal place.
 */
package com.pw.sdk.android.ext.biz;

import app.log2.AppLog;

import app.resource.ResourceStrings;

import android.content.Context;
import android.text.TextUtils;

import com.pw.resmodule.R;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

import java.util.Locale;

public class BizDevice {

    private static final String TAG = "BizDevice";

    private BizDevice() {
    }

    /**
     * 获取设备名称
     * 1. 如果设备名称为空，返回Mac
     * 2. 获取【云台枪机】、【广角枪机】后缀
     */
    public static String getDeviceName(Context ctx, PwDevice devInfo, int index, boolean supportSuffix) {
        // A null device gives an empty string, not null, so callers can show the result directly.
        if (null == devInfo) {
            AppLog.d(TAG + ":getDeviceName() device is null.");
            return "";
        }
        String devName = devInfo.getDeviceName();
        // Covers both null and empty names; the id and MAC are logged before the MAC replaces the
        // name.
        if (TextUtils.isEmpty(devName)) {
            String mac = devInfo.getMac();
            AppLog.dFormat("%s:getDeviceName() id=%d,name=%s,mac=%s",
                    new Object[]{TAG, devInfo.getDeviceId(), devName, mac});
            devName = mac;
        }

        // The suffix is added only when the caller asks for it and the device is gun-ball but not
        // mono gun-ball.
        if (supportSuffix && devInfo.isSupportGunBall() && !devInfo.isSupportMonoGunBall()) {
            // Without a context the suffix strings cannot be looked up, so the base name is
            // returned unsuffixed.
            if (null == ctx) {
                return devName;
            }
            // Index 0 appends the pan camera string and indexes 1 and 2 append the wide camera
            // string, giving "Cam(<string>)". Any other index leaves the name unchanged.
            switch (index) {
                case 0:
                    devName = String.format(Locale.getDefault(), "%s(%s)", devName,
                            ResourceStrings.getString(ctx, R.string.str_pan_camera));
                    break;
                case 1:
                case 2:
                    devName = String.format(Locale.getDefault(), "%s(%s)", devName,
                            ResourceStrings.getString(ctx, R.string.str_wide_camera));
                    break;
                default:
                    break;
            }
        }
        return devName;
    }

    /**
     * 格式化小窗口放大倍数
     *
     * @param zoomFactor 放大倍数
     */
    public static String toSurfaceZoomText(float zoomFactor) {
        // Uses the default locale, so 1.5 becomes "1.5x" in most locales but "1,5x" where a comma
        // is the decimal separator.
        return String.format(Locale.getDefault(), "%.1fx", zoomFactor);
    }
}
