/*
 * Caches a video album row's image, play icon and check icon by their snake_case ids, once per
 * holder. Rebinding while RecyclerView recycles rows therefore only updates the images and their
 * visibility.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAlbumVideo extends BaseViewHolder {
    public AppCompatImageView album_video_item_image_iv;
    public AppCompatImageView album_video_item_play_iv;
    public AppCompatImageView album_video_item_check_iv;

    public VhItemAlbumVideo(View parent) {
        super(parent);

        this.album_video_item_image_iv = (AppCompatImageView) parent.findViewById(R.id.album_video_item_image_iv);
        this.album_video_item_play_iv = (AppCompatImageView) parent.findViewById(R.id.album_video_item_play_iv);
        this.album_video_item_check_iv = (AppCompatImageView) parent.findViewById(R.id.album_video_item_check_iv);
    }
}
