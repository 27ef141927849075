/*
 * Binds one row of an alarm list: a type icon and text, a time, a FrameLayout, an image, and two
 * play icons named for TF and cloud. The lookup happens once per holder; after that the adapter
 * only writes to these fields as rows are recycled.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAlarmContent extends BaseViewHolder {
    public LinearLayout vItem;
    public AppCompatImageView vIconAlarmType;
    public AppCompatTextView vAlarmType;
    public AppCompatTextView vTime;
    public FrameLayout vClipImg;
    public AppCompatImageView vImg;
    public AppCompatImageView vPlayTf;
    public AppCompatImageView vPlayCloud;

    /**
     * A null field here means the row layout lacks that id, and any later call on that field
     * throws NullPointerException.
     */
    public VhItemAlarmContent(View parent) {
        super(parent);

        this.vItem = (LinearLayout) parent.findViewById(R.id.vItem);
        this.vIconAlarmType = (AppCompatImageView) parent.findViewById(R.id.vIconAlarmType);
        this.vAlarmType = (AppCompatTextView) parent.findViewById(R.id.vAlarmType);
        this.vTime = (AppCompatTextView) parent.findViewById(R.id.vTime);
        this.vClipImg = (FrameLayout) parent.findViewById(R.id.vClipImg);
        this.vImg = (AppCompatImageView) parent.findViewById(R.id.vImg);
        this.vPlayTf = (AppCompatImageView) parent.findViewById(R.id.vPlayTf);
        this.vPlayCloud = (AppCompatImageView) parent.findViewById(R.id.vPlayCloud);
    }
}
