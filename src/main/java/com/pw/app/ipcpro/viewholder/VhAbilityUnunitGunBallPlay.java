/*
 * Caches the views of a play page with one main surface and a bottom row of two more. Each surface
 * set is a FrameLayout parent, a TextureView and an IpcPlayStateView. Two bottom ConstraintLayouts
 * are also held. All twelve instance fields are filled in the constructor from the one view passed
 * in. Nothing here attaches listeners or changes visibility.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhAbilityUnunitGunBallPlay {
    public static int LAYOUT_RES = R.layout.layout_page_ability_ununit_gun_ball_play;


    public ConstraintLayout vContainerRoot;

    public FrameLayout vSurfaceParent;
    public TextureView vSurface;
    public IpcPlayStateView vPlayState;

    /**
     * Two separate bottom containers are held; how they nest around the left and right sets is
     * fixed by the layout, not by this class.
     */
    public ConstraintLayout vBottomContainer;
    public ConstraintLayout vBottomContainer1;

    /**
     * Left and right sets have the same three view types as the main set.
     */
    public FrameLayout vBottomLeftContainer;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;

    public FrameLayout vBottomRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;

    public VhAbilityUnunitGunBallPlay(View view) {
        vContainerRoot = (ConstraintLayout) view.findViewById(R.id.vContainerRoot );
        vSurfaceParent = (FrameLayout) view.findViewById(R.id.vSurfaceParent );
        vSurface = (TextureView) view.findViewById(R.id.vSurface );
        vPlayState = (IpcPlayStateView) view.findViewById(R.id.vPlayState );
        vBottomContainer = (ConstraintLayout) view.findViewById(R.id.vBottomContainer );
        vBottomContainer1 = (ConstraintLayout) view.findViewById(R.id.vBottomContainer1 );
        vBottomLeftContainer = (FrameLayout) view.findViewById(R.id.vBottomLeftContainer );
        vSurfaceLeft = (TextureView) view.findViewById(R.id.vSurfaceLeft );
        vPlayStateLeft = (IpcPlayStateView) view.findViewById(R.id.vPlayStateLeft );
        vBottomRightContainer = (FrameLayout) view.findViewById(R.id.vBottomRightContainer );
        vSurfaceRight = (TextureView) view.findViewById(R.id.vSurfaceRight );
        vPlayStateRight = (IpcPlayStateView) view.findViewById(R.id.vPlayStateRight );
    }
}
