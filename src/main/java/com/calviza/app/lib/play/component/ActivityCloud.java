/*
 * Screen shown for the currently selected device. newIntent returns null when DeviceCacheManager
 * has no entry for the id from DeviceSelector, so callers must check for null before starting it.
 * On finish it returns result code 10000 with that device id.
 */
package com.calviza.app.lib.play.component;

import DeviceRepoAccess.DeviceCacheManager;
import DeviceRepoAccess.DeviceSelector;

import android.content.Context;
import android.content.Intent;

import com.calviza.app.lib.play.presenter.PresenterCloud;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityCloud extends ActivityWithPresenter {


    PresenterCloud presenter;

    public static Intent newIntent(Context context, int pageSign) {
        int deviceId = DeviceSelector.getInstance().getDeviceId();
        if (DeviceCacheManager.getInstance().getDevice(deviceId) == null) return null;
        Intent intent = new Intent(context, ActivityCloud.class);
        intent.putExtra("pageSign", pageSign);
        return intent;
    }

    @Override
    public void finish() {
        // The result is set before super.finish, because a result set after finishing is not
        // delivered to the caller.
        Intent intent = new Intent();
        intent.putExtra("deviceId", DeviceSelector.getInstance().getDeviceId());
        setResult(10000, intent);
        super.finish();
    }
}
