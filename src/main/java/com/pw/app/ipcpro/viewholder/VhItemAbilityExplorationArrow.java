/*
 * Caches a list row's views once, when the holder is created, so each rebind during RecyclerView
 * recycling only sets values. The views are a container, an icon, a title, content text, the
 * NewImageIcon image and an arrow.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAbilityExplorationArrow extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatImageView NewImageIcon;
    public AppCompatImageView vArrow;

    public VhItemAbilityExplorationArrow(View parent) {
        super(parent);

        this.vAll = (LinearLayout) parent.findViewById(R.id.vAll);
        this.vIcon = (AppCompatImageView) parent.findViewById(R.id.vIcon);
        this.vTitle = (AppCompatTextView) parent.findViewById(R.id.vTitle);
        this.vContent = (AppCompatTextView) parent.findViewById(R.id.vContent);
        // The field and the id are both spelled NewImageIcon, capital N included.
        this.NewImageIcon = (AppCompatImageView) parent.findViewById(R.id.NewImageIcon);
        this.vArrow = (AppCompatImageView) parent.findViewById(R.id.vArrow);
    }
}
