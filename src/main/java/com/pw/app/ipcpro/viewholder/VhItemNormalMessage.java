/*
 * Caches a message card's CardView root with its title, content and time texts, a more icon and a
 * more text label, looked up once per holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

/**
 * The root is a CardView from a component library rather than a plain layout, so the vAll id in
 * the layout must name that class.
 */
public class VhItemNormalMessage extends BaseViewHolder {
    public CardView vAll;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatTextView vTime;
    public AppCompatImageView vMore;
    public AppCompatTextView vTextMore;

    public VhItemNormalMessage(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vTime = view.findViewById(R.id.vTime);
        vMore = view.findViewById(R.id.vMore);
        vTextMore = view.findViewById(R.id.vTextMore);
    }
}
