/*
 * Declares an activity on ActivityWithPresenter holding only a PresenterOnvif field.
 */
package com.pw.app.ipcpro.component.device.setting;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.PresenterOnvif;

public class ActivityOnvif extends ActivityWithPresenter {

    PresenterOnvif presenter;
}
