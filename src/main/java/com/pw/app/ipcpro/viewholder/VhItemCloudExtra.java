/*
 * Holds the single text view that shows a total alarm count in a cloud list item.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemCloudExtra extends BaseViewHolder {
    public TextView vTotalAlarmCount;

    public VhItemCloudExtra(View v) {
        super(v);
        vTotalAlarmCount = v.findViewById(R.id.vTotalAlarmCount);
    }
}
