/*
 * Presenter-backed activity declaring only a PresenterWebVideo field and adding no methods.
 */
package com.pw.app.ipcpro.component.common;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.common.PresenterWebVideo;

public class ActivityWebVideo extends ActivityWithPresenter {

    PresenterWebVideo presenter;

}
