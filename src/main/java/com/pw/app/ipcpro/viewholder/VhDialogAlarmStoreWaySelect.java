/*
 * Finds the title text, the RecycleViewMaxHeight list and the cancel text under an inflated root
 * view by ID and stores them in public fields. LAYOUT_RES names the layout they come from.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogAlarmStoreWaySelect {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_alarm_store_way_select;
    public AppCompatTextView vTitle;
    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    public VhDialogAlarmStoreWaySelect(View v) {
        vTitle = (AppCompatTextView) v.findViewById(R.id.vTitle);
        vList = (RecycleViewMaxHeight) v.findViewById(R.id.vList);
        vCancel = (AppCompatTextView) v.findViewById(R.id.vCancel);
    }
}
