/*
 * Activity built on ActivityWithPresenter that declares only a package-visible
 * PresenterNoNetWifiPsw field and no methods of its own.
 */
package com.pw.app.ipcpro.component.device.setting.devicewifi;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.devicewifi.PresenterNoNetWifiPsw;

public class ActivityNoNetWifiPsw extends ActivityWithPresenter {

    PresenterNoNetWifiPsw presenter;
}
