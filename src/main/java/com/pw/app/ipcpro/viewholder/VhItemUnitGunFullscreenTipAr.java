/*
 * Holds the same four fields and ids as VhItemUnitGunFullscreenTip, found by id once at
 * construction: a ConstraintLayout, two image views and a TextView. The two classes share no
 * supertype beyond BaseViewHolder, so code that binds one cannot accept the other as the same
 * type.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemUnitGunFullscreenTipAr extends BaseViewHolder {

    public ConstraintLayout clFullScreenTipForUnitGun;
    public AppCompatImageView vBackImage;
    public TextView tvFullScreenBetter;
    public AppCompatImageView ivHand;

    public VhItemUnitGunFullscreenTipAr(@NonNull View convertView) {
        super(convertView);

        clFullScreenTipForUnitGun = convertView.findViewById(R.id.clFullScreenTipForUnitGun);
        vBackImage = convertView.findViewById(R.id.vBackImage);
        tvFullScreenBetter = convertView.findViewById(R.id.tvFullScreenBetter);
        ivHand = convertView.findViewById(R.id.ivHand);

    }
}
