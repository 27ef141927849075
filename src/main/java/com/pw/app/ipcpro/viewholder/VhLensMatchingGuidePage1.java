/*
 * Caches five views from its layout, including a LottieAnimationView, by looking each up once by
 * id in the constructor and casting it to the field's type.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;

public class VhLensMatchingGuidePage1 {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_guide_page1;

    public LinearLayout vBack;
    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;
    public LottieAnimationView vLottie;
    public AppCompatTextView vNext;

    public VhLensMatchingGuidePage1(View itemView) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vLayoutSkip = (LinearLayout) itemView.findViewById(R.id.vLayoutSkip);
        vSkip = (AppCompatTextView) itemView.findViewById(R.id.vSkip);
        // The Lottie view class comes from the Lottie library, and a layout that declares some
        // other class for this id makes the cast fail during construction.
        vLottie = (LottieAnimationView) itemView.findViewById(R.id.vLottie);
        vNext = (AppCompatTextView) itemView.findViewById(R.id.vNext);
    }
}
