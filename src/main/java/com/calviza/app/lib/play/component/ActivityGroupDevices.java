/*
 * Builds launch intents for the group devices screen. The extras are "group_name",
 * "select_device_id" and, in the four-argument form only, "source".
 */
package com.calviza.app.lib.play.component;

import android.content.Context;
import android.content.Intent;

import com.calviza.app.lib.play.presenter.PresenterGroupDevices;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityGroupDevices extends ActivityWithPresenter {
    PresenterGroupDevices presenter;

    public static Intent newIntent(Context context, String groupName) {
        // Passes 0 as the device to select, so the screen is opened with no particular device
        // chosen.
        return newIntent(context, groupName, 0);
    }

    public static Intent newIntent(Context context, String groupName, int selectDeviceId) {
        Intent intent = new Intent(context, ActivityGroupDevices.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("select_device_id", selectDeviceId);
        return intent;
    }

    //带source参数的newIntent方法
    public static Intent newIntent(Context context, String groupName, int selectDeviceId, String source) {
        Intent intent = new Intent(context, ActivityGroupDevices.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("select_device_id", selectDeviceId);
        intent.putExtra("source", source);
        return intent;
    }

}
