/*
 * List adapter that draws one row per scanned BLE device from layout_item_bind_scan_ble.
 */
package com.pw.app.ipcpro.component.bind;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.ModBleDevice;
import com.pw.app.ipcpro.viewholder.VhItemBindScanBle;

import java.util.List;

public class AdapterBindScanBle extends BaseQuickAdapter<ModBleDevice, VhItemBindScanBle> {


    public AdapterBindScanBle(@Nullable List<ModBleDevice> data) {
        super(R.layout.layout_item_bind_scan_ble, data);
    }

    @Override
    public void convert(@NonNull VhItemBindScanBle holder, ModBleDevice item) {
        // A null entry leaves the holder as it is.
        if (item == null) return;
        holder.vDeviceMac.setText(item.getDisplayName());
        // Every row gets the same default thumbnail, whatever the device.
        holder.vSeriesIcon.setImageResource(R.drawable.vector_device_thumb_default);
    }

}
