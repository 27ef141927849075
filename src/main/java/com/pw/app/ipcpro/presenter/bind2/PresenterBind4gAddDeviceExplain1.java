/*
 * Drives the first 4G add-device explanation page. Its three buttons post bind-flow states to the
 * shared VmBind, whose observer swaps in the matching fragment. Back posts state 1, next posts 40,
 * and the network tutorial link opens the second explanation page, 45.
 */
package com.pw.app.ipcpro.presenter.bind2;

import WorkFlowModel.WorkFlowEvent;

import app.resource.ResourceStrings;

import viewutil.ViewUtils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBind4gAddDeviceExplain1;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterBind4gAddDeviceExplain1 extends PresenterAndroidBase {
    VmBind vm;
    VhBind4gAddDeviceExplain1 vh;

    @Override
    public void initData(Fragment fragment) {
        // Scoped to the activity, so this presenter shares one VmBind with every presenter that
        // fetches it from the same activity.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // postValue delivers the state on the main thread, and the throttled listener
                // damps repeated taps.
                vm.workFlowBind.postValue(new WorkFlowEvent(1));
            }
        });
        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new WorkFlowEvent(40));
            }
        });
        vh.vNetWorkConnectTutorial.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new WorkFlowEvent(45));
            }
        });
    }
    @Override
    public void onInitView() {
        super.onInitView();
        // Rounds the next button's corners with the small radius read from the theme attribute.
        int radius = ResourceStrings.getDimenFromAttr(mFragmentActivity, R.attr.dimen_radius_small);
        ViewUtils.setRadius(vh.vNext, radius);

    }
}
