/*
 * Models one custom menu item with an enable state, a display probability and the lowest app
 * version code it supports, plus string keys naming such settings. The three checks are
 * independent of each other and each logs its inputs.
 */
package com.pw.app.ipcpro.model.ddb;

import app.log2.Logger3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModAppCustomMenuItem implements Serializable {
    static final String TAG = "ModAppCustomMenuItem";

    public static final String KeyState = "state";
    public static final String KeyProbability = "dialog_probability";
    public static final String KeySupportApp = "support_app";

    public static final String KeyPtzLinkageTrial = "realPlay_ptz_linkage_trial";
    public static final String KeyRegion = "region";

    public int supportAppVerCode;
    public String state;
    public int probability;

    public boolean isProbability(){
        if (probability==1){
            return true;
        }

        // random falls in 0..99. probability 1 returns true early, 0 or a negative value gives
        // false through iProbability>0, and any value above 1 gives true because the product is at
        // least 200.
        int random  = (int) (Math.random() * 100);
        int iProbability = probability*100;
        Logger3.info(TAG+" isProbability - probability: "+probability+" random: "+random+" probabilityInt: "+iProbability);
        return random<=iProbability && iProbability>0;
    }

    public boolean isStateEnable(){
        // Only the exact lowercase string enable counts; a null state gives false.
        return TextUtils.equals("enable",state);
    }

    public boolean isSupportAppVer() {
        int VERSION_CODE = 8120006;
        Logger3.info(TAG+" isSupportAppVer - VERSION_CODE: "+VERSION_CODE+" supportAppVerCode: "+supportAppVerCode);
        // True when supportAppVerCode is at most the fixed constant above, so an unset value of 0
        // always passes.
        return VERSION_CODE>=supportAppVerCode;
    }

    @Override
    public @NonNull String toString() {
        return "ModAppCustomMenuItem{" +
                "supportAppVerCode=" + supportAppVerCode +
                ", state='" + state + '\'' +
                ", probability=" + probability +
                '}';
    }
}
