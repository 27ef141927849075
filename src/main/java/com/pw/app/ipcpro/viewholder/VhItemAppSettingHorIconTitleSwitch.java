/*
 * Holds the views of a horizontal settings row built around a switch: a container, an icon, a
 * title, the SwitchNoWatch, a text next to it and an image named vProgress. All of them are
 * resolved by id once.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingHorIconTitleSwitch extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public SwitchNoWatch vSwitch;
    /**
     * tvArrowText is a plain TextView while vTitle is an AppCompatTextView. This cast accepts any
     * TextView subclass.
     */
    public TextView tvArrowText;
    public AppCompatImageView vProgress;

    public VhItemAppSettingHorIconTitleSwitch(View itemView) {
        super(itemView);
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vIcon = (AppCompatImageView) itemView.findViewById(R.id.vIcon);
        vTitle = (AppCompatTextView) itemView.findViewById(R.id.vTitle);
        vSwitch = (SwitchNoWatch) itemView.findViewById(R.id.vSwitch);
        tvArrowText = (TextView) itemView.findViewById(R.id.tvArrowText);
        vProgress = (AppCompatImageView) itemView.findViewById(R.id.vProgress);
    }

}
