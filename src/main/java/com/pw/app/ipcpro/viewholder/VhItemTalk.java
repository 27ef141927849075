/*
 * Wraps a row's root view with no cached child views, so any child access goes through
 * BaseViewHolder itself.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

public class VhItemTalk extends BaseViewHolder {

    public VhItemTalk(@NonNull View convertView) {
        super(convertView);
    }
}
