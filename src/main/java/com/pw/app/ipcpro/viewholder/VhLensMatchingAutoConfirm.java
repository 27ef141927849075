/*
 * Holds typed references to the child views of one inflated page, so other code can read and
 * change them without repeated lookups. The constructor runs every lookup once, in field order, by
 * searching the given root's hierarchy by id and casting each result to the field's declared type.
 * Nothing here sets text, images or listeners. Two of the field sets run in parallel: vLayoutA,
 * vImageA and vCoverA, and vLayoutB, vImageB and vCoverB, each a frame with an image and a
 * CorrectCoverView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.setting.lens.CorrectCoverView;

public class VhLensMatchingAutoConfirm {
    /**
     * Names the layout whose ids the constructor expects, so itemView should be inflated from it.
     * A missing id leaves its field null, and a view of another class for that id makes the cast
     * throw ClassCastException.
     */
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_auto_confirm;

    public LinearLayout vBack;
    public ScrollView vScroll;
    public LinearLayout vLayoutGunStepTip;
    public AppCompatImageView vImageGunStepC1;
    public AppCompatTextView vTextGunStepC1;
    public View vDotLineGunStep;
    public AppCompatImageView vImageGunStepC2;
    public AppCompatTextView vTextGunStepC2;
    public FrameLayout vLayoutA;
    public AppCompatImageView vImageA;
    public CorrectCoverView vCoverA;
    public AppCompatTextView vBoxImageText;
    public FrameLayout vLayoutB;
    public AppCompatImageView vImageB;
    public CorrectCoverView vCoverB;
    public LinearLayout vConfirmLayout;
    public AppCompatTextView vConfirmText;
    public AppCompatTextView vConfirm;
    public AppCompatTextView vUnsatisfied;

    public VhLensMatchingAutoConfirm(View itemView) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vScroll = (ScrollView) itemView.findViewById(R.id.vScroll);
        vLayoutGunStepTip = (LinearLayout) itemView.findViewById(R.id.vLayoutGunStepTip);
        vImageGunStepC1 = (AppCompatImageView) itemView.findViewById(R.id.vImageGunStepC1);
        vTextGunStepC1 = (AppCompatTextView) itemView.findViewById(R.id.vTextGunStepC1);
        // Kept as a plain View with no cast, so this lookup cannot throw whatever class the layout
        // uses for this id.
        vDotLineGunStep = itemView.findViewById(R.id.vDotLineGunStep);
        vImageGunStepC2 = (AppCompatImageView) itemView.findViewById(R.id.vImageGunStepC2);
        vTextGunStepC2 = (AppCompatTextView) itemView.findViewById(R.id.vTextGunStepC2);
        vLayoutA = (FrameLayout) itemView.findViewById(R.id.vLayoutA);
        vImageA = (AppCompatImageView) itemView.findViewById(R.id.vImageA);
        vCoverA = (CorrectCoverView) itemView.findViewById(R.id.vCoverA);
        vBoxImageText = (AppCompatTextView) itemView.findViewById(R.id.vBoxImageText);
        vLayoutB = (FrameLayout) itemView.findViewById(R.id.vLayoutB);
        vImageB = (AppCompatImageView) itemView.findViewById(R.id.vImageB);
        vCoverB = (CorrectCoverView) itemView.findViewById(R.id.vCoverB);
        vConfirmLayout = (LinearLayout) itemView.findViewById(R.id.vConfirmLayout);
        vConfirmText = (AppCompatTextView) itemView.findViewById(R.id.vConfirmText);
        vConfirm = (AppCompatTextView) itemView.findViewById(R.id.vConfirm);
        vUnsatisfied = (AppCompatTextView) itemView.findViewById(R.id.vUnsatisfied);
    }
}
