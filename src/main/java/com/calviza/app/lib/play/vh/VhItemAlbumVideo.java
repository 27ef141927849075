/*
 * Item holder for a video cell in an album list, keeping the container, the thumbnail, a play icon
 * and a check mark. The lookups run once per holder.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calviza.app.lib.play.R;

public class VhItemAlbumVideo extends BaseViewHolder {

    /**
     * Uses the image item's id name, so the video item layout must also declare
     * album_image_item_fl, or this field stays null.
     */
    public FrameLayout album_image_item_fl;
    public AppCompatImageView album_video_item_image_iv;
    public AppCompatImageView album_video_item_play_iv;
    public AppCompatImageView album_video_item_check_iv;

    public VhItemAlbumVideo(@NonNull View itemView) {
        super(itemView);
        album_image_item_fl = itemView.findViewById(R.id.album_image_item_fl);
        album_video_item_image_iv = itemView.findViewById(R.id.album_video_item_image_iv);
        album_video_item_play_iv = itemView.findViewById(R.id.album_video_item_play_iv);
        album_video_item_check_iv = itemView.findViewById(R.id.album_video_item_check_iv);
    }
}
