/*
 * Binds an alarm list screen: a custom constraint layout, device, date and type layouts each with
 * a label, a pull-to-refresh layout, a recycler view, and an info layout with text. The
 * constructor runs each lookup once, and the results live in public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhAlarmList {
    public ConstraintLayout vCustomLayout;
    public LinearLayout vDeviceLayout;
    public AppCompatTextView vDeviceName;
    public LinearLayout vDateLayout;
    public AppCompatTextView vDate;
    public LinearLayout vTypeLayout;
    public AppCompatTextView vType;
    /**
     * This field is typed as the componentax SuperSwipeRefreshLayout, unlike the androidx
     * SwipeRefreshLayout field in VhAlarmPage, so the layout must declare that exact class or a
     * subclass.
     */
    public SuperSwipeRefreshLayout vPullLayout;
    public RecyclerView vAlarmList;
    public LinearLayout vInfoLayout;
    public AppCompatTextView vInfoText;

    public static int LAYOUT_RES = R.layout.layout_page_alarm_list;

    public VhAlarmList(View view) {
        vCustomLayout = view.findViewById(R.id.vCustomLayout);
        vDeviceLayout = view.findViewById(R.id.vDeviceLayout);
        vDeviceName = view.findViewById(R.id.vDeviceName);
        vDateLayout = view.findViewById(R.id.vDateLayout);
        vDate = view.findViewById(R.id.vDate);
        vTypeLayout = view.findViewById(R.id.vTypeLayout);
        vType = view.findViewById(R.id.vType);
        vPullLayout = view.findViewById(R.id.vPullLayout);
        vAlarmList = view.findViewById(R.id.vAlarmList);
        vInfoLayout = view.findViewById(R.id.vInfoLayout);
        vInfoText = view.findViewById(R.id.vInfoText);
    }
}
