/*
 * Keeps a ViewPager2 and a PageIndicatorView from one row, found by id at construction. Giving the
 * pager its pages and pairing it with the indicator is left to binding code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.rd.PageIndicatorView;

public class VhItemDeviceListFooterBanner extends BaseViewHolder {
    public ViewPager2 vViewPager;

    public PageIndicatorView vIndicatorView;

    public VhItemDeviceListFooterBanner(@NonNull View itemView) {
        super(itemView);

        vViewPager = (ViewPager2) itemView.findViewById(R.id.vViewPager);
        vIndicatorView = (PageIndicatorView) itemView.findViewById(R.id.vIndicatorView);
    }
}
