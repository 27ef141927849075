/*
 * Caches the thumbnail and length label of one video cell in a nested list, found by id once when
 * the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemCloudVideoVcItem extends BaseViewHolder {


    public AppCompatImageView vImg;
    public AppCompatTextView vVideoLength;

    public VhItemCloudVideoVcItem(View v) {
        super(v);
        vImg = v.findViewById(R.id.vImg);
        vVideoLength = v.findViewById(R.id.vVideoLength);

    }


}
