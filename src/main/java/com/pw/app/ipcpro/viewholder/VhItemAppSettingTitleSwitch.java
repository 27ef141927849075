/*
 * Caches the outer container, the title, a help icon and a switch of a simple settings row, found
 * by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingTitleSwitch extends BaseViewHolder {
    /**
     * The outer layout is kept so that a binder can react to taps on the whole row, apart from the
     * switch.
     */
    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    public AppCompatImageView vHelpIcon;
    public SwitchNoWatch vSwitch;

    public VhItemAppSettingTitleSwitch(View v) {
        super(v);
        vAll = v.findViewById(R.id.vAll);
        vTitle = v.findViewById(R.id.vTitle);
        vHelpIcon = v.findViewById(R.id.vHelpIcon);
        vSwitch = v.findViewById(R.id.vSwitch);
    }
}
