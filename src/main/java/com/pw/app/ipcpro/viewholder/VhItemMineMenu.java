/*
 * Looks up a row's container, icon, title, content and arrow views once and keeps them in public
 * fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

/**
 * Unlike the other holders it extends no adapter base class and calls no super constructor, so it
 * is a plain object that its creator must keep itself.
 */
public class VhItemMineMenu {
    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrow;

    public VhItemMineMenu(View view) {
        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vArrow = view.findViewById(R.id.vArrow);
    }
}
