/*
 * Declares an activity on ActivityWithPresenter whose only member is a PresenterResetDeviceName
 * field.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.PresenterResetDeviceName;

public class ActivityResetDeviceName extends ActivityWithPresenter {

    PresenterResetDeviceName presenter;

}
