/*
 * Opens the ability-trial screen and hands the back key to its presenter. start() packs the
 * vasCode, device id and trial list into the Intent under "vas_code", "device_id" and
 * "trial_list", then launches the Activity.
 */
package com.pw.app.ipcpro.component.device.ability;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.ability.PresenterAbilityTrial;

import java.util.ArrayList;

public class ActivityAbilityTrial extends ActivityWithPresenter {
    private static final String TAG = "ActivityAbilityTrial";

    /**
     * context must be non-null, because its class name is read for the log line before the Intent
     * is built.
     */
    public static void start(Context context,int vasCode,int dev, ArrayList<Integer> trialList) {
        Logger3.debug("[ActivityAbilityTrial]"+"start() context = ["+context.getClass().getSimpleName()+"], vasCode = ["+vasCode+"], dev = ["+dev+"], trialList = ["+trialList+"].");
        Intent intent=new Intent(context, ActivityAbilityTrial.class);
        intent.putExtra("vas_code", vasCode);
        intent.putExtra("device_id", dev);
        intent.putIntegerArrayListExtra("trial_list", trialList);
        context.startActivity(intent);
    }

    PresenterAbilityTrial presenter;

    @Override
    public void onBackPressed() {
        if (presenter==null){
            super.onBackPressed();
        }else {
            presenter.onBackPressed();
        }
    }
}
