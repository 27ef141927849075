/*
 * Row holder for a rich message card in a list. The constructor hands the row view to
 * BaseViewHolder, then caches seven child views so binding code can set them without searching the
 * row again on each bind.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

public class VhRichMessage extends BaseViewHolder {

    public CardView vAll ;
    public AppCompatImageView vRich ;
    public AppCompatTextView vTitle ;
    public AppCompatTextView vContent ;
    public AppCompatImageView vMore ;
    public AppCompatTextView vTextMore ;
    public AppCompatTextView vTime ;


    /**
     * Java requires super(view) to run first. The row it stores is the same view searched below,
     * so each id must belong to that row's layout.
     */
    public VhRichMessage(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll) ;
        vRich = view.findViewById(R.id.vRich) ;
        vTitle = view.findViewById(R.id.vTitle) ;
        vContent = view.findViewById(R.id.vContent) ;
        vMore = view.findViewById(R.id.vMore) ;
        vTextMore = view.findViewById(R.id.vTextMore) ;
        vTime = view.findViewById(R.id.vTime) ;
    }
}
