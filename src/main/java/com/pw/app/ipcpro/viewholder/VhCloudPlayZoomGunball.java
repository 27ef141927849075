/*
 * Collects the views of the portrait zoom gunball cloud-play layout into public fields in one pass
 * of findViewById over the root passed in. The fields form groups: a ball area with its texture
 * surface, focus-zoom overlay and state view; a small inset layout with a third surface and state
 * view; and a gun area with its own surface and state view. A zoom-times indicator completes the
 * set.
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

public class VhCloudPlayZoomGunball {

    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_zoom_gunball;

    /**
     * Surfaces and state views are declared in pairs matched by suffix: Ball, 3 and Gun.
     */
    public FrameLayout vLayout1;
    public TextureView vSurfaceBall;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public IpcPlayStateView vPlayStateBall;
    public ConstraintLayout vSmallLayout;
    public TextureView vSurface3;
    public IpcPlayStateView vPlayState3;

    public View vSplith;
    public FrameLayout vLayout2;
    public TextureView vSurfaceGun;
    public IpcPlayStateView vPlayStateGun;

    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * Each lookup assigns the result of the generic findViewById to a typed field. If a layout
     * view's class does not match the field's declared type, a ClassCastException is thrown here
     * rather than at first use.
     */
    public VhCloudPlayZoomGunball(View rootView) {
        this.vLayout1 = rootView.findViewById(R.id.vLayout1);
        this.vSurfaceBall = rootView.findViewById(R.id.vSurfaceBall);
        this.vFocusZoomContainer = rootView.findViewById(R.id.vFocusZoomContainer);
        this.vFocusZoomView = rootView.findViewById(R.id.vFocusZoomView);
        this.vFocusZoomTipText = rootView.findViewById(R.id.vFocusZoomTipText);
        this.vFocusZoomGuide = rootView.findViewById(R.id.vFocusZoomGuide);
        this.vPlayStateBall = rootView.findViewById(R.id.vPlayStateBall);
        this.vSmallLayout = rootView.findViewById(R.id.vSmallLayout);
        this.vSurface3 = rootView.findViewById(R.id.vSurface3);
        this.vPlayState3 = rootView.findViewById(R.id.vPlayState3);
        this.vSplith = rootView.findViewById(R.id.vSplith);
        this.vLayout2 = rootView.findViewById(R.id.vLayout2);
        this.vSurfaceGun = rootView.findViewById(R.id.vSurfaceGun);
        this.vPlayStateGun = rootView.findViewById(R.id.vPlayStateGun);
        this.clZoomTimes = rootView.findViewById(R.id.clZoomTimes);
        this.vPhysicalZoom = rootView.findViewById(R.id.vPhysicalZoom);
        this.vZoomTimes = rootView.findViewById(R.id.vZoomTimes);
    }
}
