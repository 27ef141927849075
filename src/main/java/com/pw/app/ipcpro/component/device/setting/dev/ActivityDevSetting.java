/*
 * Builds the launch Intent for the device settings screen and sends the back key to its presenter.
 * Every launch carries three int extras under the KEY_ constants: the device id, the page to open
 * first and the screen the user came from. The shorter overloads fix the start page at 0, which is
 * StartPage.DevSettingPage.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevSetting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityDevSetting extends ActivityWithPresenter {
  public static final String KEY_DEVICE_ID = "device_id";
  public static final String KEY_START_PAGE = "start_page";
  public static final String KEY_FROM_SOURCE = "from_source";

  /**
   * Source retention means these checks exist only for lint. At runtime the extra is a plain int,
   * so any value gets through.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      FromSource.FromDevList,
      FromSource.FromRealPlay,
      FromSource.FromCloudVideoList,
      FromSource.FromDevSetting
  })
  public @interface FromSource {
    int FromDevList = 0;
    int FromRealPlay = 1;
    // The codes are not in order (0, 1, 11, 10), so compare against the named constants, never by
    // range.
    int FromCloudVideoList = 11;

    int FromDevSetting = 10;
  }

  @Retention(RetentionPolicy.SOURCE)
  @IntDef({StartPage.DevSettingPage, StartPage.DevCloudStoragePage, StartPage.DevAlarmSetting, StartPage.DevTfCardPage})
  public @interface StartPage {
    int DevSettingPage = 0, DevCloudStoragePage = 1, DevAlarmSetting = 2, DevTfCardPage = 3;
  }

  public static Intent newIntent(@NonNull Context context, int devId, @FromSource int fromSource) {
    return newIntent(context, devId, 0, fromSource);
  }

  public static void startAct(@NonNull Context context, int devId, @FromSource int fromSource) {
    startAct(context, devId, 0, fromSource);
  }

  public static Intent newIntent(@NonNull Context context, int devId, @StartPage int startPage,
                                 @FromSource int fromSource) {
    Intent intent = new Intent(context, ActivityDevSetting.class);
    intent.putExtra(KEY_DEVICE_ID, devId);
    intent.putExtra(KEY_START_PAGE, startPage);
    intent.putExtra(KEY_FROM_SOURCE, fromSource);
    return intent;
  }

  public static void startAct(@NonNull Context context, int devId, @StartPage int startPage,
                              @FromSource int fromSource) {
    // This method builds the same three extras as newIntent instead of calling it, so a new extra
    // must be added in both places.
    Intent intent = new Intent(context, ActivityDevSetting.class);
    intent.putExtra(KEY_DEVICE_ID, devId);
    intent.putExtra(KEY_START_PAGE, startPage);
    intent.putExtra(KEY_FROM_SOURCE, fromSource);
    context.startActivity(intent);
  }

  PresenterDevSetting presenter;

  @Override
  public void onBackPressed() {
    // With no presenter the default back behaviour runs. Otherwise super is skipped, and leaving
    // the screen depends entirely on presenter.onBack.
    if (presenter != null) {
      presenter.onBack();
    } else {
      super.onBackPressed();
    }
  }
}
