/*
 * Opens the ability manager screen for one device, passing only its id under "device_id"; all
 * screen logic is left to the presenter field and the base class.
 */
package com.pw.app.ipcpro.component.device.setting.abilitymanager;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.abilitymanager.PresenterAbilityManagerSetting;

/**
 * 能力管理
 */
public class ActivityAbilityManagerSetting extends ActivityWithPresenter {

    private static final String TAG = "ActivityAbilityManagerSetting";

    /**
     * Logs the caller context and device id before building the intent, so each launch through
     * here is traced.
     */
    public static void start(Context context, int deviceId) {
        Logger3.log("[ActivityAbilityManagerSetting]start() context = [" + context + "], deviceId = [" + deviceId + "]");
        Intent intent = new Intent(context, ActivityAbilityManagerSetting.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }


    PresenterAbilityManagerSetting presenter;

}
