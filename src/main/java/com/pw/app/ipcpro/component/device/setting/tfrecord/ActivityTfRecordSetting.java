/*
 * Activity with no code of its own; it holds a PresenterTfRecordSetting field and inherits
 * everything else from ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.tfrecord;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.tfrecord.PresenterTfRecordSetting;

public class ActivityTfRecordSetting extends ActivityWithPresenter {
    PresenterTfRecordSetting presenter;

}
