/*
 * Runs the second page of the lens-matching guide. It wires the back, skip and next buttons, and
 * it picks one of two tip variants for the current device. The view model comes from activity
 * scope, so this page shares it with the rest of the guide and gets the device id and firmware
 * checks from it. initData must run before initViewEvent and onInitView, because both read vm, and
 * vh must already hold this page's views.
 */
package com.calviza.app.lib.play.presenter;

import app.log2.AppLog;

import RouteHolder.PlayRouter;

import ParamsHolder.MatchTwoLensParams;

import DeviceRepoAccess.DeviceCacheManager;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.calviza.app.lib.play.vh.VhLensMatchingGuidePage2;
import com.calviza.app.lib.play.vm.VmLensMatchingGuide;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.un.utila.event.ThrottleClickEventAbstract;

import RouteHolder.RouteAction;

import app.resource.ResourceStrings;

import ViewUtilsHolder.ViewCornerHelper;

public class PresenterLensMatchingGuidePage2 extends PresenterAndroidBase {
    private static final String TAG = "PresenterLensMatchingGuidePage2";
    VmLensMatchingGuide vm;
    VhLensMatchingGuidePage2 vh;

    @Override
    public void initData(Fragment fragment) {
        // Activity scope gives every fragment of this activity the same instance, so a device id
        // set on it elsewhere is the one read here.
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatchingGuide.class);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // Goes back to the first page by index and leaves the activity open.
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
                MatchTwoLensParams params = new MatchTwoLensParams(vm.getDeviceId());
                // Starts the match screen first and then finishes this activity, so pressing Back
                // there does not return to the guide.
                PlayRouter.route(RouteAction.LaunchMatchTwoLens,mFragmentActivity,params,null);
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        int radiusSmall = ResourceStrings.getDimenByAttr(mFragmentActivity, R.attr.dimen_radius_small);
        ViewCornerHelper.setRadius(vh.vNext, radiusSmall);
        PwDevice pwDevice = DeviceCacheManager.getInstance().getDevice(vm.getDeviceId());
        // With no cached device the method returns before any toggling, so the views keep whatever
        // visibility the layout gives them by default.
        if (pwDevice == null) {
            AppLog.warn("PresenterLensMatchingGuidePage2 device is null. This will cause the page to display incorrectly!");
            return;
        }
        String fwVersion = vm.getFwVersion(vm.getDeviceId());
        // The tracking variant is used only when the firmware passes isSupport and the device does
        // not report mono gun-ball support; supported firmware on a mono gun-ball device takes the
        // standard branch. Each branch shows one set of three views and hides the other set.
        if (vm.isSupport(fwVersion) && (!pwDevice.isSupportMonoGunBall())) {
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
