/*
 * Holds the four FrameLayouts of the splash-ad page (root, content container, ad container and
 * mask layer), looked up from an inflated root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhSplashAd {
    public static int LAYOUT_RES = R.layout.layout_page_splash_ad;
    public FrameLayout vRootLayout;
    public FrameLayout vContainer;
    public FrameLayout vAdContainer;
    public FrameLayout vMaskLayout;
    public VhSplashAd(View rootView) {
        vRootLayout = rootView.findViewById(R.id.vRootLayout);
        vContainer = rootView.findViewById(R.id.vContainer);
        vAdContainer = rootView.findViewById(R.id.vAdContainer);
        vMaskLayout = rootView.findViewById(R.id.vMaskLayout);
    }
}
