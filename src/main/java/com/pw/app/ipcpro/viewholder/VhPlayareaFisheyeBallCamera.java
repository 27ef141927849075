/*
 * Looks up a SurfaceView, an IpcPlayStateView and a focus-zoom container with its FocusZoomView
 * and two text views from one root view, and stores each in a public field. The constructor looks
 * them up in a different order from their declarations, which has no effect because each
 * findViewById call is independent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaFisheyeBallCamera {
    public static int LAYOUT_RES = R.layout.layout_page_playarea_fisheye_ball_camera;

    public SurfaceView svBall;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public IpcPlayStateView vBall;

    public VhPlayareaFisheyeBallCamera(View view) {
        svBall = view.findViewById(R.id.svBall);
        vBall = view.findViewById(R.id.vBall);
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
    }
}
