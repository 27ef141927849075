/*
 * Caches an album image row's FrameLayout, picture and check icon. Each is found by its snake_case
 * R.id, and an id absent from this row's layout leaves that field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAlbumImage extends BaseViewHolder {
    public FrameLayout album_image_item_fl;
    public AppCompatImageView album_image_item_image_iv;
    public AppCompatImageView album_image_item_check_iv;

    public VhItemAlbumImage(View parent) {
        super(parent);

        this.album_image_item_fl = (FrameLayout) parent.findViewById(R.id.album_image_item_fl);
        this.album_image_item_image_iv = (AppCompatImageView) parent.findViewById(R.id.album_image_item_image_iv);
        this.album_image_item_check_iv = (AppCompatImageView) parent.findViewById(R.id.album_image_item_check_iv);
    }
}
