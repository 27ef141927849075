/*
 * Fragment guiding the detect zone setup, with only a no-argument factory; its work is done by the
 * presenter field.
 */
package com.pw.app.ipcpro.component.device.setting.alarm;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.alarm.PresenterDetectZoneSettingGuide;

public class FragmentDetectZoneSettingGuide extends FragmentWithPresenter {
    PresenterDetectZoneSettingGuide presenter;

    public static FragmentDetectZoneSettingGuide newInstance() {
        return new FragmentDetectZoneSettingGuide();
    }
}
