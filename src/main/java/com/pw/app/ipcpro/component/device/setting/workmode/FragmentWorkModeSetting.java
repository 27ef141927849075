/*
 * Work-mode settings fragment. Callers give it a device id and an origin (bind guide or device
 * info) through its arguments bundle.
 */
package com.pw.app.ipcpro.component.device.setting.workmode;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.workmode.PresenterWorkModeSetting;

public class FragmentWorkModeSetting extends FragmentWithPresenter {
    public static final int START_FROM_BIND_GUIDE = 0;
    public static final int START_FROM_DEVICE_INFO = 1;
    public static final String KEY_START_FROM = "key_start_from";

    PresenterWorkModeSetting presenter;

    /**
     * Stores the device id under ActivityWorkMode's key and stores startFrom without checking it.
     * The expected values are START_FROM_BIND_GUIDE (0) or START_FROM_DEVICE_INFO (1).
     */
    public static FragmentWorkModeSetting newInstance(int deviceId, int startFrom) {
        Bundle bundle = new Bundle();
        bundle.putInt(ActivityWorkMode.KEY_DEVICE_ID, deviceId);
        bundle.putInt(KEY_START_FROM, startFrom);

        FragmentWorkModeSetting fragment = new FragmentWorkModeSetting();
        fragment.setArguments(bundle);
        return fragment;
    }
}
