/*
 * Activity shell for monitor identification; its behaviour comes from its presenter and base
 * class.
 */
package com.pw.app.ipcpro.component.aidetection;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.aidetection.PresenterMonitorIdentify;

public class ActivityMonitorIdentify extends ActivityWithPresenter {

    PresenterMonitorIdentify presenter;
}
