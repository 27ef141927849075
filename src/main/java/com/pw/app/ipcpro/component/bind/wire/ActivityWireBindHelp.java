/*
 * Presenter-backed activity with no behavior of its own beyond declaring a PresenterWireBindHelp
 * field.
 */
package com.pw.app.ipcpro.component.bind.wire;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.bind.wire.PresenterWireBindHelp;

public class ActivityWireBindHelp extends ActivityWithPresenter {

    PresenterWireBindHelp presenter;

}
