/*
 * Recording definition page fragment that receives a single int, tfRecordService, through its
 * arguments Bundle.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevVideotapeDefinitionPage;

public class FragmentDevVideotapeDefinitionPage extends FragmentWithPresenter {
  public static final String DATA_TF_RECORD_KEY = "data_tf_record_key";

  /**
   * Values passed through setArguments are kept by the fragment framework when it recreates the
   * fragment, which constructor fields would not be. The int is stored under DATA_TF_RECORD_KEY.
   */
  public static FragmentDevVideotapeDefinitionPage newInstance(int tfRecordService) {
    Bundle bundle = new Bundle();
    bundle.putInt(DATA_TF_RECORD_KEY, tfRecordService);
    FragmentDevVideotapeDefinitionPage fragment = new FragmentDevVideotapeDefinitionPage();
    fragment.setArguments(bundle);
    return fragment;
  }

  PresenterDevVideotapeDefinitionPage presenter;
}
