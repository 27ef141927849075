/*
 * Activity for device working statistics; it declares only a PresenterDeviceStatistic field and
 * builds on ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.workingStatistic;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.workingStatistic.PresenterDeviceStatistic;

public class ActivityDeviceStatistic extends ActivityWithPresenter {

    PresenterDeviceStatistic presenter;
}
