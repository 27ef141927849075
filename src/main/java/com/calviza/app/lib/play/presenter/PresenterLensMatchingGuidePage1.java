/*
 * Drives the first page of the lens-matching guide. Back and skip both finish the hosting
 * activity. Next asks VmLensMatchingGuide to switch to page 2, and the host presenter observes
 * that request and swaps in the second page's fragment. The view model is taken from the
 * activity's ViewModelProvider, so this page uses the same instance as anything else in that
 * activity that asks for it the same way.
 */
package com.calviza.app.lib.play.presenter;

import app.resource.ResourceStrings;

import ViewUtilsHolder.ViewCornerUtil;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calviza.app.lib.play.vh.VhLensMatchingGuidePage1;
import com.calviza.app.lib.play.vm.VmLensMatchingGuide;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterLensMatchingGuidePage1 extends PresenterAndroidBase {
    VhLensMatchingGuidePage1 vh;
    VmLensMatchingGuide vm;

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity rather than the fragment, so the page-change event reaches the
        // observer in the host activity.
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatchingGuide.class);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
        vh.vLayoutSkip.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Index 2 maps to the second page in the host's page-change observer.
                vm.changePage(2);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The corner radius comes from the theme's small-radius attribute, so the button follows
        // the theme.
        int radius = ResourceStrings.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewCornerUtil.setCornerRadius(vh.vNext, radius);
    }
}
