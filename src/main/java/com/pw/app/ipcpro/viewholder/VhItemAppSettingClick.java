/*
 * Holds the container, leading icon, name text and arrow image of a tappable settings row, found
 * by id once when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingClick extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    /**
     * Typed as a plain TextView, so the layout may use any TextView subclass under vSettingName.
     */
    public TextView vSettingName;
    public AppCompatImageView vArrow;

    public VhItemAppSettingClick(View itemView) {
        super(itemView);
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vIcon = (AppCompatImageView) itemView.findViewById(R.id.vIcon);
        vSettingName = (TextView) itemView.findViewById(R.id.vSettingName);
        vArrow = (AppCompatImageView) itemView.findViewById(R.id.vArrow);
    }

}
