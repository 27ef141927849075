/*
 * Shows device information for a device held in LocalDeviceHolder, using the signed-in client info
 * to choose how the signal row looks. onInitView reads the client info, builds the UUID, firmware,
 * Wi-Fi, signal and IP rows, and stores their tags. The devNetInfo observer finds each row by tag
 * and fills it. When the account text contains "_local_", the signal row is a text row showing
 * "-"; otherwise it shows a Wi-Fi strength icon.
 */
package com.pw.app.ipcpro.presenter.device.setting.deviceinfo;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import lib.app.ipc.core.module.model.setting.SettingItem;
import lib.app.ipc.core.module.data.device.DeviceSession;
import lib.app.ipc.core.module.data.user.UserSession;
import lib.app.ipc.core.module.data.device.LocalDeviceHolder;
import com.un.utila.event.ThrottleClickEventAbstract;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoWifi;
import com.pw.app.ipcpro.viewholder.VhNoNetDeviceInfo;
import com.pw.app.ipcpro.viewmodel.device.setting.deviceinfo.VmNoNetDeviceInfo;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModClientInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.un.componentax.widget.SettingGroupView;

import java.util.Map;

public class PresenterNoNetDeviceInfo extends PresenterAndroidBase {
    VhNoNetDeviceInfo vh;
    VmNoNetDeviceInfo vm;
    /**
     * Read once in onInitView; a null value is treated the same as an account without "_local_".
     */
    PwModClientInfo pwModClientInfo;
    Map<String, Object> items;
    PwDevice pwDevice;
    int deviceId ;

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.devNetInfo.observe(owner, new Observer<PwModDevWifiInfo>() {
            @Override
            public void onChanged(PwModDevWifiInfo pwModDevWifiInfo) {
                Object idInfoUuid = items.get("id_uuid");
                View view1 = vh.vSettings.findViewWithTag(idInfoUuid);
                VhItemAppSettingInfoString vhItem1 = new VhItemAppSettingInfoString(view1);

                Object idVersion = items.get("id_version");
                View view2 = vh.vSettings.findViewWithTag(idVersion);
                VhItemAppSettingInfoString vhItem2 = new VhItemAppSettingInfoString(view2);

                Object idWifi = items.get("id_wifi");
                View view3 = vh.vSettings.findViewWithTag(idWifi);
                VhItemAppSettingInfoString vhItem3 = new VhItemAppSettingInfoString(view3);

                Object idIp = items.get("id_ip");
                View view5 = vh.vSettings.findViewWithTag(idIp);
                VhItemAppSettingInfoString vhItem6 = new VhItemAppSettingInfoString(view5);

                Object idRssi = items.get("id_rssi");
                View view4 = vh.vSettings.findViewWithTag(idRssi);

                // Only one of these two holders is created, and the same account test is repeated
                // below to pick which one to use. The tests must stay identical, or a null holder
                // would be dereferenced.
                VhItemAppSettingInfoString vhItem4 = null;
                VhItemAppSettingInfoWifi vhItem5 = null;

                // Local accounts show the signal row as plain text instead of the signal icon
                if (pwModClientInfo!=null && pwModClientInfo.getAccount().contains("_local_")) {
                    vhItem4 = new VhItemAppSettingInfoString(view4);
                }else{
                    vhItem5 = new VhItemAppSettingInfoWifi(view4);
                }

                // With no network info, the text rows are blanked and the signal row is cleared in
                // whichever form it has.
                if (pwModDevWifiInfo == null) {
                    vhItem1.vContent.setText("");
                    vhItem2.vContent.setText("");
                    vhItem3.vContent.setText("");
                    vhItem6.vContent.setText("");
                    if (pwModClientInfo != null && pwModClientInfo.getAccount().contains("_local_")) {
                        vhItem4.vContent.setText("-");
                    }else{
                        vhItem5.vWifiRssi.setBackground(null);
                    }
                } else {
                    vhItem1.vContent.setText(pwModDevWifiInfo.getmUuid());
                    vhItem2.vContent.setText(pwModDevWifiInfo.getmVersion());
                    vhItem3.vContent.setText(pwModDevWifiInfo.getmSsid());
                    vhItem6.vContent.setText(pwModDevWifiInfo.getmDeviceIP());
                    // For "_local_" accounts the Wi-Fi name set just above is replaced with "-",
                    // so the SSID is never shown for them.
                    if (pwModClientInfo != null && pwModClientInfo.getAccount().contains("_local_")) {
                        vhItem3.vContent.setText("-");
                        vhItem4.vContent.setText("-");
                    }else{
                        // The three tests cover every int value: 4 and above is strong, 3 is weak,
                        // and 2 or below is bad.
                        if (pwModDevWifiInfo.getmWifiIntensity() >= 4) {
                            vhItem5.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_strong);
                        } else if (pwModDevWifiInfo.getmWifiIntensity() == 3) {
                            vhItem5.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_weak);
                        } else if (pwModDevWifiInfo.getmWifiIntensity() <=2) {
                            vhItem5.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_bad);
                        }  else {
                            vhItem5.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_offline);
                        }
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

        // Taken as a snapshot, so a later change to the user session does not alter which kind of
        // signal row the observer expects.
        pwModClientInfo = UserSession.getInstance().store.getValue();
        deviceId = DeviceSession.getInstance().getDeviceId();
        // The device comes from LocalDeviceHolder instead of a lookup by deviceId.
        pwDevice = LocalDeviceHolder.getInstance().store.getValue();
        SettingGroupView.Builder builder = new SettingGroupView.Builder();

        AdapterSetting adapterSetting = new AdapterSetting(mFragmentActivity);
        builder.setAdapter(adapterSetting);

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

        SettingItem itemWifi = new SettingItem();
        itemWifi.setGroup("info");
        itemWifi.setMaxLength(10000);
        itemWifi.setTitle(mFragmentActivity.getString(R.string.str_wifi));
        builder.addItem("info", "id_wifi",
                itemWifi
        );

        SettingItem itemWifiRssi = new SettingItem();
        itemWifiRssi.setGroup("info");
        itemWifiRssi.setTitle(mFragmentActivity.getString(R.string.str_wifi_sig_strength));

        // Uses the same account test as the observer: 10000 for the text form of the row, 32 for
        // the icon form.
        if (pwModClientInfo!=null && pwModClientInfo.getAccount().contains("_local_")) {
            itemWifiRssi.setMaxLength(10000);
        }else{
            itemWifiRssi.setMaxLength(32);
        }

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

        // The tags must be taken after every addItem call so that each row id the observer looks
        // up has an entry.
        items = builder.getTags();
        // The group is added with MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
        vh.vSettings.addView(builder.build(mFragmentActivity), -1, -2);
    }
}
