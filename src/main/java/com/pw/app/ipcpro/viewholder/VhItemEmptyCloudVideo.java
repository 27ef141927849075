/*
 * Holder for a row with no child views to cache; it keeps only the root passed in.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

public class VhItemEmptyCloudVideo extends BaseViewHolder {

    public VhItemEmptyCloudVideo(@NonNull View itemView) {
        super(itemView);
    }
}
