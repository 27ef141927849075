/*
 * Activity subclass whose only member is a PresenterNoNetBindHelp field; everything else comes
 * from ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.bind2;

import com.pw.app.ipcpro.presenter.bind2.PresenterNoNetBindHelp;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityNoNetBindHelp extends ActivityWithPresenter {
    private PresenterNoNetBindHelp presenter;
}
