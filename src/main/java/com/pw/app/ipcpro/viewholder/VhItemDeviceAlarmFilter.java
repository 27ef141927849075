/*
 * Caches three views of one list row, each looked up by id when the holder is created, for binding
 * code to fill in; the holder sets no content itself.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemDeviceAlarmFilter extends BaseViewHolder {

    public LinearLayout vAll;

    public AppCompatTextView vTypeName;

    public AppCompatImageView vCancel;

    public VhItemDeviceAlarmFilter(@NonNull View itemView) {
        super(itemView);

        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vTypeName = (AppCompatTextView) itemView.findViewById(R.id.vTypeName);
        // As with the two lookups above, a missing id leaves this field null, and a view of
        // another type throws ClassCastException here.
        vCancel = (AppCompatImageView) itemView.findViewById(R.id.vCancel);
    }
}
