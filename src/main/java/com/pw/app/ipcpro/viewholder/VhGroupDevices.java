/*
 * Binds the group-devices page widgets: a container, back control, title, device list, count and
 * tips text, and the ok and disband buttons. Each is resolved once from the inflated root so the
 * page can fill the list and react to the buttons.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhGroupDevices {
    public static int LAYOUT_RES = R.layout.layout_page_group_devices;

    public LinearLayout vContainer;

    public LinearLayout vBack;

    public AppCompatTextView vTitle;

    /**
     * A plain RecyclerView. This class sets no adapter on it, so calling code must supply one
     * before it shows items.
     */
    public RecyclerView vDeviceList;

    public AppCompatTextView vCount;

    public AppCompatTextView vTips;

    public AppCompatTextView vOk;

    public AppCompatTextView vDisband;

    public VhGroupDevices(View view) {
        vContainer = view.findViewById(R.id.vContainer);
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vDeviceList = view.findViewById(R.id.vDeviceList);
        vCount = view.findViewById(R.id.vCount);
        vTips = view.findViewById(R.id.vTips);
        vOk = view.findViewById(R.id.vOk);
        vDisband = view.findViewById(R.id.vDisband);
    }
}
