/*
 * Activity for switching the device's Wi-Fi; it declares only a PresenterSwitchWifi field and
 * builds on ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.switchwifi;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.switchwifi.PresenterSwitchWifi;

public class ActivitySwitchWifi extends ActivityWithPresenter {

    PresenterSwitchWifi presenter;
}
