/*
 * Holds the child views of one list row so that a binding adapter can set a title, a hint, two
 * subtitle-and-switch pairs and a cover frame without searching the view tree again. The
 * constructor runs every lookup once, and callers then read the public fields directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.un.componentax.widget.SwitchNoWatch;

public class VhItemAppSettingTitleHintSelectionBox extends BaseViewHolder {
    public AppCompatTextView vTitle;
    public AppCompatTextView vHint;

    public AppCompatTextView vSubTitle1;
    public SwitchNoWatch vSwitch1;
    public FrameLayout flSplit;
    public LinearLayout vSecond;
    public AppCompatTextView vSubTitle2;
    public SwitchNoWatch vSwitch2;

    public FrameLayout flCover;
    public VhItemAppSettingTitleHintSelectionBox(View v) {
        // The super call keeps the row view as the holder's item view, so it must run before the
        // lookups that search inside it.
        super(v);
        // findViewById returns null when the inflated layout has no view with this id, so a layout
        // without one of these ids leaves that field null.
        vTitle = v.findViewById(R.id.vTitle);
        vHint = v.findViewById(R.id.vHint);
        vSubTitle1 = v.findViewById(R.id.vSubTitle1);
        vSwitch1 = v.findViewById(R.id.vSwitch1);
        flSplit = v.findViewById(R.id.flSplit);
        vSecond = v.findViewById(R.id.vSecond);
        vSubTitle2 = v.findViewById(R.id.vSubTitle2);
        vSwitch2 = v.findViewById(R.id.vSwitch2);
        flCover = v.findViewById(R.id.flCover);
    }
}
