/*
 * TF card page fragment whose only forwarded callback is onDestroy. The presenter's onDestroy runs
 * after super.onDestroy and is skipped when no presenter is set.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevTfCardPage;

public class FragmentDevTfCardPage extends FragmentWithPresenter {
  public static FragmentDevTfCardPage newInstance() {
    return new FragmentDevTfCardPage();
  }

  PresenterDevTfCardPage presenter;

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) presenter.onDestroy();
  }
}
