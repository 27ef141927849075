/*
 * Caches the views of a row that shows a start time, an end time, an alarm count and an arrow
 * inside a container, so binding text for each item repeats no view lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAlarmTime extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vStartTime;
    public AppCompatTextView vEndTime;
    public AppCompatTextView vAlarmCount;
    public AppCompatImageView vArrow;

    public VhItemAlarmTime(View parent) {
        super(parent);

        this.vAll = (LinearLayout) parent.findViewById(R.id.vAll);
        // Start and end times are separate text views. The holder does no formatting, so callers
        // supply finished strings.
        this.vStartTime = (AppCompatTextView) parent.findViewById(R.id.vStartTime);
        this.vEndTime = (AppCompatTextView) parent.findViewById(R.id.vEndTime);
        this.vAlarmCount = (AppCompatTextView) parent.findViewById(R.id.vAlarmCount);
        this.vArrow = (AppCompatImageView) parent.findViewById(R.id.vArrow);
    }
}
