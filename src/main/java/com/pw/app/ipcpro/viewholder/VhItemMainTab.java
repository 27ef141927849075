/*
 * Holds the container, icon and text views of one tab item, looked up once when the holder is
 * built and then reused by the adapter on each bind.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemMainTab extends BaseViewHolder {
    public FrameLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vText;

    public VhItemMainTab(View view) {
        super(view);
        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vText = view.findViewById(R.id.vText);
    }
}
