/*
 * Maps a device indicator-light state to the drawable for its type, with 0 meaning no icon.
 */
package com.pw.app.ipcpro.biz;

import com.ipc360home.R;
import com.pw.sdk.android.biz.BizDeviceLight;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;

/**
 * 指示灯状态 icon 工具类
 */
public class LedStateIconHelper {

    public static int getLedIconRes(PwModLedState ledState) {
        // BizDeviceLight first reduces the state to a type string, which is then looked up below.
        String ledStateType = BizDeviceLight.getLedStateType(ledState);
        return getLedTypeIconRes(ledStateType);
    }

    public static int getLedTypeIconRes(String ledStateType) {
        // Null and any type outside the five known strings both give 0, so callers must handle a
        // missing icon.
        if (ledStateType == null) {
            return 0;
        }
        switch (ledStateType) {
            case "TYPE_AUTO": {
                return R.drawable.vector_device_light_type_auto;
            }
            case "TYPE_ON": {
                return R.drawable.vector_device_light_type_on;
            }
            case "TYPE_OFF": {
                return R.drawable.vector_device_light_type_off;
            }
            case "TYPE_ALARM": {
                return R.drawable.vector_device_light_type_alarm;
            }
            case "TYPE_SCHEDULE": {
                return R.drawable.vector_device_light_type_schedule;
            }
            default: {
                return 0;
            }
        }
    }
}
