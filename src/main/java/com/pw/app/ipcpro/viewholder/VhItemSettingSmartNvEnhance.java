/*
 * Caches three views of one list row, a LinearLayout, a SwitchNoWatch toggle and a text view, all
 * found by id once when the holder is created.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemSettingSmartNvEnhance extends BaseViewHolder {

    public LinearLayout vSubscribeLayout;
    /**
     * Declared as SwitchNoWatch, so the view with id vSwitch must be that type or the assignment
     * fails with a ClassCastException.
     */
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vEndTip;

    public VhItemSettingSmartNvEnhance(@NonNull View convertView) {
        super(convertView);
        vSubscribeLayout = convertView.findViewById(R.id.vSubscribeLayout);
        vSwitch = convertView.findViewById(R.id.vSwitch);
        vEndTip = convertView.findViewById(R.id.vEndTip);
    }
}
