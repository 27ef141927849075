/*
 * Holds the pager and circle indicator of the Nvr play area, both looked up once from the root the
 * caller inflated with LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.viewpager2.widget.ViewPager2;

import com.ipc360home.R;

import me.relex.circleindicator.CircleIndicator3;

public class VhPlayareaNvr {
    /**
     * 播放区域布局ID
     */
    @LayoutRes
    public static int LAYOUT_RES = R.layout.layout_page_playarea_nvr;

    /**
     * 视频播放窗口
     */
    public ViewPager2 vViewPager;
    /**
     * 圆点指示器
     */
    public CircleIndicator3 vIndicator;

    /**
     * Either field is null if its id is not found under v.
     */
    public VhPlayareaNvr(View v) {
        vViewPager = v.findViewById(R.id.vViewPager);
        vIndicator = v.findViewById(R.id.vIndicator);
    }
}
