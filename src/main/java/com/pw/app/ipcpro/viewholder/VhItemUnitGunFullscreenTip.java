/*
 * Caches four views of one tip item, a ConstraintLayout, an image with id vBackImage, a TextView
 * and an image with id ivHand, all found by id once at construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemUnitGunFullscreenTip extends BaseViewHolder {

    public ConstraintLayout clFullScreenTipForUnitGun;
    public AppCompatImageView vBackImage;
    public TextView tvFullScreenBetter;
    public AppCompatImageView ivHand;

    /**
     * Each id is looked up in the convertView subtree; if the layout lacks one, that field stays
     * null.
     */
    public VhItemUnitGunFullscreenTip(@NonNull View convertView) {
        super(convertView);

        clFullScreenTipForUnitGun = convertView.findViewById(R.id.clFullScreenTipForUnitGun);
        vBackImage = convertView.findViewById(R.id.vBackImage);
        tvFullScreenBetter = convertView.findViewById(R.id.tvFullScreenBetter);
        ivHand = convertView.findViewById(R.id.ivHand);

    }
}
