/*
 * Keeps the views of the layout named by LAYOUT_RES in public fields, found once in the
 * constructor. Three sets pair a TextureView with an IpcPlayStateView. A fourth set combines a
 * border View, a SurfaceView, a CenterTransparentOverlay and a state view. A FrameLayout with an
 * icon and a text ends the list.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.play.playarea.CenterTransparentOverlay;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTfPlayUnitGun {
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_unit_gun;

    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;

    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;

    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;

    /**
     * The only set here using a SurfaceView, so the layout must put a SurfaceView under
     * svUnitGunSmall. The border and the overlay are found separately and sit around that surface.
     */
    public View vUnitGunSmallBorder;
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;

    public FrameLayout vDropTipLayout;
    public AppCompatImageView vDropIcon;
    public AppCompatTextView vDropText;

    /**
     * Any id not under v leaves its field null. A view of another type under a matching id throws
     * ClassCastException.
     */
    public VhTfPlayUnitGun(View v) {
        svGunTop = v.findViewById(R.id.svGunTop);
        vGunTop = v.findViewById(R.id.vGunTop);

        svGunBottom = v.findViewById(R.id.svGunBottom);
        vGunBottom = v.findViewById(R.id.vGunBottom);

        svUnitGunBig = v.findViewById(R.id.svUnitGunBig);
        vUnitGunBig = v.findViewById(R.id.vUnitGunBig);

        vUnitGunSmallBorder = v.findViewById(R.id.vUnitGunSmallBorder);
        svUnitGunSmall = v.findViewById(R.id.svUnitGunSmall);
        transparentCoverForSmall = v.findViewById(R.id.transparentCoverForSmall);
        vUnitGunSmall = v.findViewById(R.id.vUnitGunSmall);

        vDropTipLayout = v.findViewById(R.id.vDropTipLayout);
        vDropIcon = v.findViewById(R.id.vDropIcon);
        vDropText = v.findViewById(R.id.vDropText);
    }
}
