/*
 * Declares an activity on ActivityWithPresenter with a PresenterInterfaceTest field. Its static
 * start helper launches the activity for one device by putting the id under the extra
 * key_device_id.
 */
package com.pw.app.ipcpro.component.device.setting;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.PresenterInterfaceTest;

public class ActivityInterfaceTest extends ActivityWithPresenter {
    private PresenterInterfaceTest presenter;

    public static void start(Context context, int deviceId) {
        Intent intent = new Intent(context, ActivityInterfaceTest.class);
        intent.putExtra("key_device_id", deviceId);
        context.startActivity(intent);
    }
}
