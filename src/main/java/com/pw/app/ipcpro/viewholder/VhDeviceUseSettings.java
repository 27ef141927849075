/*
 * Binds eight views of an inflated root to public fields by id in the constructor. They include
 * two frame containers, each paired with an image view, and a flexbox container. LAYOUT_RES names
 * the layout; the caller inflates it and passes the root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ipc360home.R;

public class VhDeviceUseSettings {
    public static int LAYOUT_RES = R.layout.layout_page_device_use_settings;
    public LinearLayout vBack;
    public FrameLayout vInDoorLayout;
    public AppCompatImageView vInDoorSelected;
    public FrameLayout vOutDoorLayout;
    public AppCompatImageView vOutDoorSelected;
    /**
     * FlexboxLayout from the Google flexbox library, so the view at this id must be that type.
     */
    public FlexboxLayout vUseList;
    public AppCompatTextView vBacklitSceneTip;
    public AppCompatTextView vNext;

    public VhDeviceUseSettings(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vInDoorLayout = rootView.findViewById(R.id.vInDoorLayout);
        vInDoorSelected = rootView.findViewById(R.id.vInDoorSelected);
        vOutDoorLayout = rootView.findViewById(R.id.vOutDoorLayout);
        vOutDoorSelected = rootView.findViewById(R.id.vOutDoorSelected);
        vUseList = rootView.findViewById(R.id.vUseList);
        vBacklitSceneTip = rootView.findViewById(R.id.vBacklitSceneTip);
        vNext = rootView.findViewById(R.id.vNext);
    }
}
