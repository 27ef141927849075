/*
 * Holds a selected-item row's container layout and name text view, found by id once so an adapter
 * can rebind them cheaply.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemSelectedItem extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vName;

    public VhItemSelectedItem(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vName = view.findViewById(R.id.vName);
    }
}
