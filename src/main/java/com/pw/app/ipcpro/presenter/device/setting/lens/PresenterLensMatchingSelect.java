/*
 * Entry screen of lens matching, where the user picks automatic or manual matching, skips, or goes
 * back. The two matching choices write a fragment key to the activity-scoped VmLensMatching's
 * LiveData, which the hosting activity uses to switch screens. Back and skip both end the activity
 * with RESULT_OK and an empty Intent. The skip option is visible only when the view model reports
 * that the page was opened from device binding.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import app.display.DensityUtils;
import app.fragment.SystemBarUtil;
import app.log2.Logger3;
import viewutil.ViewOutlines;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhLensMatchingSelect;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterLensMatchingSelect extends AndroidPresenterBase {

    private static final String TAG = "PresenterLensMatchingSelect";

    VmLensMatching vm;
    VhLensMatchingSelect vh;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        vm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                /*返回*/
                Logger3.info("[PresenterLensMatchingSelect]onThrottleClick() vBack");
                // Back and skip produce identical results, so the caller cannot tell which one the
                // user chose.
                ActivityLauncher.finishWithResult(mFragmentActivity, Activity.RESULT_OK,
                        new Intent());
            }
        });

        vh.vLayoutSkip.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                /*跳过*/
                Logger3.info("[PresenterLensMatchingSelect]onThrottleClick() vLayoutSkip");
                ActivityLauncher.finishWithResult(mFragmentActivity, Activity.RESULT_OK,
                        new Intent());
            }
        });

        vh.vLensMatchAuto.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                /*自动*/
                Logger3.info("[PresenterLensMatchingSelect]onThrottleClick() vLensMatchAuto");
                // setValue is used here because click handlers run on the main thread; the other
                // presenters use postValue.
                vm.liveDataFragment.setValue("fragment_auto_match");
            }
        });

        vh.vLensMatchManual.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                /*手动*/
                Logger3.info("[PresenterLensMatchingSelect]onThrottleClick() vLensMatchManual");
                vm.liveDataFragment.setValue("fragment_manual_match");
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The animation view gets a 12 dp corner radius, converted to pixels for the current
        // screen density.
        int radius = DensityUtils.dpToPx(mFragmentActivity, 12);
        ViewOutlines.setRoundedCorners(vh.vLottie, radius);

        if (vm.isFromBind()) {
            /*是第一次绑定后进来的页面，有跳过*/
            vh.vLayoutSkip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the skip area's space, so the layout does not shift
            // between the two cases.
            vh.vLayoutSkip.setVisibility(View.INVISIBLE);
        }
        // Insets are applied to the root layout so its content is not drawn under the system bars.
        SystemBarUtil.applySystemBarInsets(findViewById(R.id.vLensMatchSelectLayout));
    }
}
