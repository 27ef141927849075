/*
 * Item holder for an image cell in an album list, keeping the cell's container, the image
 * thumbnail and the check mark overlay. The lookups run once when the holder is created and are
 * reused on every bind.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calviza.app.lib.play.R;

public class VhItemAlbumImage extends BaseViewHolder {

    /**
     * Its id name is shared with the video item holder, so both item layouts must define
     * album_image_item_fl.
     */
    public FrameLayout album_image_item_fl;
    public AppCompatImageView album_image_item_image_iv;
    public AppCompatImageView album_image_item_check_iv;

    public VhItemAlbumImage(@NonNull View itemView) {
        super(itemView);
        album_image_item_fl = itemView.findViewById(R.id.album_image_item_fl);
        album_image_item_image_iv = itemView.findViewById(R.id.album_image_item_image_iv);
        album_image_item_check_iv = itemView.findViewById(R.id.album_image_item_check_iv);
    }
}
