/*
 * Activity that only holds a PresenterScheduleList field; the rest comes from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.schedule.PresenterScheduleList;

public class ActivityScheduleList extends ActivityWithPresenter {
    PresenterScheduleList presenter;
}
