/*
 * Item holder for a date row in an album list, keeping its date text and check text so the adapter
 * can bind them without looking them up again.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calviza.app.lib.play.R;

public class VhItemAlbumDate extends BaseViewHolder {
    public AppCompatTextView album_date_item_date_tv;
    public AppCompatTextView album_date_item_check_tv;

    public VhItemAlbumDate(@NonNull View itemView) {
        super(itemView);
        album_date_item_date_tv = itemView.findViewById(R.id.album_date_item_date_tv);
        album_date_item_check_tv = itemView.findViewById(R.id.album_date_item_check_tv);
    }
}
