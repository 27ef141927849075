/*
 * Holds the two text views of an album date row, a date text and a check text. Each field copies
 * its snake_case layout id verbatim.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAlbumDate extends BaseViewHolder {
    public AppCompatTextView album_date_item_date_tv;
    public AppCompatTextView album_date_item_check_tv;

    public VhItemAlbumDate(View parent) {
        super(parent);

        this.album_date_item_date_tv = (AppCompatTextView) parent.findViewById(R.id.album_date_item_date_tv);
        this.album_date_item_check_tv = (AppCompatTextView) parent.findViewById(R.id.album_date_item_check_tv);
    }
}
