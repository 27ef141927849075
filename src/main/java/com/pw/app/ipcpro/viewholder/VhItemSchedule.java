/*
 * Caches a schedule row's container, time text, settings image, repeat-type text and delete image,
 * each resolved once by id in the constructor for reuse on every bind.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

/**
 * The fields are public and mutable, so callers read and write them directly.
 */
public class VhItemSchedule extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vTime;
    public AppCompatImageView vSetting;
    public AppCompatTextView vRepeatType;
    public AppCompatImageView vDel;

    public VhItemSchedule(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vTime = view.findViewById(R.id.vTime);
        vSetting = view.findViewById(R.id.vSetting);
        vRepeatType = view.findViewById(R.id.vRepeatType);
        vDel = view.findViewById(R.id.vDel);
    }
}
