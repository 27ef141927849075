/*
 * Adapter for discovered devices that inflates a fixed row layout and writes each device's MAC
 * string into the vDeviceMac view; the constructor accepts a null list and passes it on to the
 * base adapter.
 */
package com.pw.app.ipcpro.component.common;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.sdk.pwsdkmodel.model.PwSearchedDevice;

import java.util.List;

public class AdapterSearchedDevices extends BaseQuickAdapter<PwSearchedDevice, BaseViewHolder> {

    public AdapterSearchedDevices(@Nullable List<PwSearchedDevice> data) {
        super(R.layout.layout_item_bind_device_searched_device, data);
    }

    @Override
    public void convert(BaseViewHolder holder, PwSearchedDevice item) {
        holder.setText(R.id.vDeviceMac, item.getMac());
    }
}
