/*
 * Holds one row's RelativeLayout and TextView, looked up by id once, so binding code reaches them
 * without searching the tree.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemGroupPlay extends BaseViewHolder {

    public RelativeLayout vAll;

    public TextView vText;

    public VhItemGroupPlay(@NonNull View itemView) {
        super(itemView);

        vAll = (RelativeLayout) itemView.findViewById(R.id.vAll);
        vText = (TextView) itemView.findViewById(R.id.vText);
    }
}
