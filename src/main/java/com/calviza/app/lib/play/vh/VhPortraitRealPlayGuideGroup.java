/*
 * Caches the views of the portrait real-play guide group: a root layout, a gun-ball guide group
 * layout and three guide screens inside it. The tap-to-switch-window and drag-linkage guides each
 * have a layout and a cover image; the slider focus-zoom guide has only a layout.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calviza.app.lib.play.R;

public class VhPortraitRealPlayGuideGroup {
    public static int LAYOUT_RES = R.layout.layout_portrait_real_play_guide_group;
    public FrameLayout vGuideGroupRootLayout;
    public FrameLayout vMulGunBallGuideGroupLayout;
    public ConstraintLayout vMulGunTapSwitchWinGuideLayout;
    public ImageView vMulGunTapSwitchWinGuideCoverIv;
    public ConstraintLayout vMulGunDragLinkageGuideLayout;
    public ImageView vMulGunDragLinkageGuideCoverIv;
    public FrameLayout vMulGunSliderFocusZoomGuideLayout;

    /**
     * Fields are found by id under the given root, so that root must come from LAYOUT_RES, or the
     * lookups return null.
     */
    public VhPortraitRealPlayGuideGroup(View root) {
        vGuideGroupRootLayout = root.findViewById(R.id.vGuideGroupRootLayout);
        vMulGunBallGuideGroupLayout = root.findViewById(R.id.vMulGunBallGuideGroupLayout);
        vMulGunTapSwitchWinGuideLayout = root.findViewById(R.id.vMulGunTapSwitchWinGuideLayout);
        vMulGunTapSwitchWinGuideCoverIv = root.findViewById(R.id.vMulGunTapSwitchWinGuideCoverIv);
        vMulGunDragLinkageGuideLayout = root.findViewById(R.id.vMulGunDragLinkageGuideLayout);
        vMulGunDragLinkageGuideCoverIv = root.findViewById(R.id.vMulGunDragLinkageGuideCoverIv);
        vMulGunSliderFocusZoomGuideLayout = root.findViewById(R.id.vMulGunSliderFocusZoomGuideLayout);
    }
}
