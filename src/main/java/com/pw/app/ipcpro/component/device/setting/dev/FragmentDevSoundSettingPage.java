/*
 * Sound settings page fragment with a plain factory and a presenter field. It takes no arguments
 * and forwards no lifecycle calls.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevSoundSettingPage;

public class FragmentDevSoundSettingPage extends FragmentWithPresenter {
  public static FragmentDevSoundSettingPage newInstance() {
    return new FragmentDevSoundSettingPage();
  }

  PresenterDevSoundSettingPage presenter;
}
