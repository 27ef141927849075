/*
 * Launcher that opens ActivityCloud with the 4G mall fields taken from BuyCloudPageParams and
 * routes the result to the caller's callback.
 */
package com.pw.app.ipcpro.component.launcher;

import app.log2.Logger3;

import app.launcher.params.BuyCloudPageParams;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.launcher.ILauncher;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;

import java.util.Objects;

public class Goto4gMallLauncher implements ILauncher<BuyCloudPageParams> {
    @Override
    public void launch(@NonNull Context context, BuyCloudPageParams param, IOnActivityResult onActivityResult) {
        // A null context throws NullPointerException with this message.
        Objects.requireNonNull(context, "IGotoBuyCloudPage launch context is null.");
        // A null param only logs and returns, so no activity starts and onActivityResult is never
        // called.
        if (param == null) {
            Logger3.log("IGotoBuyCloudPage params is null");
            return;
        }

        // The extra keys are plain strings that ActivityCloud reads. The guide-shown flag goes
        // under "Mall_4G" and the sign goes under "CGSN".
        Intent intent = new Intent(context, ActivityCloud.class);
        intent.putExtra("pageSign", param.getPageSign());
        intent.putExtra("needGuide", param.isNeedGuideTag());
        intent.putExtra("Mall_4G", param.isGuideShown());
        intent.putExtra("CGSN", param.getSign());
        intent.putExtra("IMSI", param.getImsi());
        intent.putExtra("OnLine", param.isOnline());
        // The context is cast to ActivityBase, so a context of any other type throws
        // ClassCastException here.
        ActivityLauncher.launchIntentForResult((ActivityBase) context, intent, onActivityResult);
    }
}
