/*
 * Activity that holds a presenter field of the no-net bind help type and adds no overrides.
 */
package com.pw.app.ipcpro.component.bind;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.bind.PresenterNoNetBindHelp;

public class ActivityNoNetBindHelp extends ActivityWithPresenter {

    private PresenterNoNetBindHelp presenter;

}
