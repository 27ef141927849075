/*
 * Binds each PwModIPCWiFiItem to a list row by showing its SSID and choosing a signal-strength
 * icon from its RSSI level.
 */
package com.pw.app.ipcpro.component.device.setting.switchwifi;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.sdk.pwsdkmodel.model.PwModIPCWiFiItem;

public class AdapterWifiList extends BaseQuickAdapter<PwModIPCWiFiItem, BaseViewHolder> {

    public AdapterWifiList() {
        super(R.layout.layout_item_wifi_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PwModIPCWiFiItem item) {
        helper.setText(R.id.tvWiFiName, item.getSsid());
        int rssi = item.getRssi();
        int rssiIc = R.drawable.vector_wifi_strong;
        // Levels map to icons as follows: 3 or any value up to 0 gives the weak icon, 1 or 2 gives
        // the bad icon, and 4 or more keeps the strong icon. For example, 2 shows bad and 5 shows
        // strong.
        if (rssi == 3 || rssi <= 0) {
            rssiIc = R.drawable.vector_wifi_weak;
        } else if (rssi < 3) {
            rssiIc = R.drawable.vector_wifi_bad;
        }
        helper.setImageResource(R.id.ivRSSI, rssiIc);
        // Only -1 hides the icon, so 0 and other negative levels still show the weak icon.
        helper.setVisible(R.id.ivRSSI, rssi != -1);
    }
}
