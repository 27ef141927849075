/*
 * Caches the views of the group-devices page: a back button, title, device list, count and tips
 * texts, and two actions, ok and disband. They are looked up once from the root passed in, and any
 * id missing from that root leaves its field null.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.calviza.app.lib.play.R;

public class VhGroupDevices {
    public static int LAYOUT_RES = R.layout.layout_page_group_devices;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public RecyclerView vDeviceList;
    public AppCompatTextView vCount;
    public AppCompatTextView vTips;
    public AppCompatTextView vOk;
    public AppCompatTextView vDisband;

    public VhGroupDevices(View root) {
        vBack = root.findViewById(R.id.vBack);
        vTitle = root.findViewById(R.id.vTitle);
        vDeviceList = root.findViewById(R.id.vDeviceList);
        vCount = root.findViewById(R.id.vCount);
        vTips = root.findViewById(R.id.vTips);
        vOk = root.findViewById(R.id.vOk);
        vDisband = root.findViewById(R.id.vDisband);
    }
}
