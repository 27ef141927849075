/*
 * Activity backed by a PresenterLightSetting; start launches it with the device id under
 * "device_id" and the LED state under "led_state" as intent extras.
 */
package com.pw.app.ipcpro.component.device.setting.light;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.light.PresenterLightSetting;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;

public class ActivityLightSetting extends ActivityWithPresenter {
    PresenterLightSetting presenter;

    public static void start(Context ctx, int deviceId, PwModLedState state){
        Intent intent = new Intent(ctx, ActivityLightSetting.class);
        intent.putExtra("device_id", deviceId);
        // For putExtra to accept it, PwModLedState must be Serializable or Parcelable; the
        // receiving side must read it back under the same key.
        intent.putExtra("led_state", state);
        ctx.startActivity(intent);
    }
}
