/*
 * Looks up a FrameLayout, a SurfaceView and an IpcPlayStateView once in the constructor and keeps
 * them in public fields, next to the layout id in LAYOUT_RES that supplies those ids.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTfPlayVer {
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_ver;

    public FrameLayout vLayout;
    public SurfaceView vSurface;
    public IpcPlayStateView vPlayState;

    public VhTfPlayVer(View view) {
        vLayout = view.findViewById(R.id.vLayout);
        vSurface = view.findViewById(R.id.vSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
    }
}
