/*
 * Holds the views of a horizontal settings row with an icon, a title, a warning icon, a content
 * text and an arrow, each looked up by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingHorIconTitleContextArrowRemainingCameraData extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    /**
     * vIconWarn is an image view separate from the leading vIcon, and each of the two needs its
     * own id in the row layout.
     */
    public AppCompatImageView vIconWarn;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrow;

    public VhItemAppSettingHorIconTitleContextArrowRemainingCameraData(View itemView) {
        super(itemView);
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vIcon = (AppCompatImageView) itemView.findViewById(R.id.vIcon);
        vTitle = (AppCompatTextView) itemView.findViewById(R.id.vTitle);
        vIconWarn = (AppCompatImageView) itemView.findViewById(R.id.vIconWarn);
        vContent = (AppCompatTextView) itemView.findViewById(R.id.vContent);
        vArrow = (AppCompatImageView) itemView.findViewById(R.id.vArrow);
    }

}
