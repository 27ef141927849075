/*
 * Caches a list item's EditTextNoWatch and its three image views, vClearImg, vNewClearImg and
 * vFuncImg, for an adapter to bind.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.sdk.android.ext.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhItemEditText extends BaseViewHolder {
    public EditTextNoWatch vEditText;
    public AppCompatImageView vClearImg;
    public AppCompatImageView vNewClearImg;
    public AppCompatImageView vFuncImg;

    public VhItemEditText(View itemView) {
        super(itemView);
        // Each lookup returns null when the id is missing from the item layout, and the field
        // keeps that null.
        vEditText = itemView.findViewById(R.id.vEditText);
        vClearImg = itemView.findViewById(R.id.vClearImg);
        vNewClearImg = itemView.findViewById(R.id.vNewClearImg);
        vFuncImg = itemView.findViewById(R.id.vFuncImg);
    }
}
