/*
 * Holds a container, a title, a switch and a subtitle for one settings row, resolved by id once
 * per holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

/**
 * VhItemAppSettingHumanDetect has the same four-view shape, with vSettingName in place of vTitle.
 */
public class VhItemAppSettingIconTitleSubtitleSwitch extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    public SwitchNoWatch vSwitch;
    public AppCompatTextView vSubTitle;

    public VhItemAppSettingIconTitleSubtitleSwitch(View itemView) {
        super(itemView);
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vTitle = (AppCompatTextView) itemView.findViewById(R.id.vTitle);
        vSwitch = (SwitchNoWatch) itemView.findViewById(R.id.vSwitch);
        vSubTitle = (AppCompatTextView) itemView.findViewById(R.id.vSubTitle);
    }

}
