/*
 * Shows the second page of the lens-matching guide and wires its three buttons. Back asks the
 * activity-scoped view model for page 1, skip closes the activity, and next opens the two-lens
 * matching screen for the guide's device and then closes. onInitView rounds the next button and,
 * using the device found by the view model's device id, shows either the tracking or the standard
 * variant of the third tip, image and second hint. It reads vm, so initData must have run before
 * onInitView.
 */
package com.pw.app.ipcpro.presenter.device;

import app.launcher.LauncherRegistry;
import app.launcher.params.PageIndexParams;
import app.log2.Logger3;
import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.launcher.LaunchKey;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhLensMatchingGuidePage2;
import com.pw.app.ipcpro.viewmodel.device.VmLensMatchingGuide;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterLensMatchingGuidePage2 extends AndroidPresenterBase {

    private static final String TAG = "PresenterLensMatchingGuidePage2";
    VhLensMatchingGuidePage2 vh;
    VmLensMatchingGuide vm;

    @Override
    public void initData(Fragment fragment) {
        // Keyed to the activity rather than the fragment, so every fragment of the same activity
        // that asks for VmLensMatchingGuide gets this one instance, with its device id and page
        // state.
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatchingGuide.class);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                vm.changePage(1);
            }
        });
        vh.vLayoutSkip.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });
        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                PageIndexParams params = new PageIndexParams(vm.getDeviceId());
                LauncherRegistry.launch(LaunchKey.LaunchMatchTwoLens, mFragmentActivity, params, null);
                // Finishing after the launch takes the guide off the back stack, so pressing back
                // on the matching screen does not return here.
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        int _r = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewOutlines.setRoundedCorners(vh.vNext, _r);
        PwDeviceBase pwDeviceBase = DataRepoDevice.getInstance().getDevice(vm.getDeviceId());
        // Without the device the method returns before the visibility block, so all six views keep
        // whatever visibility the layout gives them.
        if (pwDeviceBase == null) {
            Logger3.log("PresenterLensMatchingGuidePage2 device is null. This will cause the page to display incorrectly!");
            return;
        }
        String fwVer = vm.getFwVersion(vm.getDeviceId());
        // Both branches set all six views, so exactly one variant is visible. The tracking variant
        // needs firmware the view model accepts and a device that does not report mono gun-ball
        // support.
        if (vm.isSupport(fwVer) && !pwDeviceBase.isSupportMonoGunBall()) {
            vh.vTipThree.setVisibility(View.GONE);
            vh.vImageThree.setVisibility(View.GONE);
            vh.vHintSecond.setVisibility(View.GONE);
            vh.vTipThreeTracking.setVisibility(View.VISIBLE);
            vh.vImageThreeTracking.setVisibility(View.VISIBLE);
            vh.vHintSecondTracking.setVisibility(View.VISIBLE);
        } else {
            vh.vTipThree.setVisibility(View.VISIBLE);
            vh.vImageThree.setVisibility(View.VISIBLE);
            vh.vHintSecond.setVisibility(View.VISIBLE);
            vh.vTipThreeTracking.setVisibility(View.GONE);
            vh.vImageThreeTracking.setVisibility(View.GONE);
            vh.vHintSecondTracking.setVisibility(View.GONE);
        }

    }


}
