/*
 * Caches the child views of one settings list row so an adapter can bind it without searching the
 * view tree again: the constructor looks up each view by id in the given row and stores it in a
 * public field, which binding code then reads and changes directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

/**
 * android view pool item
 */
public class VhItemAppSettingIconTitleSwitch extends BaseViewHolder {

    public LinearLayout vAll;
    public FrameLayout vSpaceSuper;
    public FrameLayout vSpace;
    public AppCompatTextView vTitle;
    public AppCompatImageView vHelpIcon;
    public SwitchNoWatch vSwitch;

    public VhItemAppSettingIconTitleSwitch(View view) {
        super(view);

        // Each lookup searches only this row's subtree. An id missing from the inflated layout
        // leaves its field null instead of failing here, so the fault only shows when the field is
        // used.
        vAll = view.findViewById(R.id.vAll);
        vSpaceSuper = view.findViewById(R.id.vSpaceSuper);
        vSpace = view.findViewById(R.id.vSpace);
        vTitle = view.findViewById(R.id.vTitle);
        vHelpIcon = view.findViewById(R.id.vHelpIcon);
        vSwitch = view.findViewById(R.id.vSwitch);
    }
}
