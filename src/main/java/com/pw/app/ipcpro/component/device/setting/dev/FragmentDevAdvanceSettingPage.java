/*
 * Advanced settings page fragment with a no-argument factory and a presenter field. It sets no
 * arguments, so nothing reaches it through a Bundle.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevAdvanceSettingPage;

public class FragmentDevAdvanceSettingPage extends FragmentWithPresenter {
  public static FragmentDevAdvanceSettingPage newInstance() {
    return new FragmentDevAdvanceSettingPage();
  }

  PresenterDevAdvanceSettingPage presenter;
}
