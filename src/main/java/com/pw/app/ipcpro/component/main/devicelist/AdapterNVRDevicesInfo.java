/*
 * Lists devices with one row per DeviceEntity, showing only its name; the constructor passes no
 * list, so data must be given to the adapter later.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import device.list.item.DeviceEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class AdapterNVRDevicesInfo extends BaseQuickAdapter<DeviceEntity, BaseViewHolder> {

    public AdapterNVRDevicesInfo(){
        super(R.layout.layout_item_nvr_devices_info);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DeviceEntity iDeviceInfo) {
        // The entity is used without a null check, so items must be non-null.
        baseViewHolder.setText(R.id.tvDeviceName,iDeviceInfo.getDeviceName());
    }
}
