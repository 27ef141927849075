/*
 * Drives a device light-setting screen. initData reads a device id and an LED state from the
 * launching Intent, looks the device up, loads both into the view model and creates a
 * DeviceLightSettingCompose that does most of the view and data work. If the lookup fails, the
 * activity finishes before the compose object exists, so the later hooks check mCompose for null,
 * or in initDataEvent the view model's device, before delegating.
 */
package com.pw.app.ipcpro.presenter.device.setting.light;

import app.log2.Logger3;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhLightSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.light.VmLightSetting;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterLightSetting extends AndroidPresenterBase {

    public static final String BUNDLE_DEVICE_ID = "device_id";
    public static final String BUNDLE_LED_STATE = "led_state";
    private static final String TAG = "PresenterLightSetting";

    VhLightSetting vh;
    VmLightSetting vm;
    DeviceLightSettingCompose mCompose;

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);

        Intent intent = fragmentActivity.getIntent();
        // A missing extra gives device id 0, which then goes through the normal repository lookup.
        int deviceId = intent.getIntExtra(BUNDLE_DEVICE_ID, 0);
        // getParcelableExtra returns null when the extra is absent, so updateData may receive
        // null.
        PwModLedState ledState = intent.getParcelableExtra(BUNDLE_LED_STATE);


        PwDeviceBase info = DataRepoDevice.getInstance().getDevice(deviceId);
        // Returning here leaves mCompose null, which is why initViewEvent, onAfterInit and
        // onInitView test it before use.
        if (info == null) {

            Logger3.error("[PresenterLightSetting]initData() fail, dev=[" + deviceId + "] is null, finish.");
            mFragmentActivity.finish();
            return;
        }

        // The device is set on the view model before the LED state, and both are in place before
        // the compose object is built around vm.
        vm.initData(info);
        vm.updateData(ledState);
        // The compose object closes the page through this callback, which finishes the hosting
        // activity.
        mCompose = new DeviceLightSettingCompose(mFragmentActivity, vm, new DeviceLightSettingCompose.ICallback() {
            @Override
            public void closePage() {
                Logger3.info("[PresenterLightSetting]closePage() called");
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // This hook guards on the view model's device rather than on mCompose, skipping the
        // compose wiring when no device was loaded.
        if (vm.getDevice() == null) {

            Logger3.error("[PresenterLightSetting]initDataEvent() fail, dev info is null.");
            return;
        }

        mCompose.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent() {

        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterLightSetting]onThrottleClick() vBack.");
                mFragmentActivity.finish();
            }
        });


        if (mCompose != null) {
            mCompose.initViewEvent();
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        if (mCompose != null) {
            mCompose.afterInit();
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The holder is built from vh's views every time, but it is only passed on when initData
        // got far enough to create mCompose.
        DeviceLightSettingCompose.ViewHolder vhSettings = new DeviceLightSettingCompose.ViewHolder(vh.vSettings, vh.vLightOff, vh.vLightOn, vh.vLightAlarm, vh.vLightTime, vh.vLightAuto);
        if (mCompose != null) {
            mCompose.initView(vhSettings);
        }
    }
}
