/*
 * Shows a camera's details page (name, power, model, firmware, identifiers, network) and keeps it
 * in step with data fetched from PwSdkManager. initData copies the device and id from the
 * activity-scoped VmDevSetting and decides whether the network bar may open the Wi-Fi switch page;
 * later methods read those fields, so it has to run first. initDataEvent observes the four
 * LiveData fields chosen by device kind, and the request methods fetch on background tasks and
 * post into them. onInitView lays out the static rows, onAfterInit starts the first load and
 * subscribes to rename events, and refresh taps on failed rows re-run one request.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.AppLog;

import app.display.DensityUtil;

import app.net.IpAddressUtil;

import threading.ThreadExecUtil;

import viewutil.ViewVisibility;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.model.bus.BusDevSettingEvent;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.bind.after.ActivityDeviceUse;
import com.pw.app.ipcpro.component.device.setting.ActivityResetDeviceName;
import com.pw.app.ipcpro.component.device.setting.switchwifi.ActivitySwitchWifi;
import com.pw.app.ipcpro.component.device.setting.workingStatistic.ActivityDeviceStatistic;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevInfoPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.model.PwModNetCfg;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;
import com.un.utilax.livedata.LiveDataSetDirect;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PresenterDevInfoPage extends AndroidPresenterBase {
    private static final String TAG = "PresenterDevInfoPage";

    /**
     * Each holder is filled by a background request through postValue and rendered by an observer
     * set up in initDataEvent; whatever the SDK returns, null included, is posted, and each
     * observer turns null into a failed or placeholder state.
     */
    LiveDataSetDirect<PwModLowPowerState> liveDataPowerState = new LiveDataSetDirect<PwModLowPowerState>();
    LiveDataSetDirect<PwModDevWifiInfo> liveDataWifiInfo = new LiveDataSetDirect<PwModDevWifiInfo>();
    LiveDataSetDirect<PwModNetCfg> liveDataNetCfg = new LiveDataSetDirect<PwModNetCfg>();
    LiveDataSetDirect<PwMod4GDeviceParams> liveDataMod4GDeviceParams = new LiveDataSetDirect<PwMod4GDeviceParams>();

    /**
     * Copied once in initData from VmDevSetting and not reassigned afterwards; the background
     * requests and the event filter in onBusDevSettingEvent read the id.
     */
    int deviceId;
    PwDeviceBase device;
    VhDevInfoPage vh;
    VmDevSetting vmDevSetting;
    /**
     * Stays false unless initData finds a cloud-mode device that is neither 4G nor low-power and
     * whose cached firmware passes the 5.30.80 check; it decides whether the network-type row gets
     * an arrow and a jump to ActivitySwitchWifi, or a refresh handler instead.
     */
    boolean isSupportSwitchWifi;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        // The provider is keyed on the hosting activity, so every fragment of that activity asking
        // for VmDevSetting gets this same instance and its device, id and mode.
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
        device = vmDevSetting.device;
        //设置-切换wifi
        if (!vmDevSetting.isLocalMode) {
            // Local mode, 4G and low-power devices skip the check and keep isSupportSwitchWifi
            // false; device is dereferenced here without a null check, so in cloud mode
            // VmDevSetting needs to hold a device.
            if (!device.isSupport4g() && !device.isLowPower()) {
                // Only the cached firmware version is read here; no fetch is made, so the result
                // depends on what the SDK already holds for this id.
                String firmwareVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                isSupportSwitchWifi = BizFirmware.isGeFirmwareVersion(firmwareVer, "5.30.80");
            }
        }
        AppLog.i(TAG + " initData - deviceId: " + deviceId + " isSupportSwitchWifi: " + isSupportSwitchWifi);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        // Reads the device from the view model again; if it is null no observer is registered, so
        // values the requests post later are not rendered.
        final PwDeviceBase mDev = vmDevSetting.device;
        if (mDev == null) {
            return;
        }

        // Only low-power devices render power state; for others liveDataPowerState gets no
        // observer, and requestDevInfoPageDataAsync also posts to it only for low-power devices.
        final boolean isLowPower = mDev.isLowPower();
        if (isLowPower) {
            liveDataPowerState.observe(lifecycleOwner, new Observer<PwModLowPowerState>() {
                @Override
                public void onChanged(PwModLowPowerState state) {
                    // A charging device shows the charging label instead of a percentage;
                    // otherwise the percent gets a percent sign, e.g. 57 becomes 57%, and a null
                    // state shows a dash.
                    if (state != null) {
                        if (state.isCharging()) {
                            vh.vBarBatteryLevel.setBarTextOnlyRes(R.string.str_charging);
                        } else {
                            vh.vBarBatteryLevel.setBarTextOnly(state.getBatteryPercent() + "%");
                        }
                    } else {
                        vh.vBarBatteryLevel.setBarTextOnly("-");
                    }
                }
            });
        }
        //WIFI或者以太网
        if (!mDev.isSupport4g()) {
            // Wi-Fi and ethernet devices observe net config and Wi-Fi info, then return before the
            // 4G observer, so each device takes exactly one of the two network paths.
            liveDataNetCfg.observe(lifecycleOwner, new Observer<PwModNetCfg>() {
                @Override
                public void onChanged(PwModNetCfg netCfg) {
                    AppLog.i(TAG + " LdNetCfg.observe - netCfg: " + netCfg);
                    // A null config is treated as a fetch failure and marks the connection, DNS
                    // and gateway rows failed, whose refresh listeners call requestDevNetCfgAsync.
                    if (netCfg != null) {
                        // Net type 1 is labelled as Wi-Fi and 0 as wired; any other code shows a
                        // dash.
                        if (netCfg.getNetType() == 1) {
                            vh.vBarNetConnect.setBarTextOnly(mFragmentActivity.getResources().getString(R.string.str_wifi_network_info));
                        } else if (netCfg.getNetType() == 0) {
                            vh.vBarNetConnect.setBarTextOnly(mFragmentActivity.getResources().getString(R.string.str_wired_network_info));
                        } else {
                            vh.vBarNetConnect.setBarTextOnly("-");
                        }

                        // Only the first DNS entry is shown; when the array is null, 0 is
                        // converted instead, and an empty conversion result is replaced with the
                        // eight-zero placeholder.
                        int dns = 0;
                        if (netCfg.getDnsAddress() != null) {
                            dns = netCfg.getDnsAddress()[0];
                        }
                        String dnsIp = IpAddressUtil.ipToString(dns);
                        if (!TextUtils.isEmpty(dnsIp)) {
                            vh.vBarDns.setBarTextOnly(dnsIp);
                        } else {
                            vh.vBarDns.setBarTextOnly("00000000");
                        }

                        // The gateway follows the same rule as DNS: an empty conversion result
                        // shows the eight-zero placeholder.
                        String gatewayIp = IpAddressUtil.ipToString(netCfg.getIpv4Gateway());
                        if (!TextUtils.isEmpty(gatewayIp)) {
                            vh.vBarGateway.setBarTextOnly(gatewayIp);
                        } else {
                            vh.vBarGateway.setBarTextOnly("00000000");
                        }
                    } else {
                        //刷新异常
                        vh.vBarNetConnect.setBarLoadFailed();
                        vh.vBarDns.setBarLoadFailed();
                        vh.vBarGateway.setBarLoadFailed();
                    }
                }
            });
            liveDataWifiInfo.observe(lifecycleOwner, new Observer<PwModDevWifiInfo>() {
                @Override
                public void onChanged(PwModDevWifiInfo pwModDevWifiInfo) {
                    AppLog.i(TAG + " LdWifiInfo.observe - wifiInfo: " + pwModDevWifiInfo);
                    if (pwModDevWifiInfo != null) {
                        String firmwareVer = null;
                        String deviceType = null;

                        // The firmware part is whatever follows the last _V in the reported
                        // version, e.g. AB_V1_V5.30.81 gives 5.30.81; with no _V present,
                        // firmwareVer stays null.
                        final String version = pwModDevWifiInfo.getVersion();
                        if (version != null && version.contains("_V")) {
                            final int idx = version.lastIndexOf("_V");
                            firmwareVer = version.substring(idx + 2);
                        }

                        final String devParam = mDev.getDeviceParam();
                        // devParam has to be longer than five characters; its tail from index 5 is
                        // the device type, e.g. 12345XY gives XY, and the row then reads
                        // XY_V5.30.81, or XY_V when no version was parsed.
                        if (devParam != null && devParam.length() > 5) {
                            deviceType = devParam.substring(5);

                            // A row still in its loading state is switched to plain style first so
                            // the explain text shows; a row already showing data keeps its style.
                            if (vh.vBarFirmwareVer.isBarLoading()) {
                                vh.vBarFirmwareVer.setBarNoneStyle();
                            }
                            vh.vBarFirmwareVer.setBarExplainText(deviceType + "_V" + (firmwareVer == null ? "" : firmwareVer));
                        } else {
                            // Without a usable devParam the row is marked failed only while still
                            // loading, so a value set earlier by setStateViews is kept.
                            if (vh.vBarFirmwareVer.isBarLoading()) {
                                vh.vBarFirmwareVer.setBarLoadFailed();
                            }
                        }

                        // The model row is overwritten only when the reported version is
                        // non-empty; otherwise the model worked out from the cached firmware in
                        // setStateViews stays.
                        if (!TextUtils.isEmpty(pwModDevWifiInfo.getVersion())) {
                            String devModelText = BizFirmware.getFwDeviceModel(pwModDevWifiInfo.getVersion(),
                                    mDev.isLowPower());
                            vh.vBarDevModel.setBarTextOnly(devModelText);
                        }
                        vh.vBarIpAddress.setBarTextOnly(pwModDevWifiInfo.getDeviceIp());

                        // The arrow style marks the row as tappable exactly when switching is
                        // supported, matching the jump listener that normalViewEvent registers
                        // only in that case.
                        if (isSupportSwitchWifi) {
                            vh.vBarNetType.setBarArrowStyle();
                        } else {
                            vh.vBarNetType.setBarNoneStyle();
                        }
                        // With no SSID, switch-capable devices show the set prompt in the main
                        // color, others a dash; with an SSID, it is shown in the secondary color.
                        if (TextUtils.isEmpty(pwModDevWifiInfo.getSsid())) {
                            if (isSupportSwitchWifi) {
                                vh.vBarNetType.setBarSubStateTextRes(R.string.str_set);
                                vh.vBarNetType.setBarSubStateTextColor(R.attr.color_default_main);
                            } else {
                                vh.vBarNetType.setBarSubStateText("-");
                            }
                        } else {
                            vh.vBarNetType.setBarSubStateText(pwModDevWifiInfo.getSsid());
                            vh.vBarNetType.setBarSubStateTextColor(R.attr.color_default_content_secondary);
                            if (isSupportSwitchWifi) {
                                // setCompoundDrawables uses the drawable's own bounds, hence
                                // setBounds to a 16dp square before attaching it with 5dp padding;
                                // a null drawable leaves the text without an icon.
                                Drawable drawable =
                                        ContextCompat.getDrawable(mFragmentActivity, R.drawable.vector_wifi);
                                if (drawable != null) {
                                    int wh = DensityUtil.dpToPx(mFragmentActivity, 16.0F);
                                    drawable.setBounds(0, 0, wh, wh);
                                    vh.vBarNetType.getBarSubStateTextView()
                                            .setCompoundDrawables(drawable, null, null, null);
                                    vh.vBarNetType.getBarSubStateTextView()
                                            .setCompoundDrawablePadding(DensityUtil.dpToPx(mFragmentActivity, 5.0F));
                                }
                            }
                        }

                        // Wi-Fi signal buckets: 4 or more is strong, exactly 3 weak, 1 or 2 bad,
                        // and 0 or below shows a dash, e.g. 2 maps to the bad icon.
                        int signal = pwModDevWifiInfo.getWifiIntensity();
                        if (signal >= 4) {
                            vh.vBarNetSignal.setBarCustomIconRes(R.drawable.vector_device_setting_wifi_strong);
                        } else if (signal == 3) {
                            vh.vBarNetSignal.setBarCustomIconRes(R.drawable.vector_device_setting_wifi_weak);
                        } else if (signal > 0) {
                            vh.vBarNetSignal.setBarCustomIconRes(R.drawable.vector_device_setting_wifi_bad);
                        } else {
                            //异常
                            vh.vBarNetSignal.setBarTextOnly("-");
                        }
                    } else {
                        //异常
                        if (vh.vBarFirmwareVer.isBarLoading()) {
                            vh.vBarFirmwareVer.setBarLoadFailed();
                        }
                        // On failure a switch-capable row keeps its arrow with a dash so the
                        // switch page can still be opened, while other devices get a failed state
                        // their refresh listener can retry.
                        if (isSupportSwitchWifi) {
                            vh.vBarNetType.setBarArrowStyle();
                            vh.vBarNetType.setBarSubStateText("-");
                        } else {
                            vh.vBarNetType.setBarLoadFailed();
                        }
                        vh.vBarIpAddress.setBarLoadFailed();
                        vh.vBarNetSignal.setBarLoadFailed();
                    }
                }
            });
            // Ends the Wi-Fi and ethernet path so the 4G observer below is attached only for 4G
            // devices.
            return;
        }
        //4G
        liveDataMod4GDeviceParams.observe(lifecycleOwner, new Observer<PwMod4GDeviceParams>() {
            @Override
            public void onChanged(PwMod4GDeviceParams mod4GDeviceParams) {
                AppLog.i(TAG + " LdMod4GDeviceParams.observe - mod4GDeviceParams: " + mod4GDeviceParams);
                // A null result marks every 4G row failed, the connection row only when visible,
                // since setStateViews hides it for low-power or T21 devices.
                if (mod4GDeviceParams == null) {
                    //加载失败
                    if (vh.vBarNetConnect.isBarVisible()) {
                        vh.vBarNetConnect.setBarLoadFailed();
                    }
                    if (isSupportSwitchWifi) {
                        vh.vBarNetType.setBarSubStateText("-");
                    } else {
                        vh.vBarNetType.setBarLoadFailed();
                    }
                    vh.vBarNetSignal.setBarLoadFailed();
                    vh.vBarImei.setBarLoadFailed();
                    vh.vBarIcCid.setBarLoadFailed();
                    vh.vBarImSi.setBarLoadFailed();
                    return;
                }
                if (vh.vBarNetConnect.isBarVisible()) {
                    int onlineNetType = mod4GDeviceParams.getOnlineNetType();
                    if (onlineNetType == 1) { //网络类型: 1.有线宽带 2.4G网络
                        vh.vBarNetConnect.setBarTextOnlyRes(R.string.str_wired_broadband);
                    } else if (onlineNetType == 2) {
                        vh.vBarNetConnect.setBarTextOnlyRes(R.string.str_4g_network);
                    } else {
                        vh.vBarNetConnect.setBarTextOnly("-");
                    }
                }
                // The network type is shown as the string the device params carry, with no
                // mapping.
                vh.vBarNetType.setBarTextOnly(mod4GDeviceParams.getNetType());

                // RSSI buckets: 4 or more strong, exactly 3 weak, and anything else, including 0
                // or negative, shows the bad icon rather than a dash as the Wi-Fi path does.
                int swr = mod4GDeviceParams.getRSSI();
                if (swr >= 4) {
                    vh.vBarNetSignal.setBarCustomIconRes(R.drawable.vector_device_setting_4g_strong);
                } else if (swr == 3) {
                    vh.vBarNetSignal.setBarCustomIconRes(R.drawable.vector_device_setting_4g_weak);
                } else {
                    //其它
                    vh.vBarNetSignal.setBarCustomIconRes(R.drawable.vector_device_setting_4g_bad);
                }

                // Empty IMEI, ICCID or IMSI values show a dash; the ICCID goes into the sub-state
                // text next to a copy icon, because the ICCID click listener copies that text
                // view's content.
                vh.vBarImei.setBarTextOnly(TextUtils.isEmpty(mod4GDeviceParams.getImei()) ? "-" : mod4GDeviceParams.getImei());
                vh.vBarIcCid.setBarCustomIconRes(R.drawable.vector_uuid_copy);
                vh.vBarIcCid.setBarSubStateText(TextUtils.isEmpty(mod4GDeviceParams.getIccid()) ? "-" : mod4GDeviceParams.getIccid());
                vh.vBarImSi.setBarTextOnly(TextUtils.isEmpty(mod4GDeviceParams.getImsi()) ? "-" : mod4GDeviceParams.getImsi());
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        normalViewEvent();
    }

    /**
     * Registers tap handlers for each row; several depend on isSupportSwitchWifi and the device
     * kind, so this needs initData to have run first.
     */
    public void normalViewEvent() {
        vh.vBarDevName.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Opened without extras; this page shows the new name only when
                // onBusDevSettingEvent receives event type 1.
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityResetDeviceName.class);
            }
        });

        vh.vBarDevUse.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Passes the device id and a fixed third argument of 1 to the device-use page.
                ActivityDeviceUse.start(mFragmentActivity, deviceId, 1);
            }
        });
        vh.vBarCameraWorkParam.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityDeviceStatistic.class);
            }
        });
        vh.vBarAbnormalDevUuid.setOnBarClickListener(new OptionBarView.OnBarClickListener() {
            @Override
            public void onBarClick(int barContentStyle, int barState) {
                // Copies the device MAC to the clipboard under the label Label and toasts success;
                // an empty MAC or a null clipboard service does nothing.
                if (!TextUtils.isEmpty(vmDevSetting.device.getMac())) {
                    ClipboardManager clipboard = (ClipboardManager) mFragmentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("Label", vmDevSetting.device.getMac());
                        clipboard.setPrimaryClip(clip);
                        ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_copy_suc));
                    }
                }
            }
        });
        vh.vBarDevUuid.setOnBarClickListener(new OptionBarView.OnBarClickListener() {
            @Override
            public void onBarClick(int barContentStyle, int barState) {
                // Same copy as the abnormal layout's UUID row, so the MAC can be copied from
                // either layout.
                if (!TextUtils.isEmpty(vmDevSetting.device.getMac())) {
                    ClipboardManager clipboard = (ClipboardManager) mFragmentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("Label", vmDevSetting.device.getMac());
                        clipboard.setPrimaryClip(clip);
                        ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_copy_suc));
                    }
                }
            }
        });
        // Only switch-capable devices get the jump to ActivitySwitchWifi; the others get a refresh
        // handler for this row further down instead.
        if (isSupportSwitchWifi) {
            vh.vBarNetType.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
                @Override
                public void onBarArrowJumpClick() {
                    ActivityLauncher.launchClassForResult((ActivityBase) mFragmentActivity,
                            ActivitySwitchWifi.class, new IOnActivityResult() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                                    AppLog.i(TAG + " [SwitchWiFi]vBarNetType.setOnBarArrowJumpClick - ActivitySwitchWifi - requestCode: " + requestCode + " resultCode: " + resultCode);
                                    if (intent != null) {
                                        // A result is accepted only for request code 0 and result
                                        // code 1000 with a non-empty wifiName; the row then shows
                                        // the set text with the Wi-Fi icon until the reload below
                                        // redraws it.
                                        if (requestCode == 0 && resultCode == 1000) {
                                            String wifiName = intent.getStringExtra("wifiName");
                                            AppLog.i(TAG + " [SwitchWiFi]vBarNetType.setOnBarArrowJumpClick - ActivitySwitchWifi - wifiName: " + wifiName);
                                            if (!TextUtils.isEmpty(wifiName)) {
                                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_wifi_connected);
                                                vh.vBarNetType.setBarSubStateTextRes(R.string.str_set);
                                                vh.vBarNetType.setBarSubStateTextColor(R.attr.color_default_content_secondary);

                                                if (isSupportSwitchWifi) {
                                                    Drawable drawable =
                                                            ContextCompat.getDrawable(mFragmentActivity, R.drawable.vector_wifi);
                                                    if (drawable != null) {
                                                        int wh = DensityUtil.dpToPx(mFragmentActivity, 16.0F);
                                                        drawable.setBounds(0, 0, wh, wh);
                                                        vh.vBarNetType.getBarSubStateTextView()
                                                                .setCompoundDrawables(drawable, null, null, null);
                                                        vh.vBarNetType.getBarSubStateTextView()
                                                                .setCompoundDrawablePadding(DensityUtil.dpToPx(mFragmentActivity, 5.0F));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Runs for every result, cancelled ones and a null intent
                                    // included, so the observer redraws the row from freshly
                                    // fetched Wi-Fi info.
                                    requestDevWifiInfoAsync(true);
                                }
                            });
                }
            });
        }
        // ICCID copying is bound only for 4G devices and copies the text currently shown in the
        // row rather than re-reading the params.
        if (vmDevSetting.device.isSupport4g()) {
            vh.vBarIcCid.setOnBarClickListener(new OptionBarView.OnBarClickListener() {
                @Override
                public void onBarClick(int barContentStyle, int barState) {
                    CharSequence text = vh.vBarIcCid.getBarSubStateTextView().getText();
                    if (!TextUtils.isEmpty(text)) {
                        ClipboardManager clipboard = (ClipboardManager) mFragmentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            ClipData clip = ClipData.newPlainText("Label", text);
                            clipboard.setPrimaryClip(clip);
                            ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_copy_suc));
                        }
                    }
                }
            });
        }

        // Each refresh tap puts its row back into loading and re-requests its source: connection,
        // gateway and DNS use net config, while type, signal and IP use Wi-Fi info; passing true
        // lets a pending task with the same tag absorb repeated taps.
        if (!vmDevSetting.device.isSupport4g()) {
            vh.vBarNetConnect.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarNetConnect.setBarLoading();
                    requestDevNetCfgAsync(true);
                }
            });
            //切换网络
            if (!isSupportSwitchWifi) {
                vh.vBarNetType.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        vh.vBarNetType.setBarLoading();
                        requestDevWifiInfoAsync(true);

                    }
                });
            }
            vh.vBarNetSignal.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarNetSignal.setBarLoading();
                    requestDevWifiInfoAsync(true);
                }
            });
            vh.vBarIpAddress.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarIpAddress.setBarLoading();
                    requestDevWifiInfoAsync(true);
                }
            });
            vh.vBarGateway.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarGateway.setBarLoading();
                    requestDevNetCfgAsync(true);
                }
            });
            vh.vBarDns.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarDns.setBarLoading();
                    requestDevNetCfgAsync(true);
                }
            });
        } else {
            // On 4G devices every row's refresh re-fetches the whole 4G params, so one request
            // redraws all 4G rows at once and pending requests are not duplicated.
            vh.vBarNetConnect.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarNetConnect.setBarLoading();
                    request4GDeviceParamsAsync(true);
                }
            });
            if (!isSupportSwitchWifi) {
                vh.vBarNetType.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                    @Override
                    public void onBarLoadRefreshClick() {
                        vh.vBarNetType.setBarLoading();
                        request4GDeviceParamsAsync(true);
                    }
                });
            }
            vh.vBarNetSignal.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarNetSignal.setBarLoading();
                    request4GDeviceParamsAsync(true);
                }
            });
            vh.vBarImei.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarImei.setBarLoading();
                    request4GDeviceParamsAsync(true);
                }
            });
            vh.vBarIcCid.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarIcCid.setBarLoading();
                    request4GDeviceParamsAsync(true);
                }
            });
            vh.vBarImSi.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
                @Override
                public void onBarLoadRefreshClick() {
                    vh.vBarImSi.setBarLoading();
                    request4GDeviceParamsAsync(true);
                }
            });
        }
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Starts the first background load of all data for this device kind.
        requestDevInfoPageDataAsync();

        // Paired with the unregister in the onDestroy callback below; EventBus keeps registered
        // subscribers referenced, so without it events would keep reaching a destroyed page.
        EventBus.getDefault().register(this);
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();
            }

            @Override
            public void onPause() {
                super.onPause();
            }

            @Override
            public void onDestroy() {
                AppLog.i(TAG + " Lifecycle - onDestroy");
                EventBus.getDefault().unregister(PresenterDevInfoPage.this);
                super.onDestroy();
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the handler updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusDevSettingEvent(BusDevSettingEvent event) {
        AppLog.i(TAG + " onBusDevSettingEvent: " + event);
        if (event == null) {
            return;
        }
        // A positive did has to match this page's device; a did of 0 or below is accepted whatever
        // the device.
        if (event.did > 0) {
            if (event.did != deviceId) {
                AppLog.w(TAG + " onBusDevSettingEvent - did is not same");
                return;
            }
        }
        // Event type 1 carries the new device name; an empty name is ignored, otherwise the name
        // row and the in-memory device object are both updated.
        if (event.eventType == 1) {
            String devName = BusDevSettingEvent.getDataValue(event.data, String.class);
            if (!TextUtils.isEmpty(devName)) {
                vh.vBarDevName.setBarSubStateText(devName);
                if (vmDevSetting.device != null) {
                    vmDevSetting.device.setDeviceName(devName);
                }
            }
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // With no device neither the layout choice nor the row filling is applied.
        if (vmDevSetting.device == null) {
            return;
        }

        // devSate picks the layout first and then fills its rows; both take the same value so the
        // visible layout and the filled rows agree.
        setStateLayout(vmDevSetting.devSate);
        setStateViews(vmDevSetting.devSate);
    }

    /**
     * checkTask true skips the call while a task tagged request4GDeviceParamsAsync is pending;
     * false queues it regardless. The SDK call runs on a background task and its result, null
     * included, is posted to liveDataMod4GDeviceParams.
     */
    public void request4GDeviceParamsAsync(boolean checkTask) {
        if (checkTask) {
            boolean hasTaskInQueue = ThreadExecUtil.isPending("request4GDeviceParamsAsync");
            if (hasTaskInQueue) {
                AppLog.w(TAG + " request4GDeviceParamsAsync - hasTaskInQueue true");
                return;
            }
        }
        ThreadExecUtil.executeBackground("request4GDeviceParamsAsync", new Runnable() {
            @Override
            public void run() {
                PwMod4GDeviceParams pwMod4GDeviceParams = PwSdkManager.getInstance()
                        .getDevice4gInfoData(deviceId);
                AppLog.i(TAG + " request4GDeviceParamsAsync - api PwMod4GDeviceParams: " + pwMod4GDeviceParams);
                liveDataMod4GDeviceParams.postValue(pwMod4GDeviceParams);
            }
        });
    }

    /**
     * Returns early with no device. Each kind prefers the SDK cache and calls the API only on a
     * cache miss, except net config, which is fetched every time; there is no pending-task check
     * here.
     */
    public void requestDevInfoPageDataAsync() {
        if (device == null) {
            return;
        }
        ThreadExecUtil.executeBackground("requestDevInfoPageDataAsync", new Runnable() {
            @Override
            public void run() {
                if (device.isLowPower()) {
                    PwModLowPowerState powerStateFormCache = PwSdkManager.getInstance()
                            .getDevicePowerStateFormCache(deviceId);
                    AppLog.i(TAG + " requestDevInfoPageDataAsync - cache PwModLowPowerState: " + powerStateFormCache);
                    if (powerStateFormCache != null) {
                        liveDataPowerState.postValue(powerStateFormCache);
                    } else {
                        PwModLowPowerState pwModLowPowerState = PwSdkManager.getInstance()
                                .getDevicePowerStateWithCache(deviceId);
                        AppLog.i(TAG + " requestDevInfoPageDataAsync - api PwModLowPowerState: " + pwModLowPowerState);
                        liveDataPowerState.postValue(pwModLowPowerState);
                    }
                }
                if (!device.isSupport4g()) {
                    PwModNetCfg pwModNetCfg = PwSdkManager.getInstance()
                            .getOwnerDeviceNetConfigData(deviceId);
                    AppLog.i(TAG + " requestDevInfoPageDataAsync - api PwModNetCfg: " + pwModNetCfg);
                    liveDataNetCfg.postValue(pwModNetCfg);

                    PwModDevWifiInfo deviceWifiInfoFromCache = PwSdkManager.getInstance()
                            .getDeviceWifiInfoFromCache(deviceId);
                    AppLog.i(TAG + " requestDevInfoPageDataAsync - cache PwModDevWifiInfo: " + deviceWifiInfoFromCache);
                    if (deviceWifiInfoFromCache != null) {
                        liveDataWifiInfo.postValue(deviceWifiInfoFromCache);
                    } else {
                        PwModDevWifiInfo pwModDevWifiInfo = PwSdkManager.getInstance()
                                .getDeviceWifiInfoWithCache(deviceId);
                        AppLog.i(TAG + " requestDevInfoPageDataAsync - api PwModDevWifiInfo: " + pwModDevWifiInfo);
                        liveDataWifiInfo.postValue(pwModDevWifiInfo);
                    }
                } else {
                    PwMod4GDeviceParams device4gInfoFromCache = PwSdkManager.getInstance()
                            .getDevice4gInfoFromCache(deviceId);
                    AppLog.i(TAG + " requestDevInfoPageDataAsync - cache PwMod4GDeviceParams: " + device4gInfoFromCache);
                    if (device4gInfoFromCache != null) {
                        liveDataMod4GDeviceParams.postValue(device4gInfoFromCache);
                    } else {
                        PwMod4GDeviceParams pwMod4GDeviceParams = PwSdkManager.getInstance()
                                .getDevice4gInfoData(deviceId);
                        AppLog.i(TAG + " requestDevInfoPageDataAsync - api PwMod4GDeviceParams: " + pwMod4GDeviceParams);
                        liveDataMod4GDeviceParams.postValue(pwMod4GDeviceParams);
                    }
                }
            }
        });
    }

    /**
     * Same pending-task rule as request4GDeviceParamsAsync, under the tag requestDevNetCfgAsync,
     * posting to liveDataNetCfg.
     */
    public void requestDevNetCfgAsync(boolean checkTask) {
        if (checkTask) {
            boolean hasTaskInQueue = ThreadExecUtil.isPending("requestDevNetCfgAsync");
            if (hasTaskInQueue) {
                AppLog.w(TAG + " requestDevInfoPageDataAsync - hasTaskInQueue true");
                return;
            }
        }
        ThreadExecUtil.executeBackground("requestDevNetCfgAsync", new Runnable() {
            @Override
            public void run() {
                PwModNetCfg pwModNetCfg = PwSdkManager.getInstance()
                        .getOwnerDeviceNetConfigData(deviceId);
                AppLog.i(TAG + " requestDevNetCfgAsync - api PwModNetCfg: " + pwModNetCfg);
                liveDataNetCfg.postValue(pwModNetCfg);
            }
        });
    }

    /**
     * Calls getDeviceWifiInfoWithCache directly, skipping the FromCache read used by the first
     * load, with the same pending-task check under its own tag.
     */
    public void requestDevWifiInfoAsync(boolean checkTask) {
        if (checkTask) {
            boolean hasTaskInQueue = ThreadExecUtil.isPending("requestDevWifiInfoAsync");
            if (hasTaskInQueue) {
                AppLog.w(TAG + " requestDevWifiInfoAsync - hasTaskInQueue true");
                return;
            }
        }
        ThreadExecUtil.executeBackground("requestDevWifiInfoAsync", new Runnable() {
            @Override
            public void run() {
                PwModDevWifiInfo pwModDevWifiInfo = PwSdkManager.getInstance()
                        .getDeviceWifiInfoWithCache(deviceId);
                AppLog.i(TAG + " requestDevWifiInfoAsync - api PwModDevWifiInfo: " + pwModDevWifiInfo);
                liveDataWifiInfo.postValue(pwModDevWifiInfo);
            }
        });
    }

    /**
     * 状态为 1 或 2 时显示异常布局，否则显示正常布局
     */
    public void setStateLayout(int state) {
        if (state == 1 || state == 2) {
            vh.vDevNormalLayout.setVisibility(View.GONE);
            vh.vDevAbnormalLayout.setVisibility(View.VISIBLE);
        } else {
            vh.vDevNormalLayout.setVisibility(View.VISIBLE);
            vh.vDevAbnormalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Abnormal states 1 and 2 fill only the name and MAC rows and return; any other state fills
     * the normal layout.
     */
    public void setStateViews(int state) {
        PwDeviceBase pwDevice = vmDevSetting.device;
        if (pwDevice == null) {
            return;
        }

        if (state == 1 || state == 2) {
            vh.vBarAbnormalDevName.setBarTextOnly(pwDevice.getDeviceName());
            vh.vBarAbnormalDevUuid.setBarSubStateText(pwDevice.getMac());
            return;
        }

        // 设备名称：云端可跳转改名，本地模式不跳转
        if (vmDevSetting.isLocalMode) {
            vh.vBarDevName.setBarNoneStyle();
            vh.vBarDevName.setBarSubStateText(vmDevSetting.device.getDeviceName());
        } else {
            vh.vBarDevName.setBarArrowStyle();
            vh.vBarDevName.setBarSubStateText(vmDevSetting.device.getDeviceName());
        }
        // The device-use row is made visible in every non-abnormal state.
        vh.vBarDevUse.setVisibility(ViewVisibility.toVisibility(true));

        //设备电量：仅低功耗设备显示
        // 摄像头工作参数：低功耗且非全志、非pan设备显示
        boolean isPan = false;
        // isPan here ends true only for a low-power device that is not QuanZhi and whose isPan()
        // is false; every other case leaves it false.
        if (pwDevice.isLowPower()) {
            if (pwDevice.isQuanZhi()) {
                isPan = false;
            } else {
                isPan = !pwDevice.isPan();
            }
        } else {
            isPan = false;
        }

        // Because isPan can only be true for low-power devices, the first group is visible exactly
        // when the device is low-power.
        vh.vBarGroupInfo1.setVisibility(ViewVisibility.toVisibility(pwDevice.isLowPower() || isPan));
        vh.vBarBatteryLevel.setVisibility(ViewVisibility.toVisibility(pwDevice.isLowPower()));
        vh.vBarCameraWorkParam.setVisibility(ViewVisibility.toVisibility(isPan));

        //设备信息
        //    设备型号
        String firmwareVer = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
        // The model here comes from the full cached firmware version; the Wi-Fi observer later
        // replaces it using the version the device reports.
        final String deviceModel = BizFirmware.getFwDeviceModel(firmwareVer, pwDevice.isLowPower());
        vh.vBarDevModel.setBarTextOnly(deviceModel);
        vh.vBarDevUuid.setBarSubStateText(pwDevice.getMac());
        //    固件版本
        final String devParam = pwDevice.getDeviceParam();
        // Builds deviceType_V plus the cached pure version, e.g. devParam 12345XY with 5.30.81
        // gives XY_V5.30.81; a null version becomes empty, and a short devParam leaves the row for
        // the Wi-Fi observer to settle.
        if (devParam != null && devParam.length() > 5) {
            String pureVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            if (pureVer == null) {
                pureVer = "";
            }

            String deviceType = devParam.substring(5);
            vh.vBarFirmwareVer.setBarNoneStyle();
            vh.vBarFirmwareVer.setBarExplainText(deviceType + "_V" + pureVer);
        }

        //网络信息
        if (!pwDevice.isSupport4g()) {
            // Wi-Fi and ethernet devices retitle the type and signal rows and hide the three SIM
            // rows.
            vh.vBarNetType.setBarTitleRes(R.string.str_wifi_network_info);
            vh.vBarNetSignal.setBarTitleRes(R.string.str_wifi_sig_strength);
            //4g
            vh.vBarImei.setVisibility(View.GONE);
            vh.vBarIcCid.setVisibility(View.GONE);
            vh.vBarImSi.setVisibility(View.GONE);
        } else {
            // 4G devices show the connection row only when neither low-power nor T21, and hide the
            // IP, gateway and DNS rows, which no 4G observer fills.
            vh.vBarNetConnect.setVisibility(ViewVisibility.toVisibility(!pwDevice.isLowPower() && !pwDevice.isSupportT21()));
            vh.vBarNetType.setBarTitleRes(R.string.str_4g_network);
            vh.vBarNetSignal.setBarTitleRes(R.string.the_4G_signal_intensity);

            vh.vBarIpAddress.setVisibility(View.GONE);
            vh.vBarGateway.setVisibility(View.GONE);
            vh.vBarDns.setVisibility(View.GONE);
        }
    }
}
