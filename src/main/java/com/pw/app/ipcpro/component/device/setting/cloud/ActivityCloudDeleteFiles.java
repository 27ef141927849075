/*
 * Screen for deleting cloud files, with no code of its own; its behaviour comes from the base
 * class and the presenter field.
 */
package com.pw.app.ipcpro.component.device.setting.cloud;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.cloud.PresenterCloudDeleteFiles;

public class ActivityCloudDeleteFiles extends ActivityWithPresenter {

    PresenterCloudDeleteFiles presenter;
}
