/*
 * Defines an activity shell for the group devices screen, whose static factories build its launch
 * Intent with the extras "group_name", "select_device_id" and, optionally, "source". The
 * two-argument form passes 0 as the id. The "select_device_id" key holds the group id, so whatever
 * reads the Intent must use that key.
 */
package com.pw.app.ipcpro.component.device.group;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.group.PresenterGroupDevices;

public class ActivityGroupDevices extends ActivityWithPresenter {
    PresenterGroupDevices presenter;

    public static Intent newIntent(Context context, String groupName) {
        return newIntent(context, groupName, 0);
    }

    public static Intent newIntent(Context context, String groupName, int groupId) {
        Intent intent = new Intent(context, ActivityGroupDevices.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("select_device_id", groupId);
        return intent;
    }

    public static Intent newIntent(Context context, String groupName, int groupId, String source) {
        Intent intent = new Intent(context, ActivityGroupDevices.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("select_device_id", groupId);
        intent.putExtra("source", source);
        return intent;
    }
}
