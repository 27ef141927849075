/*
 * Collects the child views of an inflated page into public fields. Each is looked up once by id in
 * the constructor and kept for the holder's lifetime. The static LAYOUT_RES pairs the holder with
 * a layout resource, but inflation is left to the caller, who passes the resulting root view in.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhDeviceAlarmList {
    /**
     * A non-final static, so it is shared and reassignable; nothing in this class reads it.
     */
    public static int LAYOUT_RES = R.layout.layout_page_device_alarm_list;
    public RelativeLayout vTitleBar;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public LinearLayout vDeviceLayout;
    public AppCompatTextView vDeviceName;
    public LinearLayout vDateLayout;
    public AppCompatTextView vDate;
    public LinearLayout vTypeLayout;
    public AppCompatTextView vType;
    public RecyclerView vFilterList;
    public FrameLayout vContainer;
    /**
     * Typed as a library pull-to-refresh widget, so the view at this id must be that class or a
     * subclass of it.
     */
    public SuperSwipeRefreshLayout vRefreshLayout;
    public RecyclerView vAlarmList;
    public LinearLayout vLoadingLayout;
    public AppCompatTextView vInfoText;
    public LinearLayout vEmptyLayout;
    public AppCompatImageView vNoAlarmIcon;
    public AppCompatTextView vNoAlarmText;

    /**
     * Ids missing from rootView's tree leave their fields null rather than throwing. A view whose
     * class does not match its field's type throws ClassCastException during construction.
     */
    public VhDeviceAlarmList(View rootView) {
        vTitleBar = rootView.findViewById(R.id.vTitleBar);
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        vDeviceLayout = rootView.findViewById(R.id.vDeviceLayout);
        vDeviceName = rootView.findViewById(R.id.vDeviceName);
        vDateLayout = rootView.findViewById(R.id.vDateLayout);
        vDate = rootView.findViewById(R.id.vDate);
        vTypeLayout = rootView.findViewById(R.id.vTypeLayout);
        vType = rootView.findViewById(R.id.vType);
        vFilterList = rootView.findViewById(R.id.vFilterList);
        vContainer = rootView.findViewById(R.id.vContainer);
        vRefreshLayout = rootView.findViewById(R.id.vRefreshLayout);
        vAlarmList = rootView.findViewById(R.id.vAlarmList);
        vLoadingLayout = rootView.findViewById(R.id.vLoadingLayout);
        vInfoText = rootView.findViewById(R.id.vInfoText);
        vEmptyLayout = rootView.findViewById(R.id.vEmptyLayout);
        vNoAlarmIcon = rootView.findViewById(R.id.vNoAlarmIcon);
        vNoAlarmText = rootView.findViewById(R.id.vNoAlarmText);
    }
}
