/*
 * Holds a row's container, name text and delete image, each found once by id at construction; it
 * uses the same ids as VhItemOneSelect except that vDelete replaces vMark.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemOneSelectDelete extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vName;
    public AppCompatImageView vDelete;

    public VhItemOneSelectDelete(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vName = view.findViewById(R.id.vName);
        vDelete = view.findViewById(R.id.vDelete);
    }
}
