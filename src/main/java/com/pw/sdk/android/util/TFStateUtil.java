/*
 * Reports whether a device supports full TF state, reading a flag from MkvUtil first and asking
 * BizFirmwareAbility only on false, then storing that answer back through MkvUtil.
 */
package com.pw.sdk.android.util;

import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

public class TFStateUtil {
    public static boolean isSupportTfFullStateWithFirmwareAbility(PwDevice device) {
        if(device == null)
            return false;
        boolean isSupport = MkvUtil.isSupportTfFullState(device.getDeviceId());
        if(!isSupport) {
            isSupport = BizFirmwareAbility.isSupportTfFullState(device);
            MkvUtil.setSupportTfFullState(device.getDeviceId(), isSupport);
        }
        return isSupport;
    }
}
