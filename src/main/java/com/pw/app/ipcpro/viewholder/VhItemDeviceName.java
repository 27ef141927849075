/*
 * Holds the FrameLayout and plain TextView of one row, found by id when the holder is created, for
 * binding code to fill.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemDeviceName extends BaseViewHolder {

    public FrameLayout vLayout;

    public TextView vText;

    public VhItemDeviceName(@NonNull View itemView) {
        super(itemView);

        vLayout = (FrameLayout) itemView.findViewById(R.id.vLayout);
        vText = (TextView) itemView.findViewById(R.id.vText);
    }
}
