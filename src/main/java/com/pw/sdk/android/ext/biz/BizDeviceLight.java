/*
 * Reads, classifies and caches a device's LED state. getLedStateSync fetches the state through
 * PwSdkManager and, on success, stores it in MKV under the per-device key that readLedState reads.
 * Brightness is kept separately in BizSpConfig, keyed by the current user id and device id, and
 * resetLedStateBright falls back to it when a state carries zero brightness. getLedStateType maps
 * mode and brightness to a LedStateType string.
 */
package com.pw.sdk.android.ext.biz;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

public class BizDeviceLight {
    private BizDeviceLight() {
    }

    private static final String TAG = "BizDeviceLight";

    /**
     * Returns null when the SDK response holds no success data; in that case the cached state is
     * left as it was.
     */
    public static PwModLedState getLedStateSync(int deviceId) {
        PwModLedState data = ResponseObject.getSuccessData(PwSdkManager.getInstance().getDeviceLedState(deviceId), PwModLedState.class);
        if (null != data) {
            BizDeviceLight.saveLedState(deviceId, data);
        }
        return data;
    }

    /**
     * Led 状态
     */
    public @interface LedStateType {
        /**
         * 无状态或未知模式。
         */
        String UNDEFINE = "TYPE_UNDEFINE";
        /**
         * 模式 0 且亮度不大于 0。
         */
        String OFF = "TYPE_OFF";
        /**
         * 模式 0 且亮度大于 0。
         */
        String ON = "TYPE_ON";
        /**
         * 模式 3。
         */
        String SCHEDULE = "TYPE_SCHEDULE";
        /**
         * 模式 2。
         */
        String ALARM = "TYPE_ALARM";
        /**
         * 模式 1。
         */
        String AUTO = "TYPE_AUTO";
    }

    /**
     * Example: mode 0 with brightness 0 gives OFF and with 50 gives ON; mode 3 gives SCHEDULE, and
     * any mode outside 0 to 3, such as 5, gives UNDEFINE.
     */
    @NonNull
    public static String getLedStateType(@Nullable PwModLedState ledState) {
        if (ledState == null) {
            return LedStateType.UNDEFINE;
        }
        int mode = ledState.getmMode();
        if (0 == mode) {
            // 亮度大于 0 为打开，否则为关闭
            if (ledState.getmBright() <= 0) {
                return LedStateType.OFF;
            }
            return LedStateType.ON;
        }
        if (1 == mode) {
            return LedStateType.AUTO;
        }
        if (2 == mode) {
            return LedStateType.ALARM;
        }
        if (3 == mode) {
            return LedStateType.SCHEDULE;
        }
        return LedStateType.UNDEFINE;
    }

    public static PwModLedState readLedState(int devId) {
        String prefKey = "key_DeviceLedState_" + devId;
        return PwMkvUtil.getParcelable(prefKey, PwModLedState.class);
    }

    /**
     * The user id comes from AppClient, so each signed-in user keeps a separate stored brightness
     * per device.
     */
    public static int readLedStateBright(Context context, int devId) {
        return BizSpConfig.getPresenterPlayFunctionModledstateBright(context, AppClient.getInstance().getUserId(), devId);
    }

    /**
     * Mutates the given state in place. Example: brightness 0 with a stored value of 60 becomes
     * 60, and with a stored value of 0 becomes 100; a nonzero brightness, including a negative
     * one, is kept.
     */
    public static void resetLedStateBright(Context context, int devId, PwModLedState ledState) {
        if (null == ledState) {
            return;
        }
        int mBright = ledState.getmBright();
        if (mBright == 0) {
            // Get the stored brightness for the user; if there is none, set 100.
            mBright = BizDeviceLight.readLedStateBright(context, devId);
            if (mBright != 0) {
                ledState.setmBright(mBright);
            } else {
                ledState.setmBright(100);
            }
        } else {
            ledState.setmBright(mBright);
        }
    }

    /**
     * Writes to the same key that readLedState reads, replacing any earlier state for that device.
     */
    public static void saveLedState(int devId, PwModLedState ledState) {
        String prefKey = "key_DeviceLedState_" + devId;
        PwMkvUtil.setParcelable(prefKey, ledState);
    }

    public static void saveLedStateBright(Context context, int devId, int bright) {
        BizSpConfig.setPresenterPlayFunctionModledstateBright(context, AppClient.getInstance().getUserId(), devId, bright);
    }
}
