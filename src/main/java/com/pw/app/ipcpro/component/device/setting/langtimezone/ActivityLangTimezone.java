/*
 * Activity with no code of its own; it holds a PresenterLangTimezone field and inherits everything
 * else from ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.device.setting.langtimezone;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.langtimezone.PresenterLangTimezone;

public class ActivityLangTimezone extends ActivityWithPresenter {
    PresenterLangTimezone presenter;
}
