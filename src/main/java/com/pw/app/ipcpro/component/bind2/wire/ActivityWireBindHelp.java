/*
 * Activity with only a presenter field; it adds nothing beyond its base class.
 */
package com.pw.app.ipcpro.component.bind2.wire;

import com.pw.app.ipcpro.presenter.bind2.wire.PresenterWireBindHelp;
import com.pw.sdk.android.ext.commonui.base.ActivityWithPresenter;

public class ActivityWireBindHelp extends ActivityWithPresenter {

    PresenterWireBindHelp presenter;
}
