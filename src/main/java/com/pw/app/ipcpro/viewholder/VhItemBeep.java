/*
 * Holds the container, the name text and the selection mark of one entry in a beep list, looked up
 * once per holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemBeep extends BaseViewHolder {
    public LinearLayout vAll;
    public AppCompatTextView vBeepName;
    /**
     * This is an image view, so a binder marks the selected entry by changing this view's state or
     * visibility rather than text.
     */
    public AppCompatImageView vSelected;


    public VhItemBeep(View v) {
        super(v);
        vAll = v.findViewById(R.id.vAll);
        vBeepName = v.findViewById(R.id.vBeepName);
        vSelected = v.findViewById(R.id.vSelected);
    }
}
