/*
 * Binds nothing: the superclass keeps the root view, and no children are looked up.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

public class VhItemEmptyContainer extends BaseViewHolder {

    public VhItemEmptyContainer(@NonNull View itemView) {
        super(itemView);
    }
}
