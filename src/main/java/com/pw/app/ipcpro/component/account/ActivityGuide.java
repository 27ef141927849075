/*
 * A login-base activity holding a guide presenter field, with its theme-setup hook overridden to
 * do nothing.
 */
package com.pw.app.ipcpro.component.account;

import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.presenter.account.PresenterGuide;

public class ActivityGuide extends ActivityWithPresenterLoginBase {

    PresenterGuide presenter;
    @Override
    public void onThemeSetup() {
    }
}
