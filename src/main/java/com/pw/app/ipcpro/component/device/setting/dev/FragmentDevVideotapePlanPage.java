/*
 * Recording plan page fragment that receives a PwModTfRecord through its arguments Bundle as a
 * Parcelable.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevVideotapePlanPage;
import com.pw.sdk.pwsdkmodel.model.PwModTfRecord;

public class FragmentDevVideotapePlanPage extends FragmentWithPresenter {
  /**
   * This key is the same string as FragmentDevVideotapeDefinitionPage.DATA_TF_RECORD_KEY, but here
   * it holds a Parcelable, not an int, so each page must read it with its own Bundle getter.
   */
  public static final String DATA_TF_RECORD_KEY = "data_tf_record_key";

  public static FragmentDevVideotapePlanPage newInstance(@NonNull PwModTfRecord record) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(DATA_TF_RECORD_KEY, record);
    FragmentDevVideotapePlanPage fragment = new FragmentDevVideotapePlanPage();
    fragment.setArguments(bundle);
    return fragment;
  }

  PresenterDevVideotapePlanPage presenter;
}
