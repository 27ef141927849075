/*
 * Caches a row's OptionStateLinearLayout container, time text, count text and arrow. Unlike
 * VhItemAlarmTime, it has one time field rather than a start and end pair.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;

public class VhItemAlarmTypeTime extends BaseViewHolder {
    public OptionStateLinearLayout vItemLayout;
    public AppCompatTextView vTime;
    public AppCompatTextView vCount;
    public AppCompatImageView vArrow;

    public VhItemAlarmTypeTime(View parent) {
        super(parent);

        // The cast fails with ClassCastException if the layout declares a plain LinearLayout at
        // vItemLayout.
        this.vItemLayout = (OptionStateLinearLayout) parent.findViewById(R.id.vItemLayout);
        this.vTime = (AppCompatTextView) parent.findViewById(R.id.vTime);
        this.vCount = (AppCompatTextView) parent.findViewById(R.id.vCount);
        this.vArrow = (AppCompatImageView) parent.findViewById(R.id.vArrow);
    }
}
