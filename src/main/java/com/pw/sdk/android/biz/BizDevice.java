/*
 * Builds display text for devices: a name that falls back to the MAC address when the device has
 * no name, a camera label added for multi-video gun-ball devices, and a zoom label. Both methods
 * are static and share no state.
 */
package com.pw.sdk.android.biz;

import app.log2.Logger3;
import app.resource.ResourceUtils;

import android.content.Context;
import android.text.TextUtils;

import com.calviza.lib_common_base.base.R;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.util.Locale;

/**
 * 业务层设备。
 */
public class BizDevice {
    private static final String TAG = "BizDevice";

    private BizDevice() {
    }

    /**
     * Returns "" for a null device. The label is added only when isMultiVideo is true, the device
     * supports gun-ball but not mono gun-ball, and a context is given. Index 0 gets the pan-camera
     * string, index 1 or 2 the wide-camera string, and any other index the plain name.
     */
    public static String getDeviceName(Context mContext, PwDeviceBase device, int videoIndex, boolean isMultiVideo){
        if (null == device){
            Logger3.info("BizDevice:getDeviceName() device is null.");
            return "";
        }
        String name = device.getDeviceName();
        if (TextUtils.isEmpty(name)){
            String mac = device.getMac();
            Logger3.format("%s:getDeviceName() id=%d,name=%s,mac=%s",TAG,device.getDeviceId(),name,mac);
            name = mac;
        }
        if (isMultiVideo
                && device.isSupportGunBall()
                && !device.isSupportMonoGunBall()
                && null != mContext
        ){
            if (videoIndex == 0){
                return String.format(Locale.getDefault(),"%s(%s)",name, ResourceUtils.readString(mContext, R.string.str_pan_camera));
            } else if (videoIndex == 1 || videoIndex == 2){
                return String.format(Locale.getDefault(),"%s(%s)",name, ResourceUtils.readString(mContext, R.string.str_wide_camera));
            }
        }
        return name;
    }

    /**
     * Formats with one decimal in the default locale: 1.5f gives "1.5x", and 2f gives "2.0x".
     * Locales that use a comma decimal give "1,5x".
     */
    public static String toSurfaceZoomText(float zoom){
        return String.format(Locale.getDefault(),"%.1fx",zoom);
    }

}
