/*
 * Drives the manual lens-matching screen. On creation it marks the shared VmLensMatching as not in
 * automatic mode, resets the camera position and starts the countdown. It then mirrors the camera
 * initialization percent into a progress bar and a text label. Back ends the activity with
 * RESULT_OK.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import app.log2.Logger3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhLensMatchingManual;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Locale;

public class PresenterLensMatchingManual extends AndroidPresenterBase {

    private static final String TAG = "PresenterLensMatchingManual";

    VmLensMatching vm;
    VhLensMatchingManual vh;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);
        // Clearing the auto flag makes a later retry on the result page return to manual matching
        // instead of automatic.
        vm.setInAutoLinkage(false);
        vm.resetIpcPosition();
        vm.startCountDown();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // Each percent update drives both views. For example, 42 sets the bar to 42 of 100 and the
        // label to "42%"; "%%" prints a literal percent sign.
        vm.observeCameraInitPercent(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer percent) {
                Logger3.debug("PresenterLensMatchingManual:onChangeWithCheck() called with: " + "percent = [" + percent + "]");
                vh.vProgressBar.setProgress(percent, true);
                vh.vPercent.setText(String.format(Locale.getDefault(), "%d%%", percent));
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityLauncher.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The bar's maximum of 100 matches the percent scale used by the observer.
        vh.vProgressBar.setMax(100);
    }
}
