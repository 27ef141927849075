/*
 * Looks up nine child views of an inflated root by id and keeps them in public fields for other
 * code to use. LAYOUT_RES names the matching layout, which callers inflate themselves.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.nested.CustomRecycleView;
import com.pw.app.ipcpro.widget.nested.CustomSwipeRefreshLayout;

public class VhDeviceList {
    public static int LAYOUT_RES = R.layout.layout_page_device_list;
    public LinearLayout vBoardLayout;
    public LinearLayout vDeviceMessage;
    public AppCompatImageView vMessage;
    public FrameLayout vDeviceMessageBack;
    public AppCompatTextView vDeviceMessageNum;
    public LinearLayout vBindDevice;
    /**
     * This field and the next use the app's own nested widget types. The layout must declare those
     * exact classes, or subclasses, at these ids, or construction throws ClassCastException.
     */
    public CustomSwipeRefreshLayout vSwipeRefreshLayout;
    public CustomRecycleView vDeviceList;
    public FrameLayout vIconAdLayout;

    /**
     * Lookups run once here, and absent ids yield null fields.
     */
    public VhDeviceList(View rootView) {
        vBoardLayout = rootView.findViewById(R.id.vBoardLayout);
        vDeviceMessage = rootView.findViewById(R.id.vDeviceMessage);
        vMessage = rootView.findViewById(R.id.vMessage);
        vDeviceMessageBack = rootView.findViewById(R.id.vDeviceMessageBack);
        vDeviceMessageNum = rootView.findViewById(R.id.vDeviceMessageNum);
        vBindDevice = rootView.findViewById(R.id.vBindDevice);
        vSwipeRefreshLayout = rootView.findViewById(R.id.vSwipeRefreshLayout);
        vDeviceList = rootView.findViewById(R.id.vDeviceList);
        vIconAdLayout = rootView.findViewById(R.id.vIconAdLayout);
    }
}
