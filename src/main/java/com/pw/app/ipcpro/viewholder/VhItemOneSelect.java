/*
 * Holds a row's container, name text and mark image, resolved once by id, so a binder can update
 * the name and mark per item without searching the view tree.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemOneSelect extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vName;
    public AppCompatImageView vMark;

    public VhItemOneSelect(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vName = view.findViewById(R.id.vName);
        vMark = view.findViewById(R.id.vMark);
    }
}
