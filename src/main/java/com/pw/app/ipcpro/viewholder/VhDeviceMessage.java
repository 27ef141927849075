/*
 * Wraps three views of an inflated root: a back container, a library pull-to-refresh layout and a
 * list. Each is found by id once in the constructor, and callers inflate LAYOUT_RES themselves.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhDeviceMessage {
    public static int LAYOUT_RES = R.layout.layout_page_device_message;
    public LinearLayout vBack;
    public SuperSwipeRefreshLayout vPullLayout;
    public RecyclerView vMessageList;

    public VhDeviceMessage(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vPullLayout = rootView.findViewById(R.id.vPullLayout);
        vMessageList = rootView.findViewById(R.id.vMessageList);
    }
}
