/*
 * Main device settings page fragment with a plain factory and a presenter field. It forwards no
 * lifecycle calls.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevSettingPage;

public class FragmentDevSettingPage extends FragmentWithPresenter {
  public static FragmentDevSettingPage newInstance() {
    return new FragmentDevSettingPage();
  }

  PresenterDevSettingPage presenter;

}
