/*
 * Caches the views of one tab item, found by id at construction: an outer LinearLayout, a text
 * view with id vServerInfo, an inner LinearLayout, and an icon with a text label.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemTab extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vServerInfo;

    public LinearLayout vLineLayout;

    public AppCompatImageView vIcon;
    public AppCompatTextView vText;

    /**
     * Fields are assigned in declaration order; an id missing from the layout leaves that field
     * null.
     */
    public VhItemTab(@NonNull View itemView) {
        super(itemView);
        vAll = itemView.findViewById(R.id.vAll);
        vServerInfo = itemView.findViewById(R.id.vServerInfo);
        vLineLayout = itemView.findViewById(R.id.vLineLayout);
        vIcon = itemView.findViewById(R.id.vIcon);
        vText = itemView.findViewById(R.id.vText);
    }
}
