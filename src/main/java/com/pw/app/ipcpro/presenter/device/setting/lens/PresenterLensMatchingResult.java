/*
 * Shows the final lens-matching outcome, read once in initData from the activity-scoped
 * VmLensMatching as a success flag and an auto-or-manual flag. onInitView uses those two values to
 * pick one of three layouts: success with no buttons, automatic failure with a manual option and a
 * grey retry, or manual failure with only an orange retry. The buttons either end the activity or
 * post a fragment key on the shared LiveData so the activity swaps to the automatic or manual
 * matching screen.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import app.log2.Logger3;
import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.viewholder.VhLensMatchingResult;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmLensMatching;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;

public class PresenterLensMatchingResult extends AndroidPresenterBase {

    private static final String TAG = "PresenterLensMatchingResult";

    VmLensMatching mActivityVm;
    VhLensMatchingResult vh;

    /**
     * Both values are read only in initData, so changes made in the view model afterwards do not
     * reach this screen.
     */
    private boolean mCorrectSuc;
    private boolean mInAutoLinkage;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmLensMatching.class);
        mCorrectSuc = mActivityVm.getLensMatchingResult();
        mInAutoLinkage = mActivityVm.isInAutoLinkage();
        Logger3.info("[PresenterLensMatchingResult]initData() suc=[" + mCorrectSuc + "],auto=[" + mInAutoLinkage + "]");
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterLensMatchingResult]onThrottleClick() vBack.");
                PresenterLensMatchingResult.this.finishWithResult();
            }
        });
        vh.vManualLinkage.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterLensMatchingResult]onThrottleClick() vManualLinkage.");
                PresenterLensMatchingResult.this.toManualCorrect();
            }
        });
        vh.vRetry.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Retry repeats the mode that just failed: automatic when in auto linkage,
                // otherwise manual.
                boolean isAuto = mInAutoLinkage;
                Logger3.info("[PresenterLensMatchingResult]onThrottleClick() vRetry,auto=[" + isAuto + "]");
                if (isAuto) {
                    PresenterLensMatchingResult.this.toAutoCorrect();
                } else {
                    PresenterLensMatchingResult.this.toManualCorrect();
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        int radius = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewOutlines.setRoundedCorners(vh.vManualLinkage, (float) radius);
        ViewOutlines.setRoundedCorners(vh.vRetry, (float) radius);

        // On success, neither retry nor manual is offered; only back remains.
        if (mCorrectSuc) {
            vh.vImageResult.setImageResource(R.drawable.vector_ic_complete_green);
            vh.vTextResult.setText(R.string.str_lens_matching_completed);
            vh.vManualLinkage.setVisibility(View.GONE);
            vh.vRetry.setVisibility(View.GONE);
        } else {
            vh.vImageResult.setImageResource(R.drawable.vector_ic_error_red);
            vh.vRetry.setVisibility(View.VISIBLE);
            // After an automatic failure, manual matching is offered beside a grey retry button.
            if (mInAutoLinkage) {
                /*失败*/
                vh.vTextResult.setText(R.string.str_auto_calibration_error);
                vh.vManualLinkage.setVisibility(View.VISIBLE);
                vh.vRetry.setBackgroundResource(R.drawable.shape_button_bg_gray);
                vh.vRetry.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_333333));
                vh.vRetry.setText(R.string.str_retry);
            } else {
                /*失败*/
                vh.vTextResult.setText(R.string.str_lens_matching_failed2);
                // After a manual failure, the manual button is hidden because retry already
                // returns to manual matching. 0xFFFFFFFF is opaque white text on the orange
                // background.
                vh.vManualLinkage.setVisibility(View.GONE);
                vh.vRetry.setBackgroundResource(R.drawable.shape_bg_orange_default_pressed);
                vh.vRetry.setTextColor(0xFFFFFFFF);
                vh.vRetry.setText(R.string.str_matching_again);
            }
        }
    }

    private void finishWithResult() {
        ActivityLauncher.finishWithResult(mFragmentActivity, Activity.RESULT_OK, null);
    }

    private void toManualCorrect() {
        // Posts the fragment key; the activity observing liveDataFragment switches screens.
        mActivityVm.liveDataFragment.postValue("fragment_manual_match");
    }

    private void toAutoCorrect() {
        mActivityVm.liveDataFragment.postValue("fragment_auto_match");
    }
}
