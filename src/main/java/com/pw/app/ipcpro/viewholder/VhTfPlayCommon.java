/*
 * Binds the play page's frame layout, its SurfaceView and an IpcPlayStateView from the root view
 * into public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTfPlayCommon {
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_normal;
    public FrameLayout vLayout;
    /**
     * Its drawing surface exists only between the SurfaceHolder callbacks surfaceCreated and
     * surfaceDestroyed.
     */
    public SurfaceView vSurface;
    public IpcPlayStateView vPlayState;

    public VhTfPlayCommon(View rootView) {
        vLayout = rootView.findViewById(R.id.vLayout);
        vSurface = rootView.findViewById(R.id.vSurface);
        vPlayState = rootView.findViewById(R.id.vPlayState);
    }

}
