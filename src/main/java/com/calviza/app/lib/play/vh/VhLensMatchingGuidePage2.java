/*
 * Caches the views of the second lens-matching guide page: back, skip and next controls, plus tip,
 * hint and image views. These last three come in a standard set and a tracking set, and the
 * presenter shows one set and hides the other.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.calviza.app.lib.play.R;

public class VhLensMatchingGuidePage2 {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_guide_page2;
    public LinearLayout vBack;
    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;
    public AppCompatTextView vNext;
    /**
     * Each standard view has a tracking twin (tip, hint, image), and the presenter toggles the two
     * sets in both branches, so a view added to one set needs handling in both branches there.
     */
    public AppCompatTextView vTipThree;
    public AppCompatTextView vTipThreeTracking;
    public AppCompatTextView vHintSecond;
    public AppCompatTextView vHintSecondTracking;
    public AppCompatImageView vImageThree;
    public AppCompatImageView vImageThreeTracking;

    public VhLensMatchingGuidePage2(View root) {
        vBack = root.findViewById(R.id.vBack);
        vLayoutSkip = root.findViewById(R.id.vLayoutSkip);
        vSkip = root.findViewById(R.id.vSkip);
        vNext = root.findViewById(R.id.vNext);
        vTipThree = root.findViewById(R.id.vTipThree);
        vTipThreeTracking = root.findViewById(R.id.vTipThreeTracking);
        vHintSecond = root.findViewById(R.id.vHintSecond);
        vHintSecondTracking = root.findViewById(R.id.vHintSecondTracking);
        vImageThree = root.findViewById(R.id.vImageThree);
        vImageThreeTracking = root.findViewById(R.id.vImageThreeTracking);
    }
}
