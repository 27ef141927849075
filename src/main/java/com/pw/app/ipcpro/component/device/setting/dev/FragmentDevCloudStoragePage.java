/*
 * Cloud storage page fragment with a plain factory and a presenter field. No lifecycle callbacks
 * are forwarded to the presenter.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevCloudStoragePage;

public class FragmentDevCloudStoragePage extends FragmentWithPresenter {

  public static FragmentDevCloudStoragePage newInstance() {
    return new FragmentDevCloudStoragePage();
  }

  PresenterDevCloudStoragePage presenter;
}
