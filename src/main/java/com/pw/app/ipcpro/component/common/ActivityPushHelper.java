/*
 * Presenter-backed activity that overrides the inherited onThemeSetup hook with an empty body.
 */
package com.pw.app.ipcpro.component.common;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.common.PresenterPushHelper;

public class ActivityPushHelper extends ActivityWithPresenter {

    PresenterPushHelper presenter;

    @Override
    public void onThemeSetup() {
        // 不使用默认的主题设置
    }
}
