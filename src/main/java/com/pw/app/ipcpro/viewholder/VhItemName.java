package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

/**
 * Same field types and ids as VhItemListOne, so either holder can wrap a layout that has both ids.
 */
public class VhItemName extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vName;

    public VhItemName(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vName = view.findViewById(R.id.vName);
    }
}
