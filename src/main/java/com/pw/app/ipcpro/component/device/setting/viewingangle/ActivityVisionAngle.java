/*
 * Activity screen that keeps a PresenterVisionAngle in a field and adds no behaviour of its own.
 */
package com.pw.app.ipcpro.component.device.setting.viewingangle;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.viewingangle.PresenterVisionAngle;

public class ActivityVisionAngle extends ActivityWithPresenter {
    PresenterVisionAngle presenter;
}
