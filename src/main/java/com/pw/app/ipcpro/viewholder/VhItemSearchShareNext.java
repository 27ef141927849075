/*
 * Caches an item layout, content text and a vDeleteBtn image, found once by id, with the same ids
 * and field types as VhItemOneSearchShareDelete.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemSearchShareNext extends BaseViewHolder {
    public LinearLayout vItemLayout;
    public AppCompatTextView vContentText;
    public AppCompatImageView vDeleteBtn;

    /**
     * An id missing from the passed view leaves its field null.
     */
    public VhItemSearchShareNext(View view) {
        super(view);
        vItemLayout = view.findViewById(R.id.vItemLayout);
        vContentText = view.findViewById(R.id.vContentText);
        vDeleteBtn = view.findViewById(R.id.vDeleteBtn);
    }
}
