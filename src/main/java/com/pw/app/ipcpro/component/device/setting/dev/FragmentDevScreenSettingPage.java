/*
 * Screen settings page fragment that forwards only onResume to its presenter, after super, and
 * skips the call while the presenter is null. Hide/show changes are not forwarded, unlike on the
 * alarm page.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevScreenSettingPage;

public class FragmentDevScreenSettingPage extends FragmentWithPresenter {
  public static FragmentDevScreenSettingPage newInstance() {
    return new FragmentDevScreenSettingPage();
  }

  PresenterDevScreenSettingPage presenter;

  @Override
  public void onResume() {
    super.onResume();
    if (presenter != null) presenter.onResume();
  }
}
