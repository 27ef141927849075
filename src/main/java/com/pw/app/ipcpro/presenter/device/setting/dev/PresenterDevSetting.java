/*
 * Hosts the device settings screen. initData reads the device id, start page and source from the
 * launching intent, and finishes the activity when the id is 0 or the view model cannot load the
 * device. onInitView clears settings pages left in the container and then shows the start page: 1
 * is cloud storage, 2 is alarm, 3 is TF card and any other value is the main settings page. Back
 * presses pop one page at a time and finish the activity once the start page itself is on top,
 * while a back-stack listener keeps the title matched to the top fragment.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import app.fragment.SystemBarUtil;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevAdvanceSettingPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevAlarmPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevCloudStoragePage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevDetectFrequencyPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevDetectSensitivePage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevDetectSettingPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevInfoPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevMessageIntervalPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevMessageNoticePage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevMessageTypePage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevScreenFlipPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevScreenSettingPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevSettingPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevSoundSettingPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevTfCardPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevVideotapeDefinitionPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevVideotapePlanPage;
import com.pw.app.ipcpro.viewholder.VhDevSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;

public class PresenterDevSetting extends FragmentPresenterBase {
    private static final String TAG = "PresenterDevSetting";
    VhDevSetting vh;
    VmDevSetting vm;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        Intent intent = activity.getIntent();

        // A missing extra reads as 0, so a launch without device_id ends here before the
        // repository or view model is touched.
        int deviceId = intent.getIntExtra("device_id", 0);
        if (deviceId == 0) {
            Logger3.w(TAG + " initData" + " - deviceId == 0, activity finished.");
            mFragmentActivity.finish();
            return;
        }
        DataRepoDeviceSetting.getInstance().setDeviceId(vm.deviceId);
        // vm.initData returning false means no device was loaded for this id, so the screen closes
        // instead of showing settings with nothing behind them.
        if (!vm.initData(deviceId)) {
            Logger3.w(TAG + " initData" + " - vm get device is null");
            mFragmentActivity.finish();
            return;
        }
        // 再次设置deviceId
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);

        // startPage is read here and used later by onInitView and onBack, so initData has to run
        // before either. An absent extra gives 0, which both treat as the main settings page.
        vm.startPage = intent.getIntExtra("start_page", 0);
        vm.fromSource = intent.getIntExtra("from_source", 0);
        Logger3.d(TAG + " initData" + " - targetPage: " + vm.startPage + " fromSource: " + vm.fromSource);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        // Fires after every push or pop in the fragment manager, so the title follows navigation
        // into sub-pages and back without each page having to set it.
        if (fragmentManager != null) {
            fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    Fragment fragment = getCurrFragmentFromSetContainer();
                    updateTitle(fragment);
                }
            });
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Pads the fragment container by the bottom system inset so the lowest page content is not
        // drawn under the system bar.
        SystemBarUtil.applyBottomInsetPadding(findViewById(R.id.vFragmentContainer));
    }

    /**
     * Example: with start_page 2 and the alarm page on top, back closes the activity. If the user
     * had opened a deeper page from the alarm page, back pops just that page. An empty container,
     * where no current fragment is found, also closes the activity.
     */
    public void onBack() {
        Logger3.d(TAG + " onBack" + " - start");
        Fragment fragment = getCurrFragmentFromSetContainer();
        Logger3.d(TAG + " onBack" + " - currFragment: " + fragment);
        if (fragment == null) {
            mFragmentActivity.finish();
            return;
        }
        // Each case checks for the same page that onInitView added for that start page. Any other
        // fragment on top falls through to toBackFragment.
        switch (vm.startPage) {
            case 1:
                // 云存储作为打开的第一个页面，直接退出，不再返回。
                if (fragment instanceof FragmentDevCloudStoragePage) {
                    mFragmentActivity.finish();
                    return;
                }
                break;
            case 2:
                if (fragment instanceof FragmentDevAlarmPage) {
                    mFragmentActivity.finish();
                    return;
                }
                break;
            case 3:
                if (fragment instanceof FragmentDevTfCardPage) {
                    mFragmentActivity.finish();
                    return;
                }
                break;
            default:
                if (fragment instanceof FragmentDevSettingPage) {
                    mFragmentActivity.finish();
                    return;
                }
                break;
        }
        toBackFragment();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Without a device the container stays empty, so onBack later finds no current fragment
        // and finishes the activity.
        if (vm.device == null) {
            return;
        }
        setFragmentContainer(R.id.vFragmentContainer);
        // init的时候，清除已经包含在栈中的Fragment
        toBackFragmentWithInclusive(FragmentDevSettingPage.class.getSimpleName());
        // These start-page ids have to stay in step with the cases in onBack, so that the first
        // page shown is the one whose back press finishes the activity.
        switch (vm.startPage) {
            case 1:
                vh.vTitle.setText(R.string.str_cloud_storage_new_title);
                addFragmentToSetContainer(FragmentDevCloudStoragePage.newInstance());
                break;
            case 2:
                vh.vTitle.setText(R.string.str_alarm);
                addFragmentToSetContainer(FragmentDevAlarmPage.newInstance());
                break;
            case 3:
                vh.vTitle.setText(R.string.str_micro_sd_card_information);
                addFragmentToSetContainer(FragmentDevTfCardPage.newInstance());
                break;
            default:
                vh.vTitle.setText(R.string.str_setting);
                addFragmentToSetContainer(FragmentDevSettingPage.newInstance());
                break;
        }
    }

    /**
     * Maps the top fragment's class to a title string. A null fragment, or a class not listed,
     * leaves the current title unchanged. The screen setting page and the screen flip page share
     * one title.
     */
    public void updateTitle(Fragment fragment) {
        Logger3.d(TAG + " updateTitle" + " - fragment: " + fragment);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof FragmentDevSettingPage) {
            vh.vTitle.setText(R.string.str_setting);
        } else if (fragment instanceof FragmentDevInfoPage) {
            vh.vTitle.setText(R.string.str_base_device_info);
        } else if (fragment instanceof FragmentDevAlarmPage) {
            vh.vTitle.setText(R.string.str_alarm);
        } else if (fragment instanceof FragmentDevSoundSettingPage) {
            vh.vTitle.setText(R.string.str_sound_setting);
        } else if (fragment instanceof FragmentDevAdvanceSettingPage) {
            vh.vTitle.setText(R.string.str_advance_settings);
        } else if (fragment instanceof FragmentDevDetectSettingPage) {
            vh.vTitle.setText(R.string.str_detection_settings);
        } else if (fragment instanceof FragmentDevMessageNoticePage) {
            vh.vTitle.setText(R.string.str_notification_settings);
        } else if (fragment instanceof FragmentDevMessageTypePage) {
            vh.vTitle.setText(R.string.str_notification_type);
        } else if (fragment instanceof FragmentDevMessageIntervalPage) {
            vh.vTitle.setText(R.string.str_time_interval);
        } else if (fragment instanceof FragmentDevDetectSensitivePage) {
            vh.vTitle.setText(R.string.str_sensitive_setting);
        } else if (fragment instanceof FragmentDevDetectFrequencyPage) {
            vh.vTitle.setText(R.string.str_detect_frequency);
        } else if (fragment instanceof FragmentDevCloudStoragePage) {
            vh.vTitle.setText(R.string.str_cloud_storage_new_title);
        } else if (fragment instanceof FragmentDevTfCardPage) {
            vh.vTitle.setText(R.string.str_micro_sd_card_information);
        } else if (fragment instanceof FragmentDevVideotapePlanPage) {
            vh.vTitle.setText(R.string.str_record_schedule);
        } else if (fragment instanceof FragmentDevVideotapeDefinitionPage) {
            vh.vTitle.setText(R.string.str_tf_video_quality);
        } else if (fragment instanceof FragmentDevScreenSettingPage || fragment instanceof FragmentDevScreenFlipPage) { // 画面倒置
            vh.vTitle.setText(R.string.str_frame_settings);
        }
    }

}
