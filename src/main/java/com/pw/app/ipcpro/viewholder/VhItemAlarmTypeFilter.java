/*
 * Row holder with a type text and a delete image. Both are looked up once, when the adapter
 * creates the holder, and reused for each item bound into that row.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAlarmTypeFilter extends BaseViewHolder {
    public AppCompatTextView vType;
    public AppCompatImageView vDelete;

    public VhItemAlarmTypeFilter(View parent) {
        super(parent);

        this.vType = (AppCompatTextView) parent.findViewById(R.id.vType);
        this.vDelete = (AppCompatImageView) parent.findViewById(R.id.vDelete);
    }
}
