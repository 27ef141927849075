/*
 * Holds the back button, title and schedule RecyclerView of the schedule-list page, looked up once
 * from a root view built from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhScheduleList {
    public static int LAYOUT_RES = R.layout.layout_page_schedule_list;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public RecyclerView vScheduleList;

    /**
     * Any id absent from rootView leaves its field null.
     */
    public VhScheduleList(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vTitle = rootView.findViewById(R.id.vTitle);
        vScheduleList = rootView.findViewById(R.id.vScheduleList);
    }
}
