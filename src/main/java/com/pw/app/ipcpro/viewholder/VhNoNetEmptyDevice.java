/*
 * Binds the tip frame, ViewPager, ll_point and red_point of an empty-device page from the
 * constructor's root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ipc360home.R;

public class VhNoNetEmptyDevice {
    public static int LAYOUT_RES = R.layout.layout_page_no_net_empty_device;

    public FrameLayout vFlTip;
    public ViewPager viewPager;
    public LinearLayout ll_point;
    /**
     * Typed as plain View, so any widget class declared under red_point can be assigned without a
     * cast failure.
     */
    public View red_point;

    public VhNoNetEmptyDevice(View v) {
        vFlTip = v.findViewById(R.id.vFlTip);
        viewPager = v.findViewById(R.id.viewPager);
        ll_point = v.findViewById(R.id.ll_point);
        red_point = v.findViewById(R.id.red_point);
    }
}
