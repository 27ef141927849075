/*
 * Caches one image item: a FrameLayout container, the image itself, and two more image views with
 * ids vSelectedCover and vSelected, all found by id once at construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemTrialSelectImage extends BaseViewHolder {

    public FrameLayout vContainer;
    public AppCompatImageView vImage;
    /**
     * Both extra images are separate fields from vImage, so each can be shown or hidden on its
     * own.
     */
    public AppCompatImageView vSelectedCover;
    public AppCompatImageView vSelected;

    public VhItemTrialSelectImage(@NonNull View convertView) {
        super(convertView);

        vContainer = convertView.findViewById(R.id.vContainer);
        vImage = convertView.findViewById(R.id.vImage);
        vSelectedCover = convertView.findViewById(R.id.vSelectedCover);
        vSelected = convertView.findViewById(R.id.vSelected);
    }
}
