/*
 * Caches the widgets of a landscape page that has top and bottom Gun windows and a big window and
 * a small window for the unit Gun. Each window pairs a render view with a play state view. The
 * small window also has a border view and a CenterTransparentOverlay on top of it. The constructor
 * resolves each field once.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.play.playarea.CenterTransparentOverlay;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTfPlayUintGunLand {
    // 横屏布局文件
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_uint_gun_land;
    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;

    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;

    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;

    public View vUnitGunSmallBorder;
    /**
     * The small window alone uses SurfaceView, while the others use TextureView. The overlay and
     * the border are separate views, so they are not drawn into the surface itself.
     */
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;

    public VhTfPlayUintGunLand(View vContainer) {
        // The explicit casts do the same thing as the inferred types in the other holders. A
        // layout element of the wrong type fails here with ClassCastException.
        svGunTop = (TextureView) vContainer.findViewById(R.id.svGunTop);
        vGunTop = (IpcPlayStateView) vContainer.findViewById(R.id.vGunTop);

        svGunBottom = (TextureView) vContainer.findViewById(R.id.svGunBottom);
        vGunBottom = (IpcPlayStateView) vContainer.findViewById(R.id.vGunBottom);

        svUnitGunBig = (TextureView) vContainer.findViewById(R.id.svUnitGunBig);
        vUnitGunBig = (IpcPlayStateView) vContainer.findViewById(R.id.vUnitGunBig);

        // The border is typed as a plain View. Only generic View operations can be used on it
        // without a cast.
        vUnitGunSmallBorder = vContainer.findViewById(R.id.vUnitGunSmallBorder);
        svUnitGunSmall = (SurfaceView) vContainer.findViewById(R.id.svUnitGunSmall);
        transparentCoverForSmall = vContainer.findViewById(R.id.transparentCoverForSmall);
        vUnitGunSmall = (IpcPlayStateView) vContainer.findViewById(R.id.vUnitGunSmall);
    }
}
