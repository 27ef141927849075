/*
 * Resolves the views of the night-vision enhancement trial page from one inflated root. These are
 * a timer, device labels, a before block with a thumbnail, a play window holding a TextureView
 * with its IpcPlayStateView, and the buy and trial-switch area. All lookups happen once in the
 * constructor, and the holder keeps no other state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhNightVisionEnhanceTrial {
    public static int LAYOUT_RES = R.layout.layout_page_night_vision_enhance_trial;
    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vLayout;
    public AppCompatTextView vTimer;
    public LinearLayout vDeviceLayout;
    public AppCompatTextView vDeviceName;
    public LinearLayout vBeforeLayout;
    public AppCompatImageView vThumbnail;
    public LinearLayout vSurfaceLayout;
    public AppCompatImageView vStateIcon;
    public AppCompatTextView vStateText;
    public ConstraintLayout clPlayWindow;
    public FrameLayout vSurfaceParent;
    /**
     * A TextureView, unlike the SurfaceView in VhMonitorIdentify, draws inside the normal view
     * hierarchy, so parents such as vSurfaceParent can clip and transform it.
     */
    public TextureView vSurfaceLand;
    public IpcPlayStateView vPlayStateLand;
    public LinearLayout vBuyLayout;
    public AppCompatTextView vTrialSwitch;

    /**
     * The lookups do not depend on each other, so their order does not matter, and a missing id
     * leaves only that one field null.
     */
    public VhNightVisionEnhanceTrial(View v) {
        vBack = v.findViewById(R.id.vBack);
        vContainer = v.findViewById(R.id.vContainer);
        vLayout = v.findViewById(R.id.vLayout);
        vTimer = v.findViewById(R.id.vTimer);
        vDeviceLayout = v.findViewById(R.id.vDeviceLayout);
        vDeviceName = v.findViewById(R.id.vDeviceName);
        vBeforeLayout = v.findViewById(R.id.vBeforeLayout);
        vThumbnail = v.findViewById(R.id.vThumbnail);
        vSurfaceLayout = v.findViewById(R.id.vSurfaceLayout);
        vStateIcon = v.findViewById(R.id.vStateIcon);
        vStateText = v.findViewById(R.id.vStateText);
        clPlayWindow = v.findViewById(R.id.clPlayWindow);
        vSurfaceParent = v.findViewById(R.id.vSurfaceParent);
        vSurfaceLand = v.findViewById(R.id.vSurfaceLand);
        vPlayStateLand = v.findViewById(R.id.vPlayStateLand);
        vBuyLayout = v.findViewById(R.id.vBuyLayout);
        vTrialSwitch = v.findViewById(R.id.vTrialSwitch);
    }
}
