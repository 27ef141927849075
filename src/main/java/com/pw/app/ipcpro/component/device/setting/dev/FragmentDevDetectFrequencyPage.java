/*
 * Detection frequency page fragment with a plain factory and a presenter field. It receives no
 * arguments and forwards no lifecycle calls.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevDetectFrequencyPage;

public class FragmentDevDetectFrequencyPage extends FragmentWithPresenter {
  public static FragmentDevDetectFrequencyPage newInstance() {
    return new FragmentDevDetectFrequencyPage();
  }

  PresenterDevDetectFrequencyPage presenter;
}
