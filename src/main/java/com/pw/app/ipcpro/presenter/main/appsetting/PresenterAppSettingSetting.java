/*
 * Runs the general app-settings screen: a shortcut to notification settings, a third-party ad
 * switch, an auto-brightness-during-playback switch with a brightness seekbar, and cache clearing.
 * initData reads the user id and region. onInitView inflates the brightness child view and decides
 * which rows are visible, initViewEvent attaches listeners, and onAfterInit loads saved values
 * into the controls. The brightness settings are stored under keys suffixed with the user id, so
 * each account keeps its own values. The toolbar back button and system back both leave through
 * exitPage.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.log.LogUtil;

import app.country.StoragePathUtil;

import threading.ThreadExecUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.ads.AdSdkManager;
import app.fileio.FileUtils2;
import app.market.ChannelUtil;
import app.storage.MmkvUtil;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.utils.ScreenBrightnessUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAppSettingSetting;
import com.pw.app.ipcpro.viewholder.VhViewScreenBrightnessCustom;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingSetting;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.util.commonutil.SystemSettingsUtil;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterAppSettingSetting extends AndroidPresenterBase {

    private final String TAG = "PresenterAppSettingSetting";

    VhAppSettingSetting vh;
    VmAppSettingSetting vm;

    VhViewScreenBrightnessCustom mVhViewScreenBrightnessCustom;

    /**
     * Read once in initData and appended to the MMKV keys, so the key suffix stays fixed for the
     * life of this presenter.
     */
    int userId;
    /**
     * Combined with the channel check in onInitView to decide whether the brightness row is shown.
     */
    boolean isCn;


    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        userId = AppClient.getInstance().getUserId();
        isCn = ScreenBrightnessUtil.isCnRegion(mFragmentActivity);
    }

    private void exitPage() {
        LogUtil.info("[" + TAG + "]exitPage.");
        mFragmentActivity.finish();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // Enabled from the start, so system back always goes through exitPage. Because the
        // callback is bound to lifecycleOwner, it is removed when that owner is destroyed.
        mFragmentActivity.getOnBackPressedDispatcher().addCallback(lifecycleOwner, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                LogUtil.info("[" + TAG + "]handleOnBackPressed.");
                exitPage();
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[" + TAG + "]onThrottleClick vh.vBack");
                exitPage();
            }
        });

        // 通知权限
        vh.vNotificationPushLayout.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                LogUtil.info("[" + TAG + "]onBarArrowJumpClick vh.vNotificationPushLayout.");
                SystemSettingsUtil.toNotificationSettings(mFragmentActivity);
            }
        });

        // 第三方广告
        vh.vThirdPartyAdLayout.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isOn) {
                LogUtil.info("[" + TAG + "]onBarSwitchBoxClick vh.vThirdPartyAdLayout isOn=[" + isOn + "]");
                // The switch means "ads allowed" while the stored flag means "disabled by user",
                // so the value is inverted here, and again when it is read back in onAfterInit.
                BizSpConfig.setThirdPartyAdDisabledByUser(mFragmentActivity, !isOn);
            }
        });

        // 播放自动亮屏
        vh.vScreenBrightnessLayout.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isOn) {
                LogUtil.info("[" + TAG + "]onBarSwitchBoxClick vh.vScreenBrightnessLayout isOn=[" + isOn + "]");
                // The seekbar child view is shown only while the switch is on. The choice is saved
                // under the per-user key that onAfterInit reads.
                vh.vScreenBrightnessLayout.setBarCustomLayoutVisible(isOn);
                MmkvUtil.putBoolean("key_enablePlayAutoBrightness_" + userId, isOn);
            }
        });

        // 亮度栏
        mVhViewScreenBrightnessCustom.vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.info("[" + TAG + "]onProgressChanged SeekBar progress=[" + progress + "], fromUser=[" + fromUser + "]");

                // onAfterInit sets the seekbar maximum to 50, so adding 50 maps progress 0..50
                // onto 50..100 percent, and the clamp caps anything above. For example, progress
                // 20 gives 70, which is shown as "70%", stored as 70 and applied as 0.7f.
                int newProgressValue = progress + 50;
                if (newProgressValue > 100) {
                    newProgressValue = 100;
                }
                mVhViewScreenBrightnessCustom.vBrightness.setText(newProgressValue + "%");

                // 当前用户，降低亮度对应的值
                MmkvUtil.putInt("key_playAutoBrightnessValue_" + userId, newProgressValue);
                // Float division turns the percentage into the 0..1 brightness scale, for example
                // 70 becomes 0.7f.
                float brightnessValue = (float) newProgressValue / 100;
                ScreenBrightnessUtil.setActivityScreenBrightness(mFragmentActivity, brightnessValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // 清理缓存
        vh.vClearCacheLayout.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                LogUtil.info("[" + TAG + "]onBarArrowJumpClick vh.vClearCacheLayout.");
                // The modal is shown before the background job starts and closed as the job's last
                // step.
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("ClearCache", new Runnable() {
                    @Override
                    public void run() {
                        // Wipes MMKV storage, which includes the per-user brightness keys this
                        // screen reads. The wipe is logged at error level.
                        MmkvUtil.clearAll();
                        final String errorLog = "[" + TAG + "]ClearCache => Clear all PwMkv data!";
                        LogUtil.error(errorLog);

                        // Deletes the external cache directory and the device and alarm thumbnail
                        // directories of the current user name.
                        FileUtils2.deleteRecursively(mFragmentActivity.getExternalCacheDir());
                        String userNameStr = AppClient.getInstance().getUserName();
                        FileUtils2.deletePathRecursively(StoragePathUtil.getDeviceThumbnailDir(mFragmentActivity, userNameStr));
                        FileUtils2.deletePathRecursively(StoragePathUtil.getAlarmThumbnailDir(mFragmentActivity, userNameStr));

                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                        DialogProgressModal.getInstance().postClose();
                    }
                });
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // 第三方广告拒绝
        boolean isAdDisabledByUser = BizSpConfig.isThirdPartyAdDisabledByUser(mFragmentActivity);
        vh.vThirdPartyAdLayout.setBarFirstLineRightRightSwitchChecked(!isAdDisabledByUser);
        // 播放自动亮屏
        boolean enablePlayAutoBrightness = MmkvUtil.getBoolean("key_enablePlayAutoBrightness_" + userId, false);
        vh.vScreenBrightnessLayout.setBarSwitchStyleChecked(enablePlayAutoBrightness);
        vh.vScreenBrightnessLayout.setBarCustomLayoutVisible(enablePlayAutoBrightness);

        // 当前用户，降低亮度对应的值
        int playAutoBrightnessValue = MmkvUtil.getInt("key_playAutoBrightnessValue_" + userId);
        LogUtil.info("[" + TAG + "]onAfterInit enablePlayAutoBrightness: " + enablePlayAutoBrightness
            + ", playAutoBrightnessValue: " + playAutoBrightnessValue);
        if (playAutoBrightnessValue < 50) {
            playAutoBrightnessValue = 50;
        }
        if (playAutoBrightnessValue > 100) {
            playAutoBrightnessValue = 100;
        }
        mVhViewScreenBrightnessCustom.vBrightness.setText(playAutoBrightnessValue + "%");
        // The maximum is set before the progress so that any offset in 0..50 fits within range.
        mVhViewScreenBrightnessCustom.vSeekBar.setMax(50);
        mVhViewScreenBrightnessCustom.vSeekBar.setProgress(playAutoBrightnessValue - 50);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vNotificationPushLayout.setVisibility(View.VISIBLE);
        // The ad row is shown only when the ad SDK reports that ads are enabled.
        if (AdSdkManager.isAdEnabled(vm.getApplication())) {
            vh.vThirdPartyAdLayout.setVisibility(View.VISIBLE);
        } else {
            vh.vThirdPartyAdLayout.setVisibility(View.GONE);
        }
        // Inflated without a parent and then handed to the option bar as its custom child view.
        // The seekbar listener in initViewEvent relies on this holder already existing.
        View scBrightnessCustomView = LayoutInflater.from(mFragmentActivity).inflate(VhViewScreenBrightnessCustom.LAYOUT_RES, null);
        mVhViewScreenBrightnessCustom = new VhViewScreenBrightnessCustom(scBrightnessCustomView);
        vh.vScreenBrightnessLayout.setBarCustomChildView(scBrightnessCustomView);
        // Both conditions must hold: the channel check passes and the region is CN. Otherwise the
        // brightness row is hidden.
        if (ChannelUtil.isYuanli("") && isCn) {
            vh.vScreenBrightnessLayout.setVisibility(View.VISIBLE);
        } else {
            vh.vScreenBrightnessLayout.setVisibility(View.GONE);
        }
        vh.vClearCacheLayout.setVisibility(View.VISIBLE);
    }
}
