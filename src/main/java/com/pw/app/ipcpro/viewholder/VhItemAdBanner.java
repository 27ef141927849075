/*
 * Holds an image view and a close control for a banner row. The close control is an
 * OptionStateImageView, so the layout must declare that class at vClose.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhItemAdBanner extends BaseViewHolder {
    public AppCompatImageView vImage;
    public OptionStateImageView vClose;

    public VhItemAdBanner(View parent) {
        super(parent);

        this.vImage = (AppCompatImageView) parent.findViewById(R.id.vImage);
        this.vClose = (OptionStateImageView) parent.findViewById(R.id.vClose);
    }
}
