/*
 * Caches a Wi-Fi row's container, SSID text and a ProgressBar at vWifiRssi. The holder sets no
 * range or progress, leaving both to the layout and callers.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemApWifi extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vWifiSsid;
    public ProgressBar vWifiRssi;

    public VhItemApWifi(View parent) {
        super(parent);

        this.vAll = (LinearLayout) parent.findViewById(R.id.vAll);
        this.vWifiSsid = (AppCompatTextView) parent.findViewById(R.id.vWifiSsid);
        this.vWifiRssi = (ProgressBar) parent.findViewById(R.id.vWifiRssi);
    }
}
