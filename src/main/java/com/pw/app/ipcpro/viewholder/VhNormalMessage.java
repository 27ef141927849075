/*
 * Serves as a list item holder for a message card with a title, content, a more icon, more text
 * and a time label, and it carries no layout id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

public class VhNormalMessage extends BaseViewHolder {

    public CardView vAll;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatImageView vMore;
    public AppCompatTextView vTextMore;
    public AppCompatTextView vTime;

    public VhNormalMessage(View v) {
        // super(v) registers v as the item view; the lookups below then run once per created
        // holder, not on every bind.
        super(v);
        vAll = v.findViewById(R.id.vAll);
        vTitle = v.findViewById(R.id.vTitle);
        vContent = v.findViewById(R.id.vContent);
        vMore = v.findViewById(R.id.vMore);
        vTextMore = v.findViewById(R.id.vTextMore);
        vTime = v.findViewById(R.id.vTime);
    }
}
