/*
 * Finds a SurfaceView and an IpcPlayStateView by id under the given root and keeps them in public
 * fields; either is null if the root lacks its id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaCnVertical {
    public static int LAYOUT_RES = R.layout.layout_page_playarea_cn_vertical;

    public SurfaceView svBall;
    public IpcPlayStateView vBall;

    public VhPlayareaCnVertical(View view) {
        svBall = view.findViewById(R.id.svBall);
        vBall = view.findViewById(R.id.vBall);
    }
}
