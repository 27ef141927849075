/*
 * Deprecated settings screen with no code of its own; its behaviour comes from the base class and
 * the presenter field.
 */
package com.pw.app.ipcpro.component.device.setting.advance;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.advance.PresenterAdvanceSetting;

@Deprecated
public class ActivityAdvanceSetting extends ActivityWithPresenter {
    PresenterAdvanceSetting presenter;
}
