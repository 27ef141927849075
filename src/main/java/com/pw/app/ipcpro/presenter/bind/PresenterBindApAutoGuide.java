/*
 * Controls the automatic AP-connection guide page of the bind wizard. It obtains the
 * activity-scoped VmBind and moves the flow by posting states: back goes to the device-state
 * check, and next goes to the AP check. It also styles the next button and the manual-mode title.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.play.InitializedStateHolder;

import app.resource.ResourceUtils;

import viewutil.ViewOutlines;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhBindApAutoGuide;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterBindApAutoGuide extends AndroidPresenterBase {
    private final static String TAG = "PresenterBindApAutoGuide";

    VhBindApAutoGuide vh;
    VmBind vm;

    @Override
    public void initData(Fragment f) {
        // The view model comes from the activity store so that posted states reach PresenterBind's
        // observer.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // PresenterBind maps 10 to the device-state-check page and 32 to the AP-check
                // page.
                vm.workFlowBind.postValue(new InitializedStateHolder(10));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new InitializedStateHolder(32));
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        int radiusBtn  = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewOutlines.setRoundedCorners(vh.vNext, radiusBtn);
        // The title is made bold through its Paint rather than a typeface.
        vh.vManualTitle.getPaint().setFakeBoldText(true);
    }

    /**
     * Overridden without calling super, so the base onAfterInit does not run for this page.
     */
    @Override
    public void onAfterInit() {
    }
}
