/*
 * Builds intents that open the group-devices screen for a named group, optionally with a device id
 * to select and a source string.
 */
package com.pw.app.ipcpro.component.device;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.PresenterGroupDevices;

public class ActivityGroupDevices extends ActivityWithPresenter {
    PresenterGroupDevices presenter;

    public static Intent newIntent(Context context, String groupName) {
        // Passes 0 as the selected device id when the caller gives none.
        return newIntent(context, groupName, 0);
    }

    public static Intent newIntent(Context context, String groupName, int selectDeviceId) {
        Intent intent = new Intent(context, ActivityGroupDevices.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("select_device_id", selectDeviceId);
        return intent;
    }

    /**
     * Uses the same extras as the three-argument form plus a source string; the shorter forms
     * leave the source extra out of the intent entirely.
     */
    public static Intent newIntent(Context context, String groupName, int selectDeviceId, String source) {
        Intent intent = new Intent(context, ActivityGroupDevices.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("select_device_id", selectDeviceId);
        intent.putExtra("source", source);
        return intent;
    }
}
