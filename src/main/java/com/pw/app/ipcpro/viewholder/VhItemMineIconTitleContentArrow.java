/*
 * Caches the container, icon, title, content text, point text and arrow of a menu-style row, found
 * once at construction for reuse on every rebind.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemMineIconTitleContentArrow extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatTextView vPoint;
    public AppCompatImageView vArrow;

    /**
     * The generic findViewById result is cast to each field's type here, so a layout whose id
     * names a different widget class fails with ClassCastException when the holder is created.
     */
    public VhItemMineIconTitleContentArrow(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vPoint = view.findViewById(R.id.vPoint);
        vArrow = view.findViewById(R.id.vArrow);
    }
}
