/*
 * Gives page code direct access to thirty-one views of its layout, each resolved by id once in the
 * constructor and cast to the field's declared type. By name the fields fall into sets: the
 * GunStep C1 and C2 views, frames A, B and C with their images, zoom in and zoom out images, a
 * mask image, target frames, a reset text, a floating RelativeLayout with a MagnifierView and an
 * image, a confirm row, and guide views. The references are captured at construction, so views
 * added or replaced in the hierarchy later are not seen here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.MagnifierView;

public class VhLensMatchingManualConfirm {
    /**
     * Names the layout whose ids the constructor expects. An id absent from itemView leaves its
     * field null, and a view of another class for that id throws ClassCastException.
     */
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_manual_confirm;

    public LinearLayout vBack;
    public ScrollView vScroll;
    public FrameLayout vContent;
    public LinearLayout vLayoutGunStepTip;
    public AppCompatImageView vImageGunStepC1;
    public AppCompatTextView vTextGunStepC1;
    public View vDotLineGunStep;
    public AppCompatImageView vImageGunStepC2;
    public AppCompatTextView vTextGunStepC2;
    public AppCompatTextView vTextTopIntroduce;
    public FrameLayout vLayoutA;
    public AppCompatImageView vImageA;
    public FrameLayout vLayoutB;
    public AppCompatImageView vImageB;
    public AppCompatTextView vTextCameraCTitle;
    public AppCompatImageView vZoomOut;
    public AppCompatImageView vZoomIn;
    public FrameLayout vLayoutC;
    public AppCompatImageView vImageC;
    public AppCompatImageView vMaskView;
    public FrameLayout vTargetLayout;
    public FrameLayout vTarget;
    public AppCompatTextView vReset;
    public RelativeLayout vFloat;
    /**
     * Typed as the app's MagnifierView, so the id must resolve to that class or a subclass, or
     * construction throws.
     */
    public MagnifierView vShader;
    public AppCompatImageView vFloatTarget;
    public LinearLayout vConfirmLayout;
    public AppCompatTextView vConfirm;
    public RelativeLayout vGuide;
    public AppCompatImageView vImageGuide;
    public AppCompatTextView vTextGuide;

    /**
     * The lookups run in field order against itemView and its descendants, and itemView itself
     * matches if it carries one of these ids.
     */
    public VhLensMatchingManualConfirm(View itemView) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vScroll = (ScrollView) itemView.findViewById(R.id.vScroll);
        vContent = (FrameLayout) itemView.findViewById(R.id.vContent);
        vLayoutGunStepTip = (LinearLayout) itemView.findViewById(R.id.vLayoutGunStepTip);
        vImageGunStepC1 = (AppCompatImageView) itemView.findViewById(R.id.vImageGunStepC1);
        vTextGunStepC1 = (AppCompatTextView) itemView.findViewById(R.id.vTextGunStepC1);
        // Stored as a plain View with no cast, so any class the layout uses for this id is
        // accepted.
        vDotLineGunStep = itemView.findViewById(R.id.vDotLineGunStep);
        vImageGunStepC2 = (AppCompatImageView) itemView.findViewById(R.id.vImageGunStepC2);
        vTextGunStepC2 = (AppCompatTextView) itemView.findViewById(R.id.vTextGunStepC2);
        vTextTopIntroduce = (AppCompatTextView) itemView.findViewById(R.id.vTextTopIntroduce);
        vLayoutA = (FrameLayout) itemView.findViewById(R.id.vLayoutA);
        vImageA = (AppCompatImageView) itemView.findViewById(R.id.vImageA);
        vLayoutB = (FrameLayout) itemView.findViewById(R.id.vLayoutB);
        vImageB = (AppCompatImageView) itemView.findViewById(R.id.vImageB);
        vTextCameraCTitle = (AppCompatTextView) itemView.findViewById(R.id.vTextCameraCTitle);
        vZoomOut = (AppCompatImageView) itemView.findViewById(R.id.vZoomOut);
        vZoomIn = (AppCompatImageView) itemView.findViewById(R.id.vZoomIn);
        vLayoutC = (FrameLayout) itemView.findViewById(R.id.vLayoutC);
        vImageC = (AppCompatImageView) itemView.findViewById(R.id.vImageC);
        vMaskView = (AppCompatImageView) itemView.findViewById(R.id.vMaskView);
        vTargetLayout = (FrameLayout) itemView.findViewById(R.id.vTargetLayout);
        vTarget = (FrameLayout) itemView.findViewById(R.id.vTarget);
        vReset = (AppCompatTextView) itemView.findViewById(R.id.vReset);
        vFloat = (RelativeLayout) itemView.findViewById(R.id.vFloat);
        vShader = (MagnifierView) itemView.findViewById(R.id.vShader);
        vFloatTarget = (AppCompatImageView) itemView.findViewById(R.id.vFloatTarget);
        vConfirmLayout = (LinearLayout) itemView.findViewById(R.id.vConfirmLayout);
        vConfirm = (AppCompatTextView) itemView.findViewById(R.id.vConfirm);
        vGuide = (RelativeLayout) itemView.findViewById(R.id.vGuide);
        vImageGuide = (AppCompatImageView) itemView.findViewById(R.id.vImageGuide);
        vTextGuide = (AppCompatTextView) itemView.findViewById(R.id.vTextGuide);
    }
}
