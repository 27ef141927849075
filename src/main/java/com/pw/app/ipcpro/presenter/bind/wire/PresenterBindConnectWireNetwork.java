/*
 * Sets up one screen of the bind flow. It gets the activity-scoped VmBind, rounds the corners of
 * two buttons, loads an image, and turns back and next clicks into codes posted to the shared
 * workFlowBind LiveData. initData must run before any click, because the listeners read vm.
 */
package com.pw.app.ipcpro.presenter.bind.wire;

import app.play.InitializedStateHolder;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhBindConnectWireNetwork;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.un.utila.event.ThrottleClickEventAbstract;

import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

public class PresenterBindConnectWireNetwork extends AndroidPresenterBase {

    //region 私有成员

    //region 视图

    VhBindConnectWireNetwork vh;

    //endregion

    //region ViewModel

    VmBind vm;

    //endregion

    private final String TAG = "ConnectWireNetwork";

    //endregion

    //region 生命周期

    @Override
    public void initData(Fragment fragment) {
        // Scoping to the activity rather than the fragment gives every screen in the same activity
        // one shared VmBind, so they all see the posted states.
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // postValue hands the value to the main thread later. The two listeners differ
                // only in the code they post.
                vm.workFlowBind.postValue(new InitializedStateHolder(52));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vm.workFlowBind.postValue(new InitializedStateHolder(54));
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Resolves the theme attribute to an int dimension, which is widened to float for the
        // outline calls.
        int vRadius = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_middle);
        float radius = vRadius;
        ViewOutlines.setRoundedCorners(vh.vNext, radius);
        ViewOutlines.setRoundedCorners(vh.vRetry, radius);

        // Boxing the id as an Integer makes Glide load it as a resource id.
        Glide.with(mFragmentActivity).load(Integer.valueOf(R.mipmap.img_connect_wire_network)).into(vh.vAnimImg);
    }

    //endregion

}
