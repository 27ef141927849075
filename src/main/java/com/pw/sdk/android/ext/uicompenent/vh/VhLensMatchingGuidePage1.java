/*
 * Caches the back, skip and next controls and the Lottie animation view of the first guide page so
 * a caller can wire navigation and control the animation.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pw.sdk.android.ext.R;

public class VhLensMatchingGuidePage1 {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_guide_page1;

    public LinearLayout vBack;
    /**
     * Both vLayoutSkip and vSkip are kept, one a LinearLayout and the other a text view, each
     * found by its own id.
     */
    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;
    public LottieAnimationView vLottie;
    public AppCompatTextView vNext;

    public VhLensMatchingGuidePage1(View itemView) {
        vBack = itemView.findViewById(R.id.vBack);
        vLayoutSkip = itemView.findViewById(R.id.vLayoutSkip);
        vSkip = itemView.findViewById(R.id.vSkip);
        vLottie = itemView.findViewById(R.id.vLottie);
        vNext = itemView.findViewById(R.id.vNext);
    }
}
