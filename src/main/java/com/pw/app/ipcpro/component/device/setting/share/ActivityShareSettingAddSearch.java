/*
 * Screen class that declares only a presenter-typed field and has no behaviour of its own.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.share.PresenterShareSettingAddSearch;

public class ActivityShareSettingAddSearch extends ActivityWithPresenter {
    PresenterShareSettingAddSearch presenter;
}
