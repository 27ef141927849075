/*
 * Holds the views of a horizontal settings row that adds a vPoint text to the icon, title, content
 * and arrow set. Each view is found once by id when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingHorIconTitleContextArrowPoint extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    /**
     * vPoint must be an AppCompatTextView or a subclass in the layout, or the cast in the
     * constructor fails.
     */
    public AppCompatTextView vPoint;
    public AppCompatImageView vArrow;

    public VhItemAppSettingHorIconTitleContextArrowPoint(View itemView) {
        super(itemView);
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vIcon = (AppCompatImageView) itemView.findViewById(R.id.vIcon);
        vTitle = (AppCompatTextView) itemView.findViewById(R.id.vTitle);
        vContent = (AppCompatTextView) itemView.findViewById(R.id.vContent);
        vPoint = (AppCompatTextView) itemView.findViewById(R.id.vPoint);
        vArrow = (AppCompatImageView) itemView.findViewById(R.id.vArrow);
    }

}
