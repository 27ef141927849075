/*
 * A start-up activity on the login base that exposes two string key constants, goto_page and
 * command_code, and the int command constant 1.
 */
package com.pw.app.ipcpro.component.account;

import com.pw.app.ipcpro.component.account.login.ActivityWithPresenterLoginBase;
import com.pw.app.ipcpro.presenter.account.PresenterStartUp;

public class ActivityStartUp extends ActivityWithPresenterLoginBase {

    public static final String BUNDLE_GOTO_PAGE = "goto_page";
    public static final String BUNDLE_COMMAND_CODE = "command_code";
    public static final int COMMAND_MAIN_PAGE_DO = 1;

    PresenterStartUp presenter;
}
