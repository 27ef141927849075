/*
 * Caches an item layout, its content text and a delete image for a search row, so an adapter binds
 * the text and reaches the delete image without repeated lookups; it uses the same three ids as
 * VhItemSearchShareNext.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemOneSearchShareDelete extends BaseViewHolder {
    public LinearLayout vItemLayout;
    public AppCompatTextView vContentText;
    public AppCompatImageView vDeleteBtn;

    public VhItemOneSearchShareDelete(View view) {
        super(view);
        vItemLayout = view.findViewById(R.id.vItemLayout);
        vContentText = view.findViewById(R.id.vContentText);
        vDeleteBtn = view.findViewById(R.id.vDeleteBtn);
    }
}
