/*
 * Opens the ability detail screen for one device; the activity only builds launch intents and
 * leaves the screen's work to its presenter field. Both launchers put the device id under
 * "device_id" and a code under "vas_code". The time-scale launcher also adds a page marker and an
 * optional date list.
 */
package com.pw.app.ipcpro.component.device.setting.abilitymanager;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.abilitymanager.PresenterAbilityDetailSetting;

import java.util.ArrayList;

/**
 * 能力管理
 */
public class ActivityAbilityDetailSetting extends ActivityWithPresenter {

    private static final String TAG = "ActivityAbilityDetailSetting";


    public static void start(Context context, int deviceId, int vasCode) {
        Intent intent = new Intent(context, ActivityAbilityDetailSetting.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("vas_code", vasCode);
        context.startActivity(intent);
    }


    /**
     * Unlike start, the code is fixed to 9 here, and a null dateList is passed through as-is under
     * "date_list".
     */
    public static void startTimeScaleUse(Context context, int deviceId, @Nullable ArrayList<String> dateList) {
        Logger3.log("[ActivityAbilityDetailSetting]start() deviceId = [" + deviceId + "], dateList = [" + dateList + "]");
        Intent intent = new Intent(context, ActivityAbilityDetailSetting.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("vas_code", 9);
        intent.putExtra("detail_page", "TimeScaleUse");
        intent.putStringArrayListExtra("date_list", dateList);
        context.startActivity(intent);
    }


    PresenterAbilityDetailSetting presenter;

}
