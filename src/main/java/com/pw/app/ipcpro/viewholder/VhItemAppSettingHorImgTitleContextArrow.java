/*
 * Holds the container, icon, title, content text and arrow of a horizontal settings row. The field
 * set matches VhItemAppSettingHorIconTitleContextArrow without its flCover frame.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingHorImgTitleContextArrow extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrow;

    /**
     * Each lookup runs once per created holder, and an id missing from the layout leaves its field
     * null.
     */
    public VhItemAppSettingHorImgTitleContextArrow(View itemView) {
        super(itemView);
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vIcon = (AppCompatImageView) itemView.findViewById(R.id.vIcon);
        vTitle = (AppCompatTextView) itemView.findViewById(R.id.vTitle);
        vContent = (AppCompatTextView) itemView.findViewById(R.id.vContent);
        vArrow = (AppCompatImageView) itemView.findViewById(R.id.vArrow);
    }

}
