/*
 * Binds the layers of a guide overlay from the layout in LAYOUT_RES: a root frame, a group frame,
 * and three guide layouts, two of which come with a cover ImageView. Lookups use the generic
 * findViewById without casts. Each result is cast to its field's type on assignment, so a mismatch
 * with the layout throws ClassCastException in the constructor, and a missing id leaves its field
 * null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;

public class VhPortraitRealPlayGuideGroup {

    public static int LAYOUT_RES = R.layout.layout_portrait_real_play_guide_group;

    public FrameLayout vGuideGroupRootLayout;
    public FrameLayout vMulGunBallGuideGroupLayout;
    public ConstraintLayout vMulGunTapSwitchWinGuideLayout;
    public ImageView vMulGunTapSwitchWinGuideCoverIv;
    public ConstraintLayout vMulGunDragLinkageGuideLayout;
    public ImageView vMulGunDragLinkageGuideCoverIv;
    public FrameLayout vMulGunSliderFocusZoomGuideLayout;

    public VhPortraitRealPlayGuideGroup(View view) {
        vGuideGroupRootLayout = view.findViewById(R.id.vGuideGroupRootLayout);
        vMulGunBallGuideGroupLayout = view.findViewById(R.id.vMulGunBallGuideGroupLayout);
        vMulGunTapSwitchWinGuideLayout = view.findViewById(R.id.vMulGunTapSwitchWinGuideLayout);
        vMulGunTapSwitchWinGuideCoverIv = view.findViewById(R.id.vMulGunTapSwitchWinGuideCoverIv);
        vMulGunDragLinkageGuideLayout = view.findViewById(R.id.vMulGunDragLinkageGuideLayout);
        vMulGunDragLinkageGuideCoverIv = view.findViewById(R.id.vMulGunDragLinkageGuideCoverIv);
        vMulGunSliderFocusZoomGuideLayout = view.findViewById(R.id.vMulGunSliderFocusZoomGuideLayout);
    }

}
