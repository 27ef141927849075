/*
 * Reads one TextureView video surface and its overlays (alarm zone, drag handle, Lottie click
 * animation, aim line and drop-tip layout) from a root view. It also reads a play-state view and a
 * second group made of a ConstraintLayout, a thumbnail image and another alarm zone. All go into
 * public fields, each lookup runs once in the constructor, and an id the root lacks yields null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaLandMonoGunball {
    public static int LAYOUT_RES = R.layout.layout_page_playarea_land_mono_gunball;

    public TextureView vVideoSurface;
    public AlarmZoneView vAlarmZone1;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    public AimLineView aimLineView;
    public FrameLayout vDropTipLayout;

    public IpcPlayStateView vPlayState;
    /**
     * vSmallThumb and vAlarmZone2 are found from the root rather than from this layout, so they
     * resolve wherever they sit in the tree.
     */
    public ConstraintLayout vSmallLayout;
    public AppCompatImageView vSmallThumb;
    public AlarmZoneView vAlarmZone2;

    public VhPlayareaLandMonoGunball(View view) {
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vAlarmZone1 = view.findViewById(R.id.vAlarmZone1);
        vDragLayout = view.findViewById(R.id.vDragLayout);
        vDragIcon = view.findViewById(R.id.vDragIcon);
        vClickAnim = view.findViewById(R.id.vClickAnim);
        aimLineView = view.findViewById(R.id.aimLineView);
        vDropTipLayout = view.findViewById(R.id.vDropTipLayout);

        vPlayState = view.findViewById(R.id.vPlayState);
        vSmallLayout = view.findViewById(R.id.vSmallLayout);
        vSmallThumb = view.findViewById(R.id.vSmallThumb);
        vAlarmZone2 = view.findViewById(R.id.vAlarmZone2);
    }
}
