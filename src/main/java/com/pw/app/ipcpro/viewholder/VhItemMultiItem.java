/*
 * Caches the single name text view of an item row, found once by id when the holder is created.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemMultiItem extends BaseViewHolder {
    public AppCompatTextView tvName;

    public VhItemMultiItem(View view) {
        super(view);
        tvName = view.findViewById(R.id.tvName);
    }
}
