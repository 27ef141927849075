/*
 * First guide page: back and skip both close the whole activity, while next asks the view model to
 * switch to page 2. The view model comes from a provider scoped to the activity, so every owner in
 * that activity gets the same instance. That is how the host screen sees the page change.
 */
package com.pw.app.ipcpro.presenter.device;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.resource.ResourceUtils;

import viewutil.ViewOutlines;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhLensMatchingGuidePage1;
import com.pw.app.ipcpro.viewmodel.device.VmLensMatchingGuide;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterLensMatchingGuidePage1 extends AndroidPresenterBase {
    VhLensMatchingGuidePage1 vh;
    VmLensMatchingGuide vm;

    @Override
    public void initData(Fragment fragment) {
        // Scoped to mFragmentActivity rather than to this fragment, so the view model outlives
        // this page when the host replaces it.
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
                vm.changePage(2);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        int radius = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewOutlines.setRoundedCorners(vh.vNext, radius);
    }
}
