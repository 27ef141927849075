/*
 * Caches a rich message card: the CardView root, a vRich image, title, content and time texts, and
 * a more icon with a more text label.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

public class VhItemRichMessage extends BaseViewHolder {
    public CardView vAll;
    public AppCompatImageView vRich;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatTextView vTime;
    public AppCompatImageView vMore;
    public AppCompatTextView vTextMore;

    /**
     * Matches VhItemNormalMessage field for field with vRich added, so both layouts must carry the
     * same six shared ids.
     */
    public VhItemRichMessage(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vRich = view.findViewById(R.id.vRich);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vTime = view.findViewById(R.id.vTime);
        vMore = view.findViewById(R.id.vMore);
        vTextMore = view.findViewById(R.id.vTextMore);
    }
}
