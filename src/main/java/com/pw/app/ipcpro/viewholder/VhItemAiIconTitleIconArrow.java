/*
 * Caches a row's container, leading icon, title, two extra images, content text and arrow. They
 * are looked up once in the constructor, so adapter binds can fill and toggle them without
 * searching the row again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAiIconTitleIconArrow extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    /**
     * newImageIcon and aiImageIcon are separate views, so callers can show or hide each one on its
     * own.
     */
    public AppCompatImageView newImageIcon;
    public AppCompatImageView aiImageIcon;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrow;

    public VhItemAiIconTitleIconArrow(View parent) {
        super(parent);

        this.vAll = (LinearLayout) parent.findViewById(R.id.vAll);
        this.vIcon = (AppCompatImageView) parent.findViewById(R.id.vIcon);
        this.vTitle = (AppCompatTextView) parent.findViewById(R.id.vTitle);
        this.newImageIcon = (AppCompatImageView) parent.findViewById(R.id.newImageIcon);
        this.aiImageIcon = (AppCompatImageView) parent.findViewById(R.id.aiImageIcon);
        this.vContent = (AppCompatTextView) parent.findViewById(R.id.vContent);
        this.vArrow = (AppCompatImageView) parent.findViewById(R.id.vArrow);
    }
}
