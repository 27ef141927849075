/*
 * Keeps a device row's icon image and name text view, found by id once in the constructor so the
 * adapter can refill them on each bind.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemNvrDevicesInfo extends BaseViewHolder {
    public AppCompatImageView ivDeviceIcon;
    public AppCompatTextView tvDeviceName;

    public VhItemNvrDevicesInfo(View view) {
        super(view);
        ivDeviceIcon = view.findViewById(R.id.ivDeviceIcon);
        tvDeviceName = view.findViewById(R.id.tvDeviceName);
    }
}
