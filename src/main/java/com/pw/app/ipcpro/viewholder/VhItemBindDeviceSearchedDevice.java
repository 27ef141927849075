/*
 * Caches the container, icon, address text and arrow of one searched-device row. The constructor
 * does one findViewById per field, and any id missing from the layout leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemBindDeviceSearchedDevice extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    /**
     * A text view named for the device address. What it shows is set by the binder, not here.
     */
    public AppCompatTextView vDeviceMac;
    public AppCompatImageView vArrow;

    public VhItemBindDeviceSearchedDevice(View v) {
        super(v);
        vAll = v.findViewById(R.id.vAll);
        vIcon = v.findViewById(R.id.vIcon);
        vDeviceMac = v.findViewById(R.id.vDeviceMac);
        vArrow = v.findViewById(R.id.vArrow);
    }
}
