/*
 * Holds two player slots for the landscape play layout, each a FrameLayout parent, a TextureView
 * and an IpcPlayStateView, all found by id once at construction.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTimeScalePlayGunBallLand {
    /**
     * VhTimeScalePlayNormalLand reads the same resource and the same ids into the same field
     * types.
     */
    public static int LAYOUT_RES = R.layout.layout_page_time_scale_play_normal_land;

    public FrameLayout vPlayerParent1;
    public TextureView vPlayerSurface1;
    public IpcPlayStateView vPlayerState1;

    public FrameLayout vPlayerParent2;
    public TextureView vPlayerSurface2;
    public IpcPlayStateView vPlayerState2;

    public VhTimeScalePlayGunBallLand(View view) {
        vPlayerParent1 = view.findViewById(R.id.vPlayerParent1);
        vPlayerSurface1 = view.findViewById(R.id.vPlayerSurface1);
        vPlayerState1 = view.findViewById(R.id.vPlayerState1);

        vPlayerParent2 = view.findViewById(R.id.vPlayerParent2);
        vPlayerSurface2 = view.findViewById(R.id.vPlayerSurface2);
        vPlayerState2 = view.findViewById(R.id.vPlayerState2);
    }
}
