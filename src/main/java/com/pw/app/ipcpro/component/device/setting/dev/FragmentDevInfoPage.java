/*
 * Device info page fragment with a plain factory and a presenter field. It forwards no lifecycle
 * calls.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevInfoPage;

public class FragmentDevInfoPage extends FragmentWithPresenter {
  public static FragmentDevInfoPage newInstance() {
    return new FragmentDevInfoPage();
  }

  PresenterDevInfoPage presenter;
}
