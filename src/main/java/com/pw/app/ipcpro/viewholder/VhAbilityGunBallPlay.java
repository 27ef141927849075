/*
 * Caches the views of a two-surface play page: a root ConstraintLayout plus two parallel sets,
 * each a FrameLayout parent, a TextureView surface and an IpcPlayStateView. The constructor
 * performs every lookup once against the view it is given, and a field stays null where its id is
 * absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhAbilityGunBallPlay {

    public static int LAYOUT_RES = R.layout.layout_page_ability_gun_ball_play;


    public ConstraintLayout vContainerRoot;

    public FrameLayout vSurfaceParent;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;


    /**
     * Second set mirrors the first field for field, with the suffix 1 on each id.
     */
    public FrameLayout vSurfaceParent1;
    public TextureView vSurface1;
    public IpcPlayStateView vPlayState1;

    public VhAbilityGunBallPlay(View view) {
        vContainerRoot = (ConstraintLayout) view.findViewById(R.id.vContainerRoot );
        vSurfaceParent = (FrameLayout) view.findViewById(R.id.vSurfaceParent );
        vSurface = (TextureView) view.findViewById(R.id.vSurface );
        vPlayState = (IpcPlayStateView) view.findViewById(R.id.vPlayState );
        vSurfaceParent1 = (FrameLayout) view.findViewById(R.id.vSurfaceParent1 );
        vSurface1 = (TextureView) view.findViewById(R.id.vSurface1 );
        vPlayState1 = (IpcPlayStateView) view.findViewById(R.id.vPlayState1 );
    }
}
