/*
 * Caches a device row's selection image and two text views, vDeviceName and vFw, all resolved once
 * by id when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemNvTrialDevice extends BaseViewHolder {
    public AppCompatImageView vSelect;
    public AppCompatTextView vDeviceName;
    public AppCompatTextView vFw;

    public VhItemNvTrialDevice(View view) {
        super(view);
        vSelect = view.findViewById(R.id.vSelect);
        vDeviceName = view.findViewById(R.id.vDeviceName);
        vFw = view.findViewById(R.id.vFw);
    }
}
