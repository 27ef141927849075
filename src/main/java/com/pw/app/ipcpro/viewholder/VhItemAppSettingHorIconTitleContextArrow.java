/*
 * Holds the views of a horizontal settings row with an icon, a title, a content text and an arrow,
 * plus a FrameLayout flCover. All of them are looked up by id once per holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingHorIconTitleContextArrow extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrow;

    /**
     * The same lookup rule applies here: if the row layout has no flCover id, this field stays
     * null.
     */
    public FrameLayout flCover;

    public VhItemAppSettingHorIconTitleContextArrow(View itemView) {
        super(itemView);
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vIcon = (AppCompatImageView) itemView.findViewById(R.id.vIcon);
        vTitle = (AppCompatTextView) itemView.findViewById(R.id.vTitle);
        vContent = (AppCompatTextView) itemView.findViewById(R.id.vContent);
        vArrow = (AppCompatImageView) itemView.findViewById(R.id.vArrow);

        flCover = (FrameLayout) itemView.findViewById(R.id.flCover);
    }

}
