/*
 * Activity with no code of its own; it holds a PresenterDeviceInfo field and inherits everything
 * else from ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.deviceinfo;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.deviceinfo.PresenterDeviceInfo;

public class ActivityDeviceInfo extends ActivityWithPresenter {
    PresenterDeviceInfo presenter;
}
