/*
 * Wraps one row and keeps its single FrameLayout, found by id, so binding code can reach that
 * container directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemDeviceListDeviceAdd extends BaseViewHolder {

    public FrameLayout vItemView;

    public VhItemDeviceListDeviceAdd(@NonNull View itemView) {
        super(itemView);

        vItemView = (FrameLayout) itemView.findViewById(R.id.vItemView);
    }
}
