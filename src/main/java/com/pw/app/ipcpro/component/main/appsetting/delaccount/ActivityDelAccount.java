/*
 * Declares an account-deletion activity on the shared presenter base, holding one
 * PresenterDelAccount field.
 */
package com.pw.app.ipcpro.component.main.appsetting.delaccount;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.delaccount.PresenterDelAccount;

public class ActivityDelAccount extends ActivityWithPresenter {
    PresenterDelAccount presenter;
}
