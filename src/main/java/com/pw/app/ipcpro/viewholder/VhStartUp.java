/*
 * Binds the start-up page's root, a Lottie animation view, a ViewPager2 and a CircleIndicator3
 * into public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;

import me.relex.circleindicator.CircleIndicator3;

public class VhStartUp {
    public static int LAYOUT_RES = R.layout.layout_page_start_up;
    public LinearLayout vRootLayout;
    public LottieAnimationView vLottieAnimationView;
    /**
     * CircleIndicator3 tracks a ViewPager2 only after it is handed one through setViewPager. This
     * holder does not make that call.
     */
    public ViewPager2 vViewPager;
    public CircleIndicator3 vIndicator;

    public VhStartUp(View rootView) {
        vRootLayout = rootView.findViewById(R.id.vRootLayout);
        vLottieAnimationView = rootView.findViewById(R.id.vLottieAnimationView);
        vViewPager = rootView.findViewById(R.id.vViewPager);
        vIndicator = rootView.findViewById(R.id.vIndicator);
    }
}
