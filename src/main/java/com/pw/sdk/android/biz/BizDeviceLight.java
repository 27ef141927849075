/*
 * Reads, caches and classifies LED state. The whole PwModLedState is kept in MMKV under the given
 * id, and brightness is kept apart through BizSpConfig, scoped by the logged-in user.
 * getLedStateSync fetches from the SDK and caches successful results, resetLedStateBright replaces
 * a zero brightness, and getLedStateType turns mode and brightness into a LedStateType string.
 */
package com.pw.sdk.android.biz;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import app.storage.MmkvUtil;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

public class BizDeviceLight {
    private static final String TAG = "BizDeviceLight";

    private BizDeviceLight() {
    }

    public static int readLedStateBright(Context context, int userId) {
        // The first key is the logged-in user id from AppClient and the second is the userId
        // passed in. saveLedStateBright writes with the same pair.
        return BizSpConfig.getPresenterPlayFunctionModledstateBright(context, AppClient.getInstance().getUserId(), userId);
    }

    public static PwModLedState readLedState(int userId) {
        // Reads the object written by saveLedState, and by getLedStateSync, which stores under the
        // same id.
        return MmkvUtil.getParcelable("key_DeviceLedState_" + userId, PwModLedState.class);
    }

    /**
     * 亮度为0时，使用本地保存的亮度；本地也没有则使用100。
     */
    public static void resetLedStateBright(Context context, int userId, PwModLedState ledSate) {
        if (ledSate == null) {
            return;
        }
        int brightness = ledSate.getmBright();
        // Changes ledSate in place. A zero brightness takes the stored value, or 100 if that is
        // also 0. Example: stored 60 gives 60, and stored 0 gives 100. A non-zero brightness is
        // kept.
        if (brightness == 0) {
            int bright = readLedStateBright(context, userId);
            if (bright != 0) {
                ledSate.setmBright(bright);
            } else {
                ledSate.setmBright(100);
            }
        } else {
            ledSate.setmBright(brightness);
        }
    }

    public static void saveLedState(int userId, PwModLedState ledSate) {
        MmkvUtil.putParcelable("key_DeviceLedState_" + userId, ledSate);
    }

    public static void saveLedStateBright(Context context, int userId, int brightness) {
        BizSpConfig.setPresenterPlayFunctionModledstateBright(context, AppClient.getInstance().getUserId(), userId, brightness);
    }

    public static PwModLedState getLedStateSync(int index){
        // A blocking SDK query. The result is cached under index only when getSuccessData returns
        // an object, so a failed query keeps the old cache.
        ResponseObject data = PwSdkManager.getInstance().getDeviceLedState(index);
        PwModLedState ledState = ResponseObject.getSuccessData(data,PwModLedState.class);
        if (ledState != null) {
            BizDeviceLight.saveLedState(index, ledState);
        }
        return ledState;
    }

    @NonNull
    public static String getLedStateType(@Nullable PwModLedState ledState){
        if (ledState == null){
            return LedStateType.UNDEFINE;
        }
        // Mode 0 means OFF if brightness is 0 or less and ON otherwise. Mode 1 is AUTO, 2 ALARM
        // and 3 SCHEDULE; any other mode, or a null state, is UNDEFINE.
        int mode = ledState.getmMode();
        if (mode == 0){
            if (ledState.getmBright() <= 0){
                return LedStateType.OFF;
            }
            return LedStateType.ON;
        } else if (3 == mode) {
            return LedStateType.SCHEDULE;
        } else if (1 == mode) {
            return LedStateType.AUTO;
        } else if (2 == mode) {
            return LedStateType.ALARM;
        } else {
            return LedStateType.UNDEFINE;
        }
    }

    /**
     * The StringDef lets lint flag annotated strings that are not one of these constants.
     */
    @StringDef({
            LedStateType.UNDEFINE,
            LedStateType.OFF,
            LedStateType.ON,
            LedStateType.SCHEDULE,
            LedStateType.AUTO,
            LedStateType.ALARM,
    })
    public @interface LedStateType{
        String UNDEFINE = "TYPE_UNDEFINE";
        String OFF = "TYPE_OFF";
        String ON = "TYPE_ON";
        String SCHEDULE = "TYPE_SCHEDULE";
        String AUTO = "TYPE_AUTO";
        String ALARM = "TYPE_ALARM";
    }
}
