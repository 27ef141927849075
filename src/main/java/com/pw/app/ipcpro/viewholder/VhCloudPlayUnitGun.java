/*
 * Caches the views of a cloud playback page with top and bottom slots, a big slot, a small
 * bordered slot and a drop tip. The constructor resolves each id once from the given root.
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

public class VhCloudPlayUnitGun {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_unit_gun;

    public TextureView svGunTop;  //枪机
    public IpcPlayStateView vGunTop;  //枪机
    public TextureView svGunBottom;  //枪机
    public IpcPlayStateView vGunBottom;  //枪机
    public TextureView svUnitGunBig;   //多子
    public IpcPlayStateView vUnitGunBig;   //多子
    public View vUnitGunSmallBorder;
    /**
     * The small slot uses a SurfaceView, unlike the TextureView slots above. It is backed by a
     * separate border view and an overlay, which must be kept in step when the slot is shown,
     * hidden or moved.
     */
    public SurfaceView svUnitGunSmall;   //多子
    public CenterTransparentOverlay transparentCoverForSmall;  //透明层
    public IpcPlayStateView vUnitGunSmall;   //多子

    /**
     * The drop tip is a FrameLayout holding an icon and a text view. Visibility changes to the
     * layout apply to both children.
     */
    public FrameLayout vDropTipLayout;
    public AppCompatImageView vDropIcon;
    public AppCompatTextView vDropText;

    /**
     * Lookups search only rootView's subtree, so an id outside it leaves the field null.
     */
    public VhCloudPlayUnitGun(View rootView) {
        svGunTop = rootView.findViewById(R.id.svGunTop);
        vGunTop = rootView.findViewById(R.id.vGunTop);
        svGunBottom = rootView.findViewById(R.id.svGunBottom);
        vGunBottom = rootView.findViewById(R.id.vGunBottom);
        svUnitGunBig = rootView.findViewById(R.id.svUnitGunBig);
        vUnitGunBig = rootView.findViewById(R.id.vUnitGunBig);
        vUnitGunSmallBorder = rootView.findViewById(R.id.vUnitGunSmallBorder);
        svUnitGunSmall = rootView.findViewById(R.id.svUnitGunSmall);
        transparentCoverForSmall = rootView.findViewById(R.id.transparentCoverForSmall);
        vUnitGunSmall = rootView.findViewById(R.id.vUnitGunSmall);

        vDropTipLayout = rootView.findViewById(R.id.vDropTipLayout);
        vDropIcon = rootView.findViewById(R.id.vDropIcon);
        vDropText = rootView.findViewById(R.id.vDropText);
    }
}
