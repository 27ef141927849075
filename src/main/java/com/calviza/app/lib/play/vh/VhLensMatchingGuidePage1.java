/*
 * Caches the views of the first lens-matching guide page: back and skip controls, a Lottie
 * animation view and the next button. All are found once from the root passed in.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calviza.app.lib.play.R;

public class VhLensMatchingGuidePage1 {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_guide_page1;
    public LinearLayout vBack;
    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;
    public LottieAnimationView vLottie;
    public AppCompatTextView vNext;

    public VhLensMatchingGuidePage1(View root) {
        vBack = root.findViewById(R.id.vBack);
        vLayoutSkip = root.findViewById(R.id.vLayoutSkip);
        vSkip = root.findViewById(R.id.vSkip);
        vLottie = root.findViewById(R.id.vLottie);
        vNext = root.findViewById(R.id.vNext);
    }
}
