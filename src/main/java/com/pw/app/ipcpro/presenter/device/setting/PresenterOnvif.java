/*
 * Runs the ONVIF settings page for the device chosen in DataRepoDeviceSetting: toggling ONVIF,
 * changing its password and pinning a static IPv4 address. onAfterInit starts refreshState, which
 * reads the ONVIF state on a background thread and, when it is enabled, chains into
 * refreshNetConfig. Background work only posts into view-model fields, and the observers
 * registered in initDataEvent turn those posts into layout visibility, switch state and address
 * text. settingState and netConfigState share one code scheme (1 loading, 2 failed, 3 loaded),
 * with extra codes 4 for ONVIF off and for a failed IP set. The edit button changes the cached
 * PwModNetCfg and then sends the new address to the device.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import threading.ThreadExecUtil;

import app.net.IpAddressUtil;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnStringArrayResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.DialogFragmentChangeWifiPassword;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhOnvif;
import com.pw.app.ipcpro.viewmodel.device.setting.VmOnvif;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModNetCfg;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

public class PresenterOnvif extends AndroidPresenterBase {

    VmOnvif vm;
    VhOnvif vh;

    /**
     * Posts 1 first so the loading layout shows at once, then fetches the device's network config
     * off the main thread.
     */
    private void refreshNetConfig() {
        vm.netConfigState.postValue(1);
        ThreadExecUtil.executeBackground("GetNetConfig", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwModNetCfg adapterInfo = PwSdkManager.getInstance().getOwnerDeviceNetConfigData(deviceId);
                // The data is posted even when null, before the state; the state then becomes 2
                // for a null result or 3 otherwise.
                vm.netConfigData.postValue(adapterInfo);
                if (adapterInfo == null) {
                    vm.netConfigState.postValue(2);
                } else {
                    vm.netConfigState.postValue(3);
                }
            }
        });
    }

    /**
     * Same fetch and state codes as refreshNetConfig under another thread name; the switch
     * listener calls it after ONVIF is turned on.
     */
    private void refreshNetConfigAndSet() {
        vm.netConfigState.postValue(1);
        ThreadExecUtil.executeBackground("GetNetSet", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwModNetCfg adapterInfo = PwSdkManager.getInstance().getOwnerDeviceNetConfigData(deviceId);
                vm.netConfigData.postValue(adapterInfo);
                if (adapterInfo == null) {
                    vm.netConfigState.postValue(2);
                } else {
                    vm.netConfigState.postValue(3);
                }
            }
        });
    }

    /**
     * Read by the onvifEnable observer to decide whether the static IP row may show; it stays
     * false until onInitView assigns it.
     */
    private boolean isSupoortCustomizeIp;

    @Override
    public void onInitView() {
        super.onInitView();

        // One small corner radius from the theme is applied to both retry buttons and the edit
        // button.
        int radiusSmall = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewOutlines.setRoundedCorners(vh.vRetry, radiusSmall);
        ViewOutlines.setRoundedCorners(vh.vRetry2, radiusSmall);
        ViewOutlines.setRoundedCorners(vh.vChangeOrGet, radiusSmall);

        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        // The device is looked up by the id from DataRepoDeviceSetting, the same id every
        // background task here uses.
        isSupoortCustomizeIp = DataRepoDevice.getInstance().getDevice(deviceId).isSupportCustomizeIp();
    }

    /**
     * Loads the ONVIF on/off state and drives settingState through 1 and then 2, 3 or 4.
     */
    private void refreshState() {
        vm.settingState.postValue(1);
        ThreadExecUtil.executeBackground("GetOnvif", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                int state = PwSdk.PwModuleDevice.getOnvifState(deviceId);

                // A negative state means the query failed: only the failure layout shows and
                // onvifEnable is left unchanged.
                if (state < 0) {
                    vm.settingState.postValue(2);
                    return;
                }

                if (state == 0) {
                    vm.settingState.postValue(4);
                    vm.onvifEnable.postValue(false);
                } else {
                    vm.settingState.postValue(3);
                    vm.onvifEnable.postValue(true);
                    // Called from this background thread; that is fine because refreshNetConfig
                    // only posts values and queues its own background task.
                    refreshNetConfig();
                }
            }
        });
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Code 1 shows the loading layout and 2 the failure layout; 3 and 4 hide both so the
        // settings stay visible.
        vm.settingState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                if (integer == 1) {
                    vh.vInfoLayout.setVisibility(View.VISIBLE);
                    vh.vFailedLayout.setVisibility(View.GONE);
                } else if (integer == 2) {
                    vh.vInfoLayout.setVisibility(View.GONE);
                    vh.vFailedLayout.setVisibility(View.VISIBLE);
                } else {
                    vh.vInfoLayout.setVisibility(View.GONE);
                    vh.vFailedLayout.setVisibility(View.GONE);
                }
            }
        });

        vm.onvifEnable.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean onvifEnable) {
                // setCheckedNoWatch is paired with the listener set through
                // setOnCheckedChangeListenerNoWatch in initViewEvent.
                vh.vSwitch.setCheckedNoWatch(onvifEnable);

                if (onvifEnable) {
                    vh.vChangeOnvifPwd.setVisibility(View.VISIBLE);
                    // The IP row shows only when isSupoortCustomizeIp is true and
                    // vm.isGeFirmwareVersion("5.30.00") returns false; for example, support true
                    // with that call returning true hides it.
                    if (!(isSupoortCustomizeIp && !vm.isGeFirmwareVersion("5.30.00"))) {
                        vh.vSetIpLayout.setVisibility(View.GONE);
                    } else {
                        vh.vSetIpLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    vh.vChangeOnvifPwd.setVisibility(View.GONE);
                    vh.vSetIpLayout.setVisibility(View.GONE);
                }

            }
        });

        // Unlike settingState, code 3 hides both layouts and code 4, posted by setStaticIpAndGet,
        // shows the failure layout again.
        vm.netConfigState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {

                if (integer == 1) {
                    vh.vInfoLayout2.setVisibility(View.VISIBLE);
                    vh.vFailedLayout2.setVisibility(View.GONE);
                } else if (integer == 2) {
                    vh.vInfoLayout2.setVisibility(View.GONE);
                    vh.vFailedLayout2.setVisibility(View.VISIBLE);
                } else if (integer == 3) {
                    vh.vInfoLayout2.setVisibility(View.GONE);
                    vh.vFailedLayout2.setVisibility(View.GONE);
                } else {
                    // Code 4 comes from a failed static IP set. It shows the failure layout.
                    vh.vInfoLayout2.setVisibility(View.GONE);
                    vh.vFailedLayout2.setVisibility(View.VISIBLE);
                }
            }
        });

        vm.netConfigData.observe(owner, new ObserverCheck<PwModNetCfg>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModNetCfg adapter) {
                // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift
                // when DHCP changes.
                if (adapter.isDhcpEnable()) {
                    vh.vGetFailTip.setVisibility(View.VISIBLE);
                } else {
                    vh.vGetFailTip.setVisibility(View.INVISIBLE);
                }

                // The address and mask are stored as ints in PwModNetCfg and are converted to
                // dotted text for display.
                String ip = IpAddressUtil.ipToString(adapter.getIpv4Address());
                String mask = IpAddressUtil.ipToString(adapter.getIpv4Mask());

                vh.vIpAddress.setTextNoWatch(ip);
                vh.vIpMask.setText(mask);
            }
        });


    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vRetry.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                refreshState();
            }
        });

        vh.vRetry2.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                refreshNetConfig();
            }
        });

        vh.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Shows the loading layout while the switch change is sent; the device call runs
                // in the background.
                vm.settingState.postValue(1);
                ThreadExecUtil.executeBackground("SwitchOnvif", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

                        // Turning ONVIF off first sends address 0 as the pinned IP, and only then
                        // disables ONVIF.
                        if (!isChecked) {
                            // close onvif
                            PwSdk.PwModuleDevice.sendNailDevIp(deviceId, 0);
                        }

                        boolean rst = PwSdk.PwModuleDevice.setOnvifState(deviceId, isChecked);
                        // State 3 is posted whether or not the call worked, which hides the
                        // loading layout in both cases.
                        vm.settingState.postValue(3);
                        if (rst) {
                            vm.onvifEnable.postValue(isChecked);
                            if (isChecked)
                                refreshNetConfigAndSet();
                        } else {
                            // On failure the opposite value is posted, which puts the switch back
                            // to where it was before the tap.
                            vm.onvifEnable.postValue(!isChecked);
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }
                });
            }
        });

        vh.vChangeOnvifPwd.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogFragmentChangeWifiPassword dialog = DialogFragmentChangeWifiPassword.getInstance();
                dialog.setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_modify_password))
                        .setNameHint(ResourceUtils.readString(mFragmentActivity, R.string.str_password))
                        .setPasswordHint(
                                ResourceUtils.readString(mFragmentActivity, R.string.str_password_again))
                        .setResultListener(new OnStringArrayResult() {
                            @Override
                            public void onResult(String[] result) {
                                // The two entries must match exactly; on a mismatch a toast shows
                                // and the dialog stays open for another try.
                                if (!result[0].equals(result[1])) {
                                    ToastUtils.showToastRes(mFragmentActivity,
                                            R.string.str_sentence_sign_up_psw_not_equal);
                                    return;
                                }

                                // The progress modal is closed before either toast, so it never
                                // stays up after a result.
                                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                                ThreadExecUtil.executeBackground("SetOnvifPsw", new Runnable() {
                                    @Override
                                    public void run() {
                                        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                                        boolean rst = PwSdk.PwModuleDevice.setOnvifPassword(deviceId, result[0]);
                                        DialogProgressModal.getInstance().postClose();
                                        if (rst) {
                                            // The dialog closes only on success; on failure it
                                            // stays open with the typed values.
                                            dialog.postClose();
                                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                                        } else {
                                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                                        }
                                    }
                                });

                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });

        vh.vChangeOrGet.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                String s = vh.vIpAddress.getText().toString();
                // ipToInt returning 0 counts as an invalid address, so text that converts to 0 is
                // rejected before anything is sent.
                int ip = IpAddressUtil.ipToInt(s);
                if (ip == 0) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_invalid_ip);
                    return;
                }

                // With no config loaded yet there is nothing to edit, so the tap does nothing.
                PwModNetCfg adapter = vm.netConfigData.getValue();
                if (adapter == null)
                    return;
                // The held config is changed in place and postValueDirect is called before the
                // device call, so the edited address is published before the device has accepted
                // it.
                adapter.setIpv4Address(ip);
                vm.netConfigData.postValueDirect();

                setStaticIpAndGet(ip);

            }
        });
    }

    /**
     * Pins the device to the given IPv4 address in the background; success posts state 3 and
     * failure posts state 4.
     */
    private void setStaticIpAndGet(int ip) {
        vm.netConfigState.postValue(1);
        ThreadExecUtil.executeBackground("SendNailIp", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                boolean rst = PwSdk.PwModuleDevice.sendNailDevIp(deviceId, ip);
                if (rst) {
                    // On success the view model gets the new address, and the cached config is
                    // marked static with DHCP off, which hides the DHCP tip.
                    vm.updateWifiInfoAsync(deviceId, ip);
                    vm.netConfigState.postValue(3);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);

                    PwModNetCfg adapter = vm.netConfigData.getValue();
                    if (adapter == null)
                        return;
                    adapter.setIpv4Address(ip);
                    adapter.setDhcpEnable(false);
                    vm.netConfigData.postValue(adapter);
                } else {
                    // Code 4 shows the network failure layout, with a toast saying the setting
                    // failed.
                    vm.netConfigState.postValue(4);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

    /**
     * The first ONVIF state load starts once the page has finished its setup.
     */
    @Override
    public void onAfterInit() {
        refreshState();

    }

}
