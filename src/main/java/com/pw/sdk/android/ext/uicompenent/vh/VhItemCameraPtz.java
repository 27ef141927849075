/*
 * Caches the four directional image views of a list item so an adapter can bind them after the
 * holder is made.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.sdk.android.ext.R;

public class VhItemCameraPtz extends BaseViewHolder {
    public AppCompatImageView vPtzLeft;
    public AppCompatImageView vPtzTop;
    public AppCompatImageView vPtzRight;
    public AppCompatImageView vPtzBottom;

    public VhItemCameraPtz(View itemView) {
        // The base holder keeps the item view, and each lookup below returns null if its id is
        // absent from it.
        super(itemView);
        vPtzLeft = itemView.findViewById(R.id.vPtzLeft);
        vPtzTop = itemView.findViewById(R.id.vPtzTop);
        vPtzRight = itemView.findViewById(R.id.vPtzRight);
        vPtzBottom = itemView.findViewById(R.id.vPtzBottom);
    }
}
