/*
 * Message type page fragment with a plain factory and a presenter field. It takes no arguments and
 * forwards no lifecycle calls.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevMessageTypePage;

public class FragmentDevMessageTypePage extends FragmentWithPresenter {
  public static FragmentDevMessageTypePage newInstance() {
    return new FragmentDevMessageTypePage();
  }

  PresenterDevMessageTypePage presenter;
}
