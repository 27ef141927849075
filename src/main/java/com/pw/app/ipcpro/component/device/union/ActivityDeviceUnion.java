/*
 * Activity screen that keeps a PresenterDeviceUnion in a field and adds no behaviour of its own.
 */
package com.pw.app.ipcpro.component.device.union;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.union.PresenterDeviceUnion;

public class ActivityDeviceUnion extends ActivityWithPresenter {
    private PresenterDeviceUnion presenter;
}
