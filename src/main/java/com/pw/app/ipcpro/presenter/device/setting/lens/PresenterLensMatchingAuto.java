/*
 * Shows the progress of automatic lens matching. It takes VmLensMatching from the activity's
 * ViewModelProvider and clears both box-correction flags. It then enters auto-linkage mode, calls
 * resetIpcPosition and starts the countdown. The camera init percent drives both the progress bar
 * and the percent label. The back button finishes the activity with RESULT_OK.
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
import com.pw.app.ipcpro.viewholder.VhLensMatchingAuto;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Locale;

public class PresenterLensMatchingAuto extends AndroidPresenterBase {
    private static final String TAG = "PresenterLensMatchingAuto";
    VhLensMatchingAuto vh;
    VmLensMatching vm;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // The view model is scoped to mFragmentActivity rather than this fragment, so any caller
        // using the activity as owner gets the same instance.
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);
        vm.setBoxLeftCorrect(false);
        vm.setBoxRightCorrect(false);
        vm.setInAutoLinkage(true);
        vm.resetIpcPosition();

        vm.startCountDown();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifeOwner) {
        super.initDataEvent(lifeOwner);
        vm.observeCameraInitPercent(lifeOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                Logger3.logCall(TAG + ":onChangeWithCheck() called with: percent = [" + value + "]");
                vh.vProgressBar.setProgress(value, true);
                // With max set to 100 in onInitView, the value maps straight onto the bar: 42
                // fills 42 of 100 and the label reads "42%", where "%%" prints a literal percent
                // sign.
                vh.vPercent.setText(String.format(Locale.getDefault(), "%d%%", value));
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // RESULT_OK is returned with an empty Intent that carries no extras.
                ActivityLauncher.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        vh.vProgressBar.setMax(100);
    }
}
