/*
 * Hosts one feature-trial fragment in vContainer, chosen by a service code. initData reads the
 * code, device id and trial list from the launching intent and hands them to the view model.
 * onAfterInit then places the fragment for the stored code. onBackPressed lets that fragment
 * handle back if it implements IBackPressed, and otherwise closes the activity.
 */
package com.pw.app.ipcpro.presenter.device.ability;

import app.log2.Logger3;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.commonui.base.IBackPressed;
import com.pw.app.ipcpro.component.device.ability.FragmentDetectAbilityTrial;
import com.pw.app.ipcpro.component.device.ability.FragmentGunBallLinkageTrial;
import com.pw.app.ipcpro.component.device.ability.FragmentHumanDetectTrial;
import com.pw.app.ipcpro.component.device.ability.FragmentNightVisionEnhanceTrial;
import com.pw.app.ipcpro.viewholder.VhAbilityTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmAbilityTrial;

import java.util.ArrayList;

public class PresenterAbilityTrial extends AndroidPresenterBase {
    /**
     * These three keys name the intent extras that initData reads.
     */
    public static final String ARGS_KEY_VAS_CODE = "vas_code";
    public static final String ARGS_KEY_DEVICE_ID = "device_id";
    public static final String ARGS_KEY_TRIAL_LIST = "trial_list";
    private static final String TAG = "PresenterAbilityTrial";
    VhAbilityTrial vh;
    VmAbilityTrial vm;

    /**
     * 设置内容
     */
    private void setFragment(int vasCode) {
        Logger3.log("[PresenterAbilityTrial]setFragment() vasCode = [" + vasCode + "]");
        // Codes 2 and 3 are tested before the gun-ball helper, so they keep their own fragments
        // whatever the helper accepts, and 10 is reached only when the helper rejects it. A code
        // that matches no branch commits nothing, and the container stays empty.
        if (vasCode == 2) {
            // replace drops any fragment already in vContainer, so calling this again swaps the
            // content rather than stacking it.
            mFragmentActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.vContainer, FragmentNightVisionEnhanceTrial.newInstance())
                    .commit();
        } else if (vasCode == 3) {
            mFragmentActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.vContainer, FragmentGunBallLinkageTrial.newInstance())
                    .commit();
        } else if (AbilityTrialHelper.isGunBallAbilityCode(vasCode)) {
            mFragmentActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.vContainer, FragmentDetectAbilityTrial.newInstance())
                    .commit();
        } else if (vasCode == 10) {
            mFragmentActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.vContainer, FragmentHumanDetectTrial.newInstance())
                    .commit();
        }
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        Intent intent = fragmentActivity.getIntent();

        // These defaults apply when the intent is null or an extra is absent: code 0, device 0 and
        // a null list. All three are passed to the view model unchanged.
        int vasCode = 0;
        int deviceId = 0;
        ArrayList<Integer> arrayList = null;
        if (intent != null) {
            vasCode = intent.getIntExtra(ARGS_KEY_VAS_CODE, 0);
            deviceId = intent.getIntExtra(ARGS_KEY_DEVICE_ID, 0);
            arrayList = intent.getIntegerArrayListExtra(ARGS_KEY_TRIAL_LIST);
        }
        vm.initialize(vasCode, deviceId, arrayList);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        setFragment(vm.getVasCode());
    }

    public void onBackPressed(){
        Logger3.log("[PresenterAbilityTrial]onBackPressed() called");
        // The lookup returns the fragment currently in vContainer. A null result fails the
        // instanceof test and falls through to finish.
        Fragment fragment = mFragmentActivity.getSupportFragmentManager().findFragmentById(R.id.vContainer);
        if (fragment instanceof IBackPressed) {
            ((IBackPressed) fragment).onBackPressed();
        } else {
            mFragmentActivity.finish();
        }
    }
}
