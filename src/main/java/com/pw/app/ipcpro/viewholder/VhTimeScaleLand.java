/*
 * Looks up the play area and the zoom indicator group, an image plus a times text inside a
 * ConstraintLayout, in the landscape play layout and exposes them as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;

public class VhTimeScaleLand {
    /**
     * VhTimeScalePlayLand reads other ids from this same resource, so both holders can be built on
     * one inflated view.
     */
    public static int LAYOUT_RES = R.layout.layout_page_time_scale_play_land;

    public FrameLayout vPlayArea;

    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public VhTimeScaleLand(View view) {
        vPlayArea = view.findViewById(R.id.vPlayArea);

        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
    }
}
