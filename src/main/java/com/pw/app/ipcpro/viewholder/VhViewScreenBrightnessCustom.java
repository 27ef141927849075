/*
 * Looks up a root frame, a seek bar layout, a text view and a seek bar by id from the supplied
 * view and exposes them as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhViewScreenBrightnessCustom {

    public static int LAYOUT_RES = R.layout.layout_view_screen_brightness_custom;

    public FrameLayout vRootLayout;
    public LinearLayout vSeekBarLayout;
    public AppCompatTextView vBrightness;
    public AppCompatSeekBar vSeekBar;


    /**
     * Typed lookups fail with a cast error if an id refers to another view class.
     */
    public VhViewScreenBrightnessCustom(View view) {
        vRootLayout = view.findViewById(R.id.vRootLayout);
        vSeekBarLayout = view.findViewById(R.id.vSeekBarLayout);
        vBrightness = view.findViewById(R.id.vBrightness);
        vSeekBar = view.findViewById(R.id.vSeekBar);
    }
}
