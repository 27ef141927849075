/*
 * Fragment for editing the detect zone, with only a no-argument factory; its work is done by the
 * presenter field.
 */
package com.pw.app.ipcpro.component.device.setting.alarm;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.alarm.PresenterDetectZoneSettingEdit;

public class FragmentDetectZoneSettingEdit extends FragmentWithPresenter {
    PresenterDetectZoneSettingEdit presenter;

    public static FragmentDetectZoneSettingEdit newInstance() {
        return new FragmentDetectZoneSettingEdit();
    }
}
