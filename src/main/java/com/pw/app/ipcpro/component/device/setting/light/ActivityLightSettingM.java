/*
 * Activity that only holds a PresenterLightSettingM field; the rest comes from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.light;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.light.PresenterLightSettingM;

public class ActivityLightSettingM extends ActivityWithPresenter {
    PresenterLightSettingM presenter;
}
