/*
 * Looks up a ViewPager2 and a CircleIndicator3 from one root view into public fields; the
 * constructor does not link the indicator to the pager.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.ipc360home.R;

import me.relex.circleindicator.CircleIndicator3;

public class VhPlayareaGroup {

    public static int LAYOUT_RES = R.layout.layout_page_playarea_group;

    public ViewPager2 vViewPager;
    public CircleIndicator3 vIndicator;

    public VhPlayareaGroup(View view) {
        vViewPager = view.findViewById(R.id.vViewPager);
        vIndicator = view.findViewById(R.id.vIndicator);
    }
}
