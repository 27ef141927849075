/*
 * Activity with no code of its own; it holds a PresenterLightSettingLowPower field and inherits
 * everything else from ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.light;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.light.PresenterLightSettingLowPower;

public class ActivityLightSettingLowPower extends ActivityWithPresenter {
    PresenterLightSettingLowPower presenter;
}
