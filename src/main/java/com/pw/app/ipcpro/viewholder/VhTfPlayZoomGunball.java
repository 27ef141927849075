/*
 * Binds to public fields the views of a layout holding three video panes, a focus-zoom group and a
 * zoom readout. The Ball fields (vLayout1, vSurfaceBall, vPlayStateBall) and the Gun fields
 * (vLayout2, vSurfaceGun, vPlayStateGun) each pair a FrameLayout and a TextureView with an
 * IpcPlayStateView. vSurface3 and vPlayState3 go with the ConstraintLayout vSmallLayout. The
 * constructor performs every lookup once against the view it is given.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTfPlayZoomGunball {
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_zoom_gunball;

    public FrameLayout vLayout1;
    public TextureView vSurfaceBall;
    public IpcPlayStateView vPlayStateBall;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public ConstraintLayout vSmallLayout;
    public TextureView vSurface3;
    public IpcPlayStateView vPlayState3;
    /**
     * Typed as a plain View, so only View members are reachable without a cast.
     */
    public View vSplith;
    public FrameLayout vLayout2;
    public TextureView vSurfaceGun;
    public IpcPlayStateView vPlayStateGun;
    /**
     * clZoomTimes, vPhysicalZoom and vZoomTimes form the zoom readout group, and the holder only
     * stores them.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * The view argument is not checked, so passing null throws NullPointerException at the first
     * lookup.
     */
    public VhTfPlayZoomGunball(View view) {
        vLayout1 = view.findViewById(R.id.vLayout1);
        vSurfaceBall = view.findViewById(R.id.vSurfaceBall);
        vPlayStateBall = view.findViewById(R.id.vPlayStateBall);
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
        vSmallLayout = view.findViewById(R.id.vSmallLayout);
        vSurface3 = view.findViewById(R.id.vSurface3);
        vPlayState3 = view.findViewById(R.id.vPlayState3);
        vSplith = view.findViewById(R.id.vSplith);
        vLayout2 = view.findViewById(R.id.vLayout2);
        vSurfaceGun = view.findViewById(R.id.vSurfaceGun);
        vPlayStateGun = view.findViewById(R.id.vPlayStateGun);
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
    }
}
