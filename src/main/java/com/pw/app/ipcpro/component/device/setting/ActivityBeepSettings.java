/*
 * Declares an activity on ActivityWithPresenter whose only member is a PresenterBeepSettings
 * field.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.PresenterBeepSettings;

public class ActivityBeepSettings extends ActivityWithPresenter {

    PresenterBeepSettings presenter;

}
