/*
 * Shows a screen with a back button and a next button, and both post workflow events to the VmBind
 * that is shared through the activity-scoped ViewModelProvider. Back posts event 10, and next
 * posts event 32.
 */
package com.pw.app.ipcpro.presenter.bind2;

import workflow.WorkFlowEvent;

import app.resource.ResourceStrings;

import viewutil.ViewUtils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBindApAutoManual;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterBindApAutoManual extends PresenterAndroidBase {
    VhBindApAutoManual vh;
    VmBind vm;

    @Override
    public void initData(Fragment fragment) {
        // The ViewModel is scoped to the activity rather than the fragment, so this presenter sees
        // the same workflow and bind state as the other bind presenters in that activity.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

    }

    @Override
    public void initViewEvent() {
        // Both listeners extend ThrottleClickEventAbstract, so rapid repeated taps are filtered
        // before they reach onThrottleClick.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new WorkFlowEvent(10));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new WorkFlowEvent(32));
            }
        });
    }

    @Override
    public void onAfterInit() {

    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Reads the small corner radius from the current theme attribute, so the next button's
        // rounding follows whichever theme is active.
        int radius_small = ResourceStrings.getThemeDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewUtils.setCornerRadius(vh.vNext, radius_small);

        vh.vManualTitle.getPaint().setFakeBoldText(true);
    }
}
