/*
 * Keeps one row's ViewPager2 and PageIndicatorView, found by id. The pages, the current position
 * and the indicator's count are all left to binding code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.rd.PageIndicatorView;

public class VhItemEmptyDeviceBanner extends BaseViewHolder {

    public ViewPager2 vViewPager;

    public PageIndicatorView vIndicatorView;

    public VhItemEmptyDeviceBanner(@NonNull View itemView) {
        super(itemView);

        vViewPager = (ViewPager2) itemView.findViewById(R.id.vViewPager);
        vIndicatorView = (PageIndicatorView) itemView.findViewById(R.id.vIndicatorView);
    }
}
