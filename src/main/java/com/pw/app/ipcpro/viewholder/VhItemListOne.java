/*
 * Caches the row container and name label of a list item layout, so an adapter can bind rows
 * without repeating view lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemListOne extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vName;

    public VhItemListOne(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vName = view.findViewById(R.id.vName);
    }
}
