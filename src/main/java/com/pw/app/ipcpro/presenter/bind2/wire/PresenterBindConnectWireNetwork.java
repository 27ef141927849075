/*
 * Presenter for the wired-network step of device binding: it fetches the activity-scoped VmBind,
 * turns back and next taps into work-flow events posted to vm.workFlowBind, and styles the buttons
 * and image. vh is not set here, so it must be assigned before initViewEvent and onInitView run.
 */
package com.pw.app.ipcpro.presenter.bind2.wire;

import workflow.WorkFlowEvent;

import resource.ResourceUtil;

import viewutil.ViewRadiusUtil;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmBind;
import com.pw.app.ipcpro.viewholder.VhBindConnectWireNetwork;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterBindConnectWireNetwork extends PresenterAndroidBase {
    private final String TAG = "ConnectWireNetwork";

    VhBindConnectWireNetwork vh;
    VmBind vm;

    @Override
    public void initData(Fragment f) {
        // Scoped to the activity rather than the fragment, so other screens of the same activity
        // share this VmBind and its work-flow stream.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Work-flow step code for "back" on the wired-network screen
                vm.workFlowBind.postValue(new WorkFlowEvent(52));
            }
        });
        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Work-flow step code for "next" on the wired-network screen
                vm.workFlowBind.postValue(new WorkFlowEvent(54));
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The radius comes from a theme attribute, so corners follow the active theme; only next
        // and retry get it.
        int radiusMiddle = ResourceUtil.getAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle);
        AppCompatTextView vNext = vh.vNext;
        float radius = radiusMiddle;
        ViewRadiusUtil.setRadius(vNext, radius);
        ViewRadiusUtil.setRadius(vh.vRetry, radius);

        // Glide ties this load to the activity's lifecycle.
        Glide.with(mFragmentActivity)
                .load(R.mipmap.img_connect_wire_network)
                .into(vh.vAnimImg);
    }

}
