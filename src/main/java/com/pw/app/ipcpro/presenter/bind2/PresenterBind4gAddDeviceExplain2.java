/*
 * Drives the second 4G explanation page, reached through state 45. Back posts 44 to return to the
 * first explanation page. Next posts 40, the same target as the first page's next button. The next
 * button gets the same corner rounding as on the first page.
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
import com.pw.app.ipcpro.viewholder.VhBind4gAddDeviceExplain2;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterBind4gAddDeviceExplain2 extends PresenterAndroidBase {
    VmBind vm;
    VhBind4gAddDeviceExplain2 vh;

    @Override
    public void initData(Fragment fragment) {
        // Activity-scoped, so posts land on the one VmBind shared by every presenter that fetches
        // it from the same activity.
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
                // Returns to the first explanation page rather than to the entry step.
                vm.workFlowBind.postValue(new WorkFlowEvent(44));
            }
        });
        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new WorkFlowEvent(40));
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        int radius = ResourceStrings.getDimenFromAttr(mFragmentActivity, R.attr.dimen_radius_small);
        ViewUtils.setRadius(vh.vNext, radius);

    }
}
