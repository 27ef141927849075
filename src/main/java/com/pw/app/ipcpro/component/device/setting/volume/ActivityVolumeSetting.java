/*
 * Activity screen that keeps a PresenterVolumeSetting in a field and adds no behaviour of its own.
 */
package com.pw.app.ipcpro.component.device.setting.volume;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.volume.PresenterVolumeSetting;

public class ActivityVolumeSetting extends ActivityWithPresenter {
    PresenterVolumeSetting presenter;
}
