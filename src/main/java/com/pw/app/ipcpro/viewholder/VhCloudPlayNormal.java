/*
 * Binds the single-player cloud-play layout: a parent frame, a SurfaceView for video and a
 * play-state overlay, all looked up once from the inflated root given to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhCloudPlayNormal {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_normal;

    public FrameLayout vPlayerParent;
    public SurfaceView vPlayerSurface;
    public IpcPlayStateView vPlayerState;


    public VhCloudPlayNormal(View root) {
        vPlayerParent = root.findViewById(R.id.vPlayerParent);
        vPlayerSurface = root.findViewById(R.id.vPlayerSurface);
        vPlayerState = root.findViewById(R.id.vPlayerState);
    }

}
