/*
 * Binds an offline device list page, with an exit row, a SuperSwipeRefreshLayout and the device
 * RecyclerView, all found once from the root passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhNoNetDeviceList {
    public static int LAYOUT_RES = R.layout.layout_page_no_net_device_list;
    public LinearLayout vExit;
    public SuperSwipeRefreshLayout vRefresh;
    public RecyclerView vDeviceList;


    public VhNoNetDeviceList(View v) {
        vExit = v.findViewById(R.id.vExit);
        vRefresh = v.findViewById(R.id.vRefresh);
        vDeviceList = v.findViewById(R.id.vDeviceList);
    }
}
