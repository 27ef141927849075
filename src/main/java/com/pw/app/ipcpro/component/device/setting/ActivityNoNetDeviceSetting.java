/*
 * Activity with no code of its own: it only declares the PresenterNoNetDeviceSetting field, and
 * its behaviour comes from ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.PresenterNoNetDeviceSetting;

public class ActivityNoNetDeviceSetting extends ActivityWithPresenter {


    PresenterNoNetDeviceSetting presenter;
}
