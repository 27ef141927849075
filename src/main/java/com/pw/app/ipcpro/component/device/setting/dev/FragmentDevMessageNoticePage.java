/*
 * Message notice page fragment that forwards hide/show changes and resume to its presenter, always
 * after super.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevMessageNoticePage;

public class FragmentDevMessageNoticePage extends FragmentWithPresenter {
  public static FragmentDevMessageNoticePage newInstance() {
    return new FragmentDevMessageNoticePage();
  }

  PresenterDevMessageNoticePage presenter;

  @Override
  public void onHiddenChanged(boolean isHidden) {
    super.onHiddenChanged(isHidden);
    // Hide/show does not trigger onResume, so both callbacks are forwarded for the presenter to
    // see every return to this page.
    if (presenter != null) presenter.onHiddenChanged(isHidden);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (presenter != null) presenter.onResume();
  }
}
