/*
 * Shows a device's information screen and keeps its rows in step with the view model's LiveData.
 * onInitView builds one "info" group of rows (model, UUID, firmware, Wi-Fi name, signal, IP) and
 * keeps the tag of each row in items. The two observers set up in initDataEvent then find each row
 * by that tag and fill it in. Whether the device supports 4G decides if the Wi-Fi name row exists
 * and which signal title and icons are used. The camera model is not read directly but parsed out
 * of the firmware version string.
 */
package com.pw.app.ipcpro.presenter.device.setting.deviceinfo;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import lib.app.ipc.core.module.model.setting.SettingItem;
import lib.app.ipc.core.module.data.device.DeviceSession;
import lib.app.ipc.core.module.data.device.DeviceManager;
import com.un.utila.event.ThrottleClickEventAbstract;

import com.blankj.utilcode.util.StringUtils;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhDeviceInfo;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoWifi;
import com.pw.app.ipcpro.viewmodel.device.setting.deviceinfo.VmDeviceInfo;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.un.componentax.widget.SettingGroupView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PresenterDeviceInfo extends PresenterAndroidBase {
    VhDeviceInfo vh;
    VmDeviceInfo vm;

    /**
     * Tags of the built rows keyed by the ids given to addItem; filled in onInitView and needed by
     * both observers, which would fail on a null map if data arrived first.
     */
    Map<String, Object> items;

    int deviceId;
    /**
     * Looked up once in onInitView; its 4G flag must give the same answer there and in the
     * observer, or the observer would look for a Wi-Fi row that was never built.
     */
    PwDevice pwDevice;

    // Low-power firmware: the model is the second '_' field of the version.
    // Otherwise it is the text between the first '_' and the following '('.
    private String getDeviceModel(String data, boolean isLowPower) {
        List<String> datas = new ArrayList<>();
        String s = "";
        if (isLowPower) {
            String[] split = data.split("_");
            if (split.length > 2) {
                s = split[1];
            }
        } else {
            boolean record = false;
            String temp = "";
            for (int i = 0; i < data.length(); i++) {
                if (data.charAt(i) == '(') {
                    // temp is never cleared, so later bracketed parts would be appended to the
                    // first one; only datas.get(0) is used, so the result is unaffected.
                    if (record) {
                        datas.add(temp);
                    }
                    record = false;
                }
                if (record) {
                    temp += String.valueOf(data.charAt(i));
                }
                // This test runs after the append, so the '_' that starts recording is itself
                // never copied.
                if (data.charAt(i) == '_') {
                    record = true;
                }
            }
            if (datas.size() >= 1) {
                s = datas.get(0);
            }
        }

        return s;
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.dev4GDeviceParams.observe(owner, new Observer<PwMod4GDeviceParams>() {
            @Override
            public void onChanged(PwMod4GDeviceParams pwMod4GDeviceParams) {
                // A null value is ignored, so the last icon set stays in place.
                if (pwMod4GDeviceParams == null) return;
                Object idRssi = items.get("id_rssi");
                View view1 = vh.vSettings.findViewWithTag(idRssi);
                VhItemAppSettingInfoWifi vhItemAppSettingInfoWifi = new VhItemAppSettingInfoWifi(view1);
                int intensity = pwMod4GDeviceParams.getRSSI();
                // The three branches cover every int value: 4 and above is strong, 3 is weak, and
                // 2 or below (including 0 and negatives) is bad.
                if (intensity >= 4) {
                    vhItemAppSettingInfoWifi.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_4g_strong);
                } else if (intensity == 3) {
                    vhItemAppSettingInfoWifi.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_4g_weak);
                } else if (intensity <= 2) {
                    vhItemAppSettingInfoWifi.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_4g_bad);
                }
            }
        });
        vm.devNetInfo.observe(owner, new Observer<PwModDevWifiInfo>() {
            @Override
            public void onChanged(PwModDevWifiInfo pwModDevWifiInfo) {
                Object idInfoCameraModel = items.get("id_camera_model");
                View view0 = vh.vSettings.findViewWithTag(idInfoCameraModel);
                VhItemAppSettingInfoString vhItem0 = new VhItemAppSettingInfoString(view0);

                Object idInfoUuid = items.get("id_uuid");
                View view1 = vh.vSettings.findViewWithTag(idInfoUuid);
                VhItemAppSettingInfoString vhItem1 = new VhItemAppSettingInfoString(view1);

                Object idVersion = items.get("id_version");
                View view2 = vh.vSettings.findViewWithTag(idVersion);
                VhItemAppSettingInfoString vhItem2 = new VhItemAppSettingInfoString(view2);

                Object idWifi = items.get("id_wifi");
                View view3 = vh.vSettings.findViewWithTag(idWifi);
                // The Wi-Fi name row is only built for devices without 4G, so for 4G devices no
                // holder is made and the null checks below skip that row.
                VhItemAppSettingInfoString vhItem3 = null;
                if (!pwDevice.isSupport4g()) {
                    vhItem3 = new VhItemAppSettingInfoString(view3);
                }


                Object idRssi = items.get("id_rssi");
                View view4 = vh.vSettings.findViewWithTag(idRssi);
                // This signal row is the same view the 4G observer writes to, so whichever
                // observer fires last decides the icon shown.
                VhItemAppSettingInfoWifi vhItem5 = new VhItemAppSettingInfoWifi(view4);

                Object idIp = items.get("id_ip");
                View view5 = vh.vSettings.findViewWithTag(idIp);
                VhItemAppSettingInfoString vhItem6 = new VhItemAppSettingInfoString(view5);
                // With no network info, every text row is blanked and the signal icon removed,
                // rather than keeping stale values.
                if (pwModDevWifiInfo == null) {
                    vhItem1.vContent.setText("");
                    vhItem2.vContent.setText("");
                    if (vhItem3 != null) {
                        vhItem3.vContent.setText("");
                    }

                    vhItem6.vContent.setText("");
                    vhItem5.vWifiRssi.setBackground(null);
                    vhItem0.vContent.setText("");
                } else {
                    vhItem1.vContent.setText(pwModDevWifiInfo.getmUuid());
                    vhItem2.vContent.setText(pwModDevWifiInfo.getmVersion());
                    if (vhItem3 != null) {
                        vhItem3.vContent.setText(pwModDevWifiInfo.getmSsid());
                    }
                    vhItem6.vContent.setText(pwModDevWifiInfo.getmDeviceIP());
                    if (pwModDevWifiInfo.getmWifiIntensity() >= 4) {
                        vhItem5.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_strong);
                    } else if (pwModDevWifiInfo.getmWifiIntensity() == 3) {
                        vhItem5.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_weak);
                    } else if (pwModDevWifiInfo.getmWifiIntensity() <= 2) {
                        vhItem5.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_bad);
                    } else {
                        vhItem5.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_offline);
                    }
                    // The low-power flag comes from a fresh DeviceManager lookup by deviceId, and
                    // it picks which version format getDeviceModel parses.
                    PwDevice device = DeviceManager.getInstance().getDevice(deviceId);
                    String model = getDeviceModel(pwModDevWifiInfo.getmVersion(), device.isLowPower());
                    if (!StringUtils.isEmpty(model)) {
                        vhItem0.vContent.setText(model);
                    }else{
                        vhItem0.vContent.setText(R.string.str_unknown);
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Back closes the whole hosting activity; the click is passed through
                // ThrottleClickEventAbstract.
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The device id comes from the current device session and selects the device used
        // throughout this screen.
        deviceId = DeviceSession.getInstance().getDeviceId();
        pwDevice = DeviceManager.getInstance().getDevice(deviceId);
        SettingGroupView.Builder builder = new SettingGroupView.Builder();

        AdapterSetting adapterSetting = new AdapterSetting(mFragmentActivity);
        builder.setAdapter(adapterSetting);

        SettingItem itemCameraModel = new SettingItem();
        itemCameraModel.setGroup("info");
        // Text rows get a limit of 10000, while the signal row below uses 32.
        itemCameraModel.setMaxLength(10000);
        itemCameraModel.setTitle(mFragmentActivity.getString(R.string.str_camera_model));
        builder.addItem("info", "id_camera_model",
                itemCameraModel
        );

        SettingItem itemUUID = new SettingItem();
        itemUUID.setGroup("info");
        itemUUID.setMaxLength(10000);
        itemUUID.setTitle(mFragmentActivity.getString(R.string.str_uuid));
        builder.addItem("info", "id_uuid",
                itemUUID
        );

        SettingItem itemVersion = new SettingItem();
        itemVersion.setGroup("info");
        itemVersion.setMaxLength(10000);
        itemVersion.setTitle(mFragmentActivity.getString(R.string.str_firmware_ver));
        builder.addItem("info", "id_version",
                itemVersion
        );


        if (!pwDevice.isSupport4g()) {
            SettingItem itemWifi = new SettingItem();
            itemWifi.setGroup("info");
            itemWifi.setMaxLength(10000);
            itemWifi.setTitle(mFragmentActivity.getString(R.string.str_wifi));
            builder.addItem("info", "id_wifi",
                    itemWifi
            );
        }

        SettingItem itemWifiRssi = new SettingItem();
        itemWifiRssi.setGroup("info");
        // The row keeps the "id_rssi" tag either way, so both observers find it; only its title
        // depends on 4G support.
        if (!pwDevice.isSupport4g()) {
            itemWifiRssi.setTitle(mFragmentActivity.getString(R.string.str_wifi_sig_strength));
        } else {
            itemWifiRssi.setTitle(mFragmentActivity.getString(R.string.the_4G_signal_intensity));
        }

        itemWifiRssi.setMaxLength(32);
        builder.addItem("info", "id_rssi",
                itemWifiRssi
        );

        SettingItem itemIp = new SettingItem();
        itemIp.setGroup("info");
        itemIp.setMaxLength(10000);
        itemIp.setTitle(mFragmentActivity.getString(R.string.str_ip_addr));
        builder.addItem("info", "id_ip",
                itemIp
        );

        // The tags must be taken here, after every addItem call, so that each row id has an entry.
        items = builder.getTags();
        // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values, so the group fills the
        // width and wraps its content height.
        vh.vSettings.addView(builder.build(mFragmentActivity), -1, -2);
    }
}
