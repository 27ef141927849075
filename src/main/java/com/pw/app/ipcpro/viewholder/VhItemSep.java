/*
 * Wraps a separator item view and caches no child views at all.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class VhItemSep extends BaseViewHolder {
    public VhItemSep(View view) {
        super(view);
    }
}
