/*
 * A contact-us screen whose behaviour comes from the presenter it holds.
 */
package com.pw.app.ipcpro.component.common.feedback;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterWebContactUs;

public class ActivityWebContactUs extends ActivityWithPresenter {
    PresenterWebContactUs presenter;
}
