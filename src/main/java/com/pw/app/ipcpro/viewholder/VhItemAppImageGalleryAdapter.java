/*
 * Holds the one ImageView with id iv, looked up once when BaseViewHolder wraps the row.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppImageGalleryAdapter extends BaseViewHolder {
    public ImageView iv;

    public VhItemAppImageGalleryAdapter(View parent) {
        super(parent);
        this.iv = (ImageView) parent.findViewById(R.id.iv);
    }
}
