/*
 * Wraps an item view that needs no child references and adds no state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class VhItemMgrState extends BaseViewHolder {
    public VhItemMgrState(View view) {
        super(view);
    }
}
