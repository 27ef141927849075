/*
 * Keeps the root LinearLayout, an icon and a name label of one row, found by id once per holder so
 * that each rebind reuses them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemDeviceModel extends BaseViewHolder {

    public LinearLayout vAll;

    public AppCompatImageView vDeviceModelIcon;

    public AppCompatTextView vDeviceModelName;

    public VhItemDeviceModel(@NonNull View itemView) {
        super(itemView);

        // A layout without one of these ids leaves its field null, and any later call on that
        // field from binding code then throws NullPointerException.
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vDeviceModelIcon = (AppCompatImageView) itemView.findViewById(R.id.vDeviceModelIcon);
        vDeviceModelName = (AppCompatTextView) itemView.findViewById(R.id.vDeviceModelName);
    }
}
