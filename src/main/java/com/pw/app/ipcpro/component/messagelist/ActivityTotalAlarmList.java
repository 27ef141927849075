/*
 * Alarm-list screen that adds only a presenter field to ActivityWithPresenter, with no behaviour
 * of its own.
 */
package com.pw.app.ipcpro.component.messagelist;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.messagelist.PresenterTotalAlarmList;

public class ActivityTotalAlarmList extends ActivityWithPresenter {
    private PresenterTotalAlarmList presenter;
}
