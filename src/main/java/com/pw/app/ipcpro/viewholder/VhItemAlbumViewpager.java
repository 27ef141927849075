/*
 * Holds an image and a play icon, found once when BaseViewHolder wraps the item view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAlbumViewpager extends BaseViewHolder {
    public AppCompatImageView vImage;
    public AppCompatImageView vPlay;

    public VhItemAlbumViewpager(View parent) {
        super(parent);

        this.vImage = (AppCompatImageView) parent.findViewById(R.id.vImage);
        this.vPlay = (AppCompatImageView) parent.findViewById(R.id.vPlay);
    }
}
