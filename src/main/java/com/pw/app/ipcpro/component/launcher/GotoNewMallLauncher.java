/*
 * Launcher that opens ActivityCloud with the same six extras as the 4G mall launcher, checking its
 * context through PreconditionUtil instead of Objects, and routes the result to the caller's
 * callback.
 */
package com.pw.app.ipcpro.component.launcher;

import app.log2.Logger3;

import app.launcher.params.BuyCloudPageParams;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.launcher.ILauncher;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.sdk.android.util.commonutil.PreconditionUtil;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;

public class GotoNewMallLauncher implements ILauncher<BuyCloudPageParams> {
    @Override
    public void launch(@NonNull Context context, BuyCloudPageParams param, IOnActivityResult onActivityResult) {
        // The context check is delegated to PreconditionUtil.checkNull.
        PreconditionUtil.checkNull(context, "IGotoBuyCloudPage launch context is null.");

        // A null param logs and returns, so no activity starts and onActivityResult is not called.
        if (param == null) {
            Logger3.log("IGotoBuyCloudPage params is null");
            return;
        }

        // The extra keys match the 4G mall launcher's, so ActivityCloud receives the same fields
        // from either path: "pageSign", "needGuide", "Mall_4G", "CGSN", "IMSI" and "OnLine".
        Intent intent = new Intent(context, ActivityCloud.class);
        intent.putExtra("pageSign", param.getPageSign());
        intent.putExtra("needGuide", param.isNeedGuideTag());
        intent.putExtra("Mall_4G", param.isGuideShown());
        intent.putExtra("CGSN", param.getSign());
        intent.putExtra("IMSI", param.getImsi());
        intent.putExtra("OnLine", param.isOnline());
        // The cast requires the context to be an ActivityBase. Otherwise ClassCastException is
        // thrown.
        ActivityLauncher.launchIntentForResult((ActivityBase) context, intent, onActivityResult);
    }
}
