/*
 * Holds the views of one banner list item, a ViewPager2 for its pages and a page indicator, both
 * looked up once by id when the holder is built.
 */
package com.pw.app.ipcpro.component.common.adapter;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.rd.PageIndicatorView;

public class H5AdBannerViewHolder extends BaseViewHolder {
    public ViewPager2 vViewPager;
    public PageIndicatorView vIndicatorView;

    public H5AdBannerViewHolder(View itemView) {
        super(itemView);
        vViewPager = itemView.findViewById(R.id.vViewPager);
        vIndicatorView = itemView.findViewById(R.id.vIndicatorView);
    }
}
