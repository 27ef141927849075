/*
 * Keeps only the RelativeLayout root of a channel item, so binding code can reach it without
 * searching again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemMultiChannel extends BaseViewHolder {
    public RelativeLayout vAll;

    public VhItemMultiChannel(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
    }
}
