/*
 * An activity on the presenter base that declares a change-nickname presenter field and nothing
 * else.
 */
package com.pw.app.ipcpro.component.account;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.account.PresenterChangeNickname;

public class ActivityChangeNickname extends ActivityWithPresenter {

    PresenterChangeNickname presenter;
}
