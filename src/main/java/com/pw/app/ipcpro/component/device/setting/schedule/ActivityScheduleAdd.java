/*
 * Activity holding a PresenterScheduleAdd; AdapterSchedule opens it after storing the tapped row's
 * index in DataRepoSchedule.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.schedule.PresenterScheduleAdd;

public class ActivityScheduleAdd extends ActivityWithPresenter {
    PresenterScheduleAdd presenter;
}
