/*
 * Screen that AdapterShare opens for a tapped shared user; it declares only a presenter-typed
 * field.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.share.PresenterShareSetting;

public class ActivityShareSetting extends ActivityWithPresenter {
    PresenterShareSetting presenter;
}
