/*
 * Holds one row's ViewPager2 and PageIndicatorView, looked up by id when the holder is built. The
 * holder attaches no adapter and does not link the indicator to the pager.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.rd.PageIndicatorView;

public class VhItemDeviceListHeaderBanner extends BaseViewHolder {

    public ViewPager2 vViewPager;

    public PageIndicatorView vIndicatorView;

    public VhItemDeviceListHeaderBanner(@NonNull View itemView) {
        super(itemView);

        vViewPager = (ViewPager2) itemView.findViewById(R.id.vViewPager);
        vIndicatorView = (PageIndicatorView) itemView.findViewById(R.id.vIndicatorView);
    }
}
