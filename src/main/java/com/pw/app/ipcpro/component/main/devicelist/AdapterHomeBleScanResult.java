/*
 * A list adapter that renders Bluetooth scan results, one row per ModBleDevice, showing the
 * device's display name and a default thumbnail.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.ModBleDevice;
import com.pw.app.ipcpro.viewholder.VhItemHomeBleScanResult;

import java.util.List;

public class AdapterHomeBleScanResult extends BaseQuickAdapter<ModBleDevice, VhItemHomeBleScanResult> {

    /**
     * The list may be null; it goes straight to BaseQuickAdapter together with the row layout.
     */
    public AdapterHomeBleScanResult(@Nullable List<ModBleDevice> datas) {
        super(R.layout.layout_item_home_ble_scan_result, datas);
    }

    @Override
    public void convert(@NonNull VhItemHomeBleScanResult vhItem, ModBleDevice data) {
        // A null item returns early, so a recycled row keeps whatever it showed before.
        if (data == null) {
            return;
        }
        vhItem.vName.setText(data.getDisplayName());
        // Every row gets the same default thumbnail, whatever the device.
        vhItem.vThumbnail.setImageResource(R.drawable.vector_device_thumb_default);
    }
}
