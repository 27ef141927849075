/*
 * Looks up the views of the human-detect trial page in an inflated parent and keeps them in public
 * fields for screen code to fill and wire up. Nothing here inflates the layout. LAYOUT_RES names
 * the resource, and the constructor only searches views that already exist.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhHumanDetectTrial {
    public static int LAYOUT_RES = R.layout.layout_page_human_detect_trial;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout vContainer;
    public LinearLayout vLayout;
    public LinearLayout vDeviceLayout;
    public AppCompatTextView vDeviceName;
    public FrameLayout vPlayArea;
    public LinearLayout vBuyLayout;

    /**
     * Each cast assumes the layout declares that id with this widget type; a different type throws
     * ClassCastException here.
     */
    public VhHumanDetectTrial(View parent) {
        this.vBack = (LinearLayout) parent.findViewById(R.id.vBack);
        this.vTitle = (AppCompatTextView) parent.findViewById(R.id.vTitle);
        this.vContainer = (FrameLayout) parent.findViewById(R.id.vContainer);
        this.vLayout = (LinearLayout) parent.findViewById(R.id.vLayout);
        this.vDeviceLayout = (LinearLayout) parent.findViewById(R.id.vDeviceLayout);
        this.vDeviceName = (AppCompatTextView) parent.findViewById(R.id.vDeviceName);
        this.vPlayArea = (FrameLayout) parent.findViewById(R.id.vPlayArea);
        this.vBuyLayout = (LinearLayout) parent.findViewById(R.id.vBuyLayout);
    }
}
