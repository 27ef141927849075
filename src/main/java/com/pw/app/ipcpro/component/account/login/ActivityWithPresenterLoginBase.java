/*
 * Empty activity base type for login screens; all behavior comes from ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.account.login;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;

public class ActivityWithPresenterLoginBase extends ActivityWithPresenter {
}
