/*
 * Holds the views of a landscape unit play page in public fields, filled once by the constructor
 * through findViewById on a root supplied by the caller. It has the same ten player-surface and
 * state fields as VhCloudPlayUnitGunLand, plus a three-view switch group. It has no behaviour
 * beyond these lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.play.playarea.CenterTransparentOverlay;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhCloudPlayUnitLand {

    /**
     * Points at the same layout resource as VhCloudPlayUnitGunLand.LAYOUT_RES. Because it is a
     * mutable static, reassigning it changes the value every reader of this field sees.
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
    public LinearLayoutCompat llSwitch;
    public AppCompatImageView ivSwitch;
    public AppCompatTextView tvSwitch;

    public VhCloudPlayUnitLand(View rootView) {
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

        // findViewById returns null when the root has no view with the given id, so llSwitch,
        // ivSwitch and tvSwitch are null unless the root passed in contains them. Code that
        // touches them must allow for that.
        this.llSwitch = rootView.findViewById(R.id.llSwitch);
        this.ivSwitch = rootView.findViewById(R.id.ivSwitch);
        this.tvSwitch = rootView.findViewById(R.id.tvSwitch);
    }
}
