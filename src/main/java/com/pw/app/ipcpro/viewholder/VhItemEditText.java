/*
 * Caches one row's EditTextNoWatch and three image views, found by id at construction. The holder
 * adds no text watchers or click listeners, so binding code attaches any it needs.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhItemEditText extends BaseViewHolder {

    public EditTextNoWatch vEditText;

    public AppCompatImageView vClearImg;

    /**
     * Looked up separately from vClearImg, so the layout must carry both ids, or this field is
     * null.
     */
    public AppCompatImageView vNewClearImg;

    public AppCompatImageView vFuncImg;

    public VhItemEditText(@NonNull View itemView) {
        super(itemView);

        vEditText = (EditTextNoWatch) itemView.findViewById(R.id.vEditText);
        vClearImg = (AppCompatImageView) itemView.findViewById(R.id.vClearImg);
        vNewClearImg = (AppCompatImageView) itemView.findViewById(R.id.vNewClearImg);
        vFuncImg = (AppCompatImageView) itemView.findViewById(R.id.vFuncImg);
    }
}
