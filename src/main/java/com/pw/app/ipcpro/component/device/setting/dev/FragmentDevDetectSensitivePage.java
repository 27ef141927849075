/*
 * Detection sensitivity page fragment with a plain factory and a presenter field. It receives no
 * arguments and forwards no lifecycle calls.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevDetectSensitivePage;

public class FragmentDevDetectSensitivePage extends FragmentWithPresenter {
  public static FragmentDevDetectSensitivePage newInstance() {
    return new FragmentDevDetectSensitivePage();
  }

  PresenterDevDetectSensitivePage presenter;
}
