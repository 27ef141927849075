/*
 * Binds the views of the layout_page_cloud_play_unit_gun_land layout to public fields, so callers
 * can reach them without searching the view tree again. The constructor does all the work: it
 * fills each field once with findViewById on the root it is given. It inflates nothing and keeps
 * no other state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.play.playarea.CenterTransparentOverlay;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhCloudPlayUnitGunLand {

    /**
     * Public and non-final, so any code can reassign it; the constructor never reads it, so the
     * root passed in only needs to carry these ids.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_unit_gun_land;

    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;
    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;
    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;
    public View vUnitGunSmallBorder;
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;

    public VhCloudPlayUnitGunLand(View rootView) {
        this.svGunTop = rootView.findViewById(R.id.svGunTop);
        this.vGunTop = rootView.findViewById(R.id.vGunTop);
        this.svGunBottom = rootView.findViewById(R.id.svGunBottom);
        this.vGunBottom = rootView.findViewById(R.id.vGunBottom);
        this.svUnitGunBig = rootView.findViewById(R.id.svUnitGunBig);
        this.vUnitGunBig = rootView.findViewById(R.id.vUnitGunBig);
        this.vUnitGunSmallBorder = rootView.findViewById(R.id.vUnitGunSmallBorder);
        this.svUnitGunSmall = rootView.findViewById(R.id.svUnitGunSmall);
        this.transparentCoverForSmall = rootView.findViewById(R.id.transparentCoverForSmall);
        this.vUnitGunSmall = rootView.findViewById(R.id.vUnitGunSmall);
    }
}
