package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

/**
 * The views GroupSettingsPopupWindow reads from its layout: the rounded root and the rename,
 * camera-choice and disband actions.
 */
public class VhGroupSettings {
    public static int LAYOUT_RES = R.layout.layout_page_group_settings;

    public LinearLayout vRoot;
    public AppCompatTextView vRename;
    public AppCompatTextView vSelect;
    public AppCompatTextView vDisband;

    public VhGroupSettings(View rootView) {
        vRoot = rootView.findViewById(R.id.vRoot);
        vRename = rootView.findViewById(R.id.vRename);
        vSelect = rootView.findViewById(R.id.vSelect);
        vDisband = rootView.findViewById(R.id.vDisband);
    }
}
